package com.brarara.albumsdk.ui;

/**
 * What a view shows when it is scrolled past its edge.
 */
public interface OverscrollEffect {
	void onTouch();

	void onFling();

	void onScrollEnd();
}
