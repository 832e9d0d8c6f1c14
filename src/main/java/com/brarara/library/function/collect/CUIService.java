package com.brarara.library.function.collect;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background service that queues collected user entries, stores age and gender records in the
 * "userInfor" preferences and posts them to the server. The queue and the uploading flag are
 * static, so every caller in the process shares them.
 */
public class CUIService extends Service {

	/**
	 * Holds at most 19 pending items. When it is full, add() in onStartCommand throws
	 * IllegalStateException, and the catch there drops the intent.
	 */
	public static ArrayBlockingQueue<CollectItem> queue = new ArrayBlockingQueue<CollectItem>(19);

	/**
	 * Tells the worker thread to keep draining the queue. stop(), onDestroy() and the worker
	 * itself clear it.
	 */
	private static volatile boolean uploading = false;

	/**
	 * The running worker thread, or null when none runs. Guarded by CUIService.class.
	 */
	private static Thread worker = null;

	/**
	 * The flag is cleared first so a running worker leaves its loop after the current item. Then
	 * pending items are dropped and the service is stopped.
	 */
	public static void stop(Context context) {
		try {
			CUIService.uploading = false;
			if (queue != null)
				queue.clear();
			context.stopService(new Intent(context, CUIService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores how many records the server has acknowledged. processItem compares it with the record
	 * count to decide whether to upload again.
	 */
	public static void saveUploadedIndex(Context context, int index) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"com.brarara.library.util.userInfor", Context.MODE_PRIVATE);
			if (sp != null) {
				sp.edit()
						.putInt("key_userinfor_have_uploaded_index", index)
						.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skips entries with age 0 or below, or gender -1. These are the defaults onStartCommand uses
	 * when the extras are missing.
	 */
	public static void saveUserInfo(Context context, int age, int gender) {
		if (context == null || age <= 0 || -1 == gender) {
			return;
		}
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"com.brarara.library.util.userInfor", Context.MODE_PRIVATE);
			if (sp != null) {
				UserInfoRecord userInfoRecord = new UserInfoRecord();
				userInfoRecord.setAge(age);
				userInfoRecord.setGender(gender);
				// The new count and the appended record go out in one commit. So the count equals
				// the array length while both are written only here.
				int count = sp.getInt("key_userinfor_count", 0) + 1;
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("key_userinfor_count", count);
				String key_userinfor = sp.getString("key_userinfor",
						new JSONArray().toString());
				JSONArray jsonArray = new JSONArray(key_userinfor);
				// Each record is stored as its JSON text, so the array holds strings, e.g.
				// ["{\"age\":25,\"gender\":1}"].
				jsonArray.put(userInfoRecord.toString());
				editor.putString("key_userinfor", jsonArray.toString());
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * upload the collection data to server.
	 */
	public static <T> void upload(final Context context,
			final HashMap<String, String> params) {

		try {
			final int sentCount = getCount(context);

			// The request runs asynchronously, so this catch only covers building it. Server
			// errors are only logged, and nothing is sent again until a later item reaches
			// processItem.
			VolleyUtil.addRequest(context, new JsonObjectRequest(
					"http://op.collect.example/GetOperationService", new JSONObject(params),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								if (BaseResult.fromJson(response.toString())
										.isSuccess()) {
									// After a successful upload the acknowledged index becomes the
									// count read when the request was built. The same set is then
									// not sent again until a new record is added.
									int count = sentCount;
									saveUploadedIndex(context, count);
									// Once 19 records are stored and acknowledged, the done flag
									// is set. From then on isUploaded() blocks all further
									// collection.
									if (count >= 19) {
										setUploading(context, true);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							VolleyLog.e("Error: ", error.getMessage());
						}
					}) {
				@Override
				public Map<String, String> getHeaders() {
					return VolleyUtil.getDefaultHeaders();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the flag that isUploaded() reads; true turns collection and uploading off for good.
	 */
	public static void setUploading(Context context, boolean is) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"com.brarara.library.util.userInfor", Context.MODE_PRIVATE);
			if (sp != null)
				sp.edit().putBoolean("key_userinfor_upload", is).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		CUIService.uploading = false;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only intents carrying a data Uri are collected, and only while isUploaded() is false.
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				try {
					if (!isUploaded(CUIService.this)) {
						String user = intent.getStringExtra("key_user");
						// Missing extras give age 0 and gender -1, which saveUserInfo rejects.
						int age = intent.getIntExtra("key_age", 0);
						int gender = intent.getIntExtra("key_gender", -1);
						CollectItem collectItem = new CollectItem(user, age,
								gender, uri);
						synchronized (CUIService.class) {
							queue.add(collectItem);
							// A worker is started only when none is running. Otherwise the
							// running worker picks up the new item.
							CUIService.uploading = true;
							if (worker == null) {
								startProcessing();
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startProcessing() {
		try {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Drains until the queue is empty or stop() clears the flag, then stops the
					// service.
					while (true) {
						CollectItem collectItem;
						synchronized (CUIService.class) {
							collectItem = CUIService.uploading ? queue.poll() : null;
							if (collectItem == null) {
								CUIService.uploading = false;
								worker = null;
								stop(CUIService.this);
								break;
							}
						}
						processItem(collectItem, CUIService.this);
					}
				}
			});
			worker = thread;
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
			worker = null;
			CUIService.uploading = false;
			stop(CUIService.this);
		}
	}

	private void processItem(CollectItem item, Context context) {
		try {
			// Checked for every item, because an upload for an earlier item may have set the done
			// flag.
			if (null == item || null == context || isUploaded(context)) {
				return;
			}

			// Items without a user string are not stored, but they can still trigger an upload of
			// records already stored.
			if (hasSpace(context) && null != item.getUser()) {
				saveUserInfo(context, item.getAge(), item.getGender());
			}

			/**
			 * take the upload action.
			 */
			int count = getCount(context);
			int uploadedIndex = getUploadedIndex(context);
			// Uploads only when the last queued item is processed, so a burst of items gives one
			// request. It also needs at least one record, fewer than 19 acknowledged, and some
			// unacknowledged. Example: count 3 with index 2 uploads; count 3 with index 3 does
			// not.
			if (!isUploaded(context) && (null != queue && queue.isEmpty())
					&& count > 0 && uploadedIndex < 19
					&& (count != uploadedIndex)) {
				uploadUserInfo(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * upload the data of user information stored in local to the server.
	 */
	public static <T> void uploadUserInfo(Context context) {
		// Builds the body from the app info JSON plus a "data" array holding every stored record,
		// including ones already acknowledged.
		HashMap<String, String> params = new HashMap<String, String>();
		SharedPreferences sp = context.getSharedPreferences("com.brarara.library.util.userInfor",
				Context.MODE_PRIVATE);
		if (sp != null) {
			String key_userinfor = sp.getString("key_userinfor",
					new JSONArray().toString());
			try {
				AppInfo ai = new AppInfo(context);
				JSONArray jsonArray = new JSONArray(key_userinfor);
				// Each record is stored as its JSON text: it goes out as the object it holds.
				for (int i = 0; i < jsonArray.length(); i++)
					jsonArray.put(i, new JSONObject(jsonArray.getString(i)));
				JSONObject obj = new JSONObject(ai.getJsonString());
				obj.put("data", jsonArray);
				params.put("dataType", "userproperties");
				// Removes every backslash from the text, such as the escaping of "/" in values.
				params.put("contentStream", obj.toString()
						.replaceAll("\\\\", ""));
				upload(context, params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * if the count of collected user information items reaches 19, the app
	 * has no space left to store more.
	 * 
	 * @return true if the app still has room to store the info of the user,
	 *         otherwise false
	 */
	public static boolean hasSpace(Context context) {
		// Returns true when the preferences cannot be read.
		boolean result = true;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"com.brarara.library.util.userInfor", Context.MODE_PRIVATE);
			if (sp != null) {
				int count = sp.getInt("key_userinfor_count", 0);
				if (count >= 19) {
					result = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * get the index of the local collection data of the user which have been
	 * uploaded.
	 */
	public static int getUploadedIndex(Context context) {
		int index = 0;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"com.brarara.library.util.userInfor", Context.MODE_PRIVATE);
			if (sp != null) {
				index = sp.getInt("key_userinfor_have_uploaded_index", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}

	/**
	 * get the count of the collected user information items up to now.
	 */
	public static int getCount(Context context) {
		int count = 0;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"com.brarara.library.util.userInfor", Context.MODE_PRIVATE);
			if (sp != null) {
				count = sp.getInt("key_userinfor_count", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * judge if the user information have been uploaded to the server.
	 */
	public static boolean isUploaded(Context context) {
		// Returns false when the preferences cannot be read, so collection stays on.
		boolean result = false;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"com.brarara.library.util.userInfor", Context.MODE_PRIVATE);
			if (sp != null) {
				result = sp.getBoolean("key_userinfor_upload", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
