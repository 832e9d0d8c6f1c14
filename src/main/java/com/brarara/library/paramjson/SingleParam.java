/*
 * Holds one parameter record (a name, two int arrays and four ints) filled from a JSONObject by
 * key. copy() makes a deep copy by writing the object through Java serialization and reading it
 * back, and toString hands the fields to ReflectStringifier.
 */
package com.brarara.library.paramjson;

import com.brarara.businessPolicy.json.ReflectStringifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleParam implements Serializable {
	
	public SingleParam() {
		super();
	}
	/**
	 * Each field is read with opt lookups, so a missing or mistyped key gives an empty string or
	 * 0. A missing pArray or kArray leaves that array null, and a non-numeric element becomes 0.
	 */
	public SingleParam(JSONObject val) {
		super();
		pName = val.optString("pName");
		JSONArray pArr = val.optJSONArray("pArray");
		if (null != pArr) {
			pArray = new int[pArr.length()];
			for (int i = 0; i < pArr.length(); ++i)
				pArray[i] = pArr.optInt(i);
		}
		
		pNum = val.optInt("pNum");
		pType = val.optInt("pType");
		
		JSONArray kArr = val.optJSONArray("kArray");
		if (null != kArr) {
			kArray = new int[kArr.length()];
			for (int i = 0; i < kArr.length(); ++i)
				kArray[i] = kArr.optInt(i);
		}
		
		pKind = val.optInt("pKind");
		pIndex = val.optInt("pIndex");
	}
	public String pName;
	public int[] pArray;
	public int pNum;
	public int pType;
	public int[] kArray;
	public int pKind;
	public int pIndex;
	
	/**
	 * The serialize-then-deserialize round trip yields new arrays as well as a new object, so
	 * editing the copy's pArray leaves this one untouched. Any failure prints the trace and
	 * returns null.
	 */
	public SingleParam copy() {
		ObjectOutputStream objOut = null;
		ObjectInputStream objIn = null;
		ByteArrayInputStream byteIn = null;
		ByteArrayOutputStream byteOut = null;
	    try {
	    	byteOut = new ByteArrayOutputStream();
	    	objOut = new ObjectOutputStream(byteOut);
	    	objOut.writeObject(this);
	    	byteIn = new ByteArrayInputStream(byteOut.toByteArray());
	    	objIn = new ObjectInputStream(byteIn);
	    	return (SingleParam) objIn.readObject();
	    } catch (Exception e) {
	    	e.printStackTrace();
	        return null;
	    } finally {
	    	try {
	    		byteOut.close();
	    		objOut.close();
	    		byteIn.close();
	    		objIn.close();
	    	} catch (Exception e) {
	    	}
	    }
	}

	@Override
	public String toString() {
		return ReflectStringifier.stringify(this);
	}
}
