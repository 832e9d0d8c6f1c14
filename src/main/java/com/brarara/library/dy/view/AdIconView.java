/*
 * Displays one online ad entry as an image and reports its views and clicks. setDataSource picks
 * the image URL, hides the view when there is no entry, and starts a Picasso load. The Picasso
 * result, success or failure, lands in setImageDone, which widens banners, decides from AdPrefs
 * counters whether a showtype "3" ad pops up in a dialog, records statistics and tells the splash
 * listener the load is done. The popup dialog is one static field shared by every instance:
 * initPopup reads it, beginPopup sets it, and onDetachedFromWindow clears it. The click listener
 * closes that dialog before its own handling.
 */
package com.brarara.library.dy.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarara.library.Resources2;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.AdPrefs;
import com.brarara.library.ad.AdTool;
import com.brarara.library.ad.AdUrls;
import com.brarara.library.ad.CircleTransform;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.imageloader.ImageLoader2;
import com.brarara.library.util.AppUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 在线广告图-AdInfoEntry-显示控件</br>
 * 使用如下:
 * <pre>
 * &lt;com.brarara.library.dy.view.AdIconView
 * android:id=&quot;@+id/ad_view&quot;
 * android:layout_width=&quot;wrap_content&quot;
 * android:layout_height=&quot;wrap_content&quot; /&gt;
 * </pre>
 */
public class AdIconView extends ImageView {

    /**
     * Appended to an ad's aid to form the AdPrefs key that holds the millisecond time the popup
     * was last shown.
     */
    public static final String DIALOG_SHOWN_TIME_SUFFIX = "_last_time";

    /**
     * Compared with the elapsed time since the last popup. When no time is stored, the default is
     * the current time, so the elapsed time is zero and a first popup passes the interval check.
     */
    public static final int DIALOG_SHOW_COUNT_NULL = 0;

    /**
     * Count stored under the aid once a popup ad has been clicked; setImageDone then stops showing
     * that popup.
     */
    public static final int HAS_BEEN_SHOWN_DIALOG = -1;

    public static final String POSITION_PREFIX_LEFT = "_Left_";
    public static final String POSITION_PREFIX_RIGHT_TOP = "_Right_Top";
    public static final String POSITION_PREFIX_RIGHT_BOTTOM = "_Right_Bottom";
    /**
     * Static, so one popup is shared by all instances; initPopup checks it so that a second popup
     * is not stacked on one already showing.
     */
    private static AlertDialog dialog;
    private List<AdInfoEntry> adInfoEntryList;  //在线广告图-AdInfoEntry列表
    private AdInfoEntry adInfoEntry; //在线广告图AdInfoEntry
    private OnAdIconViewClickListener mAdIconViewClickListener; //点击响应监听
    private boolean isCircle = false;  //是否圆形
    private SplashAdListener mSplashAdListener; //启动页广告响应监听

    /**
     * Drawable resource ids where zero means unset; which of the two is set chooses the Picasso
     * builder chain in setDataSource.
     */
    private int placeHolder = 0; //加载占位图
    private int placeHolder_err = 0; //加载的占位图-错误

    /**
     * Built in init with the application context and handed to AdTool for view and click
     * reporting.
     */
    private ReportAdWebView reportAdWebView;//上传服务上网络控件

    /**
     * One callback per view, so every finished or failed load goes to setImageDone.
     */
    private PicassoCallBack mPicassoCallBack = new PicassoCallBack(); //图片加载回调

    /**
     * Because init calls refresh, the given entry is loaded and reported at once.
     */
    public AdIconView(Context context, AdInfoEntry adInfoEntry) {
        super(context);
        this.adInfoEntry = adInfoEntry;
        this.init(context, null);
    }

