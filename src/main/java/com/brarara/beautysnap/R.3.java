package com.brarara.beautysnap;

public final class R {

	public static final class drawable {
		public static final int btn_open_camera_fail=0x7f020000;

		public static final int common_top_back=0x7f020001;

		public static final int common_top_back_press=0x7f020002;

		public static final int common_top_back_seletor=0x7f020003;

		public static final int de_adjust_enlarge=0x7f020004;

		public static final int de_adjust_point=0x7f020005;

		public static final int de_adjust_point_p=0x7f020006;

		public static final int de_adjust_point_selector=0x7f020007;

		public static final int de_adorn_selector=0x7f020008;

		public static final int de_bg_bottom=0x7f020009;

		public static final int de_bg_float=0x7f02000a;

		public static final int de_bg_top_normal=0x7f02000b;

		public static final int de_btn_bg=0x7f02000c;

		public static final int de_btn_bg_normal=0x7f02000d;

		public static final int de_btn_bg_press=0x7f02000e;

		public static final int de_btn_icon_beard=0x7f02000f;

		public static final int de_btn_icon_glasses=0x7f020010;

		public static final int de_btn_icon_hat=0x7f020011;

		public static final int de_btn_icon_mark=0x7f020012;

		public static final int de_btn_save_selector=0x7f020013;

		public static final int de_btn_top_back=0x7f020014;

		public static final int de_btn_top_btn_compare=0x7f020015;

		public static final int de_btn_top_cancel=0x7f020016;

		public static final int de_btn_top_confirm=0x7f020017;

		public static final int de_cancel_selector=0x7f020018;

		public static final int de_child_bg=0x7f020019;

		public static final int de_eye_point_image=0x7f02001a;

		public static final int de_hair=0x7f02001b;

		public static final int de_hair_p=0x7f02001c;

		public static final int de_hair_s=0x7f02001d;

		public static final int de_hair_selector=0x7f02001e;

		public static final int de_hairstyle=0x7f02001f;

		public static final int de_hairstyle_p=0x7f020020;

		public static final int de_hairstyle_s=0x7f020021;

		public static final int de_hairstyle_selector=0x7f020022;

		public static final int de_home_btn=0x7f020023;

		public static final int de_home_btn_bg_selector=0x7f020024;

		public static final int de_home_btn_p=0x7f020025;

		public static final int de_home_btn_selector=0x7f020026;

		public static final int de_homebtn_bg=0x7f020027;

		public static final int de_homebtn_bg_p=0x7f020028;

		public static final int de_icon_back=0x7f020029;

		public static final int de_icon_back_p=0x7f02002a;

		public static final int de_icon_beard=0x7f02002b;

		public static final int de_icon_beard_p=0x7f02002c;

		public static final int de_icon_beard_s=0x7f02002d;

		public static final int de_icon_cancel=0x7f02002e;

		public static final int de_icon_cancel_p=0x7f02002f;

		public static final int de_icon_confirm=0x7f020030;

		public static final int de_icon_confirm_p=0x7f020031;

		public static final int de_icon_contrast=0x7f020032;

		public static final int de_icon_contrast_p=0x7f020033;

		public static final int de_icon_control=0x7f020034;

		public static final int de_icon_controlbar=0x7f020035;

		public static final int de_icon_controlbar_p=0x7f020036;

		public static final int de_icon_del=0x7f020037;

		public static final int de_icon_earrings=0x7f020038;

		public static final int de_icon_earrings_p=0x7f020039;

		public static final int de_icon_earrings_s=0x7f02003a;

		public static final int de_icon_glasses=0x7f02003b;

		public static final int de_icon_glasses_p=0x7f02003c;

		public static final int de_icon_glasses_s=0x7f02003d;

		public static final int de_icon_hat=0x7f02003e;

		public static final int de_icon_hat_p=0x7f02003f;

		public static final int de_icon_hat_s=0x7f020040;

		public static final int de_icon_mark=0x7f020041;

		public static final int de_icon_mark_p=0x7f020042;

		public static final int de_icon_save=0x7f020043;

		public static final int de_icon_save_p=0x7f020044;

		public static final int de_item_bg=0x7f020045;

