package com.brarara.camerasdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brarara.albumsdk.base.CameraConfig;
import com.brarara.albumsdk.base.ResourceUtil;

import java.util.List;

/**
 * A three-state button switching between Flash Auto, On and Off.
 */
public class FlashSwitcher extends CyclingImageView {

	/** The flash mode. */
	public String flashMode = Parameters.FLASH_MODE_OFF;

	/** The current index. */
	private int flashIndex = 0;

	/** The auto on off modes. */
	private String[] autoOnOffModes = { Parameters.FLASH_MODE_AUTO, Parameters.FLASH_MODE_ON, Parameters.FLASH_MODE_OFF };

	/** The on off modes. */
	private String[] onOffModes = { Parameters.FLASH_MODE_ON, Parameters.FLASH_MODE_OFF };

	private Context context;
	/**
	 * Instantiates a new flash switcher.
	 * 
	 * @param context
	 *            the context
	 */
	public FlashSwitcher(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Instantiates a new flash switcher.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public FlashSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Checks if auto mode is supported.
	 * 
	 * @return true, if is supported
	 */
	private boolean isSupported() {
		
		return true;
	}

	/**
	 * When the front-flash setting is on, this returns at once and leaves the button unchanged and
	 * enabled.
	 */
	public void turnOff() {
		if(CameraConfig.openFontFlash.getValue()) return;
		// The listener is notified only if the tag was not already off. The button is disabled in
		// either case.
		if (!Parameters.FLASH_MODE_OFF.equalsIgnoreCase(String.valueOf(this.getTag()))) {
			this.setImageResource(Parameters.FLASH_MODE_OFF);
			if (listener != null) {
				listener.onLabelChanged(Parameters.FLASH_MODE_OFF);
			}
		}
		ResourceUtil.setEnabledSafely(this, false);
	}

	/**
	 * Applies the parameters.
	 * 
	 * @param parameters
	 *            the parameters
	 */
	public void applyParameters(Camera.Parameters parameters, int cameraId) {
		// Without parameters, the button is hidden and stops cycling. The same happens for any
		// camera other than 0, unless the front-flash setting is on.
		if (parameters == null || (!(cameraId == 0) && !CameraConfig.openFontFlash.getValue())) {
			hide();
			cycleEnabled = (false);
			return;
		}

		// isSupported always returns true, so the three-mode list is always used.
		images = isSupported() ? autoOnOffModes : onOffModes;

		List<String> modes = parameters.getSupportedFlashModes();
		// If the camera reports no flash modes, the button keeps its previous visibility and
		// cycling state.
		if (modes != null) {

			// Check if flash_mode_auto exists
			if (!modes.contains(Parameters.FLASH_MODE_AUTO)) {
				// Only the flashMode field changes here; the images list still contains auto.
				flashMode = Parameters.FLASH_MODE_ON;
			}

			// update flash button based on parameter
			String toApply = !TextUtils.isEmpty(currentTag) ? currentTag : parameters.getFlashMode();
			// A mode chosen earlier through currentTag takes precedence over the camera's current
			// mode. An unrecognised mode leaves the icon unchanged, but the button is still shown.
			if (toApply.equalsIgnoreCase(Parameters.FLASH_MODE_AUTO)) {
				setImageResource(Parameters.FLASH_MODE_AUTO);
			} else if (toApply.equalsIgnoreCase(Parameters.FLASH_MODE_ON)) {
				setImageResource(Parameters.FLASH_MODE_ON);
			} else if (toApply.equalsIgnoreCase(Parameters.FLASH_MODE_OFF)) {
				setImageResource(Parameters.FLASH_MODE_OFF);
			}

			cycleEnabled = (true);
			show();
		}
	}

	public void enableSwitch() {
		ResourceUtil.setEnabledSafely(this, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setImageResource(String str) {
		if (Parameters.FLASH_MODE_AUTO.equalsIgnoreCase(str)) {
			this.setBackgroundResource(ResourceUtil.getDrawableId(context,"gycamera_drawable_flash_auto_selector"));
		} else if (Parameters.FLASH_MODE_ON.equalsIgnoreCase(str)) {
			this.setBackgroundResource(ResourceUtil.getDrawableId(context,"gycamera_drawable_flash_on_selector"));
		} else if (Parameters.FLASH_MODE_OFF.equalsIgnoreCase(str)) {
			this.setBackgroundResource(ResourceUtil.getDrawableId(context,"gycamera_drawable_flash_off_selector"));
		}
		// The tag is recorded even for an unrecognised string, and turnOff compares against that
		// tag.
		currentTag = str;
		this.setTag(str);
	}
	
}
