/*
 * Maps drawable resource names to the integer IDs that Android's resource lookup expects, so code
 * in this package can refer to drawables by name. Every member is a static final int constant, so
 * callers read values straight off the class with no instance, shared state or call order. Each ID
 * has the form 0xPPTTEEEE: package byte, type byte and a 16-bit entry index into the drawable
 * table. Listed in alphabetical order by name, the IDs also rise strictly from top to bottom, so
 * name order and ID order agree throughout.
 */
package com.module.common.analytics;

/**
 * Holds only compile-time int constants, which javac copies into every class that reads them; if a
 * value here changes, classes compiled against the old one keep the old number until they are
 * recompiled too.
 */
public final class R$drawable
{

    /**
     * Private and empty so no instance can be made from outside; all access goes through the
     * static fields.
     */
    private R$drawable()
    {
    }

    /**
     * Worked split of this first value, 0x7f080013: package byte 0x7f, type byte 0x08, entry index
     * 0x0013 = 19. Every field below shares the upper half 0x7f08, so 0x08 is the drawable type in
     * this build's table, and indices 0 to 18 hold drawables that this class does not name. A
     * value must equal the packaged table's entry for that name; otherwise a drawable lookup
     * resolves to some other entry or throws Resources.NotFoundException.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080013;
    public static final int abc_action_bar_item_background_material = 0x7f080014;
    public static final int abc_btn_borderless_material = 0x7f080015;
    public static final int abc_btn_check_material = 0x7f080016;
    public static final int abc_btn_check_material_anim = 0x7f080017;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080018;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080019;
    public static final int abc_btn_colored_material = 0x7f08001a;
    public static final int abc_btn_default_mtrl_shape = 0x7f08001b;
    public static final int abc_btn_radio_material = 0x7f08001c;
    public static final int abc_btn_radio_material_anim = 0x7f08001d;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001e;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001f;
    /**
     * Index 0x0020 = 32; the abc_ run rises by exactly one per line from index 19 on this table's
     * first line to 0x0068 = 104, so its 86 names take a contiguous block.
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
     * Last of the contiguous abc_ block at entry 104; the next field starts at 0x00c4 = 196, so
     * entries 105 to 195, 91 of them, are in the table but not named here.
     */
    public static final int abc_vector_test = 0x7f080068;
    public static final int avd_hide_password = 0x7f0800c4;
    public static final int avd_show_password = 0x7f0800c5;
    /**
     * Entry 0x00c7 = 199; 0x7f0800c6 between this and avd_show_password is not named here, so IDs
     * in this class are not dense even where names are adjacent.
     */
    public static final int base_bg_rotate_progress = 0x7f0800c7;
    /**
     * Jumps to 0x0121 = 289; any new name inserted into this list must keep both alphabetical
     * order and rising IDs, since the two orders match all the way down.
     */
    public static final int brvah_sample_footer_loading = 0x7f080121;
    public static final int brvah_sample_footer_loading_progress = 0x7f080122;
    public static final int btn_checkbox_checked_mtrl = 0x7f080123;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080124;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080125;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080126;
    /**
     * Starts at 0x012a, leaving 0x0127 to 0x0129 unnamed after the checkbox entries; the four
     * radio entries that follow then run contiguously to 0x012d.
     */
    public static final int btn_radio_off_mtrl = 0x7f08012a;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08012b;
    public static final int btn_radio_on_mtrl = 0x7f08012c;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08012d;
    /**
     * Nineteen names from here to 0x015d form one contiguous run, 0x014b = 331 through 0x015d =
     * 349.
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
     * Resumes at 0x01c3 = 451 and runs contiguously for six names to 0x01c8.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0801c3;
    public static final int design_fab_background = 0x7f0801c4;
    public static final int design_ic_visibility = 0x7f0801c5;
    public static final int design_ic_visibility_off = 0x7f0801c6;
    public static final int design_password_eye = 0x7f0801c7;
    public static final int design_snackbar_background = 0x7f0801c8;
    public static final int down_arrow = 0x7f0801d3;
    /**
     * Entries 0x0284 and 0x0285 (644 and 645) are adjacent; the step from down_arrow at 0x01d3
     * skips 176 indices.
     */
    public static final int googleg_disabled_color_18 = 0x7f080284;
    public static final int googleg_standard_color_18 = 0x7f080285;
    public static final int ic_close_white = 0x7f0802c2;
    /**
     * ic_mtrl_ names take 0x0323 to 0x0326 in a row; ic_progress below sorts after them because
     * underscore sorts before letters, and its ID 0x0346 follows that order.
     */
    public static final int ic_mtrl_checked_circle = 0x7f080323;
    public static final int ic_mtrl_chip_checked_black = 0x7f080324;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080325;
    public static final int ic_mtrl_chip_close_circle = 0x7f080326;
    public static final int ic_progress = 0x7f080346;
    public static final int icon_black_back = 0x7f08039c;
    /**
     * Seven contiguous entries from 0x05c5 = 1477 to 0x05cb = 1483, after a gap of 552 indices
     * from icon_black_back at 0x039c = 924.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f0805c5;
    public static final int material_ic_clear_black_24dp = 0x7f0805c6;
    public static final int material_ic_edit_black_24dp = 0x7f0805c7;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0805c8;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0805c9;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0805ca;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0805cb;
    /**
     * Nine contiguous entries from 0x0641 to 0x0649, the run that shares the mtrl_ prefix.
     */
    public static final int mtrl_dialog_background = 0x7f080641;
    public static final int mtrl_dropdown_arrow = 0x7f080642;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080643;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080644;
    public static final int mtrl_ic_cancel = 0x7f080645;
    public static final int mtrl_ic_error = 0x7f080646;
    public static final int mtrl_popupmenu_background = 0x7f080647;
    public static final int mtrl_popupmenu_background_dark = 0x7f080648;
    public static final int mtrl_tabs_default_indicator = 0x7f080649;
    /**
     * Entry 0x064d; notification_action_background below is 0x064f, so 0x064e is skipped between
     * these two neighbouring names.
     */
    public static final int navigation_empty_icon = 0x7f08064d;
    /**
     * Twelve contiguous entries from 0x064f to 0x065a cover the notification and notify names.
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
    /**
     * Three contiguous entries 0x0674 to 0x0676 for the rotate_ names.
     */
    public static final int rotate_daisy = 0x7f080674;
    public static final int rotate_progress_back_bg = 0x7f080675;
    public static final int rotate_progress_front_bg = 0x7f080676;
    /**
     * Entry 0x06ff = 1791, the start of the last run of three contiguous IDs.
     */
    public static final int test_custom_background = 0x7f0806ff;
    public static final int tooltip_frame_dark = 0x7f080700;
    /**
     * Highest index here, 0x0701 = 1793, so the drawable table has at least 1794 entries, numbered
     * 0 to 1793.
     */
    public static final int tooltip_frame_light = 0x7f080701;
}
