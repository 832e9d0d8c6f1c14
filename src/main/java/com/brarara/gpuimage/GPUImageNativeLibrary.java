/*
 * Declares the native entry points; within these files, GPUImage calls checksigned and skinBeauty,
 * and the renderer calls ImageProcess.
 */
package com.brarara.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImageNativeLibrary {

	public static native int checksigned(Context context);
	
	public static native int FilterProcessJpg(Bitmap bitmap,Bitmap out);
	
	public static native void FilterProcess(byte[] data, int height, int width,
			int[] out, int index);

	/**
	 * Takes width before height, unlike the conversion methods nearby, which list height first.
	 */
	public static native void ImageProcess(byte[] data, int width, int height,
			int[] out, int[] value, int t);
	
	public static native void YUVtoARBG(byte[] data, int height, int width, int[] out);
	
	public static native void YUVtoRBGA(byte[] data, int height, int width, int[] out);
	
	public static native int skinBeauty(Bitmap source, Bitmap target);
	
	public static native int skinBeautyClose(int skinBeautyHandle);
	
	public static native int skinBeautySetParameter(int flags, int val);
}
