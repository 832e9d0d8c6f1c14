package com.brarara.beautysnap;

public final class R {
	public static final class styleable {
		public static final int[] gyalbum_CenteredLinearLayout = { 0x7f010002 };
		public static final int gyalbum_CenteredLinearLayout_max_width = 0;
		public static final int[] gyalbum_MaxLinearLayout = { 0x7f010003, 0x7f010004 };
		public static final int gyalbum_MaxLinearLayout_maxHeight = 0;
		public static final int gyalbum_MaxLinearLayout_maxWidth = 1;
		public static final int[] gyalbum_Theme_GalleryBase = { 0x7f010005,
				0x7f010006 };
		public static final int gyalbum_Theme_GalleryBase_gyalbum_listPreferredItemHeightSmall = 0;
		public static final int gyalbum_Theme_GalleryBase_gyalbum_switchStyle = 1;
		public static final int[] gyl_RoundImageView = { 0x7f010000, 0x7f010001 };
		public static final int gyl_RoundImageView_gyl_borderRadius = 0;
		public static final int gyl_RoundImageView_gyl_type = 1;
	}

	public static final class style {
		public static final int AlbumTitle = 0x7f0f0000;
		public static final int AnimationActivity = 0x7f0f0001;
		public static final int BasicTheme = 0x7f0f0002;
		public static final int CameraControls = 0x7f0f0003;
		public static final int ChoicePreferenceButton = 0x7f0f0004;
		public static final int Community_AppTheme = 0x7f0f0005;
		public static final int CustomDialog = 0x7f0f0006;
		public static final int CustomProgressDialog = 0x7f0f0007;
		public static final int DefaultTheme = 0x7f0f0008;
		public static final int FullscreenTheme = 0x7f0f0009;
		public static final int Lebian_Theme_ActivityProxy = 0x7f0f000a;
		public static final int Lebian_Theme_ActivityProxyT = 0x7f0f000b;
		public static final int Lebian_Theme_NoTitleBar_Fullscreen = 0x7f0f000c;
		public static final int Lebian_Theme_TrampolineActivity = 0x7f0f000d;
		public static final int MMFontTipInList = 0x7f0f000e;
		public static final int MMFontTitleInList = 0x7f0f000f;
		public static final int MMFriendListItem = 0x7f0f0010;
		public static final int MMListCatalog = 0x7f0f0011;
		public static final int MMListItem = 0x7f0f0012;
		public static final int MakeupMainActivityTheme = 0x7f0f0013;
		public static final int MenuIndicator = 0x7f0f0014;
		public static final int MyDialogStyleTop = 0x7f0f0015;
		public static final int NoAnimationTheme = 0x7f0f0016;
		public static final int OnScreenHintTextAppearance = 0x7f0f0017;
		public static final int OnScreenHintTextAppearance_Small = 0x7f0f0018;
		public static final int PanoCustomDialogText = 0x7f0f0019;
		public static final int PanoCustomDialogText_xlarge = 0x7f0f001a;
		public static final int PaymentDialog = 0x7f0f001b;
		public static final int PopupTitleSeparator = 0x7f0f001c;
		public static final int TextAppearance_DialogWindowTitle = 0x7f0f001d;
		public static final int TextAppearance_Medium = 0x7f0f001e;
		public static final int Theme_Camera = 0x7f0f001f;
		public static final int Theme_CameraBase = 0x7f0f0020;
		public static final int Theme_CameraSecure = 0x7f0f0021;
		public static final int ThemeActivity = 0x7f0f0022;
		public static final int Transparent = 0x7f0f0023;
		public static final int ViewfinderLabelLayout_xlarge = 0x7f0f0024;
		public static final int albumDialogTheme = 0x7f0f0025;
		public static final int gyalbum_AlbumTitle = 0x7f0f0026;
		public static final int gyalbum_AnimationActivity = 0x7f0f0027;
		public static final int gyalbum_AppBaseTheme = 0x7f0f0028;
		public static final int gyalbum_CustomDialog = 0x7f0f0029;
		public static final int gyalbum_CustomProgressDialog = 0x7f0f002a;
		public static final int gyalbum_MenuIndicator = 0x7f0f002b;
		public static final int gyalbum_NoAnimationTheme = 0x7f0f002c;
		public static final int gyalbum_PanoCustomDialogText = 0x7f0f002d;
		public static final int gyalbum_PanoCustomDialogText_xlarge = 0x7f0f002e;
		public static final int gyalbum_PopupTitleSeparator = 0x7f0f002f;
		public static final int gyalbum_TextAppearance_Medium = 0x7f0f0030;
		public static final int gyalbum_Theme_CameraBase = 0x7f0f0031;
		public static final int gyalbum_ThemeActivity = 0x7f0f0032;
		public static final int gyalbum_Transparent = 0x7f0f0033;
		public static final int gyalbum_ViewfinderLabelLayout_xlarge = 0x7f0f0034;
		public static final int gyalbum_albumDialogTheme = 0x7f0f0035;
		public static final int gyalbum_dialog = 0x7f0f0036;
		public static final int gyalbum_loading_dialog = 0x7f0f0037;
		public static final int gyalbum_noAnimation = 0x7f0f0038;
		public static final int gybusiness_installNotificationContent = 0x7f0f0039;
		public static final int gybusiness_installNotificationTitle = 0x7f0f003a;
		public static final int gycamera_PaymentDialog = 0x7f0f003b;
		public static final int gyl_ad_ratingBar = 0x7f0f003c;
		public static final int gyl_appwall_animstyle = 0x7f0f003d;
		public static final int gyl_loading_dialog = 0x7f0f003e;
		public static final int installNotificationContent = 0x7f0f003f;
		public static final int installNotificationTitle = 0x7f0f0040;
		public static final int item_user_invite = 0x7f0f0041;
		public static final int item_user_name = 0x7f0f0042;
		public static final int lebian_DialogText = 0x7f0f0043;
		public static final int lebian_DialogText_Button = 0x7f0f0044;
		public static final int lebian_DialogText_Title = 0x7f0f0045;
		public static final int lebian_activity_proxy = 0x7f0f0046;
		public static final int lebian_activity_proxy_t = 0x7f0f0047;
		public static final int lebian_checkbox = 0x7f0f0048;
		public static final int lebian_dialog_theme = 0x7f0f0049;
		public static final int lebian_main_app_theme = 0x7f0f004a;
		public static final int lebian_text_progress_theme = 0x7f0f004b;
		public static final int lebian_text_status_theme = 0x7f0f004c;
		public static final int loading_dialog = 0x7f0f004d;
		public static final int makeup_beautysnap_main_page_text = 0x7f0f004e;
		public static final int makeup_theme = 0x7f0f004f;
		public static final int noAnimation = 0x7f0f0050;
		public static final int sdk_edit_theme = 0x7f0f0051;
	}

