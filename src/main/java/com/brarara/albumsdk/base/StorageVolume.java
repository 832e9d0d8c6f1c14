package com.brarara.albumsdk.base;

/**
 * A storage volume of the device (path, removable, sizes), as read from StorageManager.
 */
public class StorageVolume {
	private final String path;
	private final boolean removable;
	private final long maxFileSize;
	private final long availableBytes;

	public StorageVolume(String path, boolean removable, long maxFileSize, long availableBytes) {
		this.path = path;
		this.removable = removable;
		this.maxFileSize = maxFileSize;
		this.availableBytes = availableBytes;
	}

	public String getPath() {
		return path;
	}

	public boolean isRemovable() {
		return removable;
	}
}
