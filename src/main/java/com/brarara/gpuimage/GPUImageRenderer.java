/*
 * Converts each camera preview frame natively into an RGB buffer, uploads it as a texture and
 * draws it through a GPUImageFilter on the GL thread. A preview callback adds a draw task only
 * when mRunOnDraw is empty, and onDrawFrame drains that queue while running. mIsRunning gates both
 * queuing and processing. Each processed frame increments a counter that GPUImage reads for its
 * watchdog. A change in width or rotation recomputes the vertex and texture coordinates for the
 * current scale type.
 */
package com.brarara.gpuimage;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.brarara.camerasdk.CameraActivity;
import com.brarara.gpuimage.GPUImage.ScaleType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GPUImageRenderer implements Camera.PreviewCallback, GLSurfaceView.Renderer {
	private static final String TAG = GPUImageRenderer.class.getSimpleName();
	public static final int NO_IMAGE = -1;
	/**
	 * Full-screen quad in normalized device coordinates: bottom-left, bottom-right, top-left,
	 * top-right.
	 */
	static final float CUBE[] = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, };
	/**
	 * Other threads can wait on this; onSurfaceChanged notifies it after the viewport and filter
	 * size are updated.
	 */
	public final Object mSurfaceChangedWaiter = new Object();
	private GPUImageFilter mFilter;
	/**
	 * Holds NO_IMAGE until the first frame is uploaded, and again after deleteImage runs.
	 */
	private int mGLTextureId = NO_IMAGE;
	private SurfaceTexture mSurfaceTexture = null;
	private final FloatBuffer mGLCubeBuffer;
	private final FloatBuffer mGLTextureBuffer;
	private IntBuffer mGLRgbBuffer;
	private int mOutputWidth;
	private int mOutputHeight;
	private int mImageWidth;
	private int mImageHeight;
	private int mAddedPadding;
	private byte[] mGPUYuvData;
	private Camera.Size mGPUPreviewSize;
	private int mFilterInx;
	private final Queue<Runnable> mRunOnDraw;
	private Rotation mRotation;
	private ScaleType mScaleType = ScaleType.CENTER_CROP;
	private CameraActivity mCameraActivity;
	 
	private boolean mFlipHorizontal;
	private boolean mFlipVertical;
	
	/**
	 * Counts draw tasks run since the last reset; GPUImage reads it to detect a camera that never
	 * delivers frames.
	 */
	private long mLastProcessTime = 0;
	
	/**
	 * Set by every setRotation call, so the next processed frame recomputes coordinates even if
	 * the width is unchanged.
	 */
	private boolean mIsRotating = false;
	private boolean mIsRunning = false;

	public GPUImageRenderer(final GPUImageFilter filter, CameraActivity activity) {
		mCameraActivity = activity;
		mFilter = filter;
		mRunOnDraw = new LinkedList<Runnable>();

		// Direct, native-order buffers are required because GL reads them outside the Java heap.
		mGLCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mGLCubeBuffer.put(CUBE).position(0);
		// Left unfilled here; adjustImageScaling writes it on the first processed frame.
		mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		setRotation(Rotation.NORMAL, false, false);
	}

	@Override
	public void onPreviewFrame(final byte[] data, final Camera camera) {
		// Frames outside a running period are ignored entirely, including the activity's own
		// callback.
		if(!mIsRunning) {
			return;
		}
		try {
			 mCameraActivity.onPreviewFrame(data, camera);
			 final Camera.Size previewSize = camera.getParameters().getPreviewSize();
		     // Allocated from the first frame's preview size in each running period; it is
		     // heap-backed, so array() can hand its int[] to native code.
		     if (mGLRgbBuffer == null) {
		        mGLRgbBuffer = IntBuffer.allocate(previewSize.width * previewSize.height);
		     }
		     synchronized (mRunOnDraw) {
		     // Queuing only when empty keeps at most one frame pending, so when drawing lags,
		     // newer frames are dropped instead of piling up.
		     if(mRunOnDraw.isEmpty()) {
		    	 runOnDraw(new Runnable() {
		    		 @Override
		    	     public void run() {
		    			 // Incremented before the buffer and running checks, so a task that skips
		    			 // processing still counts.
		    			 mLastProcessTime++;
		    			 if(mGLRgbBuffer != null && mIsRunning) {
		    				 int[] value = new int[5];
		    				 try {
		    					 GPUImageNativeLibrary.ImageProcess(data, previewSize.width, previewSize.height, mGLRgbBuffer.array(), value, 5);
		    				     mGLTextureId = OpenGlUtils.loadTexture(mGLRgbBuffer, previewSize, mGLTextureId);
		    					 // If the renderer stopped during processing, the data buffer is
		    					 // not returned to the camera.
		    					 if(!mIsRunning) {
		    						 return;
		     					 }
		    					 camera.addCallbackBuffer(data);
		    				 } catch (NullPointerException e) {
		    					 e.printStackTrace();
		    					 return;
		    				 } catch (RuntimeException e) {
		    					 e.printStackTrace();
		    					 return;
		    				 } catch (UnsatisfiedLinkError e) {
		    					 e.printStackTrace();
		    					 return;
		    				 }  catch (Exception e) {
		    					 e.printStackTrace();
		    					 return;
		    				 }
		    				 // adjustImageScaling overwrites mImageWidth with the scaled width, so
		    				 // this test is true again on the next frame unless scaling left the
		    				 // width unchanged.
		    				 if (mImageWidth != previewSize.width  || mIsRotating) {
			    		    	 mImageWidth = previewSize.width;
			    		         mImageHeight = previewSize.height;
			    		         adjustImageScaling();
			    		         mIsRotating = false;
			    		     }
		    			 }
		    	    }
		    		 
		    	 });
		     }
		     }
		} catch(RuntimeException e) {
			
		}
	}

	@Override
	public void onDrawFrame(final GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		synchronized (mRunOnDraw) {
			// Tasks run only while running; after switchRunning(false), queued tasks, including
			// deleteImage and surface setup, wait until it is set again.
			while (!mRunOnDraw.isEmpty() && mIsRunning) {
				mRunOnDraw.poll().run();
			}
		}
		try {
		  // Redraws the last uploaded texture on every frame, even when no new frame was
		  // processed. updateTexImage consumes the newest SurfaceTexture frame, whose texture is
		  // not the one drawn here.
		  mFilter.onDraw(mGLTextureId, mGLCubeBuffer, mGLTextureBuffer);
		  if(mSurfaceTexture != null) {
		     mSurfaceTexture.updateTexImage();
		  }
		} catch(RuntimeException e) {
			
		}
		
	}

	@Override
	public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		mOutputWidth = width;
		mOutputHeight = height;
		GLES20.glViewport(0, 0, width, height);
		GLES20.glUseProgram(mFilter.getProgram());
		mFilter.onOutputSizeChanged(width, height);
		synchronized (mSurfaceChangedWaiter) {
			mSurfaceChangedWaiter.notifyAll(); 
		}
	}

	@Override
	public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
	    GLES20.glClearColor(0, 0, 0, 1);
	    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	    // Filter programs are set up here, on the GL thread, each time the surface is created.
	    mFilter.init();
	}

	public void resetLastProcessTimes() {
		mLastProcessTime = 0;
	}
	public long getlastProcessTimes() {
		return mLastProcessTime;
	}
	
	/**
	 * Queued because GL calls must run on the GL thread.
	 */
	public void deleteImage() {
		runOnDraw(new Runnable() {

			@Override
			public void run() {
				GLES20.glDeleteTextures(1, new int[] { mGLTextureId }, 0);
				mGLTextureId = NO_IMAGE;
			}
		});
	}

	/**
	 * 在OpenGL线程上执行此操作
	 */
	protected void runOnDraw(final Runnable runnable) {
		synchronized (mRunOnDraw) {
			mRunOnDraw.add(runnable);
		}
	}
	
	
	/**
	 * Only stores the values; the coordinates change when the next processed frame sees
	 * mIsRotating.
	 */
	public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
		mIsRotating = true;
		mRotation = rotation;
		mFlipHorizontal = flipHorizontal;
		mFlipVertical = flipVertical;
	}

	public void setScaleType(ScaleType scalType) {
		mScaleType = scalType;
	}

	
	public void setRotationCamera(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
		setRotation(rotation, flipVertical, flipHorizontal);
	}

	/**
	 * Queued so the texture is generated with the GL context current; the preview starts only once
	 * onDrawFrame drains the queue, which needs mIsRunning.
	 */
	public void setUpSurfaceTexture(final Camera camera) {
		runOnDraw(new Runnable() {
			@Override
			public void run() {
				int[] textures = new int[1];
				GLES20.glGenTextures(1, textures, 0);
				mSurfaceTexture = new SurfaceTexture(textures[0]);
				try {
					camera.setPreviewTexture(mSurfaceTexture);
				} catch (RuntimeException e) {
					e.printStackTrace();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				try {
					// Frames still arrive through onPreviewFrame; the SurfaceTexture only serves
					// as the preview target the camera requires.
					camera.setPreviewCallback(GPUImageRenderer.this);
					camera.startPreview();
				} catch(RuntimeException e) {
					e.printStackTrace();
				}
				
			}
		});
	}

	public void switchFilter(int i) {
		mFilterInx = i;
	}
	
	public void switchRunning(boolean isRunning) {
		mIsRunning = isRunning;
		// Dropping the buffer lets the next running period reallocate it at the preview size
		// current then.
		if(!mIsRunning && mGLRgbBuffer != null) {
			mGLRgbBuffer.clear();
			mGLRgbBuffer = null;
		}
	}

	/**
	 * Fits the image inside the output by the smaller of the two ratios. CENTER_CROP then moves
	 * texture coordinates inward to crop, while CENTER_INSIDE shrinks the quad instead. Example:
	 * output 1080x1920 with ROTATION_90 swaps to 1920x1080. A 640x480 frame gives ratios 3 and
	 * 2.25 and scales to 1440x1080, so ratioWidth is 0.75. CENTER_CROP gets distHorizontal
	 * (1/0.75-1)/2 ≈ 0.167, and CENTER_INSIDE puts the quad x at ±0.75.
	 */
	private void adjustImageScaling() {
		float outputWidth = mOutputWidth;
		float outputHeight = mOutputHeight;
		if (mRotation == Rotation.ROTATION_270 || mRotation == Rotation.ROTATION_90) {
			outputWidth = mOutputHeight;
			outputHeight = mOutputWidth;
		}

		float ratio1 = outputWidth / mImageWidth;
		float ratio2 = outputHeight / mImageHeight;
		float ratioMax = Math.min(ratio1, ratio2);
		mImageWidth = Math.round(mImageWidth * ratioMax);
		mImageHeight = Math.round(mImageHeight * ratioMax);

		float ratioWidth;
		float ratioHeight;
		// Width is checked first; only when it matches is a height mismatch used.
		if (mImageWidth != outputWidth) {
			ratioWidth = mImageWidth / outputWidth;
			ratioHeight = 1.0f;
		} else if (mImageHeight != outputHeight) {
			ratioHeight = mImageHeight / outputHeight;
			ratioWidth = 1.0f;
		} else {
			ratioHeight = 1.0f;
			ratioWidth = 1.0f;
		}

		float[] cube = CUBE;
		float[] textureCords = TextureRotationUtil.getRotation(mRotation, mFlipHorizontal, mFlipVertical);
		 if (mScaleType == ScaleType.CENTER_CROP) {
			float distHorizontal = (1 / ratioWidth - 1) / 2;
			float distVertical = (1 / ratioHeight - 1) / 2;
			// Even entries take distVertical and odd entries take distHorizontal, so the vertical
			// distance shifts texture x and the horizontal distance shifts texture y.
			textureCords = new float[] { addDistance(textureCords[0], distVertical),
					addDistance(textureCords[1], distHorizontal), addDistance(textureCords[2], distVertical),
					addDistance(textureCords[3], distHorizontal), addDistance(textureCords[4], distVertical),
					addDistance(textureCords[5], distHorizontal), addDistance(textureCords[6], distVertical),
					addDistance(textureCords[7], distHorizontal), };
		} else {
			cube = new float[] { CUBE[0] * ratioWidth, CUBE[1] * ratioHeight, CUBE[2] * ratioWidth,
					CUBE[3] * ratioHeight, CUBE[4] * ratioWidth, CUBE[5] * ratioHeight, CUBE[6] * ratioWidth,
					CUBE[7] * ratioHeight, };
		}

		mGLCubeBuffer.clear();
		mGLCubeBuffer.put(cube).position(0);
		mGLTextureBuffer.clear();
		mGLTextureBuffer.put(textureCords).position(0);

	}

	/**
	 * Texture coordinates are 0 or 1, so 0 moves inward to distance and anything else moves to 1 -
	 * distance; a distance of 0.25 maps 0 to 0.25 and 1 to 0.75.
	 */
	private float addDistance(float coordinate, float distance) {
		return coordinate == 0.0f ? distance : 1 - distance;
	}
}
