/*
 * Base controller for one decoration category, named by typeName. It builds a hidden tile strip in
 * the activity's type area and fills it from image files stored for the category, keeping only
 * files that match a SingleParam in the activity's config. A tap on a tile sends that parameter's
 * JSON to a DecorateBitmapTask over activity.bitmap. The result returns through resultCallback
 * into onAreaResult, which turns area coordinates into positioned DecorationView overlays on
 * activity.decorationParent and replaces any this category placed before. decorations and
 * selectedItem are shared state that deletion, reloading and clicks keep in step.
 */
package com.brarara.sdk.decorate.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarara.BrararaLog;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.library.util.AnimationFactory;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.TaskRunner;
import com.brarara.sdk.decorate.DecorateActivity;
import com.brarara.sdk.decorate.DecorateResources;
import com.brarara.sdk.decorate.task2.DecorateBitmapTask;
import com.brarara.sdk.decorate.ui.DecorationView;
import com.brarara.sourcecenter.SourceCenterDetailActivity;
import com.brarara.sourcecenter.vo.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTask implements View.OnClickListener {

	protected DecorateActivity activity;
	protected LayoutInflater inflater;
	/**
	 * Tile currently marked selected in childLayout; null when nothing is selected.
	 */
	protected View selectedItem;
	/**
	 * Overlays this category has placed on activity.decorationParent; each new result replaces the
	 * whole list.
	 */
	protected List<DecorationView> decorations;
	
	protected View typeView;
	protected HorizontalScrollView typeScroll;
	protected LinearLayout childLayout;
	/**
	 * Counts up with each type-button press and is reduced modulo typeKinds.size() when used, so
	 * it cycles through the kinds.
	 */
	protected int typeIndex;
	/**
	 * Distinct pKind values of params whose name contains typeName, in first-seen order.
	 */
	protected List<Integer> typeKinds;
	
	private View typeButton;
	private RelativeLayout itemTypeLayout;
	
	protected String typeName;
	
	private DecorateBitmapTask.ResultCallback resultCallback = new DecorateBitmapTask.ResultCallback() {

		@Override
		public void onResult(Bitmap bitmap, int[] areaPoint) {
			// Reads areaPoint[0] to [3], so the result must carry at least four entries.
			BrararaLog.debug("Model", "areapoint " + areaPoint[0] + " " + areaPoint[1]
					+ " " + areaPoint[2] + " " + areaPoint[3]);
			// hideLoading runs only after onAreaResult returns; an exception there leaves the
			// loading indicator up.
			BaseTask.this.onAreaResult(bitmap, areaPoint);
			activity.hideLoading();
		}
	};
	
	private DecorationView.OnDecorateListener decorateListener = new DecorationView.OnDecorateListener() {

		@Override
		public void onDecorationTouched(View v) {
		}

		@Override
		public void onDecorationDeleted(DecorationView v) {
			// Detaches the view and releases it before it is dropped from the list.
			removeDecoration(v);
			decorations.remove(v);
			// Once the last overlay is gone the tile is deselected and selectedItem cleared,
			// because onClick ignores taps on a tile that is still selected, so the same item
			// could not be applied again.
			if(decorations.size() == 0){
				setItemSelected(false);
				selectedItem = null;
			}
		}

	};
	
	public BaseTask(DecorateActivity activity, String typeName){
		this.activity = activity;
		this.typeName = typeName;
		// Views are built in the constructor, so the activity's type layout must already be
		// inflated.
		initViews();
	}
	
	protected void initViews(){
		inflater = LayoutInflater.from(activity);
		itemTypeLayout = activity.findViewById(DecorateResources.IdRes.de_type_item_layout);
		// The strip is inflated without a parent and attached to itemTypeLayout below with
		// match-parent width.
		typeView =  (LinearLayout)LayoutInflater.from(activity).inflate(DecorateResources.LayoutRes.de_type_layout,  null, false);
		childLayout = new LinearLayout(activity);
		typeScroll = typeView.findViewById(DecorateResources.IdRes.de_type_scrollview);
		childLayout = typeView.findViewById(DecorateResources.IdRes.type_child_layout);
		typeButton = typeView.findViewById(DecorateResources.IdRes.de_type_btn);
		typeButton.setOnClickListener(this);
		// The dot shows by default (missing key reads as true) until the first type-button press
		// stores false for this typeName.
		if(activity.getSharedPreferences("de_item_type_dot", Context.MODE_PRIVATE).getBoolean(typeName, true)){
			typeButton.findViewById(DecorateResources.IdRes.de_item_type_dot).setVisibility(View.VISIBLE);
		}
		itemTypeLayout.addView(typeView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The strip stays hidden until show() is called.
		typeView.setVisibility(View.GONE);
		decorations = new ArrayList<DecorationView>();
	}
	
	protected void onItemClick(View v){
		// Each tile's tag must be a SingleParam; its toString() is the JSON passed to the bitmap
		// job.
		applyParam(((SingleParam)v.getTag()).toString());
	}
	
	protected void onAreaResult(Bitmap dstBmp, int[] areaPoint){
		// A null or recycled bitmap or missing coordinates are ignored, so existing overlays stay.
		if(areaPoint!=null && dstBmp!=null && !dstBmp.isRecycled()){
			Map<Bitmap, int[]> container = new HashMap<Bitmap, int[]>();
			container.put(dstBmp, areaPoint);
			// A single result is wrapped in a one-entry map so subclasses can batch several
			// results through the same addAreas path.
			addAreas(container);
						
		}
	}
	
	protected void setItemSelected(boolean selected){
		// Does nothing when no tile is selected.
		if(selectedItem != null){
			if(selected){
				selectedItem.findViewById(DecorateResources.IdRes.de_item_selected).setVisibility(View.VISIBLE);
			}else{
				selectedItem.findViewById(DecorateResources.IdRes.de_item_selected).setVisibility(View.GONE);
			}
			selectedItem.setSelected(selected);
		}
	}
	
	public void applyParam(String jsonString){
		// Null or empty input returns before the loading indicator is shown.
		if(TextUtils.isEmpty(jsonString)){
			return;
		}
		BrararaLog.debug("Model", "jsonString " + jsonString);
		activity.showLoading();
		DecorateBitmapTask task = new DecorateBitmapTask(activity, jsonString, resultCallback);
		// Runs the job with activity.bitmap as its only input; resultCallback receives the output.
		TaskRunner.execute(task, new Bitmap[]{activity.bitmap});

	}
	
	/**
	 * Compares by reference, so a rebuilt tile with the same tag does not count.
	 */
	protected boolean containsChild(LinearLayout parent, View child){
		boolean contains = false;
		for(int i=0;i<parent.getChildCount();i++){
			if(parent.getChildAt(i) == child){
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	/**
	 * Finds a tile whose tag equals child's SingleParam tag; returns -1 for an empty layout or no
	 * match.
	 */
	protected int indexOfItem(LinearLayout parent, View child){
		if(parent.getChildCount() == 0){
			return -1;
		}else{
			SingleParam childItem = (SingleParam)child.getTag();
			// The last child is never checked; loadItems always appends the "more" tile last.
			for(int i=0;i<parent.getChildCount()-1;i++){
				// ad tiles carry the tag "ad"
				if(childItem.equals(parent.getChildAt(i).getTag())){
					return i;
				}
			}
			return -1;
		}
	}
	
	protected void addDecorations(String type, DecorationView[] decorationView, AbsoluteLayout.LayoutParams[] layoutParams){
		// Clears the current overlays first, so each call replaces rather than adds.
		releaseDecorations(decorations);
		try {
			for(int i=0;i<decorationView.length;i++){
				// A null layout-params entry falls back to the parent's default params.
				if(layoutParams[i] != null){
					activity.decorationParent.addView(decorationView[i], layoutParams[i]);				
				}else{
					activity.decorationParent.addView(decorationView[i]);				
				}
				decorationView[i].setEditState(true);
				decorationView[i].setOnDecorateListener(decorateListener);
				decorations.add(decorationView[i]);
			}
		} catch (Throwable e) {
			// An exception stops the loop; overlays added before it stay on screen and in the
			// list.
			Log.e(typeName, "addToDecorationList", e);
		}
	}
	
	protected void releaseDecorations(List<DecorationView> decorations){
		if(decorations == null || decorations.size() == 0){
			return;
		}
		for(View v : decorations){
			removeDecoration(v);
		}
		// Clears the caller's list, which is usually the decorations field itself.
		decorations.clear();
	}
	
	protected void addAreas(Map<Bitmap, int[]> areas) {

		DecorationView[] dcViews = new DecorationView[areas.size()];
		AbsoluteLayout.LayoutParams[] layoutParams = new AbsoluteLayout.LayoutParams[areas.size()];
		int j = 0;
		for (Map.Entry<Bitmap, int[]> entry : areas.entrySet()) {
			// Area coordinates are relative to decorateView, so its left and top are added to
			// place the overlay in the parent; only entries 0 and 1 are used here.
			int x = activity.decorateView.getLeft() + entry.getValue()[0];
			int y = activity.decorateView.getTop() + entry.getValue()[1];
			// Example: decorateView at (20,100), area (30,40), bitmap 50x60 gives rect
			// (50,140)-(100,200), centre (75,170), and params 50x60 at (50,140).
			Rect rect = new Rect(x, y, x + entry.getKey().getWidth(), y + entry.getKey().getHeight());
			BrararaLog.debug("Model", "rect " + rect.toString());
			DecorationView dcView = new DecorationView(activity);
			dcView.setBitmap(entry.getKey(), new Point(rect.centerX(), rect.centerY()), 0.f, 1.f);
			AbsoluteLayout.LayoutParams p = new AbsoluteLayout.LayoutParams(entry.getKey().getWidth(),
					entry.getKey().getHeight(), rect.left, rect.top);
			dcViews[j] = dcView;
			layoutParams[j] = p;
			j++;
		}
		// Map iteration order is not defined, so overlays from a batch may be added in any order.
		addDecorations(typeName, dcViews, layoutParams);
	}
	
	protected void addMoreItem(LinearLayout addLayout, int id, int imageId, int colorId, LinearLayout.LayoutParams layoutParams, View.OnClickListener listener) {
		
		View item = inflater.inflate(DecorateResources.LayoutRes.de_more_item, null);
		((TextView) item.findViewById(DecorateResources.IdRes.de_text_more)).setBackgroundResource(colorId);
		((ImageView) item.findViewById(DecorateResources.IdRes.de_text_image)).setImageResource(imageId);
		// The id set here is what onClick tests to open the source centre.
		item.setId(id);
		item.setOnClickListener(listener);
		addLayout.addView(item, layoutParams);
	}
	
	/**
	 * 按类型刷新
	 * @param kind 类型
	 */
	public void loadItems(int kind){
		// Tiles are rebuilt from scratch on every load; selectedItem may still point to a tile
		// removed here.
		childLayout.removeAllViews(); 
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, 0, 0, AppUtils.dip2px(activity, 5));
		// Images live in <decorate path>/res/<typeName>/.
		File dir = new File(PathUtil.getDecoratePath(activity) + File.separator + "res"+File.separator+typeName+File.separator);
		// listFiles returns null when the folder is missing; the strip then stays empty with no
		// ads and no "more" tile.
		File[] children = dir.listFiles();
		if(children!=null){
			// newest files first
			Arrays.sort(children, new Comparator(){
	
				   // Compares p2 against p1 so files with later lastModified come first.
				   public int compare(Object o1, Object o2) {
	
					   File p1 =(File)o1;
					   File p2 =(File)o2;
					   if(p2.lastModified()>p1.lastModified()){
						   return 1;  
					   }else if(p2.lastModified()<p1.lastModified()){
						   return -1;  
					   }else{
						   return  0; 
					   }
				   }

				   @Override
				   public boolean equals(Object obj) {
					   return false;
				   }
			      
			   });
			int colorId = DecorateResources.DrawableRes.de_child_bg;
			
			for(int i=0;i<children.length;i++)
			{
				String decorateFileName = children[i].getName();
				// Strips the last extension: "heart.png" becomes "heart"; a name without a dot is
				// kept whole.
				if(decorateFileName.lastIndexOf(".") >= 0) decorateFileName = decorateFileName.substring(0, decorateFileName.lastIndexOf("."));
                // With typeName "hair" this gives "hairheart", which must equal a SingleParam's
                // pName exactly.
                String key =typeName+decorateFileName;
                
				SingleParam param = findParam(typeName + decorateFileName, kind);
				// Files with no param of the requested kind get no tile.
				if (param == null) {
					continue;
				}
				View item = inflater.inflate(DecorateResources.LayoutRes.de_decoration_list_item, null);
				((ImageView)item.findViewById(DecorateResources.IdRes.de_item_bg)).setBackgroundResource(colorId);
				((ImageView)item.findViewById(DecorateResources.IdRes.de_decoration_item)).setImageBitmap(BitmapFactory.decodeFile(children[i].toString()));
				item.setOnClickListener(this);
				item.setTag(param);
				// Flagged files get a "new" badge and are inserted at the front, so they precede
				// the rest in reverse order: flagged A (newer) then B ends as B, A.
				if(activity.getSharedPreferences("SOURCE_CENTER_LOAD_SP", Context.MODE_PRIVATE).getBoolean(key, false)){
					item.findViewById(DecorateResources.IdRes.de_item_new).setVisibility(View.VISIBLE);
					childLayout.addView(item, 0, itemParams);
				}else{
					childLayout.addView(item, itemParams);
				}
				// Files flagged in this store still get a tile, but it is hidden.
				if(activity.getSharedPreferences("source_center_detail_sp", Context.MODE_PRIVATE).getBoolean(key, false))
					item.setVisibility(View.GONE);
			}
			// Ads go in before the "more" tile so that tile stays last.
			displayAds();
			addMoreItem(childLayout, DecorateResources.IdRes.de_more_id, DecorateResources.DrawableRes.de_more_source_selector, colorId, itemParams, this);
			// After a rebuild the old selected tile is gone; the new tile with an equal tag takes
			// over the selection.
			if(selectedItem != null && !containsChild(childLayout, selectedItem)){
				int index = indexOfItem(childLayout, selectedItem);
				if(index >= 0 && index < childLayout.getChildCount()){
					selectedItem = childLayout.getChildAt(index);
					setItemSelected(true);
				}
			}
		}
		
	}
	
	public void displayAds(){
		
		if(childLayout != null){
			// Inserts this category's ad view into the strip, then asks the activity to show the
			// ad for typeName.
			activity.addAdView(childLayout, typeName);
		}
		activity.displayAd(typeName);
	}
	
	protected void gotoSourceCenter(){
		Intent i = new Intent(activity, SourceCenterDetailActivity.class);
		i.putExtra("key", typeName);
		// The result comes back to the activity's onActivityResult with request code 10001.
		activity.startActivityForResult(i, 10001);
	}
	
	/**
	 * Detaches from decorationParent and releases the view but leaves the decorations list alone;
	 * callers remove it from the list.
	 */
	public void removeDecoration(View v){	
		BrararaLog.debug("Model", "removeDecoration");
		activity.decorationParent.removeView(v);			
		if(v instanceof DecorationView){
			((DecorationView)v).release();
		}
	}
	
	public void releaseView(View view){
		if(view instanceof DecorationView){
			((DecorationView)view).release();
		}
	}
	
	public void clearDecorations(){
		// Walking from the end keeps indices valid while removing; overlays are released but not
		// detached from decorationParent.
		for(int i = decorations.size() -1; i >= 0; i--){
			releaseView(decorations.remove(i));
		}		
	}
	
	/**
	 * Order matters: refresh rebuilds the tiles first, then existing overlays become editable and
	 * the remembered tile is re-marked.
	 */
	public void show(){
		typeView.setVisibility(View.VISIBLE);
		refresh();
		setDecorationEditState(true);
		setItemSelected(true);
		displayAds();
	}
	
	/**
	 * Overlays stay visible; only their editing is turned off and the strip hidden.
	 */
	public void hide(){
		setDecorationEditState(false);
		typeView.setVisibility(View.GONE);
	}
	
	/**
	 * Returns the first param whose pName equals pName exactly and whose pKind equals pKind, or
	 * null.
	 */
	public SingleParam findParam(String pName, int pKind){	
		List<SingleParam> singleParams = activity.getDecorateConfig().singleParams;
		if (singleParams == null) {
			return null;
		}
		for (SingleParam param : singleParams) {
			if (param.pName.equals(pName) && param.pKind==pKind) {
				return param;
			}
		}
		return null;
	}
	
	public void setDecorationVisibility(int visibility){
		if(decorations != null && decorations.size() > 0){
			for(DecorationView dv : decorations){
				dv.setVisibility(visibility);
			}
		}
	}
	
	public void setDecorationEditState(boolean editable){
		if(decorations != null && decorations.size() > 0){
			for(DecorationView dv : decorations){
				dv.setEditState(editable);
			}
		}
	}
	
	public void refresh(){
		try {
			collectTypes();			
			// With no kinds it loads kind 0; otherwise, with kinds [1,3,5] and typeIndex 4, it
			// loads kinds[1] = 3.
			loadItems(typeKinds.size() == 0 ? 0 : typeKinds.get((typeIndex) % typeKinds.size()));
		} catch (Throwable e) {
			// Any failure while collecting kinds or building tiles is logged and leaves the strip
			// as it was.
			Log.e(typeName, "refreshChildView", e);
		}				
	}
	
	/**
	 * typeKinds is never cleared, so kinds found on earlier calls stay.
	 */
	protected void collectTypes() {
		if(typeKinds == null){
			typeKinds = new ArrayList<Integer>();
		}
		for(SingleParam param : activity.getDecorateConfig().singleParams){
			// contains, not equals: any pName that includes typeName counts toward this category's
			// kinds.
			if(param.pName.contains(typeName)){
				boolean exist = false;
				for(int kind : typeKinds){
					if(kind == param.pKind){
						exist = true;
						break;
					}
				}
				if(!exist){
					typeKinds.add(param.pKind);
				}
			}			
		}
		
		// The type button appears only when there are at least two kinds to cycle through.
		if(typeKinds.size() > 1){
			typeButton.setVisibility(View.VISIBLE);
		}else{
			typeButton.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onClick(View v){
		// Taps within 500 ms of the previous one are dropped.
		if(AppUtils.isFastClick(500)){
			return;
		}
		if(v.getId() == DecorateResources.IdRes.de_type_btn){
			View icon = typeButton.findViewById(DecorateResources.IdRes.de_type_icon);
			icon.startAnimation(AnimationFactory.createRotateAnimation(0.f, 360.f, Animation.ABSOLUTE, icon.getWidth()/2.f, Animation.ABSOLUTE, icon.getHeight()/2.f,
					300, false, false, null));
			// Pre-increments, so with kinds [1,3,5] and typeIndex 2 the index becomes 3 and 3 % 3
			// = 0 loads kind 1.
			loadItems(typeKinds.get((++typeIndex) % typeKinds.size()));
			if(activity.getSharedPreferences("de_item_type_dot", Context.MODE_PRIVATE).getBoolean(typeName, true)){
				typeButton.findViewById(DecorateResources.IdRes.de_item_type_dot).setVisibility(View.GONE);
				activity.getSharedPreferences("de_item_type_dot", Context.MODE_PRIVATE).edit().putBoolean(typeName, false).commit();
			}
		}else if(v.getId() == DecorateResources.IdRes.de_more_id){
			// Opens the source-centre screen for this category.
			gotoSourceCenter();
		}else if(v instanceof RelativeLayout){
			// Tiles are RelativeLayouts; tapping the already selected tile does nothing.
			if(v.isSelected()){
				return;
			}
			if(selectedItem != null){
				selectedItem.findViewById(DecorateResources.IdRes.de_item_selected).setVisibility(View.GONE);
				selectedItem.setSelected(false);
			}
			selectedItem = v;
			selectedItem.findViewById(DecorateResources.IdRes.de_item_selected).setVisibility(View.VISIBLE);
			selectedItem.setSelected(true);
			try{
				// pName equals the typeName-plus-file-name key loadItems used, so the same "new"
				// flag is cleared.
				String key = ((SingleParam)v.getTag()).pName;
				if(activity.getSharedPreferences("SOURCE_CENTER_LOAD_SP", Context.MODE_PRIVATE).getBoolean(key, false)){
					v.findViewById(DecorateResources.IdRes.de_item_new).setVisibility(View.GONE);
					activity.getSharedPreferences("SOURCE_CENTER_LOAD_SP", Context.MODE_PRIVATE).edit().putBoolean(key, false).commit();
				}
				// Applying the item may start a bitmap job; failures here are logged and the tile
				// stays selected.
				onItemClick(v);
				// The ad is chosen by the item's pName, not by typeName.
				activity.displayAd(key);
			}catch(Exception e){
				Log.e("Model", "onClick", e);
			}catch(Throwable e){
				Log.e("Model", "onClick", e);
			}
		}
	}
	
}
