/*
 * Spoken guidance for selfie mode. A daemon Timer ticks every 2 s after a 1 s delay, reads the
 * face state and rectangle passed in through setFaceRect and the static mode, and plays voice
 * prompts. In one-person mode, the face rectangle is checked against a 20% margin of the display
 * size: along x when portrait is 0, along y otherwise. When the position is right, one tick plays
 * the perfect prompt and the next plays the cheese clip and stops the timer. When that clip
 * completes, VoicePlayer takes the picture and clears the face state.
 */
package com.brarara.camerasdk.function;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.brarara.albumsdk.base.ResourceUtil;
import com.brarara.businessPolicy.util.Logger;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.CameraUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SelfVoicePrompter {
	/**
	 * These flags are read and written from the timer thread, orientation callbacks and
	 * MediaPlayer callbacks without synchronization.
	 */
	private boolean voiceEnabled = true, usePreviewLayout = true, perfectShown = false, speakDone = false, triggered,
			detecting, speaking = false;
	public static int mode = 1;
	/**
	 * innerRatio is 0.8, so on a 1080-wide display the face must lie between 216 and 864 in x.
	 */
	private float marginRatio = 0.2F, innerRatio = 1.0F - marginRatio;
	private CameraActivity activity;
	private VoicePlayer voicePlayer;
	private Timer timer = null;
	private OrientationTracker orientationListener;
	/**
	 * faceRect holds left, top, right and bottom. portrait is 1 or 0, as set by setPortrait.
	 */
	private int previewWidth, previewHeight, faceState = 0, portrait, faceRect[];

	public SelfVoicePrompter(CameraActivity activity) {
		this.activity = activity;
		try {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// The preview bounds come from the display size at construction and are not updated
			// later.
			previewWidth = display.getWidth();
			previewHeight = display.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 人脸位置监测
	 */
	private boolean checkFacePosition(int portrait, int mode) {
		// Returns true only when the face is placed correctly, and each failing branch plays the
		// matching prompt if voice is enabled. In mode 2, only faceState 2 returns true.
		boolean checkCenter = false;
		if (faceRect != null) {
			Logger.log("SelfVoice", "mFaceRectInPreview:" + faceRect[0] + "," + faceRect[1] + "," + faceRect[2] + ","
					+ faceRect[3] + ",mCameraPreviewH=" + previewWidth);
			if (mode == 1) {
				if (faceState <= 0) {
					if (voiceEnabled)
						voicePlayer.playNoFace();
				} else {
					if (usePreviewLayout) {
						// The branch uses the field this.portrait: 0 checks the horizontal edges,
						// 1 the vertical ones.
						if (this.portrait == 0) {
							// For a 1080-wide display, left 100 < 216 fails and plays the right
							// prompt. Because && short-circuits, at most one edge prompt plays per
							// tick.
							if (checkLeftEdge(faceRect[0], portrait) && checkRightEdge(faceRect[2], portrait)) {
								checkCenter = true;
							}
						} else {
							if (checkTopEdge(faceRect[1], portrait) && checkBottomEdge(faceRect[3], portrait)) {
								checkCenter = true;
							}
						}

					} else {
						checkCenter = true;
					}
				}
			} else {
				switch (faceState) {
				case 1:
					if (voiceEnabled)
						voicePlayer.playOneFace();
					break;
				case 2:
					checkCenter = true;
					break;
				default:
					if (voiceEnabled)
						voicePlayer.playNoFace();
					break;
				}
			}
		}
		return checkCenter;
	}

	private boolean checkLeftEdge(int leftFaceBound, int portrait) {
		if (previewWidth * marginRatio > leftFaceBound) {
			if (voiceEnabled)
				voicePlayer.playRightPrompt();
			return false;
		}

		return true;
	}

	private boolean checkTopEdge(int topFaceBound, int portrait) {
		if (previewHeight * marginRatio < topFaceBound)
			return true;
		else {
			if (voiceEnabled)
				voicePlayer.playRightPrompt();
			return false;
		}
	}

	private boolean checkRightEdge(int rightFaceBound, int portrait) {
		if (rightFaceBound > previewWidth * innerRatio) {
			if (voiceEnabled)
				voicePlayer.playLeftPrompt();
			return false;
		}

		return true;
	}

	private boolean checkBottomEdge(int bottomFaceBound, int portrait) {
		if (previewHeight * innerRatio > bottomFaceBound)
			return true;
		else {
			if (voiceEnabled)
				voicePlayer.playLeftPrompt();
			return false;
		}
	}

	public void startOrientationListener() {
		// The speech flags are reset so a new run starts from the perfect prompt. The tracker is
		// created once and re-enabled on later calls.
		speakDone = false;
		triggered = false;
		detecting = false;
		speaking = false;
		if (orientationListener == null)
			orientationListener = new OrientationTracker(activity);
		orientationListener.enable();
	}

	public void setPortrait(boolean portrait) {
		if (portrait)
			this.portrait = 1;
		else
			this.portrait = 0;
	}

	public void setFaceRect(int faceState, int[] faceRect) {
		this.faceState = faceState;
		this.faceRect = faceRect;
	}

	/**
	 * 开始语音提示
	 */
	public void startPrompts() {
		// The player is created lazily with the application context and reused on later calls.
		if (voicePlayer == null)
			voicePlayer = new VoicePlayer(activity.getApplicationContext(), activity.getPackageName());
		// Any previous timer is cancelled first, so only one tick loop runs.
		stopTimer();
		startOrientationListener();
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				// Ticks do nothing unless the activity is in mode 5, but the timer keeps running.
				if (activity.getFunctionMode() == 5) {
					if (faceState != 0) {
						if (mode == 1) {
							if (checkFacePosition(portrait, mode)) {
								// This is a two-tick handshake. The first correct tick sets
								// speaking and plays the perfect prompt. The next plays cheese,
								// whose completion calls takePicture. reset stops the timer, so no
								// further ticks run.
								if (!speaking) {
									speaking = triggered && !perfectShown ? true : true;
									speakDone = false;
									if (voiceEnabled || speaking)
										voicePlayer.playPerfectPrompt(perfectShown);
								} else if (!speakDone) {
									speakDone = true;
									reset();
									voicePlayer.playCheese();
									speaking = false;
								}
							}
						} else if (mode == 2) {
							if (faceState == 1) {
								if (voiceEnabled)
									voicePlayer.playOneFace();
							} else {
								if (!speaking) {
									speaking = true;
									speakDone = false;
									if (voiceEnabled || speaking)
										voicePlayer.playPerfectPrompt(perfectShown);
								} else if (!speakDone) {
									speakDone = true;
									reset();
									voicePlayer.playCheese();
									speaking = false;
								}
							}
						}
						detecting = true;
					} else {
						if (voiceEnabled) {
							voicePlayer.playNoFace();
						}
						// With no face, all flags reset, so the handshake starts over.
						speaking = false;
						speakDone = false;
						triggered = false;
						detecting = false;
					}
				}
			}
		}, 1000, 2000);
	}

	/**
	 * 结束语音提示
	 */
	public void stopTimer() {
		if (timer != null) {
			// cancel stops future ticks and purge drops cancelled tasks. Clearing the reference
			// makes startPrompts build a new Timer.
			timer.cancel();
			timer.purge();
			timer = null;
		}
		// The listener is disabled here as well, so stopping prompts also stops orientation
		// updates.
		if (orientationListener != null)
			orientationListener.disable();
	}

	public void reset() {
		stopTimer();
		for (int i = 0; i < 4; i++) {
		}
	}

	/**
	 * 方向监听
	 */
	private class OrientationTracker extends OrientationEventListener {
		int orientation, compensation;

		public OrientationTracker(Context context) {
			super(context);
		}

		public void onOrientationChanged(int orientation) {
			if (orientation != ORIENTATION_UNKNOWN) {
				this.orientation = CameraUtils.snapOrientation(orientation, this.orientation);
				// Device orientation 90 with display rotation 0 gives 90, so portrait is set to 1.
				// A value of 0 or 180 sets it to 0.
				int compensation = (this.orientation + CameraUtils.getDisplayRotationDegrees(activity)) % 360;
				if (this.compensation != compensation)
					this.compensation = compensation;
				Logger.log("SelfVoice", "onOrientationChanged orientation:" + orientation + ",mOrientation:"
						+ this.orientation + ", mOrientationCompensation:" + this.compensation);
				if (this.compensation == 0 || this.compensation == 180) {
					setPortrait(false);
				} else {
					setPortrait(true);
				}
			}
		}
	}

	class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

		private MediaPlayer player = null;
		private boolean prepared = false;
		private Context context;
		private String resourcePrefix;

		VoicePlayer(Context context, String packageName) {
			this.context = context;
			// Clips are addressed as android.resource URIs built from the package name and the
			// numeric resource id.
			resourcePrefix = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/";
			try {
				player = new MediaPlayer();
				player.setOnPreparedListener(this);
				player.setOnCompletionListener(this);
			} catch (Exception e) {
			}
		}

		private void playResource(int id) {
			if (player != null) {
				try {
					// reset returns the player to idle so setDataSource can be called again.
					// Playback then starts from onPrepared. Errors are swallowed, so a missing
					// clip plays nothing.
					player.reset();
					player.setDataSource(context, Uri.parse(resourcePrefix + id));
					player.prepare();
				} catch (IllegalArgumentException e) {
				} catch (SecurityException e) {
				} catch (IllegalStateException e) {
				} catch (IOException e) {
				}
			}
		}

		public void playCheese() {
			playResource(ResourceUtil.getResourceId(context, "gyalbum_self_cheese", "raw"));
			// prepared marks the cheese clip, so only its completion takes the picture. Any other
			// clip's completion just resets the player.
			prepared = true;
		}

		public void playPerfectPrompt(boolean b) {
			if (!b) {
				playResource(ResourceUtil.getResourceId(context, "gyalbum_self_perfect", "raw"));
			}
		}

		public void playNoFace() {
			playResource(ResourceUtil.getResourceId(context, "gyalbum_self_noface", "raw"));
		}

		public void playOneFace() {
			playResource(ResourceUtil.getResourceId(context, "gyalbum_self_oneface", "raw"));
		}

		protected void playRightPrompt() {
			playResource(context.getResources().getIdentifier("gy_voice_right", "raw",
					context.getPackageName()));
		}

		protected void playLeftPrompt() {
			playResource(context.getResources().getIdentifier("gy_voice_left", "raw",
					context.getPackageName()));
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Clearing faceRect and faceState after the shot means later position checks wait for
			// fresh face data.
			if (prepared) {
				faceRect = null;
				activity.takePicture();
				faceState = 0;
			}
			// stop and reset return the player to idle, and the flag is cleared for the next clip.
			mp.stop();
			mp.reset();
			prepared = false;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.start();
		}
	}
}
