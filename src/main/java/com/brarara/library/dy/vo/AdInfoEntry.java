/*
 * Persisted, parcelable record of one ad. The @Table and @Column annotations map each public field
 * to a column of the same name, and COLUMNS_V1 and COLUMNS_V2 list those names as comma-separated
 * strings. writeToParcel and the Parcel constructor carry id plus every column field in one fixed
 * order, and CREATOR hands that constructor to Android. convert() builds an AdInfoVo and turns the
 * stored begin and end times into a duration, while AdInfoVo.convert() goes back the other way.
 * equals and hashCode look at only five fields, so rows that differ elsewhere still count as the
 * same ad.
 */
package com.brarara.library.dy.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarara.library.db.ClassLogger;
import com.brarara.library.db.DataEntity;
import com.brarara.library.db.DataEntity.Column;
import com.brarara.library.db.DataEntity.Table;

/**
 * The table name is the same string as TAG, so renaming TAG also renames the table.
 */
@Table(name = AdInfoEntry.TAG)
public class AdInfoEntry extends DataEntity implements Parcelable {
	public static final String TAG="AdInfoEntry";
	public static final ClassLogger SCHEMA = new ClassLogger(AdInfoEntry.class);
	
	/**
	 * Open-mode codes for the openmode field. AdInfoVo numbers APP and DOWNLOAD the other way
	 * round (3 and 2), and neither convert method remaps openmode; it is copied as a raw int.
	 */
	public static final int MODE_OPEN_BROWSER = 0;
	public static final int MODE_OPEN_NATIVE = 1;
	public static final int MODE_OPEN_APP = 2;
	public static final int MODE_OPEN_DOWNLOAD = 3;
	public static final int MODE_OPEN_CARD = 4;
	public static final int MODE_OPEN_IMAGE = 5;
	public static final int MODE_OPEN_APPWALL = 6;
	
	//广告类型
    public static final String TYPE_BANNER = "1";//横幅
    public static final String TYPE_ICON = "2";//icon
    public static final String TYPE_POPUP = "3";//弹窗
    public static final String TYPE_SPLASH = "4";//闪屏界面
    public static final String TYPE_IMAGE_AND_TEXT = "5";//图文广告
    public static final String TYPE_SUB_AD = "6";//二级广告
    public static final String TYPE_START_PAGE = "7";//开机页
    public static final String TYPE_APPWALL = "8";//应用墙
	/**
	 * Column list for the first schema. It names the 22 fields from aid to opernateStatus, padded
	 * with spaces so it can be pasted straight into SQL text.
	 */
	public static final String COLUMNS_V1 = " aid, sid, name, showtype, position, imgurl, title, content, level, dwelltime, openmode, url, param, pagename, showNumber, intervalTime, packname, activity, status, addTime, lastUpdateTime, opernateStatus ";
	/**
	 * COLUMNS_V1 with 16 more columns appended, from bigimgurl to otherClickCount, in the same
	 * order as the fields declared below.
	 */
	public static final String COLUMNS_V2 = " aid, sid, name, showtype, position, imgurl, title, content, level, dwelltime, openmode, url, param, pagename, showNumber, intervalTime, packname, activity, status, addTime, lastUpdateTime, opernateStatus , bigimgurl, sonids, rating, scriptCode, reportViewMethod, reportClickMethod, atype, beginTime, endTime, cta, reportViewUrl, reportClickUrl, viewCount, clickCount, otherViewCount, otherClickCount ";

	public static interface Columns {
		String aid = "aid";
		String sid = "sid";
		String name = "name";
		String showtype = "showtype";
		String position = "position";
		String imgurl = "imgurl";
		String title = "title";
		String content = "content";
		String level = "level";
		String dwelltime = "dwelltime";
		String openmode = "openmode";
		String url = "url";
		String param = "param";
		String pagename = "pagename";
		String showNumber = "showNumber";//展示次数
		String intervalTime = "intervalTime";//间隔时间
		String packname = "packname";
		String activity = "activity";
		String status = "status";
		String addTime = "addTime";
		String lastUpdateTime = "lastUpdateTime";
		String opernateStatus = "opernateStatus";
		