		public static final int de_item_bg_s=0x7f020046;

		public static final int de_item_bg_seletor=0x7f020047;

		public static final int de_item_new=0x7f020048;

		public static final int de_item_selected=0x7f020049;

		public static final int de_item_selected_p=0x7f02004a;

		public static final int de_item_selector=0x7f02004b;

		public static final int de_item_separator=0x7f02004c;

		public static final int de_item_tran_bg=0x7f02004d;

		public static final int de_item_type=0x7f02004e;

		public static final int de_item_type_p=0x7f02004f;

		public static final int de_item_type_selector=0x7f020050;

		public static final int de_item_white_bg=0x7f020051;

		public static final int de_laser=0x7f020052;

		public static final int de_left_text_color_selector=0x7f020053;

		public static final int de_more_item_tag=0x7f020054;

		public static final int de_more_selector=0x7f020055;

		public static final int de_more_source=0x7f020056;

		public static final int de_more_source_p=0x7f020057;

		public static final int de_more_source_selector=0x7f020058;

		public static final int de_necklace=0x7f020059;

		public static final int de_necklace_p=0x7f02005a;

		public static final int de_necklace_s=0x7f02005b;

		public static final int de_necklace_selector=0x7f02005c;

		public static final int de_right_text_color_selector=0x7f02005d;

		public static final int de_second_top_bar_bg=0x7f02005e;

		public static final int de_text_colors_p=0x7f02005f;

		public static final int de_text_colors_s=0x7f020060;

		public static final int de_topbar_bg=0x7f020061;

		public static final int de_type_doc=0x7f020062;

		public static final int de_type_doc_p=0x7f020063;

		public static final int de_type_doc_selector=0x7f020064;

		public static final int edit_home=0x7f020065;

		public static final int edit_home_p=0x7f020066;

		public static final int fb_ad=0x7f020067;

		public static final int fb_back=0x7f020068;

		public static final int fb_back_p=0x7f020069;

		public static final int fb_back_selector=0x7f02006a;

		public static final int fb_comment_bottom_bg=0x7f02006b;

		public static final int fb_faq_item_close=0x7f02006c;

		public static final int fb_faq_item_open=0x7f02006d;

		public static final int fb_faq_item_selector=0x7f02006e;

		public static final int fb_feedback_client_head=0x7f02006f;

		public static final int fb_feedback_client_text=0x7f020070;

		public static final int fb_feedback_input_bg=0x7f020071;

		public static final int fb_feedback_send_bg=0x7f020072;

		public static final int fb_feedback_server_head=0x7f020073;

		public static final int fb_feedback_server_text=0x7f020074;

		public static final int fb_send_btn=0x7f020075;

		public static final int fb_send_btn_p=0x7f020076;

		public static final int fb_send_btn_selector=0x7f020077;

		public static final int fb_topbar_bg=0x7f020078;

		public static final int gy_ad_del=0x7f020079;

		public static final int gy_ad_del_back=0x7f02007a;

		public static final int gy_ad_del_back_p=0x7f02007b;

		public static final int gy_ad_del_p=0x7f02007c;

		public static final int gy_ad_del_selector=0x7f02007d;

		public static final int gy_ad_icon=0x7f02007e;

		public static final int gy_appwall_back=0x7f02007f;

		public static final int gy_appwall_back_selector=0x7f020080;

		public static final int gy_appwall_icon=0x7f020081;

		public static final int gy_appwall_item_go=0x7f020082;

		public static final int gy_appwall_item_go_p=0x7f020083;

		public static final int gy_appwall_item_go_selector=0x7f020084;

		public static final int gy_back=0x7f020085;

		public static final int gy_back_p=0x7f020086;

		public static final int gy_back_selector=0x7f020087;

		public static final int gy_banner_index=0x7f020088;

		public static final int gy_banner_index_p=0x7f020089;

		public static final int gy_dialog_bg=0x7f02008a;

		public static final int gy_dialog_bg_title=0x7f02008b;

		public static final int gy_dialog_btn_cancel=0x7f02008c;

		public static final int gy_dialog_btn_cancel_p=0x7f02008d;

		public static final int gy_dialog_btn_confirm=0x7f02008e;

