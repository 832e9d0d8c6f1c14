/*
 * Carries a list of preset ad entries in a field named data.
 */
package com.brarara.library.plugin.vo;

import java.util.ArrayList;

public class PresetAdVoData {
	public ArrayList<PresetAdVo> data;
}
