/*
 * Shows the finished photo passed in as the intent's data URI and lets the user share it or move
 * on to another screen. onCreate reads the source flag and the URI, initView binds every button to
 * onClick and starts a native ad load, and initImageHW decodes the photo into the result view.
 * Each share button first runs uploadMakeupParams and then sends an image SEND intent aimed at one
 * package. Shares started for a result feed onActivityResult, which counts results per app version
 * in shared preferences and opens a chain of rating dialogs on the second. Back presses go through
 * showCustomDialog, and a banner ad is refreshed on every resume and released on destroy.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.beautysnap.R;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.feedback.FeedbackActivity;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.InnerBrowserActivity;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.dy.view.BackView;
import com.brarara.library.dy.view.SavePageAdManagerView;
import com.brarara.library.util.BitmapUtils;
import com.brarara.library.util.PackageUtils;
import com.brarara.makeup.config.AppUtils;
import com.brarara.library.app.BaseActivity;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.splashad.SplashAdManager;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.jalmezo.adsinterface.AdEventListener;
import com.jalmezo.adsinterface.FacebookAdLoader;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class BoyaaShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key read in onCreate; its value is one of the FLAG_FROM constants below and
     * decides which "go" buttons initView makes visible.
     */
    public static final String FLAG_FROM_KEY = "flag_from_key";
    /**
     * Sources of the photo: makeup shows the edit button, edit shows the makeup button, and star
     * shows both.
     */
    public static final int FLAG_FROM_MAKEUP = 1,FLAG_FROM_EDIT = 2,FLAG_FROM_STAR = 3;
    private ImageView resultImg;
    /**
     * Set once in onCreate, falling back to FLAG_FROM_MAKEUP when the extra is absent.
     */
    private int flagFrom;
    private Bitmap resultBmp;
    /**
     * Photo URI from the launching intent; every share and navigation method passes it on
     * unchanged, so a null here means nothing is displayed and targets receive a null stream.
     */
    private Uri mUri;
    private View shareLine,shareInstagram,shareFacebook,shareTwitter,goCamera,goEdit,goMakeup
            ,backBtn,homeBtn,goShare,goMessenger,shareFR,shareBBM,sharePath;
    /**
     * Holds the native ad view once the loader reports onLoaded.
     */
    private LinearLayout mAdContainer;
    /**
     * Request codes let the share targets report back through onActivityResult, which reacts to
     * the result code alone and not to which of the two codes came back.
     */
    private static final int SHARE_REQUEST_CODE = 801;
    private static final int REQUEST_CODE_SHARE_TO_MESSENGER = 802;
    private static final String GP_URL = "https://play.google.com/store/apps/details?id=com.brarara.boyaacamera";
    /**
     * Keys in the "makeupactivity_sp" preferences: how many shares have returned RESULT_OK, and
     * the app version that count belongs to.
     */
    private static final String SHARE_RECORD = "share_record";
    private static final String SHARE_VERSION_NAME = "share_version_name";
    //关于广告条
    private ViewGroup adView;
    /**
     * Created lazily in showAd and reused on later resumes; cleared in onDestroy.
     */
    private SavePageAdManagerView savePageAdManagerView;
    /**
     * Kept in a field so the shortcut dialog's click callback can dismiss it.
     */
    private AlertDialog customDialog;
    /**
     * Set on the first share click so uploadMakeupParams does its work at most once per activity
     * instance.
     */
    private boolean isUploadParams = false;
    /**
     * Intent extra key for the makeup parameter string read in uploadMakeupParams.
     */
    public static final String MAKEUP_PARAMS = "makeup_params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makeup_boyaa_share_activity);
        // initView runs before initImageHW because it looks up resultImg, which initImageHW draws
        // into.
        flagFrom = getIntent().getIntExtra(FLAG_FROM_KEY,FLAG_FROM_MAKEUP);
        mUri = getIntent().getData();
        initView();
        initImageHW();
    }

    private void checkHash()
    {
        try {
            // For each signing certificate of the named package, logs a Base64 SHA digest; a
            // missing package or algorithm is silently ignored and nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo("com.brarara.boyaacamera", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        resultImg = findViewById(R.id.mk_boyaa_result_image);
        shareLine = findViewById(R.id.mk_boyaa_share_line);
        shareInstagram = findViewById(R.id.mk_boyaa_share_instagram);
        shareFacebook = findViewById(R.id.mk_boyaa_share_facebook);
        shareTwitter = findViewById(R.id.mk_boyaa_share_twitter);
        sharePath = findViewById(R.id.mk_boyaa_share_path);
        shareBBM = findViewById(R.id.mk_boyaa_share_bbm);
        shareFR = findViewById(R.id.mk_boyaa_share_fr);
        goMessenger = findViewById(R.id.mk_boyaa_share_msg);
        backBtn = findViewById(R.id.mk_boyaa_share_back);
        homeBtn = findViewById(R.id.mk_boyaa_share_home);
        goCamera = findViewById(R.id.mk_boyaa_share_gocamera);
        goEdit = findViewById(R.id.mk_boyaa_share_goedit);
        goMakeup = findViewById(R.id.mk_boyaa_share_gomakeup);
        goShare = findViewById(R.id.mk_boyaa_share_layout);
        shareLine.setOnClickListener(this);
        shareInstagram.setOnClickListener(this);
        shareFacebook.setOnClickListener(this);
        shareTwitter.setOnClickListener(this);
        goShare.setOnClickListener(this);
        sharePath.setOnClickListener(this);
        shareBBM.setOnClickListener(this);
        shareFR.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        goCamera.setOnClickListener(this);
        goEdit.setOnClickListener(this);
        goMakeup.setOnClickListener(this);
        // Only this view is null-checked, so the layout may leave out the messenger button, while
        // every other view here must exist or setOnClickListener throws.
        if(goMessenger != null) {
            goMessenger.setOnClickListener(this);
        }
        // Any flagFrom value outside the three constants leaves the buttons with the visibility
        // the layout gives them.
        switch (flagFrom) {
            case FLAG_FROM_MAKEUP:
                goEdit.setVisibility(View.VISIBLE);
                break;
            case FLAG_FROM_EDIT:
                goMakeup.setVisibility(View.VISIBLE);
                break;
            case FLAG_FROM_STAR:
                goEdit.setVisibility(View.VISIBLE);
                goMakeup.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        mAdContainer = findViewById(R.id.ad_container);
        //Fb广告初始化
        FacebookAdLoader fbLoader = new FacebookAdLoader(this);
        // A loaded ad view is appended to mAdContainer; failures and clicks are only logged, so
        // the container stays empty when loading fails.
        fbLoader.setListener(new AdEventListener() {

            @Override
            public void onLoaded(View paramView) {
                Log.i("Fb", "onLoaded");
                if(paramView != null) {
                    mAdContainer.addView(paramView);
                }
            }

            @Override
            public void loadFailed() {
                Log.i("Fb", "loadFailed");
            }

            @Override
            public void onClicked() {
                Log.i("Fb", "isClick");
            }
        });
        fbLoader.loadAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back button behaves exactly like the system back key.
            case R.id.mk_boyaa_share_back:
                showCustomDialog();
                break;
            case R.id.mk_boyaa_share_home:
                // Home sends all three exit actions, then opens the main screen and finishes this
                // one.
                closeByBroadcast("com.brarara.action.ExitEdit");
                closeByBroadcast("com.brarara.action.ExitMakeup");
                closeByBroadcast("com.brarara.action.ExitModel");
                exitCameraAndAlbum();
                AppUtils.openBeautySnapActivity(this);
                finish();
                break;
            case R.id.mk_boyaa_share_gocamera:
                closeByBroadcast("com.brarara.action.ExitEdit");
                closeByBroadcast("com.brarara.action.ExitMakeup");
                closeByBroadcast("com.brarara.action.ExitModel");
                gotoCamera();
                break;
            case R.id.mk_boyaa_share_gomakeup:
                // Going to makeup leaves the makeup screen alone and exits the edit and model
                // screens; going to edit does the reverse with makeup. Going to the camera sends
                // all three exit actions.
                closeByBroadcast("com.brarara.action.ExitEdit");
                closeByBroadcast("com.brarara.action.ExitModel");
                gotoMakeup();
                break;
            case R.id.mk_boyaa_share_goedit:
                // The cache directory tag is set before navigating here, but after the share
                // intent for the share buttons below.
                CacheHelper.setCacheDir(this, "share_goedit");
                closeByBroadcast("com.brarara.action.ExitMakeup");
                closeByBroadcast("com.brarara.action.ExitModel");
                gotoImageEdit();
                break;
            case R.id.mk_boyaa_share_layout:
                gotoLocalShare();
                break;
            case R.id.mk_boyaa_share_msg:
                // Every share button follows the same order: uploadMakeupParams, then the share
                // intent, then the cache directory tag naming the target.
                uploadMakeupParams();
                shareToMessenger();
                CacheHelper.setCacheDir(this, "share_messenger");
                break;
            case R.id.mk_boyaa_share_line:
                uploadMakeupParams();
                shareToLine();
                CacheHelper.setCacheDir(this, "share_line");
                break;
            case R.id.mk_boyaa_share_instagram:
                uploadMakeupParams();
                shareToIns();
                CacheHelper.setCacheDir(this, "share_instagram");
                break;
            case R.id.mk_boyaa_share_facebook:
                uploadMakeupParams();
                shareToFacebook();
                CacheHelper.setCacheDir(this, "share_facebook");
                break;
            case R.id.mk_boyaa_share_twitter:
                uploadMakeupParams();
                shareToTwitter();
                CacheHelper.setCacheDir(this, "share_twitter");
                break;
            case R.id.mk_boyaa_share_path:
                uploadMakeupParams();
                shareToPath();
                CacheHelper.setCacheDir(this, "share_path");
                break;
            case R.id.mk_boyaa_share_bbm:
                uploadMakeupParams();
                shareToBBM();
                CacheHelper.setCacheDir(this, "share_bbm");
                break;
            case R.id.mk_boyaa_share_fr:
                uploadMakeupParams();
                shareToFlickr();
                CacheHelper.setCacheDir(this, "share_fr");
                break;
            default:
                break;
        }
    }

    private void uploadMakeupParams()
    {
        // The flag is set before the extra is checked, so even a missing or empty parameter string
        // uses up the single run.
        if(!isUploadParams)
        {
            isUploadParams = true;
            String makeupParams = getIntent().getStringExtra(MAKEUP_PARAMS);
            // Builds a map with the parameter string plus the device identifiers from AppInfo;
            // nothing happens when the extra is null or empty.
            if(makeupParams != null && makeupParams.length() > 0){
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("makeupParams",makeupParams);
                AppInfo appInfo = AppInfo.getInstance(this);
                String imsi = appInfo.getImsi();
                String imei = appInfo.getImei();
                map.put("imsi",imsi);
                map.put("imei",imei);

            }
        }
    }

    private void initImageHW() {
        // The saved photo, decoded to the screen width, is shown on the page.
        if (mUri != null) {
            // With a null URI nothing is decoded, resultBmp stays null and the image view stays
            // blank.
            resultBmp = BitmapUtils.decodeUri(mUri, this);
            resultImg.setImageBitmap(resultBmp);
        }
    }

    private void shareToLine() {
        // setPackage limits the SEND intent to that one app; if it is not installed startActivity
        // throws and the catch shows the install tip. This share uses startActivity, so it never
        // reaches onActivityResult or the share counter.
        Intent intent = new Intent();
        intent.setPackage("jp.naver.line.android");
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToMessenger() {
        Intent intent = new Intent();
        intent.setPackage("com.facebook.orca");
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            // Uses its own request code but, like the other result-based shares, reaches the same
            // counter in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE_SHARE_TO_MESSENGER);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToIns() {
        // Same pattern as shareToLine, but started for a result so a RESULT_OK return is counted
        // toward the rating prompt. The next five methods repeat this with a different package.
        Intent intent = new Intent();
        intent.setPackage("com.instagram.android");
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToFacebook() {
        Intent intent = new Intent();
        intent.setPackage("com.facebook.katana");
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToTwitter() {
        Intent intent = new Intent();
        intent.setPackage("com.twitter.android");
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToFlickr(){
        Intent intent = new Intent();
        intent.setPackage("com.yahoo.mobile.client.android.flickr");
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToPath(){
        Intent intent = new Intent();
        intent.setPackage("com.path");
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToBBM(){
        Intent intent = new Intent();
        intent.setPackage("com.bbm");
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, SHARE_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(this, R.string.makeup_install_app_tips,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void gotoImageEdit() {
        // The edit screen gets the same URI; RESULT_OK is set before finishing so the caller of
        // this activity sees success.
        Intent editintent = new Intent(this, EditPhotoActivity.class);
        editintent.setData(mUri);
        startActivity(editintent);
        setResult(RESULT_OK);
        finish();
    }

    private void gotoMakeup() {
        Intent intent = new Intent(this, MakeUpActivity.class);
        intent.setData(mUri);
        // Passes makeup_module 2 so the makeup screen opens that module for this photo, then
        // finishes with RESULT_OK like gotoImageEdit.
        intent.putExtra("makeup_module", 2);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    private void shareToTimeLine(File imgFile) {
        Intent intent = new Intent();
        // Targets one fixed activity component rather than a whole package. Failures are only
        // printed, with no toast to the user.
        intent.setComponent(new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setAction("android.intent.action.SEND");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        intent.setType("image/*");
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToFriend(File imgFile) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        // Unlike the timeline share, this also puts a fixed text line in EXTRA_TEXT alongside the
        // image.
        intent.putExtra("android.intent.extra.TEXT", "From BeautySnap");
        intent.putExtra(Intent.EXTRA_STREAM, mUri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoLocalShare() {
        // Sends an untargeted SEND intent so the system share chooser picks the app; it does
        // nothing when there is no URI, and the call has no try/catch around it.
        if (mUri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, mUri);
            startActivity(intent);
        }
    }

    private void gotoCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("is_finish",true);
        // CLEAR_TOP brings an existing camera activity to the top instead of stacking a new one,
        // and is_finish is passed along to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns count. Example: after an install or update the stored version
        // differs (or is "" on first run), so the version is saved and the count becomes 1. The
        // next RESULT_OK in that version raises it to 2 and shows the enjoy dialog, and later ones
        // reach 3, 4 and so on with no dialog, so the prompt appears at most once per version.
        if(resultCode == RESULT_OK){
            SharedPreferences sp = getSharedPreferences("makeupactivity_sp",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String version = PackageUtils.getVersionName(this);
            String oldVersion = sp.getString(SHARE_VERSION_NAME,"");
            // Versions are compared ignoring case.
            if(!version.equalsIgnoreCase(oldVersion)){
                editor.putString(SHARE_VERSION_NAME, version);
                editor.putInt(SHARE_RECORD, 1);
            }else{
                int shareRecord = sp.getInt(SHARE_RECORD, 0);
                shareRecord++;
                if(shareRecord == 2){
                    showEnjoyDialog();
                }
                editor.putInt(SHARE_RECORD, shareRecord);
            }
            // commit writes synchronously, so the new count is stored before this method returns.
            editor.commit();
        }
    }

    private void gotoFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    private void gotoGP() {
        Intent intent = new Intent(this, InnerBrowserActivity.class);
        // The store page opens inside the app's own browser activity, which reads the address from
        // the "url" extra.
        intent.putExtra("url", GP_URL);
        startActivity(intent);
    }

    /**
     * First step of the rating flow: cancel leads to the feedback dialog and confirm leads to the
     * store rating dialog, so the user sees at most two dialogs.
     */
    private void showEnjoyDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.makeup_dialog_white_layout,
                null);
        dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showFeedbackDialog();
            }
        });
        dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showGPDialog();
            }
        });
        String str = "Enjoying BeautySnap?";
        if (str != null && str.length() > 0) {
            TextView contentTV = dialogView.findViewById(R.id.makeup_dialog_content);
            contentTV.setText(str);
        }

        dialog.show();
        // The custom view is set on the window after show(), because AlertDialog builds its own
        // content when shown and would replace a view set earlier. The two dialogs below follow
        // the same order.
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Shared layout with different text; confirm opens the feedback screen and cancel just closes
     * the dialog.
     */
    private void showFeedbackDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.makeup_dialog_white_layout,
                null);
        dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoFeedback();
            }
        });
        String str = "Would you mind giving us \nsome feedback?";
        if (str != null && str.length() > 0) {
            TextView contentTV = dialogView.findViewById(R.id.makeup_dialog_content);
            contentTV.setText(str);
        }

        dialog.show();
        dialog.getWindow().setContentView(dialogView);
    }

    /**
     * Confirm opens the store page through gotoGP; cancel only closes the dialog.
     */
    private void showGPDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.makeup_dialog_white_layout,
                null);
        dialogView.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoGP();
            }
        });
        String str = "How about a rating on the \nGooglePlay then?";
        if (str != null && str.length() > 0) {
            TextView contentTV = dialogView.findViewById(R.id.makeup_dialog_content);
            contentTV.setText(str);
        }
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad at the same position showAd loads into, then frees the decoded photo,
        // before the base class is destroyed.
        SplashAdManager.getInstance(this)
                .releaseAd(AdInfoVo.Position.POSITION_SAVE_LEFT_IMAGE_RIGHT_TEXT);
        BitmapUtils.recycle(resultBmp);

        savePageAdManagerView =null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the shortcut check instead of the default finish.
        showCustomDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is reloaded each time the user comes back to this
        // page.
        showAd();
    }

    private void showAd(){
        // The banner container is looked up once and then reused.
        if (adView ==null) {
            adView = findViewById(R.id.save_banner_ad);
        }
        // When banners are enabled the splash ad manager fills the container; otherwise the
        // save-page manager view refreshes it for the save page.
        if (AdManager.getInstance(BoyaaShareActivity.this).isBannerEnabled()){
            SplashAdManager.getInstance(this)
                    .loadAdInto(adView, AdInfoVo.Position.POSITION_SAVE_LEFT_IMAGE_RIGHT_TEXT);
        }else{
            if (savePageAdManagerView == null) {
                savePageAdManagerView = new SavePageAdManagerView(BoyaaShareActivity.this);
            }
            savePageAdManagerView.refresh(adView, AdManager.PAGE_SAVE, AdInfoVo.Position.POSITION_SAVE_LEFT_IMAGE_RIGHT_TEXT);

        }
    }

    public void showCustomDialog() {
        // When the shortcut condition does not hold, the activity closes at once with no dialog.
        if(! BackView.shorctCondition(getApplicationContext())){
            finish();
        }else{
            // The returned dialog is stored before any button can fire, so the callback can
            // dismiss it.
            customDialog = BackView.showShortcutDialog(BoyaaShareActivity.this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        // Only the positive button creates the shortcut; every button then
                        // dismisses the dialog and finishes the activity.
                        case DialogInterface.BUTTON_POSITIVE:
                            BackView.createBeautysnapShortcut(BoyaaShareActivity.this);
                            break;
                    }
                    customDialog.dismiss();
                    finish();
                }
            });

        }
    }

}
