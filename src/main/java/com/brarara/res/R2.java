/*
 * Holds fixed integer identifiers, sorted by kind into five nested holder classes named for
 * strings, layouts, animations, view ids and drawables, so callers write R2.StringRes.x or
 * R2.IdRes.y rather than bare numbers. No method runs, nothing is computed and no state changes:
 * each field is a public static final int set from a literal. Such compile-time constants are
 * copied by javac into each class that reads them, so a value edited here reaches a caller only
 * once that caller is recompiled. The five classes draw on separate numeric bands, so the same
 * name in two of them stands for two different numbers.
 */
package com.brarara.res;

/**
 * R2 declares no fields or methods of its own and serves only as the outer qualifier for the
 * nested classes. Being final, it cannot be subclassed, so no subclass can hide one of these
 * nested classes behind a class of the same name.
 */
public final class R2 {
	/**
	 * Values here lie between 2131231107 and 2131231454, a band that overlaps no other nested
	 * class. As constant expressions, these fields can serve as case labels in a switch over an
	 * int; that use stops compiling if a field loses its final modifier or its literal
	 * initializer. Numeric order does not follow source order: the block declared first,
	 * 2131231294 to 2131231300, sits above the edit block declared last, which starts at
	 * 2131231107.
	 */
	public static final class StringRes {
		/**
		 * These seven download strings run one apart, from 2131231294 to 2131231300, in
		 * declaration order. Together with the billing, close, permission and exit-popup entries
		 * declared further down, they form one unbroken block from 2131231286 to 2131231304:
		 * nineteen numbers with none skipped.
		 */
		public static final int gybusiness_download_action_cancel = 2131231294;
		public static final int gybusiness_download_action_continue = 2131231295;
		public static final int gybusiness_download_action_pause = 2131231296;
		public static final int gybusiness_download_downloading = 2131231297;
		public static final int gybusiness_download_error = 2131231298;
		public static final int gybusiness_download_finish = 2131231299;
		public static final int gybusiness_download_network_error = 2131231300;
		
		// gyl_ad_exitpopup
		public static final int gyl_ad_exitpopup_cancel = 2131231301;
		/**
		 * The four exit-popup labels, starting with gyl_ad_exitpopup_cancel above, take 2131231301
		 * to 2131231304 and close the block that begins at 2131231286. The next number,
		 * 2131231305, is not used by any field in StringRes.
		 */
		public static final int gyl_ad_exitpopup_install = 2131231302;
		public static final int gyl_ad_exitpopup_leave = 2131231303;
		public static final int gyl_ad_exitpopup_ok = 2131231304;
		
		// appwall
		public static final int gyl_appwall_go = 2131231230;
		/**
		 * The three app-wall strings are not declared in numeric order: gyl_appwall_footview_tip,
		 * listed last, holds 2131231229, one below gyl_appwall_go. They sit inside the run
		 * 2131231211 to 2131231233, which also holds the back, dialog, shortcut, exit-tip and
		 * manual-locate strings: twenty-three values with no gap.
		 */
		public static final int gyl_appwall_title = 2131231231;
		public static final int gyl_appwall_footview_tip = 2131231229;
		
		// gy_dialog
		public static final int gy_dialog_confirm = 2131231213;
		/**
		 * gy_dialog_cancel is one below gy_dialog_confirm (2131231212 against 2131231213),
		 * although confirm is written first. Code that tells the pair apart has to compare against
		 * the named fields; it cannot assume the confirm label has the smaller number.
		 */
		public static final int gy_dialog_cancel = 2131231212;
		
		// download_install
		public static final int gyl_download_install = 2131231232;
		/**
		 * gyl_download_install, above, has 2131231232 and belongs to the 2131231211 to 2131231233
		 * run. The billing strings declared right after it jump to 2131231286 to 2131231290, and
		 * billing_button_exit, written last of the five, holds the lowest of them.
		 */
		public static final int billing_confirm = 2131231287;
		public static final int billing_donot_prompt = 2131231288;
		public static final int billing_generate_traffic_billing_tips = 2131231289;
		public static final int billing_system_tips = 2131231290;
		public static final int billing_button_exit = 2131231286;
		
		/**
		 * StringRes.gy_back is 2131231211, the smallest value in its run, and is a different
		 * number from DrawableRes.gy_back, 2130837637. The qualifying class picks which value a
		 * caller gets. If both classes' members are statically imported, a bare gy_back is
		 * ambiguous and does not compile.
		 */
		public static final int gy_back = 2131231211;
		public static final int gy_shortcut = 2131231225;
		public static final int gy_shortcut_savebitmap = 2131231226;
		public static final int gyl_ad_open_mode_open = 2131231227;
		public static final int gyl_app_name = 2131231228;
		public static final int gyl_exit_app = 2131231233;
		/**
		 * gybusines_download_action_cancel is a separate field from
		 * gybusiness_download_action_cancel near the top of this class. It holds 2131231357 rather
		 * than 2131231294, so writing one name in place of the other passes on a different number.
		 */
		public static final int gybusines_download_action_cancel = 2131231357;
		/**
		 * The eleven GYBUSINESS entries from AppUpdate to UpdateTitle take 2131231256 to
		 * 2131231266, one apart in declaration order. GYBUSINESSDialog_InstallAPK, though listed
		 * with them, jumps to 2131231353.
		 */
		public static final int GYBUSINESSAppUpdate = 2131231256;
		public static final int GYBUSINESSGprsCondition = 2131231257;
		public static final int GYBUSINESSIgnore = 2131231258;
		public static final int GYBUSINESSNewVersion = 2131231259;
		public static final int GYBUSINESSNotNow = 2131231260;
		public static final int GYBUSINESSTargetSize = 2131231261;
		public static final int GYBUSINESSToast_IsUpdating = 2131231262;
		public static final int GYBUSINESSUpdateContent = 2131231263;
		public static final int GYBUSINESSUpdateNow = 2131231264;
		public static final int GYBUSINESSUpdateSize = 2131231265;
		public static final int GYBUSINESSUpdateTitle = 2131231266;
		public static final int GYBUSINESSDialog_InstallAPK = 2131231353;
		public static final int gy_close = 2131231291;
		/**
		 * The two permission strings, 2131231292 and 2131231293, sit between gy_close at
		 * 2131231291 and the download strings that start at 2131231294. So these lines and the
		 * first lines of StringRes are numerically adjacent even though they are declared far
		 * apart.
		 */
		public static final int gy_permission_camera_denited = 2131231292;
		public static final int gy_permission_sdcard_denited = 2131231293;
		
		/**
		 * gy_exit_tip through gy_manual_failed cover 2131231214 to 2131231224, eleven values with
		 * none missing, in mixed order. gy_manual_failed, written last, is the second lowest at
		 * 2131231215, and gy_save_bitmap, written second, is the highest.
		 */
		public static final int gy_exit_tip = 2131231214;
		public static final int gy_save_bitmap = 2131231224;
		public static final int gy_manual_picture = 2131231219;
		public static final int gy_manually_locate = 2131231220;
		public static final int gy_manually_locate_confirm = 2131231221;
		public static final int gy_manual_locate_dialog_message = 2131231217;
		public static final int gy_manual_location_failed = 2131231218;
		public static final int gy_manually_locate_tips1 = 2131231222;
		public static final int gy_manually_locate_tips2 = 2131231223;
		public static final int gy_manual_locate = 2131231216;
		public static final int gy_manual_failed = 2131231215;
		