		String bigimgurl = "bigimgurl";
		String sonids = "sonids";
		String rating = "rating";
		String scriptCode = "scriptCode";
		String reportViewMethod = "reportViewMethod";
		String reportClickMethod = "reportClickMethod";
		String atype = "atype";
		String beginTime = "beginTime";
		String endTime = "endTime";
		String cta = "cta";
		String reportViewUrl = "reportViewUrl";
		String reportClickUrl = "reportClickUrl";
		String viewCount = "viewCount";
		String clickCount = "clickCount";
		String otherViewCount = "otherViewCount";
		String otherClickCount = "otherClickCount";
	}
	
	/**
	 * Values for the status field. AdInfoVo.Status holds the same two numbers.
	 */
	public static interface Status{
        public static final int STATUS_PREPARE_DOWNLOAD=1;
        public static final int STATUS_NOT_PREPARE_DOWNLOAD=0;
    }
	
	/**
	 * Position keys grouped by screen area. AdInfoVo.Position repeats several of the same strings.
	 */
	public static class Position{
		public static class Setting{
			public static final String SLIDINGUP_ARTICLE="slidingup_article";//个人中心之下,菜单列表之上
			public static final String SETTING_ITEM="setting_item";//个人中心某一栏
		}
		public static class Banner {
			public static final String BEAUTY_COLLEGE_BANNER_TOP = "beauty_college_banner_top";// 美化教程图片
			/** 美化-banner位置*/
			public static final String BANNER_FROM_BEAUTY = "banner_save_beauty";
			public static final String INDEX_BANNER_TOP = "index_banner_top";
			/** 虚拟换装-图片*/
			public static final String BANNER_FROM_MAKEUP = "banner_save_makeup";
			/**六图文-banner位置*/
			public static final String BANNER_FROM_DECORATE = "banner_save_decorate";
		}
		public static class Shake{
			public static final String INDEX_SHAKE="index_shake";
		}
	}
	

	/**
	 * Each field below is stored in the column named by its annotation. A new field needs its
	 * annotation, a matching Columns entry, a COLUMNS_V2 entry and a slot in both parcel methods.
	 */
	@Column(name = Columns.aid)
	public String aid;
	@Column(name = Columns.sid)
	public String sid;
	@Column(name = Columns.name)
	public String name;
	@Column(name = Columns.showtype)
	public String showtype;
	@Column(name = Columns.position)
	public String position;
	@Column(name = Columns.imgurl)
	public String imgurl;
	@Column(name = Columns.title)
	public String title;
	@Column(name = Columns.content)
	public String content;
	@Column(name = Columns.level)
	public int level = 0;
	@Column(name = Columns.dwelltime)
	public int dwelltime = 0;
	@Column(name = Columns.openmode)
	public int openmode = 0;
	@Column(name = Columns.url)
	public String url;
	@Column(name = Columns.param)
	public String param;
	@Column(name = Columns.pagename)
	public String pagename;
	/**
	 * Defaults to 1 rather than 0, so a new entry is shown once unless told otherwise.
	 */
	@Column(name = Columns.showNumber)
	public int showNumber = 1;
	@Column(name = Columns.intervalTime)
	public long intervalTime;
	@Column(name = Columns.packname)
	public String packname;
	@Column(name = Columns.activity)
	public String activity;
	@Column(name = Columns.status)
	public int status = 0;
	/**
	 * Starts as an empty string, not null, so callers can concatenate or compare it without a null
	 * check.
	 */
	@Column(name = Columns.addTime)
	public String addTime="";
	@Column(name = Columns.lastUpdateTime)
	public String lastUpdateTime="";//广告更新时间
	/**
	 * Defaults to 1. The parcel methods carry it, but AdInfoEntry.convert() does not copy it, so
	 * the Vo keeps its own default of 1.
	 */
	@Column(name = Columns.opernateStatus)
	public int opernateStatus=1;
	
