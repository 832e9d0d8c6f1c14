package com.brarara.albumsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The android View that a tree of GalleryViews draws into and gets its touches from. Drawing and
 * touch handling hold the render lock.
 */
public class GLRoot extends View {
	private final RenderLock renderLock = new RenderLock();
	private GalleryView contentPane;

	public GLRoot(Context context) {
		super(context);
	}

	public void setContentPane(GalleryView content) {
		contentPane = content;
		content.attachToRoot(this);
		requestLayout();
	}

	public RenderLock getRenderLock() {
		return renderLock;
	}

	public void requestRender() {
		postInvalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (contentPane != null) {
			contentPane.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (contentPane != null) {
			renderLock.lock();
			try {
				contentPane.renderGrid(new GLCanvas(canvas));
			} finally {
				renderLock.unlock();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (contentPane == null) {
			return false;
		}
		renderLock.lock();
		try {
			return contentPane.handleTouch(event);
		} finally {
			renderLock.unlock();
		}
	}
}
