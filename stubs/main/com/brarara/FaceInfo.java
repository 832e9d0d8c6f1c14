package com.brarara;

/**
 * Stand-in for the face finder SDK's per-face result (the SDK can't be had here). The holders and
 * points are filled in place by {@link gyFaceFinder}.
 */
public class FaceInfo {

	/** Mutable int box that the finder writes into. */
	public static class IntValue {
		private int value;

		public int getIntValue() {
			return value;
		}

		public void setIntValue(int value) {
			this.value = value;
		}
	}

	public IntValue mID = new IntValue();
	public IntValue mBlinkLevel = new IntValue();
	public IntValue mSmileLevel = new IntValue();
	public IntValue mAge = new IntValue();
	public IntValue mGender = new IntValue();
	public Point[] mFaceRect = new Point[4];
	public Point[] mFacialParts = new Point[12];

	public FaceInfo() {
		for (int i = 0; i < mFaceRect.length; i++) {
			mFaceRect[i] = new Point();
		}
		for (int i = 0; i < mFacialParts.length; i++) {
			mFacialParts[i] = new Point(-1, -1);
		}
	}
}
