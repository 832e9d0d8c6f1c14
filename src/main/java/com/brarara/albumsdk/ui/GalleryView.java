package com.brarara.albumsdk.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A component drawn by a GLRoot: it has bounds in its parent, a scroll offset, child components,
 * and draws itself with renderGrid.
 */
public class GalleryView {
	protected int scrollX, scrollY;
	private final Rect bounds = new Rect();
	private final ArrayList<GalleryView> components = new ArrayList<GalleryView>();
	private GalleryView parent;
	private GLRoot root;
	private final RenderLock ownLock = new RenderLock();

	void attachToRoot(GLRoot root) {
		this.root = root;
	}

	private GLRoot getGLRoot() {
		return root != null ? root : (parent != null ? parent.getGLRoot() : null);
	}

	/**
	 * Asks for the view to be drawn again.
	 */
	public void invalidate() {
		GLRoot glRoot = getGLRoot();
		if (glRoot != null) {
			glRoot.requestRender();
		}
	}

	public int getWidth() {
		return bounds.width();
	}

	public int getHeight() {
		return bounds.height();
	}

	public void layout(int left, int top, int right, int bottom) {
		boolean changed = bounds.left != left || bounds.top != top || bounds.right != right || bounds.bottom != bottom;
		bounds.set(left, top, right, bottom);
		onLayout(changed, left, top, right, bottom);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	public void addComponent(GalleryView component) {
		component.parent = this;
		components.add(component);
	}

	/**
	 * Sets out to the bounds of a descendant in this view's coordinates; false when it is not a
	 * descendant.
	 */
	public boolean getBoundsOf(GalleryView descendant, Rect out) {
		int x = 0, y = 0;
		for (GalleryView view = descendant; view != this; view = view.parent) {
			if (view.parent == null) {
				return false;
			}
			x += view.bounds.left - view.parent.scrollX;
			y += view.bounds.top - view.parent.scrollY;
		}
		out.set(x, y, x + descendant.getWidth(), y + descendant.getHeight());
		return true;
	}

	/**
	 * Draws the child components, each at its place; subclasses draw their own content too.
	 */
	protected void renderGrid(GLCanvas canvas) {
		for (GalleryView component : components) {
			canvas.save(0);
			canvas.translate(component.bounds.left - scrollX, component.bounds.top - scrollY);
			component.renderGrid(canvas);
			canvas.restore();
		}
	}

	protected boolean handleTouch(MotionEvent event) {
		return false;
	}

	public RenderLock getRenderLock() {
		GLRoot glRoot = getGLRoot();
		return glRoot != null ? glRoot.getRenderLock() : ownLock;
	}

	public void lockRendering() {
		getRenderLock().lock();
	}

	public void unlockRendering() {
		getRenderLock().unlock();
	}
}
