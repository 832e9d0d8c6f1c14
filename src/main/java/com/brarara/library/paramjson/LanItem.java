/*
 * Holds one localized name of a style, read from an object in a combination's lanArray. lanId is
 * compared with the id derived from the device language, and lanName is the text returned for it.
 * A missing lanId key gives 0, which is the id used for "zh".
 */
package com.brarara.library.paramjson;

import com.brarara.businessPolicy.json.ReflectStringifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

public class LanItem implements Serializable{

	public int lanId;
	public String lanName;

	public LanItem() {
	}

	public LanItem(JSONObject obj) {
		lanId = obj.optInt("lanId");
		lanName = obj.optString("lanName");
		
	}

	/**
	 * 通过序列化实现深度拷贝
	 */
	public LanItem copy() {
		// Stays null when serializing or reading back throws, so callers get null rather than a
		// partial copy. The four streams are closed afterwards, and errors while closing are
		// ignored.
		LanItem copyObj = null;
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
			copyObj = (LanItem) oi.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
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
