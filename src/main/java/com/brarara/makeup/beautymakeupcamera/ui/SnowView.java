/*
 * A view that animates a list of Flake objects. An endlessly repeating one-second ValueAnimator
 * serves only as a frame tick. Each tick moves every flake by its speeds times the seconds since
 * the last tick, resets flakes that leave the view, updates spin and alpha, and invalidates.
 * onDraw then paints each flake's bitmap rotated about its center at its alpha. The flakes list,
 * lastFrameTime and the matrix are shared by the update listener and onDraw.
 */
package com.brarara.makeup.beautymakeupcamera.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarara.beautysnap.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SnowView extends View {
	private ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);  
    private int viewWidth;
	private int viewHeight;
	
	private int spriteWidth;
	private int spriteHeight;
	
	long lastFrameTime;
	Bitmap sprite;
	int numSnows = 0;
	ArrayList<Flake> flakes = new ArrayList<Flake>();
	Matrix matrix = new Matrix();
	Paint paint = null;
	
	//使用多个雪花图片版本
	private int[] flakeResIds =
			{R.drawable.makeup_icon_main_page_circle11,R.drawable.makeup_icon_main_page_circle12};
	private Context context;
	
	private Bitmap[] flakeBitmaps = null;
	
	public SnowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SnowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initSprites();
	}
	
	private void initSprites() {
	    try{
		  
		    if(flakeResIds != null && flakeBitmaps == null){
		      // Fills 15 slots by alternating the two resource ids (index modulo 2). An exception
		      // stops the loop and leaves the later slots null.
		      flakeBitmaps = new Bitmap[15];
		      for(int i=0;i<flakeBitmaps.length;i++){
		        flakeBitmaps[i] =  BitmapFactory.decodeResource(this.context.getResources(),
		            flakeResIds[i % flakeResIds.length]);
		      }
		    }
	    }catch(Exception e){ 
	      e.printStackTrace();
	    }
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sprite = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.makeup_icon_main_page_circle11);  //这里只是用来计算尺寸的
		spriteWidth = sprite.getWidth();  
		spriteHeight = sprite.getHeight();
		
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	          @Override
	          public void onAnimationUpdate(ValueAnimator animation) {
	             long curTime = System.currentTimeMillis();
	             final float secondsPassed = (curTime - lastFrameTime) / 1000.0f;
	             // The first tick only records the time, so no flake moves by the whole span since
	             // the epoch.
	             if(lastFrameTime != 0) {
	            	 for(int i=0;i<flakes.size();i++){
		               Flake flake = flakes.get(i);
		               flake.spawnWidth = getWidth();
		               // Lowering y makes flakes rise, and a positive speedX moves them left. A
		               // flake resets once it is fully above the top or past either side, using
		               // the width refreshed just above.
		               flake.y -= flake.speedY * secondsPassed;
		               flake.x -= flake.speedX * secondsPassed;
		               if (flake.y + flake.height < 0
		                   || flake.x + flake.width < 0 
		                   || flake.x - flake.width > flake.spawnWidth) {
		            	   flake.reset();
		               }
		               flake.rotation += flake.spinSpeed * secondsPassed;
		               
		               // Alpha rises from 0 at the top edge to 255 at fadeStart. From lowerBound
		               // down to the bottom it falls over the span from fadeStart to the view
		               // height. Example: height 1000, fadeStart 100 and y 550 give progress 0.5
		               // and alpha 127. Between fadeStart and lowerBound alpha keeps its last
		               // value.
		               if (flake.y >= 0.0f && flake.y <= flake.fadeStart) {
		            	   float progress = flake.y / flake.fadeStart;
		            	   flake.alpha = (int) (255 * progress);
		               } else if (flake.y >= flake.lowerBound && flake.y <= getHeight()) {
		            	   	float length = (float) getHeight() - flake.fadeStart;
		            	   	float progress = (flake.y - flake.fadeStart) / length;
		            	   	flake.alpha = (int) (255 * (1.0f - progress));
		               } else if (flake.y < flake.lowerBound && flake.y > flake.fadeStart) {
		            	   continue;
		               }
		            }
	             }
	             lastFrameTime = curTime;
	             invalidate();
	          }
	       });
	    // Make the animation loop
	    animator.setRepeatCount(-1);
	    animator.setDuration(1000);
	}
	
	public int getNumSnows() {
		return numSnows;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		
		for(int i=0;i<flakes.size();i++){
		Flake flake = flakes.get(i);
        // Shifting by half the size, rotating, then shifting back plus the position spins the
        // bitmap about its own center; width/2 uses integer division.
        matrix.setTranslate(-(flake.width/2), -(flake.height/2));
        matrix.postRotate(flake.rotation);
        matrix.postTranslate((flake.width/2)+flake.x, (flake.height/2)+flake.y);
        paint.setAlpha(flake.alpha);
        canvas.drawBitmap(flake.bitmap, matrix,paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewWidth = getMeasuredWidth();
		this.viewHeight = getMeasuredHeight();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setNumSnows(int numSnows) {
		this.numSnows = numSnows;
	}
	
	static class Flake {	
		static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
		public float x, y;
		
		public int width, height;
		
		public float rotation;
		
		public float speedY, speedX;
		
		public float spinSpeed;
		
		public int alpha;
		
		public float fadeStart;
		
		public float lowerBound;
		
		public Bitmap bitmap;
		
		private float spawnWidth = 0.0f;
		private float spawnY = 0.0f;
		
		public static float randomUnit() {
			return (float) Math.random();
		}
		
		/**
		 * The values are pixels per second because each tick multiplies them by elapsed seconds;
		 * unitY from 0 to 1 gives 10 to 90.
		 */
		public float speedFor(float unitY) {
			final float FALLING_SPEED = 80.0f;
			return (10.0f + (FALLING_SPEED * unitY));
		}
		
		public void reset() {
			// One random value sets position, speed and drift together. Example: u = 0.75 over a
			// 500-pixel span gives x 375, speedY 70 and speedX 15, so flakes placed further right
			// rise faster and drift further left.
			float unitRandomY = randomUnit();
			this.x = (spawnWidth - width) * unitRandomY;
			this.y = spawnY;
			this.speedY = speedFor(unitRandomY);
			this.speedX = driftFor(unitRandomY);
		}
		
		public float driftFor(float unitY) {
			// Maps 0 to 1 onto -30 to 30, so values below 0.5 drift right and values above 0.5
			// drift left.
			return (60.0f * unitY) - 30.0f;
		}
	}
}
