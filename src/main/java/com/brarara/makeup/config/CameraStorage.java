/*
 * Saves camera JPEGs under a DCIM/Camera folder, registers them in MediaStore, and inspects
 * storage volumes and free space. cameraDir is fixed once by the static initializer, and
 * getImageFilePath builds file paths from it. saveImage writes the bytes through writeFile, checks
 * the file length, then calls insertImage. The volume helpers use hidden StorageManager methods
 * via reflection on Ice Cream Sandwich and later, and parse the output of the "mount" command on
 * older releases. internalPath serves as a fallback volume and as the marker checked by
 * ensureFilePermission.
 */
package com.brarara.makeup.config;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;

import com.brarara.makeup.gallery3d.storage.StorageHelper;
import com.brarara.albumsdk.base.StorageVolume;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for saving camera images and querying storage volumes.
 */
public class CameraStorage {
	/**
	 * Folder for saved images, set once when the class loads. It stays null when external storage
	 * is not mounted or isStorageAvailable fails, and getImageFilePath then yields null.
	 */
	public static String cameraDir = null;

	public static String internalType = "internal";
	/**
	 * Added by getStorageVolumes as a non-removable volume when no other non-removable volume is
	 * found and this path exists; ensureFilePermission matches it as a substring of a file's path.
	 */
	public static String internalPath = "/data/internal_memory";
	public static String internalMountPath = "/mnt/internal";
	private static String defaultPathProperty = "persist.sys.sd.defaultpath";
	
