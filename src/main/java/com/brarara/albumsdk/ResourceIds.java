/*
 * Groups integer resource numbers by kind into six nested classes, so code can name a string,
 * layout, view id, drawable, dimension or color through a qualified constant such as
 * ResourceIds.StringRes.gyalbum_ok instead of a bare number. Nothing is computed or checked at run
 * time. Every member is a public static final int, and the classes hold no other state. Most
 * fields get their number from a constant initializer, which the compiler copies into each reader.
 * The rest are blank finals that the static block of their own nested class assigns when that
 * class is first initialized. Because every value is a plain int, only the nested class named in a
 * reference says which kind of resource a number is.
 */
package com.brarara.albumsdk;

/**
 * 图标,布局资源的编号
 */
public final class ResourceIds {

	/**
	 * String resource numbers. Fields are declared in the ASCII order of their names, not in the
	 * order of their values, so a new entry can go anywhere without changing any other number.
	 * This class is initialized on its own. Touching StringRes does not initialize ResourceIds or
	 * any of the other five nested classes, because initializing a nested static class never
	 * initializes its enclosing or sibling classes.
	 */
	public static final class StringRes {
		/**
		 * A final field with a constant initializer like this one is a constant variable. The
		 * compiler writes 2131231256 straight into every class that reads it, so changing the
		 * number here has no effect on already compiled callers until they are rebuilt. Reading it
		 * does not trigger initialization of StringRes, and it may be used as a switch case label
		 * or an annotation value.
		 */
		public static final int GYBUSINESSAppUpdate = 2131231256;
		public static final int GYBUSINESSDialog_InstallAPK = 2131231353;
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
		/**
		 * Uppercase letters sort before lowercase ones in ASCII, which is why the GYBUSINESS names
		 * come before billing_button_exit. The values do not follow that order: 2131231286 here is
		 * larger than the 2131231211 of gy_back, which is declared just below.
		 */
		public static final int billing_button_exit = 2131231286;
		public static final int billing_confirm = 2131231287;
		public static final int billing_donot_prompt = 2131231288;
		public static final int billing_generate_traffic_billing_tips = 2131231289;
		public static final int billing_system_tips = 2131231290;
		public static final int gy_back = 2131231211;
		/**
		 * Numbers inside one prefix are not contiguous. gy_close is 2131231291, while its
		 * neighbours gy_back and gy_dialog_cancel are 2131231211 and 2131231212, a gap of 80. One
		 * of these numbers can never be derived from another by adding an offset; each field has
		 * to be named.
		 */
		public static final int gy_close = 2131231291;
		public static final int gy_dialog_cancel = 2131231212;
		public static final int gy_dialog_confirm = 2131231213;
		public static final int gy_exit_tip = 2131231214;
		public static final int gy_manual_failed = 2131231215;
		public static final int gy_manual_locate = 2131231216;
		public static final int gy_manual_locate_dialog_message = 2131231217;
		public static final int gy_manual_location_failed = 2131231218;
		public static final int gy_manual_picture = 2131231219;
		public static final int gy_manually_locate = 2131231220;
		public static final int gy_manually_locate_confirm = 2131231221;
		public static final int gy_manually_locate_tips1 = 2131231222;
		public static final int gy_manually_locate_tips2 = 2131231223;
		public static final int gy_permission_camera_denited = 2131231292;
		public static final int gy_permission_sdcard_denited = 2131231293;
		public static final int gy_save_bitmap = 2131231224;
		public static final int gy_shortcut = 2131231225;
		public static final int gy_shortcut_savebitmap = 2131231226;
		/**
		 * A capital P sorts before a lowercase o, so gyalbum_album_Previous comes first in its
		 * group and also has the lowest value, 2131230799. The nine gyalbum_album_* strings after
		 * it run one by one from 2131230800 to 2131230808.
		 */
		public static final int gyalbum_album_Previous = 2131230799;
		public static final int gyalbum_album_one_month = 2131230800;
		public static final int gyalbum_album_one_year = 2131230801;
		public static final int gyalbum_album_recently = 2131230802;
		public static final int gyalbum_album_six_months = 2131230803;
		public static final int gyalbum_album_three_day_ago = 2131230804;
		public static final int gyalbum_album_three_month = 2131230805;
		public static final int gyalbum_album_title = 2131230806;
		public static final int gyalbum_album_two_year = 2131230807;
		public static final int gyalbum_album_unknown = 2131230808;
		public static final int gyalbum_all_album_title = 2131230809;
		public static final int gyalbum_aperture = 2131230810;
		public static final int gyalbum_auto = 2131230811;
		/**
		 * gyalbum_caching_label is 2131231361, far above its neighbours, which step by one from
		 * 2131230810 for gyalbum_aperture to 2131230812 for gyalbum_cancel. gyalbum_crop_save_text
		 * at 2131231356 is another such case: a name's prefix says nothing about where its number
		 * lies.
		 */
		public static final int gyalbum_caching_label = 2131231361;
		/**
		 * The simple name gyalbum_cancel is also declared in IdRes, with the value 2131296450. The
		 * two never clash because each lives in its own nested class. A caller that static-imports
		 * both classes on demand does get an ambiguity error wherever it uses the bare name, so it
		 * has to write StringRes.gyalbum_cancel or IdRes.gyalbum_cancel.
		 */
		public static final int gyalbum_cancel = 2131230812;
		public static final int gyalbum_cannot_find_image = 2131230813;
		public static final int gyalbum_close = 2131230814;
		public static final int gyalbum_confirm = 2131230815;
		public static final int gyalbum_crop_save_text = 2131231356;
		public static final int gyalbum_crop_saved = 2131230816;
		public static final int gyalbum_delete_cancel = 2131230817;
		public static final int gyalbum_delete_dialog_tip = 2131230818;
		public static final int gyalbum_delete_failed = 2131230819;
		public static final int gyalbum_delete_success = 2131230820;
		public static final int gyalbum_deleted = 2131230821;
		public static final int gyalbum_description = 2131230822;
		public static final int gyalbum_deselect_all = 2131230823;
		public static final int gyalbum_details = 2131230824;
		public static final int gyalbum_details_hms = 2131230825;
		public static final int gyalbum_details_ms = 2131230826;
		public static final int gyalbum_details_title = 2131230827;
		public static final int gyalbum_duration = 2131230828;
		public static final int gyalbum_empty_album = 2131230829;
		public static final int gyalbum_exposure_time = 2131230830;
		public static final int gyalbum_file_size = 2131230831;
		public static final int gyalbum_flash = 2131230832;
		public static final int gyalbum_flash_off = 2131230833;
		public static final int gyalbum_flash_on = 2131230834;
		public static final int gyalbum_focal_length = 2131230835;
		public static final int gyalbum_folder_camera = 2131230836;
		public static final int gyalbum_folder_download = 2131230837;
		public static final int gyalbum_folder_edited_online_photos = 2131230838;
		public static final int gyalbum_folder_imported = 2131230839;
		public static final int gyalbum_folder_screenshot = 2131230840;
		public static final int gyalbum_gallery_camera_no_picture = 2131230841;
		public static final int gyalbum_gallery_camera_start_writing_your_life = 2131230842;
		public static final int gyalbum_group_by = 2131230843;
		public static final int gyalbum_height = 2131230844;
		public static final int gyalbum_iso = 2131230845;
		public static final int gyalbum_loading = 2131230846;
		public static final int gyalbum_loading_data_error_upan = 2131230847;
		public static final int gyalbum_loading_failure = 2131230848;
		public static final int gyalbum_location = 2131230849;
		public static final int gyalbum_maker = 2131230850;
		public static final int gyalbum_manual = 2131230851;
		public static final int gyalbum_mimetype = 2131230852;
		public static final int gyalbum_model = 2131230853;
		public static final int gyalbum_move_cancel = 2131230854;
		public static final int gyalbum_move_failed = 2131230855;
		public static final int gyalbum_move_success = 2131230856;
		public static final int gyalbum_no_albums_alert = 2131230857;
		public static final int gyalbum_no_external_storage = 2131230858;
		public static final int gyalbum_no_external_storage_title = 2131230859;
		public static final int gyalbum_no_location = 2131230860;
		public static final int gyalbum_no_such_item = 2131230861;
		public static final int gyalbum_no_thumbnail = 2131230862;
		public static final int gyalbum_ok = 2131230863;
		public static final int gyalbum_orientation = 2131230864;
		public static final int gyalbum_path = 2131230865;
		public static final int gyalbum_photopage_beauty = 2131230866;
		public static final int gyalbum_photopage_decorate = 2131230867;
		public static final int gyalbum_photopage_edit = 2131230868;
		public static final int gyalbum_photopage_makeup = 2131230869;
		public static final int gyalbum_photopage_photographs = 2131230870;
		public static final int gyalbum_photopage_star = 2131230871;
		public static final int gyalbum_rotate_left = 2131230872;
		public static final int gyalbum_rotate_right = 2131230873;
		public static final int gyalbum_select_album = 2131230874;
		public static final int gyalbum_select_all = 2131230875;
		public static final int gyalbum_select_image = 2131230876;
		public static final int gyalbum_select_item = 2131230877;
		public static final int gyalbum_select_video = 2131230878;
		public static final int gyalbum_set_as = 2131230879;
		public static final int gyalbum_set_image = 2131230880;
		public static final int gyalbum_set_label_all_albums = 2131230881;
		public static final int gyalbum_set_label_local_albums = 2131230882;
		public static final int gyalbum_set_label_mtp_devices = 2131230883;
		/**
		 * Declared without an initializer, gyalbum_share is a blank final; the static block of
		 * this class sets it to 2131230884. It is therefore not a constant variable. Callers read
		 * it from StringRes at run time, that read forces StringRes to be initialized first, and
		 * it cannot be a switch case label or an annotation value. Its number still sits between
		 * its neighbours, 2131230883 and 2131230885.
		 */
		public static final int gyalbum_share;
		public static final int gyalbum_share_as_photo = 2131230885;
		public static final int gyalbum_slideshow = 2131230886;
		public static final int gyalbum_time = 2131230887;
		public static final int gyalbum_title = 2131230888;
		public static final int gyalbum_undo = 2131230889;
		public static final int gyalbum_unit_mm = 2131230890;
		public static final int gyalbum_untagged = 2131230891;
		public static final int gyalbum_white_balance = 2131230892;
		public static final int gyalbum_width = 2131230893;
		public static final int gybusines_download_action_cancel = 2131231357;
		/**
		 * This entry and gybusines_download_action_cancel just above are separate fields with
		 * separate numbers, 2131231294 and 2131231357. A caller gets whichever one it spells.
		 */
		public static final int gybusiness_download_action_cancel = 2131231294;
		public static final int gybusiness_download_action_continue = 2131231295;
		public static final int gybusiness_download_action_pause = 2131231296;
		public static final int gybusiness_download_downloading = 2131231297;
		public static final int gybusiness_download_error = 2131231298;
		public static final int gybusiness_download_finish = 2131231299;
		public static final int gybusiness_download_network_error = 2131231300;
		/**
		 * The three gycamera_age_face_* strings are blank finals assigned in the static block.
		 * They take 2131230894 to 2131230896, directly below gycamera_app_name at 2131230897. Code
		 * that compares one of them with a literal in a switch will not compile; it has to use
		 * if/else, or a map keyed at run time.
		 */
		public static final int gycamera_age_face_age;
		public static final int gycamera_age_face_boy;
		public static final int gycamera_age_face_girl;
		public static final int gycamera_app_name = 2131230897;
		public static final int gycamera_back = 2131230898;
		public static final int gycamera_beauty = 2131230899;
		/**
		 * gycamera_beauty_after is the only blank final in its run. Its static value, 2131230900,
		 * falls between gycamera_beauty at 2131230899 and gycamera_bright at 2131230901. Whether a
		 * field has an initializer has no link to its number.
		 */
		public static final int gycamera_beauty_after;
		public static final int gycamera_bright = 2131230901;
		public static final int gycamera_camera_faile_tip = 2131230902;
		public static final int gycamera_cancel = 2131230903;
		public static final int gycamera_cannot_connect_camera = 2131230904;
		public static final int gycamera_cross_tip = 2131230905;
		public static final int gycamera_custom_dialog_btn_cancel = 2131230906;
		public static final int gycamera_custom_dialog_btn_ok = 2131230907;
		public static final int gycamera_custom_dialog_content = 2131230908;
		/**
		 * The three delay strings take consecutive numbers in the order 3, 6, 9 of their names:
		 * 2131230909, 2131230910 and 2131230911. The digits in the names are not offsets.
		 * gycamera_delay_time3 plus 3 gives 2131230912, which is gycamera_error_title, not
		 * gycamera_delay_time6.
		 */
		public static final int gycamera_delay_time3 = 2131230909;
		public static final int gycamera_delay_time6 = 2131230910;
		public static final int gycamera_delay_time9 = 2131230911;
		public static final int gycamera_error_title = 2131230912;
		public static final int gycamera_mode_type_normal = 2131230913;
		public static final int gycamera_mode_type_pose = 2131230914;
		public static final int gycamera_mode_type_test = 2131230915;
		/**
		 * The three modetips strings are blank finals numbered 2131230916 to 2131230918 in the
		 * static block. They fill the gap between gycamera_mode_type_test at 2131230915 and
		 * gycamera_open_camera_fail_title at 2131230919.
		 */
		public static final int gycamera_modetips_Smile;
		public static final int gycamera_modetips_Vdetect;
		public static final int gycamera_modetips_Voice;
		public static final int gycamera_open_camera_fail_title = 2131230919;
		public static final int gycamera_setting_btn_brightness = 2131230920;
		public static final int gycamera_setting_btn_off = 2131230921;
		public static final int gycamera_setting_btn_on = 2131230922;
		public static final int gycamera_setting_photo_quality = 2131230923;
		public static final int gycamera_shuttersound = 2131230924;
		public static final int gycamera_still_cam_txt = 2131230925;
		public static final int gycamera_still_cam_txt_tip = 2131230926;
		public static final int gycamera_tips = 2131230927;
		public static final int gycamera_touch_screen_photo = 2131230928;
		/**
		 * gycamera_touch_screen_photo_tip is 2131231358, away from gycamera_touch_screen_photo at
		 * 2131230928. The two share a prefix but not a range.
		 */
		public static final int gycamera_touch_screen_photo_tip = 2131231358;
		public static final int gyl_ad_exitpopup_cancel = 2131231301;
		public static final int gyl_ad_exitpopup_install = 2131231302;
		public static final int gyl_ad_exitpopup_leave = 2131231303;
		public static final int gyl_ad_exitpopup_ok = 2131231304;
		/**
		 * The gyl_ strings are split across two ranges. The exit-popup ones run 2131231301 to
		 * 2131231304, and the rest run 2131231227 to 2131231233 in declaration order.
		 */
		public static final int gyl_ad_open_mode_open = 2131231227;
		public static final int gyl_app_name = 2131231228;
		public static final int gyl_appwall_footview_tip = 2131231229;
		public static final int gyl_appwall_go = 2131231230;
		public static final int gyl_appwall_title = 2131231231;
		public static final int gyl_download_install = 2131231232;
		public static final int gyl_exit_app = 2131231233;

