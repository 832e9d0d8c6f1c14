/*
 * Holds one resource-center item as public fields and turns it into a SourceMaterialEntry.
 */
package com.brarara.sourcecenter.vo;

import com.brarara.sourcecenter.entry.SourceMaterialEntry;

public class SourceMaterialVo {
	
	public String id;//数据id
	public String pictureUrl;//图片地址
	public String title;//图片标题
	public String describe;//描述
	public String addTime = "";//添加时间
	public String lastUpdateTime = "";//最后更新时间
	public String materialID;
	
	/**
	 * 是否删除、下载等
	 * 1 默认值
	 */
	public int opernateStatus = 1; 
	
	/**
	 * Copies every field one to one and renames id to sourceMaterialId; the string fields are
	 * shared references.
	 */
	public SourceMaterialEntry convert(){
		SourceMaterialEntry entry = 	new SourceMaterialEntry();
		entry.sourceMaterialId = id;
		entry.pictureUrl = pictureUrl;
		entry.title = title;
		entry.describe = describe;
		entry.addTime = addTime;
		entry.lastUpdateTime = lastUpdateTime;
		entry.opernateStatus = opernateStatus;
		entry.materialID = materialID;
		return entry;
	}
}
