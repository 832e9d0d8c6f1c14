/*
 * Holds integer Android resource IDs, sorted into four nested holder classes for drawables,
 * strings, view IDs and layouts, so other code can name a resource through a constant. Each nested
 * class has only public static final int fields, and nothing is computed. Most fields take a
 * literal where they are declared. The rest are blank finals that a static initializer at the end
 * of their nested class assigns. A lookup reaches the intended resource only if each value matches
 * the ID that resource has in the package's compiled resources, and nothing here checks that.
 */
package com.brarara.sdk.decorate;

/**
 * Has no fields or methods of its own, only the four nested classes. It is final, so it cannot be
 * subclassed. No constructor is declared, so the default one exists, but an instance would hold no
 * state.
 */
public final class DecorateResources {	
	/**
	 * Drawable resources
	 */
	public final static class DrawableRes{
		/**装饰抠图帽子图片*/
		public final static int de_icon_hat_s=2130837568;
		/**
		 * 装饰抠图装饰面具的选项
		 */
		public final static int de_adorn_selector=2130837512;
		
		/**
		 * Declaration order has no effect on the values. de_item_new (2130837576) is declared
		 * after de_item_separator (2130837580) even though its value is lower. Renaming or moving
		 * a field here changes nothing as long as its literal stays the same.
		 */
		public final static int de_item_separator=2130837580	;
		public final static int de_item_new=2130837576	;

		/**
		 * Together with de_item_type (2130837582) and de_item_type_p (2130837583) further down,
		 * this makes a run of three consecutive values. The plain name, the _p name and the
		 * _selector name each need their own exact value.
		 */
		public final static int de_item_type_selector=2130837584			;

		/**
		 * de_homebtn_bg (2130837543) and de_home_btn_bg_selector (2130837540) are separate fields
		 * with separate values even though their names are close. Callers bind to one exact name,
		 * so the two cannot be merged without editing every reference.
		 */
		public final static int de_homebtn_bg			=2130837543;

		public final static int de_homebtn_bg_p		=2130837544			;

		/**
		 * The home-button fields fill 2130837539 to 2130837542 between them: de_home_btn,
		 * de_home_btn_bg_selector, de_home_btn_p and de_home_btn_selector. They are spread over
		 * several lines, so check all four when one of them changes.
		 */
		public final static int de_home_btn			=2130837539				;

		public final static int de_home_btn_p			=2130837541			;

		public final static int de_item_type			=2130837582				;

		public final static int de_item_type_p		=2130837583;
		public final static int de_icon_controlbar		=2130837557 ;

		public final static int de_icon_controlbar_p		=2130837558	;

		/**
		 * de_adjust_enlarge (2130837508), de_adjust_point (2130837509), de_adjust_point_p
		 * (2130837510) and this selector (2130837511) are consecutive. IdRes also declares a
		 * de_adjust_point (2131296324). Code must qualify the name with its nested class to get
		 * the right one.
		 */
		public final static int de_adjust_point_selector 	=2130837511		;

		public final static int de_adjust_point_p 	=2130837510		;

		public final static int de_adjust_point 		=2130837509		;

		public final static int de_home_btn_selector	=2130837542	;

		public final static int de_topbar_bg 			=2130837601;
		
		public final static int de_item_white_bg 		=2130837585	;

		public final static int de_item_bg_s			=2130837574;
		/**
		 * A blank final with no initializer here. The DrawableRes static block assigns it
		 * 2130837529. Because of that it is not a constant variable: it cannot serve as a switch
		 * case label or an annotation value, and callers read it from the class at runtime instead
		 * of inlining it. Java requires exactly one assignment in the static initializer, so
		 * deleting that assignment stops compilation.
		 */
		public final static int de_child_bg;
		public final static int fb_ad 			=2130837607;
		public final static int de_home_btn_bg_selector	=2130837540;
		public final static int de_left_text_color_selector	=2130837587;
		public final static int de_right_text_color_selector	=2130837597;
		public final static int de_btn_bg 			=2130837516	;
		public final static int de_btn_bg_normal		=2130837517;
		public final static int de_bg_float	=2130837514;
		public final static int de_bg_bottom	=2130837513	;
		public final static int de_item_bg		=2130837573;
		public final static int de_item_bg_seletor	=2130837575;
		 
		/**
		 * The doc-type trio is consecutive: de_type_doc 2130837602, then _p 2130837603, then
		 * _selector 2130837604, even though they are declared in a different order.
		 */
		public final static int de_type_doc_p	=2130837603;
		public final static int de_type_doc		=2130837602;
		public final static int de_type_doc_selector		=2130837604;
		 
		/**
		 * The necklace group uses four suffixes with consecutive values: plain 2130837593, _p
		 * 2130837594, _s 2130837595 and _selector 2130837596. Groups such as hairstyle (2130837535
		 * to 2130837538) and hair (2130837531 to 2130837534) follow the same layout.
		 */
		public final static int de_necklace_selector	=2130837596;
		public final static int de_necklace_s	=2130837595;
		public final static int de_necklace		=2130837593;
		public final static int de_necklace_p	=2130837594;
		 
		public final static int de_btn_save_selector =2130837523;
		/**
		 * de_hairstyle_* and de_hair_* differ only by the "style" part of the name but hold
		 * different values, such as 2130837535 against 2130837531. Picking the wrong one silently
		 * points at another resource.
		 */
		public final static int de_hairstyle_s	=2130837537;
		public final static int de_hairstyle		=2130837535;
		public final static int de_hairstyle_selector	=2130837538;
		public final static int de_hairstyle_p		=2130837536;
			
		public final static int de_hair_selector		=2130837534;
		public final static int de_hair_s	=2130837533;
		public final static int de_hair		=2130837531;
		public final static int de_hair_p	=2130837532;
		
		/**
		 * The earrings group has _p (2130837561), plain (2130837560) and _s (2130837562) but no
		 * _selector field in this class.
		 */
		public final static int de_icon_earrings_p	=2130837561;
		public final static int de_icon_earrings			=2130837560				;
		public final static int de_icon_earrings_s		=2130837562			;
		
		
		public final static int de_icon_mark_p	=2130837570					;
		public final static int de_icon_mark		=2130837569					;
		
		public final static int de_icon_glasses_p		=2130837564					;
		public final static int de_icon_glasses			=2130837563					;
		public final static int de_icon_glasses_s		=2130837565					;
		
