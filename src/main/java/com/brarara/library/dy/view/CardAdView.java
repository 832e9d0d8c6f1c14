/*
 * Shows a list of ad entries as swipeable cards in a ViewPager, with a row of page dots and a
 * close button, and can dismiss an AlertDialog set through setCardAdDialog. initView inflates the
 * layout, wires the close button, attaches CardAdapter and builds the dots from the entries passed
 * to the constructor; page changes then move the disabled (current) dot. Each card built by
 * newView loads icon and big image with Picasso, fills text, rating and call-to-action, and calls
 * AdTool.reportView with a shared ReportAdWebView; tapping the action opens the ad and reports
 * again.
 */
package com.brarara.library.dy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brarara.library.Resources2;
import com.brarara.library.ad.AdTool;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CardAdView extends RelativeLayout {
    private LayoutInflater inflater;
    private View closeView;
    private ViewPager contentViewPager;
    private Context context;
    private LinearLayout dotLayout;
    /**
     * One dot per entry; the current page's dot is disabled and the rest enabled, so an
     * enabled-state selector drawable can mark it.
     */
    private ImageView[] dots;
    private int currentIndex;
    /**
     * Replaced by the constructor argument; getCount treats null as zero pages.
     */
    private List<AdInfoEntry> adInfoEntries = new ArrayList<AdInfoEntry>();
    private CardAdapter cardAdapter;
    private AlertDialog mCardAdDialog;
    /**
     * One instance shared by every reportView call from the cards.
     */
    private ReportAdWebView reportAdWebView;

    public CardAdView(Context context, List<AdInfoEntry> adInfoEntries) {
        super(context);
        this.adInfoEntries = adInfoEntries;
        initView(context);
    }

    /**
     * Dots are sized from the list as it stands now; with one entry they are hidden.
     */
    private void initDots() {
        int count = adInfoEntries.size();
        dots = new ImageView[count];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = AppUtils.dipToPx(context, 10.0F);
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageResource(Resources2.Drawable2.gyl_ad_card_dot_seletor);
            dots[i].setEnabled(true);
            dots[i].setTag(i);
            dotLayout.addView(dots[i], lp);
        }
        if (count > 1) {
            dotLayout.setVisibility(VISIBLE);
        } else {
            dotLayout.setVisibility(GONE);
        }
        currentIndex = 0;
        // The first page starts as current.
        dots[currentIndex].setEnabled(false);
    }

    private void initView(Context context) {
        try {
            this.context = context;
            reportAdWebView = new ReportAdWebView(getContext());
            inflater = LayoutInflater.from(context);
            // Inflated without a parent and added to this view only at the end of initView.
            View view = inflater.inflate(Resources2.Layout2.gyl_ad_card_layout, null);
            closeView = view.findViewById(Resources2.Id.gyl_ad_card_close_imageView);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing hides this view and also dismisses the dialog when one was set.
                    hide();
                    if (mCardAdDialog != null) {
                        mCardAdDialog.dismiss();
                    }
                }
            });

            contentViewPager = view.findViewById(Resources2.Id.gyl_ad_card_content_pager);
            dotLayout = view.findViewById(Resources2.Id.gyl_ad_card_content_dot);

            cardAdapter = new CardAdapter();
            contentViewPager.setAdapter(cardAdapter);

            contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    setCurDot(position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            // Built after findViewById because it fills dotLayout from the inflated view.
            initDots();
            addView(view);
        } catch (Exception e) {
            // If any step throws, the error is printed and the inflated layout is not added.
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    class CardAdapter extends AbstractViewPagerAdapter {
        @Override
        public int getCount() {
            return adInfoEntries == null ? 0 : adInfoEntries.size();
        }

        @Override
        public View newView(int position) {
            // Each call inflates a fresh page; errors while filling it are printed and the partly
            // filled page is still returned.
            View view = inflater.inflate(Resources2.Layout2.gyl_ad_card_content_layout, null);
            try {
                final AdInfoEntry adInfoEntry = adInfoEntries.get(position);
                ImageView iconView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_imageView);
                TextView titleView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_title_textView);
                TextView descriptionView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_description_textView);
                RatingBar ratingBar = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_ratingBar);
                TextView installView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_install_textView);
                ImageView bigImageView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_big_imageView);
                if (!TextUtils.isEmpty(adInfoEntry.imgurl)) {
                    Picasso.with(getContext()).load(adInfoEntry.imgurl)
                            .placeholder(Resources2.Drawable2.gyl_ic_imageloader_image_default).into(iconView);
                }

                if (!TextUtils.isEmpty(adInfoEntry.bigimgurl)) {
                    Picasso.with(getContext()).load(adInfoEntry.bigimgurl)
                            .placeholder(Resources2.Drawable2.gyl_ic_imageloader_image_default).into(bigImageView);
                }

                // A null title or description is shown as empty text.
                titleView.setText(adInfoEntry.title == null ? "" : adInfoEntry.title + "");
                descriptionView.setText(adInfoEntry.content == null ? "" : adInfoEntry.content + "");

                // An empty call-to-action falls back to the default open label string.
                if (TextUtils.isEmpty(adInfoEntry.cta)) {
                    installView.setText(Resources2.Strings.gyl_ad_open_mode_open);
                } else {
                    installView.setText(adInfoEntry.cta + "");
                }

                // A negative rating hides the bar but keeps its space; values above 5 are clamped,
                // e.g. 7 shows as 5.
                if (adInfoEntry.rating < 0) {
                    ratingBar.setVisibility(INVISIBLE);
                } else {
                    ratingBar.setRating(adInfoEntry.rating > 5 ? 5 : adInfoEntry.rating);
                    ratingBar.setVisibility(VISIBLE);
                }
                // Disabled so the bar only displays and cannot be changed by touch.
                ratingBar.setEnabled(false);

                installView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AdTool.open(context, adInfoEntry);
                        AdTool.reportView(reportAdWebView, adInfoEntry);
                    }
                });

                // Reported each time the adapter builds this page, and again on each tap of the
                // action.
                AdTool.reportView(reportAdWebView, adInfoEntry);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Takes a raw List, so the element type is not checked; the dots are left as built in
     * initDots.
     */
    public void setAdInfoEntries(List adInfoEntries) {
        try {
            this.adInfoEntries = adInfoEntries;
            cardAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurDot(int position) {
        // count is the last valid dot index; out-of-range positions and the already-current one
        // are ignored, e.g. with 3 dots position 3 is ignored.
        int count = dots.length - 1;
        if (position < 0 || position > count || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;
    }

    public void setCardAdDialog(AlertDialog mCardAdDialog) {
        this.mCardAdDialog = mCardAdDialog;
    }
}
