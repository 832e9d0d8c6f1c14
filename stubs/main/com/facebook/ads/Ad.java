package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad type (the SDK can't be had here).
 */
public interface Ad {
	void loadAd();
}