		// edit
		public static final int sdk_edit_activity_load_img_error = 2131231107;
		/**
		 * The edit strings start with the field above at 2131231107, the lowest value in
		 * StringRes, and rise one per line up to the one_to_one crop label at 2131231125.
		 * StringRes.sdk_edit_acutance (2131231108) and DrawableRes.sdk_edit_acutance (2130838663)
		 * share a name but not a value. The same holds for sdk_edit_color, sdk_edit_ray and
		 * sdk_edit_crop_free, each of which has both a string and a drawable entry.
		 */
		public static final int sdk_edit_acutance = 2131231108;
		public static final int sdk_edit_adjust = 2131231109;
		public static final int sdk_edit_adjust_clearness = 2131231110;
		public static final int sdk_edit_adjust_fill_light = 2131231111;
		public static final int sdk_edit_adjust_hightlight = 2131231112;
		public static final int sdk_edit_app_name = 2131231113;
		public static final int sdk_edit_apply = 2131231114;
		public static final int sdk_edit_back = 2131231115;
		public static final int sdk_edit_blur = 2131231116;
		public static final int sdk_edit_color = 2131231117;
		public static final int sdk_edit_compare = 2131231118;
		public static final int sdk_edit_contrast = 2131231119;
		public static final int sdk_edit_crop = 2131231120;
		public static final int sdk_edit_crop_btn = 2131231121;
		public static final int sdk_edit_crop_free = 2131231122;
		public static final int sdk_edit_crop_proportion_four_to_three = 2131231123;
		public static final int sdk_edit_crop_proportion_night_to_sixteen = 2131231124;
		public static final int sdk_edit_crop_proportion_one_to_one = 2131231125;
		/**
		 * The sixteen_to_night and three_to_four crop labels break the run. They hold 2131231453
		 * and 2131231454, the two highest values in StringRes, while their neighbours in the
		 * source hold 2131231125 and 2131231126. The crop proportion strings are therefore not one
		 * range: one_to_one is 2131231125, but three_to_four is 2131231454.
		 */
		public static final int sdk_edit_crop_proportion_sixteen_to_night = 2131231453;
		public static final int sdk_edit_crop_proportion_three_to_four = 2131231454;
		/**
		 * From sdk_edit_custom_dialog_btn_cancel at 2131231126 to sdk_edit_vignetting at
		 * 2131231175, the values again rise one per line, fifty in all. Apart from the two crop
		 * labels just above, the edit strings fill 2131231107 to 2131231175 with no gap.
		 */
		public static final int sdk_edit_custom_dialog_btn_cancel = 2131231126;
		public static final int sdk_edit_custom_dialog_btn_ok = 2131231127;
		public static final int sdk_edit_custom_dialog_content = 2131231128;
		public static final int sdk_edit_custom_dialog_reset_content = 2131231129;
		/**
		 * Filter labels are numbered in text order, not counting order. Type_1 is 2131231130, so
		 * adding 1 gives type_10 at 2131231131, while type_2 is 2131231141. Code that maps a
		 * filter number to its string cannot add that number to type_1's value.
		 */
		public static final int sdk_edit_effect_filter_type_1 = 2131231130;
		public static final int sdk_edit_effect_filter_type_10 = 2131231131;
		public static final int sdk_edit_effect_filter_type_11 = 2131231132;
		public static final int sdk_edit_effect_filter_type_12 = 2131231133;
		public static final int sdk_edit_effect_filter_type_13 = 2131231134;
		public static final int sdk_edit_effect_filter_type_14 = 2131231135;
		public static final int sdk_edit_effect_filter_type_15 = 2131231136;
		public static final int sdk_edit_effect_filter_type_16 = 2131231137;
		public static final int sdk_edit_effect_filter_type_17 = 2131231138;
		public static final int sdk_edit_effect_filter_type_18 = 2131231139;
		public static final int sdk_edit_effect_filter_type_19 = 2131231140;
		public static final int sdk_edit_effect_filter_type_2 = 2131231141;
		public static final int sdk_edit_effect_filter_type_20 = 2131231142;
		public static final int sdk_edit_effect_filter_type_21 = 2131231143;
		public static final int sdk_edit_effect_filter_type_22 = 2131231144;
		public static final int sdk_edit_effect_filter_type_23 = 2131231145;
		public static final int sdk_edit_effect_filter_type_3 = 2131231146;
		public static final int sdk_edit_effect_filter_type_4 = 2131231147;
		public static final int sdk_edit_effect_filter_type_5 = 2131231148;
		public static final int sdk_edit_effect_filter_type_6 = 2131231149;
		public static final int sdk_edit_effect_filter_type_7 = 2131231150;
		public static final int sdk_edit_effect_filter_type_8 = 2131231151;
		public static final int sdk_edit_effect_filter_type_9 = 2131231152;
		/**
		 * sdk_edit_effect_filter_type_none is 2131231153, one above type_9, so it comes at the end
		 * of the filter labels rather than at their start. Stepping by value from type_1 to
		 * type_none visits twenty-four labels in the order 1, 10 to 19, 2, 20 to 23, 3 to 9, then
		 * none.
		 */
		public static final int sdk_edit_effect_filter_type_none = 2131231153;
		public static final int sdk_edit_function_fuzzy = 2131231154;
		public static final int sdk_edit_highlight = 2131231155;
		public static final int sdk_edit_home = 2131231156;
		public static final int sdk_edit_hue = 2131231157;
		public static final int sdk_edit_main = 2131231158;
		public static final int sdk_edit_mosaic = 2131231159;
		public static final int sdk_edit_plugin_effect = 2131231160;
		public static final int sdk_edit_ray = 2131231161;
		public static final int sdk_edit_real_linear = 2131231162;
		public static final int sdk_edit_real_radial = 2131231163;
		public static final int sdk_edit_resume_crop_btn = 2131231164;
		public static final int sdk_edit_rotate = 2131231165;
		public static final int sdk_edit_rotate_clockwise_90 = 2131231166;
		public static final int sdk_edit_rotate_eastern_90 = 2131231167;
		public static final int sdk_edit_rotate_flips_around = 2131231168;
		public static final int sdk_edit_rotate_upside_down = 2131231169;
		public static final int sdk_edit_rubber = 2131231170;
		public static final int sdk_edit_saturation = 2131231171;
		public static final int sdk_edit_save_and_share = 2131231172;
		public static final int sdk_edit_save_successed = 2131231173;
		public static final int sdk_edit_shadow = 2131231174;
		public static final int sdk_edit_vignetting = 2131231175;
	}
	/**
	 * LayoutRes values lie between 2130968588 and 2130968719. The gy_ layouts fill 2130968588 to
	 * 2130968596 with none skipped, the gybusiness layouts take 2130968609 to 2130968611, the gyl_
	 * layouts take 2130968621 to 2130968629, and the edit layouts start much higher, at
	 * 2130968699.
	 */
	public static final class LayoutRes {
		public static final int gybusiness_download_notification = 2130968609;
		public static final int gybusiness_popup_dialog = 2130968610;
		public static final int gybusiness_push_notification = 2130968611;
		public static final int gyl_ad_card_content_layout = 2130968621;
		public static final int gyl_ad_card_layout = 2130968622;
		public static final int gyl_ad_left_image_right_text_layout = 2130968623;
		public static final int gyl_ad_start_page_layout = 2130968624;
		public static final int gyl_ad_start_page_webeye_layout = 2130968625;
		public static final int gyl_alert_dialog_traffic_billing_tips = 2130968626;
		/**
		 * gyl_loading_dialog, gyl_toast_beauty_guide and gyl_toast_custom close the gyl_ run at
		 * 2130968627 to 2130968629. LayoutRes.gyl_toast_custom (2130968629) and
		 * IdRes.gyl_toast_custom_message (2131296568) are unrelated numbers, and only the latter
		 * lies in the id band.
		 */
		public static final int gyl_loading_dialog  = 2130968627;
		public static final int gyl_toast_beauty_guide  = 2130968628;
		public static final int gyl_toast_custom  = 2130968629;
		
