/*
 * Runs a native face finder on camera preview frames and shows up to five detected faces in
 * overlay views. setup sizes the slots and reads the camera, layout and screen sizes. addViews
 * attaches the overlays and resets the state, so the next processFrame only initializes the native
 * handle; later calls detect, report through the Ifacefinder listener and draw. stop detaches
 * everything and frees the static native handle, so setup must run again before the object is
 * reused.
 */
package com.brarara.camerasdk.function.facefinder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brarara.FaceInfo;
import com.brarara.Point;
import com.brarara.albumsdk.ResourceIds;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.gyFaceFinder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class FaceDetector {

	/**
	 * Shared by all instances; -1 means no native finder is open, which initFinder checks for and
	 * release restores.
	 */
	private static int gyFaceFinderHandle = -1;
	private static final String TAG = "gyFaceFinder";
	private boolean funEnabled;
	private boolean faceEnabled;
	private int cameraId;
	private boolean autoBeauty;
	private int extraParam;

	private static final int WORKTHREADSIGNAL = 7104;

	Thread detectThread;

	CameraActivity activity;
	Ifacefinder faceListener;

	private int maxFaces;
	private int maxFaceNameCount;
	private int maxFaceSlots;

	private int[] detectedCount;
	private FaceInfo[] faceInfos;
	private FaceDrawView[] faceViews;

	private int[] processedFaceA;
	private int[] processedFaceB;
	private int processedNum = -1;
	private int pendingFaceA = -1;

	private int state = 0;

	private int screenWidth;
	private int screenHeight;
	private int viewWidth;
	private int viewHeight;

	private FrameLayout faceContainer;

	private boolean enabled = true;

	private byte[] frameData = null;

	public static int previewHeight = 0;
	private int previewWidth = 0;
	/**
	 * Holds x and y of rect corners 0 and 3 of face 0, in screen pixels; only the first four
	 * entries are ever written.
	 */
	private int[] faceRectCoords;

	/**
	 * Private and only ever false, so drawFace always takes its visibility branch and the handler
	 * below draws nothing.
	 */
	private boolean drawEnabled = false;
	private int frameCounterA = 0;
	private int frameCounterB = 0;



	private final Handler drawHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WORKTHREADSIGNAL:
				int i;
				for (i = 0; i < maxFaces; i++) {
					if (drawEnabled == true) {
						drawFace(i, funEnabled, faceEnabled);
					}
				}
				break;
			}
		}
	};

	public FaceDetector(CameraActivity activity) {
		this.activity = activity;
	}

	/**
	 * Rotates the slot's corners in place into view orientation and records face 0's corners in
	 * screen pixels. When faces exist, the slot is hidden first and shown again only if it holds a
	 * detected face that passes the flag filters.
	 */
	private void drawFace(int idx, boolean funEn, boolean faceEn) {
		Point tempPoint = new Point();

		rotatePoint(faceInfos[idx].mFaceRect[0], tempPoint);
		rotatePoint(faceInfos[idx].mFaceRect[1], tempPoint);
		rotatePoint(faceInfos[idx].mFaceRect[2], tempPoint);
		rotatePoint(faceInfos[idx].mFaceRect[3], tempPoint);

		// Rotated x runs over previewHeight and y over previewWidth, hence the swapped divisors; a
		// 640x480 preview on a 1080x1920 screen maps (240,320) to (240*1080/480, 320*1920/640) =
		// (540,960).
		if (idx == 0) {
			int a = (faceInfos[idx].mFaceRect[0].getX() * screenWidth)
					/ previewHeight;
			int b = (faceInfos[idx].mFaceRect[0].getY() * screenHeight)
					/ previewWidth;
			int c = (faceInfos[idx].mFaceRect[3].getX() * screenWidth)
					/ previewHeight;
			int d = (faceInfos[idx].mFaceRect[3].getY() * screenHeight)
					/ previewWidth;
			faceRectCoords[0] = a;
			faceRectCoords[1] = b;
			faceRectCoords[2] = c;
			faceRectCoords[3] = d;
		}
		if (drawEnabled == false){
			if (detectedCount[0] > 0) {
				faceViews[idx].setVisibility(View.INVISIBLE);
				if (idx < detectedCount[0]) {
					// Without faceEn only the first face is drawn; with faceEn but not funEn a
					// lone face stays hidden; in fun-only mode nothing is drawn until face 0
					// reports a positive age.
					if (!faceEn && idx > 0) {
						return;
					}
					if (faceEn && !funEn) {
						if (detectedCount[0] == 1) {
							return;
						}
					}
					if (faceInfos[0].mAge.getIntValue() <= 0 && funEn && !faceEn) {
						return;
					}

					faceViews[idx].setVisibility(View.VISIBLE);
					faceViews[idx].setPoints(faceInfos[idx].mFaceRect[0],
							faceInfos[idx].mFaceRect[1],
							faceInfos[idx].mFaceRect[2],
							faceInfos[idx].mFaceRect[3]);
					faceViews[idx].setFunFlag(funEn);
					faceViews[idx].setFaceFlag(false);
					faceViews[idx].setCameraId(cameraId);
					faceViews[idx].setAutoBeauty(autoBeauty);
					faceViews[idx].setSourceSize(previewHeight, previewWidth);
					if (idx == 0) {
						int na = smoothAge(faceInfos[idx].mAge.getIntValue());
						faceViews[idx].setBlinkPosition(na,
								faceInfos[idx].mGender.getIntValue());
						faceViews[idx]
								.setPartPoint(faceInfos[idx].mFacialParts);
						faceViews[idx].setDrawPartPoint(true);
						String sex = "";
						if (faceInfos[idx].mGender.getIntValue() == 0) {
							sex = sex + "Female";
						} else {
							sex = sex + "Male";
						}

					} else {
						faceViews[idx].setBlinkPosition(-1, -1);
						faceViews[idx].setDrawPartPoint(false);
					}
				}
			} else {
				faceViews[idx].setVisibility(View.INVISIBLE);
			}
		}
	}

	private void detectFaces(byte[] data) {
		gyFaceFinder.detect(gyFaceFinderHandle, data, detectedCount);

		// With no faces, every slot gets a fresh FaceInfo, so the face 0 smile and age reported
		// next are not left over from an earlier frame.
		if (detectedCount[0] == 0) {
			for (int i = 0; i < maxFaces; i++) {
				faceInfos[i] = new FaceInfo();
			}
		}
		// Only the first detectedCount[0] slots are refilled, through holders inside each existing
		// FaceInfo.
		for (int i = 0; i < detectedCount[0]; i++) {
			gyFaceFinder.getFaceInfo(gyFaceFinderHandle, i, faceInfos[i].mID,
					faceInfos[i].mFaceRect);
			gyFaceFinder.getBlinkLevel(gyFaceFinderHandle, i,
					faceInfos[i].mBlinkLevel);
			gyFaceFinder.getSmileLevel(gyFaceFinderHandle, i,
					faceInfos[i].mSmileLevel);
			gyFaceFinder.getAgeGender(gyFaceFinderHandle, i,
					faceInfos[i].mAge, faceInfos[i].mGender);
			gyFaceFinder.getFacialParts(gyFaceFinderHandle, i,
					faceInfos[i].mFacialParts);
		}
	}
	
	public static void release(){
		if (gyFaceFinderHandle != -1) {
			gyFaceFinder.finalize(gyFaceFinderHandle);
			gyFaceFinderHandle = -1;
			Log.d(TAG, "FaceFinder finished.");
		}
	}

	/**
	 * Opens the native finder with the preview size and maxFaces only when no handle exists; a -1
	 * result is logged and the handle stays -1.
	 */
	private void initFinder() {
		if (gyFaceFinderHandle == -1) {
			Log.d(TAG, "image[width:height] = " + previewWidth + ":"
					+ previewHeight);

			gyFaceFinderHandle = gyFaceFinder.initialize(previewWidth,
					previewHeight, 1, (int) maxFaces);
			if (gyFaceFinderHandle == -1) {
				Log.d(TAG, "initialize Failed = " + gyFaceFinderHandle);
			} else {
				Log.d(TAG, "initialize()==" + gyFaceFinderHandle);
			}
		}
	}

	// Smooths the reported age: keeps the last five readings (reset after
	// 15 s) and averages the middle three once five are available.
	public int smoothAge(int age) {
		int ageResult = 0;
		// Non-positive ages return -1 without touching the window, so they neither enter nor reset
		// it.
		if (age < 1)
			return -1;

		long now = System.currentTimeMillis();
		// The timer moves only when the window is cleared, so readings are grouped into 15 s
		// windows counted from each window's start, not from the last reading.
		if (now - lastAgeTime > 15000) {
			ageQueue.clear();
			lastAgeTime = now;
		}

		if (ageQueue.size() <= 4)
			ageQueue.add(age);
		else {
			ageQueue.poll();
			ageQueue.add(age);
		}

		// Sorting and keeping the middle three drops the lowest and highest reading: 20, 35, 22,
		// 24, 60 sort to 20, 22, 24, 35, 60 and give (22+24+35)/3 = 27.
		if (ageQueue.size() == 5) {
			Integer[] snapshot = new Integer[5];
			ageQueue.toArray(snapshot);
			Arrays.sort(snapshot);
			int tempAge = 0;
			tempAge = snapshot[1] + snapshot[2] + snapshot[3];
			tempAge = tempAge / 3;
			ageResult = tempAge;
		} else {
			int tempAge = 0;
			Iterator<Integer> it = ageQueue.iterator();
			while (it.hasNext()) {
				tempAge += it.next();
			}

			// The queue holds at least the reading just added, so the size is never zero here; 20
			// and 23 give 43/2 = 21.
			int tempTemp = tempAge / ageQueue.size();
			ageResult = tempTemp;
		}
		return ageResult;
	}

	private Queue<Integer> ageQueue = new LinkedList<Integer>();

	private long lastAgeTime = 0L;

	/**
	 * Fixes five slots and reads the preview, layout and screen sizes; if the camera or layout is
	 * null this throws NullPointerException, which FaceFinderManager.init catches.
	 */
	public void setup() {
		maxFaces = 5;
		maxFaceNameCount = 5;
		maxFaceSlots = 5;
		detectedCount = new int[1];
		processedFaceA = new int[1];
		processedFaceB = new int[1];
		faceRectCoords = new int[maxFaces * 4];
		faceInfos = new FaceInfo[maxFaces];

		for (int i = 0; i < maxFaces; i++) {
			faceInfos[i] = new FaceInfo();
		}

		faceViews = new FaceDrawView[maxFaces];

		for (int i = 0; i < maxFaces; i++) {
			faceViews[i] = new FaceDrawView(activity);
		}

		previewWidth = activity.getCamera().getParameters().getPreviewSize().width;
		previewHeight = activity.getCamera().getParameters().getPreviewSize().height;

		viewHeight = activity.getPreviewLayout().getHeight();
		viewWidth = activity.getPreviewLayout().getWidth();
		faceContainer = (FrameLayout) activity
				.findViewById(ResourceIds.IdRes.gycamera_face_frameLayoutPreview);
		try {
			DisplayMetrics outMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(outMetrics);
			Display display = ((WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Rotates a preview-frame point into view orientation, in place;
	// the second branch also mirrors it vertically.
	void rotatePoint(Point point, Point tempPoint) {
		// The branch is chosen from the activity's camera id, not the cameraId field; with a
		// 640x480 preview, (100,50) becomes (430,100) for camera 0 and (430,540) otherwise.
		if(activity.getCameraId() == 0){
			tempPoint.setX(previewHeight - point.getY());
			tempPoint.setY(point.getX());
			point.setX(tempPoint.getX());
			point.setY(tempPoint.getY());
		}else {
			tempPoint.setX(previewHeight - point.getY());
			tempPoint.setY(previewWidth - point.getX());
			point.setX(tempPoint.getX());
			point.setY(tempPoint.getY());
		}
	}

	public void setFaceListener(Ifacefinder faceListener) {
		this.faceListener = faceListener;
	}

	/**
	 * Ignored after stop until addViews runs. The first call only initializes; each later call
	 * detects on a copy of the frame, reports face 0's smile (and its age with funEn), draws every
	 * slot and reports the count with faceRectCoords, so the listener must be set by then.
	 */
	public void processFrame(byte[] data, boolean funEn, boolean faceEn,
			int cameraId, boolean autoBeauty, int extraParam) {

		if (enabled == true) {
			// Allocated on the first call, then replaced by a clone in state 1 so detection reads
			// a copy of the caller's buffer.
			if (frameData == null) {
				frameData = new byte[data.length];
			}
			if (state == 1) {
				frameData = data.clone();
			}

			this.funEnabled = funEn;
			this.faceEnabled = faceEn;
			this.cameraId = cameraId;
			this.autoBeauty = autoBeauty;
			this.extraParam = extraParam;
			
			if(data == null){
				Log.d(TAG, "data is null.");
			}

			switch (state) {
			case 0:
				initFinder();
				state = 1;
				break;
			case 1:
				detectedCount[0] = 0;
				
				detectFaces(frameData);
				faceListener
						.notifyHasSmile(faceInfos[0].mSmileLevel.getIntValue());
				if (funEn == true){
					faceListener.notifyAge(faceInfos[0].mAge.getIntValue(),detectedCount[0],faceInfos[0].mGender.getIntValue());
				}
				for (int i = 0; i < maxFaces; i++) {
						drawFace(i, funEn, faceEn);
				}
				faceListener.notifyHasSelf(detectedCount[0], faceRectCoords);

				break;
			}
		}
	}

	public void addViews() {
		faceContainer.removeAllViews();
		for (int i = 0; i < maxFaces; i++) {
			faceContainer.addView(faceViews[i],
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
			// Scales are view size over preview size, with axes swapped for the rotation: a
			// 1080x1440 view over a 640x480 preview gives 1080/480 = 2.25 and 1440/640 = 2.25.
			faceViews[i].setScale((float) viewWidth / previewHeight,
					(float) viewHeight / previewWidth);
			faceViews[i].setObjectType(0);
		}
		faceContainer.setKeepScreenOn(true);
		enabled = true;
		// Makes the next frame call initFinder, which keeps a handle that is already open.
		state = 0;
	}

	public void updateLayout() {
		faceContainer.requestLayout();
		viewHeight = activity.getPreviewLayout().getHeight();
		viewWidth = activity.getPreviewLayout().getWidth();
		for (int i = 0; i < maxFaces; i++) {
			faceViews[i].setScale((float) viewWidth / previewHeight,
					(float) viewHeight / previewWidth);
			faceViews[i].requestLayout();
		}
	}

	/**
	 * Because faceContainer and faceViews become null, setup must run again before addViews;
	 * release frees the native handle shared by every instance.
	 */
	public void stop() {
		enabled = false;
		try {
			if (detectThread != null) {
				detectThread.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (faceContainer != null) {
			faceContainer.removeAllViews();
		}
		faceContainer = null;
		faceViews = null;
		faceRectCoords = null;
		drawHandler.removeMessages(WORKTHREADSIGNAL);
		release();
		state = 0;
	}
}
