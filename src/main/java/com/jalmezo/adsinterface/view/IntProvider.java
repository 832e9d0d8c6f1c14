/*
 * Supplies an int count through its single getCount method.
 */
package com.jalmezo.adsinterface.view;

public interface IntProvider {
	int getCount();
}
