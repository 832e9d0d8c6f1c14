/*
 * Static helpers for capture with the android.hardware.Camera API. They turn display rotation and
 * sensor orientation into preview and picture angles, and they snap raw orientation readings to
 * right angles. They also pick a preview size by aspect ratio and by the screen's short side, and
 * rewrite captured images by mirroring, EXIF rotation and JPEG re-encoding. rotateJpegBytes chains
 * decodeBitmap, flipBitmap and bitmapToJpeg, and flipBitmap may recycle the decoded bitmap before
 * rotateJpegBytes checks it. Most helpers catch their own exceptions, print them and return null
 * or their input, so callers must handle those fallbacks.
 */
package com.brarara.makeup.beautymakeupcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.brarara.beautysnap.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {
	

  /**
   * Returns the display's long side over its short side, so the value is at least 1 in either
   * orientation; for example 1080x1920 gives about 1.778. A null context yields 1.
   */
  private  static double getScreenRatio(Context context){
    double ratio = 1;
    if(context != null){
      DisplayMetrics metric = context.getResources().getDisplayMetrics();
      if (metric.widthPixels > metric.heightPixels) {
        ratio = metric.widthPixels / (double) metric.heightPixels;
      } else {
        ratio = metric.heightPixels / (double) metric.widthPixels;
      }
    }
    return ratio;
  }

  /* 对照相预览的图片处理     旋转。。。   */
  public static int getCameraDisplayOrientation(int rotation, int cameraId) {
    // Front cameras add the display rotation and then negate the angle to undo preview mirroring,
    // while back cameras subtract it, with +360 keeping the result non-negative. Example: front
    // sensor 270 and display 90 give (270+90)%360=0, then (360-0)%360=0; back sensor 90 and
    // display 0 give 90.
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    int result;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      result = (info.orientation + rotation) % 360;
      result = (360 - result) % 360;
    } else {
      result = (info.orientation - rotation + 360) % 360;
    }
    return result;
  }

  /**
   * ROTATION_0 and any unknown value fall through to 0, giving degrees in the form
   * getCameraDisplayOrientation takes.
   */
  public static int getActivityRotation(Activity activity){
    int rotation = 0;
    switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
    case Surface.ROTATION_90:
      rotation = 90;
      break;
    case Surface.ROTATION_180:
      rotation = 180;
      break;
    case Surface.ROTATION_270:
      rotation = 270;
      break;
    }
    return rotation;
  }

  /**
   * Orders Points by width times height, ascending; equal areas compare as 0 whatever their
   * shapes, and an element that is not a Point throws ClassCastException.
   */
  public static final class PointAreaComparator implements Comparator<Object> {
    public int compareArea(Point p1, Point p2){
      int area1 = p1.x * p1.y;
      int area2 = p2.x * p2.y;
      if(area1 > area2){
        return 1;
      }
      return area1<area2?-1:0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
      return compareArea((Point)lhs, (Point)rhs);
    }
  }

  /**
   * The angle picks the mirror: 90 and 270 flip vertically, 180 flips both axes, and 0 or any
   * other value flips horizontally. When createBitmap makes a new bitmap the source is recycled,
   * so callers must use only the return value. On any error, out-of-memory included, the untouched
   * source comes back, and a null source comes back as null.
   */
  public static Bitmap flipBitmap(Bitmap src,int mCurrentCamera){
    try{
      int w= src.getWidth();
      int h=src.getHeight();
      Matrix matrix = new Matrix();
      switch (mCurrentCamera){

        case 90:
          matrix.postScale(1, -1);   //镜像垂直翻转
          break;
        case 180:
          matrix.postScale(-1, -1);
          break;
        case 270:
          matrix.postScale(1, -1);
          break;
        case 0:
          matrix.postScale(-1, 1);
          break;
        default:
          matrix.postScale(-1, 1);
          break;

      }
      Bitmap tempbmp= Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
      if(src != tempbmp){
        src.recycle();
        src = tempbmp;
      }
    }catch(OutOfMemoryError e){
      e.printStackTrace();
    }catch(Exception e){
      e.printStackTrace();
    }
    return src ;
  }

  /**
   * An empty array returns null without decoding, and a null array throws inside the try, which
   * also ends in null.
   */
  public static Bitmap decodeBitmap(byte[] data) {
    try {
      if (data.length != 0)
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    } catch (Exception e) {

      e.printStackTrace();
    }
    return null;
  }

  //得到屏幕区的大小
  private static Point getDisplaySize(final Activity activity, final Point outSize) {
    // Writes the default display's pixel size into the caller's Point and returns that same
    // instance.
    Display display = activity.getWindowManager().getDefaultDisplay();
    outSize.set(display.getWidth(), display.getHeight());
    return outSize;
  }

  static public Point toPoint(Camera.Size cs){
    Point result = null;
    try {
      result = new Point(cs.width, cs.height);
    } catch(Exception e) {
      e.printStackTrace();
    }
    return result;
  }
  
  //找出最合适的预览大小Size
    public static Camera.Size findBestPreviewSize(Activity context, List<Camera.Size> sizes, double ratio) {
      // Pass one keeps the sizes whose width/height is within 0.05 of ratio and takes the one
      // whose height is nearest the screen's short side; on a tie the earlier size stays. Example:
      // on a 1080x1920 screen with ratio 1.778, 1920x1080 (difference 0) beats 1280x720
      // (difference 360). A null or empty list returns null.
      Camera.Size result = null;
      if(sizes == null) return result;
      //1)分辨率匹配
      double diff = Double.MAX_VALUE;
      Point point = getDisplaySize(context, new Point());
      int targetHeight = Math.min(point.x, point.y);  //短边
      for(Camera.Size size : sizes){
        double r = (double)size.width/size.height;
        if(!(Math.abs(r - ratio) > 0.05)){  //比较预览尺寸的宽高比
          //find the height closest to the short side
          double newDiff = Math.abs(size.height - targetHeight);
          if(newDiff < diff){
            result = size;
            diff = newDiff;
          }
        }
      }
      
      //2)前一步失败，则只取高度最接近的尺寸
      if(result == null){
        // Fallback when no size matched the ratio: the nearest height wins whatever its aspect, so
        // a non-empty list always yields a size.
        double minDiff = Double.MAX_VALUE; 
        for(Camera.Size size : sizes){
          double newDiff = Math.abs(size.height - targetHeight);
          if(newDiff < minDiff ){
            result = size;
            minDiff = newDiff;
          }
        }
      }
      return result;
    }  
  
    public static List<Point> toPointList(List<Camera.Size> cs){
      List<Point> result = new ArrayList<Point>();
      if(cs != null){
        for(int i = 0; i < cs.size(); i++){
          Camera.Size size = cs.get(i);
          result.add(new Point(size.width, size.height));
        }
      }
      return result;
    }
    
  /**
   * Keeps the points whose width/height is within 0.1 of 4:3, or of the screen ratio when the flag
   * is set. Example: on a 1920x1080 screen with the flag, 1280x720 (1.778) stays and 640x480
   * (1.333) is dropped. If nothing matches, the input list itself is returned, null included.
   */
  public static List<Point> filterByScreenRatio(List<Point> cs, Context c, boolean filterByScreenRatio){
            List<Point> result = new ArrayList<Point>();
            double ratio = 1.3333333333333333;   //4:3
            if(filterByScreenRatio){
              ratio = getScreenRatio(c);
            }
            if(cs != null){
              for(Point p: cs){
                double r = p.x/(double)p.y;
                if(Math.abs(ratio-r) < 0.1){
                  result.add(p);
                }
              }
            }
            return result.size() > 0 ? result : cs;
   }
  
  
  
  /**
   * Neither dialog can be cancelled, so the only way out is its button, and that button finishes
   * the activity. When isXiaomiDevice is true, a custom layout with a colored message is used;
   * otherwise an AlertDialog shows the string resource id passed as error.
   */
  @SuppressWarnings("deprecation")
  public static void showCameraErrorDialog(final Activity activity, int error){
    int count = 0;
    int sum = 0;
    if(isXiaomiDevice()){
      final Dialog dialog = new Dialog(activity,R.style.PaymentDialog); 
      try {
        dialog.setContentView(R.layout.makeup_open_camera_fail_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.box_dialog_title);
        TextView layout = dialog.findViewById(R.id.textView1);
        TextView gotoset = dialog.findViewById(R.id.box_dialog_ok);
        String[] colorsArray = activity.getResources().getStringArray(R.array.dialog_colors);
        String[] textArray = activity.getResources().getStringArray(R.array.dialog_text);
        StringBuffer sb = new StringBuffer();
        for(int i = 0;i<textArray.length;i++){
          sb.append(textArray[i]);
        }
        String message = sb.toString();
        SpannableStringBuilder style = new SpannableStringBuilder(message);      
        // Each text segment takes the "r,g,b" entry at the same index, and sum holds that
        // segment's start offset in the joined message. Example: segments "ab" and "cde" get spans
        // 0-2 and 2-5. A malformed or surplus color entry throws, so the message is never set.
        for(int i = 0;i<colorsArray.length;i++){
          String[] rgb = colorsArray[i].split(",");
          int rColor = Integer.parseInt(rgb[0]);
          int gColor = Integer.parseInt(rgb[1]);
          int bColor = Integer.parseInt(rgb[2]);
          int mcolor = Color.rgb(rColor, gColor, bColor);
          int length = textArray[i].length(); 
          style.setSpan(new ForegroundColorSpan(mcolor),count+sum,count+sum+length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);      
          sum=sum+length; 
        }
        layout.setText(style);
      } catch (Exception e) {
        e.printStackTrace();
      }
      
      dialog.findViewById(R.id.box_dialog_ok).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
          dialog.dismiss();
          activity.finish();
        }
      });
      dialog.show();
    } else {
      DialogInterface.OnClickListener click = new DialogInterface.OnClickListener(){
        @Override
        public void onClick(final DialogInterface dialog, final int which){
          activity.finish();
        }
      };
      TypedValue typedvalueattr = new TypedValue();
      int iconId = typedvalueattr.resourceId;
      new AlertDialog.Builder(activity)
              .setCancelable(false)
              .setTitle(R.string.makeup_other_camera_error_title)
              .setMessage(error)
              .setNeutralButton(R.string.makeup_other_dialog_ok, click)
              .setIcon(iconId)
              .show(); 
    }
  }
  
  /**
   * Ignores null and swallows any Throwable from close.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Throwable ignored) {
      }
    }
  }
  
  /**
   * 90, 180 and 270 map to the matching EXIF rotation, and every other value, 0 included, maps to
   * ORIENTATION_NORMAL. The file's metadata is then rewritten in place, and an IOException is only
   * printed.
   */
  public static void saveExifOrientation(String path, int orientation) {
    int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
    if (orientation == 90) {
      exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
    } else if (orientation == 180) {
      exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
    } else if (orientation == 270) {
      exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
    }

    try {
      ExifInterface exif = new ExifInterface(path);
      exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
      exif.saveAttributes();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  public static boolean isXiaomiDevice() {
    return Build.BRAND.equalsIgnoreCase("xiaomi");
  }
  
  /**
   * Encodes at JPEG quality 100 into memory. A null bitmap or an encoding exception gives null,
   * and the bitmap is not recycled here.
   */
  public static byte[] bitmapToJpeg(Bitmap data) {
    byte[] saveData = null;

    try {
      ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
      data.compress(Bitmap.CompressFormat.JPEG, 100, jpegData);
      saveData = jpegData.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return saveData;
  }
  
  /**
   * The isRecycled checks are needed because flipBitmap already recycles the decoded bitmap when
   * it creates a new one. If decoding gives null, the later steps catch their own exceptions and
   * return null, so the result is null; the original bytes survive only if an error escapes to
   * this method's catch blocks.
   */
  public static byte[] rotateJpegBytes(byte[] data, int orientation) {
    byte[] result = data;
    try {
      Bitmap bitmap = CameraUtils.decodeBitmap(data);
      Bitmap postBitmap = CameraUtils.flipBitmap(bitmap, orientation);
      byte[] jpeg = CameraUtils.bitmapToJpeg(postBitmap);
      
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
      if (postBitmap != null && !postBitmap.isRecycled()) {
        postBitmap.recycle();
      }
      result = jpeg;
    } catch (final OutOfMemoryError e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;

  }
  
 /**
  * A previous value other than -1 adds hysteresis: the reading must be at least 50 degrees away
  * around the circle before it snaps to the nearest multiple of 90. Example: previous 0 with
  * reading 40 keeps 0, while reading 60 gives 105/90*90 = 90. With no previous value, reading 350
  * gives 395/90*90 % 360 = 0.
  */
 public static int snapOrientation( int orientation , int preOrientation){
   boolean orientationChanged = true;
   if(preOrientation != -1){
     int dist = Math.abs(orientation - preOrientation);
     dist = Math.min(dist, 360 - dist);
     orientationChanged = (dist >= 50);
   }
   if(orientationChanged){
     return ((orientation + 45) / 90 * 90) % 360;
   } else {
     return preOrientation;
   }
 }

  /**
   * 根据图片Exif来旋转
   */
  public static Bitmap rotateBitmapByExif (Bitmap bmp,int exif){
    // The quarter-turn cases swap width and height, and the swapped values serve only as the
    // rotation pivot. Transpose and transverse add a vertical flip that is applied before the
    // rotation. Normal or unknown tags return the same bitmap; otherwise a new bitmap is returned
    // and the input is not recycled.
    Matrix matrix = new Matrix();
    int weight = bmp.getWidth();
    int height = bmp.getHeight();
    switch (exif){
      case ExifInterface.ORIENTATION_ROTATE_90:
        weight = height;
        height = bmp.getWidth();
        matrix.setRotate(90.0f, weight/2.0f, height/2.0f);
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        weight = height;
        height = bmp.getWidth();
        matrix.setRotate(270.0f, weight/2.0f, height/2.0f);
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        matrix.setRotate(180.0f,weight/2.0f,height/2.0f);
        break;
      case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
        matrix.preScale(-1.0f, 1.0f);
        break;
      case ExifInterface.ORIENTATION_FLIP_VERTICAL:
        matrix.preScale(1.0f, -1.0f);
        break;
      case ExifInterface.ORIENTATION_TRANSPOSE:
        weight = height;

        height = bmp.getWidth();
        matrix.setRotate(90.0f, weight/2.0f, height/2.0f);
        matrix.preScale(1.0f, -1.0f);
        break;
      case ExifInterface.ORIENTATION_TRANSVERSE:
        weight = height;
        height = bmp.getWidth();
        matrix.setRotate(270.0f, weight/2.0f, height/2.0f);
        matrix.preScale(1.0f, -1.0f);
        break;
      default:
        return bmp;
    }
    return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
  }


  /**
   * Calculates the correct rotation for the given camera id and screen rotation.
   */
  public static int getPictureOrientation(int cameraId, int rotation) {
    // Example: a back sensor at 90 with the device at 90 gives 180, and a front sensor at 270 with
    // the device at 90 also gives 180. An unknown orientation (-1) falls back to the sensor angle.
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);

    // Reverse device orientation for front-facing cameras
    if (rotation != OrientationEventListener.ORIENTATION_UNKNOWN) {
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        rotation = (info.orientation - rotation + 360) % 360;
      } else {
        rotation = (info.orientation + rotation) % 360;
      }
    } else {
      rotation = info.orientation;
    }
    return rotation;
  }

}
