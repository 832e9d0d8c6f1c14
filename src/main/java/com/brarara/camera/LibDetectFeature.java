/*
 * Declares static native entry points that hand Android Bitmaps, file paths and int, byte or char
 * values to a native library, which does all of the work. The Java side keeps no state, so each
 * result and each change to a passed-in array or Bitmap comes from native code. The static block
 * below loads the library the first time the class is initialized, which is before any of these
 * methods can run.
 */
package com.brarara.camera;

import android.graphics.Bitmap;

public class LibDetectFeature
{
  /**
   * Most methods return an int whose meaning is set by the native code, so callers should read it
   * as the native side defines it.
   */
  public static native int AutoGradation(Bitmap bitmap, int level);

  public static native int ColorTran(Bitmap src, Bitmap dst, int x, int y, int width, int height);

  public static native int DarkByType(Bitmap src, Bitmap dst, int type, int level, int width, int height);

  public static native Bitmap DeformationWithNewPara(Bitmap bitmap, String path, int[] points, int[] params, int[] result);

  public static native int DeformationWithPoint(Bitmap bitmap, int[] srcPoints, int[] dstPoints);

  /**
   * Unlike most methods here, this one takes raw frame bytes with their width, height and a char
   * format instead of a Bitmap.
   */
  public static native int DetectSmile(int width, int height, byte[] data, int left, int top, char format, int[] result);

  public static native int FilterTranForm(Bitmap bitmap, int type);

  public static native int FilterTranForm2(Bitmap bitmap, int type, int level);

  public static native void FocusBlurEffectByType(Bitmap bitmap, int type, int x, int y, int radius);

  public static native int FocusBlurEffectByUser(Bitmap src, Bitmap mask, int x, int y, int width, int height);

  public static native int GetFaceData(Bitmap bitmap, int[] faceData);

  public static native int GetMagicFaceData(Bitmap bitmap, int[] faceData, byte[] maskData, int[] result);

  /**
   * This overload takes a String path instead of a Bitmap and adds a trailing byte array.
   * MergeFace below is overloaded in the same way.
   */
  public static native int GetMagicFaceData(String path, int[] faceData, byte[] maskData, int[] result, byte[] extraData);

  public static native int GetMagicFacePos(Bitmap bitmap);

  public static native int GetMagicFaceWithPara(Bitmap bitmap, String path, int[] faceData, int x, int y, byte[] data, int width, int height, int type);

  public static native int GetMaskData(int width, int height, Bitmap bitmap, int[] faceData, byte[] maskData);

  public static native int InitDetectCascadeFile(String path);

  public static native int ManualGetFaceData(Bitmap bitmap, int[] facePos, int[] faceData);

  public static native int ManualGetFacePos(Bitmap bitmap, int[] facePos);

  public static native int MergeFace(String path, Bitmap bitmap, int[] faceData, byte[] maskData, int[] result);

  public static native int MergeFace(String path, Bitmap bitmap, int[] faceData, byte[] maskData, int[] result, byte[] extraData);

  public static native int MergeFaceAndBeards(String facePath, String beardPath, String configPath, Bitmap bitmap, int[] faceData, byte[] maskData);

  public static native int Mosaic(Bitmap src, Bitmap dst, int size);

  public static native int MosaicUser(Bitmap src, Bitmap dst, int size, int x, int y, int radius, Bitmap mask);

  /**
   * This method takes no arguments and returns nothing, so it can only act on data that the native
   * side holds between calls.
   */
  public static native void ReleaseMagicData();

  public static native int SaveBitmap2Png(Bitmap bitmap, String path);

  public static native int TranForm(Bitmap bitmap, int type, int x, int y, int level);

  public static native int UnsharpMask(Bitmap src, Bitmap dst, int amount, int radius, int threshold, int type);

  /**
   * If loading fails, class initialization throws UnsatisfiedLinkError, and any later use of the
   * class fails with NoClassDefFoundError.
   */
  static
  {
    System.loadLibrary("DetectFeature");
  }
}