    /**
     * No entry is set, so refresh does nothing until setDataSource is called.
     */
    public AdIconView(Context context) {
        super(context);
        this.init(context, null);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    @SuppressLint("NewApi")
    private void beginPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        dialog = builder.create();
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(Resources2.Layout2.gy_ad_popup_layout, null);
        RelativeLayout popLayout = view.findViewById(Resources2.Id.gy_ad_popup_content);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AppUtils.dip2px(getContext(), 8), AppUtils.dip2px(getContext(), 8), AppUtils.dip2px(getContext(), 8), AppUtils.dip2px(getContext(), 8));
        popLayout.addView(AdIconView.this, layoutParams);
        View closeView = view.findViewById(Resources2.Id.gy_ad_popup_del);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Touching outside does not close the popup; only the close view or a click on the ad
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window is read after show(), and setContentView on it replaces the dialog's content
        // with the inflated popup layout.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(params);
        window.setContentView(view);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        // The catch blocks keep a failure in creating the reporter or in loading from breaking
        // construction; the view is then left without an image.
        try {
            reportAdWebView = new ReportAdWebView(getContext().getApplicationContext());
            setOnClickListener(mOnClickListener);
            refresh();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument form with option set to false.
     */
    public static void initPopup(Context context, AdInfoEntry entry) {
        initPopup(context, entry, false);
    }

    public static void initPopup(Context context, AdInfoEntry entry, boolean option) {
        // Skips a null entry, and skips while a popup is already showing. The new view is only
        // loaded here; it appears later, from setImageDone, if the showtype "3" limits allow.
        if ((entry != null) && ((dialog == null) || (!dialog.isShowing()))) {
            new AdIconView(context).setDataSource(entry);
        }
    }

    /**
     * 点击响应回调
     */
    private boolean onAdIconViewClick() {
        // A true result means the listener handled the click, and the default open and report
        // steps are skipped.
        if (mAdIconViewClickListener != null) {
            return mAdIconViewClickListener.OnAdIconViewClick(this);
        }
        return false;
    }

    /**
     * 点击响应-记录弹框广告已被点击
     */
    private void recordDialogAdClick() {
        try {
            if (adInfoEntry != null) {
                String showtype = adInfoEntry.getShowtype();
                // Storing -1 (HAS_BEEN_SHOWN_DIALOG) as the count blocks any further popup for
                // this aid.
                if (showtype.equals("3")) {
                    AdPrefs.saveAdValue(getContext(), adInfoEntry.getAid(), -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static reference only when this view's root is the dialog's decor view, so
        // detaching another AdIconView leaves the popup alone.
        if (dialog != null && dialog.getWindow() != null && getRootView() == dialog.getWindow().getDecorView()) {
            dialog = null;
        }
    }

    public AdInfoEntry getAdInfoVo() {
        return adInfoEntry;
    }

    public ImageLoader2 getImageLoader() {
        return AdManager.getInstance(getContext().getApplicationContext()).getTracker();
    }

    public boolean hasAd() {
        return adInfoEntry != null;
    }

    /**
     * Runs setDataSource again with the current entry, which repeats the image load and the view
     * report.
     */
    public void refresh() {
        if (adInfoEntry != null) {
            setDataSource(adInfoEntry);
        }
    }

    /**
     * Only stores the entry; call refresh or setDataSource to load and report it.
     */
    public void setAdInfoVo(AdInfoEntry entry) {
        adInfoEntry = entry;
    }

    /**
     * Read at the next setDataSource(entry) call.
     */
    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public void setDataSource(AdInfoEntry entry) {
        setDataSource(entry, isCircle);
    }

    /**
     * A null entry hides the view. Otherwise the view is shown, a timer is set for splash types,
     * an image URL is chosen and loaded, and the view is reported. The report runs even when both
     * URLs are empty.
     */
    public void setDataSource(AdInfoEntry entry, boolean circle) {
        try {
            adInfoEntry = entry;
            isCircle = circle;
            if (adInfoEntry != null) {
                setVisibility(View.VISIBLE);
                String showtype = adInfoEntry.getShowtype();
                // For splash showtypes "4" and "7", once the manager's splashShowTimeout has
                // passed, the view is hidden and showDone fires.
                if ((adInfoEntry != null) && (!TextUtils.isEmpty(showtype)) && (("4".equals(showtype)) || ("7".equals(showtype)))) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdIconView.this.setVisibility(View.GONE);
                            if (mSplashAdListener != null) {
                                mSplashAdListener.showDone();
                            }
                        }
                    }, AdManager.getInstance(getContext().getApplicationContext()).splashShowTimeout);
                }
                String str = adInfoEntry.getImgurl();
                // On the start page, bigimgurl is preferred and imgurl is the fallback; elsewhere
                // the order is reversed. For example, an empty imgurl and a bigimgurl "b" at
                // another position loads "b".
                if (AdInfoVo.Position.POSITION_INDEX_START_PAGE.equals(adInfoEntry.position)) {
                    str = adInfoEntry.bigimgurl;
                    if (TextUtils.isEmpty(str)) {
                        str = adInfoEntry.getImgurl();
                    }
                } else if (TextUtils.isEmpty(str)) {
                    str = adInfoEntry.bigimgurl;
                }

                if (!TextUtils.isEmpty(str)) {
                    // For showtype "2" with a nonzero atype and no error image set, gy_ad_icon
                    // becomes the error image. The field keeps that value for later loads.
                    if ((placeHolder_err == 0) && (adInfoEntry.atype != 0) && ("2".equals(adInfoEntry.showtype))) {
                        placeHolder_err = Resources2.Drawable2.gy_ad_icon;
                    }
                    // The four branches cover each set/unset pair of placeholder ids, so a zero id
                    // is never passed to placeholder() or error().
                    if (isCircle) {
                        if ((placeHolder == 0) && (placeHolder_err == 0)) {
                            Picasso.with(getContext().getApplicationContext()).load(str).transform(new CircleTransform()).into(this, this.mPicassoCallBack);
                        } else if ((placeHolder != 0) && (placeHolder_err != 0)) {
                            Picasso.with(getContext().getApplicationContext()).load(str).placeholder(this.placeHolder).error(this.placeHolder_err).transform(new CircleTransform()).into(this, this.mPicassoCallBack);
                        } else if ((placeHolder != 0) && (placeHolder_err == 0)) {
                            Picasso.with(getContext().getApplicationContext()).load(str).placeholder(this.placeHolder).transform(new CircleTransform()).into(this, this.mPicassoCallBack);
                        } else if ((placeHolder == 0) && (placeHolder_err != 0)) {
                            Picasso.with(getContext().getApplicationContext()).load(str).error(this.placeHolder_err).transform(new CircleTransform()).into(this, this.mPicassoCallBack);
                        }
                    } else {
                        if ((placeHolder == 0) && (placeHolder_err == 0)) {
                            Picasso.with(getContext().getApplicationContext()).load(str).into(this, this.mPicassoCallBack);
                        } else if ((placeHolder != 0) && (placeHolder_err != 0)) {
                            Picasso.with(getContext().getApplicationContext()).load(str).placeholder(this.placeHolder).error(this.placeHolder_err).into(this, this.mPicassoCallBack);
                        } else if ((placeHolder != 0) && (placeHolder_err == 0)) {
                            Picasso.with(getContext().getApplicationContext()).load(str).placeholder(this.placeHolder).into(this, this.mPicassoCallBack);
                        } else if ((placeHolder == 0) && (placeHolder_err != 0)) {
                            Picasso.with(getContext().getApplicationContext()).load(str).error(this.placeHolder_err).into(this, this.mPicassoCallBack);
                        }
                    }
                }
                // For atype 2, the view is reported with its parent ViewGroup, and only once a
                // parent exists; other atypes are reported directly.
                if (adInfoEntry.atype == 2) {
                    if (getParent() != null)
                        AdTool.reportViewInGroup(reportAdWebView, adInfoEntry, (ViewGroup) getParent());
                } else {
                    AdTool.reportView(reportAdWebView, adInfoEntry);
                }

            } else {
                setVisibility(View.GONE);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from PicassoCallBack with null after each load, whether it succeeded or failed.
     */
    public void setImageDone(Bitmap bitmap) {
        if (AdUrls.debugMode) {
            Log.e("view", "setImageDone=" + isShown());
        }
        try {
            if (adInfoEntry != null) {
                String showtype = adInfoEntry.getShowtype();
                // A showtype "1" ad fills its parent's width, wraps its height and is
                // center-cropped.
                if ("1".equals(showtype)) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setScaleType(ImageView.ScaleType.CENTER_CROP);
                    setLayoutParams(layoutParams);
                }
            }

            if (adInfoEntry != null && "3".equals(adInfoEntry.getShowtype())) {
                // k counts popups shown for this aid, default 0. lastTime is the milliseconds
                // since the last popup, or 0 when none is stored.
                int k = ((Integer) AdPrefs.getAdValue(getContext(), adInfoEntry.getAid(), 0)).intValue();
                long currentTime = System.currentTimeMillis();
                long lastTime = currentTime - ((Long) AdPrefs.getAdValue(getContext(), adInfoEntry.getAid() + "_last_time", currentTime)).longValue();
                // With showNumber 2, counts 0, 1 and 2 pass and are saved as 1, 2 and 3; at count
                // 3 the check fails, so at most three popups are shown. Each shown popup also
                // needs the elapsed time to be greater than intervalTime.
                if (k != HAS_BEEN_SHOWN_DIALOG && k <= adInfoEntry.getShowNumber() && (lastTime > adInfoEntry.getIntervalTime() || lastTime == DIALOG_SHOW_COUNT_NULL)) {
                    // The count and the time are saved before the popup opens, so each shown popup
                    // counts against the limits.
                    AdPrefs.saveAdValue(getContext(), adInfoEntry.getAid(), k + 1);
                    AdPrefs.saveAdValue(getContext(), new StringBuilder(String.valueOf(adInfoEntry.getAid())).append(DIALOG_SHOWN_TIME_SUFFIX).toString(), currentTime);
                    AdManager.getInstance(getContext().getApplicationContext());
                    AdManager.recordStatistics(getContext().getApplicationContext(), adInfoEntry);
                    beginPopup();
                }
            } else {
                // Types other than "3" record statistics on every finished load; type "3" records
                // them only when the popup is shown.
                AdManager.getInstance(getContext().getApplicationContext());
                AdManager.recordStatistics(getContext().getApplicationContext(), adInfoEntry);
            }

            // Splash types get loadDone after every finished load, including a failed one.
            if (((adInfoEntry != null) && ("4".equals(adInfoEntry.getShowtype()))) || "7".equals(adInfoEntry.getShowtype())) {
                if (mSplashAdListener != null) {
                    mSplashAdListener.loadDone();
                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setOnAdIconViewClickListener(OnAdIconViewClickListener listener) {
        mAdIconViewClickListener = listener;
    }

    /**
     * Reattaches the internal click listener and runs its handling right away, as if this view had
     * been tapped.
     */
    public void setOnCustomClick() {
        setOnClickListener(mOnClickListener);
        mOnClickListener.onClick(this);
    }

    public void setPlaceHolder(int resId) {
        placeHolder = resId;
    }

    public void setPlaceHolderErr(int resId) {
        placeHolder_err = resId;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mSplashAdListener = listener;
    }

    /**
     * 对外接口调用,启动页广告响应监听
     */
    public interface SplashAdListener {
        public void loadDone();

        public void showDone();
    }

    /**
     * 在线广告图AdInfoEntry点击监听响应
     */
    public interface OnAdIconViewClickListener {
        /**
         * 在线广告图AdInfoEntry点击监听响应,返回true表示已处理点击
         */
        public boolean OnAdIconViewClick(AdIconView view);
    }

    /**
     * 图片加载完成(成功或失败)回调
     */
    private class PicassoCallBack implements Callback {
        /**
         * Read only by equals, hashCode and toString; the view's own callback is built without a
         * tag.
         */
        private String tag;

        public PicassoCallBack() {
        }

        public PicassoCallBack(String tag) {
            this.tag = tag;
        }

        /**
         * Both outcomes run setImageDone, so popup, statistics and loadDone steps follow a failed
         * load as well.
         */
        private void doResponse(boolean success) {
            try {
                setImageDone(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public boolean equals(Object other) {
            // Equality goes by tag, so two callbacks without a tag are equal, and hashCode returns
            // 0 for both.
            if (this == other) {
                return true;
            }
            if (!(other instanceof PicassoCallBack)) {
                return false;
            }
            PicassoCallBack callBack = (PicassoCallBack) other;
            if (tag != null) {
                return tag.equals(callBack.tag);
            }
            return callBack.tag == null;
        }

        @Override
        public int hashCode() {
            if (tag != null) {
                return tag.hashCode();
            }
            return 0;
        }

        @Override
        public void onError() {
            doResponse(false);
        }

        @Override
        public void onSuccess() {
            doResponse(true);
        }

        public String toString() {
            return "PicassoCallBack{tag='" + tag + '\'' + '}';
        }
    }

    /**
     * 广告图点击监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Reacts only to clicks on this view. It first dismisses the shared popup, whichever
            // instance opened it.
            if (v == AdIconView.this) {
                if ((dialog != null) && (dialog.isShowing())) {
                    dialog.dismiss();
                }
                if (!onAdIconViewClick()) {
                    // When no listener handled the click, the steps run in order: mark the popup
                    // clicked, send showDone for splash types, open the ad through AdTool, then
                    // report the click.
                    recordDialogAdClick();
                    AdInfoEntry adInfoVo = getAdInfoVo();
                    if (adInfoVo != null) {
                        String showtype = adInfoVo.getShowtype();
                        if ((("4".equals(showtype)) || ("7".equals(showtype))) && (mSplashAdListener != null)) {
                            mSplashAdListener.showDone();
                        }
                        AdTool.open(getContext().getApplicationContext(), adInfoVo);
                    }
                    AdTool.reportClick(reportAdWebView, adInfoEntry);
                }
            }
        }
    };

}
