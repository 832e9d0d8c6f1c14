/*
 * A custom View that shows a bitmap scaled to fit, dims everything outside a movable, resizable
 * crop box, and cuts that box out as a new bitmap. setBitmap scales the input and stores it as the
 * source drawable. Each onDraw calls layoutImage, which centres the image and the box whenever a
 * layout is pending, then draws the image, the dim layer and the frame. ACTION_DOWN picks a corner
 * or the interior, and each one-finger ACTION_MOVE passes its delta to adjustCropRect with the
 * current mode's ratio. getCropImage clamps the box to the image, renders and scales it, and
 * records the result in a history list.
 */
package com.brarara.sdk.imageedit.editphoto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brarara.BrararaLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 方法功能：裁剪图片
 * 
 */
public class CropImageView extends View {

	/**裁剪监听事件*/
	public interface CropImageListener {
		/**
		 * Called through beginCrop at most once per session: on the first corner drag, or on a
		 * move limited to one axis, after setBitmap or onCropEnd.
		 */
		void onCropStart();

		/**
		 * Called through endCrop when setCropModel switches to a different mode and when
		 * getCropImage takes a crop; it re-arms onCropStart.
		 */
		void onCropEnd();
	}

	/**
	 * Position of the previous touch; each ACTION_MOVE measures its delta from here and then
	 * overwrites it.
	 */
	private float lastX = 0, lastY = 0;

	/**
	 * stateOne means one finger, stateTwo the first multi-touch event and stateThree later ones;
	 * the crop box moves only in stateOne, and lastX/lastY are reset on the way back so the jump
	 * is not applied as a drag.
	 */
	private final int stateOne = 1;

	private final int stateTwo = 2;

	private final int stateThree = 3;

	/**手指的状态*/
	private int pointerState = stateOne;

	/**
	 * First drawable set since the last clearOriginalDrawable; later setBitmap calls keep it while
	 * it is non-null.
	 */
	private Drawable originalDrawable;

	/**
	 * Scaled image that is drawn and cropped; layoutImage sets its bounds to imageRect on every
	 * draw.
	 */
	private Drawable sourceDrawable;

	/**
	 * Frame drawn over cropRect; its getCropWidth/getCropHeight size sets the corner hit boxes in
	 * getTouchRegion.
	 */
	private CropFrameDrawable cropFrame;

	/** 裁剪宽度 */
	private int cropWidth = 0;

	/** 裁剪高度 */
	private int cropHeight = 0;

	/** 触摸区域 **/
	private final int regionTopLeft = 1;
	private final int regionTopRight = 2;
	private final int regionBottomLeft = 3;
	private final int regionBottomRight = 4;
	private final int regionInside = 5;
	/**
	 * adjustCropRect has no case for regionOutside or regionNone, so drags begun there change
	 * nothing.
	 */
	private final int regionOutside = 6;
	private final int regionNone = 7;

	/** 表示触摸框的区域的类型，初始值为regionNone表示没有 */
	public int touchRegion = regionNone;

	/** 宽高比 */
	private float aspectRatio = 0;

	/** 最大框的范围 */
	private Rect maxRect = new Rect();

	/** 图片范围 */
	private Rect imageRect = new Rect();

	/** 截取框范围 **/
	private Rect cropRect = new Rect();

	/** 是否重新布局 */
	private boolean layoutPending = true;

	/** 是否在触摸框内 **/
	private boolean insideCrop = true;

	/** 裁剪模式 ：1自由，2正方形，3为4:3，4为9:16，5：不显示裁剪框 ，默认是1*/
	public int cropModel = 1;

	/** 图片允许的最大宽度 */
	private int maxWidth = 0;

	/** 图片允许的最大高度 */
	private int maxHeight;

	/** 最小的裁剪边长 */
	private int minSize = 160;

	private SoftReference<Context> contextRef;

	private CropImageListener cropListener;

	/**裁剪历史*/
	private List<Drawable> drawableHistory = new ArrayList<Drawable>();