		public static final int gy_dialog_btn_confirm_p=0x7f02008f;

		public static final int gy_dialog_cancel_seletor=0x7f020090;

		public static final int gy_dialog_confirm_seletor=0x7f020091;

		public static final int gy_exitpopup_default=0x7f020092;

		public static final int gy_exitpopup_enter_selector=0x7f020093;

		public static final int gy_exitpopup_exit_selector=0x7f020094;

		public static final int gy_eye_point_image=0x7f020095;

		public static final int gy_manual_enlarge_background=0x7f020096;

		public static final int gy_manually_locate_tips=0x7f020097;

		public static final int gy_shortcut_dialog_black_bg=0x7f020098;

		public static final int gy_shortcut_dialog_btn=0x7f020099;

		public static final int gy_shortcut_dialog_btn_p=0x7f02009a;

		public static final int gy_shortcut_dialog_btn_selector=0x7f02009b;

		public static final int gy_topbar_bg=0x7f02009c;

		public static final int gyalbum_anim_loading=0x7f02009d;

		public static final int gyalbum_back_selector=0x7f02009e;

		public static final int gyalbum_bg_add_album=0x7f02009f;

		public static final int gyalbum_bg_btn_available=0x7f0200a0;

		public static final int gyalbum_bg_delete_btn_available=0x7f0200a1;

		public static final int gyalbum_bg_effect_tip=0x7f0200a2;

		public static final int gyalbum_bg_left_menu=0x7f0200a3;

		public static final int gyalbum_bottom_bg_normal=0x7f0200a4;

		public static final int gyalbum_bottom_bg_normal_p=0x7f0200a5;

		public static final int gyalbum_btn_gallery_camera_selector=0x7f0200a6;

		public static final int gyalbum_btn_gallery_grids=0x7f0200a7;

		public static final int gyalbum_btn_gallery_home=0x7f0200a8;

		public static final int gyalbum_btn_gallery_list=0x7f0200a9;

		public static final int gyalbum_btn_make_offline_disabled_on_holo_dark=0x7f0200aa;

		public static final int gyalbum_btn_make_offline_normal_off_holo_dark=0x7f0200ab;

		public static final int gyalbum_btn_make_offline_normal_on_holo_dark=0x7f0200ac;

		public static final int gyalbum_btn_photopage_beauty=0x7f0200ad;

		public static final int gyalbum_btn_photopage_decorate=0x7f0200ae;

		public static final int gyalbum_btn_photopage_edit=0x7f0200af;

		public static final int gyalbum_btn_photopage_landscape_photographs=0x7f0200b0;

		public static final int gyalbum_btn_photopage_makeup=0x7f0200b1;

		public static final int gyalbum_btn_photopage_portrait_beauty=0x7f0200b2;

		public static final int gyalbum_btn_photopage_star=0x7f0200b3;

		public static final int gyalbum_btn_top_back=0x7f0200b4;

		public static final int gyalbum_btn_top_delete=0x7f0200b5;

		public static final int gyalbum_btn_top_share=0x7f0200b6;

		public static final int gyalbum_camera_crop_holo=0x7f0200b7;

		public static final int gyalbum_decorate=0x7f0200b8;

		public static final int gyalbum_decorate_p=0x7f0200b9;

		public static final int gyalbum_decorate_selector=0x7f0200ba;

		public static final int gyalbum_drawable_shutter=0x7f0200bb;

		public static final int gyalbum_frame_overlay_gallery_camera=0x7f0200bc;

		public static final int gyalbum_frame_overlay_gallery_folder=0x7f0200bd;

		public static final int gyalbum_frame_overlay_gallery_picasa=0x7f0200be;

		public static final int gyalbum_frame_overlay_gallery_ptp=0x7f0200bf;

		public static final int gyalbum_gallery_bottom_camerabg_btn=0x7f0200c0;

		public static final int gyalbum_gallery_bottom_camerabg_btn_p=0x7f0200c1;

		public static final int gyalbum_gallery_list_btn=0x7f0200c2;

		public static final int gyalbum_gallery_topbar_sort=0x7f0200c3;

		public static final int gyalbum_grid_pressed=0x7f0200c4;

