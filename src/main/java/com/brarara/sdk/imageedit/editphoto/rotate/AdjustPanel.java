/*
 * Applies brightness, contrast, saturation, hue and sharpening adjustments to the photo being
 * edited, driven by five seek bars. When the user releases a bar, the listener turns its progress
 * into a static adjustment value. It then redraws the untouched originalBitmap through a combined
 * ColorMatrix on the UI thread and hands that result to an AdjustTask, which applies hue and
 * sharpening off the UI thread and shows the outcome. The values and matrices are static, so every
 * instance and both static helpers share them. show must run before any adjustment so that
 * originalBitmap is set, and confirm or revert return every value to neutral.
 */
package com.brarara.sdk.imageedit.editphoto.rotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.SeekBar;

import com.brarara.library.face.FaceDetector;
import com.brarara.library.util.TaskRunner;
import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AdjustPanel extends EditPanel {

	/**
	 * Brightness and saturation start at a scale of 1 and hue at 0. Contrast starts at 0 here, but
	 * init sets it to 1 through resetSeekBars calling setContrast(127) before any drawing.
	 */
	private static float brightness = 1.0f;
	private static float saturation = 1.0f;
	private static float contrast = 0.0f;
	private static float hue = 0.0f;
    private static float sharpening = 0.0F;

	/**
	 * Each matrix is rebuilt only when its own mode is applied, so the others keep their last
	 * settings, and all three are recombined on every draw.
	 */
	private static ColorMatrix brightnessMatrix;
	private static ColorMatrix saturationMatrix;
	private static ColorMatrix contrastMatrix;
	private static ColorMatrix combinedMatrix;


	private View confirmButton;
	private View cancelButton;
	private View colorButton;
	private View sharpeningButton;
	private View brightnessButton;



	private View brightnessLayout;
	private View colorLayout;
	private View sharpeningLayout;
	private View adjustLayout;
	private SeekBar hueSeekBar;
	private SeekBar brightnessSeekBar;
	private SeekBar contrastSeekBar;
	private SeekBar saturationSeekBar;
	private SeekBar sharpeningSeekBar;
	ArrayList<SeekBar> seekBars = null;
	/**
	 * Holds the most recent background task so that a newer adjustment can cancel it while it is
	 * still running.
	 */
	private AdjustTask adjustTask;
	
	// Seek bar tags: 0 saturation, 1 brightness, 2 contrast, 5 sharpening, 6 hue
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				// All work happens only when a drag ends, so one drag causes one redraw.
				// Programmatic setProgress calls never reach this method.
				int tag = (Integer) seekBar.getTag();
				int progress = seekBar.getProgress();
				switch (tag) {
                    case 1:
                        setBrightness(progress);
                        break;
                    case 0:
                        setSaturation(progress);
                        break;
                    case 2:
                        setContrast(progress);
                        break;
                    case 5:
                        setSharpening(progress);
                        break;
                    case 6:
                        setHue(progress);
                        break;
				}
				// Each redraw starts from originalBitmap, so adjustments do not compound. The tag
				// is forwarded as both the matrix mode and the effects mode. For tags 5 and 6 no
				// matrix is rebuilt and the existing ones are reapplied.
				switch ((Integer) seekBar.getTag()) {
                    case 0:
                        currentBitmap = applyColorMatrix(originalBitmap,
                                0);
                        runAdjustTask(currentBitmap, 0);
                        changed = true;
                        break;
                    case 1:
                        currentBitmap = applyColorMatrix(originalBitmap,
                                1);
                        runAdjustTask(currentBitmap, 1);
                        changed = true;
                        break;
                    case 2:
                        currentBitmap = applyColorMatrix(originalBitmap,
                                2);
                        runAdjustTask(currentBitmap, 2);
                        changed = true;
                        break;
                    case 5:
                        currentBitmap = applyColorMatrix(originalBitmap,
                                5);
                        runAdjustTask(currentBitmap, 5);
                        changed = true;
                        break;
                    case 6:
                        currentBitmap = applyColorMatrix(originalBitmap,
                                6);
                        runAdjustTask(currentBitmap, 6);
                        changed = true;
                        break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}
	};

	public AdjustPanel(EditPhotoActivity activity) {
		super(activity);
		activityRef = new SoftReference<EditPhotoActivity>(activity);
	}

	/**
	 * Maps progress 0..200 to a hue of -100..100. Progress 100 gives 0, which makes applyEffects
	 * skip the hue step in the default mode.
	 */
	public void setHue(int value) {
		hue = value - 100;
	}

	/**
	 * Maps progress 0..255 to a scale around 1.0: 127 gives 1.0, 255 gives about 1.2016 and 0
	 * gives 0.8.
	 */
	public void setBrightness(int value) {
		brightness = (value - 127) * 0.2F / 127.0F + 1.0F;
	}

	/**
	 * Progress 0..200 becomes 0.0..2.0. Progress 100 gives 1.0, which leaves the image unchanged,
	 * and 0 gives a fully grey image through ColorMatrix.setSaturation.
	 */
	public void setSaturation(int value) {
		saturation = 1 * value * 1.0f / 100;
	}

	/**
	 * Uses the same mapping as brightness, from 0.8 to about 1.2 with 127 giving 1.0.
	 * applyColorMatrix uses it as a plain scale on the RGB channels.
	 */
	public void setContrast(int value) {
		contrast = (value - 127) * 0.2F / 127.0F + 1.0F;
	}

	/**
	 * Stores the raw progress 0..100, which is truncated to int as the unsharp mask amount. A
	 * value of 0 skips sharpening in mode 6 and in the default mode.
	 */
	public void setSharpening(int value) {
		sharpening = value;
	}

	/**
	 * AdjustTask calls this once its result is on screen, so confirm passes the latest processed
	 * bitmap to the activity.
	 */
	public void setCurrentBitmap(Bitmap bitmap) {
		currentBitmap = bitmap;
	}

	/**
	 * Draws the input into a new ARGB_8888 bitmap of the same size and leaves the input untouched.
	 * Only the matrix chosen by mode is rebuilt from its static value. postConcat chains the
	 * matrices so that contrast acts first, then brightness, then saturation.
	 */
	public static Bitmap applyColorMatrix(Bitmap bitmap, int mode) {
		Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		// The matrices are created lazily as identity, so a mode not yet used contributes no
		// change.
		if (null == combinedMatrix) {
			combinedMatrix = new ColorMatrix();
		}
		if (null == brightnessMatrix) {
			brightnessMatrix = new ColorMatrix();
		}
		if (saturationMatrix == null) {
			saturationMatrix = new ColorMatrix();
		}
		if (contrastMatrix == null) {
			contrastMatrix = new ColorMatrix();
		}
		switch (mode) {
		case 0:
            saturationMatrix.reset();
            saturationMatrix.setSaturation(saturation);
			break;
		case 2:
            contrastMatrix.reset();
            contrastMatrix.setScale(contrast, contrast, contrast, 1);
			break;
		case 1:
			brightnessMatrix.reset();
			float scale = brightness;
			// Shifts each colour channel against the scale. Brightness 1.2 gives t = (-0.6 + 0.5)
			// * 190 = -19, brightness 0.8 gives +19, and 1.0 gives 0. Alpha passes through
			// unchanged.
			float t = (-0.5f * scale + 0.5f) * 190;
			float[] mat = new float[] { scale, 0, 0, 0, t, 0, scale, 0, 0, t,
					0, 0, scale, 0, t, 0, 0, 0, 1, 0 };
			brightnessMatrix.set(mat);
			break;

		}
        // The combined matrix is reset to identity first so that earlier combinations do not pile
        // up.
        combinedMatrix.reset();
        combinedMatrix.postConcat(contrastMatrix);
        combinedMatrix.postConcat(brightnessMatrix);
        combinedMatrix.postConcat(saturationMatrix);
		paint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return bmp;
	}

	/**
	 * Runs the hue and sharpening steps of the shared FaceDetector instance on a copy of bmp. Mode
	 * 5 always sharpens and then shifts hue if hue is nonzero. Mode 6 always shifts hue and then
	 * sharpens if sharpening is nonzero. Any other mode applies whichever step is nonzero. When a
	 * new bitmap results, bmp is recycled, so callers must not use it afterwards. If both values
	 * are zero in the default branch, bmp itself is returned.
	 */
	public static Bitmap applyEffects(Context mContext, Bitmap bmp, int mode) {
		switch (mode) {
		case 5: {
			Bitmap tempBmp = bmp.copy(bmp.getConfig(), true);
			Bitmap temp = FaceDetector.getInstance(mContext.getApplicationContext()).unsharpMask(tempBmp, (int) sharpening, 5, 3, 50);
			if ((int) hue != 0) {
				Bitmap src = temp;
				// colorTran receives the unmodified input together with the sharpened copy.
				temp = FaceDetector.getInstance(mContext.getApplicationContext()).colorTran(bmp, src, (int) hue, 9549563, 14662013, 7);
			}
			// The input is recycled only after both steps have read from it.
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			bmp = temp;
			break;
		}
		case 6: {
			Bitmap tempBmp = bmp.copy(bmp.getConfig(), true);
			Bitmap temp = FaceDetector.getInstance(mContext.getApplicationContext()).colorTran(bmp, tempBmp, (int) hue, 9549563, 14662013, 7);
			if ((int) sharpening != 0) {
				temp = FaceDetector.getInstance(mContext.getApplicationContext()).unsharpMask(temp, (int) sharpening, 5, 3, 50);
			}
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			bmp = temp;
			break;
		}
		default:
			if ((int) hue != 0 || (int) sharpening != 0) {
				Bitmap tempBmp = bmp.copy(bmp.getConfig(), true);
				Bitmap temp = tempBmp;
				if ((int) hue != 0) {
					temp = FaceDetector.getInstance(mContext.getApplicationContext()).colorTran(bmp, temp, (int) hue, 9549563, 14662013, 7);
				}
				if ((int) sharpening != 0) {
					temp = FaceDetector.getInstance(mContext.getApplicationContext()).unsharpMask(temp, (int) sharpening, 5, 3, 50);
				}
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                bmp = temp;
            }
            break;
        }
        return bmp;
    }

    /**
     * Sets the ranges and neutral positions. It then calls each setter directly, because
     * setProgress never reaches onStopTrackingTouch and the static values would otherwise keep
     * their old settings.
     */
    private void resetSeekBars() {
        contrastSeekBar.setMax(255);
        brightnessSeekBar.setMax(255);
        saturationSeekBar.setMax(200);
        sharpeningSeekBar.setMax(100);
        hueSeekBar.setMax(200);

        contrastSeekBar.setProgress(127);
        brightnessSeekBar.setProgress(127);
        saturationSeekBar.setProgress(100);
        sharpeningSeekBar.setProgress(0);
        hueSeekBar.setProgress(100);

		setContrast(127);
		setBrightness(127);
		setSaturation(100);
		setSharpening(0);
		setHue(100);
	}

	/**
	 * Returns every matrix to identity so that the next applyColorMatrix call starts with no
	 * leftover adjustment.
	 */
	private void resetMatrices() {
		if (null == combinedMatrix) {
			combinedMatrix = new ColorMatrix();
		}
		if(null == contrastMatrix){
			contrastMatrix = new ColorMatrix();
		}
		if(null == brightnessMatrix){
			brightnessMatrix = new ColorMatrix();
		}
		if(null == saturationMatrix){
			saturationMatrix = new ColorMatrix();
		}
		combinedMatrix.reset();
		contrastMatrix.reset();
		brightnessMatrix.reset();
		saturationMatrix.reset();
	}

	@Override
	protected void init() {
		adjustLayout = activityRef.get().findViewById(
				R2.IdRes.editphoto_adjust_layout);
        adjustLayout.setVisibility(View.VISIBLE);
		cancelButton = activityRef.get().findViewById(
				R2.IdRes.editphoto_adjust_cancel_btn);
		confirmButton = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_ok_btn);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		brightnessButton = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_brightness);
		brightnessButton.setOnClickListener(this);
		sharpeningButton = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_sharpening);
		sharpeningButton.setOnClickListener(this);
		colorButton = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_color);
		colorButton.setOnClickListener(this);

		brightnessLayout = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_brightness_seekbar_layout);
		sharpeningLayout = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_sharpening_seekbar_layout);
		colorLayout = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_color_seekbar_layout);

		hueSeekBar = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_hue_seekbar);
		sharpeningSeekBar = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_sharpening_seekbar);

		// The three bars in the colour layout are contrast, brightness and saturation, in that
		// order.
		contrastSeekBar = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_color_seekbar1);
		brightnessSeekBar = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_color_seekbar2);
		saturationSeekBar = activityRef.get().findViewById(R2.IdRes.editphoto_adjust_color_seekbar3);

        hueSeekBar.setTag(Integer.valueOf(6));
        sharpeningSeekBar.setTag(Integer.valueOf(5));
        contrastSeekBar.setTag(Integer.valueOf(2));
        brightnessSeekBar.setTag(Integer.valueOf(1));
        saturationSeekBar.setTag(Integer.valueOf(0));

		resetSeekBars();

		hueSeekBar.setOnSeekBarChangeListener(seekBarListener);
		sharpeningSeekBar.setOnSeekBarChangeListener(seekBarListener);
		contrastSeekBar.setOnSeekBarChangeListener(seekBarListener);
		brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
		saturationSeekBar.setOnSeekBarChangeListener(seekBarListener);

		brightnessButton.setSelected(true);
		showBrightnessPanel();
	}

	@Override
	public void show() {
		super.show();
		if (activityRef.get().getCurrentBitmap() == null)
			return;
        adjustLayout.setVisibility(View.VISIBLE);
		brightnessButton.setSelected(true);
		showBrightnessPanel();
		
		activityRef.get().setBottomBarVisible(false);
		activityRef.get().setTopBarVisible(false);

		originalBitmap = activityRef.get().getCurrentBitmap();
	}

	@Override
	public void revert() {
		activityRef.get().mainImageView.setImageBitmap(originalBitmap);
		recycleCurrent();
		currentBitmap = null;
		originalBitmap = null;
		resetSeekBars();
		resetMatrices();
		changed = false;
	}

	/**
	 * Cancels a task that is still running, so only the newest adjustment updates the view. The
	 * bitmap passed in is recycled by applyEffects when a new one is produced.
	 */
	public void runAdjustTask(Bitmap bitmap, int mode) {
		if (adjustTask != null && adjustTask.getStatus() == AsyncTask.Status.RUNNING){
			adjustTask.cancel(true);
		}

		adjustTask = new AdjustTask(mode);
		TaskRunner.execute(adjustTask, new Bitmap[]{bitmap});
	}

	@Override
	public void confirm() {
		if (currentBitmap != null && changed) {
			activityRef.get().setEditedBitmap(currentBitmap);
			currentBitmap = null;
			originalBitmap = null;
			resetSeekBars();
			resetMatrices();
		}
		changed = false;
	}

	@Override
	public void finish() {
		recycleCurrent();
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
		if (id == R2.IdRes.editphoto_adjust_brightness) {
			deselectButtons();
			hideAdjustPanels();
			v.setSelected(true);
			showBrightnessPanel();
		} else if (id == R2.IdRes.editphoto_adjust_sharpening) {
			deselectButtons();
			hideAdjustPanels();
			v.setSelected(true);
			showSharpeningPanel();
		} else if (id == R2.IdRes.editphoto_adjust_color) {
			deselectButtons();
			hideAdjustPanels();
			v.setSelected(true);
			showColorPanel();
		} else if (id == R2.IdRes.editphoto_adjust_cancel_btn) {
			deselectButtons();
			revert();
			hide();
		} else if (id == R2.IdRes.editphoto_adjust_ok_btn) {
			deselectButtons();
			confirm();
			hide();
		}
	}

	private void showBrightnessPanel() {
		brightnessLayout.setVisibility(View.VISIBLE);
	}

	private void showSharpeningPanel() {
		sharpeningLayout.setVisibility(View.VISIBLE);
	}

	private void showColorPanel() {
		colorLayout.setVisibility(View.VISIBLE);
	}

	private void hideAdjustPanels() {
		brightnessLayout.setVisibility(View.GONE);
		sharpeningLayout.setVisibility(View.GONE);
		colorLayout.setVisibility(View.GONE);
	}

	private void deselectButtons() {
		brightnessButton.setSelected(false);
		sharpeningButton.setSelected(false);
		colorButton.setSelected(false);
	}

	@Override
	public void hide() {
		super.hide();
		visible = false;
		adjustLayout.setVisibility(View.GONE);

		activityRef.get().setBottomBarVisible(true);
		activityRef.get().setTopBarVisible(true);

		activityRef.get().setCompareEnabled(true);

		hideAdjustPanels();
		deselectButtons();
	}

	/**
	 * Carries the mode taken from the seek bar tag. onPreExecute and onPostExecute run on the UI
	 * thread and show and hide a loading dialog around the work that doInBackground does off that
	 * thread.
	 */
	class AdjustTask extends AsyncTask<Bitmap, Void, Bitmap> {
		private int mode;

		public AdjustTask(int mode) {
			this.mode = mode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activityRef.get().loadingDialog.show();
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			return process(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showResult(result);
		}

		private Bitmap applyMode(Bitmap bitmap) {
			return applyEffects(activityRef.get(), bitmap, mode);
		}

		/**
		 * Any exception yields null, so showResult hides the dialog and leaves the image
		 * unchanged.
		 */
		protected Bitmap process(Bitmap... params) {
			try {
				return applyMode(params[0]);
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * A cancelled task does nothing here and leaves the dialog to the newer task that replaced
		 * it.
		 */
		protected void showResult(Bitmap result) {
			if (!isCancelled()) {
				activityRef.get().loadingDialog.hide();
				if (result != null) {
					activityRef.get().mainImageView.setImageBitmap(result);
					setCurrentBitmap(result);
				}
				super.onPostExecute(result);
			}
		}
	};
}