	/**
	 * All three constructors end in init, so the software layer and the frame exist before any
	 * bitmap is set.
	 */
	public CropImageView(Context context) {
		super(context);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/** 相对于mask的触摸区域 */
	private int getTouchRegion(int x, int y) {
		// Corners are tested in order top-left, top-right, bottom-left, bottom-right, each a box
		// of the frame's corner size inside its bounds; then inside, else outside. If corners
		// overlap on a small frame, the earlier one wins. Example: bounds (100,100,500,400),
		// corner 40×40, touch (110,390): it misses both top corners because y is not below 140,
		// and it lands in bottom-left because x < 140 and 360 ≤ y < 400.
		return cropFrame.getBounds().left <= x && x < cropFrame.getBounds().left + cropFrame.getCropWidth() && cropFrame.getBounds().top <= y
				&& y < cropFrame.getBounds().top + cropFrame.getCropHeight() ? regionTopLeft : cropFrame.getBounds().right - cropFrame.getCropWidth() <= x && x < cropFrame.getBounds().right
				&& cropFrame.getBounds().top <= y && y < cropFrame.getBounds().top + cropFrame.getCropHeight() ? regionTopRight
				: cropFrame.getBounds().left <= x && x < cropFrame.getBounds().left + cropFrame.getCropWidth() && cropFrame.getBounds().bottom - cropFrame.getCropHeight() <= y
						&& y < cropFrame.getBounds().bottom ? regionBottomLeft
						: cropFrame.getBounds().right - cropFrame.getCropWidth() <= x && x < cropFrame.getBounds().right
								&& cropFrame.getBounds().bottom - cropFrame.getCropHeight() <= y && y < cropFrame.getBounds().bottom ? regionBottomRight
								: cropFrame.getBounds().contains(x, y) ? regionInside : regionOutside;
	}

	/**
	 * A landscape bitmap at least maxWidth wide, or a portrait or square one at least maxHeight
	 * tall, is scaled by limit/size minus 0.05. Example: width 2000, maxWidth 1000 gives scale
	 * 0.45, so the width becomes 900.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		float scale = 1.0F;
		Bitmap result = bitmap;
		Bitmap scaled = null;
		if (bitmap.getWidth() > bitmap.getHeight()) {
			if (bitmap.getWidth() >= this.maxWidth) {
				scale = (float) this.maxWidth / bitmap.getWidth() - 0.05F;
				Matrix m = new Matrix();
				m.postScale(scale, scale);
				scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				result = scaled;
			}
		} else if (bitmap.getHeight() >= this.maxHeight) {
			scale = (float) this.maxHeight / bitmap.getHeight() - 0.05F;
			Matrix m = new Matrix();
			m.postScale(scale, scale);
			scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
			result = scaled;
		}

		// A limit of zero or less counts as no limit here; the bitmap is returned once both sides
		// fit.
		if (((this.maxWidth <= 0) || (result.getWidth() <= this.maxWidth)) && ((this.maxHeight <= 0) || (result.getHeight() <= this.maxHeight))) {
			return result;
		}

		// Second pass for a side still over its limit: the smaller ratio wins so both sides fit.
		// Example: 900×1300 with limits 1000×1000 gives sx 1.11 and sy 0.77, so scale is 0.72.
		float sx = (float) this.maxWidth / result.getWidth();
		float sy = (float) this.maxHeight / result.getHeight();
		scale = sx;
		if (sx > sy) {
			scale = sy;
		}
		Matrix m = new Matrix();
		scale -= 0.05F;
		m.postScale(scale, scale);
		return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), m, true);
	}

	/**
	 * Sizes the box to the largest ratioWidth:ratioHeight box inside the image, or to the whole
	 * image when either ratio is zero. Example: an 800×600 image at 9:16 fails 800 ≤ 337.5, so the
	 * height is 600 and the width is 337. layoutPending makes the next draw re-centre and clamp
	 * the box.
	 */
	private void setAspectRatio(float ratioWidth, float ratioHeight) {
		if ((ratioWidth == 0.0F) || (ratioHeight == 0.0F)) {
			this.cropWidth = this.sourceDrawable.getIntrinsicWidth();
			this.cropHeight = this.sourceDrawable.getIntrinsicHeight();
		} else if (this.sourceDrawable.getIntrinsicWidth() <= this.sourceDrawable.getIntrinsicHeight() * ratioWidth / ratioHeight) {
			this.cropWidth = this.sourceDrawable.getIntrinsicWidth();
			this.cropHeight = ((int) (this.cropWidth * ratioHeight / ratioWidth));
		} else {
			this.cropHeight = this.sourceDrawable.getIntrinsicHeight();
			this.cropWidth = ((int) (this.cropHeight * ratioWidth / ratioHeight));
		}
		this.layoutPending = true;
		invalidate();
	}

	private void init(Context context) {
		this.contextRef = new SoftReference<Context>(context);
		// Forces a software layer on API 11 and above, so onDraw runs on a software canvas.
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.cropFrame = new CropFrameDrawable(contextRef.get());
	}

	/**
	 * 
	 * @描述:添加操作历史
	 * @param drawable
	 */
	private void addToHistory(Drawable drawable) {
		// getCropImage appends each crop here; within this class the list only grows.
		this.drawableHistory.add(drawable);
	}

	/** 调整截取框，同时满足最小边长和宽高比的约束 */
	private boolean adjustCropRect(float dx, float dy, int region, float ratioX, float ratioY) {
		// A step is applied when either delta is non-zero, inside drags included. Every path
		// returns false.
		if (dx != 0 || dy != 0) {
			// Deltas are truncated to ints. With a ratio, the smaller movement is recomputed from
			// the larger one so the box keeps its shape: at 4:3 with dx 8 and dy 2, y becomes
			// 8*3/4 = 6, with its sign taken from yDir. When x is 0, xDir comes from yDir and is
			// flipped for top-right and bottom-left, where the two edges move in opposite
			// directions.
			int x = (int) dx;
			int y = (int) dy;
			int xDir = 0;
			int yDir = 0;
			if (ratioX != 0 && ratioY != 0) {
				xDir = x < 0 ? -1 : 1;
				yDir = y < 0 ? -1 : 1;
				if (x == 0)
					xDir = region == regionTopRight || region == regionBottomLeft ? -yDir : yDir;
				if (Math.abs(dx) >= Math.abs(dy)) {
					y = (int) (x * ratioY / ratioX);
					y = limitDelta(y, yDir);
				} else {
					x = (int) (y * ratioX / ratioY);
					x = limitDelta(x, xDir);
				}
			}
			// Each corner case calls beginCrop first, fixes y's sign from x's, and rejects a step
			// that would push the moving edges outside maxRect. The step is applied whole only
			// while both sides stay at least minSize.
			switch (region) {
			case regionTopLeft:
				beginCrop();
				if (ratioX != 0 && ratioY != 0)
					y = limitDelta(y, Integer.signum(x));
				// Example: cropRect (100,100,500,400), maxRect.left and top 50, x = y = -10; the
				// box becomes (90,90,500,400), with sides 410 and 310, both ≥ 160.
				if (cropRect.left + x >= maxRect.left && cropRect.top + y >= maxRect.top) {
					if (cropRect.right - (cropRect.left + x) >= minSize && cropRect.bottom - (cropRect.top + y) >= minSize) {
						// Repeats the sign rule so the top-left corner moves along the box's
						// diagonal: outward for up-left and inward for down-right.
						if (ratioX != 0 && ratioY != 0) {
							if (x < 0) {
								if (y > 0) {
									y = -y;
								}
							} else if (x > 0) {
								if (y < 0) {
									y = -y;
								}
							}
						}
						cropRect.set(cropRect.left + x, cropRect.top + y, cropRect.right, cropRect.bottom);
					} else {
						// With a ratio, moving one edge alone would break the shape, so the step
						// is dropped. In free mode the edge that still keeps minSize moves on its
						// own.
						if (ratioX != 0 && ratioY != 0)
							break;
						// 如果不足最小边长
						if (cropRect.right - (cropRect.left + x) < minSize) {
							// 如果高和长都不能改变，说明不足于最小边长
							if (cropRect.bottom - (cropRect.top + y) < minSize) {
								return false;
							}
							cropRect.set(cropRect.left, cropRect.top + y, cropRect.right, cropRect.bottom);
						}
						// 如果高不足最小边长
						if (cropRect.bottom - (cropRect.top + y) < minSize) {
							// 如果高和长都不能改变，说明不足于最小边长
							if (cropRect.right - (cropRect.left + x) < minSize) {
								return false;
							}
							cropRect.set(cropRect.left + x, cropRect.top, cropRect.right, cropRect.bottom);
						}
					}
				} else {
					return false;
				}
				break;
			// Right and top edges move here, so y runs opposite to x.
			case regionTopRight:
				beginCrop();
				if (ratioX != 0 && ratioY != 0)
					y = limitDelta(y, -Integer.signum(x));
				if (cropRect.right + x <= maxRect.right && cropRect.top + y >= maxRect.top) {
					if (cropRect.right + x - cropRect.left >= minSize && cropRect.bottom - (cropRect.top + y) >= minSize) {
						if (ratioX != 0 && ratioY != 0) {
							if (x < 0) {
								if (y < 0) {
									y = -y;
								}
							} else if (x > 0) {
								if (y > 0) {
									y = -y;
								}
							}
						}

						cropRect.set(cropRect.left, cropRect.top + y, cropRect.right + x, cropRect.bottom);
					} else {
						if (ratioX != 0 && ratioY != 0)
							break;
						// 如果不足最小边长
						if (cropRect.right + x - cropRect.left < minSize) {
							// 如果高和长都不能改变，说明不足于最小边长
							if (cropRect.bottom - (cropRect.top + y) < minSize) {
								return false;
							}
							cropRect.set(cropRect.left, cropRect.top + y, cropRect.right, cropRect.bottom);
						}
						// 如果高不足最小边长
						if (cropRect.bottom - (cropRect.top + y) < minSize) {
							// 如果高和长都不能改变，说明不足于最小边长
							if (cropRect.right + x - cropRect.left < minSize) {
								return false;
							}
							cropRect.set(cropRect.left, cropRect.top, cropRect.right + x, cropRect.bottom);
						}
					}
				} else {
					return false;
				}
				break;
			// Left and bottom edges move here, so y again runs opposite to x.
			case regionBottomLeft:
				beginCrop();
				if (ratioX != 0 && ratioY != 0)
					y = limitDelta(y, -Integer.signum(x));
				if (cropRect.left + x >= maxRect.left && cropRect.bottom + y <= maxRect.bottom) {
					if (cropRect.right - (cropRect.left + x) >= minSize && cropRect.bottom + y - cropRect.top >= minSize) {
						if (ratioX != 0 && ratioY != 0) {
							if (x < 0) {
								if (y < 0) {
									y = -y;
								}
							} else if (x > 0) {
								if (y > 0) {
									y = -y;
								}
							}
						}
						cropRect.set(cropRect.left + x, cropRect.top, cropRect.right, cropRect.bottom + y);
					} else {
						if (ratioX != 0 && ratioY != 0)
							break;
						// 如果不足最小边长
						if (cropRect.right - (cropRect.left + x) < minSize) {
							// 如果高和长都不能改变，说明不足于最小边长
							if (cropRect.bottom + y - cropRect.top < minSize) {
								return false;
							}
							cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom + y);

						}
						// 如果高不足最小边长
						if (cropRect.bottom + y - cropRect.top < minSize) {
							// 如果高和长都不能改变，说明不足于最小边长
							if (cropRect.right - (cropRect.left + x) < minSize) {
								return false;
							}
							cropRect.set(cropRect.left + x, cropRect.top, cropRect.right, cropRect.bottom);
						}
					}
				} else {
					return false;
				}
				break;
			// Right and bottom edges move here, so y has the same sign as x.
			case regionBottomRight:
				beginCrop();
				if (ratioX != 0 && ratioY != 0)
					y = limitDelta(y, Integer.signum(x));
				if (cropRect.right + x <= maxRect.right && cropRect.bottom + y <= maxRect.bottom) {
					if (cropRect.right + x - cropRect.left >= minSize && cropRect.bottom + y - cropRect.top >= minSize) {
						if (ratioX != 0 && ratioY != 0) {
							if (x < 0) {
								if (y > 0) {
									y = -y;
								}
							} else if (x > 0) {
								if (y < 0) {
									y = -y;
								}
							}
						}
						cropRect.set(cropRect.left, cropRect.top, cropRect.right + x, cropRect.bottom + y);
					} else {
						if (ratioX != 0 && ratioY != 0)
							break;
						// 如果不足最小边长
						if (cropRect.right + x - cropRect.left < minSize) {
							// 如果高和长都不能改变，说明不足于最小边长
							if (cropRect.bottom + y - cropRect.top < minSize) {
								return false;
							}
							cropRect.set(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom + y);

						}
						// 如果高不足最小边长
						if (cropRect.bottom + y - cropRect.top < minSize) {
							// 如果高和长都不能改变，说明不足于最小边长
							if (cropRect.right + x - cropRect.left < minSize) {
								return false;
							}
							cropRect.set(cropRect.left, cropRect.top, cropRect.right + x, cropRect.bottom);
						}
					}
				} else {
					return false;
				}
				break;
			case regionInside:
				// Only drags that started inside cropRect move the box. There is no break, so
				// control falls into default.
				if (insideCrop) {
					moveCropRect((int) dx, (int) dy);
				}
			default:
				break;
			}
			// sort swaps edges if left > right or top > bottom, keeping width() and height()
			// non-negative.
			cropRect.sort();
			invalidate();
		}
		return false;
	}

