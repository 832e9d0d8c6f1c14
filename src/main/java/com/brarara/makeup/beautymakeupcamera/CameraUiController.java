package com.brarara.makeup.beautymakeupcamera;

public class CameraUiController {

  public interface FlashModeListener {
    void onFlashModeSelected(String flashMode);
  }
}
