/*
 * Drives a camera preview through GPUImageRenderer onto a GLSurfaceView, and applies a native
 * skin-beauty pass to still images. setGLSurfaceView must run before setUpCamera, because
 * setUpCamera uses the view to switch to continuous rendering. setUpCamera then hands the camera
 * to the renderer and arms a five-second watchdog that shows a camera-failure dialog if no frame
 * was processed. stop cancels the watchdog, halts the renderer and stops the preview; close only
 * forgets the camera.
 */
package com.brarara.gpuimage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;

import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.CameraUtils;

import java.lang.ref.WeakReference;

public class GPUImage {

	public static interface ResponseListener<T> {
		void response(T item);
	}

	public static enum ScaleType {
		CENTER_INSIDE, CENTER_CROP
	}

	private static final String TAG = GPUImage.class.getSimpleName();

	private final Context mContext;
	private final GPUImageRenderer mRenderer;
	private GLSurfaceView mGlSurfaceView;
	private GPUImageFilter mFilter;
	private Camera mCamera;
	private ScaleType mScaleType = ScaleType.CENTER_CROP;
	private boolean mIsFirstTime = true;
	private Runnable mWatchdog;

	public GPUImage(final Context context) {
		if (!supportsOpenGLES2(context)) {
			throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
		}
		// Runs the native signature check on the application context before any setup; its return
		// value is ignored.
		GPUImageNativeLibrary.checksigned(context.getApplicationContext());
		mContext = context;
		mFilter = new GPUImageFilter();
		// The cast throws ClassCastException unless the context is a CameraActivity.
		mRenderer = new GPUImageRenderer(mFilter, (CameraActivity)mContext);
	}

	/**
	 * Used on every version above GINGERBREAD_MR1. The renderer queues the SurfaceTexture creation
	 * and the preview start for the GL thread.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setUpCameraGingerbread(final Camera camera) {
		mRenderer.setUpSurfaceTexture(camera);
	}

	private boolean supportsOpenGLES2(final Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means ES 2.0.
		return configurationInfo.reqGlEsVersion >= 0x20000;
	}

	public void close() {
		mCamera = null;
	}

	public void deleteImage() {
		mRenderer.deleteImage();
	}

	/**
	 * Decodes the image bytes, runs skinBeauty from the decoded bitmap into a mutable copy, and
	 * re-encodes the copy through CameraUtils. If decoding returns null or memory runs out, the
	 * input bytes come back unchanged. Both bitmaps are recycled in finally, after encoding.
	 */
	public byte[] processBeauty(byte[] data) {
		WeakReference<Bitmap> bmp = null;
		Bitmap bitmap = null;
		try {
			Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
			bmp = new WeakReference<Bitmap>(src);
			bitmap = src.copy(src.getConfig(), true);
			GPUImageNativeLibrary.skinBeauty(src, bitmap);
			data = CameraUtils.bitmapToJpeg(bitmap);
		} catch (NullPointerException e) {
		
		} catch (OutOfMemoryError e) {

		} finally {
			 if(bmp != null && bmp.get() != null && !bmp.get().isRecycled()){
				 bmp.get().recycle();
		     }
			 
			 if(bitmap != null) {
				 bitmap.recycle();
			 }
			 
		}

		return data;
	}
	
