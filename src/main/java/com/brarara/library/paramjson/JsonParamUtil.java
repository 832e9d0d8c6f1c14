/*
 * Static helpers for effect parameters from a configuration JSON. parseJsonToObj splits its config
 * array into lists of combinations and of single parameters. Lookups by name return copies made by
 * copy(), while lookups by type return the stored objects themselves. addOrReplaceParams and
 * removeParams edit a combination's stylePara list. They keep at most one entry per type if the
 * list held no duplicates before. Localized style names are found by mapping the default locale's
 * language to a lanId and picking the LanItem with that id.
 */
package com.brarara.library.paramjson;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamUtil {

	/**
	 * JSON keys of the parameter objects. parseJsonToObj tells a combination from a single
	 * parameter by whether an entry has STYLE_NAME or PARA_NAME.
	 */
	public static final String STYLE_NAME = "styleName";
	public static final String STYLE_PARA = "stylePara";
	public static final String PARA_NAME = "pName";
	public static final String PARA_TYPE = "pType";
	public static final String PARA_ARRAY = "pArray";

	/**
	 * Effect type codes compared with SingleParam.pType. getPercentByType treats
	 * FEATURE_FOUNDATION differently from every other code.
	 */
	public static final int FEATURE_FOUNDATION = 0; // 粉底类型
	public static final int FEATURE_SKIN = 1;// 美白，肤色
	public static final int FEATURE_BLACK_EYE = 2;
	public static final int FEATURE_IRIS = 3;// 虹膜
	public static final int FEATURE_NOSE = 4;
	public static final int FEATURE_BRIGHT_EYE = 5;
	public static final int FEATURE_BROW = 6;// 眉毛
	public static final int FEATURE_SHADOW = 7;
	public static final int FEATURE_UPLINE = 8; // 上眼线
	public static final int FEATURE_DOWNLINE = 9; // 下眼线
	public static final int FEATURE_UPLASH = 10; // 上睫毛
	public static final int FEATURE_DOWNLASH = 11; // 下睫毛
	public static final int FEATURE_BLUSH = 12; // 腮红
	public static final int FEATURE_LIPS = 13; // 口红
	public static final int FEATURE_SPOT = 14; // 祛斑
	public static final int FEATURE_EYE = 15; // 美目
	public static final int FEATURE_CHIN = 16; // 缩下巴
	public static final int FEATURE_WHITETEETH = 17; // 牙齿
	public static final int FEATURE_THIN = 18; // 瘦整张脸
	public static final int FEATURE_ManualThinface = 19;
	public static final int FEATURE_BIGGER_CHEST = 20;
	public static final int FEATURE_UserDefined = 21;
	public static final int FEATURE_ModelType_necklace = 22; // 项链
	public static final int FEATURE_ModelType_earring = 23; // 耳环
	public static final int FEATURE_ModelType_beard = 24; // 胡子
	public static final int FEATURE_ModelType_hairstyle = 25; // 头发
	public static final int FEATURE_ModelType_hairdecoration = 26; // 头饰
	public static final int FEATURE_ModelType_hat = 27; // 帽子
	public static final int FEATURE_ModelType_glass = 28; // 眼镜
	public static final int FEATURE_ModelType_normal = 29; // 普通饰品

	/**
	 * 更新指定类型的参数值
	 * 
	 * @param p
	 * @param newp
	 */
	public static void addOrReplaceParams(CombineParam p, SingleParam newp) {
		// A null replacement is ignored. Otherwise the first entry with the same pType is removed
		// and newp is appended, so a replaced type moves to the end: types [1, 13, 6] with a new
		// 13 become [1, 6, 13].
		if (newp == null) {
			return;
		}
		if (p.stylePara.size() == 0) {
			p.stylePara.add(newp);
		} else {
			SingleParam oldParam = null;
			for (int i = 0; i < p.stylePara.size(); i++) {
				SingleParam _p = p.stylePara.get(i);
				if (_p.pType == newp.pType) {
					oldParam = _p;
					break;
				}
			}
			if (oldParam != null) {
				p.stylePara.remove(oldParam);
			}
			p.stylePara.add(newp);
		}
	}

	/**
	 * 在列表中查找tag的文件名与指定类型参数名相同的View
	 * 
	 * @param list
	 *            tag为文件路径的View列表
	 * @param pType
	 *            传入的查找类型
	 * @return 返回List<view>中指定的返回对象，如果没有则返回null
	 */
	public static View doCompare(List<View> list, int pType, CombineParam mCp) {
		// Returns the first view whose tag names the combination's parameter of this type, or null
		// when there is no such parameter or no view matches.
		String selectItem = getSingleParamsName(pType, mCp);
		if (selectItem == null) {
			return null;
		}
		View v = null;
		for (View view : list) {
			// Only the part after the last File.separator is compared, ignoring case. A tag
			// without a separator is compared whole, because lastIndexOf gives -1 and the
			// substring starts at 0.
			String path = (String) view.getTag();
			path = path.substring(path.lastIndexOf(File.separator) + 1);

			if (selectItem.equalsIgnoreCase(path)) {
				v = view;
				break;
			}
		}
		return v;
	}

	private static String adapterLanguage(ArrayList<LanItem> lanArray) {

		// Stays empty when lanArray is null, when no item has the locale's lanId, or when a
		// Throwable is caught during the lookup.
		String styleName = "";
		try {
			int lanId = getLanIdByLanguage();
			LanItem lanItem = getLanItemByLanId(lanArray, lanId);
			if (lanItem != null) {
				styleName = lanItem.lanName;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return styleName;
	}

	private static String localLanguage() {
		return Locale.getDefault().getLanguage();
	}

	// 未匹配的语言按英文处理
	private static int getLanIdByLanguage() {
		// Starts at 1, so a language missing from the chain below gets the same id as English:
		// "ko" yields 1. A name is found only when the configuration's lanArray uses these same
		// ids.
		int lanId = 1;
		String localLanguage = localLanguage();
		if (localLanguage.equalsIgnoreCase("zh")) {
			lanId = 0;
		} else if (localLanguage.equalsIgnoreCase("en")) {
			lanId = 1;
		} else if (localLanguage.equalsIgnoreCase("es")) {
			lanId = 2;
		} else if (localLanguage.equalsIgnoreCase("am")) {
			lanId = 3;
		} else if (localLanguage.equalsIgnoreCase("ar")) {
			lanId = 4;
		} else if (localLanguage.equalsIgnoreCase("de")) {
			lanId = 5;
		} else if (localLanguage.equalsIgnoreCase("fa")) {
			lanId = 6;
		} else if (localLanguage.equalsIgnoreCase("fr")) {
			lanId = 7;
		} else if (localLanguage.equalsIgnoreCase("hi")) {
			lanId = 8;
		} else if (localLanguage.equalsIgnoreCase("in")) {
			lanId = 9;
		} else if (localLanguage.equalsIgnoreCase("it")) {
			lanId = 10;
		} else if (localLanguage.equalsIgnoreCase("ja")) {
			lanId = 11;
		} else if (localLanguage.equalsIgnoreCase("km")) {
			lanId = 12;
		} else if (localLanguage.equalsIgnoreCase("nl")) {
			lanId = 13;
		} else if (localLanguage.equalsIgnoreCase("om")) {
			lanId = 14;
		} else if (localLanguage.equalsIgnoreCase("pt")) {
			lanId = 15;
		} else if (localLanguage.equalsIgnoreCase("ru")) {
			lanId = 16;
		} else if (localLanguage.equalsIgnoreCase("sw")) {
			lanId = 17;
		} else if (localLanguage.equalsIgnoreCase("th")) {
			lanId = 18;
		} else if (localLanguage.equalsIgnoreCase("ti")) {
			lanId = 19;
		} else if (localLanguage.equalsIgnoreCase("vi")) {
			lanId = 20;
		}
		return lanId;
	}

	/**
	 * Returns the first item with the given id, or null when lanArray is null or no item matches.
	 */
	private static LanItem getLanItemByLanId(ArrayList<LanItem> lanArray,
			int lanId) {
		if (lanArray != null) {
			for (LanItem lanItem : lanArray) {
				if (lanItem.lanId == lanId) {
					return lanItem;
				}
			}
		}
		return null;
	}

	/**
	 * 把json数据解析系系统JavaBean对象
	 * 
	 * @param combineParams
	 * @param singleParams
	 * @param jsonData
	 */
	public static void parseJsonToObj(List<CombineParam> combineParams,
			List<SingleParam> singleParams, JSONObject jsonData) {
		try {
			// A missing or non-array config key, or an entry that is not an object, throws
			// JSONException, which is printed. Entries added before the failure stay in the lists.
			JSONArray arr = jsonData.getJSONArray("config");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.getJSONObject(i);
				// An entry with styleName counts as a combination even if it also has pName.
				// Entries with neither key are skipped.
				if (item.has(JsonParamUtil.STYLE_NAME)) { // 组合
					combineParams.add(new CombineParam(item));
				} else if (item.has(JsonParamUtil.PARA_NAME)) { // 单个
					singleParams.add(new SingleParam(item));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static SingleParam getNullSingleParam() {
		return new SingleParam();
	}

	public static CombineParam getNullCombineParam() {
		// Unlike the no-argument constructor, this gives an empty, non-null stylePara list.
		// addOrReplaceParams and removeParams read that list without a null check.
		CombineParam newParam = new CombineParam();
		newParam.stylePara = new ArrayList<SingleParam>();
		return newParam;
	}

	public static CombineParam getStyleParams(String styleName,
			List<CombineParam> combineParams) {
		// 查找特定特效的参数
		for (CombineParam param : combineParams) {
			// Names match ignoring case, and the first match wins. The caller gets a copy, so its
			// edits do not reach the shared list. The result is null when no name matches.
			if (param.styleName.equalsIgnoreCase(styleName)) {
				return param.copy();
			}
		}
		return null;
	}

	public static SingleParam getSingleParams(String styleName,
			List<SingleParam> singleParams) {
		// 查找特定特效的参数
		for (SingleParam param : singleParams) {
			// Works like getStyleParams, but matches pName and copies a SingleParam.
			if (param.pName.equalsIgnoreCase(styleName)) {
				return param.copy();
			}
		}
		return null;
	}

	public static int getPercentByType(int curType, CombineParam mCp) {
		int result = 0;
		// A null combination or a negative type gives 0. A combination without a parameter of that
		// type also gives 0.
		if (mCp == null || curType < 0) {
			return result;
		}
		SingleParam mCurParam = getSingleParamsByType(curType, mCp);
		if (mCurParam != null) {
			result = getPercentByType(curType, mCurParam);
		}
		return result;
	}

	/**
	 * 根据不同的效果类型 返回每个特效的结果
	 * 
	 * @param curType
	 *            当前效果的类型如 JsonParamUtil.FEATURE_FOUNDATION
	 * @param param
	 *            效果所对应的json数据结构
	 */
	public static int getPercentByType(int curType, SingleParam param) {
		int result = 0;
		int maxIcon = 0;
		// The last value of pArray is used, except for FEATURE_FOUNDATION, which takes the first:
		// pArray {10, 40, 70} gives 70 for FEATURE_LIPS and 10 for FEATURE_FOUNDATION.
		maxIcon = param.pArray.length - 1;

		switch (curType) {
		case JsonParamUtil.FEATURE_FOUNDATION:
			maxIcon = 0;
			break;
		}
		result = param.pArray[maxIcon];
		return result;
	}

	/**
	 * 根据效果类型查找对应的JSON数据结构
	 * 
	 * @param pType
	 * @param mCp
	 */
	public static SingleParam getSingleParamsByType(int pType, CombineParam mCp) {
		SingleParam sp = null;
		// Returns the stored object, not a copy, so changes to it change the combination. Null
		// entries in the list are skipped.
		if (mCp.stylePara == null || mCp.stylePara.size() == 0) {
			return sp;
		}

		for (SingleParam p : mCp.stylePara) {

			if (p == null) {
				continue;
			}
			if (p.pType == pType) {
				sp = p;
				break;
			}
		}

		return sp;
	}

	/**
	 * 在列表中按效果类型查找参数
	 * 
	 * @param pType
	 *            效果类型 如 JsonParamUtil.FEATURE_FOUNDATION
	 * @param singleParams
	 */
	public static SingleParam getSingleParamsByTypeFromList(int pType,
			List<SingleParam> singleParams) {
		SingleParam sp = null;

		// Returns the first entry with that type, or null. Unlike the lookups by name, it makes no
		// copy.
		for (SingleParam p : singleParams) {
			if (p.pType == pType) {
				sp = p;
				break;
			}
		}

		return sp;
	}

	public static String getThemeNameNew(String themeName,
			boolean isLastOneAirBrush, List<CombineParam> combineParams) {
		for (CombineParam p : combineParams) {
			// The theme name is matched with a "Style" prefix, ignoring case: theme "3" matches
			// styleName "style3". The first match gives its localized name, which may be empty.
			// When no combination matches, the result is empty.
			if (p.styleName.equalsIgnoreCase("Style" + themeName)) {
				// 多语言
				return adapterLanguage(p.lanArray);
			}
		}
		return "";
	}

	public static String getSingleParamsName(int pType, CombineParam cp) {
		String selectItem = null;
		if (cp != null) {
			// Gives the pName of the first parameter of that type, or null when cp is null or has
			// none. doCompare treats null as nothing to select.
			for (SingleParam sp : cp.stylePara) {
				if (sp.pType == pType) {
					selectItem = sp.pName;
					break;
				}
			}
		}
		return selectItem;
	}

	public static void removeParams(CombineParam curParams, int pType) {
		if (curParams == null || curParams.stylePara.size() == 0) {
			return;
		}

		// Only the first entry of that type is removed. A null combination or an empty list is
		// left as it is.
		for (int i = 0; i < curParams.stylePara.size(); i++) {
			SingleParam sp = curParams.stylePara.get(i);
			if (sp.pType == pType) {
				curParams.stylePara.remove(i);
				break;
			}
		}
	}

}