		// gyl_ad_exitpopup
		public static final int gy_exitpopupview_layout_webeye = 2130968594;
		/**
		 * This pair is declared out of order: the field above, whose name is longer, holds
		 * 2130968594, and this one holds 2130968593. The pair sits inside the gy_ run between the
		 * dialog layout at 2130968592 and the manual-adjust layout at 2130968595.
		 */
		public static final int gy_exitpopupview_layout = 2130968593;
		
		// appwall
		public static final int gy_appwall_dialog = 2130968590;
		public static final int gy_appwall_item = 2130968591;
		
		// gy_adpopup
		public static final int gy_ad_popup_layout = 2130968588;
		public static final int gy_ad_webview_layout = 2130968589;
		
		// dialog
		public static final int gy_dialog_layout = 2130968592;
		
		public static final int gy_manual_adjust_layout = 2130968595;
		public static final int gy_shortcut_view = 2130968596;
		
		// edit
		public static final int sdk_edit_editphoto_activity = 2130968699;
		/**
		 * The edit layouts run one apart, in declaration order, from sdk_edit_editphoto_activity
		 * above at 2130968699 to sdk_edit_testmain_activity at 2130968719. That is twenty-one
		 * values, so 2130968699 + 20 = 2130968719.
		 */
		public static final int sdk_edit_editphoto_acutancemode = 2130968700;
		public static final int sdk_edit_editphoto_adjustmode = 2130968701;
		public static final int sdk_edit_editphoto_colormode = 2130968702;
		public static final int sdk_edit_editphoto_contrastmode = 2130968703;
		public static final int sdk_edit_editphoto_cropmode = 2130968704;
		public static final int sdk_edit_editphoto_custom_dialog_layout = 2130968705;
		public static final int sdk_edit_editphoto_filllightmode = 2130968706;
		public static final int sdk_edit_editphoto_filtermode = 2130968707;
		public static final int sdk_edit_editphoto_mosaicmode = 2130968708;
		public static final int sdk_edit_editphoto_raymode = 2130968709;
		public static final int sdk_edit_editphoto_realbokehmode = 2130968710;
		public static final int sdk_edit_editphoto_rotatemode = 2130968711;
		public static final int sdk_edit_editphoto_saturationmode = 2130968712;
		public static final int sdk_edit_editphoto_seekbar_define_color_style = 2130968713;
		public static final int sdk_edit_editphoto_seekbar_gallery_color_style = 2130968714;
		public static final int sdk_edit_editphoto_seekbar_noopchemode = 2130968715;
		public static final int sdk_edit_editphoto_vignettingmode = 2130968716;
		public static final int sdk_edit_mark_grid_item = 2130968717;
		public static final int sdk_edit_popwindow_layout = 2130968718;
		public static final int sdk_edit_testmain_activity = 2130968719;
	}
	
	/**
	 * The nine AnimRes values run from 2131034116 to 2131034124 in source order with no gap.
	 * AnimRes.gyl_effect_loading (2131034124) and DrawableRes.gyl_effect_loading (2130838037)
	 * share a name, so the qualifier decides which one is meant.
	 */
	public static final class AnimRes {
		public static final int gyl_anim_banner_ad_flipper_in_left_right = 2131034116;
		public static final int gyl_anim_banner_ad_flipper_in_right_left = 2131034117;
		public static final int gyl_anim_banner_ad_flipper_out_left_right = 2131034118;
		public static final int gyl_anim_banner_ad_flipper_out_right_left = 2131034119;
		public static final int gyl_anim_loading = 2131034120;
		public static final int gyl_anim_loading_beautysnap = 2131034121;
		public static final int gyl_anim_slide_in_right = 2131034122;
		public static final int gyl_anim_slide_out_left = 2131034123;
		public static final int gyl_effect_loading = 2131034124;
	}
	
	/**
	 * IdRes spans 2131296315 to 2131297149, a difference of 834, in clusters. One cluster runs
	 * unbroken from 2131296380 to 2131296422, 43 values. The others are 2131296460 to 2131296471,
	 * 2131296544 to 2131296568, and the edit ids from 2131297016 to 2131297149. Declaration order
	 * mostly differs from numeric order inside each cluster.
	 */
	public static final class IdRes {
		/**
		 * The gyl_ad ids, together with traffic_billing_view, checkBox and the loading and toast
		 * ids declared further down, fill 2131296544 to 2131296568: twenty-five values with no
		 * gap. gyl_ad_card_content_pager (2131296552) is one below gyl_ad_card_content_dot
		 * (2131296553), although dot is listed first.
		 */
		public static final int gyl_ad_card_close_imageView = 2131296551;
		public static final int gyl_ad_card_content_dot = 2131296553;
		public static final int gyl_ad_card_content_pager = 2131296552;
		public static final int gyl_ad_close = 2131296562;
		public static final int gyl_ad_left_image_right_text_big_imageView = 2131296550;
		public static final int gyl_ad_left_image_right_text_description_textView = 2131296546;
		public static final int gyl_ad_left_image_right_text_imageView = 2131296544;
		public static final int gyl_ad_left_image_right_text_install_textView = 2131296549;
		public static final int gyl_ad_left_image_right_text_layout = 2131296554;
		public static final int gyl_ad_left_image_right_text_ratingBar = 2131296548;
		public static final int gyl_ad_left_image_right_text_source_layout = 2131296547;
		public static final int gyl_ad_left_image_right_text_title_textView = 2131296545;
		public static final int gyl_ad_start_page_content_imageView = 2131296555;
		public static final int gyl_ad_start_page_description_textView = 2131296560;
		public static final int gyl_ad_start_page_icon_imageView = 2131296557;
		public static final int gyl_ad_start_page_install_textView = 2131296561;
		public static final int gyl_ad_start_page_logo_imageView = 2131296556;
		public static final int gyl_ad_start_page_ratingBar = 2131296558;
		public static final int gyl_ad_start_page_title_textView = 2131296559;
		
		/**
		 * round and circle hold 2131296316 and 2131296315, the two lowest values in IdRes. They
		 * sit far below the next cluster, which starts with gy_ad_popup_content at 2131296380.
		 */
		public static final int round = 2131296316;
		public static final int circle = 2131296315;
		
		// gy_appwall
		public static final int appwall_back = 2131296386;
		/**
		 * The eleven app-wall ids, from appwall_back above through appwall_ratingbar, take
		 * 2131296385 to 2131296395. appwall_topbar, declared seventh, has the lowest of them, and
		 * appwall_describe, declared tenth, the highest.
		 */
		public static final int appwall_icon = 2131296390;
		public static final int appwall_item = 2131296388;
		public static final int appwall_item_go = 2131296392;
		public static final int appwall_listview = 2131296387;
		public static final int appwall_title = 2131296393;
		public static final int appwall_topbar = 2131296385;
		public static final int appwall_item_content = 2131296389;
		public static final int appwall_describe_content = 2131296391;
		public static final int appwall_describe = 2131296395;
		public static final int appwall_ratingbar = 2131296394;
		
