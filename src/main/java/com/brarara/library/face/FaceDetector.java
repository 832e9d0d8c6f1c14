/*
 * Forwards bitmaps, int arrays and JSON strings to native LibDetectFeature routines for face
 * location, face data, makeup and image filters. getInstance makes one shared instance and runs
 * init. init copies three cascade XML files from assets into the app's files directory,
 * initializes face finding and loads the files from there. If that load returns 0 or less, init
 * repeats the copy and load in a folder on external storage.
 */
package com.brarara.library.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.brarara.makeup.camera.LibDetectFeature;
import com.brarara.library.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FaceDetector{
	
	/**
	 * Set by the first getInstance call and never cleared.
	 */
	private static FaceDetector instance = null;
	private static final String tempFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/facetemporary.dbx";
	private Context context;
	private String tag = FaceDetector.class.getSimpleName();
	private final String faceCascadeFile = "haarcascade_frontalface_alt2.xml";
	private final String leftEyeCascadeFile = "haarcascade_mcs_lefteye.xml";
	private final String rightEyeCascadeFile = "haarcascade_mcs_righteye.xml";
	private final String xmlDir = "jni_xml" + File.separator;
	/**
	 * 2 << 10 is 2048, the byte size of the copy buffer.
	 */
	private final int bufferSize = 2 << 10;
	
	public FaceDetector(Context context){
		this.context = context;
	}
	
	public static int colorBalance(Bitmap bitmap,int r,int g,int b){
		return LibDetectFeature.ColorBalance(bitmap, r, g, b,0);
	}
	
	public static Bitmap resizeAndRotate(Bitmap image ,int inAngle,int resize){
		return LibDetectFeature.ResizeAndRotateImg(image,inAngle,resize);
	}
	
	public static Bitmap getModelAreaWithJson(String jsonTxt,String resultData,int[] retArea,int[] retSize){
		return LibDetectFeature.GetModelAreaWithJson(jsonTxt, resultData, retArea, retSize);
	}
	
	/**
	 * Only the first call's context is kept, and only that call runs init; later calls return the
	 * same object whatever context they pass.
	 */
	public static FaceDetector getInstance(Context context){
		if(instance == null){
			instance = new FaceDetector(context);
			instance.init();
		}
		return instance;
	}
	
	/**
	 * Copies xmlDir plus cascadeFile from assets to copeDataPath only when no file exists there,
	 * so an existing file is never replaced; every exception is swallowed.
	 */
	private void copyAssetIfMissing(String copeDataPath,String cascadeFile){
		String dest = copeDataPath + File.separator + cascadeFile;
		boolean isExist = new File(dest).exists();
		try{
			if(!isExist){
				byte[] buf = new byte[bufferSize];
				InputStream is = null;
				FileOutputStream fos = null;
				boolean done = false;
				try{
					is = context.getAssets().open(xmlDir + cascadeFile);
					fos = new FileOutputStream(dest);
					int len;
					while (-1 != (len = is.read(buf))) {
						fos.write(buf,0,len);
					}
					// Closing inside the try lets a failed flush skip done = true, and nulling fos
					// stops the finally block from closing it again.
					fos.close();
					fos = null;
					done = true;
				}finally{
					AppUtils.closeQuietly(is);
					AppUtils.closeQuietly(fos);
					// A copy that stopped partway leaves a partial file; deleting it stops the
					// exists check from skipping this file on the next call.
					if(!done){
						new File(dest).delete();
					}
				}
			}
		}catch(Exception e){
		}
	}
	
	public static Bitmap loadJpegToBitmap(String jsonTxt){
		return LibDetectFeature.loadJpegToBitmap(jsonTxt, 1);
	}
	
	public int getTopicFacePos(Bitmap bitmap,Bitmap dstBitmap,int[] cat){
		return LibDetectFeature.GetTopicFacePos(bitmap, dstBitmap, cat);
	}
	
	public int makeupFaceWithJson(Bitmap bitmap,Bitmap retBitmap,int[] alphaData,String resultData , String makeupString){
		return LibDetectFeature.MakeupFaceWithJson(bitmap, retBitmap, alphaData, resultData, makeupString);
	}
	
	public int makeupFace(Bitmap image ,Bitmap result,int[] alphaData ,String makeupString,int[] faceRect){
		return LibDetectFeature.MakeupFace(image, result, alphaData, makeupString, faceRect);
	}
	
	public int manualGetTopicFacePos(Bitmap image ,Bitmap result,  int[] faceTopic, int[] faceRect){
		return LibDetectFeature.ManualGetTopicFacePos(image, result, faceTopic, faceRect);
	}
	
	public int getFullFaceData(Bitmap image ,int[] returnResult, int[] faceRect){
		return LibDetectFeature.GetFullFaceData(image, returnResult, faceRect);
	}
	
	public int manualGetFullFaceData(Bitmap image ,int[] returnResult, int[] faceRect,int[] maskRect){
		return LibDetectFeature.ManualGetFullFaceData(image, returnResult, faceRect, maskRect);
	}
	
	public Bitmap unsharpMask(Bitmap sourceBitmap, int gaussRadius, int gaussAmount , int sharpenValue, int sharpenRadius){
		// Works on a mutable copy so the source stays untouched; any native return other than 1
		// gives back the source and drops the copy.
		Bitmap unsharpedBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
		if(1!=com.brarara.camera.LibDetectFeature.UnsharpMask(sourceBitmap, unsharpedBitmap, gaussRadius, gaussAmount, sharpenValue, sharpenRadius)) {
			return sourceBitmap;
		}
		return unsharpedBitmap;
	}
	
	public Bitmap colorTran(Bitmap sourceBitmap,Bitmap unsharpedBitmap, int sharpenValue, int sharpenRadius, int opacity ,int overlapType) {
		// The result is written into the caller's unsharpedBitmap; if the native call does not
		// return 1, the source is returned instead.
		if (1 != com.brarara.camera.LibDetectFeature.ColorTran(sourceBitmap, unsharpedBitmap, sharpenValue, sharpenRadius, opacity, overlapType)) {
			return sourceBitmap;
		}
		return unsharpedBitmap;
	}
	
	void init(){
		String copeDataPath = context.getFilesDir().getPath();
		copyCascadeFiles(copeDataPath);
		LibDetectFeature.InitFindFace(context);
		int result = LibDetectFeature.InitCascadeFile(copeDataPath + File.separator);
		Log.e(tag, "result : " + result);
		// fall back to a directory on external storage when the internal cascade files fail to load
		if(result<=0){
			try{
				// Creates the folder when it is missing, copies the cascades into it and loads
				// them again; exceptions on this path are swallowed.
				String realCurrentPath = Environment.getExternalStorageDirectory() + File.separator + "makeup/.xml";
				boolean isExist = new File(realCurrentPath).exists();
				if(!isExist){
					new File(realCurrentPath).mkdirs();
				}
				copyCascadeFiles(realCurrentPath);
				LibDetectFeature.InitCascadeFile(realCurrentPath + File.separator);
			}catch(Exception e){
			}
		}
	}
	
	/**
	 * Each file is copied on its own, so a failure on one does not stop the other two.
	 */
	void copyCascadeFiles(String copeDataPath){
		copyAssetIfMissing(copeDataPath,faceCascadeFile);
		copyAssetIfMissing(copeDataPath,leftEyeCascadeFile);
		copyAssetIfMissing(copeDataPath,rightEyeCascadeFile);
	}
}
