/*
 * Static helpers for reading and writing UTF-8 text, deleting file trees and unpacking zip
 * archives. copyAssetAndUnzip ties them together: it copies a bundled asset into the directory
 * given by PathUtil.getMakeupDir, then has unzip extract it in place and delete the copy.
 * readFile, readAssetText and unzip print I/O errors instead of throwing, while writeStringToFile
 * and the copy step of copyAssetAndUnzip let them propagate.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.content.Context;

import com.brarara.sourcecenter.vo.PathUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileUtils {

	/**
	 * readLine drops line terminators, so lines are joined with no separator: a file holding "a",
	 * a newline and "b" returns "ab". Any exception, including a missing file, is printed and
	 * yields null.
	 */
	public static String readFile(String filePath) {
		BufferedReader bufferedReader = null;
		String result = null;
		StringBuffer sb = new StringBuffer();
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(filePath), Charset.forName("utf-8")));
			String tempString = null;

			while ((tempString = bufferedReader.readLine()) != null) {
				sb.append(tempString);
			}
			result = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(bufferedReader);
		}
		
		return result;
	}
	
	/**
	 * Accepts null. A failing close is printed, never thrown, so calls in finally blocks do not
	 * mask an earlier exception.
	 */
	public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
            	ioe.printStackTrace();
            }
        }
    }

	/** Deletes a file, or a folder with everything in it. */
	public static void deleteFile(File file) {
		// Children are deleted first so a folder is empty when its own delete runs; listFiles
		// returns null for a plain file, which ends the recursion. Results of delete are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/** Writes the text as UTF-8, replacing the file's content. */
	public static void writeStringToFile(String filePath, String text) throws IOException {
		// An IOException from opening or writing reaches the caller; only the close is quiet.
		FileOutputStream out = new FileOutputStream(filePath);
		try {
			out.write(text.getBytes(Charset.forName("utf-8")));
		} finally {
			closeQuietly(out);
		}
	}

	/** Returns null when the asset can't be read. */
	public static String readAssetText(Context context, String assetName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetName);
			// As in readFile, lines are joined without line breaks.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("utf-8")));
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	
	/**
	 * Extracts the txt, png and jpg entries of a zip file; xml entries are skipped.
	 */
	public static void unzip(String zipFileString, String outPathString, Boolean isDeleteSource) {
		File fileOut = new File(outPathString);
		if (!fileOut.isDirectory()) {
			fileOut.mkdirs();
		}
		ZipFile old = null;
		try {
			File zipFile = new File(zipFileString);
			old = new ZipFile(zipFile);
			Enumeration<?> entries = old.entries();
			// Example with output directory /out: "eye/a.png" is written to /out/eye/a.png, "eye/"
			// becomes a directory, any name containing xml is skipped, and "../x.png" resolves
			// outside /out and is skipped.
			while (entries.hasMoreElements()) {

				ZipEntry entry = (ZipEntry) entries.nextElement();
				File outFile = new File(outPathString + File.separator + entry.getName());

				// Canonical paths are compared, so an entry name with .. that leaves the output
				// directory is ignored.
				if(!isInsideDir(fileOut, outFile)){
					continue;
				}

				// An existing file is removed before the xml and type checks, so a skipped xml
				// entry still deletes an earlier file at that path.
				if(outFile.exists()){
					outFile.delete();
				}
				
				if(entry.getName().contains("xml")){
					continue;
				}
				
				// These are suffix checks with no dot required, so any name not ending in txt, png
				// or jpg is created as a directory.
				if(!isTextOrImageFile(entry.getName())){// treated as a directory
					outFile.mkdirs();
					continue;
				}
				
				outFile.createNewFile();

				if (outFile.isFile()) {
					InputStream in = old.getInputStream(entry);
					byte buf1[] = new byte[4096];
					int len;
					FileOutputStream out = new FileOutputStream(outFile);
					BufferedOutputStream bos = new BufferedOutputStream(out, 4096);
					while ((len = in.read(buf1, 0, 4096)) != -1) {
						bos.write(buf1, 0, len);
					}
					bos.flush();
					bos.close();
					in.close();
					
					// An entry that produced no bytes leaves no empty file behind.
					if(outFile.length() <= 0){
						outFile.delete();
					}
				}

			}
			// The archive is deleted only after every entry was processed; an exception ends the
			// loop at that entry and keeps the source.
			if (isDeleteSource) {
				zipFile.delete();
			}
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(old);
		}
	}
	
	public static boolean copyAssetAndUnzip(Context context, String fileName) throws IOException {
		byte[] buffer = new byte[4096];
		File file = new File(PathUtil.getMakeupDir(context));
		if (!file.exists()) {
			file.mkdirs();
		}
		// The output stream is opened before the try, so the finally still closes it when opening
		// the asset fails.
		FileOutputStream fos = new FileOutputStream(new File(PathUtil.getMakeupDir(context) + File.separator + fileName));
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			BufferedOutputStream bos = new BufferedOutputStream(fos, 4096);
			int byteCount = 0;
			while ((byteCount = is.read(buffer, 0, 4096)) != -1) {
				bos.write(buffer, 0, byteCount);
			}
			bos.flush();
			bos.close();
			is.close();
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
		}

		// Extracts into the same directory and deletes the copied archive. Failures inside unzip
		// are printed there and do not change the true result.
		FileUtils.unzip(PathUtil.getMakeupDir(context) + File.separator + fileName, PathUtil.getMakeupDir(context)
				+ File.separator, true);

		return true;
	}
	
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Adding the separator stops a sibling such as /data/mk2 from matching /data/mk as a
		// prefix.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return filePath.equals(dirPath) || filePath.startsWith(prefix);
	}
	
	private static boolean isTextOrImageFile(String path){
		
		return path.endsWith("txt") || path.endsWith("png") || path.endsWith("jpg");
	}
}