		static {
			// Assigns each blank final of StringRes exactly once. The compiler rejects the class
			// if a blank final is left unassigned here or assigned twice, so a new field without
			// an initializer needs a matching line in this block. The block only stores literals
			// and calls nothing, so no code runs partway through and sees a field still at its
			// default of 0. Other threads that touch StringRes wait until the block has finished.
			// The order of the assignments does not matter because none of them reads another
			// field.
			gyalbum_share = 2131230884;
			gycamera_age_face_age = 2131230894;
			gycamera_age_face_boy = 2131230895;
			gycamera_age_face_girl = 2131230896;
			gycamera_beauty_after = 2131230900;
			gycamera_modetips_Smile = 2131230916;
			gycamera_modetips_Vdetect = 2131230917;
			gycamera_modetips_Voice = 2131230918;
		}
	}

	/**
	 * Layout resource numbers. Once the static block is counted, the 42 fields take exactly the 42
	 * numbers from 2130968588 to 2130968629, one each, rising by one in declaration order. Here,
	 * unlike in StringRes, declaration order and value order agree, though nothing in this class
	 * relies on that.
	 */
	public static final class LayoutRes {
		public static final int gy_ad_popup_layout = 2130968588;
		public static final int gy_ad_webview_layout = 2130968589;
		public static final int gy_appwall_dialog = 2130968590;
		public static final int gy_appwall_item = 2130968591;
		public static final int gy_dialog_layout = 2130968592;
		public static final int gy_exitpopupview_layout = 2130968593;
		public static final int gy_exitpopupview_layout_webeye = 2130968594;
		public static final int gy_manual_adjust_layout = 2130968595;
		public static final int gy_shortcut_view = 2130968596;
		public static final int gyalbum_action_bar_text = 2130968597;
		public static final int gyalbum_action_bar_two_line_text = 2130968598;
		public static final int gyalbum_album_main = 2130968599;
		public static final int gyalbum_alert_dialog_menu_list_move_layout = 2130968600;
		/**
		 * gyalbum_details is also a StringRes name, with 2131230824, while here it is 2130968601.
		 * Both are ints, so passing the wrong one still compiles; only the qualifying class name
		 * in the reference tells them apart.
		 */
		public static final int gyalbum_details = 2130968601;
		public static final int gyalbum_details_list = 2130968602;
		public static final int gyalbum_dialog_picker = 2130968603;
		/**
		 * One of seven blank finals in LayoutRes. Its number, 2130968604, is set in the static
		 * block below and fills the single gap between gyalbum_dialog_picker at 2130968603 and
		 * gyalbum_gl_root_group at 2130968605.
		 */
		public static final int gyalbum_gallery_camera_btn_layout;
		public static final int gyalbum_gl_root_group = 2130968605;
		public static final int gyalbum_popup_list_item;
		public static final int gyalbum_progress_dialog = 2130968607;
		public static final int gyalbum_toast_custom;
		public static final int gybusiness_download_notification = 2130968609;
		public static final int gybusiness_popup_dialog = 2130968610;
		public static final int gybusiness_push_notification = 2130968611;
		public static final int gycamera_custom_dialog_layout;
		public static final int gycamera_layout = 2130968613;
		public static final int gycamera_mark_grid_item;
		/**
		 * gycamera_mode_type here is a constant variable with the value 2130968615. The IdRes
		 * field of the same name is a blank final with 2131296501. So LayoutRes.gycamera_mode_type
		 * can be a switch case label while IdRes.gycamera_mode_type cannot.
		 */
		public static final int gycamera_mode_type = 2130968615;
		public static final int gycamera_modetipslayout = 2130968616;
		public static final int gycamera_open_camera_fail_dialog;
		public static final int gycamera_pose_layout = 2130968618;
		/**
		 * gycamera_setting appears again in IdRes as 2131296492. Both are constant variables, so a
		 * switch could accept either one, and only the qualifier keeps a layout number from being
		 * used as a view id.
		 */
		public static final int gycamera_setting = 2130968619;
		/**
		 * gycamera_test_mainactivity is a blank final; the static block sets it to 2130968620,
		 * between gycamera_setting at 2130968619 and gyl_ad_card_content_layout at 2130968621.
		 */
		public static final int gycamera_test_mainactivity;
		public static final int gyl_ad_card_content_layout = 2130968621;
		public static final int gyl_ad_card_layout = 2130968622;
		public static final int gyl_ad_left_image_right_text_layout = 2130968623;
		public static final int gyl_ad_start_page_layout = 2130968624;
		public static final int gyl_ad_start_page_webeye_layout = 2130968625;
		public static final int gyl_alert_dialog_traffic_billing_tips = 2130968626;
		public static final int gyl_loading_dialog = 2130968627;
		public static final int gyl_toast_beauty_guide = 2130968628;
		public static final int gyl_toast_custom = 2130968629;

		static {
			// Seven assignments, one for each blank final declared above, each filling the hole it
			// leaves in the run from 2130968588 to 2130968629. Removing one of these lines without
			// giving that field an initializer makes the class fail to compile.
			gyalbum_gallery_camera_btn_layout = 2130968604;
			gyalbum_popup_list_item = 2130968606;
			gyalbum_toast_custom = 2130968608;
			gycamera_custom_dialog_layout = 2130968612;
			gycamera_mark_grid_item = 2130968614;
			gycamera_open_camera_fail_dialog = 2130968617;
			gycamera_test_mainactivity = 2130968620;
		}
	}

