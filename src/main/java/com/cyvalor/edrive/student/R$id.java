package com.cyvalor.edrive.student;

/**
 * Maps each view name to its integer ID in the app's resource table. Layouts declare the name, and
 * code finds the view by this number. The values must equal the entries in the packaged resource
 * table. Renumbering or renaming a field here alone leaves findViewById returning null or a
 * different view. The fields are static final int constants, so Java inlines them into every class
 * that reads them and allows them as switch case labels. After any value change, every class that
 * uses one must be recompiled, or it keeps the old number.
 */
public final class R$id {
    /**
     * IDs follow the platform layout 0xPPTTEEEE: package byte, type byte, then entry index. For
     * example, action_bar_activity_content 2131492864 = 0x7F0C0000, which is package 0x7F, type
     * 0x0C and entry 0. Every constant here shares the 0x7F0C prefix. The highest value,
     * action_settings 2131493205 = 0x7F0C0155, is entry 341. A value outside that prefix is not a
     * view ID of this table.
     */
    public static final int action0 = 2131493093;
    public static final int action_bar = 2131492928;
    public static final int action_bar_activity_content = 2131492864;
    public static final int action_bar_container = 2131492927;
    public static final int action_bar_root = 2131492923;
    public static final int action_bar_spinner = 2131492865;
    public static final int action_bar_subtitle = 2131492900;
    public static final int action_bar_title = 2131492899;
    public static final int action_context_bar = 2131492929;
    public static final int action_divider = 2131493097;
    public static final int action_menu_divider = 2131492866;
    public static final int action_menu_presenter = 2131492867;
    public static final int action_mode_bar = 2131492925;
    public static final int action_mode_bar_stub = 2131492924;
    public static final int action_mode_close_button = 2131492901;
    public static final int activity_chooser_view_content = 2131492902;
    public static final int alertTitle = 2131492912;
    /**
     * Names such as always, never, ifRoom and withText share this ID space with ordinary view IDs.
     * Java forbids two fields of the same name in one class, so a new view ID cannot reuse any of
     * them.
     */
    public static final int always = 2131492886;
    public static final int beginning = 2131492883;
    public static final int buttonPanel = 2131492918;
    public static final int cancel_action = 2131493094;
    public static final int checkbox = 2131492920;
    public static final int collapseActionView = 2131492887;
    public static final int contentPanel = 2131492913;
    public static final int custom = 2131492917;
    public static final int customPanel = 2131492916;
    public static final int decor_content_parent = 2131492926;
    public static final int default_activity_button = 2131492905;
    public static final int dialog = 2131492891;
    public static final int disableHome = 2131492876;
    public static final int dropdown = 2131492892;
    public static final int edit_query = 2131492930;
    public static final int end = 2131492884;
    public static final int expand_activities_button = 2131492903;
    public static final int expanded_menu = 2131492919;
    public static final int home = 2131492868;
    public static final int homeAsUp = 2131492877;
    public static final int icon = 2131492907;
    public static final int ifRoom = 2131492888;
    public static final int image = 2131492904;
    public static final int listMode = 2131492873;
    public static final int list_item = 2131492906;
    public static final int media_actions = 2131493096;
    public static final int middle = 2131492885;
    public static final int multiply = 2131492894;
    public static final int never = 2131492889;
    public static final int none = 2131492878;
    public static final int normal = 2131492874;
    public static final int parentPanel = 2131492909;
    public static final int progress_circular = 2131492869;
    public static final int progress_horizontal = 2131492870;
    public static final int radio = 2131492922;
    public static final int screen = 2131492895;
    public static final int scrollView = 2131492914;
    public static final int search_badge = 2131492932;
    public static final int search_bar = 2131492931;
    public static final int search_button = 2131492933;
    public static final int search_close_btn = 2131492938;
    public static final int search_edit_frame = 2131492934;
    public static final int search_go_btn = 2131492940;
    public static final int search_mag_icon = 2131492935;
    public static final int search_plate = 2131492936;
    public static final int search_src_text = 2131492937;
    public static final int search_voice_btn = 2131492941;
    public static final int select_dialog_listview = 2131492942;
    public static final int shortcut = 2131492921;
    public static final int showCustom = 2131492879;
    public static final int showHome = 2131492880;
    public static final int showTitle = 2131492881;
    public static final int split_action_bar = 2131492871;
    public static final int src_atop = 2131492896;
    public static final int src_in = 2131492897;
    public static final int src_over = 2131492898;
    public static final int status_bar_latest_event_content = 2131493095;
    public static final int submit_area = 2131492939;
    public static final int tabMode = 2131492875;
    public static final int textSpacerNoButtons = 2131492915;
    public static final int time = 2131493099;
    /**
     * A view ID is only unique within the hierarchy it is searched in. Several layouts may declare
     * a view with this same name. findViewById returns the first match below the view it is called
     * on, so it must be called on the right parent.
     */
    public static final int title = 2131492908;
    public static final int title_template = 2131492911;
    public static final int topPanel = 2131492910;
    public static final int up = 2131492872;
    public static final int useLogo = 2131492882;
    public static final int withText = 2131492890;
    public static final int wrap_content = 2131492893;
    /**
     * Declaration order carries no meaning. line1 (2131493098) follows wrap_content (2131492893),
     * and values later in the class are lower again. Lookups go purely by value, so regrouping or
     * sorting these fields changes nothing at runtime.
     */
    public static final int line1 = 2131493098;
    public static final int line3 = 2131493102;
    public static final int end_padder = 2131493105;
    public static final int info = 2131493104;
    public static final int text = 2131493103;
    public static final int text2 = 2131493101;
    public static final int chronometer = 2131493100;
    /**
     * These item IDs run consecutively, 2131493175 through 2131493188, but that sequence comes
     * only from the order entries were numbered. Code must name each ID directly and never reach
     * one by adding an offset to another. A new or removed entry shifts the neighbours.
     */
    public static final int my_appo_item_index_ic = 2131493175;
    public static final int my_appo_item_info = 2131493176;
    public static final int my_appo_item_coachName = 2131493177;
    public static final int my_appo_item_pickUp = 2131493178;
    public static final int my_appo_item_phone = 2131493179;
    public static final int my_appo_item_address = 2131493180;
    public static final int my_appo_item_location = 2131493181;
    public static final int my_appo_item_carNum = 2131493182;
    public static final int my_appo_item_brand = 2131493183;
    public static final int my_appo_item_hour = 2131493184;
    public static final int my_appo_item_xxhf = 2131493185;
    public static final int my_appo_item_ptxs = 2131493186;
    public static final int my_appo_item_btn_1 = 2131493187;
    public static final int my_appo_item_btn_2 = 2131493188;
    public static final int style_title_layout = 2131493189;
    public static final int style_title_back = 2131493190;
    public static final int style_title_txt = 2131493191;
    public static final int style_title_right = 2131493192;
    public static final int viewpager_layout = 2131493193;
    public static final int style_viewPager = 2131493194;
    /**
     * These three values (2131493172–2131493174) are lower than the group above, another case
     * where position in the class does not follow numbering.
     */
    public static final int city_item_char_hint = 2131493172;
    public static final int city_item_name = 2131493173;
    public static final int city_item_line = 2131493174;
    public static final int unit_item_gridview = 2131493171;
    public static final int action_settings = 2131493205;
    public static final int login_username = 2131493141;
    public static final int login_password = 2131493142;
    public static final int login_btn_view_layout = 2131493143;
    public static final int login_btn_view = 2131493144;
    public static final int login_btn_submit = 2131493145;
    public static final int login_btn_recovered_pwd = 2131493146;
    public static final int my_progress_load_img = 2131493092;
    public static final int my_comment_title_layout = 2131493087;
    public static final int my_comment_title_back = 2131493088;
    public static final int my_comment_title_txt = 2131493089;
    public static final int my_comment_title_right = 2131493090;
    public static final int my_comment_webview = 2131493091;
    public static final int appointment_coach_layout = 2131493147;
    public static final int appointment_coach_head = 2131493148;
    public static final int appointment_coach_coachName = 2131493149;
    public static final int appointment_coach_binding = 2131493150;
    public static final int appointment_coach_distance = 2131493151;
    public static final int appointment_coach_schoolName = 2131493152;
    public static final int appointment_coach_places = 2131493153;
    public static final int appointment_coach_studentNum_layout = 2131493154;
    public static final int appointment_coach_studentNum = 2131493155;
    public static final int appointment_coach_commentNum = 2131493156;
    public static final int appointment_coach_praiseRate = 2131493157;
    public static final int appointment_detail_already_item_layout = 2131493158;
    public static final int appointment_detail_already_item_head = 2131493159;
    public static final int appointment_detail_already_item_name = 2131493160;
    public static final int appointment_detail_item_subject = 2131493161;
    public static final int appointment_detail_item_time = 2131493162;
    public static final int appointment_detail_item_irreducible = 2131493163;
    public static final int appointment_detail_item_content_layout = 2131493164;
    public static final int appointment_detail_item_duration = 2131493165;
    public static final int appointment_detail_item_address = 2131493166;
    public static final int appointment_detail_item_carNum = 2131493167;
    public static final int appointment_detail_item_brand = 2131493168;
    public static final int appointment_detail_item_xxhf = 2131493169;
    public static final int appointment_detail_item_ptxs = 2131493170;
    public static final int appointment_drive_pullDownView = 2131492956;
    public static final int appointment_drive_layout_hint = 2131492957;
    /**
     * Each of the twelve entries, 2131493122 through 2131493133, is a distinct view. Any mapping
     * from these IDs to cities has to list every constant explicitly, because no arithmetic
     * relation between them is guaranteed.
     */
    public static final int city_beijing = 2131493122;
    public static final int city_shanghai = 2131493123;
    public static final int city_guangzhou = 2131493124;
    public static final int city_shenzhen = 2131493125;
    public static final int city_chengdu = 2131493126;
    public static final int city_chongqing = 2131493127;
    public static final int city_xian = 2131493128;
    public static final int city_tianjing = 2131493129;
    public static final int city_hangzhou = 2131493130;
    public static final int city_shenyang = 2131493131;
    public static final int city_changsha = 2131493132;
    public static final int city_xiamen = 2131493133;
    public static final int select_city_listview = 2131493134;
    public static final int select_city_rightCharacterListView = 2131493135;
    public static final int recovered_pwd_get_code = 2131493115;
    public static final int reset_password = 2131493118;
    public static final int reset_btn_view_layout = 2131493119;
    public static final int reset_btn_view = 2131493120;
    public static final int reset_pwd_reset = 2131493121;
    public static final int dialog_download_title = 2131492972;
    public static final int dialog_download_progress = 2131492973;
    public static final int dialog_download_cancel = 2131492974;
    public static final int frame_center_layout = 2131492991;
    public static final int simulation_exam_title_layout = 2131493136;
    public static final int simulation_exam_title_back = 2131493137;
    public static final int simulation_exam_title_txt = 2131493138;
    public static final int simulation_exam_title_right = 2131493139;
    public static final int simulation_exam_webview = 2131493140;
    public static final int my_appointment_title_layout = 2131493071;
    public static final int my_appointment_title_back = 2131493072;
    public static final int my_appointment_title_txt = 2131493073;
    public static final int my_appointment_title_add = 2131493074;
    public static final int my_appointment_webview = 2131493075;
    public static final int my_appointments_title_layout = 2131493076;
    public static final int my_appointments_title_back = 2131493077;
    public static final int my_appointments_title_txt = 2131493078;
    public static final int my_appointments_title_add = 2131493079;
    public static final int my_appointments_list_layout = 2131493080;
    public static final int my_appointments_wxx = 2131493081;
    public static final int my_appointments_wfk = 2131493082;
    public static final int my_appointments_dpj = 2131493083;
    public static final int my_appointments_ywc = 2131493084;
    public static final int my_appointments_pullDownView = 2131493085;
    public static final int my_appointments_layout_hint = 2131493086;
    /**
     * The same name also exists in R$layout with another value: 2131493106 here against 2130968630
     * there. The two types never share numbers. Passing the layout constant to findViewById, or
     * this ID to setContentView, finds nothing. The same holds for reset_password and
     * dialog_download_progress.
     */
    public static final int public_webview = 2131493106;
    /**
     * mine_xx (2131493040) sits apart from mine_xx_layout (2131493039) and mine_xx_icon
     * (2131493041). Only the numbers tie them together, not their position in this class.
     */
    public static final int mine_xx = 2131493040;
    public static final int main_layout = 2131493012;
    public static final int main_title_layout = 2131493013;
    public static final int main_title_city_layout = 2131493014;
    public static final int main_title_city = 2131493015;
    public static final int main_title_logo = 2131493016;
    public static final int main_title_sign_up = 2131493017;
    public static final int main_pager = 2131493018;
    public static final int main_tab_layout = 2131493019;
    public static final int main_tab_bm_layout = 2131493020;
    public static final int main_tab_bm_icon = 2131493021;
    public static final int main_tab_bm_txt = 2131493022;
    public static final int main_tab_home_layout = 2131493023;
    public static final int main_tab_home_icon = 2131493024;
    public static final int main_tab_home_txt = 2131493025;
    public static final int main_tab_mine_layout = 2131493026;
    public static final int main_tab_mine_icon = 2131493027;
    public static final int main_tab_mine_txt = 2131493028;
    public static final int mine_bg_head = 2131493029;
    public static final int mine_head_bg = 2131493030;
    public static final int mine_head = 2131493031;
    public static final int mine_student_name = 2131493032;
    public static final int mine_school_name = 2131493033;
    public static final int mine_yy_layout = 2131493034;
    public static final int mine_yy = 2131493035;
    public static final int mine_yy_icon = 2131493036;
    public static final int mine_yy_text = 2131493037;
    public static final int mine_yy_hint = 2131493038;
    public static final int mine_xx_layout = 2131493039;
    public static final int mine_xx_icon = 2131493041;
    public static final int mine_xx_text = 2131493042;
    public static final int mine_pj_layout = 2131493043;
    public static final int mine_pj = 2131493044;
    public static final int mine_pj_icon = 2131493045;
    public static final int mine_pj_text = 2131493046;
    public static final int mine_ts_layout = 2131493047;
    public static final int mine_ts = 2131493048;
    public static final int mine_ts_icon = 2131493049;
    public static final int mine_ts_text = 2131493050;
    public static final int mine_grzl_layout = 2131493051;
    public static final int mine_grzl_icon = 2131493052;
    public static final int mine_wdxclc_text = 2131493053;
    public static final int mine_wdjl_layout = 2131493054;
    public static final int mine_wdjl_icon = 2131493055;
    public static final int mine_wdjl_text = 2131493056;
    public static final int mine_zfjl_layout = 2131493057;
    public static final int mine_zfjl_icon = 2131493058;
    public static final int mine_zfjl_text = 2131493059;
    public static final int mine_xsjl_layout = 2131493060;
    public static final int mine_xsjl_icon = 2131493061;
    public static final int mine_xsjl_text = 2131493062;
    public static final int mine_wdkhjl_layout = 2131493063;
    public static final int mine_wdkhjl_icon = 2131493064;
    public static final int mine_wdkhjl_text = 2131493065;
    public static final int mine_msg = 2131493066;
    public static final int mine_msg_handle = 2131493067;
    public static final int mine_about = 2131493068;
    public static final int mine_feedback = 2131493069;
    public static final int mine_btn_logout = 2131493070;
    public static final int feedback_content = 2131492988;
    public static final int feedback_btn_submit = 2131492989;
    public static final int dialog_confirm_title = 2131492968;
    public static final int dialog_confirm_description = 2131492969;
    public static final int dialog_confirm_cancel = 2131492970;
    public static final int dialog_confirm_submit = 2131492971;
    public static final int home_menu_llxx_layout = 2131493004;
    public static final int home_menu_yyxc_layout = 2131493005;
    public static final int home_menu_llsc_layout = 2131493006;
    public static final int home_menu_yyks_layout = 2131493007;
    public static final int home_menu_wdyy_layout = 2131493008;
    public static final int home_menu_wdpj_layout = 2131493009;
    public static final int home_menu_wdts_layout = 2131493010;
    public static final int home_menu_wdxx_layout = 2131493011;
    public static final int dialog_prompt_title = 2131492979;
    public static final int dialog_prompt_description = 2131492980;
    public static final int dialog_prompt_submit = 2131492981;
    /**
     * This layout ID (2131492984) is numbered after title (2131492982) and description
     * (2131492983) although it is declared before them. Nothing may assume a container's ID is
     * lower than its children's.
     */
    public static final int dialog_version_update_layout = 2131492984;
    public static final int dialog_version_update_title = 2131492982;
    public static final int dialog_version_update_description = 2131492983;
    public static final int dialog_version_update_confirm = 2131492985;
    public static final int dialog_version_update_cancel = 2131492986;
    public static final int dialog_version_update_submit = 2131492987;
    /**
     * This ID, 2131493195, must stay distinct from every other value in this class. Two names with
     * one number would make their views indistinguishable to findViewById.
     */
    public static final int showPointLayout = 2131493195;
    public static final int recovered_pwd_phoneNum = 2131493114;
    public static final int recovered_pwd_code = 2131493116;
    public static final int recovered_pwd_next = 2131493117;
    public static final int video_player_videoview = 2131493196;
    public static final int video_player_touchView = 2131493197;
    public static final int video_player_progressbar_layout = 2131493198;
    public static final int video_player_pause_layout = 2131493199;
    public static final int video_player_title_layout = 2131493200;
    public static final int video_player_back = 2131493201;
    public static final int video_player_title = 2131493202;
    public static final int video_player_time = 2131493203;
    public static final int video_player_btn_play = 2131493204;
    public static final int about_gfwz = 2131492943;
    public static final int about_wxgzh = 2131492944;
    public static final int about_kfdh = 2131492945;
    public static final int about_jxjy = 2131492946;
    public static final int about_swhz = 2131492947;
    public static final int appointment_detail_last_day = 2131492948;
    public static final int appointment_detail_coachName = 2131492949;
    public static final int appointment_detail_next_day = 2131492950;
    public static final int appointment_detail_pullDownView = 2131492951;
    public static final int appointment_drive_screen_layout = 2131492952;
    public static final int appointment_drive_date = 2131492953;
    public static final int appointment_drive_subject = 2131492954;
    public static final int appointment_drive_other = 2131492955;
    public static final int dialog_appointment_confirm_title = 2131492958;
    public static final int dialog_appointment_confirm_swich_layout = 2131492959;
    public static final int dialog_appointment_confirm_swich_y_layout = 2131492960;
    public static final int dialog_appointment_confirm_swich_y = 2131492961;
    public static final int dialog_appointment_confirm_shuttle_y = 2131492962;
    public static final int dialog_appointment_confirm_swich_n_layout = 2131492963;
    public static final int dialog_appointment_confirm_swich_n = 2131492964;
    public static final int dialog_appointment_confirm_shuttle_n = 2131492965;
    public static final int dialog_appointment_confirm_cancel = 2131492966;
    public static final int dialog_appointment_confirm_submit = 2131492967;
    public static final int photo_select_album_icon = 2131492975;
    public static final int photo_select_album_txt = 2131492976;
    public static final int photo_select_camera_icon = 2131492977;
    public static final int photo_select_camera_txt = 2131492978;
    public static final int baoming_webview = 2131492990;
    public static final int home_viewpager = 2131492992;
    public static final int home_userinfo_layout = 2131492993;
    public static final int home_name_layout = 2131492994;
    public static final int home_head = 2131492995;
    public static final int home_name = 2131492996;
    public static final int home_xueyuan = 2131492997;
    public static final int home_home_next_periods_layout = 2131492998;
    public static final int home_next_periods_hint = 2131492999;
    public static final int home_next_periods_date = 2131493000;
    public static final int home_next_periods_time = 2131493001;
    public static final int home_next_periods_appointment = 2131493002;
    public static final int home_periods_more_layout = 2131493003;
    public static final int head_contentLayout = 2131493107;
    public static final int head_arrowImageView = 2131493108;
    public static final int head_progressBar = 2131493109;
    public static final int head_tipsTextView = 2131493110;
    public static final int head_lastUpdatedTextView = 2131493111;
    public static final int pulldown_footer_text = 2131493112;
    public static final int pulldown_footer_loading = 2131493113;
}