		// gy_adpopup
		public static final int gy_ad_popup_content = 2131296380;
		/**
		 * gy_ad_popup_content above (2131296380) and this field (2131296381) open the unbroken run
		 * to 2131296422. The three gy_ad ids that follow take 2131296382 to 2131296384, and the
		 * app-wall ids declared earlier continue it from 2131296385.
		 */
		public static final int gy_ad_popup_del = 2131296381;
		
		public static final int gy_ad_back = 2131296382;
		public static final int gy_ad_text = 2131296383;
		public static final int gy_ad_webview = 2131296384;
		
		// gybusiness
		public static final int gybusiness_download_image = 2131296460;
		/**
		 * The twelve gybusiness ids take 2131296460 to 2131296471 with none missing. Source order
		 * differs here too: gybusiness_download_tv_name is 2131296461,
		 * gybusiness_download_tv_progress 2131296462, and gybusiness_download_progressBar
		 * 2131296463, although progressBar is declared before all three text views.
		 */
		public static final int gybusiness_download_progressBar = 2131296463;
		public static final int gybusiness_download_tv_content = 2131296464;
		public static final int gybusiness_download_tv_name = 2131296461;
		public static final int gybusiness_download_tv_progress = 2131296462;
		public static final int gybusiness_popup_cancel = 2131296467;
		public static final int gybusiness_popup_content = 2131296466;
		public static final int gybusiness_popup_ok = 2131296468;
		public static final int gybusiness_popup_title = 2131296465;
		public static final int gybusiness_push_notifi_icon = 2131296469;
		public static final int gybusiness_push_notifi_present = 2131296471;
		public static final int gybusiness_push_notifi_title = 2131296470;
		
		// gy_dialog
		public static final int gy_dialog_content = 2131296396;
		
		/**
		 * The fifteen exit-popup ids take 2131296399 to 2131296413. gy_exitpopup_image_bg
		 * (2131296399) is one below gy_exit_image_bg (2131296400), although it is listed later.
		 * The two names differ only in the word popup, so it is easy to pick the wrong one.
		 */
		public static final int gy_exit_image_bg = 2131296400;
		public static final int gy_exitpopup_adiconview = 2131296401;
		public static final int gy_exitpopup_btn_bg = 2131296403;
		public static final int gy_exitpopup_finish = 2131296404;
		public static final int gy_exitpopup_image_bg = 2131296399;
		public static final int gy_exitpopup_install = 2131296405;
		public static final int gy_exitpopup_tip = 2131296402;
		public static final int gy_exitpopup_webeye_ad = 2131296406;
		public static final int gy_exitpopup_webeye_adiconview = 2131296410;
		public static final int gy_exitpopup_webeye_finish = 2131296412;
		public static final int gy_exitpopup_webeye_install = 2131296409;
		public static final int gy_exitpopup_webeye_logo = 2131296407;
		public static final int gy_exitpopup_webeye_ok = 2131296413;
		public static final int gy_exitpopup_webeye_tip = 2131296411;
		public static final int gy_exitpopup_webeye_title = 2131296408;
		
		/**
		 * The manual-adjust ids take 2131296414 to 2131296418. gy_manual_adjust_viewArea, listed
		 * fourth, is the lowest, and gy_manually_locate_bottom, listed last, is the highest.
		 */
		public static final int gy_manual_adjust_back_btn = 2131296416;
		public static final int gy_manual_adjust_confirm_btn = 2131296417;
		public static final int gy_manual_adjust_topbar = 2131296415;
		public static final int gy_manual_adjust_viewArea = 2131296414;
		public static final int gy_manually_locate_bottom = 2131296418;
		
		/**
		 * The makeup dialog buttons, 2131296397 and 2131296398, follow gy_dialog_content at
		 * 2131296396. makeup_dialog_confirm_layout, however, is 2131296420, which falls between
		 * shortcut_dialog_content (2131296419) and shortcut_dialog_cancel_btn (2131296421).
		 */
		public static final int makeup_dialog_cancel_btn = 2131296397;
		public static final int makeup_dialog_confirm_btn = 2131296398;
		public static final int makeup_dialog_confirm_layout = 2131296420;
		
		public static final int shortcut_dialog_cancel_btn = 2131296421;
		public static final int shortcut_dialog_confirm_btn = 2131296422;
		/**
		 * traffic_billing_view and checkBox (2131296563 and 2131296564) continue the gyl_ad run
		 * rather than the shortcut ids beside them at 2131296421 and 2131296422. checkBox has no
		 * prefix, so a search for fields by prefix does not find it.
		 */
		public static final int traffic_billing_view = 2131296563;
		public static final int checkBox = 2131296564;
		public static final int shortcut_dialog_content = 2131296419;
		
		// gyl_loading
		public static final int gyl_loading = 2131296565;
		public static final int gyl_loading_img = 2131296566;
		public static final int gyl_loading_text = 2131296567;
		
		public static final int gyl_toast_custom_message = 2131296568;
		