	/**
	 * View id numbers. Several names are generic (button1, button2, checkBox, circle, round,
	 * imageView1), and others repeat names found in StringRes or LayoutRes. Every value is a plain
	 * int, so the compiler cannot tell an id from a layout or string number; only the IdRes
	 * qualifier does.
	 */
	public static final class IdRes {
		public static final int appwall_back = 2131296386;
		public static final int appwall_describe = 2131296395;
		public static final int appwall_describe_content = 2131296391;
		public static final int appwall_icon = 2131296390;
		public static final int appwall_item = 2131296388;
		public static final int appwall_item_content = 2131296389;
		public static final int appwall_item_go = 2131296392;
		public static final int appwall_listview = 2131296387;
		public static final int appwall_ratingbar = 2131296394;
		public static final int appwall_title = 2131296393;
		public static final int appwall_topbar = 2131296385;
		public static final int box_dialog_text_layout = 2131296525;
		/**
		 * button1 and button2 are blank finals, set to 2131296542 and 2131296543 in the static
		 * block.
		 */
		public static final int button1;
		public static final int button2;
		public static final int checkBox = 2131296564;
		public static final int circle = 2131296315;
		public static final int gy_ad_back = 2131296382;
		public static final int gy_ad_popup_content = 2131296380;
		public static final int gy_ad_popup_del = 2131296381;
		public static final int gy_ad_text = 2131296383;
		public static final int gy_ad_webview = 2131296384;
		public static final int gy_dialog_content = 2131296396;
		public static final int gy_exit_image_bg = 2131296400;
		public static final int gy_exitpopup_adiconview = 2131296401;// ad
		public static final int gy_exitpopup_btn_bg = 2131296403;// 按钮背景
		public static final int gy_exitpopup_finish = 2131296404;// 取消按钮
		public static final int gy_exitpopup_image_bg = 2131296399;// 背景图
		public static final int gy_exitpopup_install = 2131296405;// 安装按钮btn
		public static final int gy_exitpopup_tip = 2131296402;// 退出提示语
		/**
		 * The webeye ids run 2131296406 to 2131296413, but not in source order. By value the order
		 * is ad, logo, title, install, adiconview, tip, finish, ok, so the alphabetical listing
		 * here gives no hint of any layout order.
		 */
		public static final int gy_exitpopup_webeye_ad = 2131296406;
		public static final int gy_exitpopup_webeye_adiconview = 2131296410;
		public static final int gy_exitpopup_webeye_finish = 2131296412;
		public static final int gy_exitpopup_webeye_install = 2131296409;
		public static final int gy_exitpopup_webeye_logo = 2131296407;
		public static final int gy_exitpopup_webeye_ok = 2131296413;
		public static final int gy_exitpopup_webeye_tip = 2131296411;
		public static final int gy_exitpopup_webeye_title = 2131296408;
		public static final int gy_manual_adjust_back_btn = 2131296416;
		public static final int gy_manual_adjust_confirm_btn = 2131296417;
		public static final int gy_manual_adjust_topbar = 2131296415;
		public static final int gy_manual_adjust_viewArea = 2131296414;
		public static final int gy_manually_locate_bottom = 2131296418;
		public static final int gyalbum_ABSLayout = 2131296454;
		/**
		 * The gyalbum_action_* ids fall into two ranges. cancel, delete, details, rotate_ccw,
		 * rotate_cw, setas and slideshow take 2131297253 to 2131297259. select_all is 2131296275
		 * and toggle_full_caching is 2131296276.
		 */
		public static final int gyalbum_action_cancel = 2131297259;
		/**
		 * delete, rotate_ccw and rotate_cw are blank finals. A switch over the action ids can only
		 * use details, select_all, setas, slideshow and cancel as case labels; the other four need
		 * if/else.
		 */
		public static final int gyalbum_action_delete;
		public static final int gyalbum_action_details = 2131297257;
		public static final int gyalbum_action_rotate_ccw;
		public static final int gyalbum_action_rotate_cw;
		public static final int gyalbum_action_select_all = 2131296275;
		public static final int gyalbum_action_setas = 2131297256;
		public static final int gyalbum_action_slideshow = 2131297253;
		public static final int gyalbum_action_toggle_full_caching;
		public static final int gyalbum_albumList = 2131296445;
		public static final int gyalbum_album_time_title = 2131296444;
		public static final int gyalbum_bottomLayout = 2131296446;
		public static final int gyalbum_bottombar_camera_btn = 2131296429;
		// 工具栏
		public static final int gyalbum_btnAlbum;
		public static final int gyalbum_btnCamera;
		public static final int gyalbum_btnDelete;
		public static final int gyalbum_btnShare;
		/**
		 * Each toolbar id from gyalbum_btnAlbum to gyalbum_btn_menu is a blank final. In ASCII the
		 * underscore sorts after uppercase letters and before lowercase ones, so gyalbum_btn_menu
		 * (2131296428) comes after gyalbum_btnShare (2131296433), even though its number is lower.
		 */
		public static final int gyalbum_btn_menu;
		public static final int gyalbum_cancel = 2131296450;
		public static final int gyalbum_cancelBtn = 2131296448;
		public static final int gyalbum_confirmBtn = 2131296449;
		public static final int gyalbum_contentBody = 2131296425;
		public static final int gyalbum_divider;
		public static final int gyalbum_drawer_layout = 2131296423;
		public static final int gyalbum_gallery_camera_btn;
		public static final int gyalbum_gallery_camera_layout;
		public static final int gyalbum_gallery_camera_text = 2131296453;
		public static final int gyalbum_gallery_root;
		public static final int gyalbum_gl_root_cover = 2131296456;
		public static final int gyalbum_gl_root_view = 2131296455;
		public static final int gyalbum_liangbaTxt;
		public static final int gyalbum_list = 2131296447;
		public static final int gyalbum_load_view = 2131296457;
		public static final int gyalbum_message = 2131296459;
		public static final int gyalbum_msgTv = 2131296458;
		/**
		 * The photo page bar and its six buttons are blank finals. Their static values give a
		 * different order from the source: bottombar 2131296437, then beauty, star, makeup,
		 * photographs, edit and decorate, from 2131296438 to 2131296443.
		 */
		public static final int gyalbum_photopage_bottombar;
		public static final int gyalbum_photopage_btn_beauty;
		public static final int gyalbum_photopage_btn_decorate;
		public static final int gyalbum_photopage_btn_edit;
		public static final int gyalbum_photopage_btn_makeup;
		public static final int gyalbum_photopage_btn_photographs;
		public static final int gyalbum_photopage_btn_star;
		public static final int gyalbum_titleText = 2131296427;
		public static final int gyalbum_topbar;
		public static final int gyalbum_topbar2;
		public static final int gybusiness_download_image = 2131296460;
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
		public static final int gycamera_beauty_seekbar = 2131296489;
		public static final int gycamera_beauty_title;
		public static final int gycamera_bottombar = 2131296486;
		public static final int gycamera_bottombar_2 = 2131296482;
		public static final int gycamera_box_dialog_ok;
		public static final int gycamera_box_dialog_text;
		public static final int gycamera_box_dialog_title;
		public static final int gycamera_brightness_seekbar;
		public static final int gycamera_brightness_title;
		public static final int gycamera_btn_mode_type;
		public static final int gycamera_btn_pose_one_mode;
		public static final int gycamera_btn_pose_two_mode;
		public static final int gycamera_btn_self_one_switch = 2131296504;
		public static final int gycamera_btn_self_two_switch = 2131296505;
		public static final int gycamera_custom_dialog_cancel_btn;
		public static final int gycamera_custom_dialog_confirm_btn;
		public static final int gycamera_custom_dialog_content;
		public static final int gycamera_face_frameLayoutPreview;
		public static final int gycamera_horizontalscroll_mode;
		public static final int gycamera_horizontalscroll_mode_layout;
		/**
		 * These eight gycamera_id_* ids, together with gyalbum_action_select_all and
		 * gyalbum_action_toggle_full_caching, form the run from 2131296275 to 2131296284. That run
		 * is separate from the other gycamera ids near 2131296480. gycamera_id_btn_cancel_delay at
		 * 2131296493 and gycamera_id_btn_setting at 2131296477 lie outside it despite the shared
		 * prefix.
		 */
		public static final int gycamera_id_btn_cancel = 2131296277;
		public static final int gycamera_id_btn_cancel_delay = 2131296493;
		public static final int gycamera_id_btn_gallery = 2131296278;
		public static final int gycamera_id_btn_setting = 2131296477;
		public static final int gycamera_id_btn_shutter = 2131296279;
		public static final int gycamera_id_btn_switchcamera = 2131296280;
		public static final int gycamera_id_btn_switchflash = 2131296281;
		public static final int gycamera_id_frame = 2131296282;
		public static final int gycamera_id_glsurfaceView = 2131296283;
		public static final int gycamera_id_surfaceView = 2131296284;
		public static final int gycamera_id_txt_crosstip = 2131296480;
		public static final int gycamera_mark_age_indicator;
		public static final int gycamera_mark_age_popup;
		public static final int gycamera_mark_grid;
		public static final int gycamera_mark_item_backgroud;
		public static final int gycamera_mark_item_img;
		public static final int gycamera_mark_item_imgchoose;
		public static final int gycamera_mark_sex_indicator;
		public static final int gycamera_modeTipsLayout;
		public static final int gycamera_mode_type;
		public static final int gycamera_mode_type_layout = 2131296509;
		/**
		 * The mode containers number as normal, test, pose: 2131296510, 2131296513 and 2131296516,
		 * all three blank finals. The source lists them as normal, pose, test. Within pose, the
		 * text id 2131296518 comes before the img id 2131296519 by value but after it in the
		 * source.
		 */
		public static final int gycamera_mode_type_normal;
		public static final int gycamera_mode_type_normal_icon = 2131296511;
		public static final int gycamera_mode_type_normal_img = 2131296512;
		public static final int gycamera_mode_type_pose;
		public static final int gycamera_mode_type_pose_icon = 2131296517;
		public static final int gycamera_mode_type_pose_img = 2131296519;
		public static final int gycamera_mode_type_pose_text = 2131296518;
		public static final int gycamera_mode_type_test;
		public static final int gycamera_mode_type_test_icon = 2131296514;
		public static final int gycamera_mode_type_test_img = 2131296515;
		public static final int gycamera_modetips_img;
		public static final int gycamera_modetips_txt;
		public static final int gycamera_page_number;
		public static final int gycamera_pose_container;
		public static final int gycamera_pose_pages;
		public static final int gycamera_pose_type_layout;
		public static final int gycamera_setting = 2131296492;
		/**
		 * Capital D and T sort before lowercase b, so gycamera_setting_Delay and
		 * gycamera_setting_Touchscreen come before gycamera_setting_brightness. The setting ids
		 * run 2131296530 to 2131296541, with brightness and photo_quality among the blank finals.
		 */
		public static final int gycamera_setting_Delay = 2131296538;
		public static final int gycamera_setting_Delay_text = 2131296539;
		public static final int gycamera_setting_Touchscreen = 2131296536;
		public static final int gycamera_setting_Touchscreen_img = 2131296537;
		public static final int gycamera_setting_brightness;
		public static final int gycamera_setting_brightness_img = 2131296532;
		public static final int gycamera_setting_layout = 2131296530;
		public static final int gycamera_setting_photo_quality;
		public static final int gycamera_setting_photo_quality_text;
		public static final int gycamera_setting_sound = 2131296534;
		public static final int gycamera_setting_sound_img = 2131296535;
		public static final int gycamera_shutter_bottombar = 2131296499;
		public static final int gycamera_textView1 = 2131296521;
		public static final int gycamera_timer_img = 2131296484;
		public static final int gycamera_timer_layout;
		public static final int gycamera_tips = 2131296481;
		public static final int gycamera_topbar = 2131296476;
		public static final int gycamera_touchscren = 2131296485;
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
		public static final int gyl_loading = 2131296565;
		public static final int gyl_loading_img = 2131296566;
		public static final int gyl_loading_text = 2131296567;
		public static final int gyl_toast_custom_message = 2131296568;
		/**
		 * imageView1 is a blank final. Its value, 2131296533, falls inside the setting run,
		 * between gycamera_setting_brightness_img at 2131296532 and gycamera_setting_sound at
		 * 2131296534, though its name shares nothing with them.
		 */
		public static final int imageView1;
		public static final int makeup_dialog_cancel_btn = 2131296397;
		public static final int makeup_dialog_confirm_btn = 2131296398;
		public static final int makeup_dialog_confirm_layout = 2131296420;
		public static final int round = 2131296316;
		public static final int shortcut_dialog_cancel_btn = 2131296421;
		public static final int shortcut_dialog_confirm_btn = 2131296422;
		public static final int shortcut_dialog_content = 2131296419;
		public static final int traffic_billing_view = 2131296563;