		public static final int gyalbum_ic_cameraalbum_overlay=0x7f0200c5;

		public static final int gyalbum_ic_gallery_camera=0x7f0200c6;

		public static final int gyalbum_ic_gallery_camera_p=0x7f0200c7;

		public static final int gyalbum_ic_menu_revert_holo_dark=0x7f0200c8;

		public static final int gyalbum_icon_back=0x7f0200c9;

		public static final int gyalbum_icon_back_p=0x7f0200ca;

		public static final int gyalbum_icon_grids=0x7f0200cb;

		public static final int gyalbum_icon_grids_p=0x7f0200cc;

		public static final int gyalbum_icon_home=0x7f0200cd;

		public static final int gyalbum_icon_home_p=0x7f0200ce;

		public static final int gyalbum_icon_list=0x7f0200cf;

		public static final int gyalbum_icon_list_p=0x7f0200d0;

		public static final int gyalbum_icon_share=0x7f0200d1;

		public static final int gyalbum_icon_share_p=0x7f0200d2;

		public static final int gyalbum_icon_trash=0x7f0200d3;

		public static final int gyalbum_icon_trash_p=0x7f0200d4;

		public static final int gyalbum_loading_01=0x7f0200d5;

		public static final int gyalbum_loading_02=0x7f0200d6;

		public static final int gyalbum_loading_03=0x7f0200d7;

		public static final int gyalbum_loading_04=0x7f0200d8;

		public static final int gyalbum_loading_05=0x7f0200d9;

		public static final int gyalbum_loading_06=0x7f0200da;

		public static final int gyalbum_loading_07=0x7f0200db;

		public static final int gyalbum_loading_08=0x7f0200dc;

		public static final int gyalbum_overscroll_edge=0x7f0200dd;

		public static final int gyalbum_overscroll_glow=0x7f0200de;

		public static final int gyalbum_photo_page_top_cam=0x7f0200df;

		public static final int gyalbum_photo_page_top_del_seletor=0x7f0200e0;

		public static final int gyalbum_photo_page_top_divider=0x7f0200e1;

		public static final int gyalbum_photopage_icon_beauty=0x7f0200e2;

		public static final int gyalbum_photopage_icon_beauty_p=0x7f0200e3;

		public static final int gyalbum_photopage_icon_decorate=0x7f0200e4;

		public static final int gyalbum_photopage_icon_decorate_p=0x7f0200e5;

		public static final int gyalbum_photopage_icon_edit=0x7f0200e6;

		public static final int gyalbum_photopage_icon_edit_p=0x7f0200e7;

		public static final int gyalbum_photopage_icon_landscape_photographs=0x7f0200e8;

		public static final int gyalbum_photopage_icon_landscape_photographs_p=0x7f0200e9;

		public static final int gyalbum_photopage_icon_makeup=0x7f0200ea;

		public static final int gyalbum_photopage_icon_makeup_p=0x7f0200eb;

		public static final int gyalbum_photopage_icon_portrait_beauty=0x7f0200ec;

		public static final int gyalbum_photopage_icon_portrait_beauty_p=0x7f0200ed;

		public static final int gyalbum_photopage_icon_star=0x7f0200ee;

		public static final int gyalbum_photopage_icon_star_p=0x7f0200ef;

		public static final int gyalbum_placeholder_camera=0x7f0200f0;

		public static final int gyalbum_placeholder_empty=0x7f0200f1;

		public static final int gyalbum_placeholder_locked=0x7f0200f2;

		public static final int gyalbum_scrubber_knob=0x7f0200f3;

		public static final int gyalbum_toast_bg=0x7f0200f4;

		public static final int gyalbum_top_bg_normal=0x7f0200f5;

		public static final int gybusiness_button_cancel_bg_focused=0x7f0200f6;

		public static final int gybusiness_button_cancel_bg_normal=0x7f0200f7;

		public static final int gybusiness_button_cancel_bg_selector=0x7f0200f8;

		public static final int gybusiness_button_cancel_bg_tap=0x7f0200f9;

		public static final int gybusiness_button_ok_bg_focused=0x7f0200fa;

