/*
 * Holds one downloadable package's name, icon path, data URL, title, time and size, plus UI state
 * that only changes through its setters: a download state, a progress value and a delete-mode
 * flag.
 */
package com.brarara.sourcecenter;

public class SourceItemData {
    private String packageName;
    private String packageIconUrl;
    private String packageDataUrl;
    private String packageTitle;
    private String packageTime;
    private int packageSize;
    
    /**
     * Set for every item by the activity's manage-mode toggle.
     */
    private boolean needShowDelete;
    /**
     * Items built with the no-argument constructor start as noDownload; the full constructor takes
     * the state as given and may store null.
     */
    private ItemState itemState = ItemState.noDownload;
    /**
     * Shown by the progress bar while the item is downloading.
     */
    private int progress = 0;
    
    /**
     * The activity treats noFinished the same as noDownload when drawing a cell.
     */
    public enum ItemState{
    	noDownload(),
    	downloading(),
    	noFinished(),
    	finished();
    }
    
    public SourceItemData() {
		super();
	}

    public SourceItemData(String packageName, String packageIconUrl, String packageDataUrl, String packageTitle,
			String packageTime, int packageSize, ItemState itemState) {
		super();
		this.packageName = packageName;
		this.packageIconUrl = packageIconUrl;
		this.packageDataUrl = packageDataUrl;
		this.packageTitle = packageTitle;
		this.packageTime = packageTime;
		this.packageSize = packageSize;
		this.itemState = itemState;
	}

	public ItemState getItemState() {
		return itemState;
	}
	
	public  boolean getNeedShowDelete() {
		return needShowDelete;
	}
	
	public String getPackageDataUrl() {
		return packageDataUrl;
	}
	public String getPackageIconUrl() {
		return packageIconUrl;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getPackageSize() {
		return packageSize;
	}
	public String getPackageTime() {
		return packageTime;
	}
	public String getPackageTitle() {
		return packageTitle;
	}
	
	/**
	 * 方法说明：获取当前的下载进度
	 * @return
	 */
	public int getProgress() {
		return progress;
	}
	
	/**
	 * 方法说明：修改:资源下载状态
	 * @param state:下载状态
	 */
	public void setItemState(ItemState state) {
		itemState = state;
	}
	
	public void setNeedShowDelete(boolean need) {
		needShowDelete = need;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