		static {
			// Sixty-three assignments, one for each blank final in IdRes; the compiler checks that
			// the count and the names match. As in the other static blocks, only literals are
			// stored, so a field read before this block finishes can only come from the thread
			// doing the initialization, and that thread runs nothing else here.
			button1 = 2131296542;
			button2 = 2131296543;
			gyalbum_action_delete = 2131297258;
			gyalbum_action_rotate_ccw = 2131297254;
			gyalbum_action_rotate_cw = 2131297255;
			gyalbum_action_toggle_full_caching = 2131296276;
			gyalbum_btnAlbum = 2131296431;
			gyalbum_btnCamera = 2131296436;
			gyalbum_btnDelete = 2131296434;
			gyalbum_btnShare = 2131296433;
			gyalbum_btn_menu = 2131296428;
			gyalbum_divider = 2131296435;
			gyalbum_gallery_camera_btn = 2131296452;
			gyalbum_gallery_camera_layout = 2131296451;
			gyalbum_gallery_root = 2131296424;
			gyalbum_liangbaTxt = 2131296432;
			gyalbum_photopage_bottombar = 2131296437;
			gyalbum_photopage_btn_beauty = 2131296438;
			gyalbum_photopage_btn_decorate = 2131296443;
			gyalbum_photopage_btn_edit = 2131296442;
			gyalbum_photopage_btn_makeup = 2131296440;
			gyalbum_photopage_btn_photographs = 2131296441;
			gyalbum_photopage_btn_star = 2131296439;
			gyalbum_topbar = 2131296426;
			gyalbum_topbar2 = 2131296430;
			gycamera_beauty_title = 2131296488;
			gycamera_box_dialog_ok = 2131296527;
			gycamera_box_dialog_text = 2131296526;
			gycamera_box_dialog_title = 2131296524;
			gycamera_brightness_seekbar = 2131296491;
			gycamera_brightness_title = 2131296490;
			gycamera_btn_mode_type = 2131296500;
			gycamera_btn_pose_one_mode = 2131296497;
			gycamera_btn_pose_two_mode = 2131296498;
			gycamera_custom_dialog_cancel_btn = 2131296474;
			gycamera_custom_dialog_confirm_btn = 2131296473;
			gycamera_custom_dialog_content = 2131296472;
			gycamera_face_frameLayoutPreview = 2131296475;
			gycamera_horizontalscroll_mode = 2131296495;
			gycamera_horizontalscroll_mode_layout = 2131296494;
			gycamera_mark_age_indicator = 2131296478;
			gycamera_mark_age_popup = 2131296502;
			gycamera_mark_grid = 2131296503;
			gycamera_mark_item_backgroud = 2131296506;
			gycamera_mark_item_img = 2131296507;
			gycamera_mark_item_imgchoose = 2131296508;
			gycamera_mark_sex_indicator = 2131296479;
			gycamera_modeTipsLayout = 2131296520;
			gycamera_mode_type = 2131296501;
			gycamera_mode_type_normal = 2131296510;
			gycamera_mode_type_pose = 2131296516;
			gycamera_mode_type_test = 2131296513;
			gycamera_modetips_img = 2131296522;
			gycamera_modetips_txt = 2131296523;
			gycamera_page_number = 2131296528;
			gycamera_pose_container = 2131296487;
			gycamera_pose_pages = 2131296529;
			gycamera_pose_type_layout = 2131296496;
			gycamera_setting_brightness = 2131296531;
			gycamera_setting_photo_quality = 2131296540;
			gycamera_setting_photo_quality_text = 2131296541;
			gycamera_timer_layout = 2131296483;
			imageView1 = 2131296533;
		}
	}