	private BitmapDrawable createBitmapDrawable(Bitmap bitmap) {
		return new BitmapDrawable(contextRef.get().getResources(), bitmap);
	}

	/**
	 * Fits the image to the view width, with no upscaling past its intrinsic width, and centres
	 * it. Example: a 1080×1500 view and a 900×600 image give maxRect (90,450,990,1050). The box is
	 * then clamped to maxRect and centred on the view.
	 */
	private void layoutImage() {
		int width = 0;
		int height = 0;
		// 获取图片范围
		if (layoutPending) {
			aspectRatio = sourceDrawable.getIntrinsicWidth() / (float) sourceDrawable.getIntrinsicHeight();
			width = Math.min(getWidth(), sourceDrawable.getIntrinsicWidth());
			height = (int) (width / aspectRatio);
			int fitLeft = (getWidth() - width) / 2;
			int fitTop = (getHeight() - height) / 2;
			maxRect.set(fitLeft, fitTop, width + fitLeft, height + fitTop);
			imageRect.set(maxRect);
			// 获取框的大小
			width = cropWidth;
			height = cropHeight;
			// Clamps the crop box to the drawn image's size while keeping its ratio.
			if (width > maxRect.width()) {
				width = maxRect.width();
				// Example: a 1000×800 box in a 900×600 maxRect becomes 900×720, then the height
				// check makes it 600 tall and 1000*600/800 = 750 wide.
				height = cropHeight * width / cropWidth;
			}
			if (height > maxRect.height()) {
				height = maxRect.height();
				width = cropWidth * height / cropHeight;
			}
			// fittop holds the horizontal offset and fitleft the vertical one, matching the order
			// cropRect.set uses them in.
			int fittop = (int) ((getWidth() - width) / 2.0);
			int fitleft = (int) ((getHeight() - height) / 2.0);
			cropRect.set(fittop, fitleft, width + fittop, height + fitleft);

			// Layout runs once per pending change, so the box moved by drags survives later
			// redraws.
			layoutPending = false;
		}
		// Bounds are re-applied on every draw so the frame follows cropRect after each adjustment.
		sourceDrawable.setBounds(imageRect);
		cropFrame.setBounds(cropRect);
	}

