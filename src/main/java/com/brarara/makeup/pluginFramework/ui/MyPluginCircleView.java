package com.brarara.makeup.pluginFramework.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The icon of a home tile. It shows the normal bitmap, or the press bitmap while pressed; a
 * custom view draws the bitmap cut to a circle filling the view.
 */
public class MyPluginCircleView extends ImageView {

	private boolean isCustom;
	private Bitmap normalBitmap;
	private Bitmap pressBitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();

	public MyPluginCircleView(Context context) {
		super(context);
	}

	public MyPluginCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsCustom(boolean isCustom) {
		this.isCustom = isCustom;
		invalidate();
	}

	public void setNormalBitmap(Bitmap bitmap) {
		normalBitmap = bitmap;
		setImageBitmap(bitmap);
	}

	public void setPressBitmap(Bitmap bitmap) {
		pressBitmap = bitmap;
	}

	public Bitmap getNormalBitmap() {
		return normalBitmap;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (!isCustom && normalBitmap != null && pressBitmap != null) {
			setImageBitmap(isPressed() ? pressBitmap : normalBitmap);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = isPressed() && pressBitmap != null ? pressBitmap : normalBitmap;
		if (!isCustom || bitmap == null || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		matrix.setScale(size / bitmap.getWidth(), size / bitmap.getHeight());
		matrix.postTranslate((getWidth() - size) / 2, (getHeight() - size) / 2);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2, paint);
	}
}
