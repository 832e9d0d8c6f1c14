package app.resource;

/**
 * 资源ID常量声明
 */
public final class ResourceIds {
    /**
     * Layout resource IDs. Every value here has the same high 16 bits. For example, 2130968588 is
     * 0x7F04000C. A new layout ID needs that same prefix and an unused low half, or it will point
     * at the wrong resource.
     */
    public static final class LayoutIds {
        /**
         * Blank final with no initializer. It is not a compile-time constant. Callers read it at
         * run time, and it cannot be a switch case label or an annotation value. The static block
         * below must assign it exactly once, or the class does not compile.
         */
        public static final int fb_faq_activity;

        public static final int fb_faq_child_item;

        public static final int fb_faq_parent_item;

        public static final int fb_feedback_item;

        public static final int fb_feedback_layout;

        public static final int fb_feedback_new_layout;

        public static final int fb_feedback_server_layout;

        /**
         * Initialized with a literal, so this is a compile-time constant. Java copies the number
         * into every class that uses it. If the value changes, those classes must be recompiled or
         * they keep the old number.
         */
        public static final int gy_ad_popup_layout = 2130968588;

        public static final int gy_ad_webview_layout = 2130968589;

        public static final int gy_appwall_dialog = 2130968590;

        public static final int gy_appwall_item = 2130968591;

        public static final int gy_dialog_layout = 2130968592;

        public static final int gy_exitpopupview_layout = 2130968593;

        public static final int gy_exitpopupview_layout_webeye = 2130968594;

        public static final int gy_manual_adjust_layout = 2130968595;

        public static final int gy_shortcut_view = 2130968596;

        public static final int gybusiness_download_notification = 2130968609;

        public static final int gybusiness_popup_dialog = 2130968610;