	/** 移动截取框 */
	private void moveCropRect(int x, int y) {
		// Split by direction. Both axes move while the edges being approached stay strictly inside
		// maxRect; otherwise only the axis that still fits moves, and nothing moves when neither
		// fits. Example: x = -20, y = -5, left 105, maxRect.left 100, top well inside; the new
		// left would be 85, so only offset(0,-5) is applied.
		if (x <= 0) {
			if (y <= 0) {
				if (cropRect.left + x > maxRect.left && cropRect.top + y > maxRect.top) {
					cropRect.offset(x, y);
				} else {
					if (cropRect.left + x <= maxRect.left) {
						if (cropRect.top + y <= maxRect.top) {
							return;
						}
						beginCrop();
						cropRect.offset(0, y);
					}
					if (cropRect.top + y <= maxRect.top) {
						if (cropRect.left + x > maxRect.left) {
							beginCrop();
							cropRect.offset(x, 0);
						}
					}
				}
			} else {
				if (cropRect.left + x > maxRect.left && cropRect.bottom + y < maxRect.bottom) {
					cropRect.offset(x, y);
				} else {
					if (cropRect.left + x <= maxRect.left) {
						if (cropRect.bottom + y >= maxRect.bottom) {
							return;
						}
						beginCrop();
						cropRect.offset(0, y);
					}
					if (cropRect.bottom + y >= maxRect.bottom) {
						if (cropRect.left + x > maxRect.left) {
							beginCrop();
							cropRect.offset(x, 0);
						}
					}
				}
			}
		} else {
			if (y <= 0) {
				if (cropRect.right + x < maxRect.right && cropRect.top + y > maxRect.top) {
					cropRect.offset(x, y);
				} else {
					if (cropRect.right + x >= maxRect.right) {
						if (cropRect.top + y <= maxRect.top) {
							return;
						}
						beginCrop();
						cropRect.offset(0, y);
					}
					if (cropRect.top + y <= maxRect.top) {
						if (cropRect.right + x < maxRect.right) {
							beginCrop();
							cropRect.offset(x, 0);
						}
					}
				}
			} else {
				if (cropRect.right + x < maxRect.right && cropRect.bottom + y < maxRect.bottom) {
					cropRect.offset(x, y);
				} else {
					if (cropRect.right + x >= maxRect.right) {
						if (cropRect.bottom + y >= maxRect.bottom) {
							return;
						}
						beginCrop();
						cropRect.offset(0, y);
					}
					if (cropRect.bottom + y >= maxRect.bottom) {
						if (cropRect.right + x < maxRect.right) {
							beginCrop();
							cropRect.offset(x, 0);
						}
					}
				}
			}
		}
	}

