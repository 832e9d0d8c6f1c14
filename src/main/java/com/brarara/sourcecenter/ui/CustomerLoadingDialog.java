/*
 * Shows a loading indicator in one of two ways. A static factory returns a plain, non-cancelable
 * Dialog whose image spins with a view animation. An instance of this class inflates its layout in
 * onCreate and restarts a frame animation on each show. Every style, layout, id, drawable and anim
 * is looked up by name at runtime, so those names must exist in the host package. show and
 * showSuccess both call Dialog.show first, which runs onCreate on the first call, so tipTextView
 * is set before they use it.
 */
package com.brarara.sourcecenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarara.library.util.AppUtils;

public class CustomerLoadingDialog extends Dialog {
    /**
     * Applied in onCreate. It defaults to false, so the back key cannot close the dialog unless
     * the three-argument constructor passes true.
     */
    private boolean mCancelable = false;
    TextView tipTextView;
    Context context;
    String msg;
    AnimationDrawable animDrawable;
    ImageView spaceshipImage;
    Animation anim;

    public CustomerLoadingDialog(Context context) {
        super(context, context.getResources().getIdentifier("loading_dialog", "style",
                context.getPackageName()));
        this.context = context;
    }


    public CustomerLoadingDialog(Context context, String msg) {
        super(context, context.getResources().getIdentifier("loading_dialog", "style",
                context.getPackageName()));
        this.context = context;
        this.msg = msg;
    }


    public CustomerLoadingDialog(Context context, String msg, boolean cancelable) {
        super(context, context.getResources().getIdentifier("loading_dialog", "style",
                context.getPackageName()));
        this.context = context;
        this.msg = msg;
        mCancelable = cancelable;
    }

    /**
     * Builds a separate plain Dialog, not an instance of this class, so setMsg, showSuccess and
     * the dismiss override do not apply to it. The animation starts on the image before the dialog
     * is shown. The linear interpolator keeps its speed constant. Only the view found under the
     * loading id becomes the content view, not the whole inflated tree.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(context.getResources().getIdentifier(
                "makeup_loading_dialog", "layout", context.getPackageName()), null);// 得到加载view
        RelativeLayout layout = v.findViewById(context
                .getResources().getIdentifier("loading", "id",
                        context.getPackageName()));// 加载布局
        ImageView loadingImage = v.findViewById(context
                .getResources().getIdentifier("loading_img", "id",
                        context.getPackageName()));
        TextView text = v.findViewById(context.getResources()
                .getIdentifier("loading_text", "id", context.getPackageName()));
        Animation loadingAnimation = AnimationUtils.loadAnimation(context,
                AppUtils.getResourceId(context, "makeup_effect_loading","anim"));
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(interpolator);
        loadingImage.startAnimation(loadingAnimation);
        // A null or empty msg hides the text view so it takes no layout space.
        if (msg != null &&!"".equals(msg)) {
            text.setText(msg);
        } else {
            text.setVisibility(View.GONE);
        }
        Dialog loadingDialog = new Dialog(context, context.getResources()
                .getIdentifier("loading_dialog", "style",
                        context.getPackageName())); // 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }


    /**
     * The isShowing guard makes a second dismiss do nothing. Clearing the image after the window
     * closes drops the view's reference to the animation frames.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
            if (animDrawable != null)
                animDrawable.stop();
            if (spaceshipImage != null) {
                spaceshipImage.setImageBitmap(null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout name differs from the one createLoadingDialog inflates; both layouts must
        // provide the loading_img and loading_text ids.
        this.setContentView(AppUtils.getResourceId(context, "source_center_makeup_loading_dialog", "layout"));

        spaceshipImage = findViewById(context.getResources()
                .getIdentifier("loading_img", "id", context.getPackageName()));
        tipTextView = findViewById(context.getResources()
                .getIdentifier("loading_text", "id", context.getPackageName()));
        if (msg != null && !"".equals(msg)) {
            tipTextView.setText(msg);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
        setCancelable(mCancelable);// 是否可以用“返回键”取消
    }

    /**
     * Takes effect on the next show, which reads msg again; it does not change text that is
     * already visible.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public void show() {
        super.show();
        if (msg != null && !"".equals(msg)) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(msg);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
        // Stops the previous frame animation before the drawable is set again, so only the newly
        // loaded one runs.
        if (animDrawable != null)
            animDrawable.stop();
        ImageView imageView = findViewById(context.getResources()
                .getIdentifier("loading_img", "id", context.getPackageName()));
        imageView.setImageResource(context.getResources().getIdentifier(
                "source_center_makeup_anim_loading", "drawable", context.getPackageName()));
        // The cast requires the drawable resource to be an animation list. The stored reference
        // lets dismiss and later shows stop it.
        animDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animDrawable != null)
            animDrawable.start();

    }

    /**
     * Shows the dialog with a still success icon in place of the animation; the animation is
     * stopped and not restarted. The msg argument only sets the text and does not replace the
     * stored msg field.
     */
    public void showSuccess(String msg) {
        super.show();
        if (msg != null && !"".equals(msg)) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(msg);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
        if (animDrawable != null)
            animDrawable.stop();
        ImageView imageView = findViewById(context.getResources()
                .getIdentifier("loading_img", "id", context.getPackageName()));
        imageView.setImageResource(context.getResources().getIdentifier(
                "makeup_icon_success", "drawable", context.getPackageName()));
    }
}