		public static final int gybusiness_button_ok_bg_normal=0x7f0200fb;

		public static final int gybusiness_button_ok_bg_selector=0x7f0200fc;

		public static final int gybusiness_button_ok_bg_tap=0x7f0200fd;

		public static final int gybusiness_ic_alipay=0x7f0200fe;

		public static final int gybusiness_ic_app=0x7f0200ff;

		public static final int gybusiness_ic_baidu=0x7f020100;

		public static final int gybusiness_ic_chacha=0x7f020101;

		public static final int gybusiness_ic_ie=0x7f020102;

		public static final int gybusiness_ic_jd=0x7f020103;

		public static final int gybusiness_ic_joke=0x7f020104;

		public static final int gybusiness_ic_map=0x7f020105;

		public static final int gybusiness_ic_ml=0x7f020106;

		public static final int gybusiness_ic_mm=0x7f020107;

		public static final int gybusiness_ic_music=0x7f020108;

		public static final int gybusiness_ic_qq=0x7f020109;

		public static final int gybusiness_ic_secure=0x7f02010a;

		public static final int gybusiness_ic_sohu=0x7f02010b;

		public static final int gybusiness_ic_tuan=0x7f02010c;

		public static final int gybusiness_ic_uc=0x7f02010d;

		public static final int gybusiness_ic_video=0x7f02010e;

		public static final int gybusiness_ic_weather=0x7f02010f;

		public static final int gybusiness_ic_xiuxiu=0x7f020110;

		public static final int gybusiness_ic_zone=0x7f020111;

		public static final int gybusiness_popup_dialog_bg=0x7f020112;

		public static final int gybusiness_push_ic=0x7f020113;

		public static final int gybusiness_taobao=0x7f020114;

		public static final int gybusiness_tmall=0x7f020115;

		public static final int gycamera_bg_brightness_seekbar=0x7f020116;

		public static final int gycamera_bg_brightness_seekbar_p=0x7f020117;

		public static final int gycamera_bg_custom_dialog=0x7f020118;

		public static final int gycamera_bg_custom_dialog_btn=0x7f020119;

		public static final int gycamera_bg_edge=0x7f02011a;

		public static final int gycamera_bg_effect_tip=0x7f02011b;

		public static final int gycamera_bg_face=0x7f02011c;

		public static final int gycamera_bg_mark_selected=0x7f02011d;

		public static final int gycamera_bg_mode_more=0x7f02011e;

		public static final int gycamera_bg_page=0x7f02011f;

		public static final int gycamera_bg_photopage_bottom=0x7f020120;

		public static final int gycamera_bg_photopage_bottom_p=0x7f020121;

		public static final int gycamera_bg_seekbar=0x7f020122;

		public static final int gycamera_bg_seekbar_p=0x7f020123;

		public static final int gycamera_bg_setting=0x7f020124;

		public static final int gycamera_bg_setting_line=0x7f020125;

		public static final int gycamera_bg_toast=0x7f020126;

		public static final int gycamera_bottom_bg=0x7f020127;

		public static final int gycamera_btn_cancel=0x7f020128;

		public static final int gycamera_btn_mode_nomal=0x7f020129;

		public static final int gycamera_btn_mode_self=0x7f02012a;

		public static final int gycamera_btn_mode_smile=0x7f02012b;

		public static final int gycamera_btn_mode_type_nomal=0x7f02012c;

		public static final int gycamera_btn_mode_type_pose=0x7f02012d;

		public static final int gycamera_btn_mode_type_test=0x7f02012e;

		public static final int gycamera_btn_mode_v=0x7f02012f;

		public static final int gycamera_btn_mode_voice=0x7f020130;

		public static final int gycamera_btn_open_camera_fail=0x7f020131;

		public static final int gycamera_btn_photopgae_bottom_selector=0x7f020132;

		public static final int gycamera_btn_pose_one_mode=0x7f020133;

		public static final int gycamera_btn_pose_two_mode=0x7f020134;

		public static final int gycamera_btn_setting_selector=0x7f020135;

		public static final int gycamera_btn_syscamera=0x7f020136;

		public static final int gycamera_camera_bg_line=0x7f020137;