	public static final class string {
		public static final int Camera_es = 0x7f080214;
		public static final int Camera_hi = 0x7f080249;
		public static final int Camera_in = 0x7f080255;
		public static final int Camera_pt = 0x7f08026a;
		public static final int Camera_ru = 0x7f08026f;
		public static final int Camera_th = 0x7f080274;
		public static final int Celebrity_es = 0x7f080215;
		public static final int Celebrity_hi = 0x7f08024a;
		public static final int Celebrity_in = 0x7f080256;
		public static final int Celebrity_pt = 0x7f08026b;
		public static final int Celebrity_ru = 0x7f080270;
		public static final int Celebrity_th = 0x7f080275;
		public static final int Community_Authorize_Error = 0x7f080000;
		public static final int Community_Authorize_Success = 0x7f080001;
		public static final int Community_Login_Error = 0x7f080002;
		public static final int Community_Login_Success = 0x7f080003;
		public static final int Community_Publish_Fail = 0x7f080004;
		public static final int Community_Publish_Success = 0x7f080005;
		public static final int Decorate_es = 0x7f080216;
		public static final int Decorate_hi = 0x7f08024b;
		public static final int Decorate_in = 0x7f080257;
		public static final int Decorate_pt = 0x7f08026c;
		public static final int Decorate_ru = 0x7f080271;
		public static final int Decorate_th = 0x7f080276;
		public static final int Edit_es = 0x7f080217;
		public static final int Edit_hi = 0x7f08024c;
		public static final int Edit_in = 0x7f080258;
		public static final int Edit_pt = 0x7f08026d;
		public static final int Edit_ru = 0x7f080272;
		public static final int Edit_th = 0x7f080277;
		public static final int GYBUSINESSAppUpdate = 0x7f080218;
		public static final int GYBUSINESSDialog_InstallAPK = 0x7f080279;
		public static final int GYBUSINESSGprsCondition = 0x7f080219;
		public static final int GYBUSINESSIgnore = 0x7f08021a;
		public static final int GYBUSINESSNewVersion = 0x7f08021b;
		public static final int GYBUSINESSNotNow = 0x7f08021c;
		public static final int GYBUSINESSTargetSize = 0x7f08021d;
		public static final int GYBUSINESSToast_IsUpdating = 0x7f08021e;
		public static final int GYBUSINESSUpdateContent = 0x7f08021f;
		public static final int GYBUSINESSUpdateNow = 0x7f080220;
		public static final int GYBUSINESSUpdateSize = 0x7f080221;
		public static final int GYBUSINESSUpdateTitle = 0x7f080222;
		public static final int Makeup_es = 0x7f080223;
		public static final int Makeup_hi = 0x7f08024d;
		public static final int Makeup_in = 0x7f080259;
		public static final int Makeup_pt = 0x7f08026e;
		public static final int Makeup_ru = 0x7f080273;
		public static final int Makeup_th = 0x7f080278;
		public static final int Star0 = 0x7f080006;
		public static final int Star1 = 0x7f080007;
		public static final int Star10 = 0x7f080008;
		public static final int Star2 = 0x7f080009;
		public static final int Star3 = 0x7f08000a;
		public static final int Star4 = 0x7f08000b;
		public static final int Star5 = 0x7f08000c;
		public static final int Star6 = 0x7f08000d;
		public static final int Star7 = 0x7f08000e;
		public static final int Star8 = 0x7f08000f;
		public static final int Star9 = 0x7f080010;
		public static final int Star99 = 0x7f080011;
		public static final int Style0 = 0x7f080012;
		public static final int Style1 = 0x7f080013;
		public static final int Style10 = 0x7f080014;
		public static final int Style11 = 0x7f080282;
		public static final int Style12 = 0x7f080283;
		public static final int Style14 = 0x7f080284;
		public static final int Style16 = 0x7f080285;
		public static final int Style17 = 0x7f080286;
		public static final int Style2 = 0x7f080015;
		public static final int Style3 = 0x7f080016;
		public static final int Style4 = 0x7f080017;
		public static final int Style5 = 0x7f080018;
		public static final int Style6 = 0x7f080019;
		public static final int Style7 = 0x7f08001a;
		public static final int Style8 = 0x7f08001b;
		public static final int Style9 = 0x7f08001c;
		public static final int UMAbout_Network_Error = 0x7f080224;
		public static final int UMAbout_Network_Timeout = 0x7f080225;
		public static final int UMAbout_New_Version = 0x7f080226;
		public static final int UMAbout_Wifi = 0x7f080227;
		public static final int UMAppUpdate = 0x7f080228;
		public static final int UMBreak_Network = 0x7f080229;
		public static final int UMDialog_InstallAPK = 0x7f08022a;
		public static final int UMGprsCondition = 0x7f08022b;
		public static final int UMIgnore = 0x7f08022c;
		public static final int UMNewVersion = 0x7f08022d;
		public static final int UMNotNow = 0x7f08022e;
		public static final int UMTargetSize = 0x7f08022f;
		public static final int UMToast_IsUpdating = 0x7f080230;
		public static final int UMUpdateCheck = 0x7f080231;
		public static final int UMUpdateContent = 0x7f080232;
		public static final int UMUpdateNow = 0x7f080233;
		public static final int UMUpdateSize = 0x7f080234;
		public static final int UMUpdateTitle = 0x7f080235;
		public static final int about_makeup_activity_contact_textview = 0x7f08001d;
		public static final int about_makeup_activity_feedback_textview = 0x7f08001e;
		public static final int about_makeup_activity_share_textview = 0x7f08001f;
		public static final int about_makeup_activity_top_title = 0x7f080020;
		public static final int about_makeup_activity_update_textview = 0x7f080021;
		public static final int adjust_beauty_eye = 0x7f080022;
		public static final int adjust_bright_eye = 0x7f080023;
		public static final int adjust_brow_eye = 0x7f080024;
		public static final int adjust_chest = 0x7f080025;
		public static final int adjust_enlarge_eye = 0x7f080026;
		public static final int adjust_eye = 0x7f080027;
		public static final int adjust_face = 0x7f080028;
		public static final int adjust_lash_eye = 0x7f080029;
		public static final int adjust_lenses_eye = 0x7f08002a;
		public static final int adjust_liner_eye = 0x7f08002b;
		public static final int adjust_makeup = 0x7f08002c;
		public static final int adjust_mouse = 0x7f08002d;
		public static final int adjust_plastomer = 0x7f08002e;
		public static final int adjust_position = 0x7f08002f;
		public static final int adjust_shadow_eye = 0x7f080030;
		public static final int appdownload_load = 0x7f080031;
		public static final int appdownload_load_failed = 0x7f080032;
		public static final int appmate_app_downloadfinished = 0x7f080033;
		public static final int appmate_butique = 0x7f080034;
		public static final int appmate_download = 0x7f080035;
		public static final int beatifySkin = 0x7f080036;
		public static final int beatifyeye = 0x7f080037;
		public static final int beatifyeye_tips = 0x7f080038;
		public static final int beauty_makeup = 0x7f080039;
		public static final int billing_button_exit = 0x7f080236;
		public static final int billing_confirm = 0x7f080237;
		public static final int billing_donot_prompt = 0x7f080238;
		public static final int billing_generate_traffic_billing_tips = 0x7f080239;
		public static final int billing_system_tips = 0x7f08023a;
		public static final int blackeye = 0x7f08003a;
		public static final int blusher = 0x7f08003b;
		public static final int boyaacamera_facebook_app_id = 0x7f08027a;
		public static final int camera_share_qqbutton = 0x7f08003c;
		public static final int camera_share_rrbutton = 0x7f08003d;
		public static final int camera_share_sinabutton = 0x7f08003e;
		public static final int camera_share_wxbutton = 0x7f08003f;
		public static final int camera_share_wxfbutton = 0x7f080040;
		public static final int chin = 0x7f080041;
		public static final int de_app_name = 0x7f080206;
		public static final int de_config_load_failed = 0x7f08024e;
		public static final int de_decorate_beard = 0x7f080207;
		public static final int de_decorate_earrings = 0x7f080208;
		public static final int de_decorate_glasses = 0x7f080209;
		public static final int de_decorate_hat = 0x7f08020a;
		public static final int de_hair = 0x7f08020b;
		public static final int de_hairstyle = 0x7f08020c;
		public static final int de_icon_apply = 0x7f08020d;
		public static final int de_icon_more = 0x7f08020e;
		public static final int de_icon_return = 0x7f08020f;
		public static final int de_icon_save = 0x7f080210;
		public static final int de_icon_type = 0x7f08024f;
		public static final int de_load_failed = 0x7f080211;
		public static final int de_manual_failed = 0x7f080250;
		public static final int de_manually_locate = 0x7f080251;
		public static final int de_manually_locate_tips1 = 0x7f080252;
		public static final int de_necklace = 0x7f080212;
		public static final int de_save_failed = 0x7f080253;
		public static final int de_save_successed = 0x7f080213;
		public static final int de_sourcebitmap_loade_failed = 0x7f080254;
		public static final int effect_share_save_ok_txt = 0x7f080042;
		public static final int effect_share_tips = 0x7f080043;
		public static final int facebook_app_id = 0x7f08027b;
		public static final int fb_back = 0x7f080044;
		public static final int fb_constract_hint = 0x7f080045;
		public static final int fb_data_loaded_error = 0x7f080046;
		public static final int fb_faq = 0x7f080047;
		public static final int fb_feedback = 0x7f080048;
		public static final int fb_hint = 0x7f080049;
		public static final int fb_send = 0x7f08004a;
		public static final int fb_send_failed = 0x7f08004b;
		public static final int fb_send_successed = 0x7f08004c;
		public static final int feedback_dialog_cancel = 0x7f080287;
		public static final int feedback_dialog_message = 0x7f080288;
		public static final int feedback_dialog_ok = 0x7f080289;
		public static final int feedback_dialog_title = 0x7f08028a;
		public static final int feedback_input_hint_ = 0x7f08004d;
		public static final int feedback_sumbit_msg = 0x7f08004e;
		public static final int feedback_toast = 0x7f08028b;
		public static final int gy_back = 0x7f0801eb;
		public static final int gy_close = 0x7f08023b;
		public static final int gy_dialog_cancel = 0x7f0801ec;
		public static final int gy_dialog_confirm = 0x7f0801ed;
		public static final int gy_exit_tip = 0x7f0801ee;
		public static final int gy_manual_failed = 0x7f0801ef;
		public static final int gy_manual_locate = 0x7f0801f0;
		public static final int gy_manual_locate_dialog_message = 0x7f0801f1;
		public static final int gy_manual_location_failed = 0x7f0801f2;
		public static final int gy_manual_picture = 0x7f0801f3;
		public static final int gy_manually_locate = 0x7f0801f4;
		public static final int gy_manually_locate_confirm = 0x7f0801f5;
		public static final int gy_manually_locate_tips1 = 0x7f0801f6;
		public static final int gy_manually_locate_tips2 = 0x7f0801f7;
		public static final int gy_permission_camera_denited = 0x7f08023c;
		public static final int gy_permission_sdcard_denited = 0x7f08023d;
		public static final int gy_save_bitmap = 0x7f0801f8;
		public static final int gy_shortcut = 0x7f0801f9;
		public static final int gy_shortcut_savebitmap = 0x7f0801fa;
		public static final int gyalbum_album_Previous = 0x7f08004f;
		public static final int gyalbum_album_one_month = 0x7f080050;
		public static final int gyalbum_album_one_year = 0x7f080051;
		public static final int gyalbum_album_recently = 0x7f080052;
		public static final int gyalbum_album_six_months = 0x7f080053;
		public static final int gyalbum_album_three_day_ago = 0x7f080054;
		public static final int gyalbum_album_three_month = 0x7f080055;
		public static final int gyalbum_album_title = 0x7f080056;
		public static final int gyalbum_album_two_year = 0x7f080057;
		public static final int gyalbum_album_unknown = 0x7f080058;
		public static final int gyalbum_all_album_title = 0x7f080059;
		public static final int gyalbum_aperture = 0x7f08005a;
		public static final int gyalbum_auto = 0x7f08005b;
		public static final int gyalbum_caching_label = 0x7f080281;
		public static final int gyalbum_cancel = 0x7f08005c;
		public static final int gyalbum_cannot_find_image = 0x7f08005d;
		public static final int gyalbum_close = 0x7f08005e;
		public static final int gyalbum_confirm = 0x7f08005f;
		public static final int gyalbum_crop_save_text = 0x7f08027c;
		public static final int gyalbum_crop_saved = 0x7f080060;
		public static final int gyalbum_delete_cancel = 0x7f080061;
		public static final int gyalbum_delete_dialog_tip = 0x7f080062;
		public static final int gyalbum_delete_failed = 0x7f080063;
		public static final int gyalbum_delete_success = 0x7f080064;
		public static final int gyalbum_deleted = 0x7f080065;
		public static final int gyalbum_description = 0x7f080066;
		public static final int gyalbum_deselect_all = 0x7f080067;
		public static final int gyalbum_details = 0x7f080068;
		public static final int gyalbum_details_hms = 0x7f080069;
		public static final int gyalbum_details_ms = 0x7f08006a;
		public static final int gyalbum_details_title = 0x7f08006b;
		public static final int gyalbum_duration = 0x7f08006c;
		public static final int gyalbum_empty_album = 0x7f08006d;
		public static final int gyalbum_exposure_time = 0x7f08006e;
		public static final int gyalbum_file_size = 0x7f08006f;
		public static final int gyalbum_flash = 0x7f080070;
		public static final int gyalbum_flash_off = 0x7f080071;
		public static final int gyalbum_flash_on = 0x7f080072;
		public static final int gyalbum_focal_length = 0x7f080073;
		public static final int gyalbum_folder_camera = 0x7f080074;
		public static final int gyalbum_folder_download = 0x7f080075;
		public static final int gyalbum_folder_edited_online_photos = 0x7f080076;
		public static final int gyalbum_folder_imported = 0x7f080077;
		public static final int gyalbum_folder_screenshot = 0x7f080078;
		public static final int gyalbum_gallery_camera_no_picture = 0x7f080079;
		public static final int gyalbum_gallery_camera_start_writing_your_life = 0x7f08007a;
		public static final int gyalbum_group_by = 0x7f08007b;
		public static final int gyalbum_height = 0x7f08007c;
		public static final int gyalbum_iso = 0x7f08007d;
		public static final int gyalbum_loading = 0x7f08007e;
		public static final int gyalbum_loading_data_error_upan = 0x7f08007f;
		public static final int gyalbum_loading_failure = 0x7f080080;
		public static final int gyalbum_location = 0x7f080081;
		public static final int gyalbum_maker = 0x7f080082;
		public static final int gyalbum_manual = 0x7f080083;
		public static final int gyalbum_mimetype = 0x7f080084;
		public static final int gyalbum_model = 0x7f080085;
		public static final int gyalbum_move_cancel = 0x7f080086;
		public static final int gyalbum_move_failed = 0x7f080087;
		public static final int gyalbum_move_success = 0x7f080088;
		public static final int gyalbum_no_albums_alert = 0x7f080089;
		public static final int gyalbum_no_external_storage = 0x7f08008a;
		public static final int gyalbum_no_external_storage_title = 0x7f08008b;
		public static final int gyalbum_no_location = 0x7f08008c;
		public static final int gyalbum_no_such_item = 0x7f08008d;
		public static final int gyalbum_no_thumbnail = 0x7f08008e;
		public static final int gyalbum_ok = 0x7f08008f;
		public static final int gyalbum_orientation = 0x7f080090;
		public static final int gyalbum_path = 0x7f080091;
		public static final int gyalbum_photopage_beauty = 0x7f080092;
		public static final int gyalbum_photopage_decorate = 0x7f080093;
		public static final int gyalbum_photopage_edit = 0x7f080094;
		public static final int gyalbum_photopage_makeup = 0x7f080095;
		public static final int gyalbum_photopage_photographs = 0x7f080096;
		public static final int gyalbum_photopage_star = 0x7f080097;
		public static final int gyalbum_rotate_left = 0x7f080098;
		public static final int gyalbum_rotate_right = 0x7f080099;
		public static final int gyalbum_select_album = 0x7f08009a;
		public static final int gyalbum_select_all = 0x7f08009b;
		public static final int gyalbum_select_image = 0x7f08009c;
		public static final int gyalbum_select_item = 0x7f08009d;
		public static final int gyalbum_select_video = 0x7f08009e;
		public static final int gyalbum_set_as = 0x7f08009f;
		public static final int gyalbum_set_image = 0x7f0800a0;
		public static final int gyalbum_set_label_all_albums = 0x7f0800a1;
		public static final int gyalbum_set_label_local_albums = 0x7f0800a2;
		public static final int gyalbum_set_label_mtp_devices = 0x7f0800a3;
		public static final int gyalbum_share = 0x7f0800a4;
		public static final int gyalbum_share_as_photo = 0x7f0800a5;
		public static final int gyalbum_slideshow = 0x7f0800a6;
		public static final int gyalbum_time = 0x7f0800a7;
		public static final int gyalbum_title = 0x7f0800a8;
		public static final int gyalbum_undo = 0x7f0800a9;
		public static final int gyalbum_unit_mm = 0x7f0800aa;
		public static final int gyalbum_untagged = 0x7f0800ab;
		public static final int gyalbum_white_balance = 0x7f0800ac;
		public static final int gyalbum_width = 0x7f0800ad;
		public static final int gybusines_download_action_cancel = 0x7f08027d;
		public static final int gybusiness_download_action_cancel = 0x7f08023e;
		public static final int gybusiness_download_action_continue = 0x7f08023f;
		public static final int gybusiness_download_action_pause = 0x7f080240;
		public static final int gybusiness_download_downloading = 0x7f080241;
		public static final int gybusiness_download_error = 0x7f080242;
		public static final int gybusiness_download_finish = 0x7f080243;
		public static final int gybusiness_download_network_error = 0x7f080244;
		public static final int gycamera_age_face_age = 0x7f0800ae;
		public static final int gycamera_age_face_boy = 0x7f0800af;
		public static final int gycamera_age_face_girl = 0x7f0800b0;
		public static final int gycamera_app_name = 0x7f0800b1;
		public static final int gycamera_back = 0x7f0800b2;
		public static final int gycamera_beauty = 0x7f0800b3;
		public static final int gycamera_beauty_after = 0x7f0800b4;
		public static final int gycamera_bright = 0x7f0800b5;
		public static final int gycamera_camera_faile_tip = 0x7f0800b6;
		public static final int imagebutton_contentDescription_placeholder = 2131230929;        
        public static final int scan_tip1 = 2131231104;
        public static final int scan_tip2 = 2131231105;
        public static final int scan_tip3 = 2131231106;
        public static final int makeup_no_network = 2131231016;
        public static final int makeup_spaceislow = 2131231091;
        public static final int makeup_take_photo = 2131231094;
        public static final int makeup_choose_photo = 2131230959;
        public static final int makeup_home = 2131231001;
        public static final int makeup_share = 2131231079;
        public static final int makeup_waitting = 2131231101;
        public static final int makeup_loading_failure = 2131231004;
        public static final int makeup_exit = 2131230973;
        public static final int makeup_cancel = 2131230955;
        public static final int makeup_first_discard_ok = 2131230982;
        public static final int makeup_first_discard_cancel = 2131230980;
        public static final int makeup_first_discard_dialog_message = 2131230981;
        public static final int makeup_manually_adjust = 2131231010;
        public static final int makeup_adjust = 2131230938;
        public static final int makeup_apply = 2131230946;
        public static final int makeup_compare = 2131230963;
        public static final int makeup_goto_photo_tip = 2131230999;
        public static final int makeup_adjust_left_eye = 2131230940;
        public static final int makeup_adjust_right_eye = 2131230943;
        public static final int makeup_adjust_nose = 2131230942;
        public static final int makeup_adjust_lips = 2131230941;
        public static final int makeup_scan_face_fail = 2131231072;
        public static final int makeup_goto_beauty = 2131230997;
        public static final int makeup_goto_makeup = 2131230998;
        public static final int makeup_go_beauty = 2131230987;
        public static final int makeup_go_makeup = 2131230990;
        public static final int makeup_thin_face_tips = 2131231095;
        public static final int makeup_clear_spot = 2131230960;
        public static final int makeup_drop_star_makeup = 2131230968;
        public static final int makeup_beauty_module = 2131230948;
        public static final int makeup_makeup_module = 2131231007;
        public static final int makeup_go_beautify = 2131230986;
        public static final int makeup_go_edit = 2131230988;
        public static final int makeup_go_goods = 2131230989;
        public static final int makeup_save_share = 2131231069;
        public static final int makeup_click = 2131230961;
        public static final int makeup_save_original_txt = 2131231067;
        public static final int makeup_save_result_txt = 2131231068;
        public static final int makeup_auto = 2131230947;
        public static final int makeup_manual = 2131231008;
        public static final int makeup_face_detecting = 2131230974;
        public static final int makeup_tips_confirm = 2131231099;
        public static final int makeup_manually_locate = 2131231011;
        public static final int makeup_manually_locate_tips1 = 2131231014;
        public static final int makeup_manually_locate_tips2 = 2131231015;
        public static final int makeup_restore_all = 2131231065;
        public static final int makeup_scan_failed_title = 2131231076;
        public static final int makeup_scan_failed_tips1 = 2131231073;
        public static final int makeup_scan_failed_tips2 = 2131231074;
        public static final int makeup_scan_failed_tips3 = 2131231075;
        public static final int makeup_retake = 2131231066;
        public static final int makeup_choose_another = 2131230958;
        public static final int makeup_tips_ok = 2131231100;
        public static final int makeup_saved_success = 2131231070;
        public static final int makeup_share_to = 2131231080;
        public static final int makeup_go_parse = 2131230995;
        public static final int makeup_go_share = 2131230996;
        public static final int makeup_go_on_makeup = 2131230993;
        public static final int makeup_go_on_share = 2131230994;
        public static final int makeup_go_on_edit = 2131230992;
        public static final int makeup_go_on_camera = 2131230991;
        public static final int makeup_discard_dialog_ok = 2131230967;
        public static final int makeup_discard_dialog_message = 2131230966;
        public static final int makeup_renew_face_dialog_title = 2131231063;
        public static final int makeup_scan_face = 2131231071;
        public static final int makeup_refresh = 2131231062;
        public static final int makeup_switched_to_makeup = 2131231093;
        public static final int makeup_switched_to_beauty = 2131231092;
        public static final int makeup_manually_locate_cancel = 2131231012;
        public static final int makeup_manually_locate_confirm = 2131231013;
        public static final int makeup_flush_copyright = 2131230983;
        public static final int makeup_main_start = 2131231006;
        public static final int makeup_edit_Blur = 2131230969;
        public static final int makeup_edit_frame = 2131230971;
        public static final int makeup_edit_paper = 2131230972;
        public static final int makeup_edit_adorn = 2131230970;
        public static final int makeup_crop_confirm = 2131230965;
        public static final int makeup_crop_cancel = 2131230964;
        public static final int makeup_position_adjust_tips = 2131231060;
        public static final int makeup_chest_progress = 2131230957;
        public static final int makeup_thin_switch_on = 2131231097;
        public static final int makeup_thin_switch_off = 2131231096;
        public static final int makeup_beautysnap_main_page_camera = 2131230949;
        public static final int makeup_beautysnap_main_page_face_beauty = 2131230950;
        public static final int makeup_beautysnap_main_page_image_edit = 2131230951;
        public static final int makeup_beautysnap_main_page_star = 2131230952;
        public static final int sdk_edit_main = 2131231158;
        public static final int sdk_edit_back = 2131231115;
        public static final int sdk_edit_save_and_share = 2131231172;
        public static final int sdk_edit_plugin_effect = 2131231160;
        public static final int sdk_edit_crop_free = 2131231122;
        public static final int sdk_edit_crop_proportion_night_to_sixteen = 2131231124;
        public static final int sdk_edit_crop_proportion_sixteen_to_night = 2131231453;
        public static final int sdk_edit_crop_proportion_one_to_one = 2131231125;
        public static final int sdk_edit_crop_proportion_three_to_four = 2131231454;
        public static final int sdk_edit_crop_proportion_four_to_three = 2131231123;


