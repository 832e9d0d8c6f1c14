/*
 * Callback that receives a BaseResult through its back method.
 */
package com.brarara.library.util;

public interface ObserverCallBack {
	public abstract void back(BaseResult result);
}
