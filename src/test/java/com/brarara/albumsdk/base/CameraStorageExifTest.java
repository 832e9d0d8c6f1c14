package com.brarara.albumsdk.base;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.brarara.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CameraStorageExifTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File jpeg(String name) throws Exception {
		File file = folder.newFile(name);
		TestSupport.writeJpeg(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), file, 90);
		return file;
	}

	/** A saved photo gets the camera's EXIF (read back from the shot's JPEG) and its rotation. */
	@Test
	public void savedPhotoKeepsTheCamerasExif() throws Exception {
		File shot = jpeg("shot.jpg");
		ExifInterface cameraExif = new ExifInterface(shot.getPath());
		cameraExif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, "200");
		cameraExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, "1");
		cameraExif.saveAttributes();
		File saved = jpeg("saved.jpg");

		CameraStorage.writeExifAttributes(saved.getPath(), Files.readAllBytes(shot.toPath()), 90);

		ExifInterface exif = new ExifInterface(saved.getPath());
		assertEquals("6", exif.getAttribute(ExifInterface.TAG_ORIENTATION));
		assertEquals("200", exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
		assertEquals("1", exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
	}
}
