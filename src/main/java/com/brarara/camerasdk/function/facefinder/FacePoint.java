package com.brarara.camerasdk.function.facefinder;

/**
 * A point in the face overlay's view coordinates.
 */
public class FacePoint {
	public float x;
	public float y;

	public FacePoint() {
	}

	public FacePoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