	/**
	 * Uses bmp when one is given, otherwise decodes data, and returns the filtered copy. The
	 * source bitmap is recycled in finally whenever it was obtained, even on out-of-memory, so a
	 * caller-supplied bmp cannot be used afterwards. Returns null if decoding fails or memory runs
	 * out.
	 */
	public Bitmap processBeautyAsBitmap(byte[] data, Bitmap bmp) {
		WeakReference<Bitmap> bmp_ = null;
		Bitmap bitmap;
		try {
			if(bmp == null) {
				bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			bmp_ = new WeakReference<Bitmap>(bmp);
			bitmap = bmp.copy(bmp.getConfig(), true);
			GPUImageNativeLibrary.skinBeauty(bmp, bitmap);
		} catch (NullPointerException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			 if(bmp_ != null && bmp_.get() != null && !bmp_.get().isRecycled()){
				 bmp_.get().recycle();
		     }
		}

		return bitmap;
	}

	public void requestRender() {
		if (mGlSurfaceView != null) {
			mGlSurfaceView.requestRender();
		}
	}
  

	public void setGLSurfaceView(final GLSurfaceView view) {
		mGlSurfaceView = view;
		// The client version must be set before setRenderer, because GLSurfaceView rejects it once
		// a renderer is attached.
		mGlSurfaceView.setEGLContextClientVersion(2);
	    mGlSurfaceView.setRenderer(mRenderer);
	    // Draws only on request until setUpCamera switches to continuous rendering.
	    mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	    mGlSurfaceView.requestRender();
	}

	/**
	 * deleteImage queues removal of the current texture. The stored scale type takes effect the
	 * next time the renderer recomputes its coordinates.
	 */
	public void setScaleType(ScaleType scaleType) {
		mScaleType = scaleType;
		mRenderer.setScaleType(scaleType);
		mRenderer.deleteImage();
		requestRender();
	}


	/**
	 * Shortcut with no rotation and no flips.
	 */
	public void setUpCamera(final Camera camera) {
		setUpCamera(camera, 0, false, false);
	}


	@SuppressWarnings("deprecation")
	public void setUpCamera(final Camera camera, final int degrees,
			final boolean flipHorizontal, final boolean flipVertical) {
		 this.mCamera = camera;
	      mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	      // On older versions the renderer becomes the preview callback right here and the preview
	      // starts at once, with runtime failures swallowed.
	      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
	         setUpCameraGingerbread(camera);
	      } else {
	    	 try {
	    		 camera.setPreviewCallback(mRenderer);
	 	         camera.startPreview();
	    	 } catch(RuntimeException e) {
	    		 
	    	 }
	      }
	      
	      // The watchdog is armed once per instance, or again after stop() cancels it before it
	      // fires. The counter is reset so the check counts only
	      // frames processed after this call.
	      if(mIsFirstTime) {
	    	  mRenderer.resetLastProcessTimes();
	    	  mGlSurfaceView.removeCallbacks(mWatchdog);
	    	  // Report a camera failure if no preview frame was processed within 5 seconds
	    	  mGlSurfaceView.postDelayed(mWatchdog = new Runnable() {
				      @Override
				      public void run() {
				    	  mWatchdog = null;
				    	  // Counts processed draw tasks rather than raw preview callbacks, so
				    	  // frames that arrive but never get drawn still trigger the dialog.
				    	  if(mRenderer.getlastProcessTimes()==0) {
				    		 CameraUtils.showOpenCameraFailDialog((Activity)mContext, -1);
				    	  }
				      }
			      },
			      5000);
	    	  mIsFirstTime = false;
	      }
	      // Until this flag is set, the renderer ignores preview frames.
	      mRenderer.switchRunning(true);
	      
	      Rotation rotation = Rotation.NORMAL;
	      // Only 90, 180 and 270 select a rotation; any other value, such as 360 or -90, leaves
	      // NORMAL.
	      switch (degrees) {
	         case 90:
	            rotation = Rotation.ROTATION_90;
	            break;
	         case 180:
	            rotation = Rotation.ROTATION_180;
	            break;
	         case 270:
	            rotation = Rotation.ROTATION_270;
	            break;
	      }
	      // setRotationCamera swaps the two flip flags before storing them, so flipHorizontal here
	      // becomes the renderer's vertical flip.
	      mRenderer.setRotationCamera(rotation, flipHorizontal, flipVertical);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void stop() {
		 // Does nothing when no camera is held, as before setUpCamera or after close.
		 if (mCamera != null) {
			try {
				mGlSurfaceView.removeCallbacks(mWatchdog);
				if (mWatchdog != null) {
					mWatchdog = null;
					mIsFirstTime = true;
				}
			} catch(RuntimeException e) {
				e.printStackTrace();
			}
			 // Halted before the camera callback is removed, so any frame that arrives in between
			 // is ignored.
			 mRenderer.switchRunning(false);
			 // Each camera call is wrapped separately, so a failure in one still lets the next
			 // run.
			 try {
		        mCamera.setPreviewCallback(null);
		        Log.i("GYCamera", "GPUImage setPreviewCallback");
			 } catch(RuntimeException e) {
				 e.printStackTrace();
			 }
			 try {
			        mCamera.stopPreview();
			        Log.i("GYCamera", "GPUImage stop");
			 } catch(RuntimeException e) {
				 e.printStackTrace();
			 }
	      }
	}

}
