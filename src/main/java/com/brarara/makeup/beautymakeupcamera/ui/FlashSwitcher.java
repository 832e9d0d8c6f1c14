/*
 * A flash-mode button built on the cycling image view that supplies the auto, on and off states
 * and maps each mode name to a drawable. applyParameters reads the camera's current flash mode to
 * show the matching icon, or hides the button. setImageResource(String) stores the mode in the
 * tag, which the parent's click handling reads to find the next state.
 */
package com.brarara.makeup.beautymakeupcamera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.brarara.beautysnap.R;

import java.util.List;

public class FlashSwitcher extends CycleImageView { 

  public String currentMode = "off";
  private int selectedIndex = 0;

  private String[] flashModes = {"auto", "on", "off"};
  private String[] onOffModes = {"on", "off"};
	private Context context;

  public FlashSwitcher(Context context) {
    super(context);
    this.context = context;
  }
  public FlashSwitcher(Context context, AttributeSet attr){
    super(context, attr);
  }

  private boolean supportsAutoFlash(){
    return true;
  }

  public void applyParameters(Camera.Parameters params,int mCurrentCamera) {
    // Only camera id 0 with non-null parameters can show the button; anything else hides it and
    // disables show. supportsAutoFlash returns true, so states are always the three-mode list. If
    // the camera reports no flash modes, neither show nor hide runs and the visibility stays as it
    // was.
    if (params != null && mCurrentCamera == 0) {
      this.states = supportsAutoFlash() ? flashModes : onOffModes;
      List<String> supportedFlashes = params.getSupportedFlashModes();
      if (supportedFlashes != null) {
        if (!supportedFlashes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
          currentMode = Camera.Parameters.FLASH_MODE_ON;
        }
        String curSetting = params.getFlashMode();
        if (curSetting.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO)) {
          setImageResource(Camera.Parameters.FLASH_MODE_AUTO);
        } else if (curSetting.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_ON)) {
          setImageResource(Camera.Parameters.FLASH_MODE_ON);
        } else if (curSetting.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF)) {
          setImageResource(Camera.Parameters.FLASH_MODE_OFF);
        }
        enabled = true;
        show();
      }
    } else {
      hide();
      enabled = false;
    }
  }

  @Override
  public void setImageResource(String model) {
    // Matching ignores case. An unknown mode leaves the drawable as it was but is still stored as
    // the tag.
    if (Camera.Parameters.FLASH_MODE_AUTO.equalsIgnoreCase(model)) {
      this.setImageResource(R.drawable.makeup_camera_flash_auto);
    } else if (Camera.Parameters.FLASH_MODE_ON.equalsIgnoreCase(model)) {
      this.setImageResource(R.drawable.makeup_camera_flash_on);
    } else if (Camera.Parameters.FLASH_MODE_OFF.equalsIgnoreCase(model)) {
      this.setImageResource(R.drawable.makeup_camera_flash_off);
    }
    this.setTag(model);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
}