        public static final int sdk_edit_home = 2131231156;
        public static final int makeup_share_to_messenger = 2131231081;
        public static final int makeup_shop_btn_text = 2131231082;
        public static final int sdk_edit_custom_dialog_content = 2131231128;
        public static final int sdk_edit_custom_dialog_reset_content = 2131231129;
        public static final int sdk_edit_custom_dialog_btn_ok = 2131231127;
        public static final int sdk_edit_custom_dialog_btn_cancel = 2131231126;
        public static final int sdk_edit_compare = 2131231118;
        public static final int sdk_edit_save_successed = 2131231173;
        public static final int sdk_edit_apply = 2131231114;
        public static final int sdk_edit_app_name = 2131231113;
        public static final int makeup_feedback_net_error_tip = 2131230979;
        public static final int makeup_feedback_net_error_reload_btn = 2131230978;
        public static final int makeup_feedback_net_error_back_btn = 2131230977;
        public static final int makeup_feedback_load_tip = 2131230976;
        public static final int sdk_edit_function_fuzzy = 2131231154;
        public static final int sdk_edit_crop = 2131231120;
        public static final int sdk_edit_adjust = 2131231109;
        public static final int sdk_edit_adjust_hightlight = 2131231112;
        public static final int sdk_edit_adjust_clearness = 2131231110;
        public static final int sdk_edit_adjust_fill_light = 2131231111;
        public static final int sdk_edit_highlight = 2131231155;
        public static final int sdk_edit_shadow = 2131231174;
        public static final int sdk_edit_contrast = 2131231119;
        public static final int sdk_edit_hue = 2131231157;
        public static final int sdk_edit_saturation = 2131231171;
        public static final int sdk_edit_acutance = 2131231108;
        public static final int sdk_edit_rotate = 2131231165;
        public static final int sdk_edit_rotate_flips_around = 2131231168;
        public static final int sdk_edit_rotate_eastern_90 = 2131231167;
        public static final int sdk_edit_rotate_upside_down = 2131231169;
        public static final int sdk_edit_rotate_clockwise_90 = 2131231166;
        public static final int sdk_edit_blur = 2131231116;
        public static final int sdk_edit_real_linear = 2131231162;
        public static final int sdk_edit_real_radial = 2131231163;
        public static final int sdk_edit_rubber = 2131231170;
        public static final int sdk_edit_mosaic = 2131231159;
        public static final int sdk_edit_ray = 2131231161;
        public static final int makeup_source_downloaded = 2131231088;
        public static final int makeup_source_network_error = 2131231089;
        public static final int makeup_foundation = 2131230984;
        public static final int makeup_source_center = 2131231087;
        public static final int makeup_source_no_network = 2131231090;
        public static final int makeup_not_save_yet = 2131231017;
        public static final int sdk_edit_resume_crop_btn = 2131231164;
        public static final int sdk_edit_crop_btn = 2131231121;
        public static final int makeup_adjust_face = 2131230939;
        public static final int gycamera_touch_screen_photo = 2131230928;
        public static final int gycamera_touch_screen_photo_tip = 2131231358;
        public static final int gycamera_modetips_Smile = 2131230916;
        public static final int gycamera_modetips_Vdetect = 2131230917;
        public static final int gycamera_modetips_Voice = 2131230918;
        public static final int gycamera_setting_btn_off = 2131230921;
        public static final int gycamera_setting_btn_on = 2131230922;
        public static final int gycamera_setting_btn_brightness = 2131230920;
        public static final int gycamera_error_title = 2131230912;
        public static final int gycamera_mode_type_test = 2131230915;
        public static final int gycamera_mode_type_pose = 2131230914;
        public static final int gycamera_mode_type_normal = 2131230913;
        public static final int gycamera_cancel = 2131230903;
        public static final int gyl_app_name = 2131231228;
        public static final int lebian_quit_game = 2131231435;
        public static final int lebian_network_error = 2131231427;
        public static final int lebian_switch_to_bg = 2131231444;
        public static final int lebian_cur_version_no_prompt = 2131231380;
        public static final int lebian_space_not_enough_error = 2131231437;
        public static final int lebian_not_enought_space = 2131231432;
        public static final int lebian_loading_pls_wait = 2131231426;
        public static final int lebian_update_available_update_hint_size = 2131231451;
        public static final int lebian_version_size = 2131231452;
        public static final int lebian_download_later = 2131231402;
        public static final int lebian_update_available = 2131231447;
        public static final int lebian_hint = 2131231421;
        public static final int lebian_download_now = 2131231403;
        public static final int lebian_download_finished = 2131231401;
        public static final int lebian_button_ok = 2131231379;
        public static final int lebian_button_cancel = 2131231378;
        public static final int lebian_downloading = 2131231408;
        public static final int lebian_loading = 2131231424;
        public static final int gyl_appwall_footview_tip = 2131231229;
        public static final int gyl_appwall_title = 2131231231;
        public static final int gycamera_custom_dialog_btn_cancel = 2131230906;
        public static final int gycamera_custom_dialog_btn_ok = 2131230907;
        public static final int gycamera_custom_dialog_content = 2131230908;
        public final static int lebian_err_connect_to_server = 2131231414;
        public final static int loading_data_error_upan =  2131231359;
        public final static int lebian_update_available_update_hint = 2131231450;
        public final static int lebian_ds_error_dload_failed = 2131231411;
        public final static int makeup_other_app_camerabox_name =  2131231021;
        public final static int makeup_other_share_content =  2131231050;
        public final static int makeup_other_share_title =  2131231053;
        public final static int makeup_other_image_file_name_format =  2131231043;
        public final static int makeup_other_camera_share_title =  2131231026;
        public final static int makeup_other_camera_share_edit_hint =  2131231023;
        public static final int gyl_exit_app = 2131231233;
        public final static int makeup_other_cont_mailbox =  2131231031;
        public static final int makeup_other_gy_telphoneNumber = 2131231042;
        public final static int makeup_other_text_no_email  =  2131231058;
        public final static int makeup_other_cont_wx = 2131231034;
        public final static int makeup_other_sen = 2131231048;
        public final static int makeup_other_details_hms = 2131231036;
        public final static int makeup_other_cont_telephone = 2131231032;
        public final static int makeup_other_edit_activity_load_img_error =  2131231040;
        public final static int makeup_list_friends = 2131231322;
        public final static int makeup_space_low =  2131231360;
        public static final int gycamera_cannot_connect_camera = 2131230904;
        public static final int gycamera_cross_tip = 2131230905;
        public static final int gycamera_delay_time3 = 2131230909;
        public static final int gycamera_delay_time6 = 2131230910;
        public static final int gycamera_delay_time9 = 2131230911;
        public static final int gycamera_open_camera_fail_title = 2131230919;
        public static final int gycamera_setting_photo_quality = 2131230923;
        public static final int gycamera_shuttersound = 2131230924;
        public static final int gycamera_still_cam_txt = 2131230925;
        public static final int gycamera_still_cam_txt_tip = 2131230926;
        public static final int gycamera_tips = 2131230927;
        public static final int gyl_ad_exitpopup_cancel = 2131231301;
        public static final int gyl_ad_exitpopup_install = 2131231302;
        public static final int gyl_ad_exitpopup_leave = 2131231303;
        public static final int gyl_ad_exitpopup_ok = 2131231304;
        public static final int gyl_ad_open_mode_open = 2131231227;
        public static final int gyl_appwall_go = 2131231230;
        public static final int gyl_download_install = 2131231232;
        public static final int instapager_login_html = 2131231456;
        public static final int lebian_Download_Error = 2131231372;
        public static final int lebian_Download_Error_retry = 2131231373;
        public static final int lebian_MD5_mismatch = 2131231374;
        public static final int lebian_MD5_of_original_file_mismatch = 2131231375;
        public static final int lebian_app_name = 2131231376;
        public static final int lebian_apply_patch_failed = 2131231377;
        public static final int lebian_dl_ask_update = 2131231381;
        public static final int lebian_dl_dl_background = 2131231382;
        public static final int lebian_dl_dl_failed = 2131231383;
        public static final int lebian_dl_dl_without_wifi = 2131231384;
        public static final int lebian_dl_dl_without_wifi_background = 2131231385;
        public static final int lebian_dl_space_not_enough = 2131231386;
        public static final int lebian_dl_status_connecting = 2131231387;
        public static final int lebian_dl_status_downloaded = 2131231388;
        public static final int lebian_dl_status_downloaded_install = 2131231389;
        public static final int lebian_dl_status_downloading = 2131231390;
        public static final int lebian_dl_status_extract = 2131231391;
        public static final int lebian_dl_status_no_network = 2131231392;
        public static final int lebian_dl_status_reconnecting = 2131231393;
        public static final int lebian_dl_status_updating = 2131231394;
        public static final int lebian_dl_unfinished_dl = 2131231395;
        public static final int lebian_dl_unfinished_dl_without_wifi = 2131231396;
        public static final int lebian_dl_update_wifi = 2131231397;
        public static final int lebian_dl_update_without_wifi = 2131231398;
        public static final int lebian_do_you_want_to_retry = 2131231399;
        public static final int lebian_download_background = 2131231400;
        public static final int lebian_download_progress = 2131231404;
        public static final int lebian_downloaded_current = 2131231405;
        public static final int lebian_downloaded_message_body = 2131231406;
        public static final int lebian_downloaded_next = 2131231407;
        public static final int lebian_downloading_new_ver = 2131231409;
        public static final int lebian_ds_error_create_dir_failed = 2131231410;
        public static final int lebian_enable_internet_access = 2131231412;
        public static final int lebian_enable_now = 2131231413;
        public static final int lebian_error = 2131231415;
        public static final int lebian_exit_dialog_no = 2131231416;
        public static final int lebian_exit_dialog_titile = 2131231417;
        public static final int lebian_exit_dialog_titile2 = 2131231418;
        public static final int lebian_exit_dialog_yes = 2131231419;
        public static final int lebian_first_time_start = 2131231420;
        public static final int lebian_install_next_time = 2131231422;
        public static final int lebian_install_yes = 2131231423;
        public static final int lebian_loading_data = 2131231425;
        public static final int lebian_new_file_md5_mismatch = 2131231428;
        public static final int lebian_new_lang_detected = 2131231429;
        public static final int lebian_next_no_prompt = 2131231430;
        public static final int lebian_no_update = 2131231431;
        public static final int lebian_please_wait = 2131231433;
        public static final int lebian_process_ongoing = 2131231434;
        public static final int lebian_rename_file_failed = 2131231436;
        public static final int lebian_space_not_enough_for_generating_new_apk_file = 2131231438;
        public static final int lebian_starting = 2131231439;
        public static final int lebian_storage_phone = 2131231440;
        public static final int lebian_storage_sd = 2131231441;
        public static final int lebian_storage_space_requirement = 2131231442;
        public static final int lebian_storage_space_requirement_dload = 2131231443;
        public static final int lebian_thanks_for_upgrade = 2131231445;
        public static final int lebian_uninstall_dialog_titile = 2131231446;
        public static final int lebian_update_available_force_update_hint = 2131231448;
        public static final int lebian_update_available_force_update_hint_size = 2131231449;
        public static final int lipsColor = 2131230930;
        public static final int makeup_about_photo_setting = 2131230931;
        public static final int makeup_about_photo_setting_quality = 2131230932;
        public static final int makeup_about_photo_setting_quality_hight = 2131230933;
        public static final int makeup_about_photo_setting_quality_normal = 2131230934;
        public static final int makeup_about_photo_setting_quality_select_quality = 2131230935;
        public static final int makeup_about_photo_setting_quality_standard = 2131230936;
        public static final int makeup_about_photo_setting_storage = 2131230937;
        public static final int makeup_adjust_tips = 2131230944;
        public static final int makeup_app_name = 2131230945;
        public static final int makeup_boyaa_ad_continue = 2131230953;
        public static final int makeup_boyaa_ad_exit = 2131230954;
        public static final int makeup_cheast = 2131230956;
        public static final int makeup_comment = 2131230962;
        public static final int makeup_faq_txt = 2131230975;
        public static final int makeup_gallery_model = 2131230985;
        public static final int makeup_halloween = 2131231000;
        public static final int makeup_install_app_tips = 2131231002;
        public static final int makeup_like_us_on_facebook = 2131231003;
        public static final int makeup_login = 2131231005;
        public static final int makeup_manual_failed = 2131231009;
        public static final int makeup_onekey_beauty = 2131231018;
        public static final int makeup_open_camera_fail_title = 2131231019;
        public static final int makeup_other_access_sd_fail_ex = 2131231020;
        public static final int makeup_other_camera_error_title = 2131231022;
        public static final int makeup_other_camera_share_qq_toast = 2131231024;
        public static final int makeup_other_camera_share_qq_toast1 = 2131231025;
        public static final int makeup_other_camera_share_wx_toast = 2131231027;
        public static final int makeup_other_camera_share_wx_toast1 = 2131231028;
        public static final int makeup_other_camera_share_wxf_toast = 2131231029;
        public static final int makeup_other_cannot_connect_camera = 2131231030;
        public static final int makeup_other_cont_website = 2131231033;
        public static final int makeup_other_contact_us = 2131231035;
        public static final int makeup_other_details_ms = 2131231037;
        public static final int makeup_other_dialog_ok = 2131231038;
        public static final int makeup_other_donot_prompt = 2131231039;
        public static final int makeup_other_feedback = 2131231041;
        public static final int makeup_other_image_processing = 2131231044;
        public static final int makeup_other_ok = 2131231045;
        public static final int makeup_other_save_successed = 2131231046;
        public static final int makeup_other_school_share_content = 2131231047;
        public static final int makeup_other_settings = 2131231049;
        public static final int makeup_other_share_no_network = 2131231051;
        public static final int makeup_other_share_no_priture = 2131231052;
        public static final int makeup_other_submit = 2131231054;
        public static final int makeup_other_terms_of_service = 2131231055;
        public static final int makeup_other_terms_of_service_content = 2131231056;
        public static final int makeup_other_text_no_browser = 2131231057;
        public static final int makeup_outofmemory = 2131231059;
        public static final int makeup_push = 2131231061;
        public static final int makeup_resource_init = 2131231064;
        public static final int makeup_school_loading_failure = 2131231077;
        public static final int makeup_school_no_network = 2131231078;
        public static final int makeup_shop_example = 2131231083;
        public static final int makeup_shop_monetary_unit = 2131231084;
        public static final int makeup_shop_tips = 2131231085;
        public static final int makeup_shop_tips_little = 2131231086;
        public static final int makeup_time_out_message = 2131231098;
        public static final int nose = 2131231102;
        public static final int random_makeup = 2131231103;
        public static final int sdk_edit_activity_load_img_error = 2131231107;
        public static final int sdk_edit_color = 2131231117;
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
        public static final int sdk_edit_effect_filter_type_none = 2131231153;
	}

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
		public static final int gycamera_camera_mode_bottom_bg = 0x7f02013a;
		public static final int gycamera_cancel = 0x7f02013b;
		public static final int gycamera_cancel_p = 0x7f02013c;
		public static final int gycamera_custom_dialog_bg = 0x7f02013d;
		public static final int gycamera_custom_dialog_bg_title = 0x7f02013e;
		public static final int gycamera_custom_dialog_btn_cancel = 0x7f02013f;
		public static final int gycamera_custom_dialog_btn_cancel_p = 0x7f020140;
		public static final int gycamera_custom_dialog_btn_confirm = 0x7f020141;
		public static final int gycamera_custom_dialog_btn_confirm_p = 0x7f020142;
		public static final int gycamera_custom_dialog_cancel_seletor = 0x7f020143;
		public static final int gycamera_custom_dialog_confirm_seletor = 0x7f020144;
		public static final int gycamera_delay_cancel = 0x7f020145;
		public static final int gycamera_detect_self = 0x7f020146;
		public static final int gycamera_detect_smile = 0x7f020147;
		public static final int gycamera_detect_v = 0x7f020148;
		public static final int gycamera_detect_voice = 0x7f020149;
		public static final int gycamera_drawable_bottom = 0x7f02014a;
		public static final int gycamera_drawable_cancel = 0x7f02014b;
		public static final int gycamera_drawable_cancel_focus = 0x7f02014c;
		public static final int gycamera_drawable_cancel_normal = 0x7f02014d;
		public static final int gycamera_drawable_flash_auto = 0x7f02014e;
		public static final int gycamera_drawable_flash_auto_p = 0x7f02014f;
		public static final int gycamera_drawable_flash_auto_selector = 0x7f020150;
		public static final int gycamera_drawable_flash_off = 0x7f020151;
		public static final int gycamera_drawable_flash_off_p = 0x7f020152;
		public static final int gycamera_drawable_flash_off_selector = 0x7f020153;
		public static final int gycamera_drawable_flash_on = 0x7f020154;
		public static final int gycamera_drawable_flash_on_p = 0x7f020155;
		public static final int gycamera_drawable_flash_on_selector = 0x7f020156;
		public static final int gycamera_drawable_gallery = 0x7f020157;
		public static final int gycamera_drawable_gallery_focus = 0x7f020158;
		public static final int gycamera_drawable_gallery_normal = 0x7f020159;
		public static final int gycamera_drawable_setting_ic_check_default = 0x7f02015a;
		public static final int gycamera_drawable_setting_ic_check_select = 0x7f02015b;
		public static final int gycamera_drawable_setting_ic_close = 0x7f02015c;
		public static final int gycamera_drawable_setting_ic_default = 0x7f02015d;
		public static final int gycamera_drawable_setting_ic_select = 0x7f02015e;
		public static final int gycamera_drawable_setting_ic_time_3s = 0x7f02015f;
		public static final int gycamera_drawable_setting_ic_time_6s = 0x7f020160;
		public static final int gycamera_drawable_setting_ic_time_9s = 0x7f020161;
		public static final int gycamera_drawable_shutter = 0x7f020162;
		public static final int gycamera_drawable_shutter_focus = 0x7f020163;
		public static final int gycamera_drawable_shutter_normal = 0x7f020164;
		public static final int gycamera_drawable_switchcamera = 0x7f020165;
		public static final int gycamera_drawable_switchcamera_focus = 0x7f020166;
		public static final int gycamera_drawable_switchcamera_normal = 0x7f020167;
		public static final int gycamera_drawable_switchcamera_pre = 0x7f020168;
		public static final int gycamera_drawable_top = 0x7f020169;
		public static final int gycamera_face_lb = 0x7f02016a;
		public static final int gycamera_face_lb_default = 0x7f02016b;
		public static final int gycamera_face_lt = 0x7f02016c;
		public static final int gycamera_face_lt_default = 0x7f02016d;
		public static final int gycamera_face_rb = 0x7f02016e;
		public static final int gycamera_face_rb_default = 0x7f02016f;
		public static final int gycamera_face_rt = 0x7f020170;
		public static final int gycamera_face_rt_default = 0x7f020171;
		public static final int gycamera_ic_beauty_title = 0x7f020172;
		public static final int gycamera_ic_pick_select = 0x7f020173;
		public static final int gycamera_ic_self_one = 0x7f020174;
		public static final int gycamera_ic_self_one_p = 0x7f020175;
		public static final int gycamera_ic_self_two = 0x7f020176;
		public static final int gycamera_ic_self_two_p = 0x7f020177;
		public static final int gycamera_ic_syscamera = 0x7f020178;
		public static final int gycamera_ic_syscamera_p = 0x7f020179;
		public static final int gycamera_icon_brightness_seekbar_thumb_def = 0x7f02017a;
		public static final int gycamera_icon_camera = 0x7f02017b;
		public static final int gycamera_icon_camera_p = 0x7f02017c;
		public static final int gycamera_icon_custom_dialog_btn = 0x7f02017d;
		public static final int gycamera_icon_custom_dialog_btn_p = 0x7f02017e;
		public static final int gycamera_icon_home = 0x7f02017f;
		public static final int gycamera_icon_home_p = 0x7f020180;
		public static final int gycamera_icon_mark_selected = 0x7f020181;
		public static final int gycamera_icon_mode_dot_select = 0x7f020182;
		public static final int gycamera_icon_mode_type_select = 0x7f020183;
		public static final int gycamera_icon_nomal = 0x7f020184;
		public static final int gycamera_icon_nomal_p = 0x7f020185;
		public static final int gycamera_icon_pose_one_model = 0x7f020186;
		public static final int gycamera_icon_pose_one_model_p = 0x7f020187;
		public static final int gycamera_icon_pose_two_model = 0x7f020188;
		public static final int gycamera_icon_pose_two_model_p = 0x7f020189;
		public static final int gycamera_icon_poses = 0x7f02018a;
		public static final int gycamera_icon_poses_p = 0x7f02018b;
		public static final int gycamera_icon_self = 0x7f02018c;
		public static final int gycamera_icon_self_p = 0x7f02018d;
		public static final int gycamera_icon_setting_photo_quality_hd = 0x7f02018e;
		public static final int gycamera_icon_setting_photo_quality_normal = 0x7f02018f;
		public static final int gycamera_icon_setting_photo_quality_sd = 0x7f020190;
		public static final int gycamera_icon_smile = 0x7f020191;
		public static final int gycamera_icon_smile_p = 0x7f020192;
		public static final int gycamera_icon_test = 0x7f020193;
		public static final int gycamera_icon_test_p = 0x7f020194;
		public static final int gycamera_icon_v = 0x7f020195;
		public static final int gycamera_icon_v_p = 0x7f020196;
		public static final int gycamera_icon_voice = 0x7f020197;
		public static final int gycamera_icon_voice_p = 0x7f020198;
		public static final int gycamera_iocn_one_px = 0x7f020199;
		public static final int gycamera_mark_age_1 = 0x7f02019a;
		public static final int gycamera_mark_age_1_v = 0x7f02019b;
		public static final int gycamera_mark_age_1_v_p = 0x7f02019c;
		public static final int gycamera_mark_age_2 = 0x7f02019d;
		public static final int gycamera_mark_age_2_v = 0x7f02019e;
		public static final int gycamera_mark_age_2_v_p = 0x7f02019f;
		public static final int gycamera_mark_age_3 = 0x7f0201a0;
		public static final int gycamera_mark_age_3_v = 0x7f0201a1;
		public static final int gycamera_mark_age_3_v_p = 0x7f0201a2;
		public static final int gycamera_mark_age_4 = 0x7f0201a3;
		public static final int gycamera_mark_age_4_v = 0x7f0201a4;
		public static final int gycamera_mark_age_4_v_p = 0x7f0201a5;
		public static final int gycamera_mark_age_5 = 0x7f0201a6;
		public static final int gycamera_mark_age_5_v = 0x7f0201a7;
		public static final int gycamera_mark_age_5_v_p = 0x7f0201a8;
		public static final int gycamera_mark_age_6 = 0x7f0201a9;
		public static final int gycamera_mark_age_6_v = 0x7f0201aa;
		public static final int gycamera_mark_age_6_v_p = 0x7f0201ab;
		public static final int gycamera_mark_age_bg = 0x7f0201ac;
		public static final int gycamera_mark_age_drawable_1 = 0x7f0201ad;
		public static final int gycamera_mark_age_drawable_2 = 0x7f0201ae;
		public static final int gycamera_mark_age_drawable_3 = 0x7f0201af;
		public static final int gycamera_mark_age_drawable_4 = 0x7f0201b0;
		public static final int gycamera_mark_age_drawable_5 = 0x7f0201b1;
		public static final int gycamera_mark_age_drawable_6 = 0x7f0201b2;
		public static final int gycamera_mark_age_select = 0x7f0201b3;
		public static final int gycamera_mark_sex_boy_1 = 0x7f0201b4;
		public static final int gycamera_mark_sex_boy_2 = 0x7f0201b5;
		public static final int gycamera_mark_sex_boy_3 = 0x7f0201b6;
		public static final int gycamera_mark_sex_boy_4 = 0x7f0201b7;
		public static final int gycamera_mark_sex_boy_5 = 0x7f0201b8;
		public static final int gycamera_mark_sex_boy_6 = 0x7f0201b9;
		public static final int gycamera_mark_sex_boy_7 = 0x7f0201ba;
		public static final int gycamera_mark_sex_boy_8 = 0x7f0201bb;
		public static final int gycamera_mark_sex_boy_none = 0x7f0201bc;
		public static final int gycamera_mark_sex_boy_small_1 = 0x7f0201bd;
		public static final int gycamera_mark_sex_boy_small_2 = 0x7f0201be;
		public static final int gycamera_mark_sex_boy_small_3 = 0x7f0201bf;
		public static final int gycamera_mark_sex_boy_small_4 = 0x7f0201c0;
		public static final int gycamera_mark_sex_boy_small_5 = 0x7f0201c1;
		public static final int gycamera_mark_sex_boy_small_6 = 0x7f0201c2;
		public static final int gycamera_mark_sex_boy_small_7 = 0x7f0201c3;
		public static final int gycamera_mark_sex_boy_small_8 = 0x7f0201c4;
		public static final int gycamera_mark_sex_boy_small_none = 0x7f0201c5;
		public static final int gycamera_mark_sex_girl_1 = 0x7f0201c6;
		public static final int gycamera_mark_sex_girl_2 = 0x7f0201c7;
		public static final int gycamera_mark_sex_girl_3 = 0x7f0201c8;
		public static final int gycamera_mark_sex_girl_4 = 0x7f0201c9;
		public static final int gycamera_mark_sex_girl_5 = 0x7f0201ca;
		public static final int gycamera_mark_sex_girl_6 = 0x7f0201cb;
		public static final int gycamera_mark_sex_girl_7 = 0x7f0201cc;
		public static final int gycamera_mark_sex_girl_8 = 0x7f0201cd;
		public static final int gycamera_mark_sex_girl_none = 0x7f0201ce;
		public static final int gycamera_mark_sex_girl_small_1 = 0x7f0201cf;
		public static final int gycamera_mark_sex_girl_small_2 = 0x7f0201d0;
		public static final int gycamera_mark_sex_girl_small_3 = 0x7f0201d1;
		public static final int gycamera_mark_sex_girl_small_4 = 0x7f0201d2;
		public static final int gycamera_mark_sex_girl_small_5 = 0x7f0201d3;
		public static final int gycamera_mark_sex_girl_small_6 = 0x7f0201d4;
		public static final int gycamera_mark_sex_girl_small_7 = 0x7f0201d5;
		public static final int gycamera_mark_sex_girl_small_8 = 0x7f0201d6;
		public static final int gycamera_mark_sex_girl_small_none = 0x7f0201d7;
		public static final int gycamera_mark_sex_unknow = 0x7f0201d8;
		public static final int gycamera_open_camera_fail_dialog_bg = 0x7f0201d9;
		public static final int gycamera_open_camera_fail_dialog_btn = 0x7f0201da;
		public static final int gycamera_open_camera_fail_dialog_btn_pressed = 0x7f0201db;
		public static final int gycamera_pose_theme_1 = 0x7f0201dc;
		public static final int gycamera_pose_theme_10 = 0x7f0201dd;
		public static final int gycamera_pose_theme_11 = 0x7f0201de;
		public static final int gycamera_pose_theme_12 = 0x7f0201df;
		public static final int gycamera_pose_theme_13 = 0x7f0201e0;
		public static final int gycamera_pose_theme_14 = 0x7f0201e1;
		public static final int gycamera_pose_theme_15 = 0x7f0201e2;
		public static final int gycamera_pose_theme_16 = 0x7f0201e3;
		public static final int gycamera_pose_theme_17 = 0x7f0201e4;
		public static final int gycamera_pose_theme_18 = 0x7f0201e5;
		public static final int gycamera_pose_theme_19 = 0x7f0201e6;
		public static final int gycamera_pose_theme_2 = 0x7f0201e7;
		public static final int gycamera_pose_theme_20 = 0x7f0201e8;
		public static final int gycamera_pose_theme_21 = 0x7f0201e9;
		public static final int gycamera_pose_theme_22 = 0x7f0201ea;
		public static final int gycamera_pose_theme_23 = 0x7f0201eb;
		public static final int gycamera_pose_theme_24 = 0x7f0201ec;
		public static final int gycamera_pose_theme_25 = 0x7f0201ed;
		public static final int gycamera_pose_theme_3 = 0x7f0201ee;
		public static final int gycamera_pose_theme_4 = 0x7f0201ef;
		public static final int gycamera_pose_theme_5 = 0x7f0201f0;
		public static final int gycamera_pose_theme_6 = 0x7f0201f1;
		public static final int gycamera_pose_theme_7 = 0x7f0201f2;
		public static final int gycamera_pose_theme_8 = 0x7f0201f3;
		public static final int gycamera_pose_theme_9 = 0x7f0201f4;
		public static final int gycamera_seekbar_brightness_define_color_style = 0x7f0201f5;
		public static final int gycamera_seekbar_define_color_style = 0x7f0201f6;
		public static final int gycamera_seekbar_thumb = 0x7f0201f7;
		public static final int gycamera_seekbar_thumb_def = 0x7f0201f8;
		public static final int gycamera_seekbar_thumb_sel = 0x7f0201f9;
		public static final int gycamera_self_one_switch = 0x7f0201fa;
		public static final int gycamera_self_two_switch = 0x7f0201fb;
		public static final int gycamera_setting_btn = 0x7f0201fc;
		public static final int gycamera_time_1 = 0x7f0201fd;
		public static final int gycamera_time_2 = 0x7f0201fe;
		public static final int gycamera_time_3 = 0x7f0201ff;
		public static final int gycamera_time_4 = 0x7f020200;
		public static final int gycamera_time_5 = 0x7f020201;
		public static final int gycamera_time_6 = 0x7f020202;
		public static final int gycamera_time_7 = 0x7f020203;
		public static final int gycamera_time_8 = 0x7f020204;
		public static final int gycamera_time_9 = 0x7f020205;
		public static final int gycamera_top_bg = 0x7f020206;
		public static final int gyl_ad_btn_install_default = 0x7f020207;
		public static final int gyl_ad_btn_install_pressed = 0x7f020208;
		public static final int gyl_ad_btn_install_selector = 0x7f020209;
		public static final int gyl_ad_card_dot = 0x7f02020a;
		public static final int gyl_ad_card_dot_p = 0x7f02020b;
		public static final int gyl_ad_card_dot_seletor = 0x7f02020c;
		public static final int gyl_ad_exitpopup_install_rounded_corner_empty = 0x7f02020d;
		public static final int gyl_ad_ic_close = 0x7f02020e;
		public static final int gyl_ad_logo_beautysnap = 0x7f02020f;
		public static final int gyl_ad_ratingbar_default = 0x7f020210;
		public static final int gyl_ad_ratingbar_pressed = 0x7f020211;
		public static final int gyl_ad_ratingbar_selector = 0x7f020212;
		public static final int gyl_appwall_separate = 0x7f020213;
		public static final int gyl_bg_effect_tip = 0x7f020214;
		public static final int gyl_effect_loading = 0x7f020215;
		public static final int gyl_exitview_btn_bg = 0x7f020216;
		public static final int gyl_exitview_content_bg = 0x7f020217;
		public static final int gyl_exitview_enter = 0x7f020218;
		public static final int gyl_exitview_enter_p = 0x7f020219;
		public static final int gyl_exitview_exit = 0x7f02021a;
		public static final int gyl_exitview_exit_p = 0x7f02021b;
		public static final int gyl_ic_imageloader_image_default = 0x7f02021c;
		public static final int gyl_loading_01 = 0x7f02021d;
		public static final int gyl_loading_02 = 0x7f02021e;
		public static final int gyl_loading_03 = 0x7f02021f;
		public static final int gyl_loading_04 = 0x7f020220;
		public static final int gyl_loading_05 = 0x7f020221;
		public static final int gyl_loading_06 = 0x7f020222;
		public static final int gyl_loading_07 = 0x7f020223;
		public static final int gyl_loading_08 = 0x7f020224;
		public static final int gyl_loading_beautysnap_01 = 0x7f020225;
		public static final int gyl_loading_beautysnap_02 = 0x7f020226;
		public static final int gyl_loading_beautysnap_03 = 0x7f020227;
		public static final int gyl_progress_bar_states = 0x7f020228;
		public static final int gylover_setting_feedback_icon = 0x7f020229;
		public static final int lebian_background = 0x7f02022a;
		public static final int lebian_barcolor = 0x7f02022b;
		public static final int lebian_btn_negative_normal = 0x7f02022c;
		public static final int lebian_btn_negative_pressed = 0x7f02022d;
		public static final int lebian_btn_positive_normal = 0x7f02022e;
		public static final int lebian_btn_positive_pressed = 0x7f02022f;
		public static final int lebian_center = 0x7f020230;
		public static final int lebian_check_box_bg = 0x7f020231;
		public static final int lebian_checkbox_bg_checked = 0x7f020232;
		public static final int lebian_checkbox_bg_normal = 0x7f020233;
		public static final int lebian_dialog_button_negative = 0x7f020234;
		public static final int lebian_dialog_button_positive = 0x7f020235;
		public static final int lebian_dialog_transparent_bg = 0x7f020236;
		public static final int lebian_down_center = 0x7f020237;
		public static final int lebian_download_cancel = 0x7f020238;
		public static final int lebian_download_pause = 0x7f020239;
		public static final int lebian_download_resume = 0x7f02023a;
		public static final int lebian_footer = 0x7f02023b;
		public static final int lebian_header = 0x7f02023c;
		public static final int lebian_main_background_normal = 0x7f02023d;
		public static final int lebian_progress_bar = 0x7f02023e;
		public static final int lebian_progress_bar_bg = 0x7f02023f;
		public static final int makeup_about_bg_switch_off = 0x7f020240;
		public static final int makeup_about_bg_switch_on = 0x7f020241;
		public static final int makeup_about_icon_contact = 0x7f020242;
		public static final int makeup_about_icon_email = 0x7f020243;
		public static final int makeup_about_icon_feedback = 0x7f020244;
		public static final int makeup_about_icon_go = 0x7f020245;
		public static final int makeup_about_icon_login = 0x7f020246;
		public static final int makeup_about_icon_login_p = 0x7f020247;
		public static final int makeup_about_icon_qq = 0x7f020248;
		public static final int makeup_about_icon_recommend = 0x7f020249;
		public static final int makeup_about_icon_service = 0x7f02024a;
		public static final int makeup_about_icon_setting = 0x7f02024b;
		public static final int makeup_about_icon_switch = 0x7f02024c;
		public static final int makeup_about_icon_update = 0x7f02024d;
		public static final int makeup_about_icon_website = 0x7f02024e;
		public static final int makeup_about_icon_wx = 0x7f02024f;
		public static final int makeup_about_item_bg = 0x7f020250;
		public static final int makeup_about_item_bg_p = 0x7f020251;
		public static final int makeup_about_item_selector = 0x7f020252;
		public static final int makeup_about_item_top_bg = 0x7f020253;
		public static final int makeup_about_item_top_selector = 0x7f020254;
		public static final int makeup_about_login_selector = 0x7f020255;
		public static final int makeup_about_share_clicked = 0x7f020256;
		public static final int makeup_about_top_bg = 0x7f020257;
		public static final int makeup_about_update = 0x7f020258;
		public static final int makeup_about_update_clicked = 0x7f020259;
		public static final int makeup_about_us_bg = 0x7f02025a;
		public static final int makeup_adjust_back_btn = 0x7f02025b;
		public static final int makeup_adjust_back_btn_clicked = 0x7f02025c;
		public static final int makeup_adjust_back_selector = 0x7f02025d;
		public static final int makeup_adjust_btn = 0x7f02025e;
		public static final int makeup_adjust_btn_press = 0x7f02025f;
		public static final int makeup_adjust_btn_seletor = 0x7f020260;
		public static final int makeup_adjust_confirm_btn = 0x7f020261;
		public static final int makeup_adjust_confirm_btn_clicked = 0x7f020262;
		public static final int makeup_adjust_confirm_selector = 0x7f020263;
		public static final int makeup_adjust_enlarge_eye = 0x7f020264;
		public static final int makeup_adjust_enlarge_eye_clicked = 0x7f020265;
		public static final int makeup_adjust_eyeliner = 0x7f020266;
		public static final int makeup_adjust_eyeliner_pressed = 0x7f020267;
		public static final int makeup_adjust_eyeliner_seletor = 0x7f020268;
		public static final int makeup_adjust_eyelish = 0x7f020269;
		public static final int makeup_adjust_eyelish_p = 0x7f02026a;
		public static final int makeup_adjust_eyeshadow = 0x7f02026b;
		public static final int makeup_adjust_eyeshadow_p = 0x7f02026c;
		public static final int makeup_adjust_face = 0x7f02026d;
		public static final int makeup_adjust_iris = 0x7f02026e;
		public static final int makeup_adjust_iris_p = 0x7f02026f;
		public static final int makeup_adjust_item_selected = 0x7f020270;
		public static final int makeup_adjust_lefteye = 0x7f020271;
		public static final int makeup_adjust_lips = 0x7f020272;
		public static final int makeup_adjust_list_mid_normal = 0x7f020273;
		public static final int makeup_adjust_list_mid_null = 0x7f020274;
		public static final int makeup_adjust_list_mid_press = 0x7f020275;
		public static final int makeup_adjust_list_mid_selector = 0x7f020276;
		public static final int makeup_adjust_none = 0x7f020277;
		public static final int makeup_adjust_nose = 0x7f020278;
		public static final int makeup_adjust_righteye = 0x7f020279;
		public static final int makeup_adjust_tips = 0x7f02027a;
		public static final int makeup_adorn_selector = 0x7f02027b;
		public static final int makeup_after = 0x7f02027c;
		public static final int makeup_anim_blusher = 0x7f02027d;
		public static final int makeup_anim_chest_tips = 0x7f02027e;
		public static final int makeup_anim_chest_tips1 = 0x7f02027f;
		public static final int makeup_anim_chest_tips2 = 0x7f020280;
		public static final int makeup_anim_chest_tips3 = 0x7f020281;
		public static final int makeup_anim_chest_tips4 = 0x7f020282;
		public static final int makeup_anim_eye = 0x7f020283;
		public static final int makeup_anim_eyeroller = 0x7f020284;
		public static final int makeup_anim_jingzi = 0x7f020285;
		public static final int makeup_anim_loading = 0x7f020286;
		public static final int makeup_anim_mouse = 0x7f020287;
		public static final int makeup_anim_point_tips = 0x7f020288;
		public static final int makeup_anim_spot_tips = 0x7f020289;
		public static final int makeup_anim_spot_tips1 = 0x7f02028a;
		public static final int makeup_anim_spot_tips2 = 0x7f02028b;
		public static final int makeup_anim_spot_tips3 = 0x7f02028c;
		public static final int makeup_anim_spot_tips4 = 0x7f02028d;
		public static final int makeup_anim_thin = 0x7f02028e;
		public static final int makeup_anim_thin_tips = 0x7f02028f;
		public static final int makeup_anim_thin_tips1 = 0x7f020290;
		public static final int makeup_anim_thin_tips2 = 0x7f020291;
		public static final int makeup_anim_thin_tips3 = 0x7f020292;
		public static final int makeup_anim_thin_tips4 = 0x7f020293;
		public static final int makeup_anim_thin_tips5 = 0x7f020294;
		public static final int makeup_background = 0x7f020295;
		public static final int makeup_bar_down = 0x7f020296;
		public static final int makeup_bar_up = 0x7f020297;
		public static final int makeup_beatifyskin_clicked = 0x7f020298;
		public static final int makeup_beauty_help_btn = 0x7f020299;
		public static final int makeup_before = 0x7f02029a;
		public static final int makeup_bg_contrast = 0x7f02029b;
		public static final int makeup_bg_effect_tip = 0x7f02029c;
		public static final int makeup_bg_home_bottom = 0x7f02029d;
		public static final int makeup_bg_label = 0x7f02029e;
		public static final int makeup_bg_main_page_1 = 0x7f02029f;
		public static final int makeup_bg_main_page_2 = 0x7f0202a0;
		public static final int makeup_bg_main_page_3 = 0x7f0202a1;
		public static final int makeup_bg_main_page_4 = 0x7f0202a2;
		public static final int makeup_bg_main_page_camera = 0x7f0202a3;
		public static final int makeup_bg_main_page_camera_p = 0x7f0202a4;
		public static final int makeup_bg_main_page_camera_selector = 0x7f0202a5;
		public static final int makeup_bg_main_page_face_beauty = 0x7f0202a6;
		public static final int makeup_bg_main_page_face_beauty_p = 0x7f0202a7;
		public static final int makeup_bg_main_page_face_beauty_selector = 0x7f0202a8;
		public static final int makeup_bg_main_page_image_edit = 0x7f0202a9;
		public static final int makeup_bg_main_page_image_edit_p = 0x7f0202aa;
		public static final int makeup_bg_main_page_image_edit_selector = 0x7f0202ab;
		public static final int makeup_bg_main_page_star_beauty = 0x7f0202ac;
		public static final int makeup_bg_main_page_star_beauty_p = 0x7f0202ad;
		public static final int makeup_bg_main_page_star_beauty_selector = 0x7f0202ae;
		public static final int makeup_bg_points = 0x7f0202af;
		public static final int makeup_bg_scale = 0x7f0202b0;
		public static final int makeup_bg_seekbar = 0x7f0202b1;
		public static final int makeup_bg_seekbar_p = 0x7f0202b2;
		public static final int makeup_bg_splash = 0x7f0202b3;
		public static final int makeup_black_icon = 0x7f0202b4;
		public static final int makeup_black_icon_p = 0x7f0202b5;
		public static final int makeup_black_icon_seletor = 0x7f0202b6;
		public static final int makeup_blackeye_clicked = 0x7f0202b7;
		public static final int makeup_blackeye_default = 0x7f0202b8;
		public static final int makeup_bottom_ok_normal = 0x7f0202b9;
		public static final int makeup_bright_eye = 0x7f0202ba;
		public static final int makeup_bright_eye_clicked = 0x7f0202bb;
		public static final int makeup_brighteye_icon = 0x7f0202bc;
		public static final int makeup_brighteye_icon_p = 0x7f0202bd;
		public static final int makeup_brighteye_icon_seletor = 0x7f0202be;
		public static final int makeup_brow_default = 0x7f0202bf;
		public static final int makeup_brow_new = 0x7f0202c0;
		public static final int makeup_brow_p = 0x7f0202c1;
		public static final int makeup_bth_sent = 0x7f0202c2;
		public static final int makeup_bth_sent_p = 0x7f0202c3;
		public static final int makeup_btn_album = 0x7f0202c4;
		public static final int makeup_btn_album_p = 0x7f0202c5;
		public static final int makeup_btn_appwall_selector = 0x7f0202c6;
		public static final int makeup_btn_back = 0x7f0202c7;
		public static final int makeup_btn_back_p = 0x7f0202c8;
		public static final int makeup_btn_back_selector = 0x7f0202c9;
		public static final int makeup_btn_bg_normal = 0x7f0202ca;
		public static final int makeup_btn_bg_press = 0x7f0202cb;
		public static final int makeup_btn_buy = 0x7f0202cc;
		public static final int makeup_btn_buy_p = 0x7f0202cd;
		public static final int makeup_btn_points = 0x7f0202ce;
		public static final int makeup_btn_points_p = 0x7f0202cf;
		public static final int makeup_btn_save = 0x7f0202d0;
		public static final int makeup_btn_save_p = 0x7f0202d1;
		public static final int makeup_btn_select_red_rect = 0x7f0202d2;
		public static final int makeup_btn_select_white_circle = 0x7f0202d3;
		public static final int makeup_btn_setting_selector = 0x7f0202d4;
		public static final int makeup_btn_source_selector = 0x7f0202d5;
		public static final int makeup_btn_text_color_b_selector = 0x7f0202d6;
		public static final int makeup_btn_text_color_selector = 0x7f0202d7;
		public static final int makeup_btn_top_cancle = 0x7f0202d8;
		public static final int makeup_btn_top_confirm = 0x7f0202d9;
		public static final int makeup_camera_bottom = 0x7f0202da;
		public static final int makeup_camera_cancel = 0x7f0202db;
		public static final int makeup_camera_cancel_focus = 0x7f0202dc;
		public static final int makeup_camera_cancel_normal = 0x7f0202dd;
		public static final int makeup_camera_flash_auto = 0x7f0202de;
		public static final int makeup_camera_flash_off = 0x7f0202df;
		public static final int makeup_camera_flash_on = 0x7f0202e0;
		public static final int makeup_camera_shutter = 0x7f0202e1;
		public static final int makeup_camera_shutter_focus = 0x7f0202e2;
		public static final int makeup_camera_shutter_normal = 0x7f0202e3;
		public static final int makeup_camera_switch = 0x7f0202e4;
		public static final int makeup_camera_top = 0x7f0202e5;
		public static final int makeup_chest_default = 0x7f0202e6;
		public static final int makeup_chest_icon_seletor = 0x7f0202e7;
		public static final int makeup_chest_new = 0x7f0202e8;
		public static final int makeup_chest_p = 0x7f0202e9;
		public static final int makeup_chin_icon = 0x7f0202ea;
		public static final int makeup_chin_icon_p = 0x7f0202eb;
		public static final int makeup_chin_icon_seletor = 0x7f0202ec;
		public static final int makeup_close_btn_seletor = 0x7f0202ed;
		public static final int makeup_compare_div = 0x7f0202ee;
		public static final int makeup_contact_email = 0x7f0202ef;
		public static final int makeup_contact_email_clicked = 0x7f0202f0;
		public static final int makeup_contact_phone = 0x7f0202f1;
		public static final int makeup_contact_phone_clicked = 0x7f0202f2;
		public static final int makeup_contact_website = 0x7f0202f3;
		public static final int makeup_contact_website_clicked = 0x7f0202f4;
		public static final int makeup_course_close = 0x7f0202f5;
		public static final int makeup_course_open = 0x7f0202f6;
		public static final int makeup_course_switcher = 0x7f0202f7;
		public static final int makeup_course_tag = 0x7f0202f8;
		public static final int makeup_dialog_bg = 0x7f0202f9;
		public static final int makeup_dialog_black_bg = 0x7f0202fa;
		public static final int makeup_dialog_btn_cancel = 0x7f0202fb;
		public static final int makeup_dialog_btn_cancel_p = 0x7f0202fc;
		public static final int makeup_dialog_btn_confirm = 0x7f0202fd;
		public static final int makeup_dialog_btn_confirm_p = 0x7f0202fe;
		public static final int makeup_dialog_cancel_seletor = 0x7f0202ff;
		public static final int makeup_dialog_confirm_seletor = 0x7f020300;
		public static final int makeup_dialog_white_bg = 0x7f020301;
		public static final int makeup_dtext_background = 0x7f020582;
		public static final int makeup_dtext_background_p = 0x7f020583;
		public static final int makeup_earrings = 0x7f020302;
		public static final int makeup_earrings_p = 0x7f020303;
		public static final int makeup_edit_btn_enable = 0x7f020304;
		public static final int makeup_effect_beauty_selected = 0x7f020305;
		public static final int makeup_enlarge_background = 0x7f020306;
		public static final int makeup_enlargeye_icon = 0x7f020307;
		public static final int makeup_enlargeye_icon_p = 0x7f020308;
		public static final int makeup_enlargeye_icon_seletor = 0x7f020309;
		public static final int makeup_example_bigger = 0x7f02030a;
		public static final int makeup_example_clicking = 0x7f02030b;
		public static final int makeup_eye1 = 0x7f02030c;
		public static final int makeup_eye2 = 0x7f02030d;
		public static final int makeup_eye_beautyeye_selector = 0x7f02030e;
		public static final int makeup_eye_brow_selector = 0x7f02030f;
		public static final int makeup_eye_eyebright_selector = 0x7f020310;
		public static final int makeup_eye_eyelish_selector = 0x7f020311;
		public static final int makeup_eye_eyeshadow_selector = 0x7f020312;
		public static final int makeup_eye_iris_selector = 0x7f020313;
		public static final int makeup_eye_line_selector = 0x7f020314;
		public static final int makeup_eye_point_image = 0x7f020315;
		public static final int makeup_face_beatifyskin_default = 0x7f020316;
		public static final int makeup_face_blackeye_selector = 0x7f020317;
		public static final int makeup_face_blusher_default = 0x7f020318;
		public static final int makeup_face_blusher_p = 0x7f020319;
		public static final int makeup_face_blusher_selector = 0x7f02031a;
		public static final int makeup_face_chin_clicked = 0x7f02031b;
		public static final int makeup_face_chin_default = 0x7f02031c;
		public static final int makeup_face_foundation_clicked = 0x7f02031d;
		public static final int makeup_face_foundation_default = 0x7f02031e;
		public static final int makeup_face_foundation_selector_clicked = 0x7f02031f;
		public static final int makeup_face_nose_clicked = 0x7f020320;
		public static final int makeup_face_nose_default = 0x7f020321;
		public static final int makeup_face_skin_selector = 0x7f020322;
		public static final int makeup_face_spot_clicked = 0x7f020323;
		public static final int makeup_face_spot_default = 0x7f020324;
		public static final int makeup_face_spot_selector = 0x7f020325;
		public static final int makeup_face_thin_clicked = 0x7f020326;
		public static final int makeup_face_thin_default = 0x7f020327;
		public static final int makeup_flush_main_logo = 0x7f020328;
		public static final int makeup_flush_publish_logo = 0x7f020329;
		public static final int makeup_foudation_icon_seletor = 0x7f02032a;
		public static final int makeup_foundation_icon = 0x7f02032b;
		public static final int makeup_foundation_icon_p = 0x7f02032c;
		public static final int makeup_frame_loading = 0x7f02032d;
		public static final int makeup_go_on_beauty = 0x7f02032e;
		public static final int makeup_go_on_beauty_p = 0x7f02032f;
		public static final int makeup_go_on_beauty_seletor = 0x7f020330;
		public static final int makeup_go_on_makeup = 0x7f020331;
		public static final int makeup_go_on_makeup_p = 0x7f020332;
		public static final int makeup_go_on_makeup_seletor = 0x7f020333;
		public static final int makeup_goods_load = 0x7f020334;
		public static final int makeup_guide_btn_star = 0x7f020335;
		public static final int makeup_guide_btn_star_p = 0x7f020336;
		public static final int makeup_guide_dot = 0x7f020337;
		public static final int makeup_guide_dot_p = 0x7f020338;
		public static final int makeup_guide_dot_seletor = 0x7f020339;
		public static final int makeup_guide_start_btn_selector = 0x7f02033a;
		public static final int makeup_help_selector = 0x7f02033b;
		public static final int makeup_home = 0x7f02033c;
		public static final int makeup_home_p = 0x7f02033d;
		public static final int makeup_home_selector = 0x7f02033e;
		public static final int makeup_ic_main_page_appwall = 0x7f02033f;
		public static final int makeup_ic_main_page_appwall_p = 0x7f020340;
		public static final int makeup_ic_main_page_camera = 0x7f020341;
		public static final int makeup_ic_main_page_camera_p = 0x7f020342;
		public static final int makeup_ic_main_page_logo = 0x7f020343;
		public static final int makeup_ic_main_page_setting = 0x7f020344;
		public static final int makeup_ic_main_page_setting_p = 0x7f020345;
		public static final int makeup_ic_main_page_source = 0x7f020346;
		public static final int makeup_ic_main_page_source_p = 0x7f020347;
		public static final int makeup_icon_cancle = 0x7f020348;
		public static final int makeup_icon_cancle_p = 0x7f020349;
		public static final int makeup_icon_confirm = 0x7f02034a;
		public static final int makeup_icon_confirm_p = 0x7f02034b;
		public static final int makeup_icon_effects = 0x7f02034c;
		public static final int makeup_icon_effects_p = 0x7f02034d;
		public static final int makeup_icon_face_seletor = 0x7f02034e;
		public static final int makeup_icon_help = 0x7f02034f;
		public static final int makeup_icon_help_p = 0x7f020350;
		public static final int makeup_icon_lefteye_seletor = 0x7f020351;
		public static final int makeup_icon_main_page_circle11 = 0x7f020352;
		public static final int makeup_icon_main_page_circle12 = 0x7f020353;
		public static final int makeup_icon_nose_seletor = 0x7f020354;
		public static final int makeup_icon_point = 0x7f020355;
		public static final int makeup_icon_point_p = 0x7f020356;
		public static final int makeup_icon_righteye_seletor = 0x7f020357;
		public static final int makeup_icon_text_point = 0x7f020358;
		public static final int makeup_icon_text_point_p = 0x7f020359;
		public static final int makeup_install_ic = 0x7f02035a;
		public static final int makeup_item_get_new = 0x7f02035b;
		public static final int makeup_item_new_tips = 0x7f02035c;
		public static final int makeup_keymakeup = 0x7f02035d;
		public static final int makeup_keymakeup_p = 0x7f02035e;
		public static final int makeup_laser = 0x7f02035f;
		public static final int makeup_layer = 0x7f020360;
		public static final int makeup_left = 0x7f020361;
		public static final int makeup_left_press = 0x7f020362;
		public static final int makeup_line = 0x7f020363;
		public static final int makeup_line_default = 0x7f020364;
		public static final int makeup_line_p = 0x7f020365;
		public static final int makeup_lips_default = 0x7f020366;
		public static final int makeup_lips_p = 0x7f020367;
		public static final int makeup_loading = 0x7f020368;
		public static final int makeup_loading_01 = 0x7f020369;
		public static final int makeup_loading_02 = 0x7f02036a;
		public static final int makeup_loading_03 = 0x7f02036b;
		public static final int makeup_main_about = 0x7f02036c;
		public static final int makeup_main_about_press = 0x7f02036d;
		public static final int makeup_main_about_selector = 0x7f02036e;
		public static final int makeup_main_beauty = 0x7f02036f;
		public static final int makeup_main_beauty_p = 0x7f020370;
		public static final int makeup_main_btn_bg_press = 0x7f020371;
		public static final int makeup_main_choose_photo = 0x7f020372;
		public static final int makeup_main_take_photo = 0x7f020373;
		public static final int makeup_manual_back = 0x7f020374;
		public static final int makeup_manual_back_pressed = 0x7f020375;
		public static final int makeup_manual_back_selector = 0x7f020376;
		public static final int makeup_manual_cancel = 0x7f020377;
		public static final int makeup_manual_cancel_pressed = 0x7f020378;
		public static final int makeup_manual_cancel_selector = 0x7f020379;
		public static final int makeup_manual_enlarge_background = 0x7f02037a;
		public static final int makeup_manual_locate_btn = 0x7f02037b;
		public static final int makeup_manual_locate_btn_press = 0x7f02037c;
		public static final int makeup_manual_locate_btn_selector = 0x7f02037d;
		public static final int makeup_manual_locate_ok_btn = 0x7f02037e;
		public static final int makeup_manual_locate_ok_btn_p = 0x7f02037f;
		public static final int makeup_manual_locate_ok_selector = 0x7f020380;
		public static final int makeup_manual_unenable_back = 0x7f020381;
		public static final int makeup_manual_unenable_cancel = 0x7f020382;
		public static final int makeup_manually_locate_tips = 0x7f020383;
		public static final int makeup_manually_tips_bg = 0x7f020384;
		public static final int makeup_material_center_icon = 0x7f020385;
		public static final int makeup_menu_first = 0x7f020386;
		public static final int makeup_menu_second = 0x7f020387;
		public static final int makeup_menu_text_bg = 0x7f020388;
		public static final int makeup_more_source = 0x7f020389;
		public static final int makeup_more_source_p = 0x7f02038a;
		public static final int makeup_more_source_selector = 0x7f02038b;
		public static final int makeup_mouse1 = 0x7f02038c;
		public static final int makeup_mouse2 = 0x7f02038d;
		public static final int makeup_mouse_lips_selector = 0x7f02038e;
		public static final int makeup_nose_icon = 0x7f02038f;
		public static final int makeup_nose_icon_p = 0x7f020390;
		public static final int makeup_nose_icon_seletor = 0x7f020391;
		public static final int makeup_on_screen_hint_frame = 0x7f020392;
		public static final int makeup_onekey_beauty_icon = 0x7f020393;
		public static final int makeup_onekey_beauty_icon_p = 0x7f020394;
		public static final int makeup_onekey_beauty_icon_seletor = 0x7f020395;
		public static final int makeup_plugin_box_dialog_bg = 0x7f020396;
		public static final int makeup_plugin_box_dialog_cancel = 0x7f020397;
		public static final int makeup_plugin_box_dialog_no = 0x7f020398;
		public static final int makeup_plugin_box_dialog_no_press = 0x7f020399;
		public static final int makeup_plugin_box_dialog_ok = 0x7f02039a;
		public static final int makeup_plugin_box_dialog_ok_button = 0x7f02039b;
		public static final int makeup_plugin_box_dialog_ok_press = 0x7f02039c;
		public static final int makeup_plugin_box_progress_bg = 0x7f02039d;
		public static final int makeup_plugin_box_progress_horizontal_bg = 0x7f02039e;
		public static final int makeup_plugin_box_progress_style = 0x7f02039f;
		public static final int makeup_point_ani_1 = 0x7f0203a0;
		public static final int makeup_point_ani_2 = 0x7f0203a1;
		public static final int makeup_point_ani_3 = 0x7f0203a2;
		public static final int makeup_points = 0x7f0203a3;
		public static final int makeup_position_cancel_normal = 0x7f0203a4;
		public static final int makeup_position_cancel_p = 0x7f0203a5;
		public static final int makeup_position_cancel_press = 0x7f0203a6;
		public static final int makeup_position_cancel_selector = 0x7f0203a7;
		public static final int makeup_position_confirm = 0x7f0203a8;
		public static final int makeup_position_confirm_p = 0x7f0203a9;
		public static final int makeup_position_confirm_selector = 0x7f0203aa;
		public static final int makeup_position_face = 0x7f0203ab;
		public static final int makeup_position_face_p = 0x7f0203ac;
		public static final int makeup_position_face_s = 0x7f0203ad;
		public static final int makeup_position_left_eye = 0x7f0203ae;
		public static final int makeup_position_left_eye_p = 0x7f0203af;
		public static final int makeup_position_left_eye_s = 0x7f0203b0;
		public static final int makeup_position_ok_normal = 0x7f0203b1;
		public static final int makeup_position_ok_p = 0x7f0203b2;
		public static final int makeup_produce_label = 0x7f0203b3;
		public static final int makeup_progress_large = 0x7f0203b4;
		public static final int makeup_progress_vertical = 0x7f0203b5;
		public static final int makeup_right = 0x7f0203b6;
		public static final int makeup_right_press = 0x7f0203b7;
		public static final int makeup_right_selector = 0x7f0203b8;
		public static final int makeup_sc_text_bg = 0x7f0203b9;
		public static final int makeup_scan_another_btn = 0x7f0203ba;
		public static final int makeup_scan_another_btn_press = 0x7f0203bb;
		public static final int makeup_scan_another_selector = 0x7f0203bc;
		public static final int makeup_scan_bar = 0x7f0203bd;
		public static final int makeup_scan_timeout_dialog_bg = 0x7f0203be;
		public static final int makeup_scan_timeout_dialog_confirm = 0x7f0203bf;
		public static final int makeup_scan_timeout_dialog_confirm_p = 0x7f0203c0;
		public static final int makeup_scan_tips1 = 0x7f0203c1;
		public static final int makeup_scan_tips2 = 0x7f0203c2;
		public static final int makeup_scan_tips3 = 0x7f0203c3;
		public static final int makeup_school_bg_top = 0x7f0203c4;
		public static final int makeup_seekbar_background = 0x7f0203c5;
		public static final int makeup_seekbar_button = 0x7f0203c6;
		public static final int makeup_seekbar_button_pressed = 0x7f0203c7;
		public static final int makeup_seekbar_define_style = 0x7f0203c8;
		public static final int makeup_seekbar_integer = 0x7f0203c9;
		public static final int makeup_seekbar_progress = 0x7f0203ca;
		public static final int makeup_selector = 0x7f0203cb;
		public static final int makeup_share = 0x7f0203cc;
		public static final int makeup_share_bbm_btn = 0x7f0203cd;
		public static final int makeup_share_bbm_btn_p = 0x7f0203ce;
		public static final int makeup_share_bbm_btn_selector = 0x7f0203cf;
		public static final int makeup_share_bg = 0x7f0203d0;
		public static final int makeup_share_bottom_bg = 0x7f0203d1;
		public static final int makeup_share_btn = 0x7f0203d2;
		public static final int makeup_share_btn_selector = 0x7f0203d3;
		public static final int makeup_share_cancel = 0x7f0203d4;
		public static final int makeup_share_click = 0x7f0203d5;
		public static final int makeup_share_edit_home = 0x7f0203d6;
		public static final int makeup_share_edit_home_clicked = 0x7f0203d7;
		public static final int makeup_share_facebook = 0x7f0203d8;
		public static final int makeup_share_facebook_p = 0x7f0203d9;
		public static final int makeup_share_facebook_selector = 0x7f0203da;
		public static final int makeup_share_flickr_btn_selector = 0x7f0203db;
		public static final int makeup_share_fr_btn = 0x7f0203dc;
		public static final int makeup_share_fr_btn_p = 0x7f0203dd;
		public static final int makeup_share_friends = 0x7f0203de;
		public static final int makeup_share_ins = 0x7f0203df;
		public static final int makeup_share_ins_p = 0x7f0203e0;
		public static final int makeup_share_ins_selector = 0x7f0203e1;
		public static final int makeup_share_line = 0x7f0203e2;
		public static final int makeup_share_line_btn = 0x7f0203e3;
		public static final int makeup_share_line_btn_p = 0x7f0203e4;
		public static final int makeup_share_line_btn_selector = 0x7f0203e5;
		public static final int makeup_share_messenger_btn = 0x7f0203e6;
		public static final int makeup_share_messenger_btn_p = 0x7f0203e7;
		public static final int makeup_share_msg_btn_selector = 0x7f0203e8;
		public static final int makeup_share_next_selector = 0x7f0203e9;
		public static final int makeup_share_ok = 0x7f0203ea;
		public static final int makeup_share_path_btn = 0x7f0203eb;
		public static final int makeup_share_path_btn_p = 0x7f0203ec;
		public static final int makeup_share_path_btn_selector = 0x7f0203ed;
		public static final int makeup_share_qq = 0x7f0203ee;
		public static final int makeup_share_qq_defalut = 0x7f0203ef;
		public static final int makeup_share_qq_pressed = 0x7f0203f0;
		public static final int makeup_share_rr = 0x7f0203f1;
		public static final int makeup_share_sen = 0x7f0203f2;
		public static final int makeup_share_sina_default = 0x7f0203f3;
		public static final int makeup_share_top_bg = 0x7f0203f4;
		public static final int makeup_share_top_cancel_btn = 0x7f0203f5;
		public static final int makeup_share_top_cancel_btn_pressed = 0x7f0203f6;
		public static final int makeup_share_top_sen_btn = 0x7f0203f7;
		public static final int makeup_share_top_sen_btn_pressed = 0x7f0203f8;
		public static final int makeup_share_twitter = 0x7f0203f9;
		public static final int makeup_share_twitter_p = 0x7f0203fa;
		public static final int makeup_share_twitter_selector = 0x7f0203fb;
		public static final int makeup_share_weixin = 0x7f0203fc;
		public static final int makeup_shop_btn_selector = 0x7f0203fd;
		public static final int makeup_source_download = 0x7f0203fe;
		public static final int makeup_source_download_pause = 0x7f0203ff;
		public static final int makeup_source_downloaded = 0x7f020400;
		public static final int makeup_source_downloading = 0x7f020401;
		public static final int makeup_source_goods = 0x7f020402;
		public static final int makeup_source_loading = 0x7f020403;
		public static final int makeup_source_press = 0x7f020404;
		public static final int makeup_source_store = 0x7f020405;
		public static final int makeup_source_store_selector = 0x7f020406;
		public static final int makeup_spinner_black_76 = 0x7f020407;
		public static final int makeup_spot_degree1 = 0x7f020408;
		public static final int makeup_spot_degree1_selector = 0x7f020409;
		public static final int makeup_spot_degree2 = 0x7f02040a;
		public static final int makeup_spot_degree2_selector = 0x7f02040b;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02056d;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02056e;
		public static final int umeng_update_btn_check_on_holo_light=0x7f02056f;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020570;
		public static final int umeng_update_button_cancel_bg_focused=0x7f020571;
		public static final int umeng_update_button_cancel_bg_normal=0x7f020572;
		public static final int umeng_update_button_cancel_bg_selector=0x7f020573;
		public static final int umeng_update_button_cancel_bg_tap=0x7f020574;
		public static final int umeng_update_button_check_selector=0x7f020575;
		public static final int umeng_update_button_close_bg_selector=0x7f020576;
		public static final int umeng_update_button_ok_bg_focused=0x7f020577;
		public static final int umeng_update_button_ok_bg_normal=0x7f020578;
		public static final int umeng_update_button_ok_bg_selector=0x7f020579;
		public static final int umeng_update_button_ok_bg_tap=0x7f02057a;
		public static final int umeng_update_close_bg_normal=0x7f02057b;
		public static final int umeng_update_close_bg_tap=0x7f02057c;
		public static final int umeng_update_dialog_bg=0x7f02057d;
		public static final int umeng_update_title_bg=0x7f02057e;
		public static final int umeng_update_wifi_disable=0x7f02057f;
		public static final int upgrade_progress=0x7f020580;
		public static final int upgrade_progress_bg=0x7f020581;
		// makeup editor
		public static final int makeup_style0=0x7f020900;
		public static final int makeup_theme_get_new=0x7f020901;
	}

	public static final class id {
		public static final int box_plugin_icon = 0x7f090600;
		public static final int box_plugin_icon_new = 0x7f090601;
		public static final int box_plugin_title = 0x7f090602;
		public static final int box_viewpager = 0x7f090603;
		public static final int makeup_main_page_about_btn = 0x7f090604;
		public static final int makeup_main_page_source_btn = 0x7f090605;
		public static final int plugin_left_arrow = 0x7f090606;
		public static final int plugin_right_arrow = 0x7f090607;
		public static final int about_makeup_acticity_content_main_layout = 0x7f090610;
		public static final int about_makeup_acticity_photo_setting = 0x7f090611;
		public static final int about_makeup_activity_contact = 0x7f090612;
		public static final int about_makeup_activity_feedback = 0x7f090613;
		public static final int backBtn = 0x7f090614;
		public static final int beautysnap_about_ad_icon = 0x7f090615;
		public static final int item_state_height = 0x7f090616;
		public static final int item_state_normal = 0x7f090617;
		public static final int item_state_standard = 0x7f090618;
		public static final int makeup_about_photo_setting_layout = 0x7f090619;
		public static final int makeup_about_photo_setting_layout_quality = 0x7f09061a;
		public static final int makeup_about_photo_setting_layout_quality_select = 0x7f09061b;
		public static final int makeup_about_photo_setting_layout_storage = 0x7f09061c;
		public static final int makeup_about_photo_setting_layout_storage_switch = 0x7f09061d;
		public static final int makeup_about_photo_setting_parent_layout = 0x7f09061e;
		public static final int makeup_about_photo_setting_parent_layout_backBtn = 0x7f09061f;
		public static final int makeup_about_photo_setting_parent_layout_title = 0x7f090620;
		public static final int makeup_about_photo_setting_quality_hight = 0x7f090621;
		public static final int makeup_about_photo_setting_quality_layout = 0x7f090622;
		public static final int makeup_about_photo_setting_quality_normal = 0x7f090623;
		public static final int makeup_about_photo_setting_quality_standard = 0x7f090624;
		public static final int server_version = 0x7f090625;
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
		// makeup editor
		public static final int ad_container=0x7f090205;
		public static final int adjust_eyebrow_scroll_List=0x7f090901;
		public static final int adjust_spot_degree1_btn=0x7f090902;
		public static final int anim_view=0x7f090903;
		public static final int beauty_module_Teeth=0x7f090904;
		public static final int beauty_module_black_eye=0x7f090905;
		public static final int beauty_module_bright_eye=0x7f090906;
		public static final int beauty_module_chest=0x7f090907;
		public static final int beauty_module_chin=0x7f090908;
		public static final int beauty_module_compare_btn=0x7f090909;
		public static final int beauty_module_enlarge_eye=0x7f09090a;
		public static final int beauty_module_home=0x7f09090b;
		public static final int beauty_module_nose=0x7f09090c;
		public static final int beauty_module_onekey=0x7f09090d;
		public static final int beauty_module_scroll_List=0x7f09090e;
		public static final int beauty_module_spot=0x7f09090f;
		public static final int beauty_module_thin=0x7f090910;
		public static final int beauty_module_whitening=0x7f090911;
		public static final int chest_help_btn=0x7f090912;
		public static final int eyebrow_adjust_seekbar=0x7f090913;
		public static final int eyebrow_adjust_seekbar_layout=0x7f090914;
		public static final int eyebrow_degree=0x7f090915;
		public static final int helpBtn=0x7f090916;
		public static final int imageview=0x7f090917;
		public static final int item_imageview=0x7f090918;
		public static final int item_newtag=0x7f090919;
		public static final int list_beauty_module=0x7f09091a;
		public static final int main_photo=0x7f09091b;
		public static final int makeup_ad_left=0x7f09091c;
		public static final int makeup_ad_right_bottom=0x7f09091d;
		public static final int makeup_beauty_module_layout=0x7f09091e;
		public static final int makeup_beauty_module_layout_stub=0x7f09091f;
		public static final int makeup_blusher=0x7f090920;
		public static final int makeup_blusher_layout=0x7f090921;
		public static final int makeup_blusher_scrollview=0x7f090922;
		public static final int makeup_blusher_seekbar=0x7f090923;
		public static final int makeup_blusher_type_layout=0x7f090924;
		public static final int makeup_cancel_btn=0x7f090925;
		public static final int makeup_chest_layout=0x7f090926;
		public static final int makeup_chest_seekbar=0x7f090927;
		public static final int makeup_confirm_btn=0x7f090928;
		public static final int makeup_dialog_cancel_btn=0x7f09008d;
		public static final int makeup_dialog_confirm_btn=0x7f09008e;
		public static final int makeup_dialog_content=0x7f09092b;
		public static final int makeup_eyebrow=0x7f09092c;
		public static final int makeup_eyebrow_layout=0x7f09092d;
		public static final int makeup_foundation=0x7f09092e;
		public static final int makeup_foundation_layout=0x7f09092f;
		public static final int makeup_lash=0x7f090930;
		public static final int makeup_lash_degree=0x7f090931;
		public static final int makeup_lash_layout=0x7f090932;
		public static final int makeup_lash_scrollview=0x7f090933;
		public static final int makeup_lash_seekbar=0x7f090934;
		public static final int makeup_lash_type_layout=0x7f090935;
		public static final int makeup_lenses=0x7f090936;
		public static final int makeup_lenses_layout=0x7f090937;
		public static final int makeup_lenses_scrollview=0x7f090938;
		public static final int makeup_lenses_seekbar=0x7f090939;
		public static final int makeup_lenses_type_layout=0x7f09093a;
		public static final int makeup_line_degree=0x7f09093b;
		public static final int makeup_line_layout=0x7f09093c;
		public static final int makeup_line_scrollview=0x7f09093d;
		public static final int makeup_line_seekbar=0x7f09093e;
		public static final int makeup_line_type_layout=0x7f09093f;
		public static final int makeup_liner=0x7f090940;
		public static final int makeup_lips=0x7f090941;
		public static final int makeup_lips_degree=0x7f090942;
		public static final int makeup_lips_layout=0x7f090943;
		public static final int makeup_lips_scroll_layout=0x7f090944;
		public static final int makeup_lips_seekbar=0x7f090945;
		public static final int makeup_lips_seekbar_layout=0x7f090946;
		public static final int makeup_lips_type_layout=0x7f090947;
		public static final int makeup_manual_adjust_layout=0x7f090948;
		public static final int makeup_module=0x7f090949;
		public static final int makeup_module_bottom=0x7f09094a;
		public static final int makeup_module_bottom_scroll=0x7f09094b;
		public static final int makeup_module_compare=0x7f09094c;
		public static final int makeup_module_home=0x7f09094d;
		public static final int makeup_module_layout=0x7f09094e;
		public static final int makeup_module_layout_stub=0x7f09094f;
		public static final int makeup_module_menu_tab=0x7f090950;
		public static final int makeup_module_position=0x7f090951;
		public static final int makeup_next_text=0x7f090952;
		public static final int makeup_position_cancel_btn=0x7f090953;
		public static final int makeup_position_confirm_btn=0x7f090954;
		public static final int makeup_position_help_btn=0x7f090955;
		public static final int makeup_position_layout=0x7f090956;
		public static final int makeup_restore_btn=0x7f090957;
		public static final int makeup_scan_text=0x7f090958;
		public static final int makeup_scan_timeout_close_btn=0x7f090959;
		public static final int makeup_shadow=0x7f09095a;
		public static final int makeup_shadow_degree=0x7f09095b;
		public static final int makeup_shadow_layout=0x7f09095c;
		public static final int makeup_shadow_seekbar=0x7f09095d;
		public static final int makeup_shadow_type_layout=0x7f09095e;
		public static final int makeup_shaodw_scrollview=0x7f09095f;
		public static final int makeup_star_layout=0x7f090960;
		public static final int makeup_star_linear_layout=0x7f090961;
		public static final int makeup_star_module_bottom=0x7f090962;
		public static final int makeup_star_module_layout=0x7f090963;
		public static final int makeup_star_module_layout_stub=0x7f090964;
		public static final int makeup_switch_to_beauty=0x7f090965;
		public static final int makeup_switch_to_makeup=0x7f090966;
		public static final int makeup_theme_layout=0x7f090967;
		public static final int makeup_themes_layout=0x7f090968;
		public static final int makeup_tips_left=0x7f090969;
		public static final int makeup_tips_left_background=0x7f09096a;
		public static final int makeup_tips_left_close=0x7f09096b;
		public static final int makeup_tips_right=0x7f09096c;
		public static final int makeup_tips_right_background=0x7f09096d;
		public static final int makeup_top_title=0x7f09096e;
		public static final int makeup_topbar=0x7f09096f;
		public static final int manual_adjust_back_btn=0x7f090970;
		public static final int manual_adjust_confirm_btn=0x7f090971;
		public static final int manual_adjust_viewArea=0x7f090972;
		public static final int message=0x7f090973;
		public static final int mk_boyaa_result_image=0x7f090974;
		public static final int mk_boyaa_share_back=0x7f090975;
		public static final int mk_boyaa_share_bbm=0x7f090976;
		public static final int mk_boyaa_share_facebook=0x7f090977;
		public static final int mk_boyaa_share_fr=0x7f090978;
		public static final int mk_boyaa_share_gocamera=0x7f090979;
		public static final int mk_boyaa_share_goedit=0x7f09097a;
		public static final int mk_boyaa_share_gomakeup=0x7f09097b;
		public static final int mk_boyaa_share_home=0x7f09097c;
		public static final int mk_boyaa_share_instagram=0x7f09097d;
		public static final int mk_boyaa_share_layout=0x7f09097e;
		public static final int mk_boyaa_share_line=0x7f09097f;
		public static final int mk_boyaa_share_msg=0x7f090980;
		public static final int mk_boyaa_share_path=0x7f090981;
		public static final int mk_boyaa_share_twitter=0x7f090982;
		public static final int save_banner_ad=0x7f090983;
		public static final int scan_Text=0x7f090984;
		public static final int scroll_image_linear_eyebrow=0x7f090985;
		public static final int source_center_id=0x7f090986;
		public static final int box_dialog_ok=0x7f090987;
		public static final int box_dialog_title=0x7f090988;
	}

	public static final class dimen {
        
    	public static final int Community_Loading = 0x7f0b0002;
		public static final int Community_ProgressBar_text = 0x7f0b0003;
		public static final int Community_gengduo = 0x7f0b0004;
		public static final int Community_gengduo_tishi = 0x7f0b0005;
		public static final int OffsetTwo = 0x7f0b0006;
		public static final int Offsetfour = 0x7f0b0007;
		public static final int Offsetone = 0x7f0b0008;
		public static final int album_title_text_size = 0x7f0b0009;
		public static final int alert_dialog_enter_size = 0x7f0b000a;
		public static final int alert_dialog_title_size = 0x7f0b000b;
		public static final int big_setting_popup_window_width = 0x7f0b000c;
		public static final int big_setting_popup_window_width_xlarge = 0x7f0b000d;
		public static final int camera_module_space = 0x7f0b000e;
		public static final int camera_module_top_space = 0x7f0b000f;
		public static final int camera_page_flash_btn_top = 0x7f0b0010;
		public static final int camera_page_setting_btn_top = 0x7f0b0011;
		public static final int camera_page_space = 0x7f0b0012;
		public static final int camera_page_switch_camera_top = 0x7f0b0013;
		public static final int camera_page_text_top = 0x7f0b0014;
		public static final int camera_text_size = 0x7f0b0015;
		public static final int common_top_leftright_padding = 0x7f0b0016;
		public static final int common_top_title_size = 0x7f0b0017;
		public static final int de_decorate_list_margin = 0x7f0b0018;
		public static final int de_decorate_top_margin = 0x7f0b0019;
		public static final int de_item_height = 0x7f0b001a;
		public static final int de_item_text_size = 0x7f0b001b;
		public static final int de_item_width = 0x7f0b001c;
		public static final int de_text_size = 0x7f0b001d;
		public static final int de_top_title_size = 0x7f0b001e;
		public static final int edit_hint_size = 0x7f0b001f;
		public static final int edit_padding = 0x7f0b0020;
		public static final int edit_textsize = 0x7f0b0021;
		public static final int effect_setting_clear_text_min_height = 0x7f0b0022;
		public static final int effect_setting_clear_text_min_height_xlarge = 0x7f0b0023;
		public static final int effect_setting_clear_text_size = 0x7f0b0024;
		public static final int effect_setting_clear_text_size_xlarge = 0x7f0b0025;
		public static final int effect_setting_item_icon_width = 0x7f0b0026;
		public static final int effect_setting_item_icon_width_xlarge = 0x7f0b0027;
		public static final int effect_setting_item_text_size = 0x7f0b0028;
		public static final int effect_setting_item_text_size_xlarge = 0x7f0b0029;
		public static final int effect_setting_type_text_left_padding = 0x7f0b002a;
		public static final int effect_setting_type_text_left_padding_xlarge = 0x7f0b002b;
		public static final int effect_setting_type_text_min_height = 0x7f0b002c;
		public static final int effect_setting_type_text_min_height_xlarge = 0x7f0b002d;
		public static final int effect_setting_type_text_size = 0x7f0b002e;
		public static final int effect_setting_type_text_size_xlarge = 0x7f0b002f;
		public static final int face_circle_stroke = 0x7f0b0030;
		public static final int fb_drawable_padding = 0x7f0b0031;
		public static final int fb_margin = 0x7f0b0032;
		public static final int fb_text_size = 0x7f0b0033;
		public static final int fb_title_size = 0x7f0b0034;
		public static final int focus_inner_offset = 0x7f0b0035;
		public static final int focus_inner_stroke = 0x7f0b0036;
		public static final int focus_outer_stroke = 0x7f0b0037;
		public static final int focus_radius_offset = 0x7f0b0038;
		public static final int gy_margin = 0x7f0b0039;
		public static final int gy_text_size = 0x7f0b003a;
		public static final int gy_title_size = 0x7f0b003b;
		public static final int gyalbum_album_slot_gap = 0x7f0b003c;
		public static final int gyalbum_album_title_text_size = 0x7f0b003d;
		public static final int gyalbum_albumset_count_font_size = 0x7f0b003e;
		public static final int gyalbum_albumset_count_offset = 0x7f0b003f;
		public static final int gyalbum_albumset_icon_size = 0x7f0b0040;
		public static final int gyalbum_albumset_label_background_height = 0x7f0b0041;
		public static final int gyalbum_albumset_left_margin = 0x7f0b0042;
		public static final int gyalbum_albumset_padding_bottom = 0x7f0b0043;
		public static final int gyalbum_albumset_padding_top = 0x7f0b0044;
		public static final int gyalbum_albumset_slot_gap = 0x7f0b0045;
		public static final int gyalbum_albumset_title_font_size = 0x7f0b0046;
		public static final int gyalbum_albumset_title_offset = 0x7f0b0047;
		public static final int gyalbum_albumset_title_right_margin = 0x7f0b0048;
		public static final int gyalbum_beautyseekbar_margintop = 0x7f0b0049;
		public static final int gyalbum_cache_pin_margin = 0x7f0b004a;
		public static final int gyalbum_cache_pin_size = 0x7f0b004b;
		public static final int gyalbum_camerabox_top_margin = 0x7f0b004c;
		public static final int gyalbum_capture_type_height = 0x7f0b004d;
		public static final int gycamera_OffsetTwo = 0x7f0b004e;
		public static final int gycamera_Offsetfour = 0x7f0b004f;
		public static final int gycamera_Offsetone = 0x7f0b0050;
		public static final int gycamera_bottom_height = 0x7f0b0051;
		public static final int gycamera_btn_icon_space = 0x7f0b0052;
		public static final int gycamera_face_age_text_size = 0x7f0b0053;
		public static final int gycamera_setting_text_size = 0x7f0b0054;
		public static final int gycamera_text_size = 0x7f0b0055;
		public static final int gycamera_title_size = 0x7f0b0056;
		public static final int gycamera_top_bar_height = 0x7f0b0057;
		public static final int gycamera_topbar_height = 0x7f0b0058;
		public static final int hint_y_offset = 0x7f0b0059;
		public static final int indicator_bar_width = 0x7f0b005a;
		public static final int indicator_bar_width_large = 0x7f0b005b;
		public static final int indicator_bar_width_xlarge = 0x7f0b005c;
		public static final int makeup_adjust_item_width_size = 0x7f0b005d;
		public static final int makeup_btn_icon_space = 0x7f0b005e;
		public static final int makeup_seekbar_padding = 0x7f0b005f;
		public static final int makeup_seekbar_thumb_offset = 0x7f0b0060;
		public static final int makeup_title_size = 0x7f0b0061;
		public static final int makeup_topbar_height = 0x7f0b0062;
		public static final int makeup_tryroom_image_thumbnail_size = 0x7f0b0000;
		public static final int makeup_tryroom_image_thumbnail_spacing = 0x7f0b0001;
		public static final int menuChildSize = 0x7f0b0063;
		public static final int menuFromDegrees = 0x7f0b0064;
		public static final int menuToDegrees = 0x7f0b0065;
		public static final int onscreen_exposure_indicator_text_size = 0x7f0b0066;
		public static final int onscreen_exposure_indicator_text_size_xlarge = 0x7f0b0067;
		public static final int onscreen_indicators_height = 0x7f0b0068;
		public static final int onscreen_indicators_height_large = 0x7f0b0069;
		public static final int onscreen_indicators_height_xlarge = 0x7f0b006a;
		public static final int pano_mosaic_surface_height = 0x7f0b006b;
		public static final int pano_mosaic_surface_height_xlarge = 0x7f0b006c;
		public static final int pano_review_button_height = 0x7f0b006d;
		public static final int pano_review_button_height_xlarge = 0x7f0b006e;
		public static final int pano_review_button_width = 0x7f0b006f;
		public static final int pano_review_button_width_xlarge = 0x7f0b0070;
		public static final int pie_radius_increment = 0x7f0b0071;
		public static final int pie_radius_start = 0x7f0b0072;
		public static final int pie_touch_offset = 0x7f0b0073;
		public static final int pie_touch_slop = 0x7f0b0074;
		public static final int pie_view_size = 0x7f0b0075;
		public static final int popup_title_frame_min_height = 0x7f0b0076;
		public static final int popup_title_frame_min_height_xlarge = 0x7f0b0077;
		public static final int popup_title_text_size = 0x7f0b0078;
		public static final int popup_title_text_size_xlarge = 0x7f0b0079;
		public static final int qianming = 0x7f0b007a;
		public static final int qrcode_tip_marginBottom = 0x7f0b007b;
		public static final int sdk_edit_bottom_bar_text_size = 0x7f0b007c;
		public static final int sdk_edit_bottom_cancel_ok_bar_height = 0x7f0b007d;
		public static final int sdk_edit_bottom_second_bar_height = 0x7f0b007e;
		public static final int sdk_edit_bottom_text_icon_space = 0x7f0b007f;
		public static final int sdk_edit_btn_icon_space = 0x7f0b0080;
		public static final int sdk_edit_seekbar_thumb_offset = 0x7f0b0081;
		public static final int sdk_edit_seekbar_width = 0x7f0b0082;
		public static final int sdk_edit_top_bar_height = 0x7f0b0083;
		public static final int sdk_edit_top_bar_text_size = 0x7f0b0084;
		public static final int sdk_edit_top_bar_title_text_size = 0x7f0b0085;
		public static final int sdk_edit_top_margin = 0x7f0b0086;
		public static final int setting_item_icon_width_large = 0x7f0b0087;
		public static final int setting_item_icon_width_xlarge = 0x7f0b0088;
		public static final int setting_item_list_margin_xlarge = 0x7f0b0089;
		public static final int setting_item_text_size = 0x7f0b008a;
		public static final int setting_item_text_size_xlarge = 0x7f0b008b;
		public static final int setting_item_text_width = 0x7f0b008c;
		public static final int setting_item_text_width_xlarge = 0x7f0b008d;
		public static final int setting_knob_text_size = 0x7f0b008e;
		public static final int setting_knob_width = 0x7f0b008f;
		public static final int setting_knob_width_xlarge = 0x7f0b0090;
		public static final int setting_popup_right_margin = 0x7f0b0091;
		public static final int setting_popup_right_margin_large = 0x7f0b0092;
		public static final int setting_popup_window_width = 0x7f0b0093;
		public static final int setting_popup_window_width_large = 0x7f0b0094;
		public static final int setting_popup_window_width_xlarge = 0x7f0b0095;
		public static final int setting_row_height_large = 0x7f0b0096;
		public static final int setting_row_height_xlarge = 0x7f0b0097;
		public static final int shutter_offset = 0x7f0b0098;
		public static final int switch_min_width = 0x7f0b0099;
		public static final int switch_padding = 0x7f0b009a;
		public static final int switch_text_max_width = 0x7f0b009b;
		public static final int switcher_size = 0x7f0b009c;
		public static final int text_size = 0x7f0b009d;
		public static final int thumb_text_padding = 0x7f0b009e;
		public static final int thumb_text_size = 0x7f0b009f;
		public static final int title_buttontext_size = 0x7f0b00a0;
		public static final int title_text_size = 0x7f0b00a1;
		public static final int zoom_font_size = 0x7f0b00a2;
		public static final int zoom_ring_min = 0x7f0b00a3;
	}

	public static final class color {
        public static final int color_white = 0x7f0c0001;
		public static final int common_top_title_color = 0x7f0c0002;
		public static final int darker_transparent = 0x7f0c0003;
		public static final int de_background = 0x7f0c0004;
		public static final int de_color_black = 0x7f0c0005;
		public static final int de_color_black_p = 0x7f0c0006;
		public static final int de_color_pink = 0x7f0c0007;
		public static final int de_color_pink_p = 0x7f0c0008;
		public static final int de_dtext_background = 0x7f0c0009;
		public static final int de_dtext_background_p = 0x7f0c000a;
		public static final int de_text_background = 0x7f0c000b;
		public static final int de_white = 0x7f0c000c;
		public static final int edit_sdk_apply = 0x7f0c000d;
		public static final int edit_sdk_backgroud_color = 0x7f0c000e;
		public static final int edit_sdk_black = 0x7f0c000f;
		public static final int edit_sdk_dimgray = 0x7f0c0010;
		public static final int edit_sdk_pink = 0x7f0c0011;
		public static final int edit_sdk_red = 0x7f0c0012;
		public static final int edit_sdk_white = 0x7f0c0013;
		public static final int f0efef = 0x7f0c0014;
		public static final int f15b82 = 0x7f0c0015;
		public static final int gy_back_selector = 0x7f0c007e;
		public static final int gy_confirm_selector = 0x7f0c007f;
		public static final int gy_gray = 0x7f0c0016;
		public static final int gy_light_pink = 0x7f0c0017;
		public static final int gy_manual_adjust_black = 0x7f0c0018;
		public static final int gy_manual_dialog_cancel_selector = 0x7f0c0080;
		public static final int gy_manual_dialog_confirm_selector = 0x7f0c0081;
		public static final int gy_pink = 0x7f0c0019;
		public static final int gyalbum_album_background = 0x7f0c001a;
		public static final int gyalbum_album_placeholder = 0x7f0c001b;
		public static final int gyalbum_albumset_background = 0x7f0c001c;
		public static final int gyalbum_albumset_label_background = 0x7f0c001d;
		public static final int gyalbum_albumset_label_count = 0x7f0c001e;
		public static final int gyalbum_albumset_label_title = 0x7f0c001f;
		public static final int gyalbum_bitmap_screennail_placeholder = 0x7f0c0020;
		public static final int gyalbum_black = 0x7f0c0021;
		public static final int gyalbum_cache_placeholder = 0x7f0c0022;
		public static final int gyalbum_default_background = 0x7f0c0023;
		public static final int gyalbum_dialog_text = 0x7f0c0024;
		public static final int gyalbum_dialog_text_red = 0x7f0c0025;
		public static final int gyalbum_dimgray = 0x7f0c0026;
		public static final int gyalbum_dimgray_title = 0x7f0c0027;
		public static final int gyalbum_holo_blue_light = 0x7f0c0028;
		public static final int gyalbum_photo_background = 0x7f0c0029;
		public static final int gyalbum_photo_placeholder = 0x7f0c002a;
		public static final int gyalbum_photopage_background = 0x7f0c002b;
		public static final int gyalbum_popup_title_color = 0x7f0c002c;
		public static final int gyalbum_slideshow_background = 0x7f0c002d;
		public static final int gyalbum_text_background = 0x7f0c002e;
		public static final int gyalbum_transparent = 0x7f0c002f;
		public static final int gyalbum_white = 0x7f0c0030;
		public static final int gybusiness_color_transparent = 0x7f0c0031;
		public static final int gycamera_back = 0x7f0c0032;
		public static final int gycamera_back_p = 0x7f0c0033;
		public static final int gycamera_backgroud_color = 0x7f0c0034;
		public static final int gycamera_bottom_backgroud_color = 0x7f0c0035;
		public static final int gycamera_bottom_tool_backgroud_color = 0x7f0c0036;
		public static final int gycamera_color_photopage_bottom_text = 0x7f0c0082;
		public static final int gycamera_mode_type_text_color = 0x7f0c0083;
		public static final int gycamera_mode_type_text_lowcolor = 0x7f0c0037;
		public static final int gycamera_photopage_bottom_text_lowcolor = 0x7f0c0038;
		public static final int gyl_ad_exitpopup_bg_install_color_selector = 0x7f0c0084;
		public static final int gyl_ad_exitpopup_cancel_text_color = 0x7f0c0039;
		public static final int gyl_ad_exitpopup_install_bg_color = 0x7f0c003a;
		public static final int gyl_ad_exitpopup_ok_text_color = 0x7f0c003b;
		public static final int gyl_ad_exitpopup_text_cancel_color_selector = 0x7f0c0085;
		public static final int gyl_ad_exitpopup_text_install_color_selector = 0x7f0c0086;
		public static final int gyl_ad_exitpopup_text_ok_color_selector = 0x7f0c0087;
		public static final int gyl_ad_exitpopup_text_press_color = 0x7f0c003c;
		public static final int gyl_color_ad_background = 0x7f0c003d;
		public static final int gyl_color_ad_description = 0x7f0c003e;
		public static final int gyl_color_ad_install = 0x7f0c003f;
		public static final int gyl_color_ad_title = 0x7f0c0040;
		public static final int gyl_color_process_background = 0x7f0c0041;
		public static final int gyl_color_process_download = 0x7f0c0042;
		public static final int gylover_home_topbar_font_color_normal = 0x7f0c0043;
		public static final int gylover_home_topbar_font_color_seleted = 0x7f0c0044;
		public static final int gylover_home_topbar_font_selector = 0x7f0c0088;
		public static final int makeup_black = 0x7f0c0045;
		public static final int makeup_bottom_background = 0x7f0c0046;
		public static final int makeup_bottom_background_two = 0x7f0c0047;
		public static final int makeup_circle = 0x7f0c0048;
		public static final int makeup_con_us_color = 0x7f0c0049;
		public static final int makeup_darkgray = 0x7f0c004a;
		public static final int makeup_dialog_text = 0x7f0c004b;
		public static final int makeup_dialog_text_red = 0x7f0c004c;
		public static final int makeup_dimgray = 0x7f0c004d;
		public static final int makeup_gray = 0x7f0c004e;
		public static final int makeup_half_black = 0x7f0c004f;
		public static final int makeup_holo_blue_light = 0x7f0c0050;
		public static final int makeup_pink = 0x7f0c0051;
		public static final int makeup_popup_title_color = 0x7f0c0052;
		public static final int makeup_share_bottom_text = 0x7f0c0053;
		public static final int makeup_share_btns = 0x7f0c0054;
		public static final int makeup_share_btns_green = 0x7f0c0055;
		public static final int makeup_share_tips = 0x7f0c0056;
		public static final int makeup_shop_describe = 0x7f0c0057;
		public static final int makeup_shop_divider = 0x7f0c0058;
		public static final int makeup_shop_noselect_bg = 0x7f0c0059;
		public static final int makeup_shop_second_price = 0x7f0c005a;
		public static final int makeup_shop_title = 0x7f0c005b;
		public static final int makeup_source_gray = 0x7f0c005c;
		public static final int makeup_top_bottom_color = 0x7f0c005d;
		public static final int makeup_transparent = 0x7f0c005e;
		public static final int makeup_us_pink = 0x7f0c005f;
		public static final int makeup_white = 0x7f0c0060;
		public static final int sdk_edit_btn_compare_text = 0x7f0c0089;
		public static final int source_center_half_black = 0x7f0c0061;
		public static final int source_center_makeup_black = 0x7f0c0062;
		public static final int source_center_makeup_bottom_background = 0x7f0c0063;
		public static final int source_center_makeup_bottom_background_two = 0x7f0c0064;
		public static final int source_center_makeup_con_us_color = 0x7f0c0065;
		public static final int source_center_makeup_darkgray = 0x7f0c0066;
		public static final int source_center_makeup_dialog_text = 0x7f0c0067;
		public static final int source_center_makeup_dialog_text_red = 0x7f0c0068;
		public static final int source_center_makeup_dimgray = 0x7f0c0069;
		public static final int source_center_makeup_gray = 0x7f0c006a;
		public static final int source_center_makeup_half_black = 0x7f0c006b;
		public static final int source_center_makeup_holo_blue_light = 0x7f0c006c;
		public static final int source_center_makeup_pink = 0x7f0c006d;
		public static final int source_center_makeup_popup_title_color = 0x7f0c006e;
		public static final int source_center_makeup_share_bottom_text = 0x7f0c006f;
		public static final int source_center_makeup_share_btns = 0x7f0c0070;
		public static final int source_center_makeup_share_btns_green = 0x7f0c0071;
		public static final int source_center_makeup_share_tips = 0x7f0c0072;
		public static final int source_center_makeup_shop_describe = 0x7f0c0073;
		public static final int source_center_makeup_shop_divider = 0x7f0c0074;
		public static final int source_center_makeup_shop_noselect_bg = 0x7f0c0075;
		public static final int source_center_makeup_shop_second_price = 0x7f0c0076;
		public static final int source_center_makeup_shop_title = 0x7f0c0077;
		public static final int source_center_makeup_source_gray = 0x7f0c0078;
		public static final int source_center_makeup_top_bottom_color = 0x7f0c0079;
		public static final int source_center_makeup_transparent = 0x7f0c007a;
		public static final int source_center_makeup_us_pink = 0x7f0c007b;
		public static final int source_center_makeup_white = 0x7f0c007c;
		public static final int source_center_text_background = 0x7f0c007d;
		public static final int source_download_selector = 0x7f0c008a;
		public static final int tb_munion_item_force = 0x7f0c0000;
	}

	public static final class bool {
        public static final int gyalbum_picker_is_dialog = 0x7f0d0000;
		public static final int picker_is_dialog = 0x7f0d0001;
	}

	public static final class attr {
        public static final int gyalbum_listPreferredItemHeightSmall = 0x7f010005;
		public static final int gyalbum_switchStyle = 0x7f010006;
		public static final int gyl_borderRadius = 0x7f010000;
		public static final int gyl_type = 0x7f010001;
		public static final int maxHeight = 0x7f010003;
		public static final int maxWidth = 0x7f010004;
		public static final int max_width = 0x7f010002;
	}

	public static final class array {
        public static final int dialog_colors = 0x7f070003;
		public static final int dialog_text = 0x7f070004;
		public static final int gycamera_dialog_colors = 0x7f070005;
		public static final int gycamera_dialog_text = 0x7f070000;
		public static final int labels = 0x7f070002;
		public static final int theme_list = 0x7f070001;
	}

	public static final class anim {
        public static final int gyalbum_anim_enter = 0x7f050000;
		public static final int gyalbum_anim_exit = 0x7f050001;
		public static final int gyalbum_back_enter = 0x7f050002;
		public static final int gyalbum_back_exit = 0x7f050003;
		public static final int gyl_anim_banner_ad_flipper_in_left_right = 0x7f050004;
		public static final int gyl_anim_banner_ad_flipper_in_right_left = 0x7f050005;
		public static final int gyl_anim_banner_ad_flipper_out_left_right = 0x7f050006;
		public static final int gyl_anim_banner_ad_flipper_out_right_left = 0x7f050007;
		public static final int gyl_anim_loading = 0x7f050008;
		public static final int gyl_anim_loading_beautysnap = 0x7f050009;
		public static final int gyl_anim_slide_in_right = 0x7f05000a;
		public static final int gyl_anim_slide_out_left = 0x7f05000b;
		public static final int gyl_effect_loading = 0x7f05000c;
		public static final int makeup_anim_enter = 0x7f05000d;
		public static final int makeup_anim_exit = 0x7f05000e;
		public static final int makeup_back_enter = 0x7f05000f;
		public static final int makeup_back_exit = 0x7f050010;
		public static final int makeup_effect_loading = 0x7f050011;
		public static final int makeup_fade_in = 0x7f050012;
		public static final int makeup_fade_out = 0x7f050013;
		public static final int makeup_gallery_stay_makeupactivity = 0x7f050014;
		public static final int makeup_home_to_camera_enter = 0x7f050015;
		public static final int makeup_home_to_camera_exit = 0x7f050016;
		public static final int makeup_recommend_close_enter = 0x7f050017;
		public static final int makeup_recommend_close_exit = 0x7f050018;
		public static final int makeup_recommend_open_enter = 0x7f050019;
		public static final int makeup_recommend_open_exit = 0x7f05001a;
		public static final int makeup_share_in_bottom = 0x7f05001b;
		public static final int makeup_share_out_bottom = 0x7f05001c;
		public static final int makeup_slide_in_right = 0x7f05001d;
		public static final int makeup_slide_left_in = 0x7f05001e;
		public static final int makeup_slide_left_out = 0x7f05001f;
		public static final int makeupactivity_slide_in_right = 0x7f050020;
		public static final int slide_down = 0x7f050021;
		public static final int slide_up = 0x7f050022;
	}

	public static final class layout {
		public static final int makeup_about_activity = 0x7f040036;
		public static final int makeup_about_term_activity = 0x7f040037;
		public static final int makeup_adjust_item = 0x7f040038;
		public static final int makeup_anim_loading = 0x7f040039;
		public static final int makeup_boyaa_share_activity = 0x7f04003a;
		public static final int makeup_boyaa_share_fb_activity = 0x7f04003b;
		public static final int makeup_dialog_layout = 0x7f04003c;
		public static final int makeup_dialog_white_layout = 0x7f04003d;
		public static final int makeup_open_camera_fail_dialog = 0x7f04003e;
		public static final int makeup_plugin_box_ad_item = 0x7f04003f;
		public static final int makeup_plugin_box_item = 0x7f040040;
		public static final int makeup_scan_timeout_dialog = 0x7f040041;
		public static final int makeup_theme_item = 0x7f040042;
		public static final int makeup_toast_custom = 0x7f040043;
		public static final int plugin_framework = 0x7f040044;
	}

	public static final class mipmap {
		public static final int ic_launcher_makeup = 0x7f030000;
	}

	public static final class raw {
		public static final int plugins = 0x7f060000;
	}
}
