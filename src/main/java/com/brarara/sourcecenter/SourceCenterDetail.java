/*
 * Lists downloadable resource packages and manages downloading, unpacking and removing them for
 * the activity that owns this helper. show() looks up the views on first use and runs loadData()
 * on a worker thread: with no network it reads a local list.txt, otherwise the cloud loader. Both
 * paths go through parseJsonData(), which fills dataList (sorted newest first) and lastDate.
 * showSourceList() then turns dataList into item views. A click starts a ResourceDownloadTaskNew,
 * remembered in downloadTaskList and taskViewMap; the progress callbacks update the matching
 * holder and, on success, unzip the package and merge its config into the existing one.
 */
package com.brarara.sourcecenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.brarara.library.util.AppUtils;
import com.brarara.library.util.BitmapLoader;
import com.brarara.library.util.TaskRunner;
import com.brarara.library.util.ToastHelper;
import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.sourcecenter.ui.SourceItemView;
import com.brarara.sourcecenter.util.FileUtil;
import com.brarara.sourcecenter.util.ThreadPoolUtils;
import com.brarara.sourcecenter.util.httpUtils;
import com.brarara.sourcecenter.vo.PathUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for clicks on the back button and on each SourceItemView it adds to
 * sourceContainer.
 */
public class SourceCenterDetail implements View.OnClickListener {
	private LinearLayout sourceContainer;
	private View parentView;
	private View backBtn;
	/**
	 * Preferences file keyed by a package title up to its first "-": handleDeleteClick writes true
	 * there and modifyHideSource writes false.
	 */
	public static final String SOURCE_CENTER_DETAIL_SP = "source_center_detail_sp";
	private SourceCenterDetailActivity mActivity;
	private List<SourceItemData> dataList;
	private List<ResourceDownloadTaskNew> downloadTaskList;// 保存zip包下载任务
	/**
	 * A value may be null when the clicked view's tag is not a ViewHolder; onProgressUpdate then
	 * skips that task. Views built by showSourceList carry the package name as their tag.
	 */
	private Map<ResourceDownloadTaskNew, SourceCenterDetailActivity.ViewHolder> taskViewMap;// 保存ViewHolder
	/**
	 * Greatest date string (first ten characters of createdatetime) seen by parseJsonData,
	 * compared as plain strings.
	 */
	private String lastDate;
	public boolean updateBlusher;
	public boolean updateBrow;
	public boolean updateFoundation;
	public boolean updateIris;
	public boolean updateLash;
	public boolean updateLine;
	public boolean updateLips;
	public boolean updateShadow;
	public boolean updateStyle;
	
