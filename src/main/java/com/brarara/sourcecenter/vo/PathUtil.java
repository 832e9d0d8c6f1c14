/*
 * Builds the app's storage paths on external storage and writes a bitmap there. Every path starts
 * from getMakeupDir, the external storage root joined with the package name; makeup files live
 * under the CURRENT_PACKAGE subfolder and decorate files under .decorate, each with its own
 * config.txt. getConfigPathByPName picks one of the two config files by running isDecorate's
 * substring test on a name.
 */
package com.brarara.sourcecenter.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PathUtil {

		/**
		 * Public and mutable, so assigning it changes every later makeup path and makeup config
		 * path for all callers.
		 */
		public static String CURRENT_PACKAGE = ".makeup";//默认为彩妆目录
		public static void saveBitmap(Context cx,Bitmap b){
		try { 
		 ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		 b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		 FileOutputStream fos;
		 {
		  // The file name is fixed, so each call overwrites the previous bug.jpg. The directory is
		  // not created here, and any failure, including a missing folder, is only printed.
		  fos = new FileOutputStream(new File(getMakeupDir(cx), "bug.jpg"));
		 }
		  try {
		  fos.write(baos.toByteArray(), 0, baos.size());
		  fos.flush(); 
		  } finally {
		  fos.close(); 
		  }
		} catch (Throwable t) { 
		t.printStackTrace(); 
		}
	 }
		public static String getConfigPathByPName(Context cx,String name){ 
			if(isDecorate(name)){
				return getDecorateConfigPath(cx);
			}
			return getMakeupConfigPath(cx);
		}
	 /**
     * 美妆目录
     */
    public static String getMakeupDir(Context cx) {
        // The package-name folder sits directly on the shared external storage root, not in an
        // app-specific directory.
        String packageName = cx.getPackageName();
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + packageName;
    }
    /**
     * 美妆当前目录
     */
    public static String getMakeupPath(Context cx) {
        return getMakeupDir(cx) + File.separator + CURRENT_PACKAGE;
    }
    /**
     * 配置文件路径
     */
    public static String getMakeupConfigPath(Context cx) {
        return getMakeupPath(cx) + File.separator + "config.txt";
    }
    
    /**
     * 资源管理目录
     */
    public static String getSourceCenterDir(Context cx) {
        return getMakeupDir(cx) + File.separator + ".source";
    }
    public static String getSourceZipPath(Context cx) {
        return getMakeupDir(cx) + File.separator + ".download";
    }
    
    
    /**
     * 装饰目录（与美妆目录相同）
     */
    public static String getDecorateDir(Context cx) {
        return getMakeupDir(cx) ;
    }
    public static String getDecoratePath(Context cx) {
        return getMakeupDir(cx) + File.separator + ".decorate";
    }
    /**
     * 装饰配置文件路径
     */
    public static String getDecorateConfigPath(Context cx) {
        return getDecoratePath(cx) + File.separator + "config.txt";
    }
    
    /**
     * Plain substring test with no case folding. For example, "hat_02" and "glasses_1" give true
     * and "lipstick" gives false, while any name containing "hat", such as "chat", also counts as
     * decorate.
     */
    public static boolean isDecorate(String name){
		if(name.contains("beard")||name.contains("earring")||name.contains("glass")||name.contains("hairstyle")||name.contains("hat")||name.contains("hairdecoration")
				||name.contains("necklace")){
			return true;
		}
		return false;
	}
}
