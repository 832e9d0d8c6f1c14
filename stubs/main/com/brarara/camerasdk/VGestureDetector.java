package com.brarara.camerasdk;

import com.brarara.sdk.camera.LibVGestureDetect;

/**
 * Stand-in for the V-sign detector engine that GestureFunction uses on most devices (it can't be
 * had here): the same luma-stroke test as the LibVGestureDetect stand-in, on the NV21 frame.
 */
public class VGestureDetector {

	public static boolean detect(byte[] nv21, int width, int height, int cameraId) {
		return LibVGestureDetect.DetectVGesture(width, height, nv21, cameraId, 0, 0);
	}
}
