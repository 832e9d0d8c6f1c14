/*
 * Maps one source material item to a database table row and lets it travel between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the same nine
 * values in the same order, ending with the inherited long id. The SQL fragment constants and the
 * Columns names let query code sort and page rows without spelling column names by hand. isEmpty
 * lets callers reject records that cannot be used.
 */
package com.brarara.sourcecenter.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brarara.library.db.ClassLogger;
import com.brarara.library.db.DataEntity;

@DataEntity.Table(name = "SourceMaterialEntry")
public class SourceMaterialEntry extends DataEntity implements Parcelable {

    public static final String TAG = "SourceMaterialEntry";

    /**
     * Text identifier stored in the "id" column. It is separate from the inherited long id field,
     * which is also parcelled and checked by isEmpty.
     */
    @DataEntity.Column(name = "id")
    public String sourceMaterialId;

    @DataEntity.Column(name = "pictureUrl")
    public String pictureUrl;

    @DataEntity.Column(name = "title")
    public String title;

    @DataEntity.Column(name = "describe")
    public String describe;

    /**
     * Defaults to an empty string rather than null, so both time columns have a value before one
     * is assigned.
     */
    @DataEntity.Column(name = "addTime")
    public String addTime = "";

    @DataEntity.Column(name = "lastUpdateTime")
    public String lastUpdateTime = "";

    /**
     * Starts at 1; isEmpty treats the value 3 as making the entry unusable.
     */
    @DataEntity.Column(name = "opernateStatus")
    public int opernateStatus = 1;

    @DataEntity.Column(name = "materialID")
    public String materialID;

    public static final ClassLogger SCHEMA = new ClassLogger(SourceMaterialEntry.class);

    /**
     * Each fragment starts with 1=1 so it works as a selection that matches every row, followed by
     * ordering; this one yields only the most recently updated row.
     */
    public static final String LAST_UPDATED_PROJECTION = " 1=1 ORDER BY lastUpdateTime DESC LIMIT 1";//降序排列

    /**
     * Same pattern, but yields the single row with the earliest addTime.
     */
    public static final String OLD_UPDATED_PROJECTION = " 1=1 ORDER BY addTime ASC LIMIT 1";

    /**
     * The two placeholders are offset then row count in SQLite LIMIT syntax. For example,
     * arguments 20 and 10 return rows 21 to 30, newest added first.
     */
    public static final String QUERY_PAGE_PROJECTION = " 1=1 ORDER BY addTime DESC LIMIT ?,? ";

    public interface Columns {
        public static final String sourceMaterialId = "id";
        public static final String pictureUrl = "pictureUrl";
        public static final String title = "title";
        public static final String describe = "describe";
        public static final String addTime = "addTime";
        public static final String lastUpdateTime = "lastUpdateTime";
        public static final String opernateStatus = "opernateStatus";
        public static final String materialID = "materialID";
    }

    public SourceMaterialEntry() {

    }

    /**
     * Required by Parcelable; rebuilds entries through the protected Parcel constructor.
     */
    public static final Creator<SourceMaterialEntry> CREATOR = new Creator<SourceMaterialEntry>() {
        public SourceMaterialEntry createFromParcel(Parcel source) {
            return new SourceMaterialEntry(source);
        }

        public SourceMaterialEntry[] newArray(int size) {
            return new SourceMaterialEntry[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing only one side shifts
     * every later value.
     */
    protected SourceMaterialEntry(Parcel in) {
        sourceMaterialId = in.readString();
        pictureUrl = in.readString();
        title = in.readString();
        describe = in.readString();
        addTime = in.readString();
        lastUpdateTime = in.readString();
        opernateStatus = in.readInt();
        materialID = in.readString();
        id = in.readLong();
    }


    /* 对象序列化接口 */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * 实体是否无效
     */
    public boolean isEmpty() {
        // Empty means no id string, no title, status 3, or an inherited id of 0 (never stored).
        return TextUtils.isEmpty(sourceMaterialId) || TextUtils.isEmpty(title) || opernateStatus == 3 || id == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceMaterialId);
        dest.writeString(pictureUrl);
        dest.writeString(title);
        dest.writeString(describe);
        dest.writeString(addTime);
        dest.writeString(lastUpdateTime);
        dest.writeInt(opernateStatus);
        dest.writeString(materialID);
        dest.writeLong(id);
    }


}
