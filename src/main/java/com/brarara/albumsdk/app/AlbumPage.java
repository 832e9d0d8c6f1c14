package com.brarara.albumsdk.app;

/**
 * The page that feeds an AlbumGridView its sections (a run of photos under one label, e.g. a
 * month) and hears which label is on top and which way the grid scrolls.
 */
public interface AlbumPage {

	class Section {
		public int count;
		public String label;
	}

	void setSectionLabel(String label);

	void onScrollDown();

	void onScrollUp();
}