	/**
	 * Drawable resource numbers. This class has by far the most fields, and it has the largest
	 * static block. In it the numbered series (loading frames, age and sex marks, pose themes,
	 * timer digits) get numbers whose steps differ from series to series.
	 */
	public static final class DrawableRes {
		public static final int common_top_back = 2130837505;
		public static final int common_top_back_press = 2130837506;
		public static final int common_top_back_seletor = 2130837507;
		public static final int gy_ad_del = 2130837625;
		public static final int gy_ad_del_back = 2130837626;
		public static final int gy_ad_del_back_p = 2130837627;
		public static final int gy_ad_del_p = 2130837628;
		public static final int gy_ad_del_selector = 2130837629;
		public static final int gy_ad_icon = 2130837630;
		public static final int gy_appwall_back = 2130837631;
		public static final int gy_appwall_back_selector = 2130837632;
		public static final int gy_appwall_icon = 2130837633;
		public static final int gy_appwall_item_go = 2130837634;
		public static final int gy_appwall_item_go_p = 2130837635;
		public static final int gy_appwall_item_go_selector = 2130837636;
		public static final int gy_back = 2130837637;
		public static final int gy_back_p = 2130837638;
		public static final int gy_back_selector = 2130837639;
		public static final int gy_banner_index = 2130837640;
		public static final int gy_banner_index_p = 2130837641;
		public static final int gy_dialog_bg = 2130837642;
		public static final int gy_dialog_bg_title = 2130837643;
		public static final int gy_dialog_btn_cancel = 2130837644;
		public static final int gy_dialog_btn_cancel_p = 2130837645;
		public static final int gy_dialog_btn_confirm = 2130837646;
		public static final int gy_dialog_btn_confirm_p = 2130837647;
		public static final int gy_dialog_cancel_seletor = 2130837648;
		public static final int gy_dialog_confirm_seletor = 2130837649;
		public static final int gy_exitpopup_default = 2130837650;
		public static final int gy_exitpopup_enter_selector = 2130837651;
		public static final int gy_exitpopup_exit_selector = 2130837652;
		public static final int gy_eye_point_image = 2130837653;
		public static final int gy_manual_enlarge_background = 2130837654;
		public static final int gy_manually_locate_tips = 2130837655;
		public static final int gy_shortcut_dialog_black_bg = 2130837656;
		public static final int gy_shortcut_dialog_btn = 2130837657;
		public static final int gy_shortcut_dialog_btn_p = 2130837658;
		public static final int gy_shortcut_dialog_btn_selector = 2130837659;
		public static final int gy_topbar_bg = 2130837660;
		public static final int gyalbum_anim_loading = 2130837661;
		public static final int gyalbum_back_selector = 2130837662;
		public static final int gyalbum_bg_add_album = 2130837663;
		public static final int gyalbum_bg_btn_available = 2130837664;
		public static final int gyalbum_bg_delete_btn_available = 2130837665;
		public static final int gyalbum_bg_effect_tip = 2130837666;
		public static final int gyalbum_bg_left_menu = 2130837667;
		public static final int gyalbum_bottom_bg_normal = 2130837668;
		public static final int gyalbum_bottom_bg_normal_p = 2130837669;
		public static final int gyalbum_btn_gallery_camera_selector = 2130837670;
		public static final int gyalbum_btn_gallery_grids = 2130837671;
		/**
		 * gyalbum_btn_gallery_home is a blank final; its value, 2130837672, lies between
		 * gyalbum_btn_gallery_grids at 2130837671 and gyalbum_btn_gallery_list at 2130837673.
		 */
		public static final int gyalbum_btn_gallery_home;
		public static final int gyalbum_btn_gallery_list = 2130837673;
		public static final int gyalbum_btn_make_offline_disabled_on_holo_dark = 2130837674;
		public static final int gyalbum_btn_make_offline_normal_off_holo_dark = 2130837675;
		public static final int gyalbum_btn_make_offline_normal_on_holo_dark = 2130837676;
		public static final int gyalbum_btn_photopage_beauty = 2130837677;
		public static final int gyalbum_btn_photopage_decorate = 2130837678;
		public static final int gyalbum_btn_photopage_edit = 2130837679;
		public static final int gyalbum_btn_photopage_landscape_photographs = 2130837680;
		public static final int gyalbum_btn_photopage_makeup = 2130837681;
		public static final int gyalbum_btn_photopage_portrait_beauty = 2130837682;
		public static final int gyalbum_btn_photopage_star = 2130837683;
		public static final int gyalbum_btn_top_back;
		public static final int gyalbum_btn_top_delete = 2130837685;
		public static final int gyalbum_btn_top_share = 2130837686;
		public static final int gyalbum_camera_crop_holo = 2130837687;
		public static final int gyalbum_decorate = 2130837688;
		public static final int gyalbum_decorate_p = 2130837689;
		public static final int gyalbum_decorate_selector = 2130837690;
		public static final int gyalbum_drawable_shutter = 2130837691;
		/**
		 * The four frame overlay drawables are blank finals numbered 2130837692 to 2130837695 in
		 * the order camera, folder, picasa, ptp.
		 */
		public static final int gyalbum_frame_overlay_gallery_camera;
		public static final int gyalbum_frame_overlay_gallery_folder;
		public static final int gyalbum_frame_overlay_gallery_picasa;
		public static final int gyalbum_frame_overlay_gallery_ptp;
		public static final int gyalbum_gallery_bottom_camerabg_btn = 2130837696;
		public static final int gyalbum_gallery_bottom_camerabg_btn_p = 2130837697;
		public static final int gyalbum_gallery_list_btn = 2130837698;
		public static final int gyalbum_gallery_topbar_sort = 2130837699;
		public static final int gyalbum_grid_pressed = 2130837700;
		public static final int gyalbum_ic_cameraalbum_overlay = 2130837701;
		public static final int gyalbum_ic_gallery_camera = 2130837702;
		public static final int gyalbum_ic_gallery_camera_p = 2130837703;
		public static final int gyalbum_ic_menu_revert_holo_dark = 2130837704;
		public static final int gyalbum_icon_back = 2130837705;
		public static final int gyalbum_icon_back_p = 2130837706;
		public static final int gyalbum_icon_grids = 2130837707;
		public static final int gyalbum_icon_grids_p = 2130837708;
		public static final int gyalbum_icon_home = 2130837709;
		public static final int gyalbum_icon_home_p = 2130837710;
		public static final int gyalbum_icon_list = 2130837711;
		public static final int gyalbum_icon_list_p = 2130837712;
		public static final int gyalbum_icon_share = 2130837713;
		public static final int gyalbum_icon_share_p = 2130837714;
		public static final int gyalbum_icon_trash = 2130837715;
		public static final int gyalbum_icon_trash_p = 2130837716;
		/**
		 * The eight loading frames are consecutive: _01 is 2130837717 and _08 is 2130837724, so
		 * frame n is gyalbum_loading_01 + (n - 1) for n from 1 to 8. Adding 8 reaches 2130837725,
		 * which is gyalbum_overscroll_edge, not another frame.
		 */
		public static final int gyalbum_loading_01 = 2130837717;
		public static final int gyalbum_loading_02 = 2130837718;
		public static final int gyalbum_loading_03 = 2130837719;
		public static final int gyalbum_loading_04 = 2130837720;
		public static final int gyalbum_loading_05 = 2130837721;
		public static final int gyalbum_loading_06 = 2130837722;
		public static final int gyalbum_loading_07 = 2130837723;
		public static final int gyalbum_loading_08 = 2130837724;
		public static final int gyalbum_overscroll_edge;
		public static final int gyalbum_overscroll_glow;
		public static final int gyalbum_photo_page_top_cam = 2130837727;
		public static final int gyalbum_photo_page_top_del_seletor = 2130837728;
		public static final int gyalbum_photo_page_top_divider = 2130837729;
		public static final int gyalbum_photopage_icon_beauty = 2130837730;
		public static final int gyalbum_photopage_icon_beauty_p = 2130837731;
		public static final int gyalbum_photopage_icon_decorate = 2130837732;
		public static final int gyalbum_photopage_icon_decorate_p = 2130837733;
		public static final int gyalbum_photopage_icon_edit = 2130837734;
		public static final int gyalbum_photopage_icon_edit_p = 2130837735;
		public static final int gyalbum_photopage_icon_landscape_photographs = 2130837736;
		public static final int gyalbum_photopage_icon_landscape_photographs_p = 2130837737;
		public static final int gyalbum_photopage_icon_makeup = 2130837738;
		public static final int gyalbum_photopage_icon_makeup_p = 2130837739;
		public static final int gyalbum_photopage_icon_portrait_beauty = 2130837740;
		public static final int gyalbum_photopage_icon_portrait_beauty_p = 2130837741;
		public static final int gyalbum_photopage_icon_star = 2130837742;
		public static final int gyalbum_photopage_icon_star_p = 2130837743;
		/**
		 * The three placeholders are blank finals, numbered 2130837744 to 2130837746 in the order
		 * camera, empty, locked.
		 */
		public static final int gyalbum_placeholder_camera;
		public static final int gyalbum_placeholder_empty;
		public static final int gyalbum_placeholder_locked;
		public static final int gyalbum_scrubber_knob = 2130837747;
		public static final int gyalbum_toast_bg = 2130837748;
		public static final int gyalbum_top_bg_normal = 2130837749;
		public static final int gybusiness_button_cancel_bg_focused = 2130837750;
		public static final int gybusiness_button_cancel_bg_normal = 2130837751;
		public static final int gybusiness_button_cancel_bg_selector = 2130837752;
		public static final int gybusiness_button_cancel_bg_tap = 2130837753;
		public static final int gybusiness_button_ok_bg_focused = 2130837754;
		public static final int gybusiness_button_ok_bg_normal = 2130837755;
		public static final int gybusiness_button_ok_bg_selector = 2130837756;
		public static final int gybusiness_button_ok_bg_tap = 2130837757;
		/**
		 * The twenty gybusiness_ic_* icons take 2130837758 to 2130837777, one by one in
		 * declaration order. The drawable after the last of them, gybusiness_popup_dialog_bg, is
		 * 2130837778.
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
		public static final int gybusiness_popup_dialog_bg = 2130837778;
		public static final int gybusiness_push_ic = 2130837779;
		public static final int gybusiness_taobao = 2130837780;
		public static final int gybusiness_tmall = 2130837781;
		public static final int gycamera_bg_brightness_seekbar = 2130837782;
		public static final int gycamera_bg_brightness_seekbar_p = 2130837783;
		public static final int gycamera_bg_custom_dialog = 2130837784;
		public static final int gycamera_bg_custom_dialog_btn = 2130837785;
		public static final int gycamera_bg_edge = 2130837786;
		public static final int gycamera_bg_effect_tip = 2130837787;
		public static final int gycamera_bg_face = 2130837788;
		/**
		 * gycamera_bg_mark_selected is a blank final with the value 2130837789, between
		 * gycamera_bg_face at 2130837788 and gycamera_bg_mode_more at 2130837790.
		 */
		public static final int gycamera_bg_mark_selected;
		public static final int gycamera_bg_mode_more = 2130837790;
		public static final int gycamera_bg_page = 2130837791;
		public static final int gycamera_bg_photopage_bottom = 2130837792;
		public static final int gycamera_bg_photopage_bottom_p = 2130837793;
		public static final int gycamera_bg_seekbar = 2130837794;
		public static final int gycamera_bg_seekbar_p = 2130837795;
		public static final int gycamera_bg_setting = 2130837796;
		public static final int gycamera_bg_setting_line = 2130837797;
		public static final int gycamera_bg_toast = 2130837798;
		public static final int gycamera_bottom_bg = 2130837799;
		public static final int gycamera_btn_cancel = 2130837800;
		/**
		 * The eight gycamera_btn_mode_* drawables are blank finals numbered 2130837801 to
		 * 2130837808. gycamera_btn_open_camera_fail follows at 2130837809 as a constant variable.
		 */
		public static final int gycamera_btn_mode_nomal;
		public static final int gycamera_btn_mode_self;
		public static final int gycamera_btn_mode_smile;
		public static final int gycamera_btn_mode_type_nomal;
		public static final int gycamera_btn_mode_type_pose;
		public static final int gycamera_btn_mode_type_test;
		public static final int gycamera_btn_mode_v;
		public static final int gycamera_btn_mode_voice;
		public static final int gycamera_btn_open_camera_fail = 2130837809;
		public static final int gycamera_btn_photopgae_bottom_selector = 2130837810;
		public static final int gycamera_btn_pose_one_mode = 2130837811;
		public static final int gycamera_btn_pose_two_mode = 2130837812;
		public static final int gycamera_btn_setting_selector = 2130837813;
		public static final int gycamera_btn_syscamera;
		public static final int gycamera_camera_bg_line = 2130837815;
		public static final int gycamera_camera_ic_mode_dot_default = 2130837816;
		public static final int gycamera_camera_ic_mode_high = 2130837817;
		public static final int gycamera_camera_mode_bottom_bg = 2130837818;
		public static final int gycamera_cancel = 2130837819;
		public static final int gycamera_cancel_p = 2130837820;
		public static final int gycamera_custom_dialog_bg = 2130837821;
		public static final int gycamera_custom_dialog_bg_title = 2130837822;
		public static final int gycamera_custom_dialog_btn_cancel = 2130837823;
		public static final int gycamera_custom_dialog_btn_cancel_p = 2130837824;
		public static final int gycamera_custom_dialog_btn_confirm = 2130837825;
		public static final int gycamera_custom_dialog_btn_confirm_p = 2130837826;
		public static final int gycamera_custom_dialog_cancel_seletor = 2130837827;
		public static final int gycamera_custom_dialog_confirm_seletor = 2130837828;
		public static final int gycamera_delay_cancel = 2130837829;
		public static final int gycamera_detect_self = 2130837830;
		/**
		 * Of the four detect drawables, only gycamera_detect_self (2130837830) has an initializer.
		 * smile, v and voice get 2130837831 to 2130837833 from the static block, so a switch over
		 * all four cannot use those three as case labels.
		 */
		public static final int gycamera_detect_smile;
		public static final int gycamera_detect_v;
		public static final int gycamera_detect_voice;
		public static final int gycamera_drawable_bottom = 2130837834;
		public static final int gycamera_drawable_cancel = 2130837835;
		public static final int gycamera_drawable_cancel_focus = 2130837836;
		public static final int gycamera_drawable_cancel_normal = 2130837837;
		public static final int gycamera_drawable_flash_auto = 2130837838;
		public static final int gycamera_drawable_flash_auto_p = 2130837839;
		public static final int gycamera_drawable_flash_auto_selector = 2130837840;
		public static final int gycamera_drawable_flash_off = 2130837841;
		public static final int gycamera_drawable_flash_off_p = 2130837842;
		public static final int gycamera_drawable_flash_off_selector = 2130837843;
		public static final int gycamera_drawable_flash_on = 2130837844;
		public static final int gycamera_drawable_flash_on_p = 2130837845;
		public static final int gycamera_drawable_flash_on_selector = 2130837846;
		public static final int gycamera_drawable_gallery = 2130837847;
		public static final int gycamera_drawable_gallery_focus = 2130837848;
		public static final int gycamera_drawable_gallery_normal = 2130837849;
		public static final int gycamera_drawable_setting_ic_check_default = 2130837850;
		public static final int gycamera_drawable_setting_ic_check_select = 2130837851;
		public static final int gycamera_drawable_setting_ic_close = 2130837852;
		public static final int gycamera_drawable_setting_ic_default = 2130837853;
		public static final int gycamera_drawable_setting_ic_select = 2130837854;
		public static final int gycamera_drawable_setting_ic_time_3s = 2130837855;
		public static final int gycamera_drawable_setting_ic_time_6s = 2130837856;
		public static final int gycamera_drawable_setting_ic_time_9s = 2130837857;
		public static final int gycamera_drawable_shutter = 2130837858;
		public static final int gycamera_drawable_shutter_focus = 2130837859;
		public static final int gycamera_drawable_shutter_normal = 2130837860;
		public static final int gycamera_drawable_switchcamera = 2130837861;
		public static final int gycamera_drawable_switchcamera_focus = 2130837862;
		public static final int gycamera_drawable_switchcamera_normal = 2130837863;
		public static final int gycamera_drawable_switchcamera_pre = 2130837864;
		public static final int gycamera_drawable_top = 2130837865;
		/**
		 * The face corner drawables are blank finals numbered in pairs: lb 2130837866 and
		 * lb_default 2130837867, then lt, rb and rt, up to rt_default at 2130837873. Each _default
		 * is exactly one above its plain corner.
		 */
		public static final int gycamera_face_lb;
		public static final int gycamera_face_lb_default;
		public static final int gycamera_face_lt;
		public static final int gycamera_face_lt_default;
		public static final int gycamera_face_rb;
		public static final int gycamera_face_rb_default;
		public static final int gycamera_face_rt;
		public static final int gycamera_face_rt_default;
		public static final int gycamera_ic_beauty_title = 2130837874;
		public static final int gycamera_ic_pick_select = 2130837875;
		public static final int gycamera_ic_self_one = 2130837876;
		public static final int gycamera_ic_self_one_p = 2130837877;
		public static final int gycamera_ic_self_two = 2130837878;
		public static final int gycamera_ic_self_two_p = 2130837879;
		public static final int gycamera_ic_syscamera = 2130837880;
		public static final int gycamera_ic_syscamera_p = 2130837881;
		public static final int gycamera_icon_brightness_seekbar_thumb_def = 2130837882;
		public static final int gycamera_icon_camera = 2130837883;
		public static final int gycamera_icon_camera_p = 2130837884;
		public static final int gycamera_icon_custom_dialog_btn = 2130837885;
		public static final int gycamera_icon_custom_dialog_btn_p = 2130837886;
		public static final int gycamera_icon_home = 2130837887;
		public static final int gycamera_icon_home_p = 2130837888;
		public static final int gycamera_icon_mark_selected;
		public static final int gycamera_icon_mode_dot_select;
		public static final int gycamera_icon_mode_type_select = 2130837891;
		public static final int gycamera_icon_nomal = 2130837892;
		public static final int gycamera_icon_nomal_p = 2130837893;
		public static final int gycamera_icon_pose_one_model = 2130837894;
		public static final int gycamera_icon_pose_one_model_p = 2130837895;
		public static final int gycamera_icon_pose_two_model = 2130837896;
		public static final int gycamera_icon_pose_two_model_p = 2130837897;
		public static final int gycamera_icon_poses = 2130837898;
		public static final int gycamera_icon_poses_p = 2130837899;
		public static final int gycamera_icon_self = 2130837900;
		public static final int gycamera_icon_self_p = 2130837901;
		/**
		 * The three photo quality icons are blank finals, numbered 2130837902 for hd, 2130837903
		 * for normal and 2130837904 for sd.
		 */
		public static final int gycamera_icon_setting_photo_quality_hd;
		public static final int gycamera_icon_setting_photo_quality_normal;
		public static final int gycamera_icon_setting_photo_quality_sd;
		public static final int gycamera_icon_smile = 2130837905;
		public static final int gycamera_icon_smile_p = 2130837906;
		public static final int gycamera_icon_test = 2130837907;
		public static final int gycamera_icon_test_p = 2130837908;
		public static final int gycamera_icon_v = 2130837909;
		public static final int gycamera_icon_v_p = 2130837910;
		public static final int gycamera_icon_voice = 2130837911;
		public static final int gycamera_icon_voice_p = 2130837912;
		public static final int gycamera_iocn_one_px = 2130837913;
		/**
		 * The age marks step by three, not one, because each is followed by its _v and _v_p
		 * variants. gycamera_mark_age_1 is 2130837914, age_2 is 2130837917, and age_6 is
		 * 2130837929, so age n is gycamera_mark_age_1 + 3 * (n - 1).
		 */
		public static final int gycamera_mark_age_1;
		public static final int gycamera_mark_age_1_v = 2130837915;
		public static final int gycamera_mark_age_1_v_p = 2130837916;
		public static final int gycamera_mark_age_2;
		public static final int gycamera_mark_age_2_v = 2130837918;
		public static final int gycamera_mark_age_2_v_p = 2130837919;
		public static final int gycamera_mark_age_3;
		public static final int gycamera_mark_age_3_v = 2130837921;
		public static final int gycamera_mark_age_3_v_p = 2130837922;
		public static final int gycamera_mark_age_4;
		public static final int gycamera_mark_age_4_v = 2130837924;
		public static final int gycamera_mark_age_4_v_p = 2130837925;
		public static final int gycamera_mark_age_5;
		public static final int gycamera_mark_age_5_v = 2130837927;
		public static final int gycamera_mark_age_5_v_p = 2130837928;
		public static final int gycamera_mark_age_6;
		public static final int gycamera_mark_age_6_v = 2130837930;
		public static final int gycamera_mark_age_6_v_p = 2130837931;
		public static final int gycamera_mark_age_bg = 2130837932;
		/**
		 * The six mark_age_drawable fields are blank finals with consecutive numbers from
		 * 2130837933 to 2130837938. gycamera_mark_age_select sits just after them at 2130837939.
		 */
		public static final int gycamera_mark_age_drawable_1;
		public static final int gycamera_mark_age_drawable_2;
		public static final int gycamera_mark_age_drawable_3;
		public static final int gycamera_mark_age_drawable_4;
		public static final int gycamera_mark_age_drawable_5;
		public static final int gycamera_mark_age_drawable_6;
		public static final int gycamera_mark_age_select = 2130837939;
		/**
		 * The boy marks take 2130837940 to 2130837947 for _1 to _8, then 2130837948 for _none. The
		 * small set follows from 2130837949 to 2130837957. All eighteen are blank finals.
		 */
		public static final int gycamera_mark_sex_boy_1;
		public static final int gycamera_mark_sex_boy_2;
		public static final int gycamera_mark_sex_boy_3;
		public static final int gycamera_mark_sex_boy_4;
		public static final int gycamera_mark_sex_boy_5;
		public static final int gycamera_mark_sex_boy_6;
		public static final int gycamera_mark_sex_boy_7;
		public static final int gycamera_mark_sex_boy_8;
		public static final int gycamera_mark_sex_boy_none;
		public static final int gycamera_mark_sex_boy_small_1;
		public static final int gycamera_mark_sex_boy_small_2;
		public static final int gycamera_mark_sex_boy_small_3;
		public static final int gycamera_mark_sex_boy_small_4;
		public static final int gycamera_mark_sex_boy_small_5;
		public static final int gycamera_mark_sex_boy_small_6;
		public static final int gycamera_mark_sex_boy_small_7;
		public static final int gycamera_mark_sex_boy_small_8;
		public static final int gycamera_mark_sex_boy_small_none;
		/**
		 * Each girl_ number is 18 above the boy_ number with the same suffix, for example
		 * 2130837958 against 2130837940 for _1, and 2130837975 against 2130837957 for small_none.
		 */
		public static final int gycamera_mark_sex_girl_1;
		public static final int gycamera_mark_sex_girl_2;
		public static final int gycamera_mark_sex_girl_3;
		public static final int gycamera_mark_sex_girl_4;
		public static final int gycamera_mark_sex_girl_5;
		public static final int gycamera_mark_sex_girl_6;
		public static final int gycamera_mark_sex_girl_7;
		public static final int gycamera_mark_sex_girl_8;
		public static final int gycamera_mark_sex_girl_none;
		public static final int gycamera_mark_sex_girl_small_1;
		public static final int gycamera_mark_sex_girl_small_2;
		public static final int gycamera_mark_sex_girl_small_3;
		public static final int gycamera_mark_sex_girl_small_4;
		public static final int gycamera_mark_sex_girl_small_5;
		public static final int gycamera_mark_sex_girl_small_6;
		public static final int gycamera_mark_sex_girl_small_7;
		public static final int gycamera_mark_sex_girl_small_8;
		public static final int gycamera_mark_sex_girl_small_none;
		/**
		 * gycamera_mark_sex_unknow is 2130837976, the number after the last girl mark. It is also
		 * a blank final.
		 */
		public static final int gycamera_mark_sex_unknow;
		public static final int gycamera_open_camera_fail_dialog_bg = 2130837977;
		public static final int gycamera_open_camera_fail_dialog_btn = 2130837978;
		public static final int gycamera_open_camera_fail_dialog_btn_pressed = 2130837979;
		/**
		 * The pose themes are numbered in the lexical order of their names, not by the digits in
		 * them. _1 is 2130837980, _10 is 2130837981, and _2 is 2130837991. gycamera_pose_theme_1 +
		 * 1 is therefore theme 10, not theme 2. Code that needs theme n must list the fields by
		 * name.
		 */
		public static final int gycamera_pose_theme_1;
		public static final int gycamera_pose_theme_10;
		public static final int gycamera_pose_theme_11;
		public static final int gycamera_pose_theme_12;
		public static final int gycamera_pose_theme_13;
		public static final int gycamera_pose_theme_14;
		public static final int gycamera_pose_theme_15;
		public static final int gycamera_pose_theme_16;
		public static final int gycamera_pose_theme_17;
		public static final int gycamera_pose_theme_18;
		public static final int gycamera_pose_theme_19;
		public static final int gycamera_pose_theme_2;
		public static final int gycamera_pose_theme_20;
		public static final int gycamera_pose_theme_21;
		public static final int gycamera_pose_theme_22;
		public static final int gycamera_pose_theme_23;
		public static final int gycamera_pose_theme_24;
		public static final int gycamera_pose_theme_25;
		public static final int gycamera_pose_theme_3;
		public static final int gycamera_pose_theme_4;
		public static final int gycamera_pose_theme_5;
		public static final int gycamera_pose_theme_6;
		public static final int gycamera_pose_theme_7;
		public static final int gycamera_pose_theme_8;
		public static final int gycamera_pose_theme_9;
		public static final int gycamera_seekbar_brightness_define_color_style = 2130838005;
		public static final int gycamera_seekbar_define_color_style = 2130838006;
		public static final int gycamera_seekbar_thumb = 2130838007;
		public static final int gycamera_seekbar_thumb_def = 2130838008;
		public static final int gycamera_seekbar_thumb_sel = 2130838009;
		public static final int gycamera_self_one_switch = 2130838010;
		public static final int gycamera_self_two_switch = 2130838011;
		public static final int gycamera_setting_btn = 2130838012;
		/**
		 * The nine timer digits are consecutive, from 2130838013 for _1 to 2130838021 for _9, so
		 * digit n is gycamera_time_1 + (n - 1) for n from 1 to 9. All nine are constant variables,
		 * so the sum can also be folded at compile time.
		 */
		public static final int gycamera_time_1 = 2130838013;
		public static final int gycamera_time_2 = 2130838014;
		public static final int gycamera_time_3 = 2130838015;
		public static final int gycamera_time_4 = 2130838016;
		public static final int gycamera_time_5 = 2130838017;
		public static final int gycamera_time_6 = 2130838018;
		public static final int gycamera_time_7 = 2130838019;
		public static final int gycamera_time_8 = 2130838020;
		public static final int gycamera_time_9 = 2130838021;
		public static final int gycamera_top_bg = 2130838022;
		public static final int gyl_ad_btn_install_default = 2130838023;
		public static final int gyl_ad_btn_install_pressed = 2130838024;
		public static final int gyl_ad_btn_install_selector = 2130838025;
		public static final int gyl_ad_card_dot = 2130838026;
		public static final int gyl_ad_card_dot_p = 2130838027;
		public static final int gyl_ad_card_dot_seletor = 2130838028;
		public static final int gyl_ad_exitpopup_install_rounded_corner_empty = 2130838029;
		public static final int gyl_ad_ic_close = 2130838030;
		public static final int gyl_ad_logo_beautysnap = 2130838031;
		public static final int gyl_ad_ratingbar_default = 2130838032;
		public static final int gyl_ad_ratingbar_pressed = 2130838033;
		public static final int gyl_ad_ratingbar_selector = 2130838034;
		public static final int gyl_appwall_separate = 2130838035;
		public static final int gyl_bg_effect_tip = 2130838036;
		public static final int gyl_effect_loading = 2130838037;
		public static final int gyl_exitview_btn_bg = 2130838038;
		public static final int gyl_exitview_content_bg = 2130838039;
		public static final int gyl_exitview_enter = 2130838040;
		public static final int gyl_exitview_enter_p = 2130838041;
		public static final int gyl_exitview_exit = 2130838042;
		public static final int gyl_exitview_exit_p = 2130838043;
		public static final int gyl_ic_imageloader_image_default = 2130838044;
		/**
		 * gyl_loading_01 to _08 are consecutive, 2130838045 to 2130838052. The three frames after
		 * them continue at 2130838053 to 2130838055, so 2130838045 + 8 is the first of those, not
		 * a ninth gyl_loading frame.
		 */
		public static final int gyl_loading_01 = 2130838045;
		public static final int gyl_loading_02 = 2130838046;
		public static final int gyl_loading_03 = 2130838047;
		public static final int gyl_loading_04 = 2130838048;
		public static final int gyl_loading_05 = 2130838049;
		public static final int gyl_loading_06 = 2130838050;
		public static final int gyl_loading_07 = 2130838051;
		public static final int gyl_loading_08 = 2130838052;
		public static final int gyl_loading_beautysnap_01 = 2130838053;
		public static final int gyl_loading_beautysnap_02 = 2130838054;
		public static final int gyl_loading_beautysnap_03 = 2130838055;
		public static final int gyl_progress_bar_states = 2130838056;
		/**
		 * These three frames are 2130838829 to 2130838831, 773 above gyl_progress_bar_states at
		 * 2130838056. No number in DrawableRes lies between the two.
		 */
		public static final int source_center_makeup_loading_01 = 2130838829;
		public static final int source_center_makeup_loading_02 = 2130838830;
		public static final int source_center_makeup_loading_03 = 2130838831;

