/*
 * Static helpers open an ad according to its openmode and report its views and clicks. Reports go
 * either to AdController (atype 2) or to a ReportAdWebView, posted onto the web view's queue. Card
 * dialogs, app walls and icon rows go through a lazily created singleton that keeps the first
 * context and the screen size. The dialogs and icon rows draw their ads from AdManager by sonids
 * or by position prefix. Errors in each entry point are printed or logged and swallowed.
 */
package com.brarara.library.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarara.businessPolicy.util.NetworkUtil;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.view.AppWallView;
import com.brarara.library.dy.view.CardAdView;
import com.brarara.library.dy.view.ReportAdWebView;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.AppUtils;

import java.util.ArrayList;

public class AdTool{
	private static String TAG = AdTool.class.getSimpleName();;
	private static AdTool instance = null;
	private Context context;
	/**
	 * Captured once at construction; showCardDialog derives the dialog height from its width.
	 */
	private Point screenSize;
	
	private AdTool(Context ctx){
		this.context = ctx;
		screenSize = AppUtils.getScreenSize(ctx);
	}

	/**
	 * The first caller's context is kept; fillIconLayout and the AdManager lookup in it use that
	 * context, not the one passed later.
	 */
	public static AdTool getInstance(Context ctx)
	{
		if(instance==null)
		{
			instance = new AdTool(ctx);
		}
		return instance;
	}
	
	
	/**
	 * 0 sends an external VIEW intent, 1 and 2 use the in-app browser, 3 launches a package, 4
	 * shows a card dialog of sub-ads, 5 opens image scan and 6 shows an app wall. Any other value
	 * does nothing.
	 */
	public static void open(Context ctx, AdInfoEntry entry)
	{
		try
		{
			int openmode = entry.getOpenmode();
			switch (openmode) {
			case 0:
				openUrl(ctx, entry);
				break;
			case 1:
				openBrowser(ctx, entry);
				break;
			case 2:
				openBrowser(ctx, entry);
				break;
			case 3:
				openPackage(ctx, entry);
				break;
			case 4:
				openSubAds(ctx, entry);
				break;
			case 5:
				openImageScan(ctx, entry);
				break;
			case 6:
				showAppWall(ctx, entry);
				break;
			default:
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes no view group, so atype 2 entries are not reported through this path.
	 */
	public static void reportView(ReportAdWebView webview, AdInfoEntry infoEntry)
	{
		reportViewInGroup(webview, infoEntry, null);
	}

	public static void reportViewInGroup(final ReportAdWebView webview, final AdInfoEntry infoEntry, ViewGroup mIconView)
	{
		try {
			if(webview!=null && infoEntry!=null)
			{
				// atype 2 is reported through AdController only when a view group is given. Other
				// types are posted so that ReportAdWebView.reportView runs on the web view's
				// thread.
				if(infoEntry.atype == 2)
				{
					if(mIconView!=null)
					{
						AdController.getInstance(webview.getContext()).onAdViewShown(infoEntry.reportViewMethod, mIconView);
					}
				}else{
					webview.post(new Runnable() {
						@Override
						public void run() {
							webview.reportView(infoEntry);
						}
					});
				}
			}
		}catch(RuntimeException e)
		{
			e.printStackTrace();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void openUrl(Context ctx, AdInfoEntry entry)
	{
		try
		{
			String url = entry.getUrl();
			// An empty URL is a no-op.
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				// NEW_TASK lets this start from a non-Activity context such as the application
				// context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void reportClick(final ReportAdWebView webview, final AdInfoEntry entry)
	{
		try
		{
			if(webview!=null && entry!=null)
			{
				// For atype 2 the click goes to AdController.onAdLoaded with the entry's
				// reportClickMethod. Otherwise it is posted to the web view like view reports.
				if(entry.atype==2)
				{
					AdController.getInstance(webview.getContext()).onAdLoaded(entry.reportClickMethod);
				}else{
					webview.post(new Runnable() {
						@Override
						public void run() {
							webview.reportClick(entry);
						}
					});
				}
			}
		}
		catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	

	public static void openBrowser(Context ctx, AdInfoEntry entry)
	{
		try
		{
			if (!TextUtils.isEmpty(entry.getUrl()))
			{
				// InnerBrowserActivity.loadUrlFromIntent reads these extras back under the same
				// keys.
				Intent intent = new Intent(ctx, InnerBrowserActivity.class);
				intent.putExtra("url", entry.getUrl());
				intent.putExtra("position", entry.getPosition());
				intent.putExtra("id", entry.getAid());
				intent.putExtra("sid", entry.getSid());
				intent.putExtra("title", entry.getTitle());
				intent.putExtra("name", entry.getName());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void openPackage(Context ctx, AdInfoEntry entry)
	{
		try
		{
			String pack = entry.getPackname();
			// A packname that merely contains this app's package name is narrowed to exactly that
			// name before launching.
			if(!TextUtils.isEmpty(pack)&&pack.contains(ctx.getPackageName())){
				pack = ctx.getPackageName();
			}
			String activity = entry.getActivity();
			// Both package and activity must be non-empty, or nothing launches.
			if (!TextUtils.isEmpty(pack) && !TextUtils.isEmpty(activity)) {
				NetworkUtil.launchApp(ctx, pack, entry.getActivity());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openImageScan(Context context, AdInfoEntry entry) {
		try {
			Intent intent = new Intent();
			// Targets an explicit component. Any Throwable, including a missing activity, is
			// logged and dropped.
			intent.setClassName("com.brarara.makeup", "com.brarara.makeup.pluginFramework.ImageScanActicity");
			intent.putExtra("key_adinfoentry_id", entry.getAid());
			context.startActivity(intent);
		} catch (Throwable e) {
			Log.e("AdIconView","gotoImageScanActivity",e);
		}
	}



	public static void openSubAds(Context ctx, AdInfoEntry entry)
	{
		try
		{
			// Goes through the singleton because showCardDialog needs the stored screen size.
			getInstance(ctx).showCardAds(ctx,entry.sonids);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void showAppWall(Context ctx, AdInfoEntry entry){
		try{
			getInstance(ctx).showAppWallDialog(ctx,entry.sonids);
		}catch(Exception e){
			Log.e("AdTool","showAppWallDialog",e);
		}
	}
	
	/**
	 * @param identifies identifies表示丛灌入的list里面获取的所有其广告id
	 */
	public void showCardAds(Context ctx, String identifies){
		// The dialog appears only when sonids resolve to at least one ad.
		try{
			ArrayList<com.brarara.library.dy.vo.AdInfoEntry> listAds = AdManager.getInstance(ctx).getAdsByAidList(identifies);
			if(listAds!=null && !listAds.isEmpty())
				showCardDialog(ctx, listAds);
		}catch(RuntimeException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace(); 
		}
	}

	public void showCardDialog(Context ctx, ArrayList<AdInfoEntry> listAds){
		try
		{
			final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
			CardAdView adView = new CardAdView(ctx, listAds);
			adView.setCardAdDialog(dialog);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
				}
			});
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				public void onShow(DialogInterface shownDialog) {
				}
			});
			dialog.setCanceledOnTouchOutside(true);
			// Window attributes and content are applied after show(), once the dialog's window
			// exists.
			dialog.show();
			Window w = dialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.gravity = Gravity.CENTER;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Integer math on the stored width: a width of 1080 gives 1080*850/720 = 1275 pixels.
			lp.height = screenSize.x * 850 / 720;
			dialog.onWindowAttributesChanged(lp);
			w.setContentView(adView);
		}catch(RuntimeException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 填充广告插件，客户端控件不提供默认显示
	 */
	public void fillIconLayout(LinearLayout iconLayout, String position, LinearLayout.LayoutParams layoutParams)
	{
		try
		{
			// Resolves icons by position prefix through AdManager, using the singleton's stored
			// context.
			ArrayList<AdInfoEntry> iconList = AdManager.getInstance(context).getAdsByPositionPrefix(position);
			//具备广告才显示
			if(iconList!=null && !iconList.isEmpty())
			{
				if(iconLayout!=null)
				{
					// Walks backwards so removing a child does not shift the indices still to be
					// visited. Only AdIconView children are removed; other views stay.
					for(int i=iconLayout.getChildCount()-1;i>=0;i--)
					{
						View view = iconLayout.getChildAt(i);
						if(view instanceof AdIconView)
						{
							iconLayout.removeView(view);
						}
					}
				}
				for(int i=0;i<iconList.size();i++)
				{
					AdInfoEntry entry = iconList.get(i);
					if(entry!=null)
					{
						
						AdIconView imgView = new AdIconView(context, entry);
						imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imgView.setAdjustViewBounds(true);
						imgView.setTag(entry.getPosition());
						// Each icon is inserted at index 0, so the icons end up in reverse order
						// ahead of any other children: [A,B,C] becomes C,B,A.
						iconLayout.addView(imgView, 0, layoutParams);
					}
				}
			}//没有广告时移除所有广告view
			else
			{
				if(iconLayout!=null)
				{
					for(int i=iconLayout.getChildCount()-1;i>=0;i--)
					{
						View view = iconLayout.getChildAt(i);
						if(view instanceof AdIconView)
						{
							iconLayout.removeView(view);
						}
					}
				}
			}
			iconLayout.requestLayout();//重要
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * As with card ads, no view is created when sonids resolve to nothing.
	 */
	public void showAppWallDialog(Context ctx, String identifies){
		try{
			ArrayList<com.brarara.library.dy.vo.AdInfoEntry> listAds = AdManager.getInstance(ctx).getAdsByAidList(identifies);
			if(listAds!=null && !listAds.isEmpty()){
				AppWallView mAppWallView = new AppWallView(ctx);
				mAppWallView.show(listAds);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
