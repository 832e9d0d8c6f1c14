/*
 * Runs a subclass's detect on a background thread for preview frames, one thread at a time, and
 * queues a shutter message when detect reports a feature. processFrame starts a worker only when
 * no detection is running, getMode is not 1, and onStart has been called since the last stop. The
 * worker reads the shared frameData, clears it after detection, and resets the processing flag on
 * exit.
 */
package com.brarara.camerasdk.function;

import android.hardware.Camera;

import com.brarara.camerasdk.CameraActivity;

public abstract class FrameDetectFunction extends CameraFunction {
	/**
	 * These flags are volatile because processFrame reads them on the calling thread while the
	 * worker writes processing.
	 */
	private volatile boolean processing = false, started; // 检测中标识，是否开始
	private int frameCounter = 0; // 帧数计数
	private long lastProcessTime = 0L; // 上次检测的时间戳
	private Camera.Size lastSize = null, previewSize = null; // 上次检测的图片宽高
	private Thread worker = null;

	public FrameDetectFunction(CameraActivity activity) {
		super(activity);
	}

	/** 事件回调 */
	public abstract boolean detect(Camera.Size size); // 检测方法

	/** 重写方法 */
	@Override
	protected void onReset() { // 重置检测
	}

	@Override
    public void onStart() {
		started = true;
		super.onStart();
    }

	@Override
	public void stop() {
		super.stop();
		started = false;
	}

	@Override
	public void onRelease() {
		super.onRelease();
		worker = null;
	}

	@Override
	protected void processFrame() { // 处理预览帧
		// Setting processing here, before the thread starts, is what keeps a second worker from
		// starting while one runs.
		if (!processing && getMode() != 1 && started) {
			processing = true;
			worker = new DetectThread();
			worker.start();
		}
	}

	/** 检测线程 */
	class DetectThread extends Thread {
		public void run() {
			try {
				processing = true;
				lastProcessTime = System.currentTimeMillis();

				// 设置预览尺寸
				if (previewSize == null)
					previewSize = activity.getCameraParameters().getPreviewSize();

				// 检测数据帧尺寸
				int len = (int) ((float) previewSize.width * previewSize.height * 1.5);
				if (frameData != null && len != frameData.length) {
					previewSize = activity.getCameraParameters().getPreviewSize();
				}

				// 特征检测
				boolean hasFeature = detect(previewSize);
				// The frame is cleared so the next detect sees null until a new frame arrives.
				frameData = null;
				if (hasFeature) {
					frameCounter = 0;
					sendStopMessage();
				}
			} catch (IndexOutOfBoundsException e) {
				frameData = null;
			} catch (RuntimeException e) {
				frameData = null;
			} catch (Exception e) {
				frameData = null;
			}
			// This line is also reached after a caught exception, so a failed detection does not
			// block later frames.
			processing = false;
		}
	}	
}
