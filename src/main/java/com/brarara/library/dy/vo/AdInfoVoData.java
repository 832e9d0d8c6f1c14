/*
 * Holds a list of AdInfoVo entries under a single data field.
 */
package com.brarara.library.dy.vo;

import java.util.ArrayList;

public class AdInfoVoData {

	public ArrayList<AdInfoVo> data;

}