		public final static int de_icon_beard			=2130837547				;
		public final static int de_icon_beard_p		=2130837548				;
		public final static int de_icon_beard_s			=2130837549;
		
		/**
		 * de_eye_point_image (2130837530) and gy_eye_point_image (2130837653) share a suffix but
		 * are different fields. The prefix is part of each field's identity.
		 */
		public final static int de_eye_point_image			=2130837530;
		public final static int gy_eye_point_image			=2130837653;
		public final static int de_adjust_enlarge		=2130837508				;
		
		
		/**
		 * The four top-bar button drawables run from 2130837524 (back) to 2130837527 (confirm) in
		 * the same order as declared.
		 */
		public final static int de_btn_top_back			=2130837524	;

		public final static int de_btn_top_btn_compare			=2130837525	;
		
		public final static int de_btn_top_cancel			=2130837526	;
		
		public final static int de_btn_top_confirm			=2130837527;
		
		public final static int de_btn_bg_press			=2130837518	;

		/**
		 * The de_btn_icon_* fields take consecutive values from 2130837519 to 2130837522, ordered
		 * by name.
		 */
		public final static int de_btn_icon_beard			=2130837519;
		public final static int de_btn_icon_glasses			=2130837520;
		public final static int de_btn_icon_hat			=2130837521;
		public final static int de_btn_icon_mark			=2130837522;
			
		public final static int de_laser				=2130837586		;
		
		public final static int de_bg_top_normal			=2130837515	; 

		public final static int de_icon_save			=2130837571;
		public final static int de_icon_save_p			=2130837572;

		public final static int de_icon_hat			=2130837566;
		public final static int de_icon_hat_p			=2130837567;
		
		public final static int gy_banner_index				=2130837640;
		public final static int gy_banner_index_p	=2130837641;
		public final static int gy_appwall_back	=2130837631;
		public final static int gy_appwall_back_selector	=2130837632;
		public final static int gy_appwall_icon	=2130837633;

		public final static int gy_appwall_item_go_p	=2130837635;
		public final static int gy_appwall_item_go=2130837634;
		public final static int gy_appwall_item_go_selector	=2130837636;
		
		 
		public final static int gy_dialog_btn_cancel_p	=2130837645;
		public final static int gy_dialog_btn_cancel			=2130837644;
		public final static int gy_dialog_btn_confirm_p		=2130837647;
		public final static int gy_dialog_btn_confirm		=2130837646;
		public final static int gy_dialog_bg			=2130837642;
		public final static int gy_dialog_bg_title		=2130837643;
		public final static int gy_dialog_confirm_seletor		=2130837649;
		public final static int gy_dialog_cancel_seletor		=2130837648;

		/**
		 * The gybusiness_ drawables run from 2130837750 to 2130837781. The button backgrounds come
		 * first in name order, then the ic_ fields from 2130837758 to 2130837777, then
		 * popup_dialog_bg and push_ic. The two fields without the ic_ infix take the last two
		 * values, 2130837780 and 2130837781, even though they are declared among the ic_ fields.
		 */
		public final static int gybusiness_button_cancel_bg_focused	=2130837750	;
		public final static int gybusiness_button_cancel_bg_normal	=2130837751;
		public final static int gybusiness_button_cancel_bg_selector	=2130837752;
		public final static int gybusiness_button_cancel_bg_tap 	=2130837753	;
		public final static int gybusiness_button_ok_bg_focused			=2130837754		;
		public final static int gybusiness_button_ok_bg_normal	=2130837755;
		public final static int gybusiness_button_ok_bg_selector=2130837756;
		public final static int gybusiness_button_ok_bg_tap=2130837757;

		public final static int gybusiness_ic_alipay	=2130837758;
		public final static int gybusiness_ic_app		=2130837759	;
		public final static int gybusiness_ic_baidu 		=2130837760	;
		public final static int gybusiness_ic_chacha =2130837761;

		public final static int gybusiness_ic_ie=2130837762	;
		public final static int gybusiness_ic_jd	=2130837763;
		public final static int gybusiness_taobao			=2130837780	;
		public final static int gybusiness_ic_joke		=2130837764	;

		public final static int gybusiness_ic_map	=2130837765;
		public final static int gybusiness_ic_ml		=2130837766;
		public final static int gybusiness_ic_mm		=2130837767;
		public final static int gybusiness_ic_music	=2130837768;

		public final static int gybusiness_ic_qq		=2130837769	;
		public final static int gybusiness_ic_secure	=2130837770	;
		public final static int gybusiness_ic_sohu	=2130837771	;
		public final static int gybusiness_ic_tuan		=2130837772	;

		public final static int gybusiness_tmall		=2130837781	;
		public final static int gybusiness_ic_uc		=2130837773	;
		public final static int gybusiness_ic_video		=2130837774;
		public final static int gybusiness_ic_weather		=2130837775;

		public final static int gybusiness_ic_xiuxiu	=2130837776;
		public final static int gybusiness_ic_zone		=2130837777	;

		public final static int gybusiness_popup_dialog_bg			=2130837778	;

		public final static int gybusiness_push_ic=2130837779;

		/**
		 * The gyl_ drawables span 2130838023 (gyl_ad_btn_install_default) to 2130838056
		 * (gyl_progress_bar_states), far above the de_ range that starts near 2130837505.
		 */
		public final static int gyl_appwall_separate=2130838035	;
		public final static int gyl_effect_loading			=2130838037; 
		public final static int gyl_bg_effect_tip		=2130838036;

		public final static int gyl_ic_imageloader_image_default	=2130838044;

		public final static int gyl_ad_logo_beautysnap	=2130838031;

		public final static int gyl_ad_btn_install_default	=2130838023;

		public final static int gyl_ad_btn_install_pressed	=2130838024;

		public final static int gyl_ad_btn_install_selector	=2130838025;

		public final static int gyl_ad_exitpopup_install_rounded_corner_empty	=2130838029;

		public final static int gyl_ad_ic_close			=2130838030;
		public final static int gyl_ad_ratingbar_default	=2130838032;

		public final static int gyl_ad_ratingbar_selector	=2130838034;

		public final static int gyl_ad_ratingbar_pressed	=2130838033;

		public final static int gyl_progress_bar_states		=2130838056;

		public final static int gyl_ad_card_dot	=2130838026;