	@Column(name = Columns.bigimgurl)
	public String bigimgurl;
	@Column(name = Columns.sonids)
	public String sonids;
	@Column(name = Columns.rating)
	public float rating;
	@Column(name = Columns.scriptCode)
	public String scriptCode;
	@Column(name = Columns.reportViewMethod)
	public String reportViewMethod;
	@Column(name = Columns.reportClickMethod)
	public String reportClickMethod;
	@Column(name = Columns.atype)
	public int atype;
	/**
	 * Absolute start and end of the ad's life. AdInfoVo.convert() sets beginTime to the current
	 * clock and endTime to beginTime plus the Vo's expiredTime.
	 */
	@Column(name = Columns.beginTime)
	public long beginTime;
	@Column(name = Columns.endTime)
	public long endTime;
	@Column(name = Columns.cta)
	public String cta;
	@Column(name = Columns.reportViewUrl)
	public String reportViewUrl;
	@Column(name = Columns.reportClickUrl)
	public String reportClickUrl;
	/**
	 * Four counters that are stored and parcelled but not copied by convert(), so they reset to 0
	 * whenever an ad passes through AdInfoVo.
	 */
	@Column(name = Columns.viewCount)
	public long viewCount;
	@Column(name = Columns.clickCount)
	public long clickCount;
	@Column(name = Columns.otherViewCount)
	public long otherViewCount;
	@Column(name = Columns.otherClickCount)
	public long otherClickCount;
	
	
    /**
     * Empty constructor, needed for plain construction in AdInfoVo.convert().
     */
    public AdInfoEntry() {        
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering, adding or
     * removing one read without the matching write shifts every later value into the wrong field.
     */
    protected AdInfoEntry(Parcel in) {
    	// id comes from DataEntity and is read first, just as writeToParcel writes it first.
    	id = in.readLong();
        aid = in.readString();
        sid = in.readString();
        name = in.readString();
        showtype = in.readString();
        position = in.readString();
        imgurl = in.readString();
        title = in.readString();
        content = in.readString();
        level = in.readInt();
        dwelltime = in.readInt();
        openmode = in.readInt();
        url = in.readString();
        param = in.readString();
        pagename = in.readString();
        showNumber = in.readInt();
        intervalTime = in.readLong();
        packname = in.readString();
        activity = in.readString();
        status = in.readInt();
        addTime=in.readString();
        lastUpdateTime=in.readString();
        opernateStatus=in.readInt();
        
        // Fields added with COLUMNS_V2 follow the original ones here, matching the second block in
        // writeToParcel.
        bigimgurl = in.readString();
        sonids = in.readString();
        rating = in.readFloat();
        scriptCode = in.readString();
        reportViewMethod = in.readString();
        reportClickMethod = in.readString();
        atype = in.readInt();
        beginTime = in.readLong();
        endTime = in.readLong();
        cta = in.readString();
        reportViewUrl = in.readString();
        reportClickUrl = in.readString();
        viewCount = in.readLong();
        clickCount = in.readLong();
        otherViewCount = in.readLong();
        otherClickCount = in.readLong();
    }
    
    /**
     * Builds a fresh AdInfoVo, mapping aid to the Vo's id. intervalTime, opernateStatus and the
     * four counters are not copied, so the Vo keeps its defaults for those.
     */
    public AdInfoVo convert() {
    	AdInfoVo vo = new AdInfoVo();
    	vo.setId(aid);
    	vo.setSid(sid);
    	vo.setName(name);
    	vo.setShowtype(showtype);
    	vo.setPosition(position);
    	vo.setImgurl(imgurl);
    	vo.setTitle(title);
    	vo.setContent(content);
    	
    	vo.setLevel(level);
    	vo.setDwelltime(dwelltime);
    	vo.setOpenmode(openmode);
    	vo.setUrl(url);
    	vo.setParam(param);
    	vo.setPagename(pagename);
    	vo.setShowNumber(showNumber);
    	vo.setPackname(packname);
    	vo.setActivity(activity);
    	vo.setStatus(status);
    	vo.setAddTime(addTime);
    	vo.setLastUpdateTime(lastUpdateTime);
    	
    	vo.setBigimgurl(bigimgurl);
    	vo.setSonids(sonids);
    	vo.setRating(rating);
    	vo.setScriptCode(scriptCode);
    	vo.setReportViewMethod(reportViewMethod);
    	vo.setReportClickMethod(reportClickMethod);
    	// These Vo fields are public and have no setters, so they are assigned directly.
    	vo.atype = atype;
    	// Keeps only the length of the window. For example, beginTime 1000 and endTime 5000 give
    	// expiredTime 4000, and AdInfoVo.convert() later rebuilds the window as now to now+4000.
    	// If either time is left at 0, the result is simply the other value or its negation.
    	vo.expiredTime = endTime-beginTime;
    	vo.cta = cta;
    	vo.reportViewUrl = reportViewUrl;
    	vo.reportClickUrl = reportClickUrl;
    	
    	return vo;
    }
    

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getDwelltime() {
		return dwelltime;
	}

	public void setDwelltime(int dwelltime) {
		this.dwelltime = dwelltime;
	}

	public int getOpenmode() {
		return openmode;
	}

	public void setOpenmode(int openmode) {
		this.openmode = openmode;
	}
	
	/**
	 * Parses an open mode from text by skipping the first character. For example, "x3" sets
	 * openmode to 3. On null, "" (substring throws), a single character (parsing "" throws) or
	 * non-digit text, the exception is swallowed and openmode keeps its previous value.
	 */
	public void setOpenmode(String openmode) {
		try{
			this.openmode = Integer.parseInt(openmode.substring(1));
		}catch(Exception e){
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getPagename() {
		return pagename;
	}

	public void setPagename(String pagename) {
		this.pagename = pagename;
	}

	public String getPackname() {
		return packname;
	}

	public void setPackname(String packname) {
		this.packname = packname;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public int getShowNumber() {
		return showNumber;
	}

	public void setShowNumber(int showNumber) {
		this.showNumber = showNumber;
	}
	public long getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public int getOpernateStatus() {
		return opernateStatus;
	}

	public void setOpernateStatus(int opernateStatus) {
		this.opernateStatus = opernateStatus;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
    
	/**
	 * 0 because the parcel holds only primitives and strings, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
    
	/**
	 * Two entries are equal when openmode, atype, aid, showtype and imgurl match, with two nulls
	 * counting as equal. id, title, times and counters are ignored, so the same ad stored twice
	 * compares equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o instanceof AdInfoEntry) {
			AdInfoEntry ai = (AdInfoEntry) o;
			// Each string uses a null-safe comparison: if this side is null, the other side must
			// be null too.
			return getOpenmode()==ai.getOpenmode()
					&& atype == ai.atype
					&& (getAid() != null ? getAid().equals(ai.getAid())
							: ai.getAid() == null)
					&& (getShowtype() != null ? getShowtype().equals(ai.getShowtype())
							: ai.getShowtype() == null)
					&& (getImgurl() != null ? getImgurl().equals(ai.getImgurl())
							: ai.getImgurl() == null);
		}
		return false;
	}
	
	/**
	 * Combines exactly the fields that equals compares, in the usual multiply-by-31 chain, so
	 * equal entries always hash alike. For example, with every string null, openmode 2 and atype
	 * 1, the result is (0*31+2)*31+1 = 63.
	 */
	@Override
	public int hashCode() {
		int result = getAid() != null ? getAid().hashCode() : 0;
		result = 31 * result + (getShowtype() != null ? getShowtype().hashCode() : 0);
		result = 31 * result + (getImgurl() != null ? getImgurl().hashCode() : 0);
		result = 31 * result + getOpenmode();
		result = 31 * result + atype;
		return result;
	}
	
	/**
	 * The write order here is the format that the Parcel constructor reads back. Any change must
	 * be mirrored there field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(aid);
		dest.writeString(sid);
		dest.writeString(name);
        dest.writeString(showtype);
        dest.writeString(position);
        dest.writeString(imgurl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(level);
        dest.writeInt(dwelltime);
        dest.writeInt(openmode);
        dest.writeString(url);
        dest.writeString(param);
        dest.writeString(pagename);
        dest.writeInt(showNumber);
        dest.writeLong(intervalTime);
        dest.writeString(packname);
        dest.writeString(activity);
        dest.writeInt(status);
        dest.writeString(addTime);
        dest.writeString(lastUpdateTime);
        dest.writeInt(opernateStatus);
        
        dest.writeString(bigimgurl);
        dest.writeString(sonids);
        dest.writeFloat(rating);
        dest.writeString(scriptCode);
        dest.writeString(reportViewMethod);
        dest.writeString(reportClickMethod);
        dest.writeInt(atype);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeString(cta);
        dest.writeString(reportViewUrl);
        dest.writeString(reportClickUrl);
        dest.writeLong(viewCount);
        dest.writeLong(clickCount);
        dest.writeLong(otherViewCount);
        dest.writeLong(otherClickCount);
	}

	/**
	 * Android's Parcelable contract requires this public static CREATOR to rebuild entries, and
	 * arrays of them, from a Parcel.
	 */
	public static final Creator<AdInfoEntry> CREATOR = new Creator<AdInfoEntry>() {
		@Override
		public AdInfoEntry createFromParcel(Parcel in) {
			return new AdInfoEntry(in);
		}

		@Override
		public AdInfoEntry[] newArray(int size) {
			return new AdInfoEntry[size];
		}
	};

}
