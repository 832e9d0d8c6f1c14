/*
 * Base capture mode that the camera activity drives. Preview frames arrive through onPreviewFrame,
 * are stored in frameData and passed to the processFrame hook, and a detection ends in a shutter
 * trigger. A main-looper Handler serializes two control messages: 100 fires the activity's
 * shutter, and 105 resets detection and hides the mode tip. Subclasses override the hooks
 * (getMode, processFrame, onReset, getDetectIconId, getModeTipId) and install their own
 * FunctionCallback, whose triggerDetect starts the tip cycle. stop clears every pending message
 * and runnable before hiding the tip.
 */
package com.brarara.camerasdk.function;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.brarara.camerasdk.CameraActivity;

/**
 * 拍照模式
 */
public class CameraFunction {
    protected CameraActivity activity;
    protected byte[] frameData;

    public boolean cancelled = false;
    public boolean active = false;
    public boolean pending = false;
    public boolean detected;
    protected FunctionCallback callback;

    private final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            activity.triggerShutter();
        }
    };

    /** 通知控制 */
    public Handler handler = null;
    public void sendStopMessage() {
        // The hasMessages check keeps at most one shutter message queued, so several detections
        // before the handler runs fire the shutter only once.
        if(!handler.hasMessages(100))
            handler.sendEmptyMessage(100);
    }

    public CameraFunction(CameraActivity activity) {
        this.activity = activity;
        // The handler is bound to the main looper, so messages sent from detection threads run
        // triggerShutter and the UI calls on the UI thread.
        this.handler = new Handler(this.activity.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        activity.triggerShutter();
                        break;
                    case 105:
                        onReset(); // 重置检测结果
                        activity.cameraManager.hideModeTips();
                        break;
                }
            }
        };
        callback = new FunctionCallback();
    }

    /**
     * 预览帧监听
     */
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Each frame overwrites the field, so a detector reading it on another thread may see a
        // newer frame or null.
        frameData = data;
        processFrame();
    }

    /** 重写方法 */
    public void onStart() { // 相机启动
    }

    public void onRelease() { // 相机销毁
    }

    protected void processFrame() {
    } // 帧监听

    protected void onReset() { // 重置检测结果
    }

    public int getMode() { // 获取拍照模式
        return 1;
    }

    public boolean isSelfMode() { // 是否自拍
        // 5 is the value SelfFunction returns from getMode.
        return (getMode() == 5);
    }

    public boolean isAvailable() { // 是否可用
        return true;
    }

    public void stop() { // 相机停止
        // Passing null removes all messages and runnables, including a delayed tip runnable and
        // pending 100 or 105 messages.
        this.handler.removeCallbacksAndMessages(null);
        stopFeature();
    }

    protected void stopFeature() {
        this.activity.cameraManager.hideModeTips();
    }

    /** 开始检测 */
    protected void startDetectionCycle() {
        // -1 means no icon, and both base getters return -1, so the base mode only hides the tip.
        if(getDetectIconId() == -1) {
            handler.removeMessages(105);
            activity.cameraManager.hideModeTips();
        } else {
            // Removing the pending 105 first restarts the timer on repeated calls: the tip shows
            // 500 ms and hides 3000 ms after the latest call.
            handler.removeMessages(105);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getDetectIconId is read again when the runnable runs, 500 ms later.
                    activity.cameraManager.showModeTips(getDetectIconId(), getModeTipId());
                }
            }, 500);

            // 3秒后隐藏检测提示
            handler.sendEmptyMessageDelayed(105, 3000);
        }
    }
    protected int getDetectIconId() {
        return -1;
    }
    protected int getModeTipId() {
        return -1;
    }

    /** 事件回调 */
    protected class FunctionCallback {
        public void triggerDetect() {
            startDetectionCycle();
        }
        public void onCancel() {
        }
    }
}
