/*
 * Builds a centered exit popup with a finish button, an install button and an ad icon, and keeps a
 * fallback ad entry for the exit-popup position up to date. Each constructor calls initView, which
 * inflates the layout and starts both a Timer-driven AdRefreshTask and a handler loop that asks
 * AdController for an SDK ad every 300000 ms (5 minutes). inmobiSDKAdListener stores the parsed
 * result in mAdInfoVo. refresh first tries DialogUtils.showExitAd for show types 0 and 1, and only
 * then shows a dialog with the cached entry. Button clicks reach the listener from
 * setDialogOnClickListener as BUTTON_NEGATIVE or BUTTON_POSITIVE.
 */
package com.brarara.library.dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.brarara.businessPolicy.json.ReflectStringifier;
import com.brarara.library.Resources2;
import com.brarara.library.ad.AdController;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.AdRefreshTask;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.dy.vo.InMobiWallAdVo;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.DialogUtils;

import java.util.Timer;

public class ExitAppPopupView extends RelativeLayout implements View.OnClickListener {
	private View exit;
	private View enter;
	private AdIconView adIconView;
	/**
	 * Fallback ad entry used by refresh. It is written by the entry constructor, setAdInfoVo and
	 * the SDK listener, and cleared when an SDK request fails.
	 */
	public AdInfoEntry mAdInfoVo;
	private Timer inmobiTimer ;
	private AdRefreshTask mInmobiTimerTask;
	private Context context;
	private View mainView;
	private DialogInterface.OnClickListener listener;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message triggers one SDK request and queues the next one 300000 ms later. The
			// chain runs until cancelInmobiTimer removes the messages and nulls the handler, and
			// the null check then stops the re-queue.
			getInMobiSDKAd();
			if(handler != null){
				handler.sendEmptyMessageDelayed(0, 300000);
			}
		}
	};

	public ExitAppPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ExitAppPopupView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ExitAppPopupView(Context context, AdInfoEntry mAdInfoVo){
		super(context);
		this.context = context;
		this.mAdInfoVo = mAdInfoVo;
		initView();
	}
	
	public ExitAppPopupView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void getInMobiSDKAd(){
		// The answer arrives through inmobiSDKAdListener, which updates mAdInfoVo but does not
		// touch the views.
		AdController.getInstance(context).closeAd(AdInfoVo.Position.POSITION_INDEX_EXIT_POPUP, inmobiSDKAdListener);
	}
	
	private AdController.AdFailureListener inmobiSDKAdListener=new AdController.AdFailureListener() {
		
		public void onNativeRequestSucceeded(String adInfoVoString) {
			// An empty response, or a string that parses to null, keeps the previous entry. A
			// parsed object is converted to an entry for the exit-popup position.
			if(!TextUtils.isEmpty(adInfoVoString)){
				InMobiWallAdVo inMobiWallAdVo=ReflectStringifier.getInstance().fromJson(adInfoVoString, InMobiWallAdVo.class);
				if(inMobiWallAdVo!=null){
					mAdInfoVo=inMobiWallAdVo.convert(AdInfoVo.Position.POSITION_INDEX_EXIT_POPUP);		
				}
			}
		}
		
		@Override
		public void onNativeRequestFailed(String reason) {
			// A failed request drops the cached entry, so refresh cannot fall back to
			// showExitDialog until a later request succeeds or setAdInfoVo is called.
			mAdInfoVo=null;
		}
	};
	

	private AdRefreshTask initInmobiTimer() {
		// Task for the index page and the exit-popup position. Its delay and period fields drive
		// the Timer schedule in beginInmobiTimer.
		return AdRefreshTask.create(context, AdManager.PAGE_INDEX,
				AdInfoVo.Position.POSITION_INDEX_EXIT_POPUP, 1, null);
	}

	private void initView() {
		setBackgroundResource(android.R.color.transparent);
		// Inflated with attachToRoot false, then added with wrap-content params centered in this
		// transparent layout, so the popup keeps its own size.
		mainView = LayoutInflater.from(context).inflate(Resources2.Layout2.gy_exitpopupview_layout, this, false);
		LayoutParams layoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mainView,layoutParams);
		adIconView = mainView.findViewById(Resources2.Id.gy_exitpopup_adiconview);
		adIconView.setOnClickListener(null);
		exit = mainView.findViewById(Resources2.Id.gy_exitpopup_finish);
		enter = mainView.findViewById(Resources2.Id.gy_exitpopup_install);
		exit.setOnClickListener(this);
		enter.setOnClickListener(this);
		// Called from initView, so every constructor starts the timer and the polling loop right
		// away.
		beginInmobiTimer();
	}

	public void beginInmobiTimer() {
		// A new Timer and task are created only when one of them is missing. The old Timer is
		// cancelled first so that two Timers do not run side by side.
		if (mInmobiTimerTask == null || inmobiTimer == null) {
			if (inmobiTimer != null) {
				inmobiTimer.cancel();
				inmobiTimer = null;
			}
			inmobiTimer = new Timer();
			mInmobiTimerTask = initInmobiTimer();
			mInmobiTimerTask.setRefreshListener(mTimerTaskListener);
			inmobiTimer.schedule(mInmobiTimerTask, mInmobiTimerTask.delay,mInmobiTimerTask.period);
		}
		if (handler != null)
			handler.sendEmptyMessage(0);
	}

	public void cancelInmobiTimer() {
		if (inmobiTimer != null) {
			inmobiTimer.cancel();
			inmobiTimer = null;
		}
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		// With the handler null, a later beginInmobiTimer restarts the Timer but not the SDK
		// polling.
		handler = null;
		inmobiSDKAdListener = null;
		mTimerTaskListener = null;
	}

	private AdRefreshTask.AdRefreshListener mTimerTaskListener = new AdRefreshTask.AdRefreshListener() {

		@Override
		public void refresh() {

		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both branches pass a null dialog to the listener. The install branch first fires the ad
		// icon's custom click.
		if(id == Resources2.Id.gy_exitpopup_finish){
			if(listener != null)listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
		}else if(id == Resources2.Id.gy_exitpopup_install){
			adIconView.setOnCustomClick();
			if(listener != null)listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
		}
		
	}
	
	public boolean refresh(Activity ctx){
		// Show type 1 is tried only when show type 0 returns false. The cached entry is used only
		// when neither shows an ad, and false means nothing could be shown.
		if(DialogUtils.showExitAd(ctx, AdManager.PAGE_INDEX, AdInfoVo.Position.POSITION_INDEX_EXIT_POPUP,0, this) || DialogUtils.showExitAd(ctx, AdManager.PAGE_INDEX, AdInfoVo.Position.POSITION_INDEX_EXIT_POPUP,1, this)){
			return true;
		}else if(mAdInfoVo != null){
			return DialogUtils.showExitDialog(ctx,mAdInfoVo,this);
		}
		return false;
	}
	
	public void setAdInfoVo(AdInfoEntry adInfoVo){
		this.mAdInfoVo = adInfoVo;
		// The icon gets the entry first. Picasso then loads its image URL into the icon, showing
		// the default exit-popup drawable until the image arrives.
		adIconView.setAdInfoVo(adInfoVo);
		Picasso.with(getContext()).load(mAdInfoVo.getImgurl()).placeholder(Resources2.Drawable2.gy_exitpopup_default).into(adIconView);
	}

	public void setDialogOnClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The listener is not registered on this layout; it is handed to AppUtils together with
		// the exit and install buttons.
		AppUtils.setOnClickListeners(listener, new View[]{exit,enter});
	}
	
	
}