	/** 使偏移值y的符号与方向dir(正负数)一致 */
	private int limitDelta(int y, int dir) {
		// Callers pass dir as -1, 0 or 1, so y keeps its size and only its sign follows dir.
		// Example: (5,-1) gives -5 and (-5,1) gives 5; a zero dir or zero y leaves y unchanged.
		if (y > 0 && dir < 0) {
			y *= dir;
		} else if (y < 0 && dir > 0) {
			y *= -1;
		}
		return y;
	}

	/** 是否已调用开始操作监听回调方法 */
	private boolean listenerNotified = false;

	/** 调用开始操作监听回调方法 */
	private void beginCrop() {
		// The flag makes onCropStart fire once per session; endCrop and setBitmap clear it.
		if (cropListener != null && !listenerNotified) {
			cropListener.onCropStart();
			listenerNotified = true;
		}
	}

	/** 调用结束操作监听回调方法 */
	private void endCrop() {
		// Without a listener the flag is left as it is.
		if (cropListener != null) {
			listenerNotified = false;
			cropListener.onCropEnd();
		}
	}

	/** 灰色区域 */
	private int getFloatColor() {
		String alpha = "4C"; // 30%=4C
		String rgb = "000000"; // #000000(黑)
		return Color.parseColor("#" + alpha + rgb);
	}

