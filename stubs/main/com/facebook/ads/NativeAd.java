package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network's NativeAd (the SDK and its ad server can't be had here).
 * No request leaves the device. A placement id of the network's form (digits, '_', digits) gets a
 * plain ad built from that id, without images; any other id answers "no fill". Callbacks come on
 * the main thread after loadAd() returns, as the real network's do.
 */
public class NativeAd implements Ad {

	/** An ad image by URL. */
	public static class Image {
		private final String url;

		public Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	private final String placementId;
	private AdListener adListener;
	private boolean loaded;

	public NativeAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener == null) {
					return;
				}
				if (placementId != null && placementId.matches("\\d+_\\d+")) {
					loaded = true;
					adListener.onAdLoaded(NativeAd.this);
				} else {
					adListener.onError(NativeAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	public String getAdTitle() {
		return loaded ? "Ad " + placementId : null;
	}

	public String getAdBody() {
		return loaded ? "Placement " + placementId : null;
	}

	public String getAdCallToAction() {
		return loaded ? "Open" : null;
	}

	public Image getAdCoverImage() {
		return null;
	}

	public Image getAdIcon() {
		return null;
	}

	public Image getAdChoicesIcon() {
		return null;
	}

	public String getAdChoicesLinkUrl() {
		return null;
	}

	public void registerViewForInteraction(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adListener != null) {
					adListener.onAdClicked(NativeAd.this);
				}
			}
		});
	}
}
