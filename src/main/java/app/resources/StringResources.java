/*
 * Holds a fixed table of named integer values as static fields on one class, with no methods or
 * logic. Other code reads a value by naming the field, for example StringResources.about, and gets
 * back its int. The fields are sorted by name, and each value is larger than the one declared
 * before it, so the numbers rise from 2131755008 to 2131755455. No field depends on another, and
 * nothing here reads or writes the table after it is initialized.
 */
package app.resources;

/**
 * Declared abstract and given only static fields, so nothing here needs an instance; every value
 * is reached through the class name. The fields are not final, so their values are not
 * compile-time constants. They cannot be used as case labels in a switch, and a reader gets
 * whatever value the field holds when it is read, not a value inlined where it is used.
 */
public abstract class StringResources {
    /**
     * Where two neighbouring fields have values one apart, as here with 2131755008 and then
     * 2131755009 for the next field, that spacing is only local. It does not mean a value can be
     * computed from another field by adding an offset.
     */
    public static int abc_action_bar_home_description = 2131755008;
    public static int abc_action_bar_up_description = 2131755009;
    public static int abc_action_menu_overflow_description = 2131755010;
    public static int abc_action_mode_done = 2131755011;
    public static int abc_activity_chooser_view_see_all = 2131755012;
    public static int abc_activitychooserview_choose_application = 2131755013;
    public static int abc_capital_off = 2131755014;
    public static int abc_capital_on = 2131755015;
    public static int abc_menu_alt_shortcut_label = 2131755016;
    public static int abc_menu_ctrl_shortcut_label = 2131755017;
    public static int abc_menu_delete_shortcut_label = 2131755018;
    public static int abc_menu_enter_shortcut_label = 2131755019;
    public static int abc_menu_function_shortcut_label = 2131755020;
    public static int abc_menu_meta_shortcut_label = 2131755021;
    public static int abc_menu_shift_shortcut_label = 2131755022;
    public static int abc_menu_space_shortcut_label = 2131755023;
    public static int abc_menu_sym_shortcut_label = 2131755024;
    public static int abc_prepend_shortcut_label = 2131755025;
    public static int abc_search_hint = 2131755026;
    public static int abc_searchview_description_clear = 2131755027;
    public static int abc_searchview_description_query = 2131755028;
    public static int abc_searchview_description_search = 2131755029;
    public static int abc_searchview_description_submit = 2131755030;
    public static int abc_searchview_description_voice = 2131755031;
    public static int abc_shareactionprovider_share_with = 2131755032;
    public static int abc_shareactionprovider_share_with_application = 2131755033;
    public static int abc_toolbar_collapse_description = 2131755034;
    /**
     * The sequence has gaps: about is 2131755035 and add_delegate is 2131755037, so 2131755036 is
     * held by no field in this table. Code that walks the numbers from one field to the next would
     * land on values with no name here.
     */
    public static int about = 2131755035;
    public static int add_delegate = 2131755037;
    public static int address = 2131755039;
    public static int address_value = 2131755040;
    public static int alerts_of_type = 2131755043;
    public static int androidx_startup = 2131755049;
    /**
     * app_name, app_name_navigation and application_name are three separate fields with three
     * different values (2131755050, 2131755052, 2131755054). Code that compares a value against
     * one of them will not match the others.
     */
    public static int app_name = 2131755050;
    public static int app_name_navigation = 2131755052;
    public static int appbar_scrolling_view_behavior = 2131755053;
    public static int application_name = 2131755054;
    public static int assignments = 2131755059;
    public static int at = 2131755060;
    public static int attachment_no_license = 2131755061;
    public static int attachment_received = 2131755062;
    public static int audio_attachment = 2131755064;
    public static int bottom_sheet_behavior = 2131755065;
    public static int bottomsheet_action_collapse = 2131755066;
    public static int bottomsheet_action_expand = 2131755067;
    public static int bottomsheet_action_expand_halfway = 2131755068;
    public static int bottomsheet_drag_handle_clicked = 2131755069;
    public static int bottomsheet_drag_handle_content_description = 2131755070;
    public static int build_date = 2131755071;
    /**
     * button_cancel (2131755072) and cancel_text (2131755084) are distinct entries. So are confirm
     * (2131755103) and confirm_text (2131755104). Switching a caller from one to the other changes
     * the number it passes on.
     */
    public static int button_cancel = 2131755072;
    public static int button_save = 2131755073;
    public static int call = 2131755074;
    public static int call_from = 2131755075;
    public static int call_id = 2131755076;
    public static int call_notification_answer_action = 2131755077;
    public static int call_notification_answer_video_action = 2131755078;
    public static int call_notification_decline_action = 2131755079;
    public static int call_notification_hang_up_action = 2131755080;
    public static int call_notification_incoming_text = 2131755081;
    public static int call_notification_ongoing_text = 2131755082;
    public static int call_notification_screening_text = 2131755083;
    public static int cancel_text = 2131755084;
    public static int cellular = 2131755086;
    public static int character_counter_content_description = 2131755088;
    public static int character_counter_overflowed_content_description = 2131755089;
    public static int character_counter_pattern = 2131755090;
    public static int chat = 2131755091;
    public static int chat_messages = 2131755094;
    public static int choose_a_file = 2131755098;
    public static int choose_attachments = 2131755099;
    public static int clear_text_end_icon_content_description = 2131755101;
    public static int close = 2131755102;
    public static int confirm = 2131755103;
    public static int confirm_text = 2131755104;
    public static int connecting = 2131755105;
    public static int contact_delegate = 2131755106;
    public static int copy = 2131755109;
    public static int critical = 2131755110;
    public static int csa_not_installed = 2131755111;
    public static int delegate = 2131755115;
    public static int delete_message_dialog_text = 2131755116;
    public static int deleted_user = 2131755118;
    public static int delivered = 2131755119;
    public static int department = 2131755120;
    public static int details = 2131755121;
    public static int dnd_reason = 2131755125;
    public static int dnd_status_goes_to_available = 2131755126;
    public static int done = 2131755127;
    public static int error_a11y_label = 2131755129;
    public static int error_icon_content_description = 2131755130;
    public static int expand_button_title = 2131755131;
    public static int export_log = 2131755132;
    public static int exposed_dropdown_menu_content_description = 2131755133;
    public static int external = 2131755134;
    public static int fab_transformation_scrim_behavior = 2131755135;
    public static int fab_transformation_sheet_behavior = 2131755136;
    /**
     * Each name maps to exactly one value, and no value appears twice, because the values rise
     * strictly through the whole list. A lookup from number back to name, built from these fields,
     * therefore finds at most one name per number.
     */
    public static int file_size_exceeded = 2131755139;
    public static int filter = 2131755140;
    public static int forbidden_error_message = 2131755142;
    public static int forward_alert = 2131755143;
    public static int general_error_message = 2131755144;
    public static int general_server_error_message = 2131755145;
    public static int hide_bottom_view_on_scroll_behavior = 2131755146;
    public static int hide_offline = 2131755147;
    public static int high = 2131755148;
    public static int icon_content_description = 2131755149;
    public static int info = 2131755150;
    public static int internal = 2131755152;
    public static int invalid_uri = 2131755153;
    public static int item_view_role_description = 2131755156;
    public static int license_link = 2131755158;
    public static int licenses = 2131755159;
    /**
     * log_out (2131755161) and logout (2131755169) differ only by an underscore but hold values
     * eight apart. Callers must use the exact field name, because the two are not interchangeable.
     */
    public static int log_out = 2131755161;
    public static int log_size = 2131755162;
    public static int log_url = 2131755163;
    public static int logger_settings = 2131755165;
    public static int logger_settings_option = 2131755166;
    public static int logging_description = 2131755167;
    public static int login_submit_button = 2131755168;
    public static int logout = 2131755169;
    public static int logout_dialog_text = 2131755170;
    public static int low = 2131755171;
    /**
     * The m3_ fields from here to m3_sys_motion_easing_standard_decelerate run without a break
     * from 2131755172 to 2131755187, which is 16 values for 16 fields. That block is contiguous,
     * but the table as a whole is not.
     */
    public static int m3_exceed_max_badge_text_suffix = 2131755172;
    public static int m3_ref_typeface_brand_medium = 2131755173;
    public static int m3_ref_typeface_brand_regular = 2131755174;
    public static int m3_ref_typeface_plain_medium = 2131755175;
    public static int m3_ref_typeface_plain_regular = 2131755176;
    public static int m3_sys_motion_easing_emphasized = 2131755177;
    public static int m3_sys_motion_easing_emphasized_accelerate = 2131755178;
    public static int m3_sys_motion_easing_emphasized_decelerate = 2131755179;
    public static int m3_sys_motion_easing_emphasized_path_data = 2131755180;
    public static int m3_sys_motion_easing_legacy = 2131755181;
    public static int m3_sys_motion_easing_legacy_accelerate = 2131755182;
    public static int m3_sys_motion_easing_legacy_decelerate = 2131755183;
    public static int m3_sys_motion_easing_linear = 2131755184;
    public static int m3_sys_motion_easing_standard = 2131755185;
    public static int m3_sys_motion_easing_standard_accelerate = 2131755186;
    public static int m3_sys_motion_easing_standard_decelerate = 2131755187;
    public static int material_clock_display_divider = 2131755189;
    public static int material_clock_toggle_content_description = 2131755190;
    public static int material_hour_24h_suffix = 2131755191;
    public static int material_hour_selection = 2131755192;
    public static int material_hour_suffix = 2131755193;
    public static int material_minute_selection = 2131755194;
    public static int material_minute_suffix = 2131755195;
    public static int material_motion_easing_accelerated = 2131755196;
    public static int material_motion_easing_decelerated = 2131755197;
    public static int material_motion_easing_emphasized = 2131755198;
    public static int material_motion_easing_linear = 2131755199;
    public static int material_motion_easing_standard = 2131755200;
    public static int material_slider_range_end = 2131755201;
    public static int material_slider_range_start = 2131755202;
    public static int material_slider_value = 2131755203;
    public static int material_timepicker_am = 2131755204;
    public static int material_timepicker_clock_mode_description = 2131755205;
    public static int material_timepicker_hour = 2131755206;
    public static int material_timepicker_minute = 2131755207;
    public static int material_timepicker_pm = 2131755208;
    public static int material_timepicker_select_time = 2131755209;
    public static int material_timepicker_text_input_mode_description = 2131755210;
    public static int me = 2131755211;
    public static int medium = 2131755213;
    public static int message = 2131755214;
    public static int message_not_read = 2131755215;
    public static int message_recalled = 2131755216;
    public static int message_status_read = 2131755217;
    public static int message_status_sending = 2131755218;
    public static int messaging_number = 2131755219;
    /**
     * mtrl_badge_numberless_content_description is 2131755222, while the field before it,
     * messaging_number, is 2131755219. The jump of three shows again that value order follows name
     * order but not a fixed step.
     */
    public static int mtrl_badge_numberless_content_description = 2131755222;
    public static int mtrl_checkbox_button_icon_path_checked = 2131755223;
    public static int mtrl_checkbox_button_icon_path_group_name = 2131755224;
    public static int mtrl_checkbox_button_icon_path_indeterminate = 2131755225;
    public static int mtrl_checkbox_button_icon_path_name = 2131755226;
    public static int mtrl_checkbox_button_path_checked = 2131755227;
    public static int mtrl_checkbox_button_path_group_name = 2131755228;
    public static int mtrl_checkbox_button_path_name = 2131755229;
    public static int mtrl_checkbox_button_path_unchecked = 2131755230;
    public static int mtrl_checkbox_state_description_checked = 2131755231;
    public static int mtrl_checkbox_state_description_indeterminate = 2131755232;
    public static int mtrl_checkbox_state_description_unchecked = 2131755233;
    public static int mtrl_chip_close_icon_content_description = 2131755234;
    public static int mtrl_exceed_max_badge_number_content_description = 2131755235;
    public static int mtrl_exceed_max_badge_number_suffix = 2131755236;
    public static int mtrl_picker_a11y_next_month = 2131755237;
    public static int mtrl_picker_a11y_prev_month = 2131755238;
    public static int mtrl_picker_announce_current_range_selection = 2131755239;
    public static int mtrl_picker_announce_current_selection = 2131755240;
    public static int mtrl_picker_announce_current_selection_none = 2131755241;
    public static int mtrl_picker_cancel = 2131755242;
    public static int mtrl_picker_confirm = 2131755243;
    public static int mtrl_picker_date_header_selected = 2131755244;
    public static int mtrl_picker_date_header_title = 2131755245;
    public static int mtrl_picker_date_header_unselected = 2131755246;
    public static int mtrl_picker_day_of_week_column_header = 2131755247;
    public static int mtrl_picker_end_date_description = 2131755248;
    public static int mtrl_picker_invalid_format = 2131755249;
    public static int mtrl_picker_invalid_format_example = 2131755250;
    public static int mtrl_picker_invalid_format_use = 2131755251;
    public static int mtrl_picker_invalid_range = 2131755252;
    public static int mtrl_picker_navigate_to_current_year_description = 2131755253;
    public static int mtrl_picker_navigate_to_year_description = 2131755254;
    public static int mtrl_picker_out_of_range = 2131755255;
    public static int mtrl_picker_range_header_only_end_selected = 2131755256;
    public static int mtrl_picker_range_header_only_start_selected = 2131755257;
    public static int mtrl_picker_range_header_selected = 2131755258;
    public static int mtrl_picker_range_header_title = 2131755259;
    public static int mtrl_picker_range_header_unselected = 2131755260;
    public static int mtrl_picker_save = 2131755261;
    public static int mtrl_picker_start_date_description = 2131755262;
    public static int mtrl_picker_text_input_date_hint = 2131755263;
    public static int mtrl_picker_text_input_date_range_end_hint = 2131755264;
    public static int mtrl_picker_text_input_date_range_start_hint = 2131755265;
    public static int mtrl_picker_text_input_day_abbr = 2131755266;
    public static int mtrl_picker_text_input_month_abbr = 2131755267;
    public static int mtrl_picker_text_input_year_abbr = 2131755268;
    public static int mtrl_picker_today_description = 2131755269;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131755270;
    public static int mtrl_picker_toggle_to_day_selection = 2131755271;
    public static int mtrl_picker_toggle_to_text_input_mode = 2131755272;
    public static int mtrl_picker_toggle_to_year_selection = 2131755273;
    public static int mtrl_switch_thumb_group_name = 2131755274;
    public static int mtrl_switch_thumb_path_checked = 2131755275;
    public static int mtrl_switch_thumb_path_morphing = 2131755276;
    public static int mtrl_switch_thumb_path_name = 2131755277;
    public static int mtrl_switch_thumb_path_pressed = 2131755278;
    public static int mtrl_switch_thumb_path_unchecked = 2131755279;
    public static int mtrl_switch_track_decoration_path = 2131755280;
    public static int mtrl_switch_track_path = 2131755281;
    public static int mtrl_timepicker_cancel = 2131755282;
    public static int mtrl_timepicker_confirm = 2131755283;
    public static int my_assignment = 2131755286;
    public static int my_profile = 2131755288;
    public static int new_messages = 2131755291;
    public static int new_urgent_message = 2131755292;
    public static int new_urgent_messages = 2131755293;
    public static int no = 2131755295;
    /**
     * no_assignments_made_yet and no_asssignments_yet are two different fields (2131755297 and
     * 2131755298), and the second name keeps its spelling as written. Renaming either field breaks
     * every reference that uses the current name, because Java resolves these fields by exact
     * identifier.
     */
    public static int no_assignments_made_yet = 2131755297;
    public static int no_asssignments_yet = 2131755298;
    public static int no_results = 2131755302;
    public static int no_search_results = 2131755303;
    public static int not_assigned_to_team = 2131755305;
    public static int not_licensed = 2131755306;
    public static int not_sent = 2131755307;
    public static int not_set = 2131755308;
    public static int notify_user_to_lock = 2131755311;
    /**
     * Each field is public and static, so any class that can see this package can both read and
     * assign it. An assignment changes the value seen by every later reader in the same class
     * loader, since there is one copy per loaded class.
     */
    public static int on_call_role_type = 2131755313;
    public static int one_app_alerts = 2131755314;
    public static int one_app_ascom_login = 2131755315;
    public static int one_app_chats = 2131755316;
    public static int one_app_more = 2131755317;
    public static int one_app_patients = 2131755318;
    public static int one_app_staff_directory = 2131755319;
    public static int one_app_tasks = 2131755320;
    public static int one_app_wrong_path_for_activity = 2131755321;
    public static int only_pdf_error_message = 2131755322;
    public static int organization = 2131755323;
    public static int password_toggle_content_description = 2131755326;
    public static int path_password_eye = 2131755327;
    public static int path_password_eye_mask_strike_through = 2131755328;
    public static int path_password_eye_mask_visible = 2131755329;
    public static int path_password_strike_through = 2131755330;
    public static int patient_app_name = 2131755332;
    public static int pdf_attachment = 2131755346;
    public static int personal = 2131755347;
    public static int photo = 2131755349;
    public static int photo_attachment = 2131755350;
    public static int pin_logout_dialog_text = 2131755351;
    public static int preference_copied = 2131755355;
    public static int read_by = 2131755357;
    public static int recall = 2131755358;
    public static int recall_message = 2131755359;
    public static int record = 2131755361;
    public static int record_audio_attachments = 2131755362;
    public static int record_video_attachments = 2131755363;
    public static int recording = 2131755364;
    public static int replying_as = 2131755365;
    public static int role = 2131755366;
    /**
     * role, role_and_colon and roles are sorted with the underscore before the letter s, in
     * character-code order. The same rule places unit_roles before unite_collaborate further down.
     * Following this rule keeps the name order and the rising values in step when an entry is
     * placed.
     */
    public static int role_and_colon = 2131755367;
    public static int roles = 2131755368;
    public static int search_menu_title = 2131755370;
    public static int searchbar_scrolling_view_behavior = 2131755371;
    public static int searchview_clear_text_content_description = 2131755372;
    public static int searchview_navigation_content_description = 2131755373;
    public static int select_unit = 2131755374;
    public static int send_from = 2131755375;
    public static int send_from_inbox = 2131755376;
    public static int send_private_message = 2131755377;
    public static int send_to = 2131755378;
    public static int send_to_inbox = 2131755379;
    public static int sent = 2131755380;
    public static int sent_a_message = 2131755381;
    public static int sent_an_urgent_message = 2131755382;
    public static int settings_dialog_title = 2131755384;
    public static int shared_from = 2131755385;
    /**
     * show_with_colon and role_and_colon are separate entries that share no value with role or
     * show-related fields. Each formatted variant has its own number rather than being derived
     * from a base entry.
     */
    public static int show_with_colon = 2131755386;
    public static int side_sheet_accessibility_pane_title = 2131755387;
    public static int side_sheet_behavior = 2131755388;
    public static int software_identifier = 2131755389;
    public static int software_identifier_value = 2131755390;
    public static int start_logging = 2131755392;
    public static int states = 2131755393;
    public static int states_history = 2131755394;
    public static int status_bar_notification_info_overflow = 2131755395;
    public static int stop_logging = 2131755396;
    public static int stopped = 2131755397;
    public static int summary_collapsed_preference_list = 2131755399;
    public static int take_photo_attachments = 2131755401;
    public static int teams = 2131755402;
    public static int test_environment = 2131755404;
    public static int timer_divider = 2131755405;
    public static int title = 2131755406;
    public static int today = 2131755407;
    public static int unassigned = 2131755409;
    public static int unauthorized_error_message = 2131755410;
    public static int unit = 2131755412;
    public static int unit_affiliation = 2131755413;
    public static int unit_roles = 2131755414;
    public static int unite_collaborate = 2131755415;
    public static int unite_identity_provider_app_name = 2131755416;
    public static int unlock = 2131755418;
    public static int unlock_pin_dialog_text = 2131755419;
    public static int upload_pdf = 2131755422;
    public static int urgent = 2131755423;
    public static int urgent_chat_messages = 2131755424;
    public static int urgent_message = 2131755425;
    public static int user_available = 2131755428;
    public static int user_busy = 2131755429;
    public static int user_can_receive = 2131755430;
    public static int user_dnd = 2131755431;
    public static int user_external_phone_number = 2131755432;
    public static int user_full_name = 2131755433;
    public static int user_mobile_phone_number = 2131755436;
    public static int user_no_call_numbers_assigned = 2131755437;
    public static int user_not_logged_in = 2131755438;
    public static int user_offline = 2131755439;
    public static int user_phone_number = 2131755440;
    public static int user_profile = 2131755441;
    public static int user_requested = 2131755442;
    public static int user_tagged_notification_body = 2131755443;
    /**
     * v7_preference_off (2131755444) and v7_preference_on (2131755445) are adjacent values. Code
     * that pairs them must still name both fields, because nothing here links one to the other.
     */
    public static int v7_preference_off = 2131755444;
    public static int v7_preference_on = 2131755445;
    public static int version = 2131755446;
    public static int video = 2131755448;
    public static int video_attachment = 2131755449;
    public static int voice_calls = 2131755450;
    public static int wrong_pin_try_again = 2131755453;
    public static int yes = 2131755454;
    /**
     * The last field holds the highest value, 2131755455. The 348 fields span 2131755008 through
     * 2131755455, which is 448 possible values, so 100 numbers in that range belong to no field in
     * this table.
     */
    public static int yesterday = 2131755455;
}