		public final static int gyl_ad_card_dot_p	=2130838027;

		public final static int gyl_ad_card_dot_seletor			=2130838028	;

		public final static int gyl_exitview_exit_p		=2130838043;

		public final static int gyl_exitview_enter_p=2130838041	;

		public final static int gyl_exitview_enter=2130838040;

		public final static int gyl_exitview_content_bg		=2130838039;
		public final static int gyl_exitview_btn_bg	=2130838038;

		public final static int gyl_exitview_exit	=2130838042;

		/**
		 * Numbered frame fields whose values rise by one per step: _01 is 2130838045 and _08 is
		 * 2130838052. The three gyl_loading_beautysnap_ frames continue straight on at 2130838053
		 * to 2130838055.
		 */
		public final static int gyl_loading_01	=2130838045;
		public final static int gyl_loading_02	=2130838046;
		public final static int gyl_loading_03	=2130838047;
		public final static int gyl_loading_04	=2130838048;
		public final static int gyl_loading_05	=2130838049;
		public final static int gyl_loading_06	=2130838050;
		public final static int gyl_loading_07	=2130838051;
		public final static int gyl_loading_08	=2130838052;
		public final static int gyl_loading_beautysnap_01	=2130838053;
		public final static int gyl_loading_beautysnap_02	=2130838054;
		public final static int gyl_loading_beautysnap_03	=2130838055;

		public final static int source_loading		=2130838885;

		public final static int de_more_source_p= 2130837591	;

		public final static int de_more_source	=2130837590	;

		/**
		 * Another blank final, assigned 2130837592 in the static block. Its neighbours
		 * de_more_source (2130837590) and de_more_source_p (2130837591) are plain literals, so
		 * only this one is read at runtime.
		 */
		public final static int de_more_source_selector;

		public final static int de_more_item_tag			=2130837588	;

		public final static int de_text_colors_p=2130837599	;

		public final static int de_text_colors_s	=2130837600	;

		public final static int de_more_selector=2130837589;

		public final static int de_cancel_selector=2130837528;

		public final static int de_icon_contrast			=2130837554;

		public final static int de_second_top_bar_bg	=2130837598;

		public final static int de_icon_contrast_p=2130837555;

		public final static int de_icon_cancel			=2130837550	;

		public final static int de_icon_confirm								=2130837552	;

		public final static int de_icon_cancel_p							=2130837551		;

		public final static int de_icon_confirm_p						=2130837553;

		public final static int de_item_selected_p				=2130837578	;

		public final static int de_item_selected				=2130837577;

		public final static int de_item_selector				=2130837579;

		public final static int de_item_tran_bg		=2130837581;
		public final static int de_icon_back		=2130837545;
		public final static int de_icon_back_p			=2130837546;

		/**
		 * de_icon_del and de_icon_control are blank finals set in the static block to 2130837559
		 * and 2130837556. Like the other blank finals, they cannot be used where Java needs a
		 * constant expression.
		 */
		public final static int de_icon_del;
		public final static int de_icon_control;

		public final static int gy_topbar_bg 			=2130837660	;

		public final static int gy_shortcut_dialog_black_bg 			=2130837656	;
		public final static int gy_shortcut_dialog_btn 			=2130837657	;
		public final static int gy_shortcut_dialog_btn_selector 			=2130837659	;
		public final static int gy_shortcut_dialog_btn_p 			=2130837658	;


		/**
		 * The common_top_back trio holds the lowest drawable values in the class, 2130837505,
		 * 2130837506 and 2130837507.
		 */
		public final static int common_top_back 			=2130837505	;
		public final static int common_top_back_press			=2130837506	;
		
		public final static int common_top_back_seletor 			=2130837507	;
		
		 
		public final static int gy_back		=2130837637;
		public final static int gy_back_p		=2130837638			;

		public final static int gy_back_selector		=2130837639	;

		public final static int gy_ad_del_selector		=2130837629	;

		public final static int gy_ad_del_back		=2130837626			;

		public final static int gy_ad_del_back_p		=2130837627			;

		public final static int gy_ad_del		=2130837625				;

		public final static int gy_ad_del_p		=2130837628				;

		public final static int gy_ad_icon		=2130837630				;

		public final static int gy_exitpopup_enter_selector		=2130837651		;

		public final static int gy_exitpopup_exit_selector		=2130837652	;

		public final static int gy_exitpopup_default	=2130837650	;

		public final static int gy_manual_enlarge_background	=2130837654	;

		public final static int gy_manually_locate_tips	=2130837655	;