	static {
		// Both conditions must hold for DCIM/Camera to be used. The state is compared ignoring
		// case, and isStorageAvailable also requires writable space on the storage root and free
		// space on DCIM.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				android.os.Environment.MEDIA_MOUNTED)
				&& isStorageAvailable()) {
			cameraDir = Environment
					.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DCIM).toString()
					+ "/Camera";
		} else {
			cameraDir = null;
		}
	}

	public static Uri insertImage(ContentResolver resolver, String title,
			long dateTaken, Location location, int orientation, int jpegLength,
			String path, int width, int height) {
		// Insert into MediaStore.
		ContentValues values = new ContentValues(9);
		// TITLE is the bare name, while DISPLAY_NAME adds ".jpg", matching the file name that
		// getImageFilePath builds for the same title.
		values.put(ImageColumns.TITLE, title);
		values.put(ImageColumns.DISPLAY_NAME, title + ".jpg");
		values.put(ImageColumns.DATE_TAKEN, dateTaken);
		values.put(ImageColumns.MIME_TYPE, "image/jpeg");
		values.put(ImageColumns.ORIENTATION, orientation);
		values.put(ImageColumns.DATA, path);
		values.put(ImageColumns.SIZE, jpegLength);
		applyExtras(values, width, height);

		// Latitude and longitude are written only when a location is supplied; otherwise the row
		// has no coordinates.
		if (location != null) {
			values.put(ImageColumns.LATITUDE, location.getLatitude());
			values.put(ImageColumns.LONGITUDE, location.getLongitude());
		}

		Uri uri = null;
		// Any failure of the insert, including runtime errors from the provider, is logged and
		// reported to the caller as a null Uri.
		try {
			uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Throwable th) {
			Log.e("CameraStorage", "Failed to write MediaStore" + th);
		}
		return uri;
	}

	/**
	 * jpegData must be non-null, since its length is read after the write. writeFile swallows its
	 * own errors; if the file is then missing or not jpegData's length, no row is inserted and
	 * null is returned.
	 */
	public static Uri saveImage(ContentResolver resolver, String title,
			long dateTaken, Location loc, int orientation, byte[] jpegData,
			int width, int height) {

		String path = getImageFilePath(title);
		// Write to the storage.
		writeFile(path, jpegData);
		// The length check catches a failed or partial write that writeFile only logged. For
		// example, 50,000 bytes passed but a 0-byte file on disk returns null before any
		// MediaStore row exists.
		if (path == null || new File(path).length() != jpegData.length) {
			return null;
		}
		return insertImage(resolver, title, dateTaken, loc, orientation,
				jpegData.length, path, width, height);
	}

	/**
	 * Only existing files whose absolute path contains internalPath are changed. Inside that
	 * branch read is granted to everyone, write is kept for the owner only and execute is
	 * cleared. Other files are returned untouched.
	 */
	public static File ensureFilePermission(File file) {
		Log.d("CameraStorage", "----- ensureFilePermission() -----");
		if (file != null) {
			boolean isInternal = file.getAbsolutePath().indexOf(internalPath) > -1;
			if (isInternal) {
				if (file.exists()) {
					file.setReadable(isInternal, !isInternal);
					// Write permission is first cleared for everyone, because the owner-only call
					// below only sets the owner bit and would leave any existing group or other
					// write bits in place.
					file.setWritable(false, false);
					file.setWritable(isInternal, true);
					file.setExecutable(!isInternal, false);
				}
			}
		}
		return file;
	}

	private static String getDataPath(Context context, Uri uri) {
		String[] filePathColumn = { MediaColumns.DATA };
		Cursor cursor = null;
		try {
			// A NullPointerException from the query, such as when uri is null, is swallowed and
			// leaves cursor null.
			cursor = context.getContentResolver().query(uri, filePathColumn,
					null, null, null);
		} catch (NullPointerException ext) {
		}
		if (cursor != null) {
			String filePath;
			// An empty result gives null. A null cursor instead falls back to the uri's own string
			// form below.
			if (cursor.moveToFirst()) {
				filePath = cursor.getString(cursor
						.getColumnIndexOrThrow(filePathColumn[0]));
			} else {
				filePath = null;
			}
			cursor.close();
			return filePath;
		} else {
			return (uri != null) ? uri.toString() : null;
		}
	}

	public static String getImageFilePath(String filename) {
		String fullName = null;
		try {
			// When cameraDir is null, the File constructor throws, the exception is swallowed and
			// null is returned. Otherwise the folder is created on demand before the path is
			// built.
			File file = new File(cameraDir);
			if (file != null && !file.exists()) {
				file.mkdirs();
			}
			fullName = cameraDir + "/" + filename + ".jpg";
		} catch (Exception e) {

		}

		return fullName;
	}

	private static void applyExtras(ContentValues values, int width, int height) {
	}

	public static void writeFile(String path, byte[] data) {
		FileOutputStream output = null;
		try {
			// When path is null or the file cannot be opened, output stays null. The close in
			// finally then throws, and the empty catch swallows that.
			output = new FileOutputStream(path);
			output.write(data);
		} catch (Exception e) {
			Log.e("CameraStorage", "Failed to write data", e);
		} finally {
			try {
				output.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @return true if storage is available
	 */
	public static boolean isStorageAvailable() {
		boolean isAvailable = true;
		File path = Environment.getExternalStorageDirectory();
		long availableSize = getAvailableSize(path.getAbsolutePath());
		// The storage root must report more than zero free bytes and be writable. DCIM is then
		// checked for free space only, not for writability.
		if (availableSize <= 0 || !path.canWrite()) {
			isAvailable = false;
		}

		// Check for this too
		if (isAvailable) {
			File dcimPath = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			availableSize = getAvailableSize(dcimPath.getAbsolutePath());
			if (availableSize <= 0) {
				isAvailable = false;
			}
		}
		return isAvailable;
	}

	/**
	 * Returns true if the volume holding the uri's file has more than the
	 * given number of bytes free, or if that file is not writable.
	 */
	public static boolean isSpaceEnoughOrReadOnly(Context context, Uri uri,
			long size) {
		boolean result = false;
		String path = getDataPath(context, uri);
		if (path != null) {
			// Only the first volume whose path, followed by "/", occurs in the file path is
			// checked, so a file under "/mnt/sdcard2" is not measured against "/mnt/sdcard".
			String[] volumePaths = getWritablePaths(context);
			// A null array, for example after a reflection failure, is treated as no volumes. The
			// result then depends only on whether the file is writable.
			if (volumePaths == null) {
				volumePaths = new String[0];
			}
			for (String volumePath : volumePaths) {
				if (!(path + "/").contains(volumePath + "/")) {
					continue;
				}
				if (StorageHelper.getAvailableSpace(new File(volumePath)) > size) {
					result = true;
				}
				break;
			}
			if (!result && !new File(path).canWrite()) {
				result = true;
			}
		}
		return result;
	}

	private static boolean hasNonRemovable(List<StorageVolume> volumes) {
		if (volumes != null) {
			for (StorageVolume volume : volumes) {
				if (!volume.isRemovable()) {
					return true;
				}
			}
		}
		return false;
	}

	public static StorageVolume[] getStorageVolumes(Context context) {
		List<StorageVolume> volumes = new ArrayList<StorageVolume>();
		StorageManager storageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		// On Ice Cream Sandwich and later, each volume's path, removable flag and maximum file
		// size are read through reflection. Any missing method or invocation failure is printed
		// and stops the loop, keeping volumes found so far.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			Class<?>[] classes = {};
			try {
				Method getVolumeListMethod = StorageManager.class
						.getMethod("getVolumeList", classes);
				getVolumeListMethod.setAccessible(true);

				Object[] arguments = {};
				Object[] storageVolumeObjects = (Object[]) getVolumeListMethod
						.invoke(storageManager, arguments);
				for (int i = 0; i < storageVolumeObjects.length; ++i) {
					Object currentStorageVolumeObject = storageVolumeObjects[i];
					Method getPathMethod = currentStorageVolumeObject
							.getClass().getMethod("getPath", classes);
					Method isRemovableMethod = currentStorageVolumeObject
							.getClass().getMethod("isRemovable", classes);
					Method getMaxFileSizeMethod = currentStorageVolumeObject
							.getClass().getMethod("getMaxFileSize", classes);

					String path = (String) getPathMethod
							.invoke(currentStorageVolumeObject);
					boolean removable = (Boolean) isRemovableMethod
							.invoke(currentStorageVolumeObject);
					long maxFileSize = (Long) getMaxFileSizeMethod
							.invoke(currentStorageVolumeObject);

					// Non-removable volumes are always kept. Removable ones are kept only if they
					// report free space and pass the isWritableDir probe. Free space is measured
					// again for the stored value.
					if (!removable
							|| (getAvailableSize(path) != 0 && isWritableDir(path))) {
						volumes.add(new StorageVolume(path, removable,
								maxFileSize, getAvailableSize(path)));
					}

				}

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Older versions: parse the output of the mount command
			Process mountService = null;
			BufferedReader reader = null;
			try {
				mountService = Runtime.getRuntime().exec("mount");
				reader = new BufferedReader(
						new InputStreamReader(mountService.getInputStream()));
				String line;
				while ((line = reader.readLine()) != null) {
					// Secure and asec mounts are skipped, and only fat- or fuse-type lines are
					// used. In a line such as "dev /mnt/sdcard vfat rw", the split gives
					// columns[1] = "/mnt/sdcard". Mount points containing "data" are dropped, and
					// every entry is recorded as removable with zero sizes.
					if (!line.contains("secure") && !line.contains("asec")) {
						if (line.contains("fat")) {
							String columns[] = line.split(" ");
							if (columns != null && columns.length > 1
									&& !columns[1].contains("data")) {
								volumes.add(new StorageVolume(columns[1], true,
										0, 0));
							}
						} else if (line.contains("fuse")) {
							String columns[] = line.split(" ");
							if (columns != null && columns.length > 1
									&& !columns[1].contains("data")) {
								volumes.add(new StorageVolume(columns[1], true,
										0, 0));
							}
						}
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeMount(mountService, reader);
			}
		}

		// If nothing was found, or every volume found is removable, internalPath is appended when
		// it exists on disk.
		if (volumes.size() == 0 || !hasNonRemovable(volumes)) {
			if (isInternalExists()) {
				volumes.add(new StorageVolume(internalPath, false, 0, 0));
			}
		}

		if (volumes.size() > 0) {
			StorageVolume[] arrayVolumes = new StorageVolume[volumes.size()];
			volumes.toArray(arrayVolumes);

			return arrayVolumes;
		}
		// An empty list gives null, never a zero-length array, so callers must check for null.
		return null;
	}

	private static void closeMount(Process process, BufferedReader reader) {
		AppUtils.closeQuietly(reader);
		if (process != null) {
			process.destroy();
		}
	}

	public static long getAvailableSize(String path) {
		long availableSize = 0;
		try {
			StatFs stat = new StatFs(path);
			// Both factors are widened to long before multiplying. For example, 4096-byte blocks
			// times 1,000,000 free blocks is about 4.1e9, which is more than an int can hold.
			long blockSize = (long) stat.getBlockSize();
			long availableBlocks = (long) stat.getAvailableBlocks();
			availableSize = blockSize * availableBlocks;
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return availableSize;
	}

	public static boolean isInternalExists() {
		try {
			File file = new File(internalPath);
			if (file.exists()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Checks if there is more than one storage volume to select
	 * 
	 * @return true if there is more than one, false otherwise
	 */
	public static boolean hasMultipleVolumes(Context mContext) {
		try {
			StorageVolume[] volumes = getStorageVolumes(mContext);
			if (volumes != null && volumes.length > 1) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isWritableDir(String path) {
		boolean isWritable = false;
		try {
			// Writability is probed by creating and deleting a ".empty" directory. A leftover one
			// is deleted first. If that deletion fails, for example because the directory is not
			// empty, the result stays false.
			File emptyFile = new File(path + "/.empty");
			if (emptyFile.exists()) {
				emptyFile.delete();
			}
			if (!emptyFile.exists()) {
				isWritable = emptyFile.mkdir();
				if (isWritable) {
					emptyFile.delete();
				}
			}
		} catch (Exception e) {
		}
		return isWritable;
	}

	public static String[] getWritablePaths(Context mContext) {
		List<String> list = new ArrayList<String>();
		StorageManager storageManager = (StorageManager) mContext
				.getSystemService(Context.STORAGE_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			Class<?>[] classes = {};
			try {
				Method getVolumePathsMethod = StorageManager.class.getMethod(
						"getVolumePaths", classes);
				getVolumePathsMethod.setAccessible(true);

				Object[] arguments = {};
				String[] storagePaths = (String[]) getVolumePathsMethod.invoke(
						storageManager, arguments);
				// Only paths the process can write to are kept. The pre-Ice Cream Sandwich branch
				// instead returns every matching mount point without checking writability.
				if (storagePaths.length > 0) {
					for (String volume : storagePaths) {
						if (new File(volume).canWrite()) {
							list.add(volume);
						}
					}
				}
				storagePaths = new String[list.size()];
				list.toArray(storagePaths);
				return storagePaths;

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Older versions: parse the output of the mount command
			Process mountService = null;
			BufferedReader reader = null;
			try {
				mountService = Runtime.getRuntime().exec("mount");
				reader = new BufferedReader(
						new InputStreamReader(mountService.getInputStream()));
				String line;
				while ((line = reader.readLine()) != null) {
					if (!line.contains("secure") && !line.contains("asec")) {
						if (line.contains("fat")) {
							String columns[] = line.split(" ");
							if (columns != null && columns.length > 1
									&& !columns[1].contains("data")) {
								list.add(columns[1]);
							}
						} else if (line.contains("fuse")) {
							String columns[] = line.split(" ");
							if (columns != null && columns.length > 1
									&& !columns[1].contains("data")) {
								list.add(columns[1]);
							}
						}
					}
				}
				String[] arrayVolumes = new String[list.size()];
				list.toArray(arrayVolumes);
				return arrayVolumes;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeMount(mountService, reader);
			}
		}
		// Reached only when an exception was caught, so null signals failure, while an empty array
		// means no writable volume.
		return null;
	}

	/**
	 * Tells whether external storage is mounted
	 * 
	 * @return true if external storage is mounted, otherwise false
	 */
	public static boolean isExternalMounted() {
		try {
			String extStorageState = Environment.getExternalStorageState();
			if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
