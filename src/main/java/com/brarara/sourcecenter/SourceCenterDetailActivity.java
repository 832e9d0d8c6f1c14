/*
 * Shows a grid of downloadable source packages for the category named by the intent's "key" extra,
 * and lets the user download or delete them. onCreate shows a loading dialog and requests the list
 * asynchronously; the callback parses the JSON on a pool thread through SourceCenterDetail and
 * then posts messages to mHandler, which builds the adapter on the main thread. Download tasks
 * report progress, completion and cancellation through the same message codes. Completed downloads
 * are recorded in SharedPreferences and marked finished. The manage button toggles a delete mode
 * over every item, and icons are cached in memory by package name.
 */
package com.brarara.sourcecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.library.app.BaseActivity;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.BitmapLoader;
import com.brarara.library.util.ResultCallBack;
import com.brarara.library.util.ToastHelper;
import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.sourcecenter.SourceItemData.ItemState;
import com.brarara.sourcecenter.business.SourceMaterialBusiness;
import com.brarara.sourcecenter.ui.CustomerLoadingDialog;
import com.brarara.sourcecenter.util.MobclickAgentUtil;
import com.brarara.sourcecenter.util.ThreadPoolUtils;
import com.jalmezo.adsinterface.AdEventListener;
import com.jalmezo.adsinterface.FacebookAdLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceCenterDetailActivity extends BaseActivity {
	/****************************  handle message what **************************/
	public static final int DISMISS_NOBTN_PROGRESSDIALOG= 9;
	public static final int SHOW_NOBTN_PROGRESSDIALOG = 8;
	public static final int SHOW_TOAST = 10;
	public static final int SHOW_NETWORK_ERROR_TOAST = 11;
	public static final int SOURCE_DOWNLOAD_DONE = 22;
	public static final int SOURCE_DOWNLOAD_CANCEL = 23;
	public static final int SOURCE_DOWNLOAD_UPDATE = 21;
	public static final int SOURCE_SHOW_LIST = 24;
	public static final int SOURCE_DOWNLOAD_IMAGE_DOWN = 25;
	/**
	 * Preferences file holding two kinds of true flags: the package title (up to its first '-')
	 * after a successful download, and title plus time once the "new" tag has been dismissed.
	 */
	public static final String SOURCE_CENTER_LOAD_SP = "SOURCE_CENTER_LOAD_SP";
	
	private GridView mGridView;
	private SourceItemAdapter mAdapter;
	private SourceCenterDetail mSourceCenter;
	private CustomerLoadingDialog progressDialog;
	private TextView manageBtn;
	/**
	 * True while in manage mode; taps then start no downloads, and finished items show a delete
	 * button.
	 */
	private boolean needShowDelete;
	private View noItem;
	public static final String MAKEUPACTIVITY_SP = "makeupactivity_sp";
	private SharedPreferences sp;
	
	private List<SourceItemData> dataList;
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	/**
	 * Cache budget in bytes, 10 * 1024 * 1024 = 10485760, matching the byte count returned by
	 * sizeOf.
	 */
	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 10;
	public String keyword;
	private TextView typeText;
	private int stringId;
	public List<String> innerConfigKey;
	public LruCache<String, Bitmap> mMemoryCache;
	private RelativeLayout mAdContainer;
	
	/**
	 * Stored as the tag of each inflated grid cell so a recycled cell reuses its looked-up
	 * children.
	 */
	public class ViewHolder {
		public ImageView itemImage;
		public TextView downloadBtn;
		public ProgressBar downlaodProgress;
		public View deleteBtn;
		public View maskView;
		public View newTag;

		public ViewHolder(ImageView itemImage, TextView downloadBtn, ProgressBar downlaodProgress, View deleteBtn, View maskView,
				View newTag) {
			super();
			this.itemImage = itemImage;
			this.downloadBtn = downloadBtn;
			this.downlaodProgress = downlaodProgress;
			this.deleteBtn = deleteBtn;
			this.maskView = maskView;
			this.newTag = newTag;
		}

	}

	/**
	 * Created as a field initializer with no looper argument, so it binds to the looper of the
	 * thread constructing the activity, and background callbacks use it to reach the UI.
	 */
	public final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages posted from worker threads can arrive after the activity starts finishing;
			// they are dropped so no torn-down view is touched.
			if (SourceCenterDetailActivity.this.isFinishing()) {
				return;
			}
			// isDestroyed is not available on older Android releases; catching Throwable lets the
			// check fail there without crashing, and handling then goes on.
			try {
				if (SourceCenterDetailActivity.this.isDestroyed()) {
					return;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			
			case DISMISS_NOBTN_PROGRESSDIALOG:
				hideDialog();
				break;
			case SHOW_NOBTN_PROGRESSDIALOG:
				showDialog();
				break;
			case SHOW_TOAST:
				ToastHelper.getInstance().showResource(R.string.source_no_network,getBaseContext());
				break;
			case SHOW_NETWORK_ERROR_TOAST:
				hideDialog();
				ToastHelper.getInstance().showResource(R.string.source_network_error,2000,getBaseContext());
				break;
			case SOURCE_DOWNLOAD_IMAGE_DOWN:
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			case SOURCE_DOWNLOAD_UPDATE:
				if (mSourceCenter != null) {
					mSourceCenter.onProgressUpdate((ResourceDownloadTaskNew) msg.obj, msg.arg1);
				}
				break;
			case SOURCE_DOWNLOAD_DONE:
				// Any arg1 other than -1 counts as success.
				boolean downloadSuc = (msg.arg1!=-1);
				if (downloadSuc) {
					SourceItemData d = ((ResourceDownloadTaskNew) msg.obj).getItemData();

					String title = d.getPackageTitle();
					// A title such as "Lips-02" is recorded under the key "Lips"; a title with no
					// '-' is recorded whole.
					if (title.contains("-")) {
						title = d.getPackageTitle().substring(0, title.indexOf("-"));
					}
					
					sp.edit().putBoolean(title, true).commit();
					
					
					// A failure here is only logged, so the item is still marked finished.
					try {
						mSourceCenter.modifyHideSource(d);
					} catch (Exception e) {
						e.printStackTrace();
					}
					d.setItemState(ItemState.finished);
				}
				// The grid is refreshed on failure too, and manage mode is reapplied so a newly
				// finished item gains its delete button if delete mode is on.
				mAdapter.notifyDataSetChanged();
				
				gotoManageMode(needShowDelete);
				
				
				break;
			case SOURCE_DOWNLOAD_CANCEL:
				if (mSourceCenter != null) {
					mSourceCenter.onProgressCancel((ResourceDownloadTaskNew) msg.obj);
				}
				break;
			case SOURCE_SHOW_LIST:
				// A null or empty list, which is also what a failed request or parse leaves, shows
				// the empty view and hides the title and manage button.
				if (dataList == null || dataList.size() <= 0) {
					hideDialog();
					noItem.setVisibility(View.VISIBLE);
					typeText.setVisibility(View.GONE);
					manageBtn.setVisibility(View.GONE);
				} else {
					typeText.setVisibility(View.VISIBLE);
					manageBtn.setVisibility(View.VISIBLE);
					// The adapter exists only once a non-empty list has arrived, so mAdapter stays
					// null until then.
					mAdapter = new SourceItemAdapter();
					mGridView.setAdapter(mAdapter);
					mGridView.setOnItemClickListener(new GridViewItemClick());
					hideDialog();
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.source_center_makeup_source_center_detail);

		/** 新建资源库类并初始化 */
		mSourceCenter = new SourceCenterDetail(this);
		

		// Registered here and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(this.mReceiver, filter);
		
		keyword=getIntent().getStringExtra("key");
		initViews();
		showDialog();
		
		asyncGetSourceInformationList(); 
		
		// Creating the cache after the request starts is enough, because the list is only shown by
		// a handler message, which runs on the main thread after onCreate returns.
		mMemoryCache = new LruCache<String, Bitmap>(DEFAULT_MEM_CACHE_SIZE){
			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap) {
				// A bitmap leaving the cache is not recycled here, because a grid cell may still
				// draw it; it is freed by the garbage collector once no view holds it.
				super.entryRemoved(evicted, key, oldBitmap, newBitmap);
			};

			@Override
			public int sizeOf(String key, Bitmap bitmap) {
				// Counts bytes, e.g. a 200x200 ARGB_8888 icon is 800 * 200 = 160000 bytes, so
				// about 65 such icons fit in the budget.
				return bitmap.getRowBytes() * bitmap.getHeight();
			};
		};
	}

	@Override
	protected void onDestroy() {
		try{
			// An exception here, such as for a receiver that is not registered, is ignored so
			// destruction continues.
			this.unregisterReceiver(mReceiver);
		}catch(Exception e){
			
		}
		
		// evictAll runs entryRemoved for each entry, which empties the cache before it is
		// dropped.
		if(mMemoryCache != null){
			mMemoryCache.evictAll();
			mMemoryCache = null;
		}
		// Dismissing the dialog before super.onDestroy keeps its window from outliving the
		// activity.
		hideDialog();
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgentUtil.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgentUtil.onResume(this);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only loss of connectivity is reported; a restored connection shows nothing.
			if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();
				if (info == null || !info.isAvailable()) {
					Toast.makeText(SourceCenterDetailActivity.this, R.string.source_no_network, Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	/**
	 * Sets the flag on every item and refreshes; handleItemViewShowLogic shows the delete button
	 * only for finished items carrying the flag.
	 */
	private void gotoManageMode(boolean needShowDelete) {
		if (dataList != null) {
			if (needShowDelete) {
				for (SourceItemData val : dataList) {
					val.setNeedShowDelete(true);
				}
			} else {
				for (SourceItemData val : dataList) {
					val.setNeedShowDelete(false);
				}
			}
			if(mAdapter!=null){
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	class SourceItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// dataList is non-null here, since the adapter is only created for a non-empty list.
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions index dataList directly, so the adapter's item and id lookups are not
			// used.
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@SuppressWarnings("static-access")
		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			// A cell is inflated only when no recycled view is offered; its ViewHolder travels
			// with it as the tag.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.source_center_makeup_source_item_new, null);
				ImageView itemImage = view.findViewById(R.id.source_item_imageview);
				TextView downloadBtn = view.findViewById(R.id.source_center_detail_download_btn);
				View deleteBtn = view.findViewById(R.id.source_center_detail_delete_btn);
				View maskView = view.findViewById(R.id.source_center_detail_mask);
				View newTagView=view.findViewById(R.id.source_item_newtag);
				ProgressBar downlaodProgress = view.findViewById(R.id.source_center_detail_progressbar);
				view.setTag(new ViewHolder(itemImage, downloadBtn, downlaodProgress, deleteBtn, maskView,newTagView));
			}
			final ViewHolder holder = (ViewHolder) view.getTag();
			holder.newTag.setTag(position);
			
			// The "new" tag shows only when the package time equals mSourceCenter.getLastDate()
			// ignoring case and the title+time key is not yet set, e.g. title "Lips" with time
			// "T1" checks the key "LipsT1".
			if(dataList.get(position).getPackageTime().equalsIgnoreCase(mSourceCenter.getLastDate())&&!sp.getBoolean(dataList.get(position).getPackageTitle()+dataList.get(position).getPackageTime(), false)){
				holder.newTag.setVisibility(holder.newTag.VISIBLE);
			}else{
				holder.newTag.setVisibility(holder.newTag.GONE);
			}			
			
			// Listeners are replaced on every bind, and the position is read back from the tag
			// when clicked.
			holder.downloadBtn.setTag(position);
			holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!needShowDelete) {
						disableNewTag(holder,position);
						handleItemClick((Integer) v.getTag(), holder);
					}
				}
			});

			holder.deleteBtn.setTag(position);
			holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleDeleteClick((Integer) v.getTag(), holder);
				}
			});

			final SourceItemData data = dataList.get(position);

			handleItemViewShowLogic(holder, data);

			// Pressing shows the mask, releasing hides it and starts a download outside manage
			// mode, and moving hides it; finished items consume touches without reacting, and a
			// visible delete button lets events pass on.
			view.setOnTouchListener(new android.view.View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent e) {

					if (holder.deleteBtn.isShown()) {
						return false;
					}

					ViewHolder holder = (ViewHolder) v.getTag();
					
					disableNewTag(holder,position);

					if (data != null && data.getItemState() == ItemState.finished) {
						return true;
					} else {
						if (e.getAction() == MotionEvent.ACTION_DOWN) {
							holder.maskView.setVisibility(View.VISIBLE);
						} else if (e.getAction() == MotionEvent.ACTION_UP) {
							holder.maskView.setVisibility(View.GONE);
							if (!needShowDelete) {
								handleItemClick(position, holder);
							}
						} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
							holder.maskView.setVisibility(View.GONE);
							return true;
						}
					}
					return true;
				}
			});

			return view;
		}
		/**
		 * Acts only while the tag is visible, and persists the title+time key so later binds keep
		 * the tag hidden.
		 */
		private void disableNewTag(ViewHolder holder,int position){
			if(holder.newTag.isShown()){
				sp.edit().putBoolean(dataList.get(position).getPackageTitle()+dataList.get(position).getPackageTime(), true).commit();
				holder.newTag.setVisibility(holder.newTag.GONE);
			}
		}
	}

	class GridViewItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			ViewHolder holder = (ViewHolder) v.getTag();

			if (!needShowDelete) {
				handleItemClick(position, holder);
			}
		}
	}

	/**
	 * Deletion is delegated to mSourceCenter; RESULT_OK is set for the activity that started this
	 * one.
	 */
	private void handleDeleteClick(int index, ViewHolder holder) {
		SourceItemData data = dataList.get(index);

		mSourceCenter.handleDeleteClick(data, holder);
		mAdapter.notifyDataSetChanged();
		this.setResult(RESULT_OK);
	}

	/**
	 * Items already downloading or finished are skipped; the state is switched to downloading
	 * before handing off, so repeated taps during start-up do nothing.
	 */
	private void handleItemClick(int i, ViewHolder holder) {
		SourceItemData data = dataList.get(i);

		if (data.getItemState() == ItemState.downloading || data.getItemState() == ItemState.finished) {
			return;
		}
		this.setResult(RESULT_OK);
		data.setItemState(ItemState.downloading);
		mSourceCenter.handleItemClick(data, holder);
	}

	/**
	 * The icon is looked up in the memory cache by package name, then loaded from the file path in
	 * packageIconUrl if that file exists, and only a freshly loaded bitmap is cached. A missing
	 * icon sets a null bitmap so a recycled cell does not keep its old image.
	 */
	private void handleItemViewShowLogic(ViewHolder holder, final SourceItemData data) {

		boolean shouldCache = false;

		Bitmap bitmap = mMemoryCache.get(data.getPackageName());

		if (bitmap == null && new File(data.getPackageIconUrl()).exists()) {
			bitmap = BitmapLoader.load(this, data.getPackageIconUrl());
			shouldCache = true;
		}

		if (bitmap != null) {
			if (shouldCache) {
				mMemoryCache.put(data.getPackageName(), bitmap);
			}
			holder.itemImage.setImageBitmap(bitmap);
		} else {
			holder.itemImage.setImageBitmap(null);
		}

		// noFinished has no branch of its own and is drawn like noDownload by the last branch.
		if (data.getItemState() == ItemState.finished) {
			holder.downloadBtn.setBackgroundResource(R.drawable.source_center_detail_finish);
			holder.downloadBtn.setText(R.string.source_downloaded);
			holder.downloadBtn.setVisibility(View.VISIBLE);
			holder.downlaodProgress.setVisibility(View.GONE);

			holder.maskView.setVisibility(View.VISIBLE);
		} else if (data.getItemState() == ItemState.downloading) {
			holder.downlaodProgress.setProgress(data.getProgress());
			holder.downlaodProgress.setVisibility(View.VISIBLE);
			holder.downloadBtn.setVisibility(View.INVISIBLE);
			holder.maskView.setVisibility(View.GONE);

		} else {
			holder.downloadBtn.setBackgroundResource(R.drawable.source_center_detail_download);
			holder.downloadBtn.setText(R.string.source_download);
			holder.downloadBtn.setVisibility(View.VISIBLE);
			holder.downlaodProgress.setVisibility(View.GONE);

			holder.maskView.setVisibility(View.GONE);
		}

		// The delete button needs both manage mode and a finished download.
		if (data.getNeedShowDelete() && data.getItemState() == ItemState.finished) {
			holder.deleteBtn.setVisibility(View.VISIBLE);
		} else {
			holder.deleteBtn.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		// Loaded before any list is shown, since getView and disableNewTag read this file.
		sp=getSharedPreferences(SourceCenterDetailActivity.SOURCE_CENTER_LOAD_SP, Context.MODE_PRIVATE);
		mGridView = findViewById(R.id.mk_source_center_detail_gridview);

		View backbtn = findViewById(R.id.source_center_detail_back_btn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		manageBtn = findViewById(R.id.source_center_detail_manage);
		manageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 开启或关闭删除状态
				needShowDelete = !needShowDelete;
				// The button label switches between finish and manage to match the new mode.
				gotoManageMode(needShowDelete);
				if (needShowDelete) {
					manageBtn.setText(R.string.source_center_finish);
				}else {
					manageBtn.setText(R.string.source_center_manager);
				}

			}
		});

		typeText = findViewById(R.id.source_center_detail_title);
		hanldeTypeText();

		noItem = findViewById(R.id.mk_source_center_detail_null);
		
		mAdContainer = findViewById(R.id.ad_container);
		// On success the ad view and an fb_ad image aligned to the right edge are added to the
		// container; failures and clicks are only logged.
		FacebookAdLoader adLoader =  new FacebookAdLoader(this);
		adLoader.setListener(new AdEventListener() {
			
			@Override
			public void onLoaded(View adView) {
				Log.i("Share", "onLoaded");
				if(adView!=null){
					mAdContainer.addView(adView);
					ImageView imageView = new ImageView(SourceCenterDetailActivity.this);
					imageView.setImageResource(R.drawable.fb_ad);
					RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					mAdContainer.addView(imageView,mParams);
				}
			}
			
			@Override
			public void loadFailed() {
				Log.i("Share", "loadFailed");
			}
			
			@Override
			public void onClicked() {
				Log.i("Share", "isClick");
			}
		});
		adLoader.loadAd();
		
	}

	private void hanldeTypeText() {
		// Matching ignores case, e.g. "lips" selects the makeup item title; a null keyword matches
		// none of these and falls through to decoration.
		if ("Style".equalsIgnoreCase(keyword) || "star".equalsIgnoreCase(keyword)) {
			stringId = R.string.source_center_makeup;
		} else if ("Shadow".equalsIgnoreCase(keyword) || "Line".equalsIgnoreCase(keyword) || "Lash".equalsIgnoreCase(keyword) || "Eyebrow".equalsIgnoreCase(keyword)
				|| "Iris".equalsIgnoreCase(keyword) || "Lips".equalsIgnoreCase(keyword) || "Foundation".equalsIgnoreCase(keyword) || "Blusher".equalsIgnoreCase(keyword)) {
			stringId = R.string.source_center_makeup_item;
		} else {
			stringId = R.string.source_center_decoration;
		}
		typeText.setText(stringId);
	}

	public int getStringId() {
		return stringId;
	}

	/**
	 * On failure dataList keeps its previous value.
	 */
	private void loadData() {
		try {
			dataList = mSourceCenter.loadCloudData(keyword);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	


	
	/**
	 * Expects an asset with a "config" array of strings; a JSON error before the list is created
	 * leaves innerConfigKey unchanged, and one during the loop leaves it partly filled.
	 */
	private void readInnerConfig() {
		String json = FileUtils.readAssetText(this, "inner_config.txt");
		try {
			JSONObject o = new JSONObject(json);

			JSONArray array = o.getJSONArray("config");

			innerConfigKey = new ArrayList<String>();

			for (int i = 0; i < array.length(); i++) {
				innerConfigKey.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public TextView getTypeText() {
		return typeText;
	}
	
	private void asyncGetSourceInformationList()
	   {
		showDialog();
	     // LinkedHashMap keeps the parameters in insertion order for the request.
	     final LinkedHashMap<String,String> paramMap=new LinkedHashMap<String,String>();
	     paramMap.put("identifierl", keyword);
	     paramMap.put("lastUpdateTime", "1970-01-01 00:00:00");
	     SourceMaterialBusiness.asynGetSourceCenterData(new ResultCallBack(){
		        public void back(BaseResult result)
		        {
		        	// Without a JSON body the list is shown with whatever dataList already holds.
		        	mHandler.sendEmptyMessage(DISMISS_NOBTN_PROGRESSDIALOG);
		        	mHandler.sendEmptyMessage(SOURCE_SHOW_LIST);
		        }
		        public void back(BaseResult result,JSONObject o)
		        {
		          // Success parses off the main thread and posts results back through mHandler;
		          // each path ends with the dismiss and show-list messages, so the dialog is
		          // always closed.
		          if((result!=null)&&result.isSuccess())
		          {
		            final String jsonStr=o.toString();
		            ThreadPoolUtils.execute(new Runnable(){
						public void run() {
							try{
								// 解析返回的Json，生成列表
								SourceCenterDetailActivity.this.mSourceCenter.parseJsonData(jsonStr);
								dataList = SourceCenterDetailActivity.this.mSourceCenter.getDataList();
							
							}catch(Exception e){
								Log.e("SourceCenter","loadData exception:",e);
							}
							mHandler.sendEmptyMessage(DISMISS_NOBTN_PROGRESSDIALOG);
							mHandler.sendEmptyMessage(SOURCE_SHOW_LIST);
						
						}   
		            });
		          }else{
		        	  mHandler.sendEmptyMessage(DISMISS_NOBTN_PROGRESSDIALOG);
		        	  mHandler.sendEmptyMessage(SOURCE_SHOW_LIST);
		          }
		        }
		      }, "http://app.example/services", paramMap,this);
	   }
	
	public void showDialog()
	  {
	    showDialog("");
	  }
	public void showDialog(String msg)
	{
	    // The dialog is created once and reused; only its message changes on each show.
	    if (this.progressDialog == null) {
	      this.progressDialog = new CustomerLoadingDialog(this, msg, true);
	    }
	    this.progressDialog.setMsg(msg);
	    this.progressDialog.show();
	}
	public void hideDialog()
	{
	    // Safe to call before any dialog exists.
	    if (this.progressDialog != null) {
	      this.progressDialog.dismiss();
	    }
	}	
}