		/**
		 * The source_center_ drawables mostly take consecutive values in name order, from
		 * 2130838811 (banner_bg) to 2130838835 (title_bg). The exceptions are
		 * makeup_dtext_background and its _p, at 2130838916 and 2130838917.
		 */
		public final static int source_center_banner_bg	=2130838811;
		public final static int source_center_banner_download_bg	=2130838812;
		public final static int source_center_banner_download_bg_p	=2130838813;
		public final static int source_center_banner_download_selector	=2130838814;
		public final static int source_center_banner_new	=2130838815;
		public final static int source_center_bar_down	=2130838816;
		public final static int source_center_bar_up	=2130838817;
		public final static int source_center_bg_color_seletor	=2130838818;
		public final static int source_center_detail_delete	=2130838819;
		public final static int source_center_detail_download	=2130838820;
		public final static int source_center_detail_finish	=2130838821;
		public final static int source_center_detail_null	=2130838822;
		public final static int source_center_detail_title	=2130838823;
		public final static int source_center_download_bar	=2130838824;
		public final static int source_center_makeup_anim_loading	=2130838825;
		public final static int source_center_makeup_bar_down	=2130838826;
		public final static int source_center_makeup_bar_up	=2130838827;
		public final static int source_center_makeup_dtext_background	=2130838916;
		public final static int source_center_makeup_dtext_background_p	=2130838917;
		public final static int source_center_makeup_loading	=2130838828;
		public final static int source_center_makeup_loading_01	=2130838829;
		public final static int source_center_makeup_loading_02	=2130838830;
		public final static int source_center_makeup_loading_03	=2130838831;
		public final static int source_center_new	=2130838832;
		public final static int source_center_new_function	=2130838833;
		public final static int source_center_star_bg	=2130838834;
		public final static int source_center_title_bg	=2130838835;
		public final static int source_center_topbar_back	=2130838836;
		public final static int source_center_topbar_back_p	=2130838837;
		public final static int source_center_topbar_back_selector	=2130838838;
		/**
		 * Each makeup or decoration type gets a triple: plain, _p and _selector, three consecutive
		 * values apart. For example, beard is 2130838839, 2130838840 and 2130838841. The next
		 * type, blush, starts at 2130838842.
		 */
		public final static int source_center_type_beard	=2130838839;
		public final static int source_center_type_beard_p	=2130838840;
		public final static int source_center_type_beard_selector	=2130838841;
		public final static int source_center_type_blush	=2130838842;
		public final static int source_center_type_blush_p	=2130838843;
		public final static int source_center_type_blush_selector	=2130838844;
		public final static int source_center_type_earring	=2130838845;
		public final static int source_center_type_earring_p	=2130838846;
		public final static int source_center_type_earring_selector	=2130838847;
		public final static int source_center_type_eyebrow	=2130838848;
		public final static int source_center_type_eyebrow_p	=2130838849;
		public final static int source_center_type_eyebrow_selector	=2130838850;
		public final static int source_center_type_eyelash	=2130838851;
		public final static int source_center_type_eyelash_p	=2130838852;
		public final static int source_center_type_eyelash_selector	=2130838853;
		public final static int source_center_type_eyeline	=2130838854;
		public final static int source_center_type_eyeline_p	=2130838855;
		public final static int source_center_type_eyeline_selector	=2130838856;
		public final static int source_center_type_eyeshadow	=2130838857;
		public final static int source_center_type_eyeshadow_p	=2130838858;
		public final static int source_center_type_eyeshadow_selector	=2130838859;
		public final static int source_center_type_foundation	=2130838860;
		public final static int source_center_type_foundation_p	=2130838861;
		public final static int source_center_type_foundation_selector	=2130838862;
		public final static int source_center_type_glass	=2130838863;
		public final static int source_center_type_glass_p	=2130838864;
		public final static int source_center_type_glass_selector	=2130838865;
		public final static int source_center_type_hairdecoration	=2130838866;
		public final static int source_center_type_hairdecoration_p	=2130838867;
		public final static int source_center_type_hairdecoration_selector	=2130838868;
		public final static int source_center_type_hairstyle	=2130838869;
		public final static int source_center_type_hairstyle_p	=2130838870;
		public final static int source_center_type_hairstyle_selector	=2130838871;
		public final static int source_center_type_hat	=2130838872;
		public final static int source_center_type_hat_p	=2130838873;
		public final static int source_center_type_hat_selector	=2130838874;
		public final static int source_center_type_iris	=2130838875;
		public final static int source_center_type_iris_p	=2130838876;
		public final static int source_center_type_iris_selector	=2130838877;
		public final static int source_center_type_lip	=2130838878;
		public final static int source_center_type_lip_p	=2130838879;
		public final static int source_center_type_lip_selector	=2130838880;
		public final static int source_center_type_necklace	=2130838881;
		public final static int source_center_type_necklace_p	=2130838882;
		public final static int source_center_type_necklace_selector	=2130838883;
		/**
		 * source_item_new (2130838884) follows directly after source_center_type_necklace_selector
		 * (2130838883), the last value in the type triples.
		 */
		public final static int source_item_new	=2130838884;

		static {
			// Runs once, when DrawableRes is initialized on its first active use. Reading one of
			// the literal-initialized fields does not trigger this, because the compiler inlines
			// those values. After initialization these four fields keep the assigned values.
			de_child_bg = 2130837529;
			de_icon_control = 2130837556;
			de_icon_del = 2130837559;
			de_more_source_selector = 2130837592;
		}
	}
	
	/**
	 * String resources
	 */
	public final static class StringRes{
		/**
		 * The upper-case GYBUSINESS strings take consecutive values from 2131231256 (AppUpdate) to
		 * 2131231266 (UpdateTitle) in name order. The exception is GYBUSINESSDialog_InstallAPK,
		 * which holds 2131231353.
		 */
		public final static int GYBUSINESSAppUpdate			=2131231256;
		public final static int GYBUSINESSDialog_InstallAPK			=2131231353;
		public final static int GYBUSINESSGprsCondition			=2131231257;
		public final static int GYBUSINESSIgnore			=2131231258;
		public final static int GYBUSINESSNewVersion			=2131231259;
		public final static int GYBUSINESSNotNow			=2131231260;
		public final static int GYBUSINESSTargetSize			=2131231261;
		public final static int GYBUSINESSToast_IsUpdating			=2131231262;
		public final static int GYBUSINESSUpdateContent			=2131231263;
		public final static int GYBUSINESSUpdateNow			=2131231264;
		public final static int GYBUSINESSUpdateSize			=2131231265;
		public final static int GYBUSINESSUpdateTitle			=2131231266;

		public final static int gyl_app_name			=2131231228		;
		public final static int gyl_ad_open_mode_open		=2131231227		;
		public final static int gybusiness_download_network_error		=2131231300		;
		public final static int gybusiness_download_downloading		=2131231297		;
		
		public final static int gyl_appwall_title		=2131231231		;
		public final static int gyl_appwall_footview_tip		=2131231229		;
		public final static int gyl_appwall_go		=2131231230		;
		public final static int gyl_exit_app			=2131231233	;

		public final static int gyl_download_install	=2131231232;

		public final static int gy_permission_camera_denited	=2131231292;

		public final static int gy_permission_sdcard_denited	=2131231293	;

		/**
		 * The billing_ strings run consecutively in name order from 2131231286
		 * (billing_button_exit) to 2131231290 (billing_system_tips).
		 */
		public final static int billing_button_exit	=2131231286;

		public final static int billing_confirm		=2131231287	;

		public final static int billing_donot_prompt		=2131231288	;

		public final static int billing_generate_traffic_billing_tips				=2131231289		;

		public final static int billing_system_tips			=2131231290				;

		public final static int gy_manually_locate		=2131231220				;

		public final static int gy_manually_locate_confirm	=2131231221				;

		public final static int gy_manually_locate_tips1		=2131231222				;

		public final static int gy_manually_locate_tips2=2131231223	;

		/**
		 * The de_ strings sit in a range starting at 2131231238 (de_app_name). de_decorate_beard
		 * through de_icon_save follow at 2131231239 to 2131231248, while de_icon_type (2131231311)
		 * lies further up.
		 */
		public final static int de_app_name			=2131231238	;

