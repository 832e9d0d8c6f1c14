/*
 * Holds a title, url, index and weight, filled by Gson since there are no setters, and orders
 * items by ascending index as a Comparator.
 */
package com.brarara.library.function.commodity;

import java.util.Comparator;

public class CommodityItem implements Comparator {
	private String title;
	private String url;
	private int index;

	public int getIndex() {
		return index;
	}

	/**
	 * Returns 1, -1 or 0 as item1's index is greater, smaller or equal; for example, 3 against 5
	 * gives -1, and a null item is caught and gives 0.
	 */
	public int compareIndex(CommodityItem item1, CommodityItem item2) {
		int i = 0;
		try {
			if (item1.getIndex() > item2.getIndex()) {
				i = 1;
			} else if (item1.getIndex() < item2.getIndex()) {
				i = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int compare(Object item1, Object item2) {
		return compareIndex((CommodityItem) item1, (CommodityItem) item2);
	}

	private int weight;

	public int getWeight() {
		return weight;
	}

}