		public static final int gycamera_camera_ic_mode_dot_default=0x7f020138;

		public static final int gycamera_camera_ic_mode_high=0x7f020139;
	}

	public static final class id {
		public static final int source_type_lip=0x7f090396;

		public static final int source_type_lip_imageview=0x7f090397;

		public static final int source_type_lip_imageview_new=0x7f090398;

		public static final int source_type_lip_text=0x7f090399;

		public static final int source_type_necklace=0x7f0903b5;

		public static final int source_type_necklace_imageview=0x7f0903b6;

		public static final int source_type_necklace_imageview_new=0x7f0903b7;

		public static final int source_type_necklace_text=0x7f0903b8;

		public static final int source_type_new_function=0x7f0903c1;

		public static final int source_type_new_function_imageview=0x7f0903c2;

		public static final int source_type_shadow=0x7f090381;

		public static final int source_type_shadow_imageview=0x7f090382;

		public static final int source_type_shadow_imageview_new=0x7f090383;

		public static final int source_type_shadow_text=0x7f090384;

		public static final int spot_back=0x7f090296;

		public static final int spot_cancel=0x7f090295;

		public static final int spot_degree_bar=0x7f0901c8;

		public static final int spot_helpBtn=0x7f0902a1;

		public static final int star_module_adjust_tips=0x7f0902da;

		public static final int star_module_compare=0x7f0902d7;

		public static final int star_module_position=0x7f0902db;

		public static final int star_scroll_layout=0x7f0902d4;

		public static final int star_to_makeup_layout=0x7f0902d3;

		public static final int start_module_home=0x7f0902d6;

		public static final int status_msg=0x7f0903d4;

		public static final int surfaceView=0x7f090209;

		public static final int tag_first=0x7f090038;

		public static final int tag_second=0x7f090039;

		public static final int teeth_degree=0x7f0901e0;

		public static final int teeth_linearlayout=0x7f0901df;

		public static final int testmain_choose=0x7f09037d;

		public static final int text=0x7f0902ce;

		public static final int textView1=0x7f0902a3;

		public static final int theme_new_tag=0x7f0902dd;

		public static final int theme_scroll_layout=0x7f0902df;

		public static final int theme_selected=0x7f0902de;

		public static final int thinSwitch=0x7f0901cf;

		public static final int thin_degree=0x7f0901c4;

		public static final int thin_degrees_layout=0x7f0901c9;

		public static final int thin_next=0x7f0901e5;

		public static final int thin_pre=0x7f0901e4;

		public static final int titleText=0x7f09017c;

		public static final int topbar=0x7f09017a;

		public static final int traffic_billing_view=0x7f090133;

		public static final int tvPop=0x7f0902aa;

		public static final int txt_save=0x7f090228;

		public static final int type_child_layout=0x7f09005e;

		public static final int umeng_common_icon_view=0x7f0903d5;

		public static final int umeng_common_notification=0x7f0903d9;

		public static final int umeng_common_notification_controller=0x7f0903d6;

		public static final int umeng_common_progress_bar=0x7f0903dc;

		public static final int umeng_common_progress_text=0x7f0903db;

		public static final int umeng_common_rich_notification_cancel=0x7f0903d8;

		public static final int umeng_common_rich_notification_continue=0x7f0903d7;

		public static final int umeng_common_title=0x7f0903da;

		public static final int umeng_update_content=0x7f0903e0;

		public static final int umeng_update_frame=0x7f0903dd;

		public static final int umeng_update_id_cancel=0x7f0903e3;

		public static final int umeng_update_id_check=0x7f0903e1;

		public static final int umeng_update_id_close=0x7f0903df;

		public static final int umeng_update_id_ignore=0x7f0903e4;

		public static final int umeng_update_id_ok=0x7f0903e2;

		public static final int umeng_update_wifi_indicator=0x7f0903de;

		public static final int waitmore=0x7f09003a;

		public static final int weblcomePage=0x7f0902f7;

		public static final int welcomeView=0x7f0902cf;

		public static final int welcome_dots_parent=0x7f0902e8;

		public static final int welcome_enter_btn=0x7f0902e9;

		public static final int welcome_viewpager=0x7f0902e7;
	}
}
