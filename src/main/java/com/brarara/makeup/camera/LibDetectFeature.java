/*
 * Binds Java to the native DetectFeature library through static native methods covering face
 * location, makeup and reshaping, color filters, encryption, and image save and load. The library
 * is loaded once when the class is initialized, so every method can be called right after that.
 * Most calls take an Android Bitmap plus Java int or byte arrays. Because arrays are passed by
 * reference, native code can write results into them, while the meaning of each int return value
 * is defined only on the native side.
 */
package com.brarara.makeup.camera;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds no Java state: every member is a public static native method, so anything kept between
 * calls lives on the native side.
 */
public class LibDetectFeature {

	/* *************************** 自动识别脸部功能 ************************************* */
	static {
		// Runs once during class initialization, before any native method here can be invoked. If
		// the library cannot be found, an UnsatisfiedLinkError is thrown, initialization fails,
		// and later uses of the class throw NoClassDefFoundError.
		System.loadLibrary("DetectFeature");
	}

	// 初始化模型参数数据
	public native static int InitModelParam(Bitmap bitmapSrc, int modeType[],
			int modeTypeCount[]);

	// 设置级联数据
	public native static int InitFindFace(Context context);

	// 1.初始化
	public native static int InitCascadeFile(String strCascadeFileName);

	// 7.获取全部数据
	public native static int GetTopicAllFacePos(int topicFacePos[]);

	// 2.获取切面的统计数据
	public native static int GetTopicFacePos(Bitmap bitmapSrc, Bitmap bitmapMask, int topicFacePos[]);
	
	/**
	 * The image size and the byte array length are passed as separate int arguments rather than
	 * read from the Bitmap or array in Java.
	 */
	public native static int GetMagicFaceWithPara(Bitmap bitmapSrc,
			String paraPathName, int topicFacePos[], int width, int height,
			byte[] facePosByteArray, int facePosByteSize, int featureType,
			int colorType);

	/**
	 * Takes the same arguments as GetMagicFaceWithPara plus one trailing configPath string.
	 */
	public native static int GetMagicFaceWithPara1(Bitmap bitmapSrc,
			String paraPathName, int topicFacePos[], int width, int height,
			byte[] facePosByteArray, int facePosByteSize, int featureType,
			int colorType, String configPath);

	//美化和美型统一接口
	// 0.美化功能
	public native static int MakeupFace(Bitmap bitmapSrc, Bitmap bitmapMask,
			int topicFacePos[], String paraPathName, int[] param);
	/**
	 * Variant of MakeupFace that takes its settings as a string and a path instead of the int
	 * param array.
	 */
	public native static int MakeupFaceWithJson(Bitmap bitmapSrc,
			Bitmap bitmapMaskSrc, int[] intDataArr, String strParam, String strParamPathName);

	// 0.0 边框调节显示优化 胖瘦调节
	public native static int DeformationWithPara(Bitmap bitmapSrc,
			String strPathConfig, int para[], int width, int height,
			int curPtIndex, int value);
 
	// 0.1边框调节 
	public native static Bitmap DeformationWithNewPara(Bitmap bitmapSrc,
			String strPathConfig, int topicFacePos[], int[] curX, int[] curY);
	
	// 0.2边框调节完毕 
	public native static int DeformationWithPoint(Bitmap bitmpSrc, int[] curX,
			int[] curY);
	/*********************** 水彩笔 ******************************/
	public native static Bitmap GetModelAreaWithJson(String jsonFilePathName,
			String gryFilePathName, int[] midXArr, int[] midYArr);

	// 2.1 由手动设置的点获取切面的统计数据
	public native static int ManualGetTopicFacePos(Bitmap bitmapSrc, Bitmap bitmapMask,
			int topicFacePos[], int pt[]);

	// 0.0 手动设置界面信息
	public native static int ManualGetFaceData(Bitmap bitmapSrc, int pt[],
			int labValues[]);

	// 0.1 结束手动设置界面信息
	public native static int ManualGetFullFaceData(Bitmap bitmapSrc,
			int fullFacePos[], int pt[], int labValues[]);

	// 0.2 通用颜色美化
	public native static int PaintColorFilter(Bitmap bitmapSrc,
			String strMaskPathName, String strBaseResPathName, int r, int g,
			int b, int alpha);
	// 0.3 彩妆亮度
	public native static int LightUpFromMask(Bitmap bitmapSrc,
			Bitmap bitmapMaskSrc);
	// 0.4 提高图像的饱和度
	public native static int SaturationAdjust(Bitmap bitmapSrc,
			int percentOrRates);
	// 0.5 色彩平衡
	public native static int ColorBalance(Bitmap bitmapSrc, int r, int g,
			int b, int percentOrRates);

	// 0.6 高斯模糊
	public native static int GaussianBlur(Bitmap bitmapSrc, int size);

	// 0.7 复古滤镜
	public native static int AndroidSepiaFilter(Bitmap bitmapSrc,
			String strMaskPath, int beginX, int percentOrRates);
	
	// 0.8
	public native static int GetFullFaceData(Bitmap bitmapSrc,
			int fullFacePos[], int labValues[]);

	// 1.加密图片
	public native static int EncryptionDataWithFile(String strResPathName,
			String strDstPathName, String strKeyName);

	// 3.保存PNG
	public native static int SaveBitmap2Png(Bitmap bitmapSrc,
			String strPathName);

	// 4.存jpg
	public native static int SaveBitmapToJPG(Bitmap bitmapSrc,
			String strPathName, int quality, int left);
	
	//5.缩放并旋转图片
	public native static Bitmap ResizeAndRotateImg(Bitmap bitmapSrc,int quality,int degree);
	
	//对小图使用
	public native static Bitmap loadJpegToBitmap(String filePathName,int scaleSize);
}