		static {
			// One hundred eleven assignments, one for each blank final in DrawableRes. The
			// compiler enforces that each is set exactly once. Each value fills the hole its field
			// leaves in its series, for example 2130837672 between 2130837671 and 2130837673 for
			// gyalbum_btn_gallery_home.
			gyalbum_btn_gallery_home = 2130837672;
			gyalbum_btn_top_back = 2130837684;
			gyalbum_frame_overlay_gallery_camera = 2130837692;
			gyalbum_frame_overlay_gallery_folder = 2130837693;
			gyalbum_frame_overlay_gallery_picasa = 2130837694;
			gyalbum_frame_overlay_gallery_ptp = 2130837695;
			gyalbum_overscroll_edge = 2130837725;
			gyalbum_overscroll_glow = 2130837726;
			gyalbum_placeholder_camera = 2130837744;
			gyalbum_placeholder_empty = 2130837745;
			gyalbum_placeholder_locked = 2130837746;
			gycamera_bg_mark_selected = 2130837789;
			gycamera_btn_mode_nomal = 2130837801;
			gycamera_btn_mode_self = 2130837802;
			gycamera_btn_mode_smile = 2130837803;
			gycamera_btn_mode_type_nomal = 2130837804;
			gycamera_btn_mode_type_pose = 2130837805;
			gycamera_btn_mode_type_test = 2130837806;
			gycamera_btn_mode_v = 2130837807;
			gycamera_btn_mode_voice = 2130837808;
			gycamera_btn_syscamera = 2130837814;
			gycamera_detect_smile = 2130837831;
			gycamera_detect_v = 2130837832;
			gycamera_detect_voice = 2130837833;
			gycamera_face_lb = 2130837866;
			gycamera_face_lb_default = 2130837867;
			gycamera_face_lt = 2130837868;
			gycamera_face_lt_default = 2130837869;
			gycamera_face_rb = 2130837870;
			gycamera_face_rb_default = 2130837871;
			gycamera_face_rt = 2130837872;
			gycamera_face_rt_default = 2130837873;
			gycamera_icon_mark_selected = 2130837889;
			gycamera_icon_mode_dot_select = 2130837890;
			gycamera_icon_setting_photo_quality_hd = 2130837902;
			gycamera_icon_setting_photo_quality_normal = 2130837903;
			gycamera_icon_setting_photo_quality_sd = 2130837904;
			gycamera_mark_age_1 = 2130837914;
			gycamera_mark_age_2 = 2130837917;
			gycamera_mark_age_3 = 2130837920;
			gycamera_mark_age_4 = 2130837923;
			gycamera_mark_age_5 = 2130837926;
			gycamera_mark_age_6 = 2130837929;
			gycamera_mark_age_drawable_1 = 2130837933;
			gycamera_mark_age_drawable_2 = 2130837934;
			gycamera_mark_age_drawable_3 = 2130837935;
			gycamera_mark_age_drawable_4 = 2130837936;
			gycamera_mark_age_drawable_5 = 2130837937;
			gycamera_mark_age_drawable_6 = 2130837938;
			gycamera_mark_sex_boy_1 = 2130837940;
			gycamera_mark_sex_boy_2 = 2130837941;
			gycamera_mark_sex_boy_3 = 2130837942;
			gycamera_mark_sex_boy_4 = 2130837943;
			gycamera_mark_sex_boy_5 = 2130837944;
			gycamera_mark_sex_boy_6 = 2130837945;
			gycamera_mark_sex_boy_7 = 2130837946;
			gycamera_mark_sex_boy_8 = 2130837947;
			gycamera_mark_sex_boy_none = 2130837948;
			gycamera_mark_sex_boy_small_1 = 2130837949;
			gycamera_mark_sex_boy_small_2 = 2130837950;
			gycamera_mark_sex_boy_small_3 = 2130837951;
			gycamera_mark_sex_boy_small_4 = 2130837952;
			gycamera_mark_sex_boy_small_5 = 2130837953;
			gycamera_mark_sex_boy_small_6 = 2130837954;
			gycamera_mark_sex_boy_small_7 = 2130837955;
			gycamera_mark_sex_boy_small_8 = 2130837956;
			gycamera_mark_sex_boy_small_none = 2130837957;
			gycamera_mark_sex_girl_1 = 2130837958;
			gycamera_mark_sex_girl_2 = 2130837959;
			gycamera_mark_sex_girl_3 = 2130837960;
			gycamera_mark_sex_girl_4 = 2130837961;
			gycamera_mark_sex_girl_5 = 2130837962;
			gycamera_mark_sex_girl_6 = 2130837963;
			gycamera_mark_sex_girl_7 = 2130837964;
			gycamera_mark_sex_girl_8 = 2130837965;
			gycamera_mark_sex_girl_none = 2130837966;
			gycamera_mark_sex_girl_small_1 = 2130837967;
			gycamera_mark_sex_girl_small_2 = 2130837968;
			gycamera_mark_sex_girl_small_3 = 2130837969;
			gycamera_mark_sex_girl_small_4 = 2130837970;
			gycamera_mark_sex_girl_small_5 = 2130837971;
			gycamera_mark_sex_girl_small_6 = 2130837972;
			gycamera_mark_sex_girl_small_7 = 2130837973;
			gycamera_mark_sex_girl_small_8 = 2130837974;
			gycamera_mark_sex_girl_small_none = 2130837975;
			gycamera_mark_sex_unknow = 2130837976;
			gycamera_pose_theme_1 = 2130837980;
			gycamera_pose_theme_10 = 2130837981;
			gycamera_pose_theme_11 = 2130837982;
			gycamera_pose_theme_12 = 2130837983;
			gycamera_pose_theme_13 = 2130837984;
			gycamera_pose_theme_14 = 2130837985;
			gycamera_pose_theme_15 = 2130837986;
			gycamera_pose_theme_16 = 2130837987;
			gycamera_pose_theme_17 = 2130837988;
			gycamera_pose_theme_18 = 2130837989;
			gycamera_pose_theme_19 = 2130837990;
			gycamera_pose_theme_2 = 2130837991;
			gycamera_pose_theme_20 = 2130837992;
			gycamera_pose_theme_21 = 2130837993;
			gycamera_pose_theme_22 = 2130837994;
			gycamera_pose_theme_23 = 2130837995;
			gycamera_pose_theme_24 = 2130837996;
			gycamera_pose_theme_25 = 2130837997;
			gycamera_pose_theme_3 = 2130837998;
			gycamera_pose_theme_4 = 2130837999;
			gycamera_pose_theme_5 = 2130838000;
			gycamera_pose_theme_6 = 2130838001;
			gycamera_pose_theme_7 = 2130838002;
			gycamera_pose_theme_8 = 2130838003;
			gycamera_pose_theme_9 = 2130838004;
		}
	}

