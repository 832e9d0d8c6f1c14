/*
 * A bottom-anchored ad banner that stacks one AdIconView per ad entry in an AdViewFlipper and lays
 * a row of index dots over it. Entries come from AdManager via refresh(page, position, size) or
 * directly via refresh(list); each refresh rebuilds both the flipper children and the dots so that
 * flipper child i matches dot i. Auto flipping uses fade animations, while a horizontal fling
 * switches to slide animations and steps back or forward. The fade-in and slide-in listeners and
 * onFling all call switchBannerIndex to highlight the current dot, and the banner hides itself
 * when there is nothing to show.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarara.library.Resources2;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.ui.AdViewFlipper;
import com.brarara.library.util.AnimationFactory;
import com.brarara.library.util.AppUtils;

import java.util.ArrayList;

public class BannerAdView extends FrameLayout {

	/**
	 * In dp; converted to pixels for the flipper height in init.
	 */
	public static final int BANNER_HEIGTH_DEFAULT = 70;
	private AdViewFlipper mAdViewFlipper;
	/**
	 * In milliseconds; shared by all fade and slide animations.
	 */
	private long duration = 3000; // 动画时间
	private Animation in_left;
	private Animation out_right;
	private Animation out_left;
	private Animation in_right;
	private GestureDetector detector;
	private LinearLayout bannerIndexLayout; // banner大图索引

	public BannerAdView(Context context) {
		super(context);
		init(context);
	}

	public BannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	private void init(Context context) {
		mAdViewFlipper = new AdViewFlipper(context);
		bannerIndexLayout = new LinearLayout(context);

		// in_left enters from the left edge and pairs with out_right for flings to the right;
		// in_right and out_left serve flings to the left.
		in_left = AnimationFactory.createTranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				duration);
		out_left = AnimationFactory.createTranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				duration);
		in_right = AnimationFactory.createTranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				duration);
		out_right = AnimationFactory.createTranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				duration);
		// Default fade pair for auto flipping; after the first fling the slide pair stays set on
		// the flipper.
		mAdViewFlipper.setInAnimation(getAlphaAnimation(0.0f,
				1.0f,
				duration));
		mAdViewFlipper.setOutAnimation(getAlphaAnimation(1.0f,
				0.0f,
				duration));
		// The fade and slide in animations carry the listener, so auto flips update the index;
		// onFling also updates the index itself.
		Animation.AnimationListener indexListener =
						new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
								switchBannerIndex();
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}
						};
		mAdViewFlipper.getInAnimation().setAnimationListener(indexListener);
		in_left.setAnimationListener(indexListener);
		in_right.setAnimationListener(indexListener);
		mAdViewFlipper.setAnimateFirstView(true);
		LayoutParams param = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				AppUtils.dpToPx(getContext(), BANNER_HEIGTH_DEFAULT));
		param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(mAdViewFlipper, param);

		LayoutParams cParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		cParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		addView(bannerIndexLayout, cParam);
		// Passing true hides the dots at first, see setShowBannerIndex; refresh later sets their
		// visibility by the number of ads.
		setShowBannerIndex(true);
		setLongClickable(true);
		// Every touch is fed to the gesture detector, but false is returned so the touch still
		// goes on to the normal handling.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				return false;
			}
		});

		detector = new GestureDetector(context,
				new GestureDetector.OnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true from onDown lets the detector keep tracking the gesture
						// so that it can report onFling.
						return true;
					}

					@Override
					public void onShowPress(MotionEvent e) {

					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						return false;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {

					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						if (mAdViewFlipper.getChildCount() > 1) {
							// Only the sign of the horizontal travel is used, not velocity; a
							// finger moving right (positive difference) shows the previous ad.
							if ((int) (e2.getX() - e1.getX()) > 0) {
								// 惯性从左到右
								mAdViewFlipper.setInAnimation(in_left);
								mAdViewFlipper.setOutAnimation(out_right);
								mAdViewFlipper.showPrevious();
								switchBannerIndex();
							} else {
								// 惯性从右到左
								mAdViewFlipper.setInAnimation(in_right);
								mAdViewFlipper.setOutAnimation(out_left);
								mAdViewFlipper.showNext();
								switchBannerIndex();
							}
						}
						// The fling counts as handled even when there is one ad and nothing moves.
						return true;
					}
				});
	}

	/**
	 * 切换索引
	 */
	private void switchBannerIndex() {
		// Dot i gets the highlighted drawable when flipper child i is the current view; this
		// relies on refresh having built one dot per flipper child.
		if (null != bannerIndexLayout) {
			for (int i = 0; i < mAdViewFlipper.getChildCount(); i++) {
				if (mAdViewFlipper.getCurrentView() == mAdViewFlipper
						.getChildAt(i)) {
					((ImageView) bannerIndexLayout.getChildAt(i))
							.setImageResource(Resources2.Drawable2.gy_banner_index_p);
				} else {
					((ImageView) bannerIndexLayout.getChildAt(i))
							.setImageResource(Resources2.Drawable2.gy_banner_index);
				}
			}
		}
	}

	/**
	 * Plain fade helper used for the default flip animations.
	 */
	public Animation getAlphaAnimation(float formAlpha, float toAlpha,
			long duration) {
		AlphaAnimation alpha = new AlphaAnimation(formAlpha, toAlpha);
		alpha.setDuration(duration);
		return alpha;
	}

	public boolean hasAd() {
		return mAdViewFlipper.getChildCount() > 0;
	}

	/**
	 * @param page
	 *            页
	 * @param position
	 *            位子
	 * @param size
	 *            显示个数
	 */
	public void refresh(String page, String position, int size) {
		try {
			// A size of 0 fetches every ad whose position starts with the given prefix; any other
			// size queries by page, position and size.
			refresh(size == 0 ? AdManager.getInstance(getContext())
					.getAdsByPositionPrefix(position) : AdManager.getInstance(getContext())
					.getAdsByPagePositionType(page, position, size));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refresh(ArrayList<AdInfoEntry> data) {
		try {
			// Both containers are cleared first so that ads and dots stay aligned by index.
			mAdViewFlipper.removeAllViews();
			bannerIndexLayout.removeAllViews();
			// A null or empty list hides the whole banner.
			if (data == null || data.isEmpty()) {
				setVisibility(GONE);
			} else {
				LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				int size = data.size();
				for (int i = 0; i < size; i++) {
					AdInfoEntry entry = data.get(i);
					// Null entries are skipped, so the flipper may hold fewer children than
					// data.size(); that is why the dots below are counted from the flipper
					// children.
					if (entry != null) {
						AdIconView iv = new AdIconView(getContext());
						iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// Each icon is tagged with its entry's position value.
						iv.setTag(entry.getPosition());
						mAdViewFlipper.addView(iv, param);
						iv.setDataSource(entry);
					}
				}
				if (bannerIndexLayout != null) {
					LinearLayout.LayoutParams imageVP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					imageVP.setMargins(AppUtils.dpToPx(getContext(), 2), AppUtils.dpToPx(getContext(), 2), AppUtils.dpToPx(getContext(), 2), AppUtils.dpToPx(getContext(), 2));
					imageVP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					for (int i = 0; i < mAdViewFlipper.getChildCount(); i++) {
						ImageView imageView = new ImageView(getContext());
						imageView.setImageResource(Resources2.Drawable2.gy_banner_index);
						bannerIndexLayout.addView(imageView, imageVP);
					}
					// With a single ad the dots are hidden.
					if (bannerIndexLayout.getChildCount() > 1) {
						bannerIndexLayout.setVisibility(VISIBLE);
					} else {
						bannerIndexLayout.setVisibility(GONE);
					}
					switchBannerIndex();
				}

				// Only the first non-null entry's dwell time is used and is passed to setFlipInterval in
				// milliseconds; a value of 0 or less, or a single ad, stops auto flipping.
				int inv = 0;
				for (AdInfoEntry entry : data) {
					if (entry != null) {
						inv = entry.getDwelltime(); // get stay time
						break;
					}
				}
				if (mAdViewFlipper.getChildCount() > 1 && inv > 0) {
					// 设置动画播放间隔
					mAdViewFlipper.setFlipInterval(inv);
					mAdViewFlipper.startFlipping();  // auto roll
				} else {
					mAdViewFlipper.stopFlipping();
				}
				setVisibility(VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置广告页高度,请在适当初始化adView之后调用,且控件必须AdViewFlipper处于一个RelativeLayout中
	 */
	public void setHeigth(int height) {
		// If the layout params are not RelativeLayout params the cast throws, the error is printed
		// and the height stays unchanged.
		try {
			RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) getLayoutParams();
			rlp.height = height;
			setLayoutParams(rlp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置索引的显示状态, 传 true 时隐藏索引
	 */
	public void setShowBannerIndex(boolean show) {
		if (bannerIndexLayout != null) {
			if (show) {
				bannerIndexLayout.setVisibility(View.GONE);
			} else {
				bannerIndexLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
