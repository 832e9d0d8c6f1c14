/*
 * Runs a camera capture screen on the legacy android.hardware.Camera API. A background start
 * thread opens the camera and starts preview, then reports to a main-thread handler, while the
 * CameraState value gates the shutter, focus and camera switching. Preview frames go from
 * onPreviewFrame to the current capture function and, through a second handler, to a shared
 * face-finder manager whose age, count and gender results drive overlay indicators and are sent
 * with each new-picture broadcast. A shutter press runs through a countdown or autofocus to
 * takePicture. Its JPEG callback either queues the image on a saver thread, using a media-store
 * URI pre-allocated by another thread, and opens a viewer, or writes the image directly and
 * returns a result to the caller. onResume, after the camera permission check, builds the session,
 * and onPause tears it down, draining and joining the saver.
 */
package com.brarara.camerasdk;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.app.Gallery;
import com.brarara.albumsdk.base.CameraConfig;
import com.brarara.albumsdk.base.CameraStorage;
import com.brarara.albumsdk.base.ResourceUtil;
import com.brarara.albumsdk.config.AlbumConfig;
import com.brarara.albumsdk.ui.LoadingDialog;
import com.brarara.LogUtil;
import com.brarara.camerasdk.function.CameraFunction;
import com.brarara.camerasdk.function.GestureFunction;
import com.brarara.camerasdk.function.SelfFunction;
import com.brarara.camerasdk.function.SelfVoicePrompter;
import com.brarara.camerasdk.function.SmileFunction;
import com.brarara.camerasdk.function.VoiceFunction;
import com.brarara.camerasdk.function.facefinder.FaceFinderManager;
import com.brarara.camerasdk.function.facefinder.FaceFinderManager.FaceFinderAction;
import com.brarara.camerasdk.function.facefinder.Ifacefinder;
import com.brarara.gpuimage.GPUImage;
import com.brarara.library.app.BaseActivity;
import com.brarara.library.function.collect.CUIService;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback,
        View.OnClickListener, CameraSettingsView.SettingChangeListener, Ifacefinder, CameraPreviewController.ControlListener {
    private static String TAG = CameraActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. Holds the time of the last call that isTooSoon
     * accepted.
     */
    private static long lastThrottleTime;
    private SurfaceHolder surfaceHolder = null;
    private int displayOrientation;
    private int maxExposure = 0;
    private int minExposure = 0;
    /**
     * Only a starting value: onCreate replaces it with the intent's "cameraid" extra and then with
     * getDefaultCameraId.
     */
    private int cameraId =
            CameraConfig.firstEntryFrontCamera.getValue().booleanValue() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                    : Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean shutterInProgress = false;
    public SharedPreferences preferences;
    private boolean isPaused;
    private Location savedLocation;
    private CameraStartThread cameraStartThread;
    private Uri outputUri;
    private OrientationTracker orientationTracker;
    private GPUImage gpuImage;
    private int savedOrientation;
    private int savedHeight;
    private int savedWidth;
    private ImageSaveThread saveThread;
    private ImageUriAllocator uriAllocator;
    private Context activeContext;
    private View shutterButton;
    private int cameraFacing;
    private View tipsView;
    AlphaAnimation tipsAnimation;
    public long snapshotStartTime;
    private String[] randomAlbumNames = {"gyalbum_random1", "gyalbum_random2","gyalbum_random3",
            "gyalbum_random4", "gyalbum_random5", "gyalbum_random6"};
    public boolean timerRunning = false;
    private boolean timerDisabled;
    public SelfVoicePrompter selfieHelper;
    /**
     * 1 maps to "fine" JPEG quality and a mid-range picture size, 2 to "superfine" and the last
     * size, and any other value to "normal" and the first size covering the screen.
     */
    private int photoQuality = 1;
    /**
     * Passed to takePicture only when the shutter-sound preference is on and the device is not
     * silent; otherwise null callbacks are passed.
     */
    private final EmptyShutterCallback shutterCallback = new EmptyShutterCallback();
    private final EmptyJpegPictureCallback jpegCallback = new EmptyJpegPictureCallback();
    private final EmptyRawPictureCallback rawCallback = new EmptyRawPictureCallback();
    private final AutoFocusListener autoFocusCallback = new AutoFocusListener();
    /**
     * initCameraSession starts a camera only while the state is PREVIEW_STOPPED, and startPreview
     * runs only while it is not IDLE.
     */
    private CameraState cameraState = CameraState.PREVIEW_STOPPED;
    /**
     * Chooses which aspect-ratio-filtered picture list is used. chooseOptimalPictureSize flips it
     * when the preferred list comes back empty.
     */
    private boolean preferSmallPictures = CameraConfig.fullScreenPreview.getValue().booleanValue();
    public DisplayMetrics displayMetrics;
    /**
     * Set one second after preview is ready and cleared by stopPreview and onPause. The cancel
     * button and the back key do nothing while it is false.
     */
    private boolean captureReady = false;
    /**
     * Built on the thread that creates the activity, so these cases run on the UI thread even when
     * the start thread posts them.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case CAMERA_RESET_PARAMETER:
                    // Hands the controller the current camera id and parameters once the start
                    // thread has read them.
                    applyCameraParameters(cameraId, cameraParameters);
                    break;

                case CAMERA_STARTUP_OK:
                    // Clearing the reference lets the next initCameraSession launch a fresh start
                    // thread.
                    cameraStartThread = null;
                    onPreviewReady();
                    break;
                case CAMERA_RESET: {
                    resetCameraManager();
                    break;
                }
                case CAMERA_PAUSE: {
                    pauseCameraManager();
                    break;
                }
                case CAMERA_RESUME: {
                    resumeCameraManager();
                    break;
                }
                case CAMERA_CONNECT_FAIL: {
                    cameraStartThread = null;
                    CameraUtils.showOpenCameraFailDialog(CameraActivity.this, CameraUtils.getStringId(getBaseContext(), "gycamera_cannot_connect_camera"));
                    break;
                }
                case CAMERA_START_TIMER: {
                    timerRunning = true;
                    cameraManager.showCancelDelay();
                    // Reached only when the stored value is "3s", "6s" or "9s". The first
                    // character plus "000" gives, for example, "6s" → "6000".
                    String value = preferences.getString("", "").substring(0,1);
                    String delay = value + "000";
                    SelfTimer.getInstance(getMainLooper()).setDelay(delay);
                    SelfTimer.getInstance(getMainLooper()).setListener(countdownListener);
                    SelfTimer.getInstance(getMainLooper()).trigger(true);
                    break;
                }
                case CAMERA_STOP_TIMER: {
                    timerRunning = false;
                    SelfTimer.getInstance(getMainLooper()).cancel();
                    break;
                }
                 case MSG_FACE_FINDER_STATR: {
                    // Runs the delayed restart scheduled by reinitFaceFinder, then clears the
                    // restarting flag.
                    faceFinderHelper.perform(FaceFinderAction.RE_INIT);
                    faceFinderRestarting = false;
                    break;
                }
            }
        }

    };
    Camera camera;
    Camera.Parameters cameraParameters;
    private int displayRotation;
    public CameraPreviewController cameraManager;
    public CameraFunction currentFunction;
    private final int defaultMode = 1;
    private static final int CAMERA_RESET_PARAMETER = 1, CAMERA_STARTUP_OK = 2, CAMERA_RESET = 3,
            CAMERA_PAUSE = 4, CAMERA_RESUME = 5, CAMERA_CONNECT_FAIL = 6, CAMERA_START_TIMER = 7,
            CAMERA_STOP_TIMER = 8, MSG_FACE_FINDER_STATR = 337;


    /**
     * Static, so every instance shares it. openFaceFinder rebinds it to the current activity and
     * camera id before INIT.
     */
    static FaceFinderManager faceFinderHelper = new FaceFinderManager();

    /**
     * Runs on CAMERA_STARTUP_OK after every successful startPreview. It re-enables controls,
     * queues the face finder and arms captureReady after one second.
     */
    public void onPreviewReady() {
        cameraManager.enableControls();
        startFaceFinder();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                captureReady = true;
            }
        }, 1000L);
    }

    public void resetCameraManager() {
        cameraManager.disableControls();
    }

    /**
     * Sent by takePicture, so the face finder stops while a capture is in progress.
     */
    public void pauseCameraManager() {
        cameraManager.onStopPreview();
        stopFaceFinder();
    }

    public void resumeCameraManager() {
        cameraManager.onCameraStopped();
    }

    /**
     * Called from onResume once the camera permission is held, or from the permission callback. It
     * recreates the saver and allocator threads that onPause nulls.
     */
    private void initCameraSession() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Queried on a throwaway thread so storage access stays off the UI thread; the
                // result is not used here.
                CameraStorage.getFreeSpace(CameraActivity.this);
            }
        }).start();
        if (saveThread == null) {
            saveThread = new ImageSaveThread();
        }
        if (uriAllocator == null) {
            uriAllocator = new ImageUriAllocator();
        }

        if (gpuImage != null) {
        }

        isPaused = false;
        // Both conditions keep a second start thread from opening the camera while one is running
        // or a preview is live.
        if (cameraStartThread == null && cameraState == CameraState.PREVIEW_STOPPED) {
            cameraStartThread = new CameraStartThread();
            cameraStartThread.start();
        }
        if (orientationTracker == null) {
            orientationTracker = new OrientationTracker(this);
        }
        orientationTracker.enable();
        shutterButton.setEnabled(true);
        cameraManager.onResume(this);

        currentFunction.onStart();

        // Read after the controller has resumed so startPreview's size choice uses the current
        // setting.
        photoQuality = cameraManager.settingsPanel.getPhotoQuality();

        closeByBroadcast("com.brarara.action.ExitMakeup");
        closeByBroadcast("com.brarara.action.ExitModel");
    }

    /**
     * Tracks device rotation and re-applies the camera display orientation only when the combined
     * angle changes.
     */
    private class OrientationTracker extends OrientationEventListener {
        public OrientationTracker(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN)
                return;
            // Quantizes the raw angle, passing the previous snapped value as well.
            deviceOrientation = CameraUtils.snapOrientation(orientation, deviceOrientation);
            // When the screen is unlocked, display rotation may change. Always
            // calculate the up-to-date orientation.
            int newDisplayOrientation =
                    (deviceOrientation + CameraUtils.getDisplayRotationDegrees(CameraActivity.this)) % 360;
            if (displayRotation != newDisplayOrientation) {
                displayRotation = newDisplayOrientation;
                updateDisplayOrientation();
            }
        }
    }

    /**
     * True when either the boolean extra is set or the string extra equals "true" in any letter
     * case.
     */
    private boolean isFromSystemCamera() {
        if (getIntent() != null && (getIntent().getBooleanExtra("sys_from_camera", false)
                || "true".equalsIgnoreCase(getIntent().getStringExtra("from_sys_camera")))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only when the touchscreen-photo preference is on. A 3s/6s/9s timer value starts the
     * countdown; otherwise an idle back camera focuses before shooting, and any other idle camera
     * shoots at once.
     */
    private void onTouchShutter() {
        if (preferences != null
                && preferences.getBoolean("key_touchscreenPhoto_state", false)) {
            if (camera != null && (preferences != null && (preferences.getString("", "").equals("3s") || preferences.getString("", "").equals("6s") || preferences.getString("", "").equals("9s")))) {
                mainHandler.sendEmptyMessage(CAMERA_START_TIMER);
            } else if (isBackCamera() && cameraState == CameraState.IDLE && camera != null) {
                setCameraState(CameraState.FOCUSING);
                camera.autoFocus(autoFocusCallback);
            } else if (cameraState == CameraState.IDLE && camera != null) {
                takePicture();
            }
        }
    }

    /**
     * Forwards the redirect, module and package extras to the gallery. This activity finishes only
     * when "is_finish" is explicitly true.
     */
    private void openGallery() {
        boolean isFinish = getIntent().getBooleanExtra("is_finish", false);
        Intent intent = new Intent(this, Gallery.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (hasGotoPath()) {
            // Defaults to true here, while the finish check above defaults to false.
            intent.putExtra("is_finish", getIntent().getBooleanExtra("is_finish", true));
            intent.putExtra("goto_path", getIntent().getStringExtra("goto_path"));
            intent.putExtra("goto_packname", getIntent().getStringExtra("goto_packname"));
        }
        if (getIntent().getIntExtra("makeup_module", -1) != -1) {
            intent.putExtra("makeup_module", getIntent().getIntExtra("makeup_module", 1));
        }
        String current_packname = getIntent().getStringExtra("key_current_packname");
        if (current_packname != null) {
            intent.putExtra("key_current_packname", current_packname);
        }
        this.startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    /**
     * Flash is applied only for the back camera, or the front one when front flash is configured,
     * and never in self mode. It is written into the parameters only and committed later.
     */
    private void applyFlashMode() {
        if (cameraParameters != null && cameraManager != null) {
            String flash = cameraManager.getFlashTag();
            if (flash != null && (isBackCamera() || CameraConfig.openFontFlash.getValue().booleanValue())
                    && !currentFunction.isSelfMode()) {
                cameraParameters.setFlashMode(flash);
            }
        }
    }

    // Some boards need a fixed brightness value
    private void applyBrightness() {
        try {
            String board = Build.BOARD;
            // Board names starting with "sp" in any letter case get a fixed 3 and skip the
            // configured value. If reading the board throws, the configured value is used.
            if (!TextUtils.isEmpty(board) && board.toLowerCase().startsWith("sp")) {
                cameraParameters.set("brightness", 3);
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        cameraParameters.set("brightness", CameraConfig.brightnessSetup.getValue());
    }

    private void updateDisplayOrientation() {
        if (camera != null) {
            try {
                // cameraFacing actually holds display rotation degrees. surfaceChanged compares
                // against it to detect a rotation change.
                cameraFacing = CameraUtils.getDisplayRotationDegrees(this);
                // Any exception from computing or applying the rotation is swallowed, which leaves
                // the previous orientation in place.
                displayOrientation = CameraUtils.computeCameraRotation(cameraFacing, cameraId);
                camera.setDisplayOrientation(displayOrientation);
            } catch(NullPointerException e) {

            } catch(Exception e) {

            }
        }
    }

    /**
     * Switches only when there is more than one camera and the front one is active.
     */
    public void autoSwitchCamera() {
        if (CameraSupport.getCameraCount() > 1 && getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            switchCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    private boolean isBackCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Plays a raw resource through an android.resource URI. prepare() is synchronous, so
     * onPrepared fires and starts playback, and onCompletion resets the player so the next
     * playSound can set a new source.
     */
    class TimerSoundPlayer implements MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener {
        private Context context;
        private MediaPlayer player = null;
        private String resourceBase;
        private boolean prepared = false;

        TimerSoundPlayer(Context context, String packageName) {
            this.context = context;
            // The resource id is appended numerically, for example ".../" + resId.
            resourceBase = "android.resource://" + packageName + "/";
            try {
                player = new MediaPlayer();
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(this);
            } catch (Exception e) {
            }
        }

        private void playSound(int resId) {
            if (player != null) {
                try {
                    // reset() is needed before setDataSource because the player may still hold the
                    // previous source.
                    player.reset();
                    player.setDataSource(context, Uri.parse(resourceBase + resId));
                    player.prepare();
                } catch (IllegalArgumentException e) {
                } catch (SecurityException e) {
                } catch (IllegalStateException e) {
                } catch (IOException e) {
                }
            }
        }

        public void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }

        public void stopSound() {
            if (player != null) {
                player.stop();
            }
        }


        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.stop();
            mp.reset();
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    }

    public TimerSoundPlayer timerSoundPlayer;

    /**
     * Stops before releasing. An IllegalStateException from stopping a player that never started
     * is ignored.
     */
    private void releaseTimerSound() {
        try {
            if (timerSoundPlayer != null) {
                timerSoundPlayer.stopSound();
                timerSoundPlayer.release();
                timerSoundPlayer = null;
            }
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Marks the session paused so picture and face callbacks bail out. It then drops queued
     * handler work so no CAMERA_STARTUP_OK arrives late, and waits for the start thread before the
     * camera it may have opened is released.
     */
    private void stopAndRelease() {
        isPaused = true;
        faceHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        cancelCameraStartUp();
        stopPreview(false);
        closeCamera();
    }

    /**
     * Retries once after 200 ms when the first open throws RuntimeException. A second failure
     * propagates to the caller, and an interrupt during the sleep returns null.
     */
    public static Camera openCamera(Activity activity, int cameraId) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            try {
                Thread.sleep(200);
                camera = Camera.open(cameraId);

            } catch (InterruptedException e1) {
                e1.printStackTrace();

            }
        } catch (NoSuchMethodError e) {
            throw new RuntimeException("openCamera failed", e);
        }
        return camera;
    }

    /**
     * Inserts a media-store row named fname with the current time as date taken. Returns null if
     * the insert throws.
     */
    private Uri createImageUri(byte[] jpegData, int orientation, Location loc, int width,
            int height, String fname) {
        Uri result = null;
        try {
            long dateTaken = System.currentTimeMillis();
            result = CameraUtils.insertImage(getContentResolver(), fname, dateTaken, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Clones the launching intent so its extras reach the viewer, then retargets it to the gallery
     * as an ACTION_VIEW of the JPEG.
     */
    private void openImagePreview(Uri uri) {
        if (uri == null)
            return;
        Intent intent = (Intent) getIntent().clone();
        intent.setClassName(getPackageName(), "com.brarara.albumsdk.app.Gallery");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("key_come_from_preview", true);
        intent.setDataAndType(uri, "image/jpeg").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String current_packname = getIntent().getStringExtra("key_current_packname");
        if (current_packname != null) {
            intent.putExtra("key_current_packname", current_packname);
        }
        CameraActivity.this.startActivity(intent);
        System.gc();
        if (getIntent().getBooleanExtra("is_finish", false)) {
            CameraActivity.this.finish();
        }
    }

    /**
     * Any failure closes the camera and rethrows as RuntimeException. startPreview catches that
     * and shows the connect-failure dialog.
     */
    private void setPreviewDisplay(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (Throwable ex) {
            closeCamera();
            throw new RuntimeException("setPreviewDisplay failed", ex);
        }
    }

    /**
     * faceCount is updated by notifyAge.
     */
    public boolean hasFaces() {
        return faceCount > 0;
    }

    public void stopSelfieHelper() {
        if (selfieHelper != null) {
            selfieHelper.stopTimer();
        }
    }

    /**
     * Creates the prompter lazily on first use.
     */
    public void startSelfieHelper() {
        if (selfieHelper != null) {
            selfieHelper.startPrompts();
        } else {
            selfieHelper = new SelfVoicePrompter(this);
            selfieHelper.startPrompts();
        }
    }

    public void releaseSelfieHelper() {
        if (selfieHelper != null) {
            selfieHelper = null;
        }
    }

    /**
     * Captures the view's drawing cache and merges it into the picture at the view's screen
     * position relative to the preview frame. On an error or OutOfMemoryError the bitmap received
     * so far is returned, and the cache bitmap is recycled in every case.
     */
    public Bitmap applyOverlay(Bitmap original, int targetWidth, int targetHeight, int orientation,
            View view) {
        Bitmap overlay = null;
        try {
            if (view != null) {
                view.setDrawingCacheEnabled(true);
                overlay = view.getDrawingCache();
                original = CameraUtils.overlayBitmap(original, overlay,
                        CameraUtils.getGlobalVisibleRect(view),
                        CameraUtils.getGlobalVisibleRect(getPreviewLayout()), orientation);
                view.setDrawingCacheEnabled(false);
            }
        } catch (OutOfMemoryError ex) {

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (overlay != null && !overlay.isRecycled()) {
                overlay.recycle();
            }

        }
        return original;
    }

    /**
     * Shoots whether or not focus succeeded; the focused flag is not examined.
     */
    private final class AutoFocusListener implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean focused, Camera camera) {
            setCameraState(CameraState.IDLE);
            if (cameraState == CameraState.IDLE) {
                takePicture();
            }
        }
    }

    /**
     * Drops the frame when paused, when the saver is stopping, or when the JPEG is under 1024
     * bytes. Otherwise it queues the save and opens the viewer on the pre-allocated URI.
     */
    private void handlePictureTaken(byte[] jpegData, Camera camera, Location location) {
        if (isPaused || (saveThread != null && saveThread.stopRequested)) {
            LoadingDialog.dismiss();
            return;
        }
        if (jpegData == null || jpegData.length < 1024) {
            LoadingDialog.dismiss();
            return;
        }
        Camera.Size size = cameraParameters.getPictureSize();
        Log.e(TAG, "onPictureTaken mOrientation=" + deviceOrientation);
        int orientation =
                ExifHelper.getJpegOrientation(jpegData, deviceOrientation, cameraId);
        int width;
        int height;
        // Example: a 4000x3000 size with rotation 90 and EXIF orientation 0 gives 90 % 180 ≠ 0, so
        // width is 3000 and height is 4000.
        if ((pictureRotation + orientation) % 180 == 0) {
            width = size.width;
            height = size.height;
        } else {
            width = size.height;
            height = size.width;
        }
        Log.e(TAG, "orientation=" + orientation);
        savedOrientation = orientation;
        savedWidth = width;
        savedHeight = height;
        savedLocation = location;
        // Blocks until the allocator thread finishes the insert that takePicture started with
        // prepare.
        Uri uri = uriAllocator.takeUri();
        String fname = uriAllocator.getFileName();
        saveThread.enqueue(jpegData, uri, fname, location, width, height, orientation,
                cameraId);
        // The viewer opens right away while the file may still be in the save queue.
        openImagePreview(uri);
    }


    /**
     * Rejects calls within gapMillis of the last accepted one. Rejected calls do not move the
     * base. With a 250 ms gap, an accepted call at t=1000 blocks one at 1200 and accepts one at
     * 1260, which becomes the new base. A zero or negative difference is accepted.
     */
    public static boolean isTooSoon(long gapMillis) {
        long thisTime = System.currentTimeMillis();
        long timeFromLast = thisTime - lastThrottleTime;
        boolean result;
        if (0 < timeFromLast && timeFromLast < gapMillis) {
            result = true;
        } else {
            lastThrottleTime = thisTime;
            result = false;
        }
        return result;
    }

    byte[] lastPreviewFrame = null;
    public boolean faceFinderActive = false;
    public boolean faceFinderVisible = false;
    static public boolean faceFinderRestarting = false;
    FaceFinderAction faceFinderState = FaceFinderAction.INIT;

    private final int msgFaceOpen = 333;
    private final int msgFaceData = 334;
    private final int msgFaceClose = 335;
    private final int msgFace336 = 336;
    private final int msgFaceSize = 337;
    private final int msgFace338 = 338;
    private final int msgFace339 = 339;

    /**
     * Does nothing while preview is stopped or the camera is missing. A RuntimeException from
     * getParameters, for example on a released camera, also ends it quietly. INIT must run before
     * ADD_VIEW.
     */
    private void openFaceFinder(FaceFinderAction action) {
        LogUtil.debug(TAG, "faceFilerOpen");
        faceFinderRestarting = false;
        cameraManager.clearMarkAge();
        try {
            if (cameraState == CameraState.PREVIEW_STOPPED || camera == null
                    || camera.getParameters() == null) {
                return;
            } else {
                faceFinderVisible = true;
                faceFinderHelper.setActivity(CameraActivity.this);
                faceFinderHelper.setCameraId(getCameraId());
                faceFinderHelper.perform(FaceFinderAction.INIT);
                faceFinderHelper.perform(FaceFinderAction.ADD_VIEW);
            }
        } catch (RuntimeException e) {
            return;
        }
        
    }

    /**
     * Runs on the UI thread. Preview frames reach the face finder as msgFaceData messages carrying
     * the frame bytes.
     */
    private Handler faceHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case msgFaceOpen:
                    LogUtil.debug(TAG, "FACE_FILER_OPEN");
                    openFaceFinder(faceFinderState);
                    break;
                case msgFaceSize:
                    LogUtil.debug(TAG, "FACE_FILER_SIZE_CHANGE");
                    reinitFaceFinder(faceFinderState);
                    break;
                case msgFaceData:
                    updateFaceFinder(faceFinderState, (byte[]) msg.obj);
                    break;
                case msgFaceClose:
                    LogUtil.debug(TAG, "FACE_FILER_CLOSE");
                    closeFaceFinder(faceFinderState);
                    break;
            }
        }
    };

    private void updateFaceFinder(FaceFinderAction action, byte[] data) {
        faceFinderHelper.setFrameData(data);
        faceFinderHelper.perform(FaceFinderAction.UPDATE);
    }

    /**
     * Always tears the finder down and returns the controller to its shutter-ready state, whatever
     * the action argument.
     */
    private void closeFaceFinder(FaceFinderAction action) {

        LogUtil.debug(TAG, "fcaeFilerClose");
        faceFinderRestarting = false;
        faceFinderVisible = false;
        cameraManager.onShutterReady();
        faceFinderHelper.perform(FaceFinderAction.DISTORY);
    }

    /**
     * Debounces layout changes: each call removes the pending restart, so only the last change
     * within 1.2 s triggers RE_INIT. Changes at 0 ms and 500 ms give one RE_INIT at 1700 ms.
     */
    private void reinitFaceFinder(FaceFinderAction action) {
        LogUtil.debug(TAG, "fcaeFilerReInit");
        getPreviewLayout().requestLayout();
        faceFinderRestarting = true;
        mainHandler.removeMessages(MSG_FACE_FINDER_STATR);
        mainHandler.sendEmptyMessageDelayed(MSG_FACE_FINDER_STATR, 1200L);
    }

    /**
     * Posts every frame while the finder is active and the current function allows it. The message
     * holds the same byte array that onPreviewFrame hands back to the camera.
     */
    public void sendFaceFrame(byte[] data) {
        if (currentFunction.isAvailable() && faceFinderActive) {
            Message msg = faceHandler.obtainMessage(msgFaceData);
            msg.arg1 = msgFaceData;
            msg.obj = data;
            faceHandler.sendMessage(msg);
        }
    }

    private static class ImageSaveRequest {
        byte[] jpegData;
        Uri uri;
        String fileName;
        Location location;
        int width;
        int height;
        int orientation;
        int cameraId;
    }

    /**
     * Bounded producer/consumer queue that uses the thread object itself as the monitor. The head
     * item is removed only after its save completes, so an empty queue means no save is in
     * progress.
     */
    private class ImageSaveThread extends Thread {
        private final ArrayList<ImageSaveRequest> pendingSaves =
                new ArrayList<ImageSaveRequest>();
        private boolean stopRequested;

        public ImageSaveThread() {
            // Starts in its constructor, so each new instance is immediately running.
            start();
        }

        /**
         * Waits in 2-second slices until the queue is empty. run() notifies whenever it finds the
         * queue empty.
         */
        public void waitForQueue() {
            synchronized (ImageSaveThread.this) {
                while (!pendingSaves.isEmpty()) {
                    try {
                        ImageSaveThread.this.wait(2000);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }

        /**
         * Copies the location so later changes to the caller's object do not reach the saver.
         * Blocks the caller, the picture callback on the UI thread, while five requests are
         * pending.
         */
        public void enqueue(byte[] jpegData, Uri uri, String fileName, Location location,
                int width, int height, int orientation, int cameraId) {
            ImageSaveRequest r = new ImageSaveRequest();
            r.jpegData = jpegData;
            r.uri = uri;
            r.fileName = fileName;
            r.location = location != null ? new Location(location) : null;
            r.width = width;
            r.height = height;
            r.orientation = orientation;
            r.cameraId = cameraId;
            synchronized (ImageSaveThread.this) {
                while (pendingSaves.size() >= 5) {
                    try {
                        ImageSaveThread.this.wait();
                    } catch (InterruptedException ex) {
                    }
                }
                pendingSaves.add(r);
                ImageSaveThread.this.notifyAll(); // Tell saver thread
                                                  // there is progress.
            }
        }

        /**
         * Drains first, so the stop flag is set only after every queued image is written. It then
         * wakes the thread and waits for it to exit.
         */
        public void stopThread() {
            waitForQueue();
            synchronized (ImageSaveThread.this) {
                stopRequested = true;
                ImageSaveThread.this.notifyAll();
            }
            try {
                ImageSaveThread.this.join();
            } catch (InterruptedException ex) {
            }
        }

        /**
         * Decodes a bitmap only when the front-camera flip applies or an overlay is selected;
         * otherwise the raw JPEG bytes are stored.
         */
        public void saveImage(byte[] jpegData, Uri uri, String fileName, Location location,
                int width, int height, int orientation, int cameraId) {
            Bitmap bitmap = null;
            boolean invert = false;
            if (CameraConfig.frontCameraFlip.getValue().booleanValue() && cameraId == 1) {
                bitmap = CameraUtils.decodeBitmapRotated(jpegData, orientation, 0);
                invert = true;
            }
            if (gpuImage != null) {
            }
            if (cameraManager.isMarkAgeSelected()) {
                if (bitmap == null) {
                    bitmap = CameraUtils.decodeBitmap(jpegData);
                }
                bitmap =
                        applyOverlay(bitmap, width, height, orientation,
                                cameraManager.getMarkAgeIndicator());
                // If both overlays are selected, the second one is therefore drawn with
                // orientation 0.
                orientation = 0;
            }

            if (cameraManager.isMarkSexSelected()) {
                if (bitmap == null) {
                    bitmap = CameraUtils.decodeBitmap(jpegData);
                }
                bitmap =
                        applyOverlay(bitmap, width, height, orientation,
                                cameraManager.getMarkSexIndicator());
                orientation = 0;
            }

            boolean saved = CameraStorage.saveImage(activeContext.getContentResolver(), uri,
                    fileName, location, orientation, jpegData, width, height, invert, bitmap);

            // On success the broadcast carries the latest face age and gender. On failure the row
            // pre-inserted by the allocator is deleted.
            if (saved) {
                CameraUtils
                .sendNewPictureBroadcast(activeContext, uri, "user", faceAge, faceGender);
            } else {
                CameraStorage.deleteImage(activeContext.getContentResolver(), uri);
            }
        }

        /**
         * Exits only when the queue is empty and a stop was requested, so pending requests are
         * always saved before the thread ends.
         */
        @Override
        public void run() {
            while (true) {
                ImageSaveRequest r;
                synchronized (ImageSaveThread.this) {
                    if (pendingSaves.isEmpty()) {
                        ImageSaveThread.this.notifyAll();
                        if (stopRequested) {
                            return;
                        }
                        try {
                            ImageSaveThread.this.wait();
                        } catch (InterruptedException ex) {
                        }
                        continue;
                    }
                    // Peeks without removing; removal happens after saveImage.
                    r = pendingSaves.isEmpty() ? null : pendingSaves.get(0);
                    if (r == null) {
                        continue;
                    }
                }
                saveImage(r.jpegData, r.uri, r.fileName, r.location, r.width, r.height,
                        r.orientation, r.cameraId);
                synchronized (ImageSaveThread.this) {
                    pendingSaves.remove(0);
                    ImageSaveThread.this.notifyAll();
                }
            }
        }
    }

    /**
     * Inserts the media-store row for the next picture in the background while the camera
     * captures. Any URI left untaken is deleted before the next allocation and on finish.
     */
    private static class ImageUriAllocator extends Thread {
        private Uri pendingUri;
        private boolean uriPending;
        private ContentResolver resolver;
        private long captureTime;
        private int width;
        private int height;
        private String fileName;
        private boolean finished;

        public ImageUriAllocator() {
            start();
        }

        private void allocateUri() {
            fileName = CameraUtils.formatTimestampName(captureTime);
            pendingUri =
                    CameraStorage.insertImage(resolver, fileName, captureTime, width, height);
        }

        private void releaseUri() {
            if (pendingUri != null) {
                CameraStorage.deleteImage(resolver, pendingUri);
                pendingUri = null;
            }
        }

        /**
         * Waits out a pending allocation, then hands the URI over and clears the field so
         * releaseUri will not delete it.
         */
        public synchronized Uri takeUri() {
            while (uriPending) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                }
            }
            Uri result = pendingUri;
            pendingUri = null;
            return result;
        }

        /**
         * The net effect swaps the dimensions for 90 and 270 degrees. For example, 4000x3000 at 90
         * is stored as width 3000 and height 4000, and at 0 it stays 4000x3000.
         */
        public synchronized void prepare(ContentResolver resolver, long time, int width,
                int height, int orientation) {
            if (orientation % 180 == 0) {
                int swapTmp = width;
                width = height;
                height = swapTmp;
            }
            // Setting this flag before notifyAll is what makes run() allocate and takeUri() wait.
            uriPending = true;
            this.resolver = resolver;
            captureTime = time;
            this.width = height;
            this.height = width;
            notifyAll();
        }

        public synchronized String getFileName() {
            return fileName;
        }

        public synchronized void finish() {
            finished = true;
            notifyAll();
        }

        @Override
        public synchronized void run() {
            while (!finished) {
                if (!uriPending) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                    }
                    continue;
                }
                // Deletes a URI from an earlier prepare that nobody took, so each capture leaves
                // at most one pending row.
                releaseUri();
                allocateUri();
                uriPending = false;
                notifyAll();
            }
            releaseUri();
        }

    }

    private final class EmptyRawPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    }

    private final class EmptyJpegPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    }

    private final class EmptyShutterCallback implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
        }
    }

    /**
     * startPreview moves to IDLE, autofocus to FOCUSING and back to IDLE, takePicture to
     * SNAPSHOT_IN_PROGRESS, switchCamera to SWITCHING_CAMERA, and stopPreview and closeCamera to
     * PREVIEW_STOPPED.
     */
    private enum CameraState {
        PREVIEW_STOPPED,
        IDLE,
        FOCUSING,
        SNAPSHOT_IN_PROGRESS,
        SWITCHING_CAMERA
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * CameraSupport returning -1 keeps the current id.
     */
    public int getDefaultCameraId() {
        int camera2 = CameraSupport.getCameraId();
        if (camera2 == -1) {
            camera2 = cameraId;
        }
        return camera2;
    }

    public int getFunctionMode() {
        return currentFunction.getMode();
    }

    /**
     * Throttled through the shared isTooSoon timestamp to at most one update per 250 ms. Skipped
     * while the mark popup shows or a countdown runs. The stored values feed hasFaces and the
     * picture broadcasts.
     */
    @Override
    public void notifyAge(int age, int count, int gender) {
        if (isTooSoon(250)) {
            return;
        }
        if (cameraManager != null && cameraManager.isMarkAgePopupShowing()) {
            return;
        }
        if (timerRunning)
            return;
        this.faceAge = age;
        this.faceCount = count;
        this.faceGender = gender;
        if (cameraManager != null) {
            cameraManager.updateMarkIndicators(age, count, gender);
        }
    }

    @Override
    public void notifyHasSelf(int status, int[] rect) {
        // Mode 5 is the one onValueChanged assigns to SelfFunction.
        if (currentFunction.getMode() == 5) {
            if (selfieHelper == null) {
                selfieHelper = new SelfVoicePrompter(this);
            }
            selfieHelper.setFaceRect(status, rect);
        }
    }

    @Override
    public void notifyHasSmile(int result) {
        // Mode 3 is SmileFunction; a score above 40 makes it send its stop message.
        if (result > 40 && currentFunction.getMode() == 3) {
            currentFunction.sendStopMessage();
        }
    }

    /**
     * Routes through onClick exactly as a tap on the shutter would.
     */
    public void triggerShutter() {
        if (shutterButton != null) {
            shutterButton.performClick();
        }
    }

    private int faceCount = 0;
    private int faceGender = -1;
    private int faceAge = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Panels are closed before any button is handled.
        cameraManager.closeAllPanels();
        if (id == CameraUtils.getViewId(this, "gycamera_id_btn_shutter")) {
            if (camera != null && (preferences != null && (preferences.getString("", "").equals("3s") || preferences.getString("", "").equals("6s") || preferences.getString("", "").equals("9s")))) {
                mainHandler.sendEmptyMessage(CAMERA_START_TIMER);
            } else if (!isBackCamera() && CameraSupport.getCameraId() <= -1
                    || cameraState != CameraState.IDLE || camera == null) {
                if (!CameraUtils.isRapidRepeat() && (cameraState == CameraState.IDLE && camera != null)) {
                    takePicture();
                }
            } else {
                // Focus-then-shoot path. If autoFocus throws, focus is cancelled and the state
                // returns to IDLE so the next press works.
                try {
                    setCameraState(CameraState.FOCUSING);
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    camera.cancelAutoFocus();
                    setCameraState(CameraState.IDLE);
                }
            }
        } else if (captureReady && id == CameraUtils.getViewId(this, "gycamera_id_btn_cancel")) {
            // Redirected launches and blocked channels just cancel and exit. Otherwise the system
            // camera is launched unless this launch came from it.
            if (CameraUtils.containsBlockedChannel(activeContext) || hasGotoPath()) {
                this.setResult(RESULT_CANCELED);
                exitCamera();
            } else {
                try {
                    if (!isFromSystemCamera()) {
                        Log.i("GYCamera", "startSystemCamera");
                        CameraUtils.startSystemCamera(activeContext);
                    }
                    exitCamera();
                } catch (ActivityNotFoundException ex) {
                    this.setResult(RESULT_CANCELED);
                    exitCamera();
                }
            }
        } else if (!CameraUtils.isWithinInterval(300)
                && id == CameraUtils.getViewId(this, "gycamera_id_btn_switchcamera")
                && cameraState == CameraState.IDLE) {
            toggleCamera();
        } else if (id == CameraUtils.getViewId(this, "gycamera_id_btn_gallery")
                && cameraState == CameraState.IDLE) {
            // With a redirect path the gallery gets the forwarded extras; otherwise the
            // controller's latest picture is opened in the viewer.
            if (hasGotoPath()) {
                openGallery();
            } else {
                openImagePreview(cameraManager.getGalleryUri());
            }
        } else if (v.getId() == ResourceUtil.getViewId(this, "gycamera_touchscren")) {
            onTouchShutter();
        } else if (v.getId() == CameraUtils.getViewId(this, "gycamera_id_btn_cancel_delay")) {
            mainHandler.sendEmptyMessage(CAMERA_STOP_TIMER);
        }
    }

    public boolean hasGotoPath() {
        String path = getIntent().getStringExtra("goto_path");
        return (path != null);
    }

    public void toggleCamera() {
        // -1 tells switchCamera to flip between front and back.
        switchCamera(-1);
    }

    /**
     * -1 until the orientation tracker reports a usable angle.
     */
    int deviceOrientation = -1;
    /**
     * Set by takePicture and kept non-negative there.
     */
    private int pictureRotation;
    private String focusMode = "auto";

    void updatePreviewLayout() {
        Camera.Size pictureSize = cameraParameters.getPictureSize();
        cameraManager.getPreviewFrame().setPreviewSize(displayMetrics.widthPixels,
                displayMetrics.heightPixels);
        cameraManager.getPreviewFrame().setFullScreen(
                CameraConfig.fullScreenPreview.getValue().booleanValue() ? true : preferSmallPictures);
        // Example: a 4000x3000 picture size gives an aspect ratio of 4000/3000 ≈ 1.333.
        cameraManager.getPreviewFrame().setAspectRatio(pictureSize.width / (double) pictureSize.height);
    }


    /**
     * Runs on the start thread or, from switchCamera and surfaceChanged, on the UI thread. The
     * layout update is therefore posted to the UI thread. Any RuntimeException shows the
     * connect-failure dialog and leaves the state unchanged.
     */
    public void startPreview() {
        try {
            if (cameraState != CameraState.IDLE) {
                updateDisplayOrientation();
                setPreviewDisplay(surfaceHolder);
                photoQuality = cameraManager.settingsPanel.getPhotoQuality();
                // The picture size must be chosen first because the preview size is matched to its
                // aspect ratio.
                chooseOptimalPictureSize(cameraParameters, photoQuality);
                chooseOptimalPreviewSize(this, cameraParameters, cameraId);
                applyBrightness();
                applyFocusMode();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        updatePreviewLayout();
                    }
                });
                camera.setDisplayOrientation(displayOrientation);
                camera.setPreviewCallback(this);
                camera.startPreview();
                cameraState = CameraState.IDLE;
                // Triggers onPreviewReady on the UI thread.
                mainHandler.sendEmptyMessage(CAMERA_STARTUP_OK);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e(TAG, "startPreview failed=" + e.getMessage());
            CameraUtils.showOpenCameraFailDialog(CameraActivity.this, CameraUtils.getStringId(getBaseContext(), "gycamera_cannot_connect_camera"));
        }
    }

    /**
     * Writes into the cameraParameters field; callers pass that same object. Nothing reaches the
     * camera until a later setParameters.
     */
    public void applyJpegQuality(Camera.Parameters parameters,int quality) {
        String qualityTag = "normal";
        if (quality == 1) {
            qualityTag = "fine";
        } else if (quality == 2) {
            qualityTag = "superfine";
        }
        cameraParameters.set("jpeg-quality",
                CameraUtils.JpegQualityMappings.getJpegQuality(qualityTag));
    }

    /**
     * join() blocks the caller until the start thread finishes any open or preview in progress.
     * The field is cleared in finally even if the wait is interrupted.
     */
    void cancelCameraStartUp() {
        try {
            if (cameraStartThread != null) {
                Log.e(TAG, "mCameraStartUpThread.cancel()=" + cameraStartThread.getId());
                cameraStartThread.cancel();
                cameraStartThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            cameraStartThread = null;
        }
    }

    /**
     * The preview callback is removed before release so no frame arrives for a released camera. If
     * release throws, the activity finishes.
     */
    void closeCamera() {
        Log.i("GYCamera", "closeCamera begin");
        try {
            if (camera != null) {
                Log.i("GYCamera", "setPreviewCallback null");
                camera.setPreviewCallback(null);
                camera.release();
                Log.i("GYCamera", "closeCamera");
                camera = null;
                cameraState = CameraState.PREVIEW_STOPPED;
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            if (!isFinishing()) {
                this.finish();
            }
        }
    }

    /**
     * Both arguments are ignored; the cameraId and cameraParameters fields are passed instead.
     */
    public void applyCameraParameters(int photoQuality, Camera.Parameters parameters) {
        cameraManager.setCameraParams(cameraId, cameraParameters);
    }

    /**
     * Runs only when the beauty bar is shown and the camera is idle. The settings go to the camera
     * helpers and are mirrored into the parameters and committed. Every exception is swallowed.
     */
    public void applyBeautyParams(boolean isOpen, int skinSmoothness, int skinBrightness) {
        try {
            if (!CameraConfig.hideBeautyBar.getValue().booleanValue() && cameraState == CameraState.IDLE) {
                CameraUtils.setBeautySmooth(camera, skinSmoothness);
                CameraUtils.setBeautyWhitening(camera, skinBrightness);
                CameraUtils.startBeauty(camera, isOpen);
                if (cameraParameters != null) {
                    cameraParameters.set("gyBeautyEnable", isOpen ? 1 : 0);
                    cameraParameters.set("gyBeautySmooth", skinSmoothness);
                    cameraParameters.set("gyBeautyWhitening", skinBrightness);
                    camera.setParameters(cameraParameters);
                }
            }
        } catch (RuntimeException e) {
            return;
        } catch (Exception e) {
            return;
        }
    }

    void chooseOptimalPreviewSize(Activity currentActivity, Camera.Parameters parameters,
            int photoQuality) {
        Camera.Size pictureSize;
        Camera.Size optimalSize;
        // Candidate preview sizes come from CameraUtils.filterSizesByHeight with a limit of 1080.
        List<Camera.Size> sizes = CameraUtils.filterSizesByHeight(parameters.getSupportedPreviewSizes(), 1080);
        pictureSize = parameters.getPictureSize();
        optimalSize = CameraUtils.getOptimalPreviewSize(currentActivity, sizes, pictureSize.width
                / (double) pictureSize.height);
        if (preferSmallPictures) {
            Point screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
            double SCREEN_ASPECT_RATIO_STD = 16 / 9.0;
            final double PREVIEW_TOLERANCE = 0.14d;
            // Checks whether height/width is within 0.14 of 16:9. A 1080x1920 screen gives 1.778,
            // a difference of 0, so it counts; a 720x1440 screen gives 2.0, a difference of 0.222,
            // so it does not.
            boolean isScreenWideRatio =
                    Math.abs(screenSize.y / (double) screenSize.x - SCREEN_ASPECT_RATIO_STD) <= PREVIEW_TOLERANCE;
            if (isScreenWideRatio) {

                int WIDTH_STD = 960;
                int HEIGHT_STD = 540;
                Camera.Size bufferSize;
                // On such screens the first listed 960x540 or 1280x720 size replaces the
                // ratio-matched choice.
                for (int i = 0; i < sizes.size(); i++) {
                    bufferSize = sizes.get(i);
                    if ((bufferSize.width == WIDTH_STD && bufferSize.height == HEIGHT_STD)
                            || (bufferSize.width == 1280 && bufferSize.height == 720)) {
                        optimalSize = bufferSize;
                        break;
                    }
                }
            }
        }
        Point originalSize = CameraUtils.toPoint(cameraParameters.getPreviewSize());
        if (!originalSize.equals(optimalSize)) {
            cameraParameters.setPreviewSize(optimalSize.width, optimalSize.height);
        }
        Log.e(TAG, "original.width=" + originalSize.x + ",original.height=" + originalSize.y);
        Log.e(TAG, "optimalSize.width=" + optimalSize.width + ",optimalSize.height="
                + optimalSize.height);
    }

    /**
     * Builds two picture-size lists via filterByAspectRatio, with flag true and with false, each
     * adjusted by PreviewPolicy. preferSmallPictures selects the list, and when that list is empty
     * the other is used and the flag flips to match.
     */
    public void chooseOptimalPictureSize(Camera.Parameters parameters, int photoQuality) {
        List<Point> pointList;
        List<Point> smallList;
        pointList =
                CameraUtils.filterByAspectRatio(
                        CameraUtils.toPointList(parameters.getSupportedPictureSizes()), this, true);
        pointList = PreviewPolicy.getInstance(this).adjustPoints(pointList);
        smallList =
                CameraUtils.filterByAspectRatio(
                        CameraUtils.toPointList(parameters.getSupportedPictureSizes()), this, false);
        smallList = PreviewPolicy.getInstance(this).adjustPoints(smallList);
        if (!preferSmallPictures) {
            if (smallList.size() == 0) {
                smallList = pointList;
                preferSmallPictures = true;
            }
        } else {
            if (pointList.size() == 0) {
                preferSmallPictures = false;
            } else {
                smallList = pointList;
            }
        }

        // Sorted with CameraUtils.AreaComparator; "first" and "last" below refer to that order.
        Collections.sort(smallList, new CameraUtils.AreaComparator());
        Point whThreshold = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int pixelThreshold = whThreshold.x * whThreshold.y;
        int maxResPos = 0;
        int idx = -1;
        // Finds the first size whose pixel count reaches the screen's. A 1080x1920 screen needs
        // 2,073,600 pixels.
        for (int i = 0; i < smallList.size(); i++) {
            Point point = smallList.get(i);
            int PixelsCount = point.x * point.y;
            if (PixelsCount >= pixelThreshold) {
                maxResPos = i;
                idx = maxResPos;
                break;
            }
        }
        Point pictureSize = smallList.get(maxResPos);
        if (photoQuality == 1) {
            // Quality 1 picks halfway from that index to the end. With 9 sizes and a first
            // adequate index of 2, that is 2 + (8 − 2) / 2 = 5.
            int maxResPos2 = maxResPos + (((smallList.size() - 1) - maxResPos) / 2);
            if (maxResPos2 < 0 || maxResPos2 >= smallList.size()) {
                maxResPos2 = smallList.size() / 2;
            }
            pictureSize = smallList.get(maxResPos2);
        } else if (photoQuality == 2) {
            pictureSize = smallList.get(smallList.size() - 1);
        }
        // When no size reaches the screen's pixel count, every quality takes the last entry.
        if (idx == -1 && photoQuality != 2) {
            pictureSize = smallList.get(smallList.size() - 1);
        }
        cameraParameters.setPictureSize(pictureSize.x, pictureSize.y);
        Log.e(TAG, "pictureSize.width=" + pictureSize.x + " pictureSize.height=" + pictureSize.y);
    }

    @Override
    public void onLabelChanged(String flash) {
        if (isIdle()) {
            cameraParameters.setFlashMode(flash);
            applyFocusMode();
        }
    }

    void setCameraState(CameraState state) {
        cameraState = state;
    }

    /**
     * -1 flips between back and front; any other value selects that id. Queued main-thread work,
     * including a pending captureReady arm, is dropped. The camera is reopened synchronously on
     * the calling thread, and failure posts CAMERA_CONNECT_FAIL.
     */
    public void switchCamera(int cameraId2) {
        if (cameraId2 == -1) {
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        } else {
            cameraId = cameraId2;
        }
        cameraManager.resetPanels();
        mainHandler.removeCallbacksAndMessages(null);
        cameraState = CameraState.SWITCHING_CAMERA;
        stopPreview(true);
        closeCamera();
        try {
            camera = openCamera(this, cameraId);
            cameraParameters = camera.getParameters();
            cameraManager.setCameraParams(cameraId, cameraParameters);
            startPreview();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            mainHandler.sendEmptyMessage(CAMERA_CONNECT_FAIL);
        }
    }

    /**
     * Stop preview and clean view containers.
     */
    void stopPreview(boolean switchCamera) {
        Log.i("GYCamera", "stopPreview begin=" + cameraState);
        if (camera != null && cameraState != CameraState.PREVIEW_STOPPED) {
            captureReady = false;
            stopFaceFinder();
            if (cameraState == CameraState.FOCUSING) {
                camera.cancelAutoFocus();
            }
            camera.stopPreview();
            Log.i("GYCamera", "stopPreview end");
        }
        setCameraState(CameraState.PREVIEW_STOPPED);
        cameraManager.disableControls();
    }

    public void setExposure(int value) {
        if (cameraParameters != null) {
            cameraParameters.setExposureCompensation(value);
            // applyFocusMode is what calls setParameters, so it commits the exposure value as
            // well.
            applyFocusMode();
        }
    }

    @Override
    public void onSettingChanged(String key) {
        try {
            // A quality change re-picks the picture size and JPEG quality and commits them without
            // restarting preview.
            if (key.equalsIgnoreCase("key_photoquality_state")) {
                photoQuality = cameraManager.settingsPanel.getPhotoQuality();
                chooseOptimalPictureSize(cameraParameters, photoQuality);
                applyJpegQuality(cameraParameters, photoQuality);
                applyFocusMode();
            } else if (key.equalsIgnoreCase("key_brightness_state")) {
                if (cameraManager.settingsPanel.loadBoolean("key_brightness_state")) {
                    cameraManager.showBrightnessControls();
                } else {
                    cameraManager.hideBrightnessControls();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // The controller sees each touch first; if it consumes the event, views in the window
        // never get it.
        if (cameraManager != null && cameraManager.dispatchTouch(ev)) {
            handled = true;
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    public boolean isIdle() {
        return cameraState == CameraState.IDLE;
    }

    /**
     * Stops and releases the old function before replacing it, and restarts the face finder so the
     * new function's availability applies. Values other than 1, 2, 3, 5 and 7 keep the released
     * function and call onStart on it again.
     */
    @Override
    public void onValueChanged(int value) {
        try {

            currentFunction.stop();
            currentFunction.onRelease();
            switch (value) {
                case 1:
                    currentFunction = new CameraFunction(this);
                    stopFaceFinder();
                    startFaceFinder();
                    break;
                case 2:
                    currentFunction = new GestureFunction(this);
                    stopFaceFinder();
                    startFaceFinder();
                    break;
                case 3:
                    currentFunction = new SmileFunction(this);
                    stopFaceFinder();
                    startFaceFinder();
                    break;
                case 5:
                    currentFunction = new SelfFunction(this);
                    stopFaceFinder();
                    startFaceFinder();
                    break;
                case 7:
                    currentFunction = new VoiceFunction(this);
                    stopFaceFinder();
                    startFaceFinder();
                    break;
            }
            currentFunction.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isFunctionEnabled() {
        return currentFunction.isSelfMode();
    }

    /**
     * Registers the surface callbacks and reads EXTRA_OUTPUT. A non-null output URI later makes
     * pictureCallback write directly to it instead of queuing.
     */
    void initPreviewView() {
        cameraManager.getSurfaceView().getHolder().addCallback(this);
        surfaceHolder = cameraManager.getSurfaceView().getHolder();
        // Below Honeycomb the surface type must be set to push buffers for camera preview.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        Bundle myExtras = getIntent().getExtras();
        if (myExtras != null) {
            outputUri = (Uri) myExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
        }
        shutterButton = findViewById(CameraUtils.getViewId(this, "gycamera_id_btn_shutter"));
        getPreviewLayout().setOnSizeChangedListener(new PreviewFrameLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int width, int height) {
                if (faceHandler != null) {
                    // Each preview-frame size change is routed into the face finder's debounced
                    // restart.
                    faceHandler.sendEmptyMessage(msgFaceSize);
                }
            }
        });
    }
    public PreviewFrameLayout getPreviewLayout() {
        PreviewFrameLayout previewFrame = null;
        if (cameraManager != null) {
            previewFrame = cameraManager.getPreviewFrame();
        }
        return previewFrame;
    }

    /**
     * Starts preview when it is stopped. Otherwise it re-applies the display orientation when the
     * rotation no longer matches cameraFacing, and rebinds the display while the surface is being
     * created.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            Log.d(TAG, "holder.getSurface() == null");
            return;
        }
        surfaceHolder = holder;
        // The camera is opened elsewhere, so a surface change alone never opens it.
        if (camera == null || isPaused || isFinishing()) {
            return;
        }
        if (cameraState == CameraState.PREVIEW_STOPPED) {
            startPreview();
        } else {
            if (CameraUtils.getDisplayRotationDegrees(this) != cameraFacing) {
                updateDisplayOrientation();
            }
            if (holder.isCreating()) {
                try {
                    setPreviewDisplay(holder);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        }
        Log.i(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera whenever the surface goes away; exceptions are only logged.
        try {
            stopPreview(false);
            surfaceHolder = null;
            closeCamera();
            Log.i(TAG, "surfaceDestroyed");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        activeContext = this;
        setContentView(ResourceUtil.getLayoutId(this, "gycamera_layout"));

        Intent intent = getIntent();
        if (intent != null) {
            // The intent value survives only if getDefaultCameraId finds no CameraSupport id.
            this.cameraId = intent.getIntExtra("cameraid", this.cameraId);
        }
        // unlight
        this.sendBroadcast(new Intent("com.android.service.flashlight.action.stop"));
        cameraId = getDefaultCameraId();
        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Created here and again in initCameraSession only when onPause has nulled them.
        saveThread = new ImageSaveThread();
        uriAllocator = new ImageUriAllocator();
        cameraManager = new CameraPreviewController(this);
        cameraManager.setControlListener((CameraPreviewController.ControlListener) this);
        initPreviewView();
        preferences = getSharedPreferences("com.brarara.gycamera", MODE_APPEND);
        // Tip
        if (isFirstLaunch(getBaseContext())) {
            new BitmapFactory.Options();
            tipsView = findViewById(CameraUtils.getViewId(CameraActivity.this, "gycamera_tips"));
            tipsView.setVisibility(View.VISIBLE);
            tipsAnimation = new AlphaAnimation(0, 1);
            tipsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipsAnimation.setDuration(500);
                    tipsAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (tipsView != null) {
                                tipsView.setVisibility(View.GONE);
                            }
                        }
                    });
                    if (tipsView != null) {
                        tipsView.startAnimation(tipsAnimation);
                    }
                }
            }, 3000);

            Context cxt = this.getBaseContext();
            SharedPreferences pref = cxt.getSharedPreferences("gyalbum_usedrecord", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("gyalbum_usedcamera", false);
            edit.commit();

        }
        currentFunction = new CameraFunction(this);
        CUIService.stop(this);
    }

    @Override
    protected void onDestroy() {
        Log.i("GYCamera", "onDestroy begin");
        super.onDestroy();
        cameraManager = null;
        faceHandler = null;
        mainHandler = null;
        Log.i("GYCamera", "onDestroy end");
    }

    /**
     * Tears down in order: the camera first, then the timer, controller and function. The saver is
     * drained and joined, which blocks the UI thread until queued images are written, and the
     * allocator is finished so an untaken URI is deleted.
     */
    @Override
    protected void onPause() {
        Log.i("GYCamera", "onPause begin");
        if (!isPaused) {
            isPaused = true;
            stopAndRelease();
        }
        if (timerRunning) {
            timerRunning = false;
            SelfTimer.getInstance(getMainLooper()).cancel();
        }
        releaseTimerSound();
        cameraManager.onPause(this);
        currentFunction.stop();
        if (tipsView != null) {
            if (tipsAnimation != null) {
                tipsAnimation.cancel();
            }
            tipsView.setVisibility(View.GONE);
            tipsView.removeCallbacks(null);
        }

        if (orientationTracker != null) {
            orientationTracker.disable();
            orientationTracker = null;
        }
        // Skipped when a stop was already requested, so stopThread is not run twice.
        if (saveThread != null && !saveThread.stopRequested) {
            saveThread.stopThread();
        }
        saveThread = null;
        if (uriAllocator != null && !uriAllocator.finished) {
            uriAllocator.finish();
        }

        uriAllocator = null;
        LoadingDialog.dismiss();
        captureReady = false;
        super.onPause();
        Log.i("GYCamera", "onPause end");

    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On Android M and later without camera permission, it asks for camera, storage and audio
        // with request code 1. The session then starts from onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            initCameraSession();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {//权限回掉
            // Needs at least two results, with the first two (camera and storage) granted; the
            // audio result is not checked.
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {//权限拒绝
                finish();
            } else {
                initCameraSession();
            }

        }
    }

    public boolean isFirstLaunch(Context cxt) {
        SharedPreferences pref = cxt.getSharedPreferences("gyalbum_usedrecord", Context.MODE_PRIVATE);
        // Defaults to true, so a device with no stored flag counts as a first launch.
        return pref.getBoolean("gyalbum_usedcamera", true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed until captureReady, so the first second after preview cannot exit.
        if (!captureReady && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else if (keyCode == 138 || keyCode == 139) {// trx
            Log.i("GYLog", "trx keyCode=" + keyCode);
            if (cameraState == CameraState.IDLE) {
                this.switchCamera(-1);
            }
            return true;
        } else if (keyCode == 131 || keyCode == 132) {// ms
            Log.i("GYLog", "ms keyCode=" + keyCode);
            if (cameraState == CameraState.IDLE) {
                this.switchCamera(-1);
            }
            return true;
        } else if (CameraSupport.isFingerControlEnabled(this)
                && (140 == keyCode || (189 == event.getScanCode() && keyCode == KeyEvent.KEYCODE_UNKNOWN))) {
            Log.i("GYLog", "gesture keyCode=" + keyCode);
            cameraManager.performShutterClick();
            return true;
        } else {
            // With no configured shutter keys, official channels swallow volume presses, and
            // onKeyUp fires the shutter on release. Media-previous and headset-hook fire it here.
            if (TextUtils.isEmpty(CameraConfig.shutterKeycodes.getValue())) {
                if (CameraUtils.isOfficialChannel(this.getApplicationContext())
                        && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                    cameraManager.performShutterClick();
                    return true;
                }
            } else if (CameraConfig.shutterKeycodes.getValue().contains(String.valueOf(keyCode) + ",")) {
                cameraManager.performShutterClick();
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitCamera();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Volume keys fire the shutter on release in every configuration.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            cameraManager.performShutterClick();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Each frame goes to the face finder and the current function before the buffer is handed back
     * to the camera.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        lastPreviewFrame = data;
        sendFaceFrame(data);
        currentFunction.onPreviewFrame(data, camera);
        camera.addCallbackBuffer(data);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Shows the loading dialog, marks the snapshot state and disables the shutter until the flow
     * finishes. It then commits the rotation and flash, pauses the face finder, and starts the URI
     * insert before capture so the two overlap.
     */
    public void takePicture() {
        try {
            LoadingDialog.show(this, "");
        } catch (Exception e) {
        }
        snapshotStartTime = System.currentTimeMillis();
        setCameraState(CameraState.SNAPSHOT_IN_PROGRESS);
        shutterButton.setEnabled(false);
        int orientation = CameraUtils.computeCameraOrientation(cameraId, deviceOrientation);
        this.pictureRotation = orientation;
        // computeCameraOrientation may return a negative angle; its absolute value is used.
        if (pictureRotation < 0) {
            pictureRotation = -pictureRotation;
        }
        if (CameraConfig.openFontFlash.getValue().booleanValue() && !currentFunction.isSelfMode()) {
            try {
                cameraParameters.setFlashMode(cameraManager.getFlashTag());
            } catch (Exception e) {
            }
        }
        cameraParameters.setRotation(pictureRotation);
        try {
            // One retry after a one-second sleep; a second failure is ignored and capture proceeds
            // with whatever parameters the camera holds.
            camera.setParameters(cameraParameters);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            try {
                Thread.sleep(1000);
                camera.setParameters(cameraParameters);
            } catch (RuntimeException ex2) {

            } catch (InterruptedException ex2) {
                ex2.printStackTrace();
            }
        }
        mainHandler.sendEmptyMessage(CAMERA_PAUSE);
        Camera.Size size = cameraParameters.getPictureSize();
        // The allocator swaps width and height for 90 or 270 degrees, matching the swap done when
        // the picture arrives.
        uriAllocator.prepare(activeContext.getContentResolver(), snapshotStartTime, size.width,
                size.height, pictureRotation);
        try {
            if (preferences.getBoolean("key_shutterSound_state", true) && !CameraUtils.isSilentMode(getApplicationContext())) {
                camera.takePicture(shutterCallback, rawCallback, pictureCallback);
            } else {
                camera.takePicture(null, null, pictureCallback);
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        Location location;
        @Override
        public void onPictureTaken(byte[] jpegData, Camera camera) {
            // A plain launch (no redirect path, no EXTRA_OUTPUT, not started for a result) queues
            // the save and opens the viewer. Every other launch writes the picture and returns it.
            if (!hasGotoPath() && outputUri == null && getCallingActivity() == null) {
                handlePictureTaken(jpegData, camera, location);
            } else {
                savePicture(jpegData, camera, location);
            }
        }
    };

    /**
     * JPEGs under 1024 bytes restart preview instead. With EXTRA_OUTPUT the raw bytes go to that
     * URI unchanged, without flip or overlays. Any failure deletes the URI, cancels the result and
     * finishes.
     */
    private void savePicture(byte[] jpegData, Camera camera, Location location) {
        if (jpegData == null || jpegData.length < 1024){
            LoadingDialog.dismiss();
            startPreview();
            return;
        }
        OutputStream out = null;
        boolean success = false;
        try {
            boolean invert = false;
            int orientation =
                    ExifHelper.getJpegOrientation(jpegData, deviceOrientation, cameraId);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = params.getPictureSize();
            int width;
            int height;
            if ((pictureRotation + orientation) % 180 == 0) {
                width = size.width;
                height = size.height;
            } else {
                width = size.height;
                height = size.width;
            }
            Bitmap bitmap = null;
            if (CameraConfig.frontCameraFlip.getValue().booleanValue() && cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                bitmap = CameraUtils.decodeBitmapRotated(jpegData, orientation, 0);
                invert = true;
            }
            if (gpuImage != null) {

            }
            if (cameraManager.isMarkAgeSelected()) {
                if (bitmap == null) {
                    bitmap = CameraUtils.decodeBitmap(jpegData);
                }
                bitmap = applyOverlay(bitmap, width, height, orientation, cameraManager.getMarkAgeIndicator());
                orientation = 0;
            }
            if (cameraManager.isMarkSexSelected()) {
                if (bitmap == null) {
                    bitmap = CameraUtils.decodeBitmap(jpegData);
                }
                bitmap = applyOverlay(bitmap, width, height, orientation, cameraManager.getMarkSexIndicator());
                orientation = 0;
            }
            if (outputUri == null) {
                String now = CameraUtils.formatTimestampName(System.currentTimeMillis());
                outputUri = createImageUri(jpegData, orientation, location, width, height, now);
                success =
                        CameraStorage
                        .saveImage(activeContext.getContentResolver(), outputUri, now,
                                location, orientation, jpegData, width, height, invert, bitmap);
                out = null;
            } else {
                out = this.getContentResolver().openOutputStream(outputUri);
                out.write(jpegData);
                out.close();
                success = true;
            }
            if (invert) {
                // The URI's path is used as a file path for the EXIF update.
                String fullFilePath = outputUri.getPath();
                CameraUtils.setExifOrientation(fullFilePath, 0);
            }
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
        } catch (NullPointerException e) {
        } catch (Exception e) {
        } finally {
            CameraUtils.closeQuietly(out);
            if (success) {
                CameraUtils.sendNewPictureBroadcast(activeContext, outputUri, "user", faceAge, faceGender);
                exit();
            } else {
                CameraStorage.deleteImage(getContentResolver(), outputUri);
                LoadingDialog.dismiss();
                this.setResult(RESULT_CANCELED);
                this.finish();
            }
        }
    }

    /**
     * With a target package it launches that component with the URI as data and finishes unless
     * "is_finish" is false. Otherwise it returns RESULT_OK with the URI.
     */
    private void exit() {
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
        }
        if (getIntent().getStringExtra("goto_packname") != null) {
            Intent intent = new Intent();
            intent.setClassName(getIntent().getStringExtra("goto_packname"), getIntent()
                    .getStringExtra("goto_path"));
            if (getIntent().getIntExtra("makeup_module", -1) != -1) {
                intent.putExtra("makeup_module", getIntent().getIntExtra("makeup_module", 1));
            }
            intent.setData(outputUri);
            this.startActivity(intent);
            // Cleared so the next capture creates a new row instead of overwriting this one.
            outputUri = null;
            if (getIntent().getBooleanExtra("is_finish", true)) {
                this.finish();
            }
        } else {
            this.setResult(RESULT_OK, new Intent().setData(outputUri));
            this.finish();
        }
    }

    /**
     * Also the commit step: its setParameters pushes every pending parameter change, which is why
     * flash, exposure and quality changes call it. Continuous-picture focus needs the config flag,
     * device support, and the back camera or a CameraSupport id.
     */
    void applyFocusMode() {
        try {
            if (AlbumConfig.continuousFocusEnabled && cameraParameters.getSupportedFocusModes() != null
                    && cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                    && (isBackCamera() || CameraSupport.getCameraId() > -1)) {
                cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            cameraParameters.set("mtk-cam-mode", "1");
            // A rejected setParameters is swallowed, leaving the camera on its previous
            // parameters.
            camera.setParameters(cameraParameters);
        } catch (RuntimeException e) {
            return;
        }
    }

    /**
     * Opens the camera, reads the exposure range, stages flash and starts preview off the UI
     * thread. The cancel flag is checked only before opening, so cancelCameraStartUp's join waits
     * out an open already under way.
     */
    private class CameraStartThread extends Thread {
        private volatile boolean cancelled;

        public void cancel() {
            cancelled = true;

        }

        @Override
        public void run() {
            try {
                if (!cancelled) {
                    camera = openCamera(CameraActivity.this, cameraId);
                    cameraParameters = camera.getParameters();
                    maxExposure = cameraParameters.getMaxExposureCompensation();
                    minExposure = cameraParameters.getMinExposureCompensation();
                    applyFlashMode();
                    // Posted before startPreview, so the controller receives the parameters on the
                    // UI thread while preview starts here.
                    mainHandler.sendEmptyMessage(CAMERA_RESET_PARAMETER);
                    startPreview();
                }
            } catch (RuntimeException ex) {
                Log.e(TAG,"CameraStartUpThread RuntimeException");
                Log.e(TAG,"ex=" + ex.getMessage());
                mainHandler.sendEmptyMessage(CAMERA_CONNECT_FAIL);
            }
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera.Parameters getCameraParameters() {
        return cameraParameters;
    }

    /**
     * Creates the sound player lazily and plays the timer sound on each countdown step.
     */
    public void startTimer() {
            if (timerSoundPlayer == null) {
                timerSoundPlayer =new TimerSoundPlayer(getBaseContext(), getBaseContext().getPackageName());
            }
            timerSoundPlayer.playSound(CameraUtils.getRawId(this, "gycamera_timer"));
    }

    SelfTimer.TimerListener countdownListener = new SelfTimer.TimerListener() {

        @Override
        public void onCountdownTick(int number) {
            int sourceId = 0;
            if (timerImage == null || timerLayout == null) {
                timerLayout = findViewById(ResourceIds.IdRes.gycamera_timer_layout);
                timerImage = findViewById(ResourceUtil.getViewId(getBaseContext(), "gycamera_timer_img"));
            }
            // The tick is shifted by one, so number 2 shows the "gycamera_time_3" drawable. Values
            // outside 1–9 after the shift show nothing.
            number += 1;
            switch (number) {
            case 1:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_1");
                break;
            case 2:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_2");
                break;
            case 3:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_3");
                break;
            case 4:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_4");
                break;
            case 5:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_5");
                break;
            case 6:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_6");
                break;
            case 7:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_7");
                break;
            case 8:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_8");
                break;
            case 9:
                sourceId = ResourceUtil.getDrawableId(getBaseContext(), "gycamera_time_9");
                break;
            }

            if (sourceId != 0) {
                timerLayout.setVisibility(View.VISIBLE);
                timerImage.setVisibility(View.VISIBLE);
                timerImage.setImageDrawable(getBaseContext().getResources().getDrawable(sourceId));
                // Scales the digit from 1x to 2x about its centre over one second and keeps the
                // final frame.
                Animation animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(1000);
                animation.setFillBefore(false);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        timerImage.clearAnimation();
                    }
                });
                timerImage.startAnimation(animation);
            }
        }

        @Override
        public void onCountdownEnd() {
            // Resets the delay to "0" so a later shot does not count down unless the timer is
            // started again.
            cameraManager.hideCancelDelay();
            timerRunning = false;
            SelfTimer.getInstance(getMainLooper()).setDelay("0");
            SelfTimer.getInstance(getMainLooper()).cancel();

            // An idle back camera focuses first and the focus callback shoots; any other case
            // shoots directly.
            if (isBackCamera() && cameraState == CameraState.IDLE && camera != null) {
                camera.autoFocus(autoFocusCallback);
            } else {
                takePicture();
            }
        }

        @Override
        public void onCountdownCancel() {
            if (timerImage != null) {
                timerImage.clearAnimation();
                timerImage.setVisibility(View.GONE);
            }
            if (timerLayout != null) {
                timerLayout.setVisibility(View.GONE);
            }
            cameraManager.hideCancelDelay();
            timerRunning = false;
        }

        @Override
        public void onCountdownStep() {
            if (timerDisabled == false) {
                startTimer();
            }
        }

    };

    private ImageView timerImage = null;
    private View timerLayout = null;

    /**
     * Does nothing while paused, without a function, or when the function is unavailable.
     * Otherwise it opens the finder 1.3 s after the first call of an active period. Clearing the
     * queue first drops pending frames and restarts.
     */
    public void startFaceFinder() {
        if (isPaused)
            return;
        if (currentFunction == null) {
            return;
        }
        if (!currentFunction.isAvailable()) {
            return;
        }
        if (cameraState != CameraState.PREVIEW_STOPPED) {
            if (!faceFinderActive) {
                faceFinderActive = true;
                if (faceHandler != null) {
                    faceHandler.removeCallbacksAndMessages(null);
                    faceHandler.sendEmptyMessageDelayed(msgFaceOpen, 1300L);
                }
            }
        }
    }

    /**
     * Closes immediately, but only when the current function is available and the finder is
     * active.
     */
    public void stopFaceFinder() {
        if (currentFunction == null) {
            return;
        }
        if (!currentFunction.isAvailable()) {
            return;
        }
        if (faceFinderActive) {
            faceFinderActive = false;
            closeFaceFinder(FaceFinderAction.DISTORY);
        }
    }

    public boolean isFaceGenderUnknown() {
        // faceGender starts at -1, so this is false until a gender of 0 is reported.
        return faceGender == 0;
    }

}
