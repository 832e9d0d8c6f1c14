/*
 * Chooses the folder where camera photos are saved, measures its free space, writes JPEG files
 * there and records them in the MediaStore images table. The shared static cameraDirectory is set
 * at class load by computeStoragePath. getFreeSpace later replaces it, either through
 * resetStoragePath or through selectStorageDir, which works from the writable volumes that
 * getStorageVolumes lists. buildFilePath, and through it insertImage and saveImage, read whatever
 * value cameraDirectory holds at call time, so getFreeSpace must run before saving for the stored
 * preference to take effect. saveImage writes a .tmp file, renames it, can rewrite EXIF, adjusts
 * permissions and updates an existing content row.
 */
package com.brarara.albumsdk.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;

import com.brarara.albumsdk.exif.ExifData;
import com.brarara.albumsdk.exif.ExifException;
import com.brarara.albumsdk.exif.ExifParser;
import com.brarara.makeup.camera.LibDetectFeature;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraStorage {

	private static final String dcimDirName = Environment.DIRECTORY_DCIM;

	/**
	 * Suffix that computeStoragePath appends to a mount-point root to get that root's camera
	 * folder.
	 */
	private static final String cameraSubPath = "/" + dcimDirName + "/Camera";

	/**
	 * Fallback that computeStoragePath uses when neither mount point is reported as mounted.
	 */
	private static final String defaultCameraPath = Environment.getExternalStoragePublicDirectory(dcimDirName).toString() + "/Camera";

	/**
	 * Static fields initialize in order, and computeStoragePath reads cameraSubPath and
	 * defaultCameraPath during class initialization, so this field must stay below them. Every
	 * later path helper either starts from this value or overwrites it.
	 */
	public static String cameraDirectory = computeStoragePath();

	/**
	 * getFreeSpace loads this from the stored preference, and selectStorageDir overwrites it,
	 * setting it to false whenever fewer than two volumes are found.
	 */
	public static Boolean useInternalStorage = true;

	/**
	 * Substring that ensureFilePermission looks for in a file's absolute path.
	 */
	private static String internalMemoryPath = "/data/internal_memory";

	/**
	 * Returns the free bytes of the selected camera folder, or a negative code. The code is -2
	 * while external storage is still being checked, -1 when the folder is not a writable
	 * directory after mkdirs, and -3 when StatFs fails. It also reloads useInternalStorage from
	 * preferences and replaces cameraDirectory, so calling it refreshes the save location.
	 */
	public static long getFreeSpace(Context context) {
		String resultPath;
		long result;

		String dir = Environment.getExternalStorageState();
		Log.d("CameraStorage", "External storage state=" + dir);
		if (Environment.MEDIA_CHECKING.equals(dir)) {
			result = -2;
		} else {

			useInternalStorage = CameraStorage.readStorageSetting(context);

			// When the StorageManagerEx class is present, the path is recomputed from mount points
			// and the preference is ignored. Otherwise the preference chooses the volume through
			// selectStorageDir.
			if (isMediaTekStorage()) {
				resetStoragePath();
			} else {
				cameraDirectory = selectStorageDir(context, useInternalStorage);
			}

			resultPath = cameraDirectory;

			{
				Log.e("CameraStorage", "DCIM=" + cameraDirectory);
				File dirFile = new File(cameraDirectory);
				// mkdirs runs first so that a newly chosen folder can pass the check. Its result
				// is ignored, and isDirectory decides instead.
				dirFile.mkdirs();
				if (dirFile.isDirectory() && dirFile.canWrite()) {
					try {
						StatFs stat = new StatFs(resultPath);
						long blocks = stat.getAvailableBlocks();
						// Free bytes are the available blocks times the block size, for example
						// 1000 blocks of 4096 bytes give 4096000.
						result = stat.getBlockSize() * blocks;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						result = -3;
					} catch (Exception e) {
						e.printStackTrace();
						Log.i("CameraStorage", "Fail to access external storage", e);
						result = -3;
					}
				} else {
					result = -1;
				}
			}
		}
		return result;
	}

	/**
	 * Creates a MediaStore row that points at the path buildFilePath gives for title, before any
	 * file exists there, and returns its Uri. It returns null if the insert throws. A Uri of this
	 * kind is what saveImage updates through tempUri.
	 */
	public static Uri insertImage(ContentResolver resolver, String title, long dateTaken, int w, int h) {

		String path = buildFilePath(title);
		ContentValues values = new ContentValues(4);
		values.put(Images.Media.DATE_TAKEN, dateTaken);
		values.put(Images.ImageColumns.DATA, path);
		setImageSize(values, w, h);

		Uri uri = null;
		try {
			uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Throwable th) {
			Log.e("CameraStorage", "Failed to new image" + th);
		}
		return uri;
	}

	/**
	 * Changes permissions only for existing files whose path contains internalMemoryPath. There the
	 * calls grant read to everyone, keep write for the owner only and clear execute.
	 */
	public static File ensureFilePermission(File file) {
		Log.d("CameraStorage", "----- ensureFilePermission() -----");

		if (file != null) {
			boolean isInInternalStorage = (file.getAbsolutePath().indexOf(internalMemoryPath) > -1);

			if (isInInternalStorage) {
				if (file != null && file.exists()) {
					file.setReadable(isInInternalStorage, !isInInternalStorage);
					file.setWritable(false, false);
					file.setWritable(isInInternalStorage, true);
					boolean ignoreExecutePermission = isInInternalStorage;
					file.setExecutable(!ignoreExecutePermission, false);
				}
			}
		}
		return file;
	}

	/**
	 * Returns the decimal hashCode of the lower-cased cameraDirectory, which can be negative and
	 * then starts with '-'. Paths that differ only in letter case get the same key. Falls back to
	 * an empty string when cameraDirectory is null.
	 */
	public static String computeCameraDirKey() {
		try {
			Log.e("CameraStorage", "DCIM = " + cameraDirectory);
			return String.valueOf(cameraDirectory.toLowerCase().hashCode());
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Starts from the primary external storage root and replaces it with each non-removable volume
	 * in turn, so the last non-removable volume listed wins. It then creates that volume's
	 * DCIM/Camera folder. An exception keeps whatever path was reached so far.
	 */
	public static String findCameraDir(Context context, String defaultPath) {

		String cameraDir = cameraDirectory;
		try {
			File cameraFile = null;
			cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
			StorageVolume[] storages = getStorageVolumes(context);
			if (null != storages && storages.length >= 1) {
				Log.e("CameraStorage", "getInternalStorage size = " + storages.length);
				for (StorageVolume storage : storages) {
					Log.e("CameraStorage", "getInternalStorage" + storage.getPath());
					if (!storage.isRemovable()) {
						cameraDir = storage.getPath() + "/DCIM/Camera";
					}
				}
			}

			cameraFile = new File(cameraDir);
			if (!cameraFile.exists()) {
				cameraFile.mkdirs();
			}
		} catch (Exception e) {
		}
		return cameraDir;
	}

	/**
	 * With two or more volumes, autoStorage true takes a removable volume through pickWritableDir
	 * and false takes a non-removable one through findCameraDir. With exactly one volume that
	 * volume's path is used, and with none or a null list the primary external storage root is
	 * used. useInternalStorage becomes autoStorage in the first case and false otherwise.
	 */
	public static String selectStorageDir(Context context, boolean autoStorage) {
		String dir = cameraDirectory;
		try {
			StorageVolume[] storages = getStorageVolumes(context);
			if (null != storages && storages.length > 1) {
				useInternalStorage = autoStorage;
				if (autoStorage) {
					dir = pickWritableDir(context, dir);
				} else {
					dir = findCameraDir(context, dir);
				}
			} else {
				useInternalStorage = false;
				if (null != storages && storages.length == 1) {
					dir = storages[0].getPath() + "/DCIM/Camera";
				} else {
					dir = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
				}
				try {
					File file = new File(dir);
					if (!file.exists()) {
						file.mkdirs();
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}

		return dir;
	}

	/**
	 * Joins cameraDirectory and title: title "IMG_1" under "/sdcard/DCIM/Camera" gives
	 * "/sdcard/DCIM/Camera/IMG_1.jpg". A null cameraDirectory produces a path that starts with
	 * "null".
	 */
	public static String buildFilePath(String title) {
		Log.e("CameraStorage", "generateFilepath = " + cameraDirectory);
		return cameraDirectory + '/' + title + ".jpg";
	}

	/**
	 * Failures are only logged, so the caller cannot tell whether the row was removed.
	 */
	public static void deleteImage(ContentResolver resolver, Uri uri) {
		try {
			resolver.delete(uri, null, null);
		} catch (Throwable th) {
			Log.e("CameraStorage", "Failed to delete image: " + uri);
		}
	}

	/**
	 * Exceptions from put are swallowed, which leaves the size columns unset.
	 */
	private static void setImageSize(ContentValues values, int width, int height) {

		try {
			values.put(Images.ImageColumns.WIDTH, width);
			values.put(Images.ImageColumns.HEIGHT, height);
		} catch (Exception ex) {
		}
	}

	/**
	 * Parses tags from the JPEG bytes with ExifParser and writes them into the file at filePath
	 * through ExifInterface, along with orientation, device model and maker. Parse or I/O failures
	 * skip the save and are swallowed.
	 */
	public static void writeExifAttributes(String filePath, byte[] data, int orientation) {

		// Maps rotation degrees to EXIF orientation codes: 90 gives 6, 180 gives 3 and 270 gives
		// 8. Any other value, including 0 or a negative angle, becomes 1, meaning no rotation.
		if (orientation == 90) {
			orientation = 6;
		} else if (orientation == 180) {
			orientation = 3;
		} else if (orientation == 270) {
			orientation = 8;
		} else {
			orientation = 1;
		}

		InputStream is = null;
		try {
			is = new ByteArrayInputStream(data);
			ExifData metadata = new ExifParser().parse(is);
			ExifInterface exif = new ExifInterface(filePath);

			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL);
			exif.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER);

			// Raw EXIF tag ids: 0x8827 ISO, 0x920A focal length, 0x9209 flash, 0x829A exposure time, 0xA403 white balance
			exif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, "" + metadata.getTagValue((short) -30681));
			exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "" + metadata.getTagValue((short) -28150));
			exif.setAttribute(ExifInterface.TAG_FLASH, "" + metadata.getTagValue((short) -28151));
			exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "" + metadata.getTagValue((short) -32102));
			exif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, "" + metadata.getTagValue((short) -23549));
			// Nothing reaches the file until saveAttributes runs, so an exception on any earlier
			// line leaves the file unchanged.
			exif.saveAttributes();
		} catch (IOException ie) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		} catch (ExifException e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ie) {
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns false for null data or data under 1024 bytes, for write failures and when the row
	 * update throws. It returns true once the row at tempUri has been updated. Past the size
	 * check, the finally block recycles a live prevBitmap whatever the outcome, so the caller must
	 * not draw it afterwards.
	 */
	public static boolean saveImage(ContentResolver resolver, Uri tempUri, String title, Location location, int orientation, byte[] jpeg,
			int width, int height, boolean needExif, Bitmap prevBitmap) {
		if (jpeg == null || jpeg.length < 1024) {
			return false;
		}
		String path = buildFilePath(title);
		// Bytes go to path.tmp first and are renamed to the .jpg name only after a complete write.
		// An exception therefore returns false before any .jpg appears.
		String tmpPath = path + ".tmp";
		long length = 0;
		FileOutputStream out = null;
		try {
			int writeImageError = 0;

			if (!new File(tmpPath).exists()) {
				new File(tmpPath).createNewFile();
			}

			// A live prevBitmap is encoded through LibDetectFeature.SaveBitmapToJPG. A result
			// below 1 counts as failure, and the raw jpeg bytes are written instead.
			if (prevBitmap == null || prevBitmap.isRecycled()) {
				out = new FileOutputStream(tmpPath);
				out.write(jpeg);
				out.close();
				writeImageError = 1;
			} else {
				writeImageError = LibDetectFeature.SaveBitmapToJPG(prevBitmap, tmpPath, 100, 1);
				if (writeImageError < 1) {
					out = new FileOutputStream(tmpPath);
					out.write(jpeg);
					out.close();
					writeImageError = 1;
				}
			}

			if (writeImageError < 1) {
				return false;
			}

			File f = new File(tmpPath);
			// The size is read before the rename and stored later as the SIZE column.
			length = f.length();
			f = new File(tmpPath);
			f.renameTo(new File(path));
		} catch (Exception e) {
			Log.e("CameraStorage", "Failed to write image", e);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (prevBitmap != null && !prevBitmap.isRecycled()) {
					prevBitmap.recycle();
				}
			} catch (Exception ex) {
			}
		}

		// EXIF goes onto the final file, and its tags are parsed from the original jpeg bytes even
		// when prevBitmap supplied the pixels.
		if (needExif) {
			writeExifAttributes(path, jpeg, orientation);
		}

		File f = new File(path);
		ensureFilePermission(f);

		ContentValues values = new ContentValues(13);
		values.put(ImageColumns.TITLE, title);
		values.put(ImageColumns.DISPLAY_NAME, title + ".jpg");
		values.put(ImageColumns.MIME_TYPE, "image/jpeg");
		values.put(ImageColumns.ORIENTATION, orientation);
		values.put(ImageColumns.SIZE, length);
		values.put(ImageColumns.DATA, path);
		// DATE_TAKEN is in milliseconds, while DATE_MODIFIED and DATE_ADDED are in seconds. For
		// example, 12345 ms becomes 12 s by integer division.
		long dateTaken = System.currentTimeMillis();
		long dateSeconds = dateTaken / 1000;
		values.put(ImageColumns.DATE_TAKEN, dateTaken);
		values.put(ImageColumns.DATE_MODIFIED, dateSeconds);
		values.put(ImageColumns.DATE_ADDED, dateSeconds);
		setImageSize(values, width, height);
		// Latitude and longitude are stored only when a location is given.
		if (location != null) {
			values.put(ImageColumns.LATITUDE, location.getLatitude());
			values.put(ImageColumns.LONGITUDE, location.getLongitude());
		}

		// update writes into the existing row at tempUri instead of inserting a new one. If it
		// throws, the method returns false although the file stays on disk.
		try {
			resolver.update(tempUri, values, null, null);
		} catch (Throwable th) {
			Log.e("CameraStorage", "Failed to update image" + th);
			return false;
		}
		return true;
	}

	/**
	 * Returns available blocks times block size for dir, or 0 when StatFs rejects the path or
	 * fails. getStorageVolumes treats 0 as a volume it cannot use.
	 */
	public static long getAvailableBytes(String dir) {
		long result;
		try {
			StatFs stat = new StatFs(dir);
			long blockSize = stat.getBlockSize();
			long blocks = stat.getAvailableBlocks();
			result = blockSize * blocks;
		} catch (IllegalArgumentException e) {
			result = 0;
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	/**
	 * Starts from cameraDirectory and switches to the DCIM/Camera folder of each removable volume
	 * in turn, so the last removable volume wins. If that folder is missing and cannot be created,
	 * the dir argument is returned instead. With no removable volume, the current cameraDirectory
	 * comes back.
	 */
	public static String pickWritableDir(Context context, String dir) {
		String resultPath = cameraDirectory;
		try {
			StorageVolume[] storages = getStorageVolumes(context);
			if (null != storages && storages.length >= 1) {
				for (StorageVolume storage : storages) {
					if (storage.isRemovable()) {
						resultPath = storage.getPath() + "/DCIM/Camera";
					}
				}
			}

			File file = new File(resultPath);
			if (!file.exists()) {
				try {
					if (!file.mkdirs()) {
						return dir;
					}
				} catch (Exception e) {
					return dir;
				}
			}
		} catch (Exception e) {
		}

		return resultPath;
	}

	/**
	 * An exception leaves the previous cameraDirectory in place.
	 */
	public static void resetStoragePath() {
		try {
			cameraDirectory = computeStoragePath();
		} catch (Exception e) {
		}
	}

	/**
	 * Defaults to true both when the key is absent and when reading preferences throws.
	 */
	public static boolean readStorageSetting(Context context) {
		boolean useInternalStoragetemp = true;
		try {
			SharedPreferences preferences = context.getSharedPreferences("com.brarara.gycamera", 1 << 15);
			useInternalStoragetemp = preferences.getBoolean("key_setting_storage", true);
		} catch (Exception e) {
		}

		return useInternalStoragetemp;
	}

	/**
	 * Order of preference: the default path reported by StorageManagerEx, then the External mount
	 * point, then the Internal one, then defaultCameraPath. External overrides Internal when both
	 * are mounted, so Internal "/a" and External "/b" give "/b/DCIM/Camera". The chosen folder is
	 * created before returning.
	 */
	public static String computeStoragePath() {

		String resultPath = null;

		try {
			String mtDefaultPath = getMediaTekDefaultPath();
			if (mtDefaultPath != null) {
				resultPath = mtDefaultPath + cameraSubPath;
			} else {
				Map<String, String> storageMap = getStorageMountPoints();
				String internalStorage = storageMap.get("Internal");
				String externalStorage = storageMap.get("External");
				if (internalStorage != null) {
					resultPath = internalStorage + cameraSubPath;
				}
				if (externalStorage != null) {
					resultPath = externalStorage + cameraSubPath;
				}
				if (internalStorage == null && externalStorage == null) {
					resultPath = defaultCameraPath;
				}
			}

			Log.e("CameraStorage", "result = " + resultPath);
			new File(resultPath).mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultPath;

	}

	/**
	 * Lists writable storage roots as StorageVolume objects. It returns null when the reflective
	 * calls throw one of the caught exceptions, and an empty array when no volume qualifies.
	 */
	public static StorageVolume[] getStorageVolumes(Context mContext) {

		StorageVolume[] storages = null;
		StorageManager storageManager = (StorageManager) mContext.getSystemService(android.content.Context.STORAGE_SERVICE);
		// From API 14 on, the volume list comes from StorageManager.getVolumeList through
		// reflection. Path, removability and maximum file size are read from each entry the same
		// way.
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				@SuppressWarnings("rawtypes")
				Class[] paramClasses = {};

				Method getVolumeList = StorageManager.class.getMethod("getVolumeList", paramClasses);
				getVolumeList.setAccessible(true);
				Object[] params = {};

				Object[] invokes = (Object[]) getVolumeList.invoke(storageManager, params);

				List<StorageVolume> sdList = new ArrayList<StorageVolume>();
				for (int i = 0; i < invokes.length; i++) {
					Object volume = invokes[i];
					Method getPath = volume.getClass().getMethod("getPath", new Class[0]);
					Method isRemovable = volume.getClass().getMethod("isRemovable", new Class[0]);
					Method getMaxFileSize = volume.getClass().getMethod("getMaxFileSize", new Class[0]);
					String path = (String) getPath.invoke(volume, new Object[0]);
					boolean bRemove = (Boolean) isRemovable.invoke(volume, new Object[0]);
					long maxFileSize = (Long) getMaxFileSize.invoke(volume, new Object[0]);

					// A volume is kept only if it is writable and either non-removable or
					// reporting nonzero free bytes. A removable volume that is full, or that
					// StatFs cannot read, is dropped.
					if (getAvailableBytes(path) != 0 || !bRemove) {
						File dirFile = new File(path);
						if (dirFile.canWrite()) {
							sdList.add(new StorageVolume(path, bRemove, maxFileSize, getAvailableBytes(path)));
						}
					}
				}

				storages = new StorageVolume[sdList.size()];
				sdList.toArray(storages);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} else {
			// 判断各存储设备
			InputStream inputStream = null;
			try {
				// Older releases parse the output of the mount command. Lines mentioning secure or
				// asec are skipped. Lines mentioning fat or fuse keep their second space-separated
				// field as the mount point, unless that field contains "data". Each such mount
				// point is marked removable with zero sizes, so "/dev/block/x /mnt/sdcard vfat rw"
				// yields "/mnt/sdcard".
				inputStream = Runtime.getRuntime().exec("mount").getInputStream();
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				List<StorageVolume> paths = new ArrayList<StorageVolume>();
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					if (!line.contains("secure") && !line.contains("asec")) {
						if (line.contains("fat")) {
							String columns[] = line.split(" ");
							if (null != columns && columns.length > 1 && !columns[1].contains("data")) {
								paths.add(new StorageVolume(columns[1], true, 0, 0));
							}
						} else if (line.contains("fuse")) {
							String columns[] = line.split(" ");
							if (null != columns && columns.length > 1 && !columns[1].contains("data")) {
								paths.add(new StorageVolume(columns[1], true, 0, 0));
							}
						}
					}
				}
				storages = new StorageVolume[paths.size()];
				paths.toArray(storages);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return storages;
	}

	/**
	 * Both keys are always present. A value is a path only when the matching reflected state
	 * equals MEDIA_MOUNTED, and null otherwise.
	 */
	public static Map<String, String> getStorageMountPoints() {
		String internalState = getInternalStorageState();
		String externalState = getExternalPathState();

		boolean hasInternalSD = internalState == null ? false : Environment.MEDIA_MOUNTED.equals(internalState);
		boolean hasExternalSD = externalState == null ? false : Environment.MEDIA_MOUNTED.equals(externalState);

		String internalPath = hasInternalSD ? getInternalStoragePath() : null;
		String externalPath = hasExternalSD ? getExternalStoragePath() : null;
		Map<String, String> map = new HashMap<String, String>(2);
		map.put("Internal", internalPath);
		map.put("External", externalPath);
		return map;
	}

	/**
	 * Compares the primary external storage state with MEDIA_MOUNTED, and also returns false if
	 * the check throws.
	 */
	public static boolean isExternalMounted() {
		boolean result = false;
		try {
			result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Calls a static Environment method named getInternalStoragePathState through reflection and
	 * returns its string form. It returns null when the method is missing, throws or returns null.
	 * The next three methods follow the same pattern with other method names.
	 */
	public static String getInternalStorageState() {
		String state = null;
		try {
			Class<?> real = Environment.class;
			Method m = real.getMethod("getInternalStoragePathState");
			Object o = m.invoke(null);
			if (null != o) {
				state = o.toString();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	public static String getExternalPathState() {
		String state = null;
		try {
			Class<?> real = Environment.class;
			Method m = real.getMethod("getExternalStoragePathState");
			Object o = m.invoke(null);
			if (null != o) {
				state = o.toString();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	public static String getInternalStoragePath() {
		String state = null;
		try {
			Class<?> real = Environment.class;
			Method m = real.getMethod("getInternalStoragePath");
			Object o = m.invoke(null);
			if (null != o) {
				state = o.toString();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	public static String getExternalStoragePath() {
		String state = null;
		try {
			Class<?> real = Environment.class;
			Method m = real.getMethod("getExternalStoragePath");
			Object o = m.invoke(null);
			if (null != o) {
				state = o.toString();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * Loads StorageManagerEx by name and asks it for its default path. Returns null if the class
	 * or method is absent or the call fails.
	 */
	public static String getMediaTekDefaultPath() {
		String path = null;
		try {
			Class<?> real = Class.forName("com.mediatek.storage.StorageManagerEx");
			Method m = real.getMethod("getDefaultPath");
			Object o = m.invoke(null);
			if (null != o) {
				path = o.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * True when StorageManagerEx can be loaded, and false when loading it fails.
	 */
	public static boolean isMediaTekStorage() {
		try {
			Class<?> real = Class.forName("com.mediatek.storage.StorageManagerEx");
			if (real != null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
