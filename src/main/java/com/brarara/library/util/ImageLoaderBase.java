package com.brarara.library.util;

import android.widget.ImageView;

/**
 * 图片加载器：把 url 的图片显示到 ImageView 上，加载完成前显示 defRes。
 */
public abstract class ImageLoaderBase {
	public abstract void displayImage(String url, ImageView imageView, int defRes);
}
