/*
 * Copies speech model files from the app's assets to external storage, then runs one
 * RecognizerTask on a low-priority thread and forwards start, stop, pause, resume and shutdown to
 * it. If file preparation throws, no task is created, and every control method then does nothing
 * because mRecognizerTask stays null. The listening and paused flags decide whether start posts
 * START or resumes, and whether pause, resume and stop are passed on.
 */
package edu.cmu.pocketsphinx;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.brarara.camerasdk.function.VoiceFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VoiceRecognizer {
	/**
	 * CONFIG_PATH MUST BE INITIALIZED BEFORE ANY VOICE RECOGNIZER OBJECTS ARE
	 * CREATED
	 * */
	public static String CONFIG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + 
			File.separator + "samplevendor/.voice";

	private static final String ASSET_PATH = "voice";
	private static final String VOICE_PATH = "samplevendor/.voice";
	private static final long VOICE_ASSET_RES_SIZE = 3 * 1024 * 1024;
	private static final String TAG = VoiceFunction.class.getSimpleName();

	private Context mContext;

	private static final String[] ASSET_FILES = { 
		"test.dic",
		"test.lm",
		// 声学模型文件
		"feat.params",
		"mdef",
		"means",
		"noisedict",
		"sendump",
		"transition_matrices",
		"variances" };

	boolean mRecognizerlistening;
	private static VoiceRecognizer instance = null;

	RecognizerTask mRecognizerTask;
	Thread mRecognizerThread;

	public VoiceRecognizer(Context context) {
		mContext = context;
		// getConfigPath always returns true, so the thread starts exactly when isReadyConfigFile
		// succeeds.
		if (getConfigPath() && isReadyConfigFile()) {
			mRecognizerTask = new RecognizerTask();
			mRecognizerThread = new Thread(mRecognizerTask);
			mRecognizerThread.setPriority(Thread.MIN_PRIORITY);
			mRecognizerThread.start();
		}
		Log.e(TAG, "CONFIG_PATH=" + CONFIG_PATH);
	}

	// 将声学模型文件复制到指定文件夹
	private void copyfile(String filename, boolean overwrite) throws IOException {
		String path = CONFIG_PATH + File.separator + filename;
		File file = new File(path);
		// Without overwrite, existing files are kept and only missing ones are copied.
		if (file.exists() && !overwrite) {
			return;
		}

		byte[] buff = new byte[2048];
		InputStream is = mContext.getAssets().open(
				"voice" + File.separator + filename);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(CONFIG_PATH + File.separator + filename);
			do {
				int readBytes = is.read(buff);
				if (-1 != readBytes) {
					out.write(buff, 0, readBytes);
				} else {
					break;
				}
			} while (true);
		} finally {
			// The nested finally still closes the output stream if closing the asset stream
			// throws.
			try {
				is.close();
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}
	}

	// 存放资源文件路径
	private boolean getConfigPath() {
		return true;
	}
	public static VoiceRecognizer getInstance(Context context) {
		// Created lazily. Later calls return the same recognizer and ignore their context until
		// release() clears it.
		if (instance == null) {
			instance = new VoiceRecognizer(context);
		}
		return instance;
	}

	// 判断配置文件是否可用
	private boolean isReadyConfigFile() {
		boolean ready = true;
		try {
			boolean firstUsed = true;
			int currentVer = 0;
			SharedPreferences sp = mContext.getSharedPreferences("usedrecord",
					Context.MODE_PRIVATE);
			firstUsed = sp.getBoolean("key_first_used_voice", true);
			// Both keys fall back to first use and version 0, so with no stored record every file
			// is copied with overwrite.
			int oldVer = sp.getInt("key_version_code", currentVer);
			try {
				currentVer = (int) mContext.getPackageManager()
						.getPackageInfo(mContext.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				// version stays 0
			}
			
			// 如果文件夹不存在
			File file = new File(CONFIG_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			
			boolean needCopy = true;
			// Example: stored version 5 and installed version 6 set needCopy, which overwrites
			// every model file once. With equal versions after first use, only missing files are
			// restored.
			if (!firstUsed && oldVer == currentVer) {
				// 不需要更新文件
				needCopy = false;
			} else {
				// 更新配置文件
				needCopy = true;
			}
			for (String filename : ASSET_FILES) {
				copyfile(filename, needCopy);
			}
			// The record is saved only after every copy succeeds. A thrown IOException skips this
			// step, so the next construction copies again.
			if (needCopy) {
				sp.edit().putBoolean("key_first_used_voice", false)
						.putInt("key_version_code", currentVer).commit();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ready = false;
		}
		return ready;
	}

	public static void release() {
		// Stopping applies only while RecognizerTask.getIsStart() is true. Clearing instance makes
		// the next getInstance() build a new recognizer, also after a failed start.
		if (null != instance && RecognizerTask.getIsStart()) {
			instance.stop();
			instance.shutdown();
		}
		instance = null;
	}

	public void pause() 
	{
		// A pause is forwarded only while a START has been posted and not stopped. mIsPause lets a
		// later start() resume instead of posting START again.
		if (mRecognizerTask != null && mRecognizerlistening) 
	    {
	    	mRecognizerTask.pause();
	    	mIsPause = true;
	    }	
	}
	
	public void resume() 
	{
		if (mRecognizerTask != null && mRecognizerlistening) 
	    {
	    	mRecognizerTask.resume();
	    	mIsPause = false;
	    }
	}
	/**
	 * VOICE RECOGNITION SETTER FOR AN OUTSIDE LISTENER
	 * */
	public void setRecognitionListener(RecognitionListener listener) {
		if (mRecognizerTask != null) {
			mRecognizerTask.setRecognitionListener(listener);
		}
	}

	/**
	 * CALLS THE RECOGNIZERS SHUTDOWN
	 * */
	public void shutdown() 
	{
	    if (mRecognizerTask != null) 
	    {
			mRecognizerTask.shutdown();
			// Nulling the task makes every later control call on this object a no-op. The worker
			// leaves its loop when it handles SHUTDOWN.
			mRecognizerTask = null;
		}
	}
	private boolean mIsPause = false;
	/**
	 * CALLS THE RECOGNIZER TASK TO START LISTENING
	 * */
	public void start() {
		// While listening, a second start posts nothing, unless the recognizer is paused, in which
		// case it resumes.
		if (mRecognizerTask != null && !mRecognizerlistening) {
			mRecognizerlistening = true;
			mRecognizerTask.start();
		}else if(mIsPause){
			resume();
		}
	}

	public void stop() {
		if (mRecognizerTask != null && mRecognizerlistening) {
			mRecognizerTask.stop();
			// Clearing the flag lets the next start post a fresh START.
			mRecognizerlistening = false;
		}
	}
}
