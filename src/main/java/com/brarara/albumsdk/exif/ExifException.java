package com.brarara.albumsdk.exif;

/**
 * The EXIF data of an image could not be read.
 */
public class ExifException extends Exception {

	public ExifException(String message, Throwable cause) {
		super(message, cause);
	}
}
