/*
 * Describes a named combination of effect parameters read from one object of a configuration
 * array: its style name, its names per language and its list of single parameters. JsonParamUtil
 * builds these with the JSON constructor, hands out copies and edits the stylePara list. copy
 * writes the whole object graph through Java serialization and reads it back, so the copy shares
 * no lists or items with the source; it returns null if either step throws.
 */
package com.brarara.library.paramjson;

import com.brarara.businessPolicy.json.ReflectStringifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CombineParam implements Serializable{

	public String styleName; // 多参数组合的名字
	public ArrayList<LanItem> lanArray; // 多语言名字
	public String jsonStr;
	public ArrayList<SingleParam> stylePara; // 组合用到的具体参数

	
	public CombineParam(){
		
	}
	
	/**
	 * The raw JSON text is kept in jsonStr. A missing stylePara or lanArray key leaves that list
	 * null rather than empty. An array entry that is not an object reaches the item constructor as
	 * null.
	 */
	public CombineParam(JSONObject obj){
		jsonStr = obj.toString();
		styleName = obj.optString("styleName");
		JSONArray jsonArray = obj.optJSONArray("stylePara");
		if(jsonArray!=null){			
			stylePara = new ArrayList<SingleParam>();
			for (int i = 0; i < jsonArray.length(); i++) {
				SingleParam p = new SingleParam(jsonArray.optJSONObject(i));
				stylePara.add(p);
			}
		}
		JSONArray jsonArray2 = obj.optJSONArray("lanArray");
		if(jsonArray2!=null){
			lanArray = new ArrayList<LanItem>();
			for (int i = 0; i < jsonArray2.length(); i++) {
				LanItem p = new LanItem(jsonArray2.optJSONObject(i));
				lanArray.add(p);
			}
		}
		
	}
	
	// 通过序列化实现深度拷贝
	public CombineParam copy() {
		CombineParam copyObj = null;
		ByteArrayOutputStream bo = null;
		ObjectOutputStream oo = null;
		ByteArrayInputStream bi = null;
		ObjectInputStream oi = null;
		
		try {
			bo = new ByteArrayOutputStream();
			oo = new ObjectOutputStream(bo);
			oo.writeObject(this);
			bi = new ByteArrayInputStream(bo.toByteArray());
			oi = new ObjectInputStream(bi);
			copyObj = (CombineParam) oi.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Close failures are ignored, since by then the copy has already been made or has
			// already failed.
			try {
				if (bo != null) {
					bo.close();
				}
				if (oo != null) {
					oo.close();
				}
				if (bi != null) {
					bi.close();
				}
				if (oi != null) {
					oi.close();
				}
			} catch (Exception e) {
			}

		}

		return copyObj;
	}
	@Override
	public String toString() {
		return ReflectStringifier.stringify(this);
	}

}
