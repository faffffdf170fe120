/*
 * Holds integer handles for drawable resources as compile-time constants in one class that cannot
 * be instantiated, so other code can pass a name such as R$drawable.tt_mute wherever the
 * platform's resource calls take an id. Every value shares the upper half 0x7f08. In the
 * platform's resource id layout, the top byte 0x7f marks the application package, the next byte
 * 0x08 is the resource type shared by every entry here, and the low sixteen bits are the entry
 * index within that type. Names run in character-code order and the values rise with them, so the
 * list reads as a sorted slice of one type's entry table. There are no methods and no mutable
 * state; callers only read the fields.
 */
package com.common.ads;

/**
 * Being final, together with the private constructor below, means the class can be neither
 * subclassed nor instantiated, so static field access is its only use. Each field is a static
 * final int set from a literal, which makes it a constant expression. The Java compiler copies
 * such values into every class that references them, so changing a number here does not reach
 * callers that were already compiled until they are rebuilt as well.
 */
public final class R$drawable {

	/**
	 * The constructor is private and has an empty body, so no code outside this class can create
	 * an instance and no subclass can call it. The fields are reached through the class name
	 * alone.
	 */
	private R$drawable() {
	}

	/**
	 * This is the lowest value in the class. The low sixteen bits are 0x0013, which is entry index
	 * 19. As a signed decimal int the whole value is 2131230720 + 19 = 2131230739, and that form
	 * is what appears when such an id is printed with the default int formatting. No constant here
	 * uses an entry index from 0 to 18.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080013;
	/**
	 * Every value in the class is larger than the one above it, so all of them are distinct. Any
	 * of them can appear as a case label in the same switch statement without a duplicate-label
	 * compile error, because each is a constant expression. The top byte 0x7f is below 0x80, so
	 * each value is a positive int, and signed comparison sorts these ids in the same order as
	 * unsigned comparison.
	 */
	public static final int abc_action_bar_item_background_material = 0x7f080014;
	public static final int abc_btn_borderless_material = 0x7f080015;
	public static final int abc_btn_check_material = 0x7f080016;
	public static final int abc_btn_check_material_anim = 0x7f080017;
	/**
	 * The suffixes _000 and _015 are part of the name, not offsets. This entry and the next get
	 * the consecutive indices 0x18 and 0x19 because they sit next to each other in sort order. The
	 * number inside a name never feeds into the value.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080018;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080019;
	public static final int abc_btn_colored_material = 0x7f08001a;
	public static final int abc_btn_default_mtrl_shape = 0x7f08001b;
	public static final int abc_btn_radio_material = 0x7f08001c;
	public static final int abc_btn_radio_material_anim = 0x7f08001d;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001e;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001f;
	/**
	 * The same rule holds here. The suffixes _00001 and _00012 differ by eleven, yet their values
	 * 0x20 and 0x21 differ by one. Position in the sorted list, not the digits in the name,
	 * decides each index.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080020;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080021;
	public static final int abc_cab_background_internal_bg = 0x7f080022;
	public static final int abc_cab_background_top_material = 0x7f080023;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f080024;
	public static final int abc_control_background_material = 0x7f080025;
	public static final int abc_dialog_material_background = 0x7f080026;
	public static final int abc_edit_text_material = 0x7f080027;
	public static final int abc_ic_ab_back_material = 0x7f080028;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080029;
	public static final int abc_ic_clear_material = 0x7f08002a;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002b;
	public static final int abc_ic_go_search_api_material = 0x7f08002c;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002d;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002e;
	public static final int abc_ic_menu_overflow_material = 0x7f08002f;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080030;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080031;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080032;
	public static final int abc_ic_search_api_material = 0x7f080033;
	public static final int abc_ic_star_black_16dp = 0x7f080034;
	public static final int abc_ic_star_black_36dp = 0x7f080035;
	public static final int abc_ic_star_black_48dp = 0x7f080036;
	public static final int abc_ic_star_half_black_16dp = 0x7f080037;
	public static final int abc_ic_star_half_black_36dp = 0x7f080038;
	public static final int abc_ic_star_half_black_48dp = 0x7f080039;
	public static final int abc_ic_voice_search_api_material = 0x7f08003a;
	public static final int abc_item_background_holo_dark = 0x7f08003b;
	public static final int abc_item_background_holo_light = 0x7f08003c;
	public static final int abc_list_divider_material = 0x7f08003d;
	public static final int abc_list_divider_mtrl_alpha = 0x7f08003e;
	public static final int abc_list_focused_holo = 0x7f08003f;
	public static final int abc_list_longpressed_holo = 0x7f080040;
	public static final int abc_list_pressed_holo_dark = 0x7f080041;
	public static final int abc_list_pressed_holo_light = 0x7f080042;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f080043;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f080044;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f080045;
	public static final int abc_list_selector_disabled_holo_light = 0x7f080046;
	public static final int abc_list_selector_holo_dark = 0x7f080047;
	public static final int abc_list_selector_holo_light = 0x7f080048;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080049;
	public static final int abc_popup_background_mtrl_mult = 0x7f08004a;
	public static final int abc_ratingbar_indicator_material = 0x7f08004b;
	public static final int abc_ratingbar_material = 0x7f08004c;
	public static final int abc_ratingbar_small_material = 0x7f08004d;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004e;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004f;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080050;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080051;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080052;
	public static final int abc_seekbar_thumb_material = 0x7f080053;
	public static final int abc_seekbar_tick_mark_material = 0x7f080054;
	public static final int abc_seekbar_track_material = 0x7f080055;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f080056;
	public static final int abc_spinner_textfield_background_material = 0x7f080057;
	public static final int abc_switch_thumb_material = 0x7f080058;
	public static final int abc_switch_track_mtrl_alpha = 0x7f080059;
	public static final int abc_tab_indicator_material = 0x7f08005a;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005b;
	public static final int abc_text_cursor_material = 0x7f08005c;
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005d;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005e;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08005f;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080060;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080061;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f080062;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f080063;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f080064;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080065;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080066;
	public static final int abc_textfield_search_material = 0x7f080067;
	/**
	 * This closes the first run of names that share the abc_ prefix. The 86 constants from 0x13 to
	 * 0x68 use every index in between with no skips, since 0x68 − 0x13 = 85 and a run of 86
	 * entries covers that span.
	 */
	public static final int abc_vector_test = 0x7f080068;
	/**
	 * The value jumps from 0x68 to 0x6b here, so no constant in this class holds 0x7f080069 or
	 * 0x7f08006a. For that reason an id cannot be derived by adding one to a neighbouring name's
	 * value across a group boundary. Code should refer to the name rather than to computed
	 * arithmetic on these values.
	 */
	public static final int ad_native_action = 0x7f08006b;
	public static final int admob_close_button_black_circle_white_cross = 0x7f08006d;
	public static final int admob_close_button_white_circle_black_cross = 0x7f08006e;
	/**
	 * This starts a run of 37 constants with indices 0x9b through 0xbf, each one step apart, since
	 * 0xbf − 0x9b = 36. Inside the run, adding a name in sort order would shift every later value
	 * in the table, which is one more reason not to copy these numbers as literals elsewhere.
	 */
	public static final int applovin_ic_check_mark_bordered = 0x7f08009b;
	public static final int applovin_ic_check_mark_borderless = 0x7f08009c;
	public static final int applovin_ic_disclosure_arrow = 0x7f08009d;
	public static final int applovin_ic_mediation_adcolony = 0x7f08009e;
	public static final int applovin_ic_mediation_admob = 0x7f08009f;
	public static final int applovin_ic_mediation_amazon_marketplace = 0x7f0800a0;
	public static final int applovin_ic_mediation_amazon_tam = 0x7f0800a1;
	public static final int applovin_ic_mediation_applovin = 0x7f0800a2;
	public static final int applovin_ic_mediation_chartboost = 0x7f0800a3;
	public static final int applovin_ic_mediation_criteo = 0x7f0800a4;
	public static final int applovin_ic_mediation_facebook = 0x7f0800a5;
	public static final int applovin_ic_mediation_fyber = 0x7f0800a6;
	public static final int applovin_ic_mediation_google_ad_manager = 0x7f0800a7;
	public static final int applovin_ic_mediation_hyprmx = 0x7f0800a8;
	public static final int applovin_ic_mediation_inmobi = 0x7f0800a9;
	public static final int applovin_ic_mediation_ironsource = 0x7f0800aa;
	public static final int applovin_ic_mediation_line = 0x7f0800ab;
	public static final int applovin_ic_mediation_maio = 0x7f0800ac;
	public static final int applovin_ic_mediation_mintegral = 0x7f0800ad;
	public static final int applovin_ic_mediation_mopub = 0x7f0800ae;
	public static final int applovin_ic_mediation_mytarget = 0x7f0800af;
	public static final int applovin_ic_mediation_nend = 0x7f0800b0;
	public static final int applovin_ic_mediation_ogury_presage = 0x7f0800b1;
	public static final int applovin_ic_mediation_pangle = 0x7f0800b2;
	public static final int applovin_ic_mediation_placeholder = 0x7f0800b3;
	public static final int applovin_ic_mediation_smaato = 0x7f0800b4;
	public static final int applovin_ic_mediation_snap = 0x7f0800b5;
	public static final int applovin_ic_mediation_tapjoy = 0x7f0800b6;
	public static final int applovin_ic_mediation_tiktok = 0x7f0800b7;
	public static final int applovin_ic_mediation_unity = 0x7f0800b8;
	public static final int applovin_ic_mediation_verizon = 0x7f0800b9;
	public static final int applovin_ic_mediation_verve = 0x7f0800ba;
	public static final int applovin_ic_mediation_vungle = 0x7f0800bb;
	public static final int applovin_ic_mediation_yandex = 0x7f0800bc;
	public static final int applovin_ic_share = 0x7f0800bd;
	public static final int applovin_ic_white_small = 0x7f0800be;
	public static final int applovin_ic_x_mark = 0x7f0800bf;
	/**
	 * The index rises from 0xbf to 0xc6 here, so the six indices 0xc0 to 0xc5 have no name in this
	 * class. The gaps that follow, 0xc6 to 0xeb and 0xfa to 0x11f, are wider still.
	 */
	public static final int banner_white_bg = 0x7f0800c6;
	public static final int bg_circle_overlay = 0x7f0800eb;
	public static final int bg_green = 0x7f0800f9;
	public static final int bg_green_medium = 0x7f0800fa;
	public static final int bg_text_overlay = 0x7f08011f;
	/**
	 * The four checkbox entries take 0x123 through 0x126 and the four radio entries 0x12a through
	 * 0x12d. The three indices between them are unnamed here. Each group is internally contiguous
	 * and ordered by the character codes of its suffixes.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f080123;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080124;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f080125;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080126;
	public static final int btn_radio_off_mtrl = 0x7f08012a;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08012b;
	public static final int btn_radio_on_mtrl = 0x7f08012c;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08012d;
	/**
	 * A contiguous run of 19 constants begins here, covering indices 0x14b through 0x15d, since
	 * 0x15d − 0x14b = 18. Within it, names that differ only in a suffix, such as _dark against
	 * _dark_focused, still get separate consecutive indices, because each full name is its own
	 * entry.
	 */
	public static final int common_full_open_on_phone = 0x7f08014b;
	public static final int common_google_signin_btn_icon_dark = 0x7f08014c;
	public static final int common_google_signin_btn_icon_dark_focused = 0x7f08014d;
	public static final int common_google_signin_btn_icon_dark_normal = 0x7f08014e;
	public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08014f;
	public static final int common_google_signin_btn_icon_disabled = 0x7f080150;
	public static final int common_google_signin_btn_icon_light = 0x7f080151;
	public static final int common_google_signin_btn_icon_light_focused = 0x7f080152;
	public static final int common_google_signin_btn_icon_light_normal = 0x7f080153;
	public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080154;
	public static final int common_google_signin_btn_text_dark = 0x7f080155;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f080156;
	public static final int common_google_signin_btn_text_dark_normal = 0x7f080157;
	public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080158;
	public static final int common_google_signin_btn_text_disabled = 0x7f080159;
	public static final int common_google_signin_btn_text_light = 0x7f08015a;
	public static final int common_google_signin_btn_text_light_focused = 0x7f08015b;
	public static final int common_google_signin_btn_text_light_normal = 0x7f08015c;
	public static final int common_google_signin_btn_text_light_normal_background = 0x7f08015d;
	/**
	 * After this value, 0x169, the next one is 0x284, a jump of 0x11b, which is 283 index
	 * positions. None of those intermediate ids is bound to a name in this class.
	 */
	public static final int default_ad_logo = 0x7f080169;
	public static final int googleg_disabled_color_18 = 0x7f080284;
	public static final int googleg_standard_color_18 = 0x7f080285;
	/**
	 * A contiguous run of 18 constants starts here and ends at 0x2a1, since 0x2a1 − 0x290 = 17.
	 * Entries like _ib_left_arrow and _ib_unleft_arrow are far apart in this run because sorting
	 * compares 'l' with 'u' character by character, not by any meaning in the words.
	 */
	public static final int ia_close = 0x7f080290;
	public static final int ia_collapse = 0x7f080291;
	public static final int ia_expand = 0x7f080292;
	public static final int ia_ib_background = 0x7f080293;
	public static final int ia_ib_close = 0x7f080294;
	public static final int ia_ib_left_arrow = 0x7f080295;
	public static final int ia_ib_refresh = 0x7f080296;
	public static final int ia_ib_right_arrow = 0x7f080297;
	public static final int ia_ib_unleft_arrow = 0x7f080298;
	public static final int ia_ib_unright_arrow = 0x7f080299;
	public static final int ia_mute = 0x7f08029a;
	public static final int ia_play = 0x7f08029b;
	public static final int ia_progress_bar_drawable = 0x7f08029c;
	public static final int ia_round_overlay_bg = 0x7f08029d;
	public static final int ia_round_overlay_bg_with_close = 0x7f08029e;
	public static final int ia_sel_expand_collapse = 0x7f08029f;
	public static final int ia_sel_mute = 0x7f0802a0;
	public static final int ia_unmute = 0x7f0802a1;
	/**
	 * The name ic_launcher sorts before icon_splash_ad further down because the underscore,
	 * character code 0x5F, is below the letter 'o', code 0x6F. That is why both ic_ names get
	 * smaller values than icon_splash_ad even though the latter shares their first two letters.
	 */
	public static final int ic_launcher = 0x7f080316;
	public static final int ic_notify = 0x7f08032c;
	/**
	 * This value, 0x48a, sits well apart from its neighbours: ic_notify above is 0x32c and the
	 * next constant is 0x5cc. The steps are 0x15e, which is 350, and 0x142, which is 322.
	 */
	public static final int icon_splash_ad = 0x7f08048a;
	/**
	 * The longest run sharing one prefix starts here, 103 constants from 0x5cc to 0x632 with no
	 * skipped index, since 0x632 − 0x5cc = 102. Each later entry's value equals 0x7f0805cc plus
	 * its position in the run counted from zero.
	 */
	public static final int mbridge_banner_close = 0x7f0805cc;
	public static final int mbridge_bottom_media_control = 0x7f0805cd;
	public static final int mbridge_choice_video_title = 0x7f0805ce;
	public static final int mbridge_choice_video_title_en_land = 0x7f0805cf;
	public static final int mbridge_choice_video_title_en_por = 0x7f0805d0;
	public static final int mbridge_cm_alertview_bg = 0x7f0805d1;
	public static final int mbridge_cm_alertview_cancel_bg = 0x7f0805d2;
	public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0805d3;
	public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0805d4;
	public static final int mbridge_cm_alertview_confirm_bg = 0x7f0805d5;
	public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0805d6;
	public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0805d7;
	public static final int mbridge_cm_backward = 0x7f0805d8;
	public static final int mbridge_cm_backward_disabled = 0x7f0805d9;
	public static final int mbridge_cm_backward_nor = 0x7f0805da;
	public static final int mbridge_cm_backward_selected = 0x7f0805db;
	public static final int mbridge_cm_circle_50black = 0x7f0805dc;
	public static final int mbridge_cm_end_animation = 0x7f0805dd;
	public static final int mbridge_cm_exits = 0x7f0805de;
	public static final int mbridge_cm_exits_nor = 0x7f0805df;
	public static final int mbridge_cm_exits_selected = 0x7f0805e0;
	public static final int mbridge_cm_feedback_btn_bg = 0x7f0805e1;
	public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0805e2;
	public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0805e3;
	public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0805e4;
	public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0805e5;
	public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0805e6;
	public static final int mbridge_cm_forward = 0x7f0805e7;
	public static final int mbridge_cm_forward_disabled = 0x7f0805e8;
	public static final int mbridge_cm_forward_nor = 0x7f0805e9;
	public static final int mbridge_cm_forward_selected = 0x7f0805ea;
	public static final int mbridge_cm_head = 0x7f0805eb;
	public static final int mbridge_cm_highlight = 0x7f0805ec;
	public static final int mbridge_cm_progress = 0x7f0805ed;
	public static final int mbridge_cm_progress_drawable = 0x7f0805ee;
	public static final int mbridge_cm_progress_icon = 0x7f0805ef;
	public static final int mbridge_cm_refresh = 0x7f0805f0;
	public static final int mbridge_cm_refresh_nor = 0x7f0805f1;
	public static final int mbridge_cm_refresh_selected = 0x7f0805f2;
	public static final int mbridge_cm_tail = 0x7f0805f3;
	public static final int mbridge_demo_star_nor = 0x7f0805f4;
	public static final int mbridge_demo_star_sel = 0x7f0805f5;
	/**
	 * Character-code order puts "dia" before "dil", so this _sel entry takes 0x5f6 and the _nor
	 * entry below takes 0x5f7. Each name must be matched exactly as written when looked up by
	 * string through the platform's resource APIs.
	 */
	public static final int mbridge_download_message_dialog_star_sel = 0x7f0805f6;
	public static final int mbridge_download_message_dilaog_star_nor = 0x7f0805f7;
	public static final int mbridge_finger_media_control = 0x7f0805f8;
	public static final int mbridge_icon_play_bg = 0x7f0805f9;
	public static final int mbridge_interstitial_close = 0x7f0805fa;
	public static final int mbridge_interstitial_over = 0x7f0805fb;
	public static final int mbridge_native_bg_loading_camera = 0x7f0805fc;
	public static final int mbridge_nativex_close = 0x7f0805fd;
	public static final int mbridge_nativex_cta_land_nor = 0x7f0805fe;
	public static final int mbridge_nativex_cta_land_pre = 0x7f0805ff;
	public static final int mbridge_nativex_cta_por_nor = 0x7f080600;
	public static final int mbridge_nativex_cta_por_pre = 0x7f080601;
	public static final int mbridge_nativex_full_land_close = 0x7f080602;
	public static final int mbridge_nativex_full_protial_close = 0x7f080603;
	public static final int mbridge_nativex_fullview_background = 0x7f080604;
	public static final int mbridge_nativex_pause = 0x7f080605;
	public static final int mbridge_nativex_play = 0x7f080606;
	public static final int mbridge_nativex_play_bg = 0x7f080607;
	public static final int mbridge_nativex_play_progress = 0x7f080608;
	/**
	 * The eight numbered sound entries hold 0x609 through 0x610. They are followed by
	 * sound_animation at 0x611, because the digit '8', code 0x38, sorts below the underscore, code
	 * 0x5F.
	 */
	public static final int mbridge_nativex_sound1 = 0x7f080609;
	public static final int mbridge_nativex_sound2 = 0x7f08060a;
	public static final int mbridge_nativex_sound3 = 0x7f08060b;
	public static final int mbridge_nativex_sound4 = 0x7f08060c;
	public static final int mbridge_nativex_sound5 = 0x7f08060d;
	public static final int mbridge_nativex_sound6 = 0x7f08060e;
	public static final int mbridge_nativex_sound7 = 0x7f08060f;
	public static final int mbridge_nativex_sound8 = 0x7f080610;
	public static final int mbridge_nativex_sound_animation = 0x7f080611;
	public static final int mbridge_nativex_sound_bg = 0x7f080612;
	public static final int mbridge_nativex_sound_close = 0x7f080613;
	public static final int mbridge_nativex_sound_open = 0x7f080614;
	public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080615;
	public static final int mbridge_reward_close = 0x7f080616;
	public static final int mbridge_reward_close_ec = 0x7f080617;
	public static final int mbridge_reward_end_close_shape_oval = 0x7f080618;
	public static final int mbridge_reward_end_land_shape = 0x7f080619;
	public static final int mbridge_reward_end_pager_logo = 0x7f08061a;
	public static final int mbridge_reward_end_shape_oval = 0x7f08061b;
	public static final int mbridge_reward_flag_cn = 0x7f08061c;
	public static final int mbridge_reward_flag_en = 0x7f08061d;
	public static final int mbridge_reward_notice = 0x7f08061e;
	public static final int mbridge_reward_shape_choice = 0x7f08061f;
	public static final int mbridge_reward_shape_choice_rl = 0x7f080620;
	public static final int mbridge_reward_shape_end_pager = 0x7f080621;
	public static final int mbridge_reward_shape_mf_selector = 0x7f080622;
	public static final int mbridge_reward_shape_mof_like_normal = 0x7f080623;
	public static final int mbridge_reward_shape_mof_like_pressed = 0x7f080624;
	public static final int mbridge_reward_shape_progress = 0x7f080625;
	public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080626;
	public static final int mbridge_reward_sound_close = 0x7f080627;
	public static final int mbridge_reward_sound_open = 0x7f080628;
	public static final int mbridge_reward_user = 0x7f080629;
	public static final int mbridge_reward_vast_end_close = 0x7f08062a;
	public static final int mbridge_reward_vast_end_ok = 0x7f08062b;
	public static final int mbridge_reward_video_progressbar_bg = 0x7f08062c;
	public static final int mbridge_reward_video_time_count_num_bg = 0x7f08062d;
	public static final int mbridge_shape_btn = 0x7f08062e;
	public static final int mbridge_shape_line = 0x7f08062f;
	public static final int mbridge_video_common_full_star = 0x7f080630;
	public static final int mbridge_video_common_full_while_star = 0x7f080631;
	public static final int mbridge_video_common_half_star = 0x7f080632;
	/**
	 * The run above ends at 0x632 and this value is 0x64a, leaving 23 indices unnamed here. The
	 * next two constants follow at 0x64b and 0x64c.
	 */
	public static final int mute_to_unmute = 0x7f08064a;
	public static final int native_ad_btn_bg = 0x7f08064b;
	public static final int native_ad_indicator_bg = 0x7f08064c;
	/**
	 * A contiguous run of 12 constants starts here, from 0x64f through 0x65a, since 0x65a − 0x64f
	 * = 11. The last of them begins with notify_ rather than notification_ and still falls in
	 * place, because "notify_" sorts after every "notification_" name.
	 */
	public static final int notification_action_background = 0x7f08064f;
	public static final int notification_bg = 0x7f080650;
	public static final int notification_bg_low = 0x7f080651;
	public static final int notification_bg_low_normal = 0x7f080652;
	public static final int notification_bg_low_pressed = 0x7f080653;
	public static final int notification_bg_normal = 0x7f080654;
	public static final int notification_bg_normal_pressed = 0x7f080655;
	public static final int notification_icon_background = 0x7f080656;
	public static final int notification_template_icon_bg = 0x7f080657;
	public static final int notification_template_icon_low_bg = 0x7f080658;
	public static final int notification_tile_bg = 0x7f080659;
	public static final int notify_panel_notification_icon_bg = 0x7f08065a;
	public static final int privacy_icon = 0x7f08065f;
	public static final int privacy_icon_layered_list = 0x7f080660;
	public static final int rounded_button = 0x7f080677;
	public static final int rounded_text_view_border = 0x7f080678;
	/**
	 * The two values here are 0x700 and 0x701, and the next group starts at 0x702 with no gap. The
	 * contiguous stretch therefore runs unbroken from this entry to the end of the class.
	 */
	public static final int tooltip_frame_dark = 0x7f080700;
	public static final int tooltip_frame_light = 0x7f080701;
	/**
	 * A run of 147 constants begins here with the tt_ prefix and covers 0x702 through 0x794, since
	 * 0x794 − 0x702 = 146. Every index in that range is named in this class.
	 */
	public static final int tt_ad_backup_bg_top_right = 0x7f080702;
	public static final int tt_ad_backup_bk = 0x7f080703;
	public static final int tt_ad_backup_bk2 = 0x7f080704;
	public static final int tt_ad_closed_background_300_250 = 0x7f080705;
	public static final int tt_ad_closed_background_320_50 = 0x7f080706;
	public static final int tt_ad_closed_logo_red = 0x7f080707;
	public static final int tt_ad_cover_btn_begin_bg = 0x7f080708;
	public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f080709;
	public static final int tt_ad_download_progress_bar_horizontal = 0x7f08070a;
	public static final int tt_ad_landing_loading_three_left = 0x7f08070b;
	public static final int tt_ad_landing_loading_three_mid = 0x7f08070c;
	public static final int tt_ad_landing_loading_three_right = 0x7f08070d;
	public static final int tt_ad_loading_three_left = 0x7f08070e;
	public static final int tt_ad_loading_three_mid = 0x7f08070f;
	public static final int tt_ad_loading_three_right = 0x7f080710;
	public static final int tt_ad_logo = 0x7f080711;
	public static final int tt_ad_logo_background = 0x7f080712;
	public static final int tt_ad_logo_new = 0x7f080713;
	public static final int tt_ad_logo_reward_full = 0x7f080714;
	public static final int tt_ad_skip_btn_bg = 0x7f080715;
	public static final int tt_ad_skip_btn_bg2 = 0x7f080716;
	public static final int tt_app_open_top_bg = 0x7f080717;
	public static final int tt_back_video = 0x7f080718;
	public static final int tt_backup_btn_1 = 0x7f080719;
	public static final int tt_backup_btn_2 = 0x7f08071a;
	public static final int tt_browser_download_selector = 0x7f08071b;
	public static final int tt_browser_progress_style = 0x7f08071c;
	public static final int tt_button_back = 0x7f08071d;
	public static final int tt_circle_solid_mian = 0x7f08071e;
	public static final int tt_close_move_detail = 0x7f08071f;
	public static final int tt_close_move_details_normal = 0x7f080720;
	public static final int tt_close_move_details_pressed = 0x7f080721;
	public static final int tt_comment_tv = 0x7f080722;
	public static final int tt_custom_dialog_bg = 0x7f080723;
	public static final int tt_detail_video_btn_bg = 0x7f080724;
	public static final int tt_dislike_bottom_seletor = 0x7f080725;
	public static final int tt_dislike_cancle_bg_selector = 0x7f080726;
	public static final int tt_dislike_dialog_bg = 0x7f080727;
	public static final int tt_dislike_icon = 0x7f080728;
	public static final int tt_dislike_icon2 = 0x7f080729;
	public static final int tt_dislike_middle_seletor = 0x7f08072a;
	public static final int tt_dislike_top_bg = 0x7f08072b;
	public static final int tt_dislike_top_seletor = 0x7f08072c;
	public static final int tt_download_corner_bg = 0x7f08072d;
	public static final int tt_draw_back_bg = 0x7f08072e;
	public static final int tt_enlarge_video = 0x7f08072f;
	public static final int tt_forward_video = 0x7f080730;
	public static final int tt_full_reward_loading_progress_style = 0x7f080731;
	public static final int tt_install_bk = 0x7f080732;
	public static final int tt_install_btn_bk = 0x7f080733;
	public static final int tt_interact_circle = 0x7f080734;
	public static final int tt_interact_oval = 0x7f080735;
	public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f080736;
	public static final int tt_leftbackicon_selector = 0x7f080737;
	public static final int tt_leftbackicon_selector_for_dark = 0x7f080738;
	public static final int tt_lefterbackicon_titlebar = 0x7f080739;
	public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f08073a;
	public static final int tt_lefterbackicon_titlebar_press = 0x7f08073b;
	public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f08073c;
	public static final int tt_mute = 0x7f08073d;
	public static final int tt_mute_btn_bg = 0x7f08073e;
	public static final int tt_new_pause_video = 0x7f08073f;
	public static final int tt_new_pause_video_press = 0x7f080740;
	public static final int tt_new_play_video = 0x7f080741;
	public static final int tt_normalscreen_loading = 0x7f080742;
	public static final int tt_pangle_ad_banner_logo_bg = 0x7f080743;
	public static final int tt_pangle_ad_close_btn_bg = 0x7f080744;
	public static final int tt_pangle_ad_close_drawable = 0x7f080745;
	public static final int tt_pangle_ad_logo_bg = 0x7f080746;
	public static final int tt_pangle_ad_mute_btn_bg = 0x7f080747;
	public static final int tt_pangle_ad_ratingbar_style = 0x7f080748;
	public static final int tt_pangle_banner_btn_bg = 0x7f080749;
	public static final int tt_pangle_btn_bg = 0x7f08074a;
	public static final int tt_pangle_close_icon = 0x7f08074b;
	public static final int tt_pangle_logo_white = 0x7f08074c;
	public static final int tt_pangle_star_empty_bg = 0x7f08074d;
	public static final int tt_pangle_star_full_bg = 0x7f08074e;
	/**
	 * In "tt_play_movebar_textpage" against "tt_playable_btn_bk", the underscore, code 0x5F, sorts
	 * below the letter 'a', code 0x61. So the shorter stem play_ takes 0x74f and playable takes
	 * the next index, 0x750.
	 */
	public static final int tt_play_movebar_textpage = 0x7f08074f;
	public static final int tt_playable_btn_bk = 0x7f080750;
	public static final int tt_playable_progress_style = 0x7f080751;
	public static final int tt_privacy_back_icon = 0x7f080752;
	public static final int tt_privacy_bg = 0x7f080753;
	public static final int tt_privacy_btn_bg = 0x7f080754;
	public static final int tt_privacy_webview_bg = 0x7f080755;
	public static final int tt_refreshing_video_textpage = 0x7f080756;
	public static final int tt_refreshing_video_textpage_normal = 0x7f080757;
	public static final int tt_refreshing_video_textpage_pressed = 0x7f080758;
	public static final int tt_reward_countdown_bg = 0x7f080759;
	public static final int tt_reward_dislike_icon = 0x7f08075a;
	public static final int tt_reward_full_new_bar_bg = 0x7f08075b;
	public static final int tt_reward_full_new_bar_btn_bg = 0x7f08075c;
	public static final int tt_reward_full_video_backup_btn_bg = 0x7f08075d;
	public static final int tt_reward_video_download_btn_bg = 0x7f08075e;
	public static final int tt_seek_progress = 0x7f08075f;
	public static final int tt_seek_thumb = 0x7f080760;
	public static final int tt_seek_thumb_fullscreen = 0x7f080761;
	public static final int tt_seek_thumb_fullscreen_press = 0x7f080762;
	/**
	 * The selector entry at 0x763 sits between the fullscreen_press entry at 0x762 and the normal
	 * entry at 0x764. The ids follow the sorted names only, and say nothing about how these
	 * drawables refer to one another.
	 */
	public static final int tt_seek_thumb_fullscreen_selector = 0x7f080763;
	public static final int tt_seek_thumb_normal = 0x7f080764;
	public static final int tt_seek_thumb_press = 0x7f080765;
	public static final int tt_shadow_btn_back = 0x7f080766;
	public static final int tt_shadow_btn_back_withoutnight = 0x7f080767;
	public static final int tt_shadow_fullscreen_top = 0x7f080768;
	public static final int tt_shadow_lefterback_titlebar = 0x7f080769;
	public static final int tt_shadow_lefterback_titlebar_press = 0x7f08076a;
	public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f08076b;
	public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f08076c;
	public static final int tt_shrink_fullscreen = 0x7f08076d;
	public static final int tt_shrink_video = 0x7f08076e;
	public static final int tt_skip_text_bg = 0x7f08076f;
	public static final int tt_splash_hand = 0x7f080770;
	public static final int tt_splash_hand2 = 0x7f080771;
	public static final int tt_splash_mute = 0x7f080772;
	public static final int tt_splash_rock = 0x7f080773;
	public static final int tt_splash_slide_right_bg = 0x7f080774;
	public static final int tt_splash_slide_right_circle = 0x7f080775;
	public static final int tt_splash_slide_up_arrow = 0x7f080776;
	public static final int tt_splash_slide_up_bg = 0x7f080777;
	public static final int tt_splash_slide_up_circle = 0x7f080778;
	public static final int tt_splash_slide_up_finger = 0x7f080779;
	public static final int tt_splash_twist = 0x7f08077a;
	public static final int tt_splash_unmute = 0x7f08077b;
	/**
	 * Here tt_star at 0x77c, tt_star_thick at 0x77d and tt_stop_movebar_textpage at 0x77e show
	 * that a name which is a prefix of another always sorts first. Its value is therefore one
	 * lower.
	 */
	public static final int tt_star = 0x7f08077c;
	public static final int tt_star_thick = 0x7f08077d;
	public static final int tt_stop_movebar_textpage = 0x7f08077e;
	public static final int tt_suggestion_logo = 0x7f08077f;
	public static final int tt_titlebar_close = 0x7f080780;
	public static final int tt_titlebar_close_drawable = 0x7f080781;
	public static final int tt_titlebar_close_for_dark = 0x7f080782;
	public static final int tt_titlebar_close_press = 0x7f080783;
	public static final int tt_titlebar_close_press_for_dark = 0x7f080784;
	public static final int tt_titlebar_close_seletor = 0x7f080785;
	public static final int tt_titlebar_close_seletor_for_dark = 0x7f080786;
	public static final int tt_unmute = 0x7f080787;
	public static final int tt_up_slide = 0x7f080788;
	public static final int tt_user = 0x7f080789;
	public static final int tt_user_info = 0x7f08078a;
	public static final int tt_video_black_desc_gradient = 0x7f08078b;
	public static final int tt_video_close = 0x7f08078c;
	public static final int tt_video_close_drawable = 0x7f08078d;
	public static final int tt_video_loading_progress_bar = 0x7f08078e;
	public static final int tt_video_progress = 0x7f08078f;
	public static final int tt_video_progress_drawable = 0x7f080790;
	public static final int tt_video_traffic_continue_play_bg = 0x7f080791;
	public static final int tt_white_lefterbackicon_titlebar = 0x7f080792;
	public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080793;
	public static final int tt_white_righterbackicon_titlebar = 0x7f080794;
	/**
	 * This is the highest value in the class: index 0x795, which is 1941, or 2131230720 + 1941 =
	 * 2131232661 as a signed decimal int. The class names 454 constants across the 1923 index
	 * positions from 0x13 through 0x795. A value from that range that matches no field here has no
	 * name in this class.
	 */
	public static final int unmute_to_mute = 0x7f080795;
}
