/*
 * Earring category: each tap applies the chosen parameter twice, the second time with a copy whose
 * fifth array entry is 1. Results are buffered in pendingAreas until two have arrived, then both
 * are added together as one batch of overlays.
 */
package com.brarara.sdk.decorate.task;

import android.graphics.Bitmap;
import android.view.View;

import com.brarara.BrararaLog;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.sdk.decorate.DecorateActivity;

import java.util.HashMap;
import java.util.Map;

public class EarringTask extends BaseTask {

	/**
	 * Holds the first of the two results until the second arrives.
	 */
	private Map<Bitmap, int[]> pendingAreas = new HashMap<Bitmap, int[]>();
	
	public EarringTask(DecorateActivity activity, String typeName) {
		super(activity, typeName);
	}

	@Override
	public void show(){
		super.show();
		
	}
	
	// collects two results, then adds them together
	@Override
	protected void onAreaResult(Bitmap bitmap, int[] areaPoint){
		// First result: the map is empty, so it is stored and nothing is drawn yet.
		if(pendingAreas.size() < 1){
			pendingAreas.put(bitmap, areaPoint);
			
		}else{	
			pendingAreas.put(bitmap, areaPoint);
			// Second result: the map now holds two entries (if the bitmaps differ), and both
			// replace any previous overlays together.
			addAreas(pendingAreas);
			pendingAreas.clear();
			BrararaLog.debug("EaringMode", "container.clear()->container.size()"+ pendingAreas.size());
		}
		
	}

	@Override
	public void onItemClick(View v){
		super.onItemClick(v);
		// Works on a copy so the tile's own tag stays unchanged for later taps.
		SingleParam param = ((SingleParam)v.getTag()).copy();
		param.pArray[4] = 1;
		applyParam(param.toString());
		
	}
	
}