		public final static int de_decorate_beard			=2131231239	;

		public final static int de_decorate_earrings			=2131231240		;

		public final static int de_decorate_glasses			=2131231241		;

		public final static int de_decorate_hat			=2131231242	;

		public final static int de_hair						=2131231243;
		public final static int gybusines_download_action_cancel						=2131231357;
		public final static int de_hairstyle						=2131231244;
		public final static int de_icon_apply						=2131231245					;
		public final static int de_icon_more					=2131231246	;
		
		public final static int gy_dialog_cancel		=2131231212					;
		
		public final static int de_icon_return					=2131231247;
		
		public final static int de_icon_type					=2131231311	;
		public final static int de_icon_save					=2131231248	;
		

		public final static int gy_dialog_confirm					=2131231213;
		

		public final static int gy_save_bitmap					=2131231224		;
		

		/**
		 * gy_manual_locate, gy_manual_locate_dialog_message and gy_manual_picture are blank
		 * finals. The StringRes static block sets them to 2131231216, 2131231217 and 2131231219.
		 */
		public final static int gy_manual_locate;
		

		public final static int gy_manual_locate_dialog_message;
		

		public final static int gy_manual_picture;
		public final static int de_necklace					=2131231250;

		/**
		 * de_save_successed and de_save_failed are blank finals assigned 2131231251 and 2131231315
		 * in the static block below.
		 */
		public final static int de_save_successed;

		public final static int de_save_failed;
		

		public final static int gy_manual_failed		=2131231215		;

		public final static int de_manual_failed;

		/**
		 * de_manually_locate (2131231313) and de_manually_locate_tips1 (2131231314) are literals,
		 * yet de_manual_failed (2131231312) next to them is a blank final. Whether a field is a
		 * literal or a blank final does not depend on its value.
		 */
		public final static int de_manually_locate		=2131231313		;

		public final static int de_manually_locate_tips1		=2131231314		;
		

		public final static int de_load_failed;
		

		public final static int gy_shortcut					=2131231225;
		

		public final static int gy_shortcut_savebitmap					=2131231226	;
		

		public final static int gy_manual_location_failed					=2131231218				;
		

		public final static int gy_exit_tip					=2131231214;
		

		public final static int gy_back					=2131231211;
		

		public final static int de_config_load_failed;
		

		/**
		 * de_sourcebitmap_loade_failed (2131231316) sits one above de_save_failed (2131231315) in
		 * value, though they are declared far apart.
		 */
		public final static int de_sourcebitmap_loade_failed 					=2131231316;
		

		public final static int gy_close					=2131231291;

		/**
		 * The gybusiness_download_ strings cover 2131231294 to 2131231300: action_cancel,
		 * action_continue and action_pause first, then downloading, error, finish and
		 * network_error.
		 */
		public final static int gybusiness_download_error				=2131231298;

		public final static int gybusiness_download_action_pause				=2131231296;
		
		public final static int gybusiness_download_action_cancel			=2131231294;
		
		public final static int gybusiness_download_action_continue				=2131231295;
		
		public final static int gybusiness_download_finish				=2131231299;

		/**
		 * The exit-popup strings take consecutive values in name order: cancel 2131231301, install
		 * 2131231302, leave 2131231303, ok 2131231304.
		 */
		public final static int gyl_ad_exitpopup_cancel				=2131231301;

		public final static int gyl_ad_exitpopup_ok				=2131231304;

		public final static int gyl_ad_exitpopup_install			=2131231302;

		public final static int gyl_ad_exitpopup_leave									=2131231303;

		public final static int source_title_star=2131231237;

		public final static int source_title_makeup			=2131231236		;

		/**
		 * source_center (2131231181) starts the source_center_ string run. The per-type labels
		 * follow it up to source_center_shadow at 2131231202. source_download and
		 * source_downloaded continue at 2131231203 and 2131231204.
		 */
		public final static int source_center							=2131231181	;

		public final static int source_center_foundation	=2131231191;

		public final static int source_no_updating		=2131231235		;

		public final static int source_center_makeup			=2131231198				;

		public final static int source_center_makeup_item			=2131231199				;

		public final static int source_center_blush=2131231184			;

		public final static int source_center_eyeline		=2131231189				;

		public final static int source_center_eyelash							=2131231188		;

		public final static int source_center_eyebrow			=2131231187	;

		public final static int source_center_back										=2131231182;

		public final static int source_center_shadow				=2131231202	;

		public final static int source_center_lip				=2131231197	;

		public final static int source_center_iris					=2131231196			;

		public final static int source_center_beard								=2131231183;

		public final static int source_center_hairdecoration					=2131231193	;

		public final static int source_center_hairstyle=2131231194;

		public final static int source_center_hat		=2131231195	;

		public final static int source_center_necklace			=2131231201;

		public final static int source_center_earring			=2131231186		;

		public final static int source_center_decoration				=2131231185;

		public final static int source_center_manager			=2131231200			;

		public final static int source_center_finish											=2131231190;

		public final static int source_center_glass		=2131231192			;

		public final static int source_no_network					=2131231206	;

		public final static int source_network_error						=2131231205	;

		public final static int source_downloaded					=2131231204			;

		public final static int source_download								=2131231203				;

		public final static int source_more							=2131231234			;

		static {
			// Assigns each blank final in StringRes once, when the class is initialized. Every
			// blank final declared above needs exactly one assignment here, or the class does not
			// compile.
			de_config_load_failed = 2131231310;
			de_load_failed = 2131231249;
			de_manual_failed = 2131231312;
			de_save_failed = 2131231315;
			de_save_successed = 2131231251;
			gy_manual_locate = 2131231216;
			gy_manual_locate_dialog_message = 2131231217;
			gy_manual_picture = 2131231219;
		}
	}
	
	
	/**
	 *Id resources 
	 */
	public final static class IdRes{
		/**
		 * gallery is a blank final ID, assigned 2131296345 in the IdRes static block near the end
		 * of the file.
		 */
		public final static int gallery;
		/**
		 * The appwall_ IDs span 2131296385 to 2131296395. appwall_ratingbar (2131296394) comes
		 * before appwall_describe (2131296395) in value, although it is declared after it.
		 */
		public final static int appwall_topbar							=2131296385			;
		public final static int appwall_back						=2131296386				;
		public final static int appwall_listview						=2131296387	;

