/*
 * Moves one FacePoint toward another by a fixed fraction of the remaining distance on each axis:
 * half in stepHalf and a tenth in stepTenth. Each branch, chosen by comparing the coordinates,
 * works out to start + (end − start) / divisor per axis, so repeated calls close in on end.
 */
package com.brarara.camerasdk.function.facefinder;

import android.util.Log;

public class FacePointMover {
	
	/**
	 * These are the fractions of the remaining distance moved per step: one half and one tenth.
	 */
	private final int divisorCoarse = 2;
	private final int divisorFine = 10;

	// Moves start halfway towards end; returns start unchanged if the points
	// cannot be compared.
	public FacePoint stepHalf(FacePoint start, FacePoint end) {
		FacePoint temp = new FacePoint();

		// Example: start (10,40) and end (30,20) take the y-greater, x-smaller branch and give (10
		// + 20/2, 40 − 20/2) = (20,30).
		if (start.y == end.y) {
			if (start.x < end.x) {
				temp.x = start.x + Math.abs(end.x - start.x) / divisorCoarse;
				temp.y = start.y;
				return temp;
			} else if (start.x > end.x) {
				temp.x = start.x - Math.abs(start.x - end.x) / divisorCoarse;
				temp.y = start.y;
				return temp;
			}
		} else if (start.y > end.y) {
			if (start.x < end.x) {
				temp.x = start.x + Math.abs(end.x - start.x) / divisorCoarse;
				temp.y = start.y - Math.abs(start.y - end.y) / divisorCoarse;
				return temp;
			} else if (start.x > end.x) {
				temp.x = start.x - Math.abs(start.x - end.x) / divisorCoarse;
				temp.y = start.y - Math.abs(start.y - end.y) / divisorCoarse;
				return temp;
			} else if (start.x == end.x) {
				temp.x = start.x;
				temp.y = start.y - Math.abs(start.y - end.y) / divisorCoarse;
				return temp;
			}
		} else if (start.y < end.y) {
			if (start.x < end.x) {
				temp.x = start.x + Math.abs(end.x - start.x) / divisorCoarse;
				temp.y = start.y + Math.abs(end.y - start.y) / divisorCoarse;
				return temp;
			} else if (start.x > end.x) {
				temp.x = start.x - Math.abs(start.x - end.x) / divisorCoarse;
				temp.y = start.y + Math.abs(end.y - start.y) / divisorCoarse;
				return temp;
			} else if (start.x == end.x) {
				temp.x = start.x;
				temp.y = start.y + Math.abs(end.y - start.y) / divisorCoarse;
				return temp;
			}
		}
		// Reached when no comparison branch matches, such as when start equals end; the caller
		// then gets the start object itself rather than a new point.
		Log.e("FaceCanvas", "Error Point Data");
		return start;
	}
	
	// Moves start a tenth of the way towards end; returns start unchanged if
	// the points cannot be compared.
	public FacePoint stepTenth(FacePoint start, FacePoint end) {
		FacePoint temp = new FacePoint();

		// With divisor 10, start (0,0) and end (50,100) give (5,10).
		if (start.y == end.y) {
			if (start.x < end.x) {
				temp.x = start.x + Math.abs(end.x - start.x) / divisorFine;
				temp.y = start.y;
				return temp;
			} else if (start.x > end.x) {
				temp.x = start.x - Math.abs(start.x - end.x) / divisorFine;
				temp.y = start.y;
				return temp;
			}
		} else if (start.y > end.y) {
			if (start.x < end.x) {
				temp.x = start.x + Math.abs(end.x - start.x) / divisorFine;
				temp.y = start.y - Math.abs(start.y - end.y) / divisorFine;
				return temp;
			} else if (start.x > end.x) {
				temp.x = start.x - Math.abs(start.x - end.x) / divisorFine;
				temp.y = start.y - Math.abs(start.y - end.y) / divisorFine;
				return temp;
			} else if (start.x == end.x) {
				temp.x = start.x;
				Log.v("Robin", "p_X:" + temp.x);
				temp.y = start.y - Math.abs(start.y - end.y) / divisorFine;
				return temp;
			}
		} else if (start.y < end.y) {
			if (start.x < end.x) {
				temp.x = start.x + Math.abs(end.x - start.x) / divisorFine;
				temp.y = start.y + Math.abs(end.y - start.y) / divisorFine;
				return temp;
			} else if (start.x > end.x) {
				temp.x = start.x - Math.abs(start.x - end.x) / divisorFine;
				temp.y = start.y + Math.abs(end.y - start.y) / divisorFine;
				return temp;
			} else if (start.x == end.x) {
				temp.x = start.x;
				temp.y = start.y + Math.abs(end.y - start.y) / divisorFine;
				return temp;
			}
		}
		// As in stepHalf, an unmatched case returns the start object itself.
		Log.e("FaceCanvas", "Error Point Data");
		return start;
	}
}
