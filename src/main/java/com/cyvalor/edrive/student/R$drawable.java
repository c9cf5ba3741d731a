package com.cyvalor.edrive.student;

/**
 * Drawable IDs share the prefix 0x7F02, which is type byte 0x02 in package 0x7F. The first,
 * 2130837504, is 0x7F020000, entry 0. From there the entries rise by one in name order, down to
 * txt_yellow_sel.
 */
public final class R$drawable
{
    /**
     * No two fields may share a value. A repeated ID would make both names resolve to the same
     * drawable.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * Like the dimension IDs, these are compile-time constants inlined into each caller. A
     * renumbered entry therefore needs every user recompiled against this class.
     */
    public static final int bg_yellow_sel = 2130837563;
    public static final int btn_appointment_add_sel = 2130837564;
    public static final int btn_back_sel = 2130837565;
    public static final int btn_bg_yellow = 2130837566;
    public static final int btn_bg_yellow_on = 2130837567;
    public static final int btn_bg_yellow_sel = 2130837568;
    public static final int btn_mine_pj_sel = 2130837569;
    public static final int btn_mine_ts_sel = 2130837570;
    public static final int btn_mine_xx_sel = 2130837571;
    public static final int btn_mine_yy_sel = 2130837572;
    public static final int btn_right_bg = 2130837573;
    public static final int btn_right_bg_on = 2130837574;
    public static final int btn_right_bg_sel = 2130837575;
    public static final int edit_bg = 2130837576;
    public static final int edittext_bg = 2130837577;
    public static final int file_upload_progress_bg = 2130837578;
    public static final int home_coach_bg = 2130837579;
    public static final int home_shape_bg = 2130837580;
    public static final int ic_appointment_left_sel = 2130837581;
    public static final int ic_appointment_loc_sel = 2130837582;
    public static final int ic_appointment_phone_sel = 2130837583;
    public static final int ic_appointment_right_sel = 2130837584;
    public static final int ic_appointment_sel = 2130837585;
    public static final int ic_satisfied_1_bg = 2130837586;
    public static final int ic_satisfied_2_bg = 2130837587;
    public static final int ic_satisfied_3_bg = 2130837588;
    public static final int layout_bg_transparent_grey_sel = 2130837589;
    public static final int layout_bg_white_grey_sel = 2130837590;
    public static final int mine_menu_bg_sel = 2130837591;
    /**
     * This entry breaks the name-ordered sequence. 2130837613 is 0x7F02006D, one past
     * txt_yellow_sel at 0x7F02006C, so it is the highest drawable ID even though it sits mid-list
     * by name.
     */
    public static final int notification_template_icon_bg = 2130837613;
    public static final int shape_bg_grey = 2130837592;
    public static final int shape_bg_white_grey_sel = 2130837593;
    public static final int shape_green = 2130837594;
    public static final int shape_white = 2130837595;
    public static final int shape_white_frame = 2130837596;
    public static final int shape_yellow = 2130837597;
    public static final int spinner_item_bg_sel = 2130837598;
    public static final int swich_btn = 2130837599;
    public static final int tab_ic_bm_sel = 2130837600;
    public static final int tab_ic_home_sel = 2130837601;
    public static final int tab_ic_mine_sel = 2130837602;
    public static final int tab_txt_color_sel = 2130837603;
    public static final int txt_black_50_sel = 2130837604;
    public static final int txt_black_60_sel = 2130837605;
    public static final int txt_black_65_sel = 2130837606;
    public static final int txt_black_70_sel = 2130837607;
    public static final int txt_black_80_sel = 2130837608;
    public static final int txt_blue_sel = 2130837609;
    public static final int txt_white_sel = 2130837610;
    public static final int txt_white_yellow_sel = 2130837611;
    /**
     * txt_yellow_sel closes the alphabetical run at 0x7F02006C, entry 108. With the notification
     * entry added, IDs 0x7F020000 through 0x7F02006D cover 110 drawables with no gaps.
     */
    public static final int txt_yellow_sel = 2130837612;
    
    /**
     * Only the static fields are read. An instance carries no state.
     */
    public R$drawable()
    {
    }
}
