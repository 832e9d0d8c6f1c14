/*
 * Holds one wall ad's fields and copies them into an AdInfoEntry of type 2 through convert.
 */
package com.brarara.library.dy.vo;

public class InMobiWallAdVo {
	
	public String cta;
	public String description;
	public InMobiIconVo icon;
	public String landingURL;
	public float rating;
	public InMobiIconVo screenshots;
	public String title;
	
	
	public AdInfoEntry convert(String id)
	{
		AdInfoEntry ae=new AdInfoEntry();
		ae.atype=2;
		ae.cta=cta;
		ae.rating=rating;
		ae.title=title;
		ae.url=landingURL;
		// A missing screenshot or icon gives an empty URL string rather than null, and the given
		// id fills both report fields.
		ae.bigimgurl= (screenshots!=null)?screenshots.url:"";
		ae.imgurl=(icon!=null)? icon.url:"";
		ae.content=description;
		ae.openmode=0;
		ae.reportViewMethod=id;
		ae.reportClickMethod= id;
		ae.showtype="";
		ae.aid="";
		ae.position="";
		return ae;
	}

}
