package com.cyvalor.edrive.student;

/**
 * Layout resources use type byte 0x04. abc_action_bar_title_item 2130968576 = 0x7F040000 is entry
 * 0, and video_palyer 2130968652 = 0x7F04004C is entry 76, the highest here. These values go to
 * inflation or setContentView, never to findViewById. Each field name must match its layout file
 * name as it stands, and order in this class carries no meaning.
 */
public final class R$layout {
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    /**
     * Values are not in declaration order: 2130968648 here is followed by 2130968651, then
     * 2130968622. Code must never derive one layout ID from another.
     */
    public static final int style_spinner_item = 2130968648;
    public static final int support_simple_spinner_dropdown_item = 2130968651;
    public static final int notification_media_action = 2130968622;
    public static final int notification_media_cancel_action = 2130968623;
    public static final int notification_template_big_media = 2130968624;
    public static final int notification_template_big_media_narrow = 2130968625;
    public static final int notification_template_lines = 2130968626;
    public static final int notification_template_media = 2130968627;
    public static final int notification_template_part_chronometer = 2130968628;
    public static final int notification_template_part_time = 2130968629;
    public static final int style_spinner_drop_down_item = 2130968647;
    public static final int student_login = 2130968640;
    public static final int loading = 2130968616;
    public static final int my_comment = 2130968619;
    public static final int my_load_progress = 2130968620;
    public static final int style_title = 2130968649;
    public static final int style_viewpager = 2130968650;
    public static final int style_city_item = 2130968645;
    public static final int style_appoint_drive_screen_item = 2130968641;
    public static final int dialog_photo_select = 2130968607;
    public static final int feedback = 2130968610;
    public static final int frame_center = 2130968612;
    public static final int frame_baoming = 2130968611;
    public static final int frame_mine = 2130968615;
    public static final int frame_home = 2130968613;
    public static final int not_open = 2130968621;
    public static final int my_appointment = 2130968617;
    public static final int appointment_drive = 2130968603;
    public static final int about = 2130968601;
    public static final int dialog_download_progress = 2130968606;
    public static final int reset_password = 2130968634;
    public static final int select_city = 2130968635;
    public static final int recovered_password = 2130968633;
    public static final int video_palyer = 2130968652;
    /**
     * This value, 2130968630, differs from the view ID of the same name in R$id. Mixing the two up
     * inflates or finds nothing.
     */
    public static final int public_webview = 2130968630;
    public static final int frame_main = 2130968614;
    public static final int pull_down_head = 2130968631;
    public static final int pulldown_footer = 2130968632;
    public static final int style_appointment_coach_item = 2130968642;
    public static final int style_appointment_detail_already_item = 2130968643;
    public static final int style_appointment_detail_item = 2130968644;
    public static final int style_my_appointments_item = 2130968646;
    public static final int appointment_detail = 2130968602;
    public static final int dialog_appointment_confirm = 2130968604;
    public static final int dialog_confirm = 2130968605;
    public static final int dialog_prompt = 2130968608;
    public static final int dialog_version_update = 2130968609;
    public static final int my_appointments = 2130968618;
    public static final int select_dialog_item_material = 2130968636;
    public static final int select_dialog_multichoice_material = 2130968637;
    public static final int select_dialog_singlechoice_material = 2130968638;
    public static final int simulation_exam = 2130968639;
}