		// edit
		public static final int edit_nine_sixteen_btn = 2131297082;
		/**
		 * The edit ids, starting with edit_nine_sixteen_btn above, fill 2131297016 to 2131297149.
		 * That is 2131297149 - 2131297016 + 1 = 134 fields, with no value missing or repeated.
		 * Source order is mixed: the first three declared are 2131297082, 2131297080 and
		 * 2131297081.
		 */
		public static final int edit_one_one_btn = 2131297080;
		public static final int edit_four_three_btnen = 2131297081;
		public static final int crop_bar = 2131297077;
		public static final int crop_model_list = 2131297078;
		public static final int edit_free_btn = 2131297079;
		public static final int sdk_edit_custom_dialog_cancel_btn = 2131297088;
		public static final int sdk_edit_custom_dialog_confirm_btn = 2131297087;
		public static final int sdk_edit_custom_dialog_content = 2131297086;
		public static final int editphoto_crop_cancel_btn = 2131297084;
		public static final int editphoto_crop_ok_btn = 2131297085;
		public static final int editphoto_adjust_color_seekbar_layout = 2131297057;
		/**
		 * color_seekbar1, 2 and 3 are 2131297050, 2131297053 and 2131297059, interleaved with
		 * brightness, sharpening and saturation ids. So seekbar2 is not seekbar1 + 1, and a loop
		 * that builds the three ids from the first one would pick up unrelated views.
		 */
		public static final int editphoto_adjust_color_seekbar1 = 2131297050;
		public static final int editphoto_adjust_color_seekbar2 = 2131297053;
		public static final int editphoto_adjust_color_seekbar3 = 2131297059;
		public static final int editphoto_adjust_hue_seekbar = 2131297060;
		public static final int editphoto_adjust_ok_btn = 2131297063;
		public static final int editphoto_adjust_cancel_btn = 2131297062;
		public static final int editphoto_color_layout = 2131297067;
		public static final int editphoto_saturation_seekbar_layout = 2131297068;
		public static final int editphoto_saturation_seekbar = 2131297069;
		public static final int editphoto_hub_seekbar_layout = 2131297070;
		public static final int sdk_edit_hub_bar = 2131297071;
		public static final int editphoto_saturation = 2131297072;
		public static final int editphoto_hub = 2131297073;
		public static final int editphoto_contrast_layout = 2131297074;
		public static final int editphoto_contrast_seekbar_layout = 2131297075;
		public static final int editphoto_contrast_seekbar = 2131297076;
		public static final int editphoto_fill_light_layout = 2131297089;
		public static final int editphoto_brightness_seekbar_layout = 2131297090;
		public static final int editphoto_brightness_seekbar = 2131297091;
		public static final int editphoto_filter_bottom_bar = 2131297095;
		public static final int editphoto_filter_bar = 2131297092;
		public static final int editphoto_filter_cancel_btn = 2131297096;
		public static final int editphoto_filter_ok_btn = 2131297097;
		public static final int editphoto_filter_scroll_List = 2131297093;
		public static final int editphoto_list_filter = 2131297094;
		public static final int edit_mosaic_onclickLay = 2131297099;
		/**
		 * The _invisable cancel and ok ids (2131297100 and 2131297101) and
		 * editphoto_mosaic_cancel_btn and editphoto_mosaic_ok_btn further down (2131297108 and
		 * 2131297109) are two distinct pairs of numbers. A lookup by one pair does not find views
		 * registered under the other.
		 */
		public static final int editphoto_mosaic_cancel_btn_invisable = 2131297100;
		public static final int editphoto_mosaic_ok_btn_invisable = 2131297101;
		/**
		 * edit_mosaic_one to edit_mosaic_five are 2131297102 to 2131297106, one apart in order.
		 * Unlike the color seekbars, the nth id equals edit_mosaic_one + n - 1; for example,
		 * edit_mosaic_four is 2131297102 + 3 = 2131297105.
		 */
		public static final int edit_mosaic_one = 2131297102;
		public static final int edit_mosaic_two = 2131297103;
		public static final int edit_mosaic_three = 2131297104;
		public static final int edit_mosaic_four = 2131297105;
		public static final int edit_mosaic_five = 2131297106;
		public static final int edit_mosaic_mosail = 2131297110;
		public static final int edit_mosaic_ruber = 2131297111;
		public static final int editphoto_mosaic_cancel_btn = 2131297108;
		public static final int editphoto_mosaic_ok_btn = 2131297109;
		public static final int editphoto_realbokeh_bar = 2131297122;
		public static final int editphoto_realbokeh_bottom_bar = 2131297126;
		public static final int editphoto_realbokeh_model_list = 2131297123;
		public static final int editphoto_realbokeh_brush = 2131297124;
		public static final int editphoto_realbokeh_eraser = 2131297125;
		public static final int editphoto_realbokeh_cancel_btn = 2131297127;
		public static final int editphoto_realbokeh_ok_btn = 2131297128;
		public static final int editphoto_rotate_bar = 2131297129;
		/**
		 * The four rotate buttons take 2131297130 to 2131297133 in the order right, left, updown,
		 * leftright, as declared. That differs from the name order of the matching rotate
		 * selectors in DrawableRes.
		 */
		public static final int editphoto_rotate_right_btn = 2131297130;
		public static final int editphoto_rotate_left_btn = 2131297131;
		public static final int editphoto_rotate_updown_btn = 2131297132;
		public static final int editphoto_rotate_leftright_btn = 2131297133;
		public static final int editphoto_rotate_bottom_bar = 2131297134;
		public static final int editphoto_rotate_cancel_btn = 2131297135;
		public static final int editphoto_rotate_ok_btn = 2131297136;
		public static final int editphoto_saturation_layout = 2131297137;
		public static final int editphoto_vignetting_bar = 2131297138;
		public static final int editphoto_vignetting_model_list = 2131297139;
		public static final int editphoto_vignetting_original = 2131297140;
		public static final int editphoto_vignetting_exist = 2131297141;
		public static final int sdk_edit_mark_item_image_layout = 2131297142;
		public static final int sdk_edit_mark_item_backgroud = 2131297143;
		public static final int sdk_edit_mark_item_img = 2131297144;
		public static final int sdk_edit_mark_item_imgchoose = 2131297145;
		public static final int sdk_edit_mark_item_title_layout = 2131297146;
		public static final int sdk_edit_mark_item_title = 2131297147;
		public static final int editphoto_tvPop = 2131297148;
		public static final int testmain_choose = 2131297149;
		public static final int editphoto_current_title = 2131297030;
		public static final int editphoto_ad_left = 2131297042;
		public static final int editphoto_acutance_seekbar_layout = 2131297043;
		public static final int editphoto_acutance_seekbar = 2131297044;
		public static final int editphoto_adjust_layout = 2131297045;
		public static final int editphoto_adjust_seekbar_layout = 2131297046;
		public static final int editphoto_adjust_brightness_seekbar_layout = 2131297047;
		public static final int editphoto_adjust_brightness_seekbar_layout_1 = 2131297048;
		public static final int editphoto_adjust_brightness_text = 2131297049;
		public static final int editphoto_adjust_brightness_text2 = 2131297052;
		public static final int editphoto_adjust_sharpening_seekbar_layout = 2131297054;
		public static final int editphoto_adjust_brightness_seekbar_layout_2 = 2131297051;
		public static final int editphoto_adjust_sharpening_seekbar = 2131297056;
		public static final int editphoto_adjust_sharpening_text = 2131297055;
		public static final int editphoto_adjust_saturation_text = 2131297058;
		public static final int editphoto_adjust_bar = 2131297061;
		public static final int editphoto_adjust_brightness = 2131297064;
		public static final int editphoto_adjust_color = 2131297066;
		public static final int editphoto_adjust_sharpening = 2131297065;
		public static final int editphoto_brightness = 2131297118;
		public static final int editphoto_contrast = 2131297119;
		public static final int editphoto_highlight = 2131297120;
		public static final int editphoto_shadow = 2131297121;
		public static final int editphoto_highlight_seekbar_layout = 2131297113;
		public static final int editphoto_highlight_seekbar = 2131297114;
		public static final int sdk_edit_noopche_bar = 2131297117;
		public static final int editphoto_ray_seekbar_layout = 2131297112;
		public static final int editphoto_shadow_seekbar_layout = 2131297115;
		public static final int editphoto_shadow_seekbar = 2131297116;
		/**
		 * editphoto_back_btn (2131297025) starts the top-bar ids, which run to editphoto_bottombar
		 * at 2131297033. The tool buttons that follow take 2131297034 to 2131297041: blur, rotate,
		 * crop, realbokeh, mosaic, adjust, home and compare. They are declared here in a different
		 * order, with home first.
		 */
		public static final int editphoto_back_btn = 2131297025;
		public static final int editphoto_go_layout = 2131297026;
		public static final int editphoto_reset_btn = 2131297027;
		public static final int editphoto_goback_btn = 2131297028;
		public static final int editphoto_goto_btn = 2131297029;
		public static final int editphoto_save_btn = 2131297031;
		public static final int editphoto_hscrollview = 2131297032;
		
