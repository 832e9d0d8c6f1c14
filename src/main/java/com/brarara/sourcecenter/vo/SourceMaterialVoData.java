/*
 * Carries one page of SourceMaterialVo items plus an untyped marker object.
 */
package com.brarara.sourcecenter.vo;

import java.util.ArrayList;

public class SourceMaterialVoData {

	public Object mark;//用来标记资源中心
	/**每一页的数据*/
	public ArrayList<SourceMaterialVo> data;
}
