package com.brarara.camerasdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the camera device (Robolectric's ShadowCamera hands back no preview frame and an
 * empty picture). It is a phone with a back camera (sensor at 90 degrees, with flash) and a front
 * one (270 degrees) unless a test registers its own cameras. While previewing it delivers a frame
 * every 100 ms on the main looper: a drawn scene (sky gradient that shifts from frame to frame, a
 * round shape in the middle) converted to NV21 at the preview size. takePicture draws the same
 * scene at the picture size and compresses it to a JPEG at the parameters' jpeg-quality.
 */
@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
	private static final int FRAME_INTERVAL_MS = 100;

	@RealObject
	private Camera camera;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int frameNumber;
	private int cameraId;
	private boolean configured;
	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			if (isPreviewing() && !isReleased()) {
				Camera.Size size = getParameters().getPreviewSize();
				invokePreviewCallback(toNv21(drawScene(size.width, size.height, frameNumber++)));
				handler.postDelayed(this, FRAME_INTERVAL_MS);
			}
		}
	};

	private static Bitmap scene;

	/**
	 * Puts a picture in front of the camera (null: the drawn scene). The camera sees it scaled to
	 * the preview or picture size.
	 */
	public static void setScene(Bitmap picture) {
		scene = picture;
	}

	@Resetter
	public static void reset() {
		scene = null;
		ShadowCamera.clearCameraInfo();
	}

	private static void ensureCameras() {
		if (ShadowCamera.getNumberOfCameras() == 0) {
			Camera.CameraInfo back = new Camera.CameraInfo();
			back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
			back.orientation = 90;
			ShadowCamera.addCameraInfo(0, back);
			Camera.CameraInfo front = new Camera.CameraInfo();
			front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
			front.orientation = 270;
			ShadowCamera.addCameraInfo(1, front);
		}
	}

	@Implementation
	protected static int getNumberOfCameras() {
		ensureCameras();
		return ShadowCamera.getNumberOfCameras();
	}

	@Implementation
	protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
		ensureCameras();
		ShadowCamera.getCameraInfo(cameraId, info);
	}

	@Implementation
	protected static Camera open(int cameraId) {
		ensureCameras();
		if (cameraId < 0 || cameraId >= ShadowCamera.getNumberOfCameras()) {
			throw new RuntimeException("Fail to connect to camera service");
		}
		Camera opened = ShadowCamera.open(cameraId);
		((ShadowCameraDevice) Shadow.extract(opened)).cameraId = cameraId;
		return opened;
	}

	@Override
	@Implementation
	protected Camera.Parameters getParameters() {
		Camera.Parameters parameters = super.getParameters();
		if (!configured) {
			configured = true;
			parameters.set("focus-mode-values", "auto,continuous-picture");
			parameters.set("focus-mode", "auto");
			parameters.set("jpeg-quality", 90);
			Camera.CameraInfo info = new Camera.CameraInfo();
			ShadowCamera.getCameraInfo(cameraId, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				parameters.set("flash-mode-values", "off,auto,on");
				parameters.set("flash-mode", "off");
			}
		}
		return parameters;
	}

	@Override
	@Implementation
	protected void startPreview() {
		super.startPreview();
		handler.removeCallbacks(frameTask);
		handler.postDelayed(frameTask, FRAME_INTERVAL_MS);
	}

	@Override
	@Implementation
	protected void stopPreview() {
		handler.removeCallbacks(frameTask);
		super.stopPreview();
	}

	@Override
	@Implementation
	protected void release() {
		handler.removeCallbacks(frameTask);
		super.release();
	}

	/**
	 * Frames are handed out fresh each time, so returned buffers are not kept.
	 */
	@Override
	@Implementation
	protected void addCallbackBuffer(byte[] buffer) {
	}

	@Override
	@Implementation
	protected void autoFocus(final Camera.AutoFocusCallback callback) {
		super.autoFocus(callback);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (hasRequestedAutoFocus()) {
					invokeAutoFocusCallback(true, camera);
				}
			}
		});
	}

	@Override
	@Implementation
	protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw,
			final Camera.PictureCallback jpeg) {
		stopPreview();
		Camera.Parameters parameters = getParameters();
		Camera.Size size = parameters.getPictureSize();
		String quality = parameters.get("jpeg-quality");
		Bitmap picture = drawScene(size.width, size.height, frameNumber);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, quality == null ? 90 : Integer.parseInt(quality), out);
		picture.recycle();
		final byte[] data = out.toByteArray();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (shutter != null) {
					shutter.onShutter();
				}
				if (raw != null) {
					raw.onPictureTaken(null, camera);
				}
				if (jpeg != null) {
					jpeg.onPictureTaken(data, camera);
				}
			}
		});
	}

	private static Bitmap drawScene(int width, int height, int frame) {
		if (scene != null) {
			return Bitmap.createScaledBitmap(scene, width, height, true);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int shift = (frame * 8) % 120;
		paint.setShader(new LinearGradient(0, 0, 0, height, Color.rgb(60 + shift, 120, 200),
				Color.rgb(40, 90 + shift / 2, 50), Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, width, height, paint);
		paint.setShader(null);
		paint.setColor(Color.rgb(240, 200, 80));
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 5f, paint);
		return bitmap;
	}

	private static byte[] toNv21(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] argb = new int[width * height];
		bitmap.getPixels(argb, 0, width, 0, 0, width, height);
		bitmap.recycle();
		byte[] nv21 = new byte[width * height * 3 / 2];
		int uv = width * height;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int c = argb[y * width + x];
				int r = (c >> 16) & 0xff;
				int g = (c >> 8) & 0xff;
				int b = c & 0xff;
				nv21[y * width + x] = (byte) Math.max(0, Math.min(255, (66 * r + 129 * g + 25 * b + 128 >> 8) + 16));
				if (y % 2 == 0 && x % 2 == 0 && uv + 1 < nv21.length) {
					nv21[uv++] = (byte) Math.max(0, Math.min(255, (112 * r - 94 * g - 18 * b + 128 >> 8) + 128));
					nv21[uv++] = (byte) Math.max(0, Math.min(255, (-38 * r - 74 * g + 112 * b + 128 >> 8) + 128));
				}
			}
		}
		return nv21;
	}
}