		public static final int editphoto_home_btn = 2131297040;
		public static final int editphoto_compare_btn = 2131297041;
		public static final int editphoto_realbokeh_btn = 2131297037;
		public static final int editphoto_crop_btn = 2131297036;
		public static final int editphoto_mosaic_btn = 2131297038;
		public static final int editphoto_rotate_btn = 2131297035;
		public static final int editphoto_blur_btn = 2131297034;
		public static final int editphoto_adjust_btn = 2131297039;
		public static final int edit_mosaic_bar = 2131297098;
		/**
		 * The main-view ids are the lowest in the edit group, from editphoto_bottom_imageView at
		 * 2131297016 up to editphoto_cropImageView at 2131297024. editphoto_main_view (2131297021)
		 * is one above editphoto_main_view_parent (2131297020), although it is declared later.
		 */
		public static final int editphoto_main_view_parent = 2131297020;
		public static final int editphoto_cropImageView = 2131297024;
		public static final int editphoto_bottom_imageView = 2131297016;
		public static final int editphoto_content = 2131297017;
		public static final int editphoto_realbokehview = 2131297022;
		public static final int editphoto_masai_view = 2131297023;
		public static final int editphoto_main_view = 2131297021;
		public static final int editphoto_second_bottombar = 2131297018;
		public static final int editphoto_topbar = 2131297019;
		public static final int editphoto_bottombar = 2131297033;
		public static final int editphoto_crop_bottom_bar = 2131297083;
		/**
		 * editphoto_mosaic_bottom_bar, declared last, has 2131297107. That places it between
		 * edit_mosaic_five (2131297106) and editphoto_mosaic_cancel_btn (2131297108), in the
		 * middle of the mosaic ids.
		 */
		public static final int editphoto_mosaic_bottom_bar=2131297107;
		
	}

	/**
	 * DrawableRes spans 2130837505 to 2130838831, a difference of 1326 and the widest spread of
	 * the five classes. The clusters, each without gaps, are 2130837505 to 2130837507, 2130837605
	 * to 2130837606, 2130837625 to 2130837660, 2130837750 to 2130837781, 2130838023 to 2130838056,
	 * 2130838663 to 2130838810 and 2130838829 to 2130838831.
	 */
	public static final class DrawableRes {
		/**
		 * common_top_back and its _press and _seletor forms take 2130837505 to 2130837507, the
		 * lowest drawables. edit_home and edit_home_p (2130837605 and 2130837606) are separate
		 * fields from sdk_edit_homebtn_selector at 2130838732.
		 */
		public static final int common_top_back = 2130837505;
		public static final int common_top_back_press = 2130837506;
		public static final int common_top_back_seletor = 2130837507;
		public static final int edit_home = 2130837605;
		public static final int edit_home_p = 2130837606;
		
		/**
		 * The gy_ drawables fill 2130837625 to 2130837660, thirty-six values with none missing,
		 * even though the source spreads them over the exit-popup, app-wall, ad, banner,
		 * eye-point, topbar, dialog and shortcut groups.
		 */
		public static final int gy_exitpopup_default = 2130837650;
		public static final int gy_exitpopup_exit_selector = 2130837652;
		public static final int gy_exitpopup_enter_selector = 2130837651;
		
		// gy_appwall
		public static final int gy_appwall_back_selector = 2130837632;
		public static final int gy_appwall_back = 2130837631;
		public static final int gy_appwall_icon = 2130837633;
		public static final int gy_appwall_item_go_selector = 2130837636;
		public static final int gy_appwall_item_go_p = 2130837635;
		public static final int gy_appwall_item_go = 2130837634;
		
		/**
		 * The numbers follow the suffixes in alphabetical order, not the order of declaration.
		 * gy_ad_del is 2130837625, gy_ad_del_back 2130837626, gy_ad_del_back_p 2130837627,
		 * gy_ad_del_p 2130837628 and gy_ad_del_selector 2130837629, so the plain and pressed forms
		 * of one name are not adjacent.
		 */
		public static final int gy_ad_icon = 2130837630;
		public static final int gy_back_selector = 2130837639;
		public static final int gy_back_p = 2130837638;
		public static final int gy_back = 2130837637;
		public static final int gy_ad_del_selector = 2130837629;
		public static final int gy_ad_del_p = 2130837628;
		public static final int gy_ad_del = 2130837625;
		public static final int gy_ad_del_back_p = 2130837627;
		public static final int gy_ad_del_back = 2130837626;
		
		public static final int gy_banner_index_p = 2130837641;
		public static final int gy_banner_index = 2130837640;
		
		/**
		 * The twenty gybusiness_ic_ icons take 2130837758 to 2130837777, one apart, in the
		 * alphabetical order of their names. The popup background, push icon and the two drawables
		 * after them continue the run to 2130837781.
		 */
		public static final int gybusiness_ic_alipay = 2130837758;
		public static final int gybusiness_ic_app = 2130837759;
		public static final int gybusiness_ic_baidu = 2130837760;
		public static final int gybusiness_ic_chacha = 2130837761;
		public static final int gybusiness_ic_ie = 2130837762;
		public static final int gybusiness_ic_jd = 2130837763;
		public static final int gybusiness_ic_joke = 2130837764;
		public static final int gybusiness_ic_map = 2130837765;
		public static final int gybusiness_ic_ml = 2130837766;
		public static final int gybusiness_ic_mm = 2130837767;
		public static final int gybusiness_ic_music = 2130837768;
		public static final int gybusiness_ic_qq = 2130837769;
		public static final int gybusiness_ic_secure = 2130837770;
		public static final int gybusiness_ic_sohu = 2130837771;
		public static final int gybusiness_ic_tuan = 2130837772;
		public static final int gybusiness_ic_uc = 2130837773;
		public static final int gybusiness_ic_video = 2130837774;
		public static final int gybusiness_ic_weather = 2130837775;
		public static final int gybusiness_ic_xiuxiu = 2130837776;
		public static final int gybusiness_ic_zone = 2130837777;
		
		/**
		 * The button backgrounds take 2130837750 to 2130837757, cancel first and then ok. Within
		 * each set the numbers follow the suffixes focused, normal, selector, tap. So
		 * gybusiness_button_ok_bg_selector, declared first, is 2130837756, one below tap at
		 * 2130837757.
		 */
		public static final int gybusiness_button_ok_bg_selector = 2130837756;
		public static final int gybusiness_button_ok_bg_focused = 2130837754;
		public static final int gybusiness_button_ok_bg_tap = 2130837757;
		public static final int gybusiness_button_ok_bg_normal = 2130837755;
		public static final int gybusiness_button_cancel_bg_selector = 2130837752;
		public static final int gybusiness_button_cancel_bg_focused = 2130837750;
		public static final int gybusiness_button_cancel_bg_tap = 2130837753;
		public static final int gybusiness_button_cancel_bg_normal = 2130837751;
		public static final int gybusiness_popup_dialog_bg = 2130837778;
		public static final int gybusiness_push_ic = 2130837779;
		public static final int gybusiness_taobao = 2130837780;
		public static final int gybusiness_tmall = 2130837781;
		
		public static final int gy_eye_point_image = 2130837653;
		public static final int gy_topbar_bg = 2130837660;
		
		// dialog
		public static final int gy_dialog_bg_title = 2130837643;
		/**
		 * The dialog drawables, from gy_dialog_bg_title above, take 2130837642 to 2130837649.
		 * gy_dialog_bg (2130837642) is one below gy_dialog_bg_title, and the two selectors,
		 * 2130837648 and 2130837649, end the group.
		 */
		public static final int gy_dialog_bg = 2130837642; 
		public static final int gy_dialog_btn_cancel_p = 2130837645;
		public static final int gy_dialog_btn_cancel = 2130837644;
		public static final int gy_dialog_btn_confirm_p = 2130837647;
		public static final int gy_dialog_btn_confirm = 2130837646;
		public static final int gy_dialog_confirm_seletor = 2130837649;
		public static final int gy_dialog_cancel_seletor = 2130837648;
		