	/**
	 * Dimension resource numbers. After the first two, the values run one by one from 2131427385
	 * to 2131427416 in declaration order. The only blank final, gycamera_face_age_text_size, fills
	 * 2131427411.
	 */
	public static final class DimenRes {
		public static final int common_top_leftright_padding = 2131427350;
		public static final int common_top_title_size = 2131427351;
		public static final int gy_margin = 2131427385;// 间距
		public static final int gy_text_size = 2131427386;// 文字大小
		public static final int gy_title_size = 2131427387;// 标题文字大小
		public static final int gyalbum_album_slot_gap = 2131427388;
		public static final int gyalbum_album_title_text_size = 2131427389;
		public static final int gyalbum_albumset_count_font_size = 2131427390;
		public static final int gyalbum_albumset_count_offset = 2131427391;
		public static final int gyalbum_albumset_icon_size = 2131427392;
		public static final int gyalbum_albumset_label_background_height = 2131427393;
		public static final int gyalbum_albumset_left_margin = 2131427394;
		public static final int gyalbum_albumset_padding_bottom = 2131427395;
		public static final int gyalbum_albumset_padding_top = 2131427396;
		public static final int gyalbum_albumset_slot_gap = 2131427397;
		public static final int gyalbum_albumset_title_font_size = 2131427398;
		public static final int gyalbum_albumset_title_offset = 2131427399;
		public static final int gyalbum_albumset_title_right_margin = 2131427400;
		public static final int gyalbum_beautyseekbar_margintop = 2131427401;
		public static final int gyalbum_cache_pin_margin = 2131427402;
		public static final int gyalbum_cache_pin_size = 2131427403;
		public static final int gyalbum_camerabox_top_margin = 2131427404;
		public static final int gyalbum_capture_type_height = 2131427405;
		/**
		 * OffsetTwo comes before Offsetfour because a capital T sorts before a lowercase f. Their
		 * numbers, 2131427406 and 2131427407, follow that same order.
		 */
		public static final int gycamera_OffsetTwo = 2131427406;
		public static final int gycamera_Offsetfour = 2131427407;
		public static final int gycamera_Offsetone = 2131427408;
		public static final int gycamera_bottom_height = 2131427409;
		public static final int gycamera_btn_icon_space = 2131427410;
		/**
		 * A blank final, unlike its neighbours. Reading it forces DimenRes to be initialized, and
		 * it cannot be a switch case label or an annotation value.
		 */
		public static final int gycamera_face_age_text_size;
		public static final int gycamera_setting_text_size = 2131427412;
		public static final int gycamera_text_size = 2131427413;
		public static final int gycamera_title_size = 2131427414;
		public static final int gycamera_top_bar_height = 2131427415;
		public static final int gycamera_topbar_height = 2131427416;