        public static final int gybusiness_push_notification = 2130968611;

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
            // Each blank final declared above is assigned exactly once here. Removing a line is a
            // compile error, and so is assigning a field twice. The values follow the same
            // numbering as the literal ones, so fb_faq_activity through fb_feedback_server_layout
            // run in order from 2130968581 up to 2130968587.
            fb_faq_activity = 2130968581;
            fb_faq_child_item = 2130968582;
            fb_faq_parent_item = 2130968583;
            fb_feedback_item = 2130968584;
            fb_feedback_layout = 2130968585;
            fb_feedback_new_layout = 2130968586;
            fb_feedback_server_layout = 2130968587;
        }
    }

    /**
     * View IDs. Every value has the high half 0x7F09. For example, 2131296386 is 0x7F090082.
     * Declaration order does not follow numeric order, so the next free number cannot be found by
     * reading the last line.
     */
    public static final class ViewIds {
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

        public static final int checkBox = 2131296564;

        public static final int circle = 2131296315;

        /**
         * Like the blank finals in LayoutIds, this one is filled in by the static block at the end
         * of ViewIds. Code that needs a constant expression, such as a switch case, can use only
         * the fields initialized with a literal.
         */
        public static final int faq_back;

        public static final int faq_child_textview;

        public static final int faq_group_indicator;

        public static final int faq_listview;

        public static final int faq_parent_textview;

        public static final int faq_topbar = 2131296351;

        public static final int fb_back;

        public static final int fb_commonerror;

        public static final int fb_contact;

        public static final int fb_contact_layout = 2131296374;

        public static final int fb_feedback_content;

        public static final int fb_send;

        public static final int fb_separate_bottom = 2131296373;

        public static final int fb_separate_top = 2131296371;

        public static final int fb_top_bar = 2131296369;

        public static final int feedback_back;

        public static final int feedback_bottom = 2131296365;

        public static final int feedback_client_imageview = 2131296358;

        public static final int feedback_client_layout = 2131296357;

        public static final int feedback_client_text;

        public static final int feedback_content = 2131296364;

        public static final int feedback_edittext;

        public static final int feedback_faq;

        public static final int feedback_list;

        public static final int feedback_send;

        public static final int feedback_server_imageview = 2131296378;

        public static final int feedback_server_layout;

        public static final int feedback_server_text;

        public static final int feedback_topbar = 2131296361;

        public static final int gy_ad_back = 2131296382;

        public static final int gy_ad_popup_content = 2131296380;

        public static final int gy_ad_popup_del = 2131296381;

        public static final int gy_ad_text = 2131296383;

        public static final int gy_ad_webview = 2131296384;

        public static final int gy_dialog_content = 2131296396;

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

        public static final int gy_manual_adjust_back_btn = 2131296416;

        public static final int gy_manual_adjust_confirm_btn = 2131296417;

        public static final int gy_manual_adjust_topbar = 2131296415;

        public static final int gy_manual_adjust_viewArea = 2131296414;

        public static final int gy_manually_locate_bottom = 2131296418;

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

        public static final int makeup_dialog_cancel_btn = 2131296397;

        public static final int makeup_dialog_confirm_btn = 2131296398;

        public static final int makeup_dialog_confirm_layout = 2131296420;

        public static final int round = 2131296316;

        public static final int shortcut_dialog_cancel_btn = 2131296421;

        public static final int shortcut_dialog_confirm_btn = 2131296422;

        public static final int shortcut_dialog_content = 2131296419;

        public static final int traffic_billing_view = 2131296563;

        static {
            // Assigns the eighteen blank finals of ViewIds. Each needs exactly one assignment. The
            // numbers fall between the literal ones; faq_back = 2131296352 sits right after
            // faq_topbar = 2131296351.
            faq_back = 2131296352;
            faq_child_textview = 2131296354;
            faq_group_indicator = 2131296356;
            faq_listview = 2131296353;
            faq_parent_textview = 2131296355;
            fb_back = 2131296370;
            fb_commonerror = 2131296377;
            fb_contact = 2131296375;
            fb_feedback_content = 2131296372;
            fb_send = 2131296376;
            feedback_back = 2131296362;
            feedback_client_text = 2131296359;
            feedback_edittext = 2131296367;
            feedback_faq = 2131296363;
            feedback_list = 2131296366;
            feedback_send = 2131296368;
            feedback_server_layout = 2131296360;
            feedback_server_text = 2131296379;
        }
    }

    /**
     * String resource IDs. Every value has the high half 0x7F08. For example, 2131230788 is
     * 0x7F080044. The fb_ entries start lower than the gy_ and GYBUSINESS entries, so the IDs do
     * not form one continuous run.
     */
    public static final class StringIds {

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

        public static final int billing_button_exit = 2131231286;

        public static final int billing_confirm = 2131231287;

        public static final int billing_donot_prompt = 2131231288;

        public static final int billing_generate_traffic_billing_tips = 2131231289;

        public static final int billing_system_tips = 2131231290;

        /**
         * Same simple name as ViewIds.fb_back but a different value. The enclosing class keeps
         * them apart, so code must qualify the name, because a static import of both classes makes
         * an unqualified fb_back ambiguous.
         */
        public static final int fb_back = 2131230788;

        public static final int fb_constract_hint = 2131230789;

        /**
         * Blank final, set in the static block below, so it is not a compile-time constant.
         */
        public static final int fb_data_loaded_error;

        public static final int fb_faq = 2131230791;

        public static final int fb_feedback = 2131230792;

        public static final int fb_hint;

        public static final int fb_send = 2131230794;

        public static final int fb_send_failed;

        public static final int fb_send_successed;

        public static final int gy_back = 2131231211;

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
         * Differs by one letter from gybusiness_download_action_cancel below, and the two hold
         * different IDs. Choosing by exact spelling decides which string is loaded.
         */
        public static final int gybusines_download_action_cancel = 2131231357;

        public static final int gybusiness_download_action_cancel = 2131231294;

        public static final int gybusiness_download_action_continue = 2131231295;

        public static final int gybusiness_download_action_pause = 2131231296;

        public static final int gybusiness_download_downloading = 2131231297;

        public static final int gybusiness_download_error = 2131231298;

        public static final int gybusiness_download_finish = 2131231299;

        public static final int gybusiness_download_network_error = 2131231300;

        public static final int gyl_ad_exitpopup_cancel = 2131231301;

        public static final int gyl_ad_exitpopup_install = 2131231302;

        public static final int gyl_ad_exitpopup_leave = 2131231303;

        public static final int gyl_ad_exitpopup_ok = 2131231304;

        public static final int gyl_ad_open_mode_open = 2131231227;

        public static final int gyl_app_name = 2131231228;

        public static final int gyl_appwall_footview_tip = 2131231229;

        public static final int gyl_appwall_go = 2131231230;

        public static final int gyl_appwall_title = 2131231231;

        public static final int gyl_download_install = 2131231232;

        public static final int gyl_exit_app = 2131231233;

        static {
            // Assigns the four blank finals of StringIds exactly once each. The values fill the
            // gaps left by the literal fb_ entries, from 2130790 to 2130796 in the low digits.
            fb_data_loaded_error = 2131230790;
            fb_hint = 2131230793;
            fb_send_failed = 2131230795;
            fb_send_successed = 2131230796;
        }
    }

}
