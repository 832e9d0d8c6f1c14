/*
 * Lists the four quarter-turn orientations; GPUImage maps camera degrees onto them.
 */
package com.brarara.gpuimage;

public enum Rotation {
	NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
