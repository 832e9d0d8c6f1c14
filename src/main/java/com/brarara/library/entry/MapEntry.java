/*
 * A key/value pair stored as a row of the MapEntry table through DataEntity's Column annotations,
 * and passable through an Android Parcel together with its inherited id.
 */
package com.brarara.library.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarara.library.db.ClassLogger;
import com.brarara.library.db.DataEntity;

/**
 * 为数据库存储而设定的KV实体对象
 */
@DataEntity.Table(name = "MapEntry")
public class MapEntry extends DataEntity implements Parcelable {

	public static final ClassLogger logger = new ClassLogger(MapEntry.class);

	@DataEntity.Column(name = "key")
	public String key;

	@DataEntity.Column(name = "value")
	public String value;

	public MapEntry() {
	}

	@Override
	public String toString() {
		return "MapEntry{" + "id='" + id + "'," + "key='" + key + "', value='" + value + "'}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes id, key and value in that order; the Parcel constructor reads them back in the same
	 * order, so both must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.key);
		dest.writeString(this.value);
	}

	protected MapEntry(Parcel in) {
		this.id = in.readLong();
		this.key = in.readString();
		this.value = in.readString();
	}

	public static final Parcelable.Creator<MapEntry> CREATOR = new Parcelable.Creator<MapEntry>() {
		@Override
		public MapEntry createFromParcel(Parcel source) {
			return new MapEntry(source);
		}

		@Override
		public MapEntry[] newArray(int size) {
			return new MapEntry[size];
		}
	};
}