	public SourceCenterDetail(SourceCenterDetailActivity mActivity) {
		this.mActivity = mActivity;
	}


	
	 /**
	 * 重新加入配置文件
	 * @param context
	 * @param zipPath
	 * @param configPath
	 */
	public synchronized static void unzipAndUpdate(Context context,String zipPath, String configPath) {
			JSONObject	oldConfigJ = null;
			JSONObject	newConfigJ = null;
		try {

			// The old config is read before the unzip because the zip may overwrite the file at
			// configPath. Without an old config the zip's own config is kept as it is.
			String oldStrConfig = FileUtils.readFile(configPath);
			if (oldStrConfig != null) {
				oldConfigJ = new JSONObject(oldStrConfig);
			}
			
			FileUtils.unzip(zipPath, PathUtil.getMakeupDir(context), false);

			if (oldConfigJ != null) {
				String newStrConfig = FileUtils.readFile(configPath);
				newConfigJ = new JSONObject(newStrConfig);
				
				if (newConfigJ != null) {
					JSONArray oldConfigJsonArr =  oldConfigJ.getJSONArray("config");
					JSONArray newConfigJsonArr = newConfigJ.getJSONArray("config");
					for (int a = 0; a < newConfigJsonArr.length(); a++) {
						JSONObject tempNew = newConfigJsonArr.optJSONObject(a);
						boolean isMatch = false;
						for (int o = 0; o < oldConfigJsonArr.length(); o++) {
							JSONObject tempOld = oldConfigJsonArr.optJSONObject(o);
							// Entries are matched by pName when both entries have it, otherwise by
							// styleName when both have that. Example: old [A1, B] and new [A2, C],
							// matched by pName, give [A2, B, C].
							if (tempNew.has("pName")&&tempOld.has("pName")) {
								if (tempNew.getString("pName").equals(tempOld.getString("pName"))) {
									isMatch = true;
									// Replaces in place, so an updated entry keeps its old
									// position. The inner loop does not stop at the first hit, so
									// every old entry with the same name is replaced.
									oldConfigJsonArr.put(o,tempNew);
								}
							}else if(tempNew.has("styleName")&&tempOld.has("styleName")){
								if (tempNew.getString("styleName").equals(tempOld.getString("styleName"))) {
									isMatch = true;
									oldConfigJsonArr.put(o,tempNew);
								}
							}
						}
						if (!isMatch) {
							oldConfigJsonArr.put(tempNew);
						}
					}
					// The old object is what is written back, so top-level keys other than
					// "config" keep their old values.
					FileUtils.writeStringToFile(configPath, oldConfigJ.toString());
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The decoration string id selects the decoration config; any other id uses the makeup config.
	 */
	public void unzipAndUpdate(String zipPath) {
		String configPath = mActivity.getStringId() == R.string.source_center_decoration
				? PathUtil.getDecorateConfigPath(mActivity) : PathUtil.getMakeupConfigPath(mActivity);
		unzipAndUpdate(mActivity, zipPath, configPath);
	}
	
	/**
	 * Returns null when the file is absent, empty or not valid JSON; the caller cannot tell these
	 * cases apart.
	 */
	private JSONObject getConfigData() {
		JSONObject configJ= null;
		try {
			String strConfig = "";
			if(mActivity.getStringId() == R.string.source_center_decoration)
				strConfig = FileUtils.readFile(PathUtil.getDecorateConfigPath(mActivity));
			else
			    strConfig = FileUtils.readFile(PathUtil.getMakeupConfigPath(mActivity));
			if (strConfig == null || strConfig.length() < 1) return null;
			configJ = new JSONObject(strConfig);
		} catch (Exception e) {
			
			return null;
		}finally{
			AppUtils.closeQuietly((Closeable) null);
		}
		return configJ;
	}
	
	/**
	 * Reads the array stored under configName + "_CONFIG" in the makeup config. A JSON error is
	 * only logged.
	 */
	private void deleteStyle(String configName) {
		try {
			String strConfig = FileUtils.readFile(PathUtil.getMakeupConfigPath(mActivity));
			JSONArray configArray = new JSONObject(strConfig).getJSONArray(configName + "_CONFIG");
			for (int i = 0; i < configArray.length(); i++) {
				String entry = configArray.getString(i);
				// fileName keeps the leading slash, e.g. "a/b/c.png" gives "/c.png".
				String fileName = entry.substring(entry.lastIndexOf("/"));
				if (mActivity.innerConfigKey != null && !mActivity.innerConfigKey.contains(fileName)) {
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs only once, guarded by show(). The list is loaded on a worker thread because it can
	 * block on network and file I/O. Any exception there is logged and message 9 is posted.
	 */
	private void init() {
		parentView = mActivity.findViewById(AppUtils.getResId(mActivity,
				"makeup_source_center", "id"));
        backBtn = parentView.findViewById(AppUtils.getResId(mActivity,
				"source_center_btn_back", "id"));
		backBtn.setOnClickListener(this);
		sourceContainer = parentView.findViewById(AppUtils.getResId(mActivity, "source_center_container", "id"));
		mActivity.mHandler.sendEmptyMessage(8);
		// 开始加载列表数据
		ThreadPoolUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					loadData();
				} catch (Exception e) {
					Log.e("SourceCenter", "loadData exception:", e);
					mActivity.mHandler.sendEmptyMessage(9);
				}
				
			}
		});
	}
	
	/**
	 * The first call builds everything; later calls only make the view visible again.
	 */
	public void show() {
		if (parentView == null) {
			init();
		}
		parentView.setVisibility(View.VISIBLE);
	}
	
	public boolean isShown() {
		return parentView != null && parentView.isShown();
	}
	
	public void hide() {
		if (parentView != null) {
			parentView.setVisibility(View.GONE);
		}
	}
	
	
	public List<SourceItemData> getDataList() {
		return dataList;
	}

	public String getLastDate() {
		return lastDate;
	}


	@Override
	public void onClick(View v) {
		// Any view other than the back button is assumed to be a SourceItemView.
		if (v == backBtn) {
			mActivity.onBackPressed();
		} else {
			SourceItemView itemView  = (SourceItemView) v;
			SourceItemData data = itemView.getItemData();
			// Finished items ignore clicks. An APN type of -1 is treated as no network.
			if (data.getItemState() != SourceItemData.ItemState.finished) {
				if (httpUtils.getAPNType(mActivity) == -1) {
					ToastHelper.getInstance().showResource(AppUtils.getResId(mActivity, "makeup_source_no_network", "string"), mActivity);
				    return; 
				}else {
					File dir = new File(PathUtil.getSourceZipPath(mActivity));
					if (!dir.exists()) {
						dir.mkdirs();
					}
					ResourceDownloadTaskNew task = new ResourceDownloadTaskNew(PathUtil.getSourceZipPath(mActivity) + File.separator + data.getPackageName(), mActivity,data);
					try {
						 // Uses the shared thread pool so several packages can download in
						 // parallel. If that throws, it falls back to execute().
						 task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.getPackageDataUrl());  
					} catch (Throwable e) {
						 task.execute(data.getPackageDataUrl());  
					}
					if (downloadTaskList == null) {
						downloadTaskList = new ArrayList<ResourceDownloadTaskNew>();
					}
					downloadTaskList.add(task);
					if (taskViewMap == null) {
						taskViewMap = new HashMap<ResourceDownloadTaskNew, SourceCenterDetailActivity.ViewHolder>();
					}
					taskViewMap.put(task, v.getTag() instanceof SourceCenterDetailActivity.ViewHolder
							? (SourceCenterDetailActivity.ViewHolder) v.getTag() : null);
					// Marks the item downloading right away so the view shows the state before the
					// first progress callback arrives.
					data.setItemState(SourceItemData.ItemState.downloading);
					itemView.changeUiByState(SourceItemData.ItemState.downloading, 0);
				}
			}
		}
	}
	
	// 目前不访问服务，始终返回null
	private String getJsonFromService(String jsonPPath){
		return null;
	}
	/**
	 * 
	 * <p>Description: 从云端获取json数据</p>
	 * @param jsonPPath           json配置文件的路径
	 * @return
	 * @throws JSONException
	 */
	public List<SourceItemData> loadCloudData( String jsonPPath) throws JSONException {
		// Tries once, then retries up to three more times, so at most four calls. If all of them
		// come back empty, it posts 11 and returns null.
		String jsonText = getJsonFromService(jsonPPath);
		if (jsonText== null || jsonText.length() <= 0) {
			for (int i = 0; i < 3; i++) {
				jsonText = getJsonFromService(jsonPPath);
				if (jsonText != null && jsonText.length() > 0) {
					break;
				}
			}
		}
		if (jsonText== null || jsonText.length() <= 0) {
			mActivity.mHandler.sendEmptyMessage(11);
			return null;
		} else {
			parseJsonData(jsonText);
		}
		return  dataList;
	}
	/**
	 * Runs on the worker thread started by init(). Either branch may return null; dataList holds
	 * the same result.
	 */
	public List<SourceItemData> loadData() throws JSONException{
		List<SourceItemData> list = null;
		if (httpUtils.getAPNType(mActivity) == -1) {//没网络的情况下读取本地数据
			list= loadLocalData();
		}else{
			list = loadCloudData("");			
		}
		return list;
	}
	
	/**
	 * 从本地读取配置文件初始化
	 * <p>Description: 没网络情况下，从本地读取配置文件初始化</p>
	 * @throws JSONException
	 */
	private List<SourceItemData> loadLocalData() throws JSONException{
			// list.txt in the source center directory is the offline copy of the list. If it is
			// missing, message 10 is posted.
			String sourLibFilePath = PathUtil.getSourceCenterDir(mActivity) + File.separator + "list.txt";
			File file = new File(sourLibFilePath);
			if(!file.exists()){
				//没有本地配置文件
				mActivity.mHandler.sendEmptyMessage(10);
				return	null;
			}	
			String strConfig = FileUtils.readFile(sourLibFilePath);
			parseJsonData(strConfig);
			return	dataList;
	}
	
	
	/**
	 * Throws JSONException if "data" or any required key of an item is missing. dataList is
	 * replaced before the loop, so such a throw leaves it holding only the items read so far,
	 * unsorted. A null result leaves dataList untouched.
	 */
	public void parseJsonData(String result) throws JSONException {
		if (result != null) {
			JSONArray jsonArray = null;
			jsonArray = new JSONObject(result).getJSONArray("data");			
			dataList = new ArrayList<SourceItemData>();
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonItem = (JSONObject)jsonArray.opt(i);
				String packageName = jsonItem.getString("uniqueid") + ".zip";
				String packageIconUrl = jsonItem.getString("icon");
				String packageIconName = jsonItem.getString("uniqueid") + ".jpg";
				// Skips an item whose uniqueid would resolve outside the zip or icon directory,
				// e.g. "../x".
				if (!isInsideDir(PathUtil.getSourceZipPath(mActivity), packageName)
						|| !isInsideDir(PathUtil.getSourceCenterDir(mActivity), packageIconName)) {
					continue;
				}
				String packageDataUrl = jsonItem.getString("downloadurl");
				String packageTitle = jsonItem.getString("smname");
				String splitCreatetime = formatDateTime(jsonItem.getString("createdatetime"));
				// lastDate is updated before the built-in-key filter below, so skipped items can
				// still set it.
				caculateLastDate(splitCreatetime);
				int packageSize = jsonItem.getInt("zipfilesize");
				// Key is the title up to the first "-", e.g. "Rose-02" gives "Rose". Titles whose
				// key is already in innerConfigKey are left out.
				String packageTitleKey = packageTitle.contains("-") ? packageTitle.substring(0, packageTitle.indexOf("-")) : packageTitle;
				if (mActivity.innerConfigKey != null && mActivity.innerConfigKey.contains(packageTitleKey)) {
						continue;
				}
				SourceItemData.ItemState itemState = SourceItemData.ItemState.noDownload;
				
				// Counts as finished only when a zip of exactly zipfilesize bytes already exists;
				// any other size means a partial or outdated file.
				if (isPackageFull(packageName, packageSize,packageTitleKey)) {
					itemState = SourceItemData.ItemState.finished;
				}else {
					itemState = SourceItemData.ItemState.noFinished;
				}
				File tmpDir = new File(PathUtil.getSourceCenterDir(mActivity));
				if (!tmpDir.exists()) {
				    tmpDir.mkdirs();
				}
				String packageIconPath = PathUtil.getSourceCenterDir(mActivity) + File.separator + packageIconName;
				File packageIcon = new File(packageIconPath);
				if (!packageIcon.exists()) {
		          // Blocks the loader thread until the icon is fetched, so the bitmap load just
		          // below can find the file. A failed download is not reported.
		          downloadIconSync(packageIconUrl, packageIconPath,packageIconName);
				}
				SourceItemData itemData = new SourceItemData(packageName, packageIconPath, packageDataUrl, packageTitle, splitCreatetime, packageSize, itemState);
				Bitmap bitmap = BitmapLoader.loadBitmap(mActivity, itemData.getPackageIconUrl());
				if (bitmap != null) {
					// Cached under the package name, the same key used as the view tag.
					mActivity.mMemoryCache.put(itemData.getPackageName(), bitmap);
				}
				dataList.add(itemData);
			}
			SourceItemData[] tempArray = dataList.toArray(new SourceItemData[dataList.size()]);
			// Sorts newest first by comparing the date strings in reverse.
			Arrays.sort(tempArray, new Comparator<SourceItemData>() {

				@Override
				public int compare(SourceItemData arg0, SourceItemData arg1) {
					return arg1.getPackageTime().compareTo(arg0.getPackageTime());
				}
			});
			// Arrays.asList returns a fixed-size list, so later add or remove calls on dataList
			// would throw.
			dataList = Arrays.asList(tempArray);	
		}
}
	
	/**
	 * Keeps the greatest string; a null packageTime would throw here once lastDate is set.
	 */
	private void caculateLastDate(String packageTime) {
		if (lastDate == null) {
			lastDate = packageTime;
		} else {
			if (packageTime.compareTo(lastDate) > 0) {
				lastDate = packageTime;
			}
		}
	}
	/**
	 * <p>Description: 精确到天</p>
	 * @param date
	 * @return
	 */
	private static String formatDateTime(String date) {
		// Returns the first ten characters. A non-empty value shorter than that throws
		// StringIndexOutOfBoundsException.
		return !TextUtils.isEmpty(date) ? date.substring(0, 10) : "";
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved first. The separator is
	 * added so that a sibling such as base + "2" does not pass the prefix test. An IOException
	 * counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, String fileName) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(baseDir + File.separator + fileName).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * 下载icon
	 * @param packageIconUrl
	 * @param packageIconPath 下载到本地的路径
	 * @param packageIconName
	 */
	private void downloadIcon(final String packageIconUrl, final String packageIconPath,
			final String packageIconName) {
		// Downloads in the background. Only on success does it post message 25 with the icon name
		// as obj.
		ThreadPoolUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				if (httpUtils.downloadFile(packageIconUrl, packageIconPath)) {
					Message msg = mActivity.mHandler.obtainMessage(25);
					msg.obj = packageIconName;
					mActivity.mHandler.sendMessage(msg);
				}
			}
		});
	}
	/**
	 * 下载icon
	 * @param packageIconUrl
	 * @param packageIconPath 下载到本地的路径
	 * @param packageIconName
	 */
	private void downloadIconSync(final String packageIconUrl, final String packageIconPath,
			final String packageIconName) {
		httpUtils.downloadFile(packageIconUrl, packageIconPath);
	}
	private void downloadZip(String packageName){
		
	}
	/**
	 * Must run after show() has set sourceContainer, and on the thread that owns the views. It
	 * rebuilds the whole list and posts 9 whether or not data exists.
	 */
	public void showSourceList() {
		if (dataList == null) {
			mActivity.mHandler.sendEmptyMessage(9);
		} else {
					sourceContainer.removeAllViews();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					for (SourceItemData data : dataList) {
						SourceItemView item = new SourceItemView(mActivity, data);	
						item.setTag(data.getPackageName());
						item.setOnClickListener(SourceCenterDetail.this);
						sourceContainer.addView(item, params);
					}
					mActivity.mHandler.sendEmptyMessage(9);
		}
	}
	/**
	 * 
	 * <p>Description: 更新特定资源的Imageview</p>
	 * @param key
	 */
	public void reloadImageView(String key){
		// Matches tags case-insensitively and reloads every match; each child is assumed to be a
		// SourceItemView.
		for (int i = 0; i < sourceContainer.getChildCount(); i++) {
			String tagname = String.valueOf(sourceContainer.getChildAt(i).getTag());
			if(key.equalsIgnoreCase(tagname))
				((SourceItemView)sourceContainer.getChildAt(i)).reloadImageView();
	    }
	}
	
	/**
	 * 
	 * <p>Description: 走向网络处理 ，控制ui显示</p>
	 * @param item
	 */
	public void handleItemClick(final SourceItemData item,final SourceCenterDetailActivity.ViewHolder holder){
		// Same start-download path as onClick but through TaskRunner and with the holder passed
		// in. Item state is left to the caller.
		if (item.getItemState() != SourceItemData.ItemState.finished) {
			if (httpUtils.getAPNType(mActivity) == -1) {
				ToastHelper.getInstance().showResource(AppUtils.getResId(mActivity, "makeup_source_no_network", "string"), mActivity);
			    return; 
			}else {
				File dir = new File(PathUtil.getSourceZipPath(mActivity));
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				ResourceDownloadTaskNew task = new ResourceDownloadTaskNew(PathUtil.getSourceZipPath(mActivity) + File.separator + item.getPackageName(), mActivity,item);
				try {
					TaskRunner.execute(task, new String[]{item.getPackageDataUrl()});
				} catch (Throwable e) {
					task.execute(item.getPackageDataUrl()); 
				}
				
				if (downloadTaskList == null) {
					downloadTaskList = new ArrayList<ResourceDownloadTaskNew>();
				}
				downloadTaskList.add(task);
				if (taskViewMap == null) {
					taskViewMap = new HashMap<ResourceDownloadTaskNew, SourceCenterDetailActivity.ViewHolder>();
				}
				taskViewMap.put(task, holder);
			}
		}
	}
	/**
	 * 删除已下载的资源包
	 * @param item
	 */
	public void handleDeleteClick(final SourceItemData item,final SourceCenterDetailActivity.ViewHolder holder){
		// Removes only the zip; unpacked files and merged config entries remain. The base title is
		// derived as in parseJsonData.
		FileUtil.deleteFile(PathUtil.getSourceZipPath(mActivity)+ File.separator + item.getPackageName());
		String title = item.getPackageTitle();
		String baseTitle  = title.contains("-")?item.getPackageTitle().substring(0,title.indexOf("-")):title;
		SharedPreferences preferences = mActivity.getSharedPreferences(SOURCE_CENTER_DETAIL_SP, Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread.
		preferences.edit().putBoolean(baseTitle, true).commit();
		item.setNeedShowDelete(false);
		item.setItemState(SourceItemData.ItemState.noDownload);
	}
	
	/**
	 * Clears the flag set by handleDeleteClick and sets the same key to true in
	 * "makeupactivity_sp".
	 */
	public void modifyHideSource(SourceItemData item) {
		SharedPreferences preferences = mActivity.getSharedPreferences(SOURCE_CENTER_DETAIL_SP, Context.MODE_PRIVATE);
		String title = item.getPackageTitle();
		if (title.contains("-")) {
			title = item.getPackageTitle().substring(0, title.indexOf("-"));
		}
		preferences.edit().putBoolean(title, false).commit();
		mActivity.getSharedPreferences("makeupactivity_sp", Context.MODE_PRIVATE).edit().putBoolean(title, true).commit();
	}
	
	private void stopDownload() {
		if (downloadTaskList != null && !downloadTaskList.isEmpty()) {
			for (ResourceDownloadTaskNew task : downloadTaskList) {
				// cancel(true) may interrupt a running download. Tasks stay in the list, so a
				// second call cancels them again.
				task.cancel(true);
			}
		}
	}
	
	
	public void onProgressUpdate(ResourceDownloadTaskNew task, final int progress) {
		if (taskViewMap != null) {
			SourceCenterDetailActivity.ViewHolder holder = taskViewMap.get(task);
			// A null holder (no ViewHolder tag at click time) means no UI update. Otherwise the
			// bar replaces the download button.
			if (holder != null) {
				holder.downlaodProgress.setProgress(progress);
				holder.downlaodProgress.setVisibility(View.VISIBLE);
				holder.downloadBtn.setVisibility(View.GONE);
			}
		}
	}
	
	public void onProgressDone(ResourceDownloadTaskNew task, boolean success) {
		// A failed download changes nothing, so the item keeps its downloading state.
		if (success) {
			SourceItemData item = null;
			item = task.getItemData();
			try {
				// An unzip or merge failure is rethrown by the static method, and the item is
				// then not marked finished.
				unzipAndUpdate(PathUtil.getSourceZipPath(mActivity) + File.separator + item.getPackageName());
				item.setItemState(SourceItemData.ItemState.finished);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	
	public void onProgressCancel(ResourceDownloadTaskNew task) {
		// Only logs; the task stays in downloadTaskList and taskViewMap.
		Log.e("SourceCenter", "onProgressCancel >>>> ");
		if (taskViewMap != null) {
		}
	}



	private boolean isPackageExists(String packageName) {
		String tmpPackageName = PathUtil.getSourceZipPath(mActivity) + File.separator + packageName;
		File tmpZipPackage = new File(tmpPackageName);
		return tmpZipPackage.exists();
	}
	private boolean isPackageFull(String packageJsonName,int packageSize,String packagePname) {
		String tmpPackagePath = PathUtil.getSourceZipPath(mActivity) + File.separator + packageJsonName;
		File tmpPackage = new File(tmpPackagePath);
		if (tmpPackage != null && tmpPackage.exists()) {
			long tmpFileSize = tmpPackage.length();
			// int size is compared with the file's long length, e.g. zipfilesize 1024 and a
			// 1000-byte file give false, i.e. noFinished.
			if (tmpFileSize == packageSize) {
				return true;
			}
		}
		return false;
	}
}