		public final static int appwall_item					=2131296388	;

		public final static int appwall_item_content					=2131296389			;

		public final static int appwall_icon								=2131296390;

		public final static int appwall_describe_content			=2131296391		;

		public final static int appwall_item_go								=2131296392	;


		public final static int appwall_title=2131296393;

		public final static int appwall_describe				=2131296395				;

		public final static int appwall_ratingbar=2131296394;
		public final static int circle								=2131296315;

		public final static int round			=2131296316			;
		/**
		 * Most de_ view IDs from here on are blank finals filled in by the static block, with
		 * values between 2131296317 (de_decoration_parent) and 2131296350 (type_child_layout).
		 * Literals such as de_title (2131296322), de_type_scroll (2131296327) and de_type_layout
		 * (2131296328) fall inside the same range.
		 */
		public final static int de_decoration_parent;

		public final static int de_top_layout;

		public final static int de_bottom_layout;

		public final static int de_decorate_view;

		public final static int de_btn_back;

		public final static int de_title=2131296322;

		public final static int de_btn_save;

		public final static int de_adjust_point;

		public final static int de_compare_btn;

		public final static int de_type_layout						=2131296328				;

		public final static int de_type_scroll						=2131296327				;

		public final static int de_type_item_layout;

		public final static int de_type_scrollview;

		/**
		 * de_type_id (2131296268) and the blank final de_more_id (2131296267) lie well below the
		 * 2131296317 to 2131296350 block that holds the other de_ view IDs.
		 */
		public final static int de_type_id						=2131296268				;

		/**
		 * de_shop_btn (2131296336) is a literal between two blank finals: de_hat_btn (2131296335)
		 * and de_adiconview (2131296337).
		 */
		public final static int de_shop_btn						=2131296336				;

		/**装饰抠图头饰的按钮*/
		public final static int de_headdress_btn;
		/**装饰抠图眼镜的框*/
		public final static int de_glass_btn;
		/**装饰抠图头发的框*/
		public final static int de_hair_btn;
		/**装饰抠图耳环的框*/
		public final static int de_earrings_btn;
		/**装饰抠图项链的框*/
		public final static int de_necklace_btn;
		/**装饰抠图帽子的框*/
		public final static int de_hat_btn;
		public final static int de_adiconview;

		public final static int de_type_btn;

		public final static int de_type_icon;

		public final static int de_text_image;

		public final static int de_beard_btn;

		public final static int de_text_more;

		public final static int de_scan_view;

		public final static int de_item_bg;

		public final static int de_decoration_item;

		/**
		 * The exit-popup view IDs fall in 2131296399 to 2131296413. The _webeye_ fields take
		 * 2131296406 to 2131296413, and the others take 2131296399 to 2131296405.
		 */
		public final static int gy_exit_image_bg							=2131296400	;

		public final static int de_item_selected;

		public final static int de_item_new;

		public final static int gy_exitpopup_adiconview				=2131296401				;

		public final static int gy_exitpopup_finish				=2131296404	;

		public final static int gy_exitpopup_install					=2131296405;

		public final static int gy_exitpopup_btn_bg							=2131296403;

		public final static int gy_exitpopup_tip							=2131296402;

		public final static int gy_exitpopup_webeye_ok								=2131296413	;

		public final static int gy_exitpopup_webeye_finish					=2131296412;

		public final static int gy_exitpopup_webeye_install					=2131296409;

		public final static int gy_exitpopup_webeye_tip				=2131296411				;

		public final static int gy_exitpopup_webeye_adiconview				=2131296410	;

		public final static int gy_exitpopup_webeye_title			=2131296408			;

		public final static int gy_exitpopup_webeye_logo										=2131296407;

		public final static int gy_exitpopup_image_bg									=2131296399;

		public final static int gy_exitpopup_webeye_ad								=2131296406		;

		/**
		 * The manual-adjust IDs run 2131296414 (viewArea), 2131296415 (topbar), 2131296416
		 * (back_btn), 2131296417 (confirm_btn), then gy_manually_locate_bottom at 2131296418.
		 */
		public final static int gy_manually_locate_bottom			=2131296418		;

		public final static int gy_manual_adjust_topbar					=2131296415;

		public final static int gy_manual_adjust_viewArea					=2131296414;

		public final static int gy_manual_adjust_back_btn							=2131296416		;

		public final static int gy_manual_adjust_confirm_btn					=2131296417		;

		/**
		 * loading and its three child IDs are consecutive: loading 2131296866, loading_img_bg
		 * 2131296867, loading_img 2131296868, loading_text 2131296869.
		 */
		public final static int loading								=2131296866		;

		public final static int loading_img							=2131296868	;

		public final static int loading_img_bg						=2131296867;

		public final static int loading_text						=2131296869;

		public final static int ad_container							=2131296773		;

		public final static int gy_dialog_content								=2131296396;

		public final static int makeup_dialog_cancel_btn								=2131296397		;

		public final static int makeup_dialog_confirm_btn				=2131296398		;

		public final static int makeup_dialog_confirm_layout				=2131296420		;

		public final static int gy_ad_popup_content			=2131296380		;

		public final static int gy_ad_popup_del					=2131296381		;

		public final static int gy_ad_back							=2131296382;

		public final static int gy_ad_text							=2131296383;

		public final static int gy_ad_webview								=2131296384;


		/**
		 * traffic_billing_view (2131296563) and checkBox (2131296564) lead a run that continues
		 * through the gyl_ loading and toast IDs to 2131296568. gyl_ad_close (2131296562) sits
		 * just below it.
		 */
		public final static int traffic_billing_view						=2131296563				;

		public final static int checkBox							=2131296564			;

		public final static int gyl_loading									=2131296565;

		public final static int gyl_loading_img							=2131296566		;

		public final static int gyl_loading_text							=2131296567	;

		public final static int gyl_toast_custom_message								=2131296568;

		public final static int gyl_ad_close								=2131296562;


