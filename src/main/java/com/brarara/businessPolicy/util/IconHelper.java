package com.brarara.businessPolicy.util;

/**
 * Icon loading callbacks, as kept by ICONPlayView per icon.
 */
public class IconHelper {
	public interface Callback {
	}
}
