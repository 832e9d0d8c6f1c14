package com.brarara.library.plugin.vo;

/**
 * 预置广告开关：ccode 是插件的包名，status 为 1 时隐藏该插件。
 */
public class PresetAdVo {
	private String ccode;
	private int status;

	public String getCcode() {
		return ccode;
	}

	public int getStatus() {
		return status;
	}
}