	/** 是否使用drawingCache获取图片，如果使用，图片的到裁剪框 */
	private boolean useDrawingCache = false;

	/**
	 * Lets the next setBitmap record a new original.
	 */
	public void clearOriginalDrawable() {
		this.originalDrawable = null;
	}

	/**
	 * Resets the box to the whole scaled image and schedules a layout. A NullPointerException or
	 * OutOfMemoryError while scaling is caught, leaving sourceDrawable as it was, though the new
	 * limits are already stored.
	 */
	public void setBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		listenerNotified = false;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		try {
			this.sourceDrawable = createBitmapDrawable(scaleBitmap(bitmap));
			if (this.originalDrawable == null) {
				this.originalDrawable = this.sourceDrawable;
			}
			this.cropWidth = this.sourceDrawable.getIntrinsicWidth();
			this.cropHeight = this.sourceDrawable.getIntrinsicHeight();
			this.layoutPending = true;
			invalidate();
		} catch (NullPointerException npe) {

		} catch (OutOfMemoryError oom) {

		}
	}

	public int getCropHeight() {
		return this.cropHeight;
	}

	/**
	 * Clamps the live cropRect to the image bounds, fires endCrop and switches to mode 5 so the
	 * frame and dim layer stop drawing. It then cuts cropRect out and scales it by the smaller of
	 * maxWidth/width and maxHeight/height, minus 0.05. Example: a 600×400 box with limits
	 * 1200×1200 gives sx 2 and sy 3, so scale is 1.95 and the result is 1170×780. Returns null
	 * with no source, with an empty box (after a toast), or after a logged exception or
	 * OutOfMemoryError.
	 */
	public Bitmap getCropImage() {
		try {
			if (this.sourceDrawable == null)
				return null;
			int width = cropRect.width();
			int height = cropRect.height();
			if ((width > 0) && (height > 0)) {
				if (cropRect.top < sourceDrawable.getBounds().top) {
					cropRect.top = sourceDrawable.getBounds().top;
				}
				if (cropRect.left < sourceDrawable.getBounds().left) {
					cropRect.left = sourceDrawable.getBounds().left;
				}
				if (cropRect.right > sourceDrawable.getBounds().right) {
					cropRect.right = sourceDrawable.getBounds().right;
				}
				if (cropRect.bottom > sourceDrawable.getBounds().bottom) {
					cropRect.bottom = sourceDrawable.getBounds().bottom;
				}
				endCrop();
				cropModel = 5;
				invalidate();
				// This path reads the view's own drawing cache and does the same cut and scale.
				if (useDrawingCache) {
					buildDrawingCache();
					Bitmap bitmap = getDrawingCache();
					setDrawingCacheEnabled(false);
					Matrix m = new Matrix();
					float sx = (float) this.maxWidth / cropRect.width();
					float sy = (float) this.maxHeight / cropRect.height();
					float scale = sx;
					if (sx > sy)
						scale = sy;
					scale -= 0.05F;
					m.postScale(scale, scale);
					width = cropRect.width();
					height = cropRect.height();
					Bitmap tempBitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, width, height, m, true);
					addToHistory(createBitmapDrawable(tempBitmap));
					return tempBitmap;
				} else {
					// Draws only the source drawable into a view-sized bitmap, so cropRect's view
					// coordinates index it directly.
					Bitmap tempBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
					Canvas cvs = new Canvas(tempBitmap);
					this.sourceDrawable.draw(cvs);
					Matrix m = new Matrix();
					float scale = (float) maxWidth / cropRect.width();
					float sy = (float) maxHeight / cropRect.height();
					if (scale > sy)
						scale = sy;
					scale -= 0.05F;
					m.postScale(scale, scale);
					Bitmap bitmap = Bitmap.createBitmap(tempBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), m, true);
					addToHistory(createBitmapDrawable(bitmap));
					return bitmap;
				}
			} else {
				Toast.makeText(this.contextRef.get(), "width or height error", Toast.LENGTH_SHORT).show();
				return null;
			}
		} catch (Exception e) {
			BrararaLog.logException("CropImageView", "getCropImage_Exception", e);
		} catch (OutOfMemoryError oooe) {
			BrararaLog.logException("CropImageView", "getCropImage_OutOfMemoryError", oooe);
		}
		return null;
	}

	public int getCropWidth() {
		return this.cropWidth;
	}

	public int getCurrentCropModel() {
		return this.cropModel;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Draws nothing until an image with non-zero size is set. layoutImage runs first so the
		// bounds are current.
		if ((this.sourceDrawable != null) && (this.sourceDrawable.getIntrinsicWidth() != 0) && (this.sourceDrawable.getIntrinsicHeight() != 0)) {
			layoutImage();
			this.sourceDrawable.draw(canvas);
			if (this.cropModel != 5) {
				canvas.save();
				// The DIFFERENCE clip limits the dim colour to outside cropRect; save/restore
				// scopes the clip so the frame draws unclipped.
				canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
				canvas.drawColor(getFloatColor());
				canvas.restore();
				cropFrame.draw(canvas);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手指的个数大于1
		if (event.getPointerCount() > 1) {
			// 判断手指在触摸屏上的状态
			if (this.pointerState == stateOne) {
				pointerState = stateTwo;
			} else if (this.pointerState == stateTwo) {
				pointerState = stateThree;
			}
		} else {
			if ((this.pointerState == stateTwo) || (this.pointerState == stateThree)) {
				this.lastX = event.getX();
				lastY = event.getY();
			}
			this.pointerState = stateOne;
		}

		// Stays true for ACTION_DOWN so the view keeps getting the gesture; moves in modes 1–4
		// take adjustCropRect's result.
		boolean handled = true;
		int dif_x = 0;
		int dif_y = 0;
		switch (event.getAction()) {
		// 手指压下屏幕
		case MotionEvent.ACTION_DOWN:
			this.lastX = event.getX();
			lastY = event.getY();
			// The region is fixed at ACTION_DOWN and used for every move of the gesture.
			this.touchRegion = getTouchRegion((int) lastX, (int) lastY);
			// 判断触摸点是否在表示框内
			this.insideCrop = cropRect.contains((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// This condition reduces to pointerState == stateOne.
			if ((this.pointerState != stateThree) && (this.pointerState == stateOne)) {
				dif_x = (int) (event.getX() - this.lastX);
				dif_y = (int) (event.getY() - this.lastY);
				this.lastX = event.getX();
				this.lastY = event.getY();
				// Mode 5, or any other value, leaves the box untouched during moves.
				if (cropModel == 1) {
					handled = adjustCropRect(dif_x, dif_y, this.touchRegion, 0.0F, 0.0F);
				} else if (cropModel == 2) {
					handled = adjustCropRect(dif_x, dif_y, this.touchRegion, 1.0F, 1.0F);
				} else if (cropModel == 3) {
					handled = adjustCropRect(dif_x, dif_y, this.touchRegion, 4.0F, 3.0F);
				} else if (cropModel == 4) {
					handled = adjustCropRect(dif_x, dif_y, this.touchRegion, 9.0F, 16.0F);
				}
			}
			break;
		default:
			break;
		}
		// 手指离开屏幕
		if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
			// Raw getAction() keeps the pointer index in its upper bits, so this matches only
			// when pointer 0 lifts.
			this.touchRegion = regionNone;
		}
		return handled;
	}

	public void setCropImageListener(CropImageListener listener) {
		this.cropListener = listener;
	}

	/**
	 * 设置截取模式
	 * 
	 * @param model
	 */
	public void setCropModel(int model) {
		// Values outside 1–5 and repeats of the current mode are ignored. Each change ends the
		// session and resets the box to the mode's ratio, centred on the next draw. Mode 5 keeps
		// the stored size but re-centres the box and hides it.
		if ((model == 1) || (model == 2) || (model == 3) || (model == 4) || (model == 5)) {
			if (model != this.cropModel) {
				endCrop();
				if (model == 3) {
					setAspectRatio(4.0F, 3.0F);
					this.cropModel = model;
				} else if (model == 2) {
					setAspectRatio(1.0F, 1.0F);
					this.cropModel = model;
				} else if (model == 1) {
					setAspectRatio(0.0F, 0.0F);
					this.cropModel = model;
				} else if (model == 4) {
					setAspectRatio(9.0F, 16.0F);
					this.cropModel = model;
				} else if (model == 5) {
					this.cropModel = model;
					this.layoutPending = true;
					invalidate();
				}
			}
		}
	}

}