		/**
		 * The gybusiness_ view IDs cover 2131296460 to 2131296471: download views first, then the
		 * popup views (2131296465 to 2131296468), then the push-notification views.
		 */
		public final static int gybusiness_download_image				=2131296460;
		public final static int gybusiness_download_progressBar				=2131296463;
		public final static int gybusiness_download_tv_content				=2131296464;
		public final static int gybusiness_download_tv_name				=2131296461;
		public final static int gybusiness_download_tv_progress				=2131296462;
		public final static int gybusiness_popup_cancel				=2131296467;
		public final static int gybusiness_popup_content				=2131296466;
		public final static int gybusiness_popup_ok				=2131296468;
		public final static int gybusiness_popup_title				=2131296465;
		public final static int gybusiness_push_notifi_icon				=2131296469;
		public final static int gybusiness_push_notifi_present				=2131296471;
		public final static int gybusiness_push_notifi_title				=2131296470;


		/**
		 * The gyl_ad_ view IDs take 2131296544 to 2131296561 in layout order rather than name
		 * order. For example, the source_layout field (2131296547) comes before ratingBar
		 * (2131296548).
		 */
		public final static int gyl_ad_left_image_right_text_imageView				=2131296544;

		public final static int gyl_ad_left_image_right_text_title_textView							=2131296545;
		public final static int gyl_ad_left_image_right_text_description_textView				=2131296546;
		public final static int gyl_ad_left_image_right_text_ratingBar				=2131296548;


		public final static int gyl_ad_left_image_right_text_install_textView									=2131296549;
		public final static int gyl_ad_left_image_right_text_big_imageView						=2131296550						;
		public final static int gyl_ad_card_close_imageView				=2131296551			;


		public final static int gyl_ad_card_content_pager						=2131296552			;

		public final static int gyl_ad_card_content_dot						=2131296553		;

		public final static int gyl_ad_left_image_right_text_layout							=2131296554;

		public final static int gyl_ad_left_image_right_text_source_layout					=2131296547;



		public final static int gyl_ad_start_page_content_imageView									=2131296555	;

		public final static int gyl_ad_start_page_logo_imageView						=2131296556;

		public final static int gyl_ad_start_page_icon_imageView					=2131296557			;

		public final static int gyl_ad_start_page_title_textView							=2131296559		;

		public final static int gyl_ad_start_page_description_textView							=2131296560		;

		public final static int gyl_ad_start_page_ratingBar							=2131296558;

		public final static int gyl_ad_start_page_install_textView				=2131296561			;

		public final static int source_center_topBar									=2131296959;

		public final static int source_center_btn_back							=2131296960		;

		public final static int source_center_makeup_list1							=2131297152		;

		public final static int source_type_blush							=2131297182			;

		public final static int source_type_blush_imageview				=2131297183		;

		public final static int source_type_blush_text							=2131297185		;

		public final static int source_type_shadow							=2131297153			;

		public final static int source_type_shadow_imageview							=2131297154		;

		public final static int source_type_shadow_imageview_new							=2131297155		;

		public final static int source_type_shadow_text							=2131297156			;

		public final static int source_type_eyeline							=2131297157				;

		public final static int source_type_eyeline_imageview								=2131297158		;

		public final static int source_type_eyeline_text								=2131297160		;

		public final static int source_type_eyelash									=2131297161				;

		public final static int source_type_eyelash_imageview									=2131297162	;

		public final static int source_type_eyelash_text						=2131297164		;

		public final static int source_type_eyebrow								=2131297165		;

		public final static int source_type_eyebrow_imageview					=2131297166				;

		public final static int source_type_eyebrow_text									=2131297168		;

		public final static int source_type_iris						=2131297170		;

		public final static int source_type_iris_imageview							=2131297171		;

		public final static int source_type_iris_text							=2131297173		;

		public final static int source_type_lip						=2131297174;

		public final static int source_type_lip_imageview			=2131297175			;

		public final static int source_type_lip_text				=2131297177	;

		public final static int source_type_foundation										=2131297178				;

		public final static int source_type_foundation_imageview							=2131297179					;

		public final static int source_type_foundation_text							=2131297181			;

		public final static int source_type_beard											=2131297192			;

		public final static int source_type_beard_imageview					=2131297193		;

		public final static int source_type_beard_text					=2131297195	;

		public final static int source_type_glass									=2131297196		;

		public final static int source_type_glass_imageview				=2131297197		;

		public final static int source_type_glass_text										=2131297199;

		public final static int source_type_earring							=2131297200		;

		public final static int source_type_earring_imageview					=2131297201		;

		public final static int source_type_earring_text					=2131297203;

		public final static int source_type_necklace											=2131297205;

		public final static int source_type_necklace_imageview								=2131297206		;

		public final static int source_type_necklace_text							=2131297208				;

		public final static int source_type_hairstyle						=2131297209				;

		public final static int source_type_hairstyle_imageview								=2131297210				;

		public final static int source_type_hairstyle_text										=2131297212			;

		public final static int source_type_hat											=2131297213;

		public final static int source_type_hat_imageview			=2131297214				;

		public final static int source_type_hat_text									=2131297216;

		public final static int source_null_bg								=2131297223			;

		public final static int source_type_new_function										=2131297217	;

		public final static int source_type_new_function_imageview					=2131297218;

		/**
		 * The detail-screen IDs cluster at 2131297225 (download_btn) to 2131297228 (delete_btn).
		 * The progressbar and mask fields are 2131297226 and 2131297227.
		 */
		public final static int source_center_detail_delete_btn														=2131297228;

		public final static int source_center_detail_download_btn					=2131297225;

		public final static int source_center_detail_progressbar								=2131297226;

		public final static int source_center_detail_mask				=2131297227;

		public final static int source_banner									=2131297151;

		public final static int source_banner_title							=2131297230			;

		public final static int shortcut_dialog_content							=2131296419		;

		public final static int shortcut_dialog_cancel_btn							=2131296421		;

		public final static int shortcut_dialog_confirm_btn							=2131296422		;

		public final static int makeup_source_center			=2131296958			;

		public final static int source_center_beautify_list						=2131296963;

		public final static int source_center_detail_back_btn				=2131296965			;

		public final static int source_center_detail_topBar						=2131296964					;

		public final static int de_more_id;

		public final static int source_item_imageview				=2131296967	;

		public final static int mk_source_center_detail_gridview								=2131296966			;

		public final static int type_child_layout;

		public final static int source_center_makeup_banner									=2131297150			;

		public final static int source_center_makeup_download_btn						=2131297231		;

		public final static int source_item_newtag						=2131297224		;

		public final static int source_type_blush_imageview_new						=2131297184	;

		public final static int source_type_eyeline_imageview_new							=2131297159				;