		static {
			// The single assignment in this static block gives the one blank final of DimenRes the
			// number between gycamera_btn_icon_space at 2131427410 and gycamera_setting_text_size
			// at 2131427412.
			gycamera_face_age_text_size = 2131427411;
		}
	}

	/**
	 * Color resource numbers. Most lie between 2131492866 and 2131492930, but ten lie between
	 * 2131492990 and 2131492999, so nearby lines in the source can be far apart in value.
	 */
	public static final class ColorRes {
		public static final int common_top_title_color = 2131492866;
		/**
		 * gy_back_selector is also a DrawableRes name, with 2130837639; here it is 2131492990.
		 * Passing one where the other is expected compiles without complaint, because both are
		 * int.
		 */
		public static final int gy_back_selector = 2131492990;
		public static final int gy_confirm_selector = 2131492991;
		public static final int gy_gray = 2131492886;// 灰色
		public static final int gy_light_pink = 2131492887;// 浅粉色
		public static final int gy_manual_adjust_black = 2131492888;
		public static final int gy_manual_dialog_cancel_selector = 2131492992;
		public static final int gy_manual_dialog_confirm_selector = 2131492993;
		public static final int gy_pink = 2131492889;// 粉色
		public static final int gyalbum_album_background = 2131492890;
		public static final int gyalbum_album_placeholder = 2131492891;
		public static final int gyalbum_albumset_background = 2131492892;
		public static final int gyalbum_albumset_label_background = 2131492893;
		public static final int gyalbum_albumset_label_count = 2131492894;
		public static final int gyalbum_albumset_label_title = 2131492895;
		public static final int gyalbum_bitmap_screennail_placeholder = 2131492896;
		public static final int gyalbum_black = 2131492897;
		public static final int gyalbum_cache_placeholder = 2131492898;
		public static final int gyalbum_default_background = 2131492899;
		public static final int gyalbum_dialog_text = 2131492900;
		public static final int gyalbum_dialog_text_red = 2131492901;
		public static final int gyalbum_dimgray = 2131492902;
		public static final int gyalbum_dimgray_title = 2131492903;
		public static final int gyalbum_holo_blue_light = 2131492904;
		public static final int gyalbum_photo_background = 2131492905;
		public static final int gyalbum_photo_placeholder = 2131492906;
		/**
		 * gyalbum_photopage_background is the only blank final in ColorRes. Its static value,
		 * 2131492907, lies between gyalbum_photo_placeholder at 2131492906 and
		 * gyalbum_popup_title_color at 2131492908.
		 */
		public static final int gyalbum_photopage_background;
		public static final int gyalbum_popup_title_color = 2131492908;
		public static final int gyalbum_slideshow_background = 2131492909;
		public static final int gyalbum_text_background = 2131492910;
		public static final int gyalbum_transparent = 2131492911;
		public static final int gyalbum_white = 2131492912;
		public static final int gybusiness_color_transparent = 2131492913;
		/**
		 * gycamera_back exists in StringRes as 2131230898 and here as 2131492914. Unqualified use
		 * after on-demand static imports of both classes fails with an ambiguity error.
		 */
		public static final int gycamera_back = 2131492914;
		public static final int gycamera_back_p = 2131492915;
		public static final int gycamera_backgroud_color = 2131492916;
		public static final int gycamera_bottom_backgroud_color = 2131492917;
		public static final int gycamera_bottom_tool_backgroud_color = 2131492918;
		public static final int gycamera_color_photopage_bottom_text = 2131492994;
		public static final int gycamera_mode_type_text_color = 2131492995;
		public static final int gycamera_mode_type_text_lowcolor = 2131492919;
		public static final int gycamera_photopage_bottom_text_lowcolor = 2131492920;
		/**
		 * The exit-popup selectors take 2131492996 to 2131492999. The plain exit-popup colors
		 * below them take 2131492921 to 2131492924, so the two groups sharing a prefix are far
		 * apart in value.
		 */
		public static final int gyl_ad_exitpopup_bg_install_color_selector = 2131492996;
		public static final int gyl_ad_exitpopup_cancel_text_color = 2131492921;
		public static final int gyl_ad_exitpopup_install_bg_color = 2131492922;
		public static final int gyl_ad_exitpopup_ok_text_color = 2131492923;
		public static final int gyl_ad_exitpopup_text_cancel_color_selector = 2131492997;
		public static final int gyl_ad_exitpopup_text_install_color_selector = 2131492998;
		public static final int gyl_ad_exitpopup_text_ok_color_selector = 2131492999;
		public static final int gyl_ad_exitpopup_text_press_color = 2131492924;
		public static final int gyl_color_ad_background = 2131492925;
		public static final int gyl_color_ad_description = 2131492926;
		public static final int gyl_color_ad_install = 2131492927;
		public static final int gyl_color_ad_title = 2131492928;
		public static final int gyl_color_process_background = 2131492929;
		public static final int gyl_color_process_download = 2131492930;

		static {
			// Assigns the one blank final of ColorRes. As in the other static blocks, it stores a
			// literal and calls nothing, so ColorRes is fully initialized as soon as this line has
			// run.
			gyalbum_photopage_background = 2131492907;
		}
	}
}
