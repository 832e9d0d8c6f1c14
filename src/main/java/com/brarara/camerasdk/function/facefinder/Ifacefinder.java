/*
 * Callbacks through which face detection reports smile, age with face count, and face rectangles.
 */
package com.brarara.camerasdk.function.facefinder;

public interface Ifacefinder {
	void notifyHasSmile(int smile);
	void notifyAge(int mAge, int mFaceCount, int mGender);
	void notifyHasSelf(int mFaceCount, int[] rect);
}