		public final static int source_type_eyelash_imageview_new						=2131297163;

		public final static int source_type_eyebrow_imageview_new									=2131297167		;

		public final static int source_type_iris_imageview_new						=2131297172					;

		public final static int source_type_lip_imageview_new							=2131297176	;

		public final static int source_type_foundation_imageview_new						=2131297180			;

		public final static int source_type_beard_imageview_new					=2131297194			;
		public final static int source_type_glass_imageview_new								=2131297198		;
		public final static int source_type_earring_imageview_new			=2131297202;
		public final static int source_type_hairdecoration_imageview_new=2131297190;
		public final static int source_type_necklace_imageview_new								=2131297207;
		public final static int source_type_hairstyle_imageview_new										=2131297211		;
		public final static int source_type_hat_imageview_new					=2131297215			;

		/**
		 * Modelling IDs share the source_type_ number space. source_center_modelling_layout
		 * (2131297186) and modelling_list1 (2131297187) sit just before hairdecoration at
		 * 2131297188.
		 */
		public final static int source_center_modelling_layout						=2131297186			;

		public final static int source_center_modelling_list1				=2131297187				;

		public final static int source_center_modelling_list2				=2131297204				;

		public final static int source_type_hairdecoration						=2131297188					;

		public final static int source_type_hairdecoration_imageview						=2131297189					;

		public final static int source_type_hairdecoration_text						=2131297191					;

		public final static int source_center_makeup_banner_image							=2131297229		;

		public final static int source_center_makeup_list2						=2131297169;

		public final static int source_center_makeup_banner_new									=2131297232	;

		public final static int source_center_detail_title					=2131297221			;

		public final static int source_center_detail_manage						=2131297220;

		public final static int source_center_detail_top_text						=2131297219			;

		public final static int mk_source_center_detail_null								=2131297222		;

		/**
		 * The last blank final in IdRes. The static block sets it to 2131296348, between
		 * de_type_icon (2131296347) and de_type_scrollview (2131296349).
		 */
		public final static int de_item_type_dot;

		static {
			// Runs once on the first active use of IdRes and assigns 31 blank finals in name
			// order. Reading a literal-initialized IdRes field does not run this block.
			de_adiconview = 2131296337;
			de_adjust_point = 2131296324;
			de_beard_btn = 2131296330;
			de_bottom_layout = 2131296318;
			de_btn_back = 2131296321;
			de_btn_save = 2131296323;
			de_compare_btn = 2131296325;
			de_decorate_view = 2131296320;
			de_decoration_item = 2131296340;
			de_decoration_parent = 2131296317;
			de_earrings_btn = 2131296333;
			de_glass_btn = 2131296331;
			de_hair_btn = 2131296332;
			de_hat_btn = 2131296335;
			de_headdress_btn = 2131296329;
			de_item_bg = 2131296339;
			de_item_new = 2131296342;
			de_item_selected = 2131296341;
			de_item_type_dot = 2131296348;
			de_more_id = 2131296267;
			de_necklace_btn = 2131296334;
			de_scan_view = 2131296338;
			de_text_image = 2131296344;
			de_text_more = 2131296343;
			de_top_layout = 2131296319;
			de_type_btn = 2131296346;
			de_type_icon = 2131296347;
			de_type_item_layout = 2131296326;
			de_type_scrollview = 2131296349;
			gallery = 2131296345;
			type_child_layout = 2131296350;
		}
	}
	
	
	/**layout xml id resources*/
	public final static class LayoutRes{
		/**
		 * Layout IDs start at 2130968576 with the de_ layouts. The gy_ layouts run from 2130968588
		 * (gy_ad_popup_layout) to 2130968596 (gy_shortcut_view), and the gybusiness_ and gyl_
		 * layouts lie between 2130968609 and 2130968629.
		 */
		public final static int gy_dialog_layout								=2130968592		;

		public final static int gyl_alert_dialog_traffic_billing_tips								=2130968626;

		public final static int gyl_ad_left_image_right_text_layout										=2130968623;

		public final static int gyl_ad_card_layout					=2130968622			;

		public final static int gyl_ad_start_page_layout					=2130968624			;

		public final static int gyl_ad_start_page_webeye_layout					=2130968625			;

		public final static int gy_manual_adjust_layout					=2130968595				;

		public final static int gyl_loading_dialog					=2130968627	;

		public final static int gyl_ad_card_content_layout					=2130968621			;

		public final static int gy_ad_webview_layout					=2130968589;

		public final static int gy_ad_popup_layout										=2130968588;

		public final static int gybusiness_popup_dialog							=2130968610	;

		public final static int gy_appwall_dialog							=2130968590		;

		public final static int gy_exitpopupview_layout_webeye								=2130968594		;

		public final static int gy_exitpopupview_layout		=2130968593	;

		public final static int gy_appwall_item									=2130968591	;

		public final static int gybusiness_download_notification									=2130968609	;

		public final static int gyl_toast_beauty_guide							=2130968628			;

		public final static int gyl_toast_custom								=2130968629			;

		public final static int gybusiness_push_notification										=2130968611;

		public final static int gy_shortcut_view								=2130968596		;

		/**
		 * The source_ layouts form a separate run from 2130968720 (makeup_loading_dialog) to
		 * 2130968724 (source_default_banner).
		 */
		public final static int source_center_makeup_source_center						=2130968721			;

		public final static int source_center_makeup_loading_dialog													=2130968720	;

		public final static int source_center_makeup_source_item_new									=2130968723	;

		public final static int source_center_makeup_source_center_detail			=2130968722								;

		public final static int source_default_banner						=2130968724			;

		/**
		 * de_test_activity and the four de_ layout fields after it are blank finals. Callers read
		 * them at runtime rather than getting inlined values.
		 */
		public final static int de_test_activity;

		public final static int de_decorate_activity;

		public final static int de_decoration_list_item;

		public final static int de_type_layout;

		public final static int de_more_item;

		static {
			// Gives the five de_ layouts consecutive values in name order, from
			// de_decorate_activity (2130968576) to de_type_layout (2130968580). The block runs
			// once, when LayoutRes is initialized.
			de_decorate_activity = 2130968576;
			de_decoration_list_item = 2130968577;
			de_more_item = 2130968578;
			de_test_activity = 2130968579;
			de_type_layout = 2130968580;
		}
	}
}
