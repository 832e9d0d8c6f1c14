/*
 * Shows a photo the user can drag and resize by moving its layout frame, with two eye markers
 * drawn on top. onTouchEvent picks a mode for each gesture: dragging the whole frame with one
 * finger, pinch-resizing it in fixed steps through scaleFrame, or, when the press lands near a
 * marker, dragging that marker under a zoomed magnifier. Markers are kept in original bitmap
 * pixels and scaled by the view's current width and height over setOriginalSize's values, so that
 * size must be set before drawing or touching. On release the frame is snapped back inside the
 * screen and grown to a minimum size, with a sliding animation.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.brarara.library.util.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.util.ArrayList;
import java.util.List;

public class EyePointImageView extends ImageView{
	
	private int originalWidth;
	private int originalHeight;
	
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Raw screen touch minus the view's left and top at the last down or marker move, used as the
	 * grab offset and as the view-local touch point.
	 */
	private int touchOffsetX;
	private int touchOffsetY;
	
	/**
	 * Last touch in view-local coordinates; marker drags compare new moves against it to reject
	 * ones that leave the view.
	 */
	private float downX, downY;
	private int rawTouchX, rawTouchY;
	
	private List<Point> points;
	private Point selectedPoint;
	// 0 = none, 1 = drag image, 2 = pinch zoom, 5 = drag eye point
	private int touchMode = 0;
	/**
	 * Pinch baseline; it only moves after a resize step, so small finger changes add up until they
	 * pass the 5 px threshold.
	 */
	private float lastPinchDistance;
	private float currentPinchDistance;
	/**
	 * Each resize step adds or removes 2% of the current width and height on every side, e.g.
	 * width 500 gives int(10) px per side, so 520 wide when growing.
	 */
	private float scaleStep = 0.02f;
	private TranslateAnimation snapAnimation;
	
	// magnifier shown while an eye point is dragged
	private ShapeDrawable magnifier;
	private Bitmap magnifierBackground;
	private Paint magnifierPaint;
	private boolean magnifierVisible = false;
	/**
	 * Reused on every marker move to shift the doubled snapshot under the magnifier.
	 */
	private Matrix shaderMatrix = new Matrix();
	private int magnifierRadius;
	
	/**
	 * Frame recorded on the first draw, before any gesture has moved it; restoreFrame returns to
	 * it.
	 */
	public Rect originalFrame;
	private boolean firstDraw = true;
	
	private boolean needDrawCircle;
	private Paint circlePaint;
	/**
	 * Image coordinates of the marker being dragged; drawEyePoints skips any marker equal to them,
	 * and down and up reset them to 0,0.
	 */
	private int selectedPointX, selectedPointY;
	private Bitmap eyePointBitmap;

	public EyePointImageView(Context context, int screenW, int screenH) {
		super(context);
		setPadding(0,0,0,0);
		this.screenWidth = screenW;
		this.screenHeight = screenH;
	}
	
	// distance between the first two pointers
    private float calculateSpacing(MotionEvent event) {
    	float s = 0;
    	try {
    		float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float)Math.sqrt(x * x + y * y);
		} catch (Throwable e) {
			e.printStackTrace();
		} 
        return s;
    }
	
	private void layoutView(int l, int t, int r, int b) {
		layout(l, t, r, b);  
	}
	
	private void drawEyePoints(Canvas canvas){
		if (circlePaint == null) {  
			circlePaint = new Paint();          
			circlePaint.setStyle(Paint.Style.STROKE);
			circlePaint.setAntiAlias(true);
			circlePaint.setColor(0xFF00FFFF);
			circlePaint.setStrokeWidth(1.0f);
		}  
		
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(0xFF00FFFF);
		
		// Image-to-view scale, e.g. bitmap 1000 wide shown 500 wide gives 0.5, so a marker at x
		// 300 is centred at 150, and the marker bitmap is shifted left by half its width.
		double scaleX = 1.0 * getWidth() / originalWidth;
		double scaleY = 1.0 * getHeight() / originalHeight;
		
		// The marker drawable is looked up by name at runtime and decoded only once, then reused
		// on every draw.
		if (eyePointBitmap == null) {
			eyePointBitmap = BitmapFactory.decodeResource(getResources(),
					getContext().getResources()
							.getIdentifier("makeup_eye_point_image", "drawable", 
									getContext().getPackageName()));
		}
		
		// With no points set, defaults at one third and two thirds of the canvas width, at half
		// its height, are stored as image coordinates.
		if( points == null){
			setPoints(new int[]{canvas.getWidth()/3, canvas.getHeight()/2, canvas.getWidth()*2/3 , canvas.getHeight()/2});
		}
		
		for (Point p : points) {
			if (p.x == selectedPointX && p.y == selectedPointY) {
				continue;
			}
			int x = (int) (p.x * scaleX) - eyePointBitmap.getWidth() / 2;
			int y = (int) (p.y * scaleY) - eyePointBitmap.getHeight() / 2;
			canvas.drawBitmap(eyePointBitmap, x, y, circlePaint);
		}
	}
	
	/**
	 * Captures the parent as a bitmap, doubles it, and makes it the shader of the oval magnifier.
	 * hitTestPoint has already set selectedPointX/Y, so this view draws into the snapshot without
	 * the picked marker. The original cache is recycled right after scaling. If scaling runs out
	 * of memory, the magnifier keeps whatever shader it had.
	 */
	private void prepareMagnifier() {
		final View parent = (View) getParent();
		parent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		parent.buildDrawingCache();
		final Bitmap cache = parent.getDrawingCache();
		
		if (cache != null) {
			Bitmap overScaledCache = null;
			try{
				overScaledCache = Bitmap.createScaledBitmap(cache, cache.getWidth() * 2, cache.getHeight() * 2, true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			cache.recycle();
			parent.destroyDrawingCache();
			if (overScaledCache != null) {
				BitmapShader bitmapShader = new BitmapShader(overScaledCache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				if (magnifier == null) {
					magnifier = new ShapeDrawable(new OvalShape());
				}
				magnifier.getPaint().setShader(bitmapShader);
				
				if (magnifierBackground == null || magnifierBackground.isRecycled()) {
					magnifierBackground = BitmapFactory.decodeResource(getResources(), 
							getContext().getResources().getIdentifier("makeup_manual_enlarge_background", "drawable",
									getContext().getPackageName()));
					// The magnifier radius comes from the frame bitmap, set only when that bitmap
					// is decoded.
					magnifierRadius = magnifierBackground.getWidth() / 2;
				}
			}
		}
    }
    
	/**
	 * Draws the shaded oval first, then the frame bitmap stretched over the same bounds so it sits
	 * on top.
	 */
	private void drawMagnifier(Canvas canvas) {        
        if (magnifier != null) {
            magnifier.draw(canvas);
            Rect bounds = magnifier.getBounds();
            
            int offset = (int) (1.0 * bounds.width() / 20);
            if (magnifierPaint == null) {
                magnifierPaint = new Paint();
                magnifierPaint.setStyle(Paint.Style.FILL);
                magnifierPaint.setAntiAlias(true);
                magnifierPaint.setColor(0xFFFF0000);
            }
            if (magnifierBackground != null && !magnifierBackground.isRecycled()) {
            	canvas.drawBitmap(magnifierBackground, new Rect(0, 0, magnifierBackground.getWidth(), magnifierBackground.getHeight()), bounds, magnifierPaint);
			}
        }
    }

    /**
     * x and y are view-local. The tolerance is four times AppUtils.dpToPx(6) on each axis around
     * the scaled marker. The first marker in list order that fits is selected and stored in the
     * selection fields. Nothing is hit while markers are hidden.
     */
    private boolean hitTestPoint(int x, int y) {
    	if(!needDrawCircle){
    		return false;
    	}
    	
    	boolean contained = false;
    	
    	double  scaleX = 1.0 * getWidth() / originalWidth;
		double  scaleY = 1.0 * getHeight() / originalHeight;
		int offset = AppUtils.dpToPx(getContext(), 6);
		
		for (Point p : points) {
			if (Math.abs(x - (int)(p.x * scaleX)) < offset * 4 && 
					Math.abs(y - (int)(p.y * scaleY)) < offset * 4) {
				contained = true;
				selectedPointX = p.x;
				selectedPointY = p.y;
				selectedPoint = p;
				break;
			}
		}
		return contained;
    }
    
    /**
     * Does nothing until the first draw has recorded the frame.
     */
    public void restoreFrame() {
    	if (originalFrame != null) {
    		setFrame(originalFrame.left, originalFrame.top, originalFrame.right, originalFrame.bottom);
		}
    }
    
    // direction 3 grows the frame, 4 shrinks it
    public void scaleFrame(float ratio, int direction) {
    	if (direction == 3) {
    		int l = getLeft() - (int) (getWidth() * ratio);
        	int t = getTop() - (int) (getHeight() * ratio);
        	int r = getRight() + (int) (getWidth() * ratio);
        	int b = getBottom() + (int) (getHeight() * ratio);
        	setFrame(l, t, r, b);
		} else if (direction == 4) {
			int l = getLeft() + (int) (getWidth() * ratio);
        	int t = getTop() + (int) (getHeight() * ratio);
        	int r = getRight() - (int) (getWidth() * ratio);
        	int b = getBottom() - (int) (getHeight() * ratio);
        	setFrame(l, t, r, b);
		}
    }
    
    public void setOriginalSize(int width, int height) {
    	this.originalWidth = width;
    	this.originalHeight = height;
    }
    
    /**
     * Needs points to exist, set by setPoints or by the first marker draw, or it throws
     * NullPointerException; returns x0, y0, x1, y1 in image pixels.
     */
    public int[] getPointArray(){
    	return new int[]{points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y};
    }
    
    /**
     * Flattens every point as x then y, in list order.
     */
    public List<Integer> getPoints(){
    	List<Integer> list = new ArrayList<Integer>();
    	for(Point pt:points){
    		list.add(pt.x);
    		list.add(pt.y);
    	}
    	
    	return list;
    }
    
    @Override
	protected void onDraw(Canvas canvas) {
    	try{
			super.onDraw(canvas);
			
			// Recorded here rather than in the constructor because left, top, right and bottom are
			// only known after layout.
			if (firstDraw) {
				originalFrame = new Rect(getLeft(), getTop(), getRight(), getBottom());
				firstDraw = false;
			}
			
			if(needDrawCircle){
				drawEyePoints(canvas);
			}
			
			// The magnifier is drawn last so it covers the photo and markers.
			if (magnifierVisible) {
				drawMagnifier(canvas);
			}
    	} catch(Exception ex){
    		
    	}
	}
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int offsetO = 0;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// A press starts a frame drag (mode 1) unless it hits a marker, which switches to marker
		// drag (mode 5) and takes the magnifier snapshot at once.
		case MotionEvent.ACTION_DOWN:
			// Cleared so no marker stays hidden from a previous drag before the hit test picks a
			// new one.
			selectedPointX = 0;
			selectedPointY = 0;	
			
			touchMode = 1;
			
			rawTouchX = (int) event.getRawX();
			rawTouchY = (int) event.getRawY();
			
			touchOffsetX = rawTouchX - getLeft();
			touchOffsetY = rawTouchY - getTop();
			
			downX = event.getX();
			downY = event.getY();
			
			if (hitTestPoint(touchOffsetX, touchOffsetY)) {
				touchMode = 5;
				prepareMagnifier();
			}
				if (event.getPointerCount() == 2) {
					lastPinchDistance = calculateSpacing(event);
				}
			break;
		// Snaps the frame into view. A frame smaller than the screen is pulled inside it. A larger
		// one is pulled so it leaves no gap at an edge. aniX and aniY hold the distance moved so
		// the animation starts where the finger left it. E.g. top at -50 is laid out at 0, and a
		// slide from -50 to 0 plays.
		case MotionEvent.ACTION_UP:
			selectedPointX = 0;
			selectedPointY = 0;
			
			int aniX = 0, aniY = 0;
			
			if (getHeight() <= screenHeight) {
				if (getTop() < 0) {
					aniY = getTop();
					layoutView(getLeft(), 0, getRight(), 0 + getHeight()); 
				} else if (getBottom() >= screenHeight) {
					aniY = getBottom() - screenHeight;
					layoutView(getLeft(), screenHeight - getHeight(), getRight(), screenHeight); 
				}
			} else {
				int top = getTop();
				int bottom = getBottom() - screenHeight;
				if (top > 0) {
					aniY = top;
					layoutView(getLeft(), 0, getRight(), 0 + getHeight());
				} else if (bottom < 0) { 
					aniY = bottom;
					layoutView(getLeft(), screenHeight - getHeight(), getRight(), screenHeight);
				}
			}
			if (getWidth() <= screenWidth) {
				if (getLeft() < 0) {
					aniX = getLeft();
					layoutView(0, getTop(), 0 + getWidth(), getBottom()); 
				} else if (getRight() > screenWidth){
					aniX = getRight() - screenWidth;
					layoutView(screenWidth - getWidth(), getTop(), screenWidth, getBottom());
				}
			} else {
				int left = getLeft();
				int right = getRight() - screenWidth;
				if (left > 0) {
					aniX = left;
					layoutView(0, getTop(), 0 + getWidth(), getBottom());
				} else if (right < 0) {
					aniX = right;
					layoutView(screenWidth - getWidth(), getTop(), screenWidth, getBottom());
				}
			}
			// Grows in 2% steps until either width or height reaches 3/5 of the screen, e.g. on a
			// 1080 x 1920 screen a 400 x 300 frame grows until width 648 or height 1152.
			while(getHeight() < screenHeight * 3/5 && getWidth() < screenWidth * 3/5) {
				scaleFrame(scaleStep, 3);
			}
			if (aniX != 0 || aniY != 0) {
				snapAnimation = new TranslateAnimation(aniX, 0, aniY, 0);
				snapAnimation.setDuration(400);
				startAnimation(snapAnimation);
			}
			// Ends the gesture and hides the magnifier; the redraw shows the dragged marker again,
			// now that the selection is cleared.
			touchMode = 0;
			magnifierVisible = false;
			invalidate();
			break;
		// A second finger switches to pinch only when the fingers are more than 10 px apart.
		case MotionEvent.ACTION_POINTER_DOWN: 
			if (calculateSpacing(event) > 10f) {
				touchMode = 2;
				lastPinchDistance = calculateSpacing(event);
			}
			break;
		// Dropping to mode 0 stops the remaining finger from moving the frame.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				// Offsets the frame by the raw move since the down, using the raw position stored
				// at the previous event before it is updated.
				int l = rawTouchX - touchOffsetX;
				int t = rawTouchY - touchOffsetY;
				layoutView(l, t, l + getWidth(), t + getHeight());
				rawTouchX = (int) event.getRawX();
				rawTouchY = (int) event.getRawY();
			} else if (touchMode == 2) {
				float delta = calculateSpacing(event);
				if (delta > 10f) {
					currentPinchDistance = delta;
					float difference = currentPinchDistance - lastPinchDistance;
					// One fixed step per event whatever the size of the change, and only while the
					// frame is wider than 70 px.
					if (difference != 0 && Math.abs(difference) > 5f && getWidth() > 70) {
						if (difference > 0) {
							scaleFrame(scaleStep, 3);
						} else if (difference < 0) {
							scaleFrame(scaleStep, 4);
						}
						lastPinchDistance = currentPinchDistance;
					}
				}
			} else if (touchMode == 5) {
				float x = event.getX();
				float y = event.getY();
				
				float offsetX = x - downX;
				float offsetY = y - downY;
				
				// ignore moves that leave the view
				if (downX + offsetX < 0 || offsetX + downX > getWidth() || 
						downY + offsetY < 0 || downY + offsetY > getHeight()) {
					// offsetO is always 0, so a move that leaves the view returns false and the
					// marker stays where it was.
					return offsetO != 0;
				}
				downX = x;
				downY = y;
				rawTouchX = (int) event.getRawX();
				rawTouchY = (int) event.getRawY();
				touchOffsetX = rawTouchX - getLeft();
				touchOffsetY = rawTouchY - getTop();
				
				final float scaleX = 1.0f * getWidth() / originalWidth;
				final float scaleY = 1.0f * getHeight() / originalHeight;
				
				// View-local touch back to image pixels, e.g. at scale 0.5 a touch 150 px from the
				// left stores x 300.
				int px = (int)(touchOffsetX / scaleX);
				int py = (int)(touchOffsetY / scaleY);
				selectedPoint.set(px, py);
				selectedPointX = px;
				selectedPointY = py;
				
				if (magnifier != null) {
                	// The snapshot is twice the parent's size, so the raw touch is doubled before
                	// the shader is shifted, offset by the magnifier radius.
                	shaderMatrix.setTranslate(magnifierRadius - rawTouchX * 2, 
                			magnifierRadius - rawTouchY * 2);

                	magnifier.getPaint().getShader().setLocalMatrix(shaderMatrix);
                	
                	int dx1 = touchOffsetX;
                	int dy1 = touchOffsetY;
                	
                	int tw = getWidth();
                	int th = getHeight();
        			
        			// toffset1 and loffset1 measure how much of the view sits above or left of its
        			// parent's origin. tw and th are clamped to AppUtils.getScreenSize when the
        			// view runs past it. Together they bound where the magnifier may go.
        			int toffset1 = 0;
        			int loffset1 = 0;
        			if (this.getTop() < 0) {
        				toffset1 = -this.getTop();
        			}
        			if (this.getLeft() < 0) {
        				loffset1 = -this.getLeft();
        			}
        			if (this.getRight() > (AppUtils.getScreenSize(this.getContext())).x) {
    					tw = (AppUtils.getScreenSize(this.getContext())).x;
    				}
        			if (this.getBottom() > (AppUtils.getScreenSize(this.getContext())).y) {
        				th = (AppUtils.getScreenSize(this.getContext())).y;
        			}
                	
                	int l1,t1,r1,b1;
                	
                	// place the magnifier above the finger, or below / beside it when there is no room
        			l1 = dx1 - magnifierRadius;
        			t1 = dy1 - magnifierRadius - 2 * magnifierRadius;
        			r1 = l1 + 2 * magnifierRadius;
        			b1 = t1 + 2 * magnifierRadius;
                	
        			// When the oval would pass the visible top, it is tried below the finger, then
        			// to the left, then to the right. If none fits, it stays above.
        			if (dy1 - 3 * magnifierRadius < toffset1) {
                		if ( dy1 + 2 * magnifierRadius < th) {
                			t1 = dy1 + magnifierRadius;
        					b1 = t1 + 2 * magnifierRadius;
                		} else if (dx1 - 2 * magnifierRadius > loffset1) {
                			l1 = dx1 - magnifierRadius - 2 * magnifierRadius;
        					r1 = l1 + 2 * magnifierRadius;
        					t1 = dy1 - magnifierRadius;
        					b1 = t1 + 2 * magnifierRadius;
                		} else if (dx1 + 2 * magnifierRadius < tw) {
                			l1 = dx1 + magnifierRadius;
        					r1 = l1 + 2 * magnifierRadius;
        					t1 = dy1 - magnifierRadius;
        					b1 = t1 + 2 * magnifierRadius;
                		}
                	} 
                	magnifier.setBounds(l1, t1, r1, b1);
                	
            		magnifierVisible = true;
            	}
				invalidate();
			}
			break;
		}
		return true;
	}

	/**
	 * Gates both drawing the markers and hit-testing them, so hidden markers cannot be dragged.
	 */
	public void setNeedDrawCircle(boolean needDrawCircle) {
		this.needDrawCircle = needDrawCircle;
	}
	
	/**
	 * Reads exactly four ints as two x,y pairs; the ++i in the body plus the loop step moves two
	 * at a time, e.g. {10, 20, 30, 40} gives (10,20) and (30,40). A shorter array throws
	 * ArrayIndexOutOfBoundsException. The list is replaced, not updated.
	 */
	public void setPoints(int[] ppoints){
		points = new ArrayList<Point>();
    	for(int i=0;i<4;i++){
    		Point pt = new Point(ppoints[i], ppoints[++i]);
    		points.add(pt);
    	}
	}
}
