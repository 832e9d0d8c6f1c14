/*
 * A URL with its width, height and aspect ratio, used for ad icons and screenshots.
 */
package com.brarara.library.dy.vo;

public class InMobiIconVo {

	public float aspectRatio;
	public int height;
	public String url;
	public int width;  
	
}