		public static final int gy_manually_locate_tips = 2130837655;
		public static final int gy_manual_enlarge_background = 2130837654;
		public static final int gy_shortcut_dialog_btn_selector = 2130837659;
		public static final int gy_shortcut_dialog_btn_p = 2130837658;
		public static final int gy_shortcut_dialog_btn = 2130837657;
		public static final int gy_shortcut_dialog_black_bg = 2130837656;
		
		/**
		 * The gyl_ drawables fill 2130838023 to 2130838056, thirty-four values with none missing.
		 * Apart from gyl_appwall_separate, which opens the list, they are declared roughly from
		 * highest to lowest.
		 */
		public static final int gyl_appwall_separate = 2130838035;
		public static final int gyl_exitview_content_bg = 2130838039;
		public static final int gyl_exitview_btn_bg = 2130838038;
		public static final int gyl_exitview_enter_p = 2130838041;
		public static final int gyl_exitview_enter = 2130838040;
		public static final int gyl_exitview_exit_p = 2130838043;
		public static final int gyl_exitview_exit = 2130838042;
		public static final int gyl_effect_loading = 2130838037;
		public static final int gyl_bg_effect_tip = 2130838036;
		/**
		 * The eight loading frames take 2130838045 to 2130838052 and are declared in descending
		 * order. Frame n is gyl_loading_01 + n - 1; for example, frame 05 is 2130838045 + 4 =
		 * 2130838049. The three frames declared after them continue at 2130838053 to 2130838055.
		 */
		public static final int gyl_loading_08 = 2130838052;
		public static final int gyl_loading_07 = 2130838051;
		public static final int gyl_loading_06 = 2130838050;
		public static final int gyl_loading_05 = 2130838049;
		public static final int gyl_loading_04 = 2130838048;
		public static final int gyl_loading_03 = 2130838047; 
		public static final int gyl_loading_02 = 2130838046;
		public static final int gyl_loading_01 = 2130838045;
		public static final int gyl_loading_beautysnap_03 = 2130838055;
		public static final int gyl_loading_beautysnap_02 =  2130838054;
		public static final int gyl_loading_beautysnap_01 = 2130838053;
		public static final int gyl_ic_imageloader_image_default = 2130838044;
		public static final int gyl_progress_bar_states = 2130838056;
		public static final int gyl_ad_ratingbar_selector = 2130838034;
		public static final int gyl_ad_ratingbar_pressed = 2130838033;
		public static final int gyl_ad_ratingbar_default = 2130838032;
		public static final int gyl_ad_logo_beautysnap = 2130838031;
		public static final int gyl_ad_ic_close = 2130838030;
		public static final int gyl_ad_exitpopup_install_rounded_corner_empty = 2130838029;
		public static final int gyl_ad_card_dot_seletor = 2130838028;
		public static final int gyl_ad_card_dot_p = 2130838027;
		public static final int gyl_ad_card_dot = 2130838026;
		public static final int gyl_ad_btn_install_selector = 2130838025;
		public static final int gyl_ad_btn_install_pressed = 2130838024;
		public static final int gyl_ad_btn_install_default = 2130838023;
		
		// source_center
		public static final int source_center_makeup_loading_01 = 2130838829;
		/**
		 * The three source_center frames, from _01 above to _03, take 2130838829 to 2130838831.
		 * These are the highest drawable values, above the end of the edit run at 2130838810.
		 */
		public static final int source_center_makeup_loading_02 = 2130838830;
		public static final int source_center_makeup_loading_03 = 2130838831;
		
