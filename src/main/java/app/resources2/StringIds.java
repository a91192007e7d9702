/*
 * Gives each of 448 names a distinct int, so other code can refer to an entry by a symbolic name
 * instead of a raw number. The values form one dense run, from 2131755008 for the first name to
 * 2131755455 for the last, rising by exactly one per field. The names are listed in ascending
 * character-code order, so comparing two values orders them the same way as comparing their names.
 * The fields are public, static and not final, so all readers share one mutable value per name
 * held by the class, and none of them is a compile-time constant. The class declares no methods;
 * its only behaviour is setting these initial values when the class is initialised.
 */
package app.resources2;

/**
 * Declared abstract with no abstract members, which only stops direct instantiation with new; the
 * implicit constructor stays reachable by subclasses. A subclass would not get its own copies of
 * these fields, because static fields belong to this class alone, so a write made through a
 * subclass name changes the value seen through StringIds too. Reads go through the class name,
 * e.g. StringIds.close, which yields 2131755102.
 */
public abstract class StringIds
{
    /**
     * First and smallest value. Every later field is this base plus its zero-based position in the
     * list, so a value maps back to its name by subtraction: for 2131755020, 2131755020 -
     * 2131755008 = 12, the thirteenth field, abc_menu_function_shortcut_label. Since the field is
     * not a constant variable, each read fetches its current value at run time, and it cannot
     * serve as a case label in a switch.
     */
    public static int abc_action_bar_home_description = 2131755008;
    public static int abc_action_bar_up_description = 2131755009;
    public static int abc_action_menu_overflow_description = 2131755010;
    public static int abc_action_mode_done = 2131755011;
    /**
     * The '_' character (code 95) sorts before lowercase letters (codes 97 to 122), which is why
     * abc_activity_chooser_view_see_all, at 2131755012, comes before
     * abc_activitychooserview_choose_application, at 2131755013.
     */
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
     * The first name without the abc_ prefix; its value 2131755035 is 27 above the base because
     * the 27 abc_ fields before it take offsets 0 to 26.
     */
    public static int about = 2131755035;
    public static int access_digistat = 2131755036;
    public static int add_delegate = 2131755037;
    public static int added_succesfully = 2131755038;
    public static int address = 2131755039;
    public static int address_value = 2131755040;
    public static int admitted_location = 2131755041;
    public static int advanced_directive_text = 2131755042;
    public static int alerts_of_type = 2131755043;
    public static int all_patients_tab_name = 2131755044;
    public static int allergies = 2131755045;
    public static int allergy = 2131755046;
    public static int allergy_not_set = 2131755047;
    public static int allergy_other = 2131755048;
    public static int androidx_startup = 2131755049;
    /**
     * A name that is a prefix of the next one sorts first, so app_name (2131755050) precedes
     * app_name_login (2131755051) and app_name_navigation (2131755052), and
     * appbar_scrolling_view_behavior follows at 2131755053 because '_' sorts before 'b'.
     */
    public static int app_name = 2131755050;
    public static int app_name_login = 2131755051;
    public static int app_name_navigation = 2131755052;
    public static int appbar_scrolling_view_behavior = 2131755053;
    public static int application_name = 2131755054;
    public static int assign_to_room = 2131755055;
    public static int assign_to_zone = 2131755056;
    public static int assigned_staff = 2131755057;
    public static int assignees = 2131755058;
    public static int assignments = 2131755059;
    public static int at = 2131755060;
    public static int attachment_no_license = 2131755061;
    public static int attachment_received = 2131755062;
    public static int attending_physicians = 2131755063;
    public static int audio_attachment = 2131755064;
    public static int bottom_sheet_behavior = 2131755065;
    public static int bottomsheet_action_collapse = 2131755066;
    public static int bottomsheet_action_expand = 2131755067;
    public static int bottomsheet_action_expand_halfway = 2131755068;
    public static int bottomsheet_drag_handle_clicked = 2131755069;
    public static int bottomsheet_drag_handle_content_description = 2131755070;
    public static int build_date = 2131755071;
    public static int button_cancel = 2131755072;
    public static int button_save = 2131755073;
    /**
     * Offsets keep counting across groups of related names without gaps: call is offset 66
     * (2131755074 - 2131755008), and the call_ names run on to call_notification_screening_text at
     * offset 75.
     */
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
    public static int cannot_be_added_to_patient_chat = 2131755085;
    public static int cellular = 2131755086;
    public static int change = 2131755087;
    public static int character_counter_content_description = 2131755088;
    public static int character_counter_overflowed_content_description = 2131755089;
    public static int character_counter_pattern = 2131755090;
    public static int chat = 2131755091;
    public static int chat_app_missing_error = 2131755092;
    public static int chat_app_missing_error_for_inviting_user_to_patient_chat = 2131755093;
    public static int chat_messages = 2131755094;
    public static int chat_muted = 2131755095;
    public static int chats_not_available = 2131755096;
    public static int chats_tab_name = 2131755097;
    public static int choose_a_file = 2131755098;
    public static int choose_attachments = 2131755099;
    public static int clear_feed_message_dialog_text = 2131755100;
    public static int clear_text_end_icon_content_description = 2131755101;
    /**
     * Reverse lookup, traced: a stored value of 2131755102 gives 2131755102 - 2131755008 = 94, so
     * it names the 95th field, close. This mapping only holds while every field keeps its initial
     * value, since any code can reassign these non-final fields.
     */
    public static int close = 2131755102;
    public static int confirm = 2131755103;
    public static int confirm_text = 2131755104;
    public static int connecting = 2131755105;
    public static int contact_delegate = 2131755106;
    public static int context_clear_feed = 2131755107;
    public static int context_delete = 2131755108;
    public static int copy = 2131755109;
    public static int critical = 2131755110;
    public static int csa_not_installed = 2131755111;
    public static int current_user_added_user_to_feed = 2131755112;
    public static int current_user_joined_chat = 2131755113;
    public static int current_user_left_chat = 2131755114;
    public static int delegate = 2131755115;
    /**
     * These three names show the ordering rule twice: 'delete_message_' comes before
     * 'delete_messages' at the '_' versus 's' position, and 'delete_' comes before 'deleted' at
     * '_' versus 'd'.
     */
    public static int delete_message_dialog_text = 2131755116;
    public static int delete_messages_dialog_text = 2131755117;
    public static int deleted_user = 2131755118;
    public static int delivered = 2131755119;
    public static int department = 2131755120;
    public static int details = 2131755121;
    public static int diet = 2131755122;
    public static int disable_notifications = 2131755123;
    public static int disable_notifications_description = 2131755124;
    public static int dnd_reason = 2131755125;
    public static int dnd_status_goes_to_available = 2131755126;
    /**
     * 'dn' sorts before 'do', so both dnd_ names (2131755125 and 2131755126) come before done at
     * 2131755127.
     */
    public static int done = 2131755127;
    public static int drug = 2131755128;
    public static int error_a11y_label = 2131755129;
    public static int error_icon_content_description = 2131755130;
    public static int expand_button_title = 2131755131;
    public static int export_log = 2131755132;
    public static int exposed_dropdown_menu_content_description = 2131755133;
    public static int external = 2131755134;
    public static int fab_transformation_scrim_behavior = 2131755135;
    public static int fab_transformation_sheet_behavior = 2131755136;
    public static int fall_risk = 2131755137;
    public static int female = 2131755138;
    public static int file_size_exceeded = 2131755139;
    public static int filter = 2131755140;
    public static int food = 2131755141;
    public static int forbidden_error_message = 2131755142;
    public static int forward_alert = 2131755143;
    public static int general_error_message = 2131755144;
    public static int general_server_error_message = 2131755145;
    public static int hide_bottom_view_on_scroll_behavior = 2131755146;
    public static int hide_offline = 2131755147;
    public static int high = 2131755148;
    public static int icon_content_description = 2131755149;
    public static int info = 2131755150;
    public static int info_tab_name = 2131755151;
    public static int internal = 2131755152;
    public static int invalid_uri = 2131755153;
    public static int io = 2131755154;
    public static int isolation = 2131755155;
    public static int item_view_role_description = 2131755156;
    public static int iv = 2131755157;
    public static int license_link = 2131755158;
    public static int licenses = 2131755159;
    public static int location_details = 2131755160;
    public static int log_out = 2131755161;
    public static int log_size = 2131755162;
    public static int log_url = 2131755163;
    public static int logged_out_message = 2131755164;
    public static int logger_settings = 2131755165;
    public static int logger_settings_option = 2131755166;
    public static int logging_description = 2131755167;
    public static int login_submit_button = 2131755168;
    public static int logout = 2131755169;
    public static int logout_dialog_text = 2131755170;
    public static int low = 2131755171;
    /**
     * Digits sort before letters, so every m3_ name comes ahead of male; the sixteen m3_ fields
     * hold offsets 164 to 179, and male follows at offset 180 (2131755188).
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
    public static int male = 2131755188;
    public static int material_clock_display_divider = 2131755189;
    public static int material_clock_toggle_content_description = 2131755190;
    /**
     * Within the material_hour_ names, the digit in 24h_suffix puts it first at 2131755191, ahead
     * of selection (2131755192) and suffix (2131755193); those two are told apart one character
     * later, where 'e' comes before 'u'.
     */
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
    /**
     * Short names fall wherever their letters place them: me (2131755211) sits after every
     * material_ name, since 'ma' sorts before 'me', and before medical_details_layout, since it is
     * a prefix of that name.
     */
    public static int me = 2131755211;
    public static int medical_details_layout = 2131755212;
    public static int medium = 2131755213;
    public static int message = 2131755214;
    public static int message_not_read = 2131755215;
    public static int message_recalled = 2131755216;
    public static int message_status_read = 2131755217;
    public static int message_status_sending = 2131755218;
    public static int messaging_number = 2131755219;
    public static int mild = 2131755220;
    public static int moderate = 2131755221;
    /**
     * The mtrl_ names occupy the contiguous range 2131755222 to 2131755283, 62 fields. Keeping the
     * list both sorted and gap-free while adding a name inside this range would mean raising every
     * later value by one, and any value already stored elsewhere as a plain int would then resolve
     * to a different name.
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
    /**
     * Names are compared character by character: mtrl_picker_text_input_date_hint precedes
     * date_range_end_hint ('h' before 'r'), and both precede day_abbr, since 'dat' sorts before
     * 'day'.
     */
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
    /**
     * mtrl_timepicker_confirm ends the mtrl_ run at 2131755283, and mute_all_chats follows at
     * 2131755284 because 't' in 'mt' sorts before 'u' in 'mu'.
     */
    public static int mute_all_chats = 2131755284;
    public static int mute_settings = 2131755285;
    public static int my_assignment = 2131755286;
    public static int my_patients_tab_name = 2131755287;
    public static int my_profile = 2131755288;
    public static int my_role = 2131755289;
    public static int name_of_doctor = 2131755290;
    public static int new_messages = 2131755291;
    public static int new_urgent_message = 2131755292;
    public static int new_urgent_messages = 2131755293;
    public static int ninp = 2131755294;
    /**
     * no (2131755295) comes before every no_ name because a prefix sorts first, and all no_ names
     * come before not_added_succesfully (2131755304) because '_' sorts before 't'.
     */
    public static int no = 2131755295;
    public static int no_assigned_staff = 2131755296;
    public static int no_assignments_made_yet = 2131755297;
    public static int no_asssignments_yet = 2131755298;
    public static int no_data_available = 2131755299;
    public static int no_messages_warning = 2131755300;
    public static int no_patients = 2131755301;
    public static int no_results = 2131755302;
    public static int no_search_results = 2131755303;
    public static int not_added_succesfully = 2131755304;
    public static int not_assigned_to_team = 2131755305;
    public static int not_licensed = 2131755306;
    public static int not_sent = 2131755307;
    public static int not_set = 2131755308;
    public static int note_text = 2131755309;
    public static int notification_sent = 2131755310;
    public static int notify_user_to_lock = 2131755311;
    public static int npo = 2131755312;
    /**
     * on_call_role_type precedes the one_app_ names since '_' sorts before 'e', and
     * only_pdf_error_message follows them because 'e' sorts before 'l'.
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
    public static int other = 2131755324;
    public static int other_staff = 2131755325;
    public static int password_toggle_content_description = 2131755326;
    public static int path_password_eye = 2131755327;
    public static int path_password_eye_mask_strike_through = 2131755328;
    public static int path_password_eye_mask_visible = 2131755329;
    public static int path_password_strike_through = 2131755330;
    /**
     * 'path' sorts before 'pati', so the four path_password_ names (2131755327 to 2131755330)
     * precede patient_age at 2131755331.
     */
    public static int patient_age = 2131755331;
    public static int patient_app_name = 2131755332;
    public static int patient_centric = 2131755333;
    public static int patient_chats_muted = 2131755334;
    public static int patient_date_of_birth = 2131755335;
    public static int patient_id = 2131755336;
    public static int patient_name = 2131755337;
    public static int patient_search_hint = 2131755338;
    public static int patient_sex = 2131755339;
    public static int patient_status = 2131755340;
    public static int patient_status_emergent = 2131755341;
    public static int patient_status_not_set = 2131755342;
    public static int patient_status_routine = 2131755343;
    public static int patient_status_urgent = 2131755344;
    /**
     * patients comes after all fourteen patient_ names, since '_' sorts before 's'; its value
     * 2131755345 is 337 above the base.
     */
    public static int patients = 2131755345;
    public static int pdf_attachment = 2131755346;
    public static int personal = 2131755347;
    public static int personal_details = 2131755348;
    public static int photo = 2131755349;
    public static int photo_attachment = 2131755350;
    public static int pin_logout_dialog_text = 2131755351;
    public static int planned_discharge_time = 2131755352;
    public static int precautions = 2131755353;
    public static int precautions_other = 2131755354;
    public static int preference_copied = 2131755355;
    public static int prior_location = 2131755356;
    public static int read_by = 2131755357;
    public static int recall = 2131755358;
    public static int recall_message = 2131755359;
    public static int recall_messages_dialog_text = 2131755360;
    public static int record = 2131755361;
    public static int record_audio_attachments = 2131755362;
    public static int record_video_attachments = 2131755363;
    public static int recording = 2131755364;
    public static int replying_as = 2131755365;
    public static int role = 2131755366;
    public static int role_and_colon = 2131755367;
    public static int roles = 2131755368;
    public static int save = 2131755369;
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
    /**
     * The send_ names end with send_to_inbox at 2131755379; sent follows at 2131755380 because 'd'
     * sorts before 't', and sent_a_message precedes sent_an_urgent_message since '_' sorts before
     * 'n'.
     */
    public static int sent = 2131755380;
    public static int sent_a_message = 2131755381;
    public static int sent_an_urgent_message = 2131755382;
    public static int settings = 2131755383;
    public static int settings_dialog_title = 2131755384;
    public static int shared_from = 2131755385;
    public static int show_with_colon = 2131755386;
    public static int side_sheet_accessibility_pane_title = 2131755387;
    public static int side_sheet_behavior = 2131755388;
    public static int software_identifier = 2131755389;
    public static int software_identifier_value = 2131755390;
    public static int staff_tab_name = 2131755391;
    public static int start_logging = 2131755392;
    public static int states = 2131755393;
    public static int states_history = 2131755394;
    public static int status_bar_notification_info_overflow = 2131755395;
    public static int stop_logging = 2131755396;
    public static int stopped = 2131755397;
    public static int subscribe = 2131755398;
    public static int summary_collapsed_preference_list = 2131755399;
    public static int tagged_user_placeholder = 2131755400;
    public static int take_photo_attachments = 2131755401;
    public static int teams = 2131755402;
    public static int temporary_location = 2131755403;
    public static int test_environment = 2131755404;
    public static int timer_divider = 2131755405;
    public static int title = 2131755406;
    public static int today = 2131755407;
    public static int touch = 2131755408;
    public static int unassigned = 2131755409;
    public static int unauthorized_error_message = 2131755410;
    public static int undefined = 2131755411;
    public static int unit = 2131755412;
    public static int unit_affiliation = 2131755413;
    public static int unit_roles = 2131755414;
    /**
     * unit_affiliation and unit_roles precede unite_collaborate because 'unit_' sorts before
     * 'unite', while unit itself, at 2131755412, comes first of the group as a prefix of all of
     * them.
     */
    public static int unite_collaborate = 2131755415;
    public static int unite_identity_provider_app_name = 2131755416;
    public static int unknown = 2131755417;
    public static int unlock = 2131755418;
    public static int unlock_pin_dialog_text = 2131755419;
    public static int unmute = 2131755420;
    public static int unmute_all_chats = 2131755421;
    public static int upload_pdf = 2131755422;
    public static int urgent = 2131755423;
    public static int urgent_chat_messages = 2131755424;
    public static int urgent_message = 2131755425;
    public static int user_added_current_user_to_feed = 2131755426;
    public static int user_added_user_to_feed = 2131755427;
    public static int user_available = 2131755428;
    public static int user_busy = 2131755429;
    public static int user_can_receive = 2131755430;
    public static int user_dnd = 2131755431;
    public static int user_external_phone_number = 2131755432;
    public static int user_full_name = 2131755433;
    public static int user_joined_chat = 2131755434;
    public static int user_left_chat = 2131755435;
    public static int user_mobile_phone_number = 2131755436;
    public static int user_no_call_numbers_assigned = 2131755437;
    /**
     * user_no_call_numbers_assigned (2131755437) precedes user_not_logged_in (2131755438) because
     * '_' sorts before 't'.
     */
    public static int user_not_logged_in = 2131755438;
    public static int user_offline = 2131755439;
    public static int user_phone_number = 2131755440;
    public static int user_profile = 2131755441;
    public static int user_requested = 2131755442;
    public static int user_tagged_notification_body = 2131755443;
    /**
     * The v7_ names come before version because '7' sorts before 'e', and v7_preference_off
     * precedes v7_preference_on because 'f' sorts before 'n'.
     */
    public static int v7_preference_off = 2131755444;
    public static int v7_preference_on = 2131755445;
    public static int version = 2131755446;
    /**
     * The only name here with an uppercase letter. Java names are case-sensitive, so a field
     * spelled versionname would be a separate field. It sorts after version because version is its
     * prefix, so the capital N never takes part in the comparison.
     */
    public static int versionName = 2131755447;
    public static int video = 2131755448;
    public static int video_attachment = 2131755449;
    public static int voice_calls = 2131755450;
    public static int wander = 2131755451;
    public static int widget_disabled_due_to_pin_lock = 2131755452;
    public static int wrong_pin_try_again = 2131755453;
    public static int yes = 2131755454;
    /**
     * Last and largest value, at offset 447, so the list holds 448 fields. 2131755455 is 15728192
     * below Integer.MAX_VALUE (2147483647), so appending new fields whose values keep rising by
     * one stays far from int overflow.
     */
    public static int yesterday = 2131755455;
}
