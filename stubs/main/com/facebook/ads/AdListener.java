package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad callbacks (the SDK can't be had here).
 */
public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