		// edit
		public static final int sdk_edit_crop_1_1_normal = 2130838707;
		/**
		 * The edit drawables, including sdk_edit_crop_1_1_normal above at 2130838707, fill
		 * 2130838663 to 2130838810. That is 2130838810 - 2130838663 + 1 = 148 fields, with no
		 * value missing or repeated. Numbers follow the names in alphabetical order, while the
		 * source lists them in a mixed order.
		 */
		public static final int sdk_edit_acutance = 2130838663;
		public static final int sdk_edit_acutance_p = 2130838664;
		public static final int sdk_edit_btn_edit_acutance = 2130838684;
		public static final int sdk_edit_icon_controlbar = 2130838752;
		public static final int sdk_edit_icon_divider_line = 2130838758;
		public static final int sdk_edit_icon_sharpening_p = 2130838781;
		public static final int sdk_edit_icon_sharpening = 2130838780;
		public static final int sdk_edit_camera_crop = 2130838704;
		public static final int sdk_edit_icon_crop_p = 2130838755;
		public static final int sdk_edit_btn_crop_p = 2130838683;
		public static final int sdk_edit_icon_crop = 2130838754;
		public static final int sdk_edit_btn_crop = 2130838682;
		public static final int sdk_edit_icon_rotate_p = 2130838777;
		public static final int sdk_edit_icon_rotate = 2130838776;
		public static final int sdk_edit_icon_effects_p = 2130838760;
		public static final int sdk_edit_ray = 2130838792;
		public static final int sdk_edit_ray_p = 2130838793;
		public static final int sdk_edit_icon_reakbokeh_p = 2130838772;
		public static final int sdk_edit_icon_reakbokeh = 2130838771;
		public static final int sdk_edit_icon_brush_p = 2130838745;
		public static final int sdk_edit_icon_brush = 2130838744;
		public static final int sdk_edit_icon_eraser_p = 2130838762;
		public static final int sdk_edit_icon_eraser = 2130838761;
		public static final int sdk_edit_icon_mosaic_p = 2130838770;
		public static final int sdk_edit_icon_mosaic = 2130838769;
		public static final int sdk_edit_filter_small_p = 2130838731;
		public static final int sdk_edit_turnright_p = 2130838810;
		public static final int sdk_edit_turnright = 2130838809;
		public static final int sdk_edit_turnleft_p = 2130838808;
		public static final int sdk_edit_turnleft = 2130838807;
		public static final int sdk_edit_mirror_updown_p = 2130838791;
		public static final int sdk_edit_mirror_updown = 2130838790;
		public static final int sdk_edit_mirror_leftright_p = 2130838789;
		public static final int sdk_edit_mirror_leftright = 2130838788;
		public static final int sdk_edit_bg_bottom = 2130838666;
		public static final int sdk_edit_icon_adjust_p = 2130838735;
		public static final int sdk_edit_icon_adjust = 2130838734;
		public static final int sdk_edit_icon_brightness_p = 2130838743;
		public static final int sdk_edit_icon_brightness = 2130838742;
		public static final int sdk_edit_btn_goto_selector = 2130838688;
		public static final int sdk_edit_icon_goto_p = 2130838768;
		public static final int sdk_edit_bg_scale = 2130838675;
		public static final int sdk_edit_bg_compare = 2130838671;
		public static final int sdk_edit_bg_cancel_ok = 2130838668;
		public static final int sdk_edit_btn_background_selector = 2130838676;
		public static final int sdk_edit_icon_compare_p = 2130838751;
		public static final int sdk_edit_icon_compare = 2130838750;
		public static final int sdk_edit_icon_controlbar_progress = 2130838753;
		public static final int sdk_edit_icon_color_p = 2130838748;
		public static final int sdk_edit_icon_color = 2130838747;
		public static final int sdk_edit_btn_color = 2130838679;
		public static final int sdk_edit_icon_blur_p = 2130838740;
		public static final int sdk_edit_icon_blur_selector = 2130838741;
		public static final int sdk_edit_icon_blur = 2130838739;
		public static final int sdk_edit_icon_cancel = 2130838746;
		public static final int sdk_edit_icon_save = 2130838778;
		public static final int sdk_edit_icon_back_p = 2130838738;
		public static final int sdk_edit_icon_back = 2130838737;
		public static final int sdk_edit_edit_btn_bg_normal = 2130838729;
		public static final int sdk_edit_edit_btn_bg_press = 2130838730;
		public static final int sdk_edit_top_bg_normal = 2130838806;
		public static final int sdk_edit_bg_bottom_cancel_confirm = 2130838667;
		public static final int sdk_edit_btn_top_save = 2130838703;
		public static final int sdk_edit_btn_top_cancel = 2130838701;
		public static final int sdk_edit_btn_top_confirm = 2130838702;
		public static final int sdk_edit_btn_top_back = 2130838700;
		public static final int sdk_edit_ic_launcher = 2130838733;
		public static final int sdk_edit_icon_vignetting_remove_p= 2130838787;
		public static final int sdk_edit_icon_vignetting_remove = 2130838786;
		public static final int sdk_edit_icon_vignetting_open_p = 2130838784;
		public static final int sdk_edit_icon_vignetting_open= 2130838783;
		public static final int sdk_edit_icon_vignetting_p = 2130838785;
		public static final int sdk_edit_icon_vignetting = 2130838782;
		public static final int sdk_edit_icon_effects = 2130838759;
		public static final int sdk_edit_icon_goback_disable = 2130838764;
		public static final int sdk_edit_icon_goback = 2130838763;
		public static final int sdk_edit_icon_goback_p = 2130838765;
		public static final int sdk_edit_icon_goto_disable = 2130838767;
		public static final int sdk_edit_icon_goto = 2130838766;
		public static final int sdk_edit_icon_reset_disable = 2130838774;
		public static final int sdk_edit_icon_reset = 2130838773;
		public static final int sdk_edit_icon_save_p = 2130838779;
		public static final int sdk_edit_icon_reset_p = 2130838775;
		public static final int sdk_edit_icon_comfirm = 2130838749;
		public static final int sdk_edit_icon_angle = 2130838736;
		public static final int sdk_edit_apply_moddify_selector = 2130838665;
		public static final int sdk_edit_text_main_colors_s = 2130838805;
		public static final int sdk_edit_bg_custom_dialog_btn = 2130838673;
		public static final int sdk_edit_icon_custom_dialog_btn_p = 2130838757;
		public static final int sdk_edit_icon_custom_dialog_btn = 2130838756;
		public static final int sdk_edit_bg_effect_tip = 2130838674;
		public static final int sdk_edit_bg_custom_dialog = 2130838672;
		public static final int sdk_edit_bg_cancel_ok_p = 2130838670;
		public static final int sdk_edit_bg_cancel_ok_disable = 2130838669;
		public static final int sdk_edit_text_colors_s = 2130838804;
		public static final int sdk_edit_crop_free_p = 2130838717;
		public static final int sdk_edit_crop_free = 2130838716;
		public static final int sdk_edit_crop_free_selector = 2130838718;
		public static final int sdk_edit_seekbar_view_colorbgdef = 2130838798;
		public static final int sdk_edit_btn_brightness = 2130838677;
		public static final int sdk_edit_btn_brush = 2130838678;
		public static final int sdk_edit_btn_compare = 2130838680;
		public static final int sdk_edit_btn_controlbar = 2130838681;
		public static final int sdk_edit_btn_edit_crop_bottom = 2130838685;
		public static final int sdk_edit_btn_eraser = 2130838686;
		public static final int sdk_edit_btn_goback_selector = 2130838687;
		public static final int sdk_edit_btn_icon_adjust = 2130838689;
		public static final int sdk_edit_btn_icon_color = 2130838690;
		public static final int sdk_edit_btn_icon_mosaic = 2130838691;
		public static final int sdk_edit_btn_icon_ray = 2130838692;
		public static final int sdk_edit_btn_icon_reakbokeh = 2130838693;
		public static final int sdk_edit_btn_icon_rotate = 2130838694;
		public static final int sdk_edit_btn_icon_vignetting = 2130838695;
		public static final int sdk_edit_btn_icon_vignetting_open = 2130838696;
		public static final int sdk_edit_btn_icon_vignetting_remove = 2130838697;
		public static final int sdk_edit_btn_reset_selector = 2130838698;
		public static final int sdk_edit_btn_sharpening = 2130838699;
		public static final int sdk_edit_color = 2130838705;
		public static final int sdk_edit_color_p = 2130838706;
		public static final int sdk_edit_crop_1_1_normal_p = 2130838708;
		public static final int sdk_edit_crop_1_1_selector = 2130838709;
		public static final int sdk_edit_crop_4_3_normal = 2130838710;
		public static final int sdk_edit_crop_4_3_normal_p = 2130838711;
		public static final int sdk_edit_crop_4_3_selector = 2130838712;
		/**
		 * Each crop-ratio set holds normal, normal_p and selector in that numeric order. The 1_1
		 * set is 2130838707 to 2130838709, 4_3 is 2130838710 to 2130838712, 9_16 is 2130838713 to
		 * 2130838715, and the free set is 2130838716 to 2130838718.
		 */
		public static final int sdk_edit_crop_9_16_normal = 2130838713;
		public static final int sdk_edit_crop_9_16_normal_p = 2130838714;
		public static final int sdk_edit_crop_9_16_selector = 2130838715;
		/**
		 * The five degrees drawables alternate plain and _p from 2130838719 to 2130838728.
		 * degreesN is 2130838719 + 2 × (N - 1), and its _p form is one more; for example,
		 * degrees03 is 2130838723 and degrees03_p is 2130838724.
		 */
		public static final int sdk_edit_degrees01 = 2130838719;
		public static final int sdk_edit_degrees01_p = 2130838720;
		public static final int sdk_edit_degrees02 = 2130838721;
		public static final int sdk_edit_degrees02_p = 2130838722;
		public static final int sdk_edit_degrees03 = 2130838723;
		public static final int sdk_edit_degrees03_p = 2130838724;
		public static final int sdk_edit_degrees04 = 2130838725;
		public static final int sdk_edit_degrees04_p = 2130838726;
		public static final int sdk_edit_degrees05 = 2130838727;
		public static final int sdk_edit_degrees05_p = 2130838728;
		public static final int sdk_edit_homebtn_selector = 2130838732;
		/**
		 * The four rotate selectors take 2130838794 to 2130838797 in the name order left,
		 * leftright, right, updown. This is not the order of the IdRes rotate buttons, so index n
		 * in one list does not match index n in the other.
		 */
		public static final int sdk_edit_rotate_left_btn_selector = 2130838794;
		public static final int sdk_edit_rotate_leftright_btn_selector = 2130838795;
		public static final int sdk_edit_rotate_right_btn_selector = 2130838796;
		public static final int sdk_edit_rotate_updown_btn_selector = 2130838797;
		/**
		 * The five spot_degrees selectors take 2130838799 to 2130838803, one apart.
		 * spot_degreesN_selector is 2130838799 + N - 1; for example, spot_degrees4_selector is
		 * 2130838802.
		 */
		public static final int sdk_edit_spot_degrees1_selector = 2130838799;
		public static final int sdk_edit_spot_degrees2_selector = 2130838800;
		public static final int sdk_edit_spot_degrees3_selector = 2130838801;
		public static final int sdk_edit_spot_degrees4_selector = 2130838802;
		public static final int sdk_edit_spot_degrees5_selector = 2130838803;
	}
}
