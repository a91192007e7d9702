/*
 * Mirrors drawable resource ids from R.drawable as public static int fields, one per name, so
 * other code can refer to them through this class. Each field is filled from the R.drawable entry
 * of the same name during class initialization. That initialization runs on the first read of any
 * field, and the assignments run in the order written. None of the fields is final, so they are
 * ordinary mutable statics rather than compile-time constants.
 */
package app.resources;

public abstract class DrawableIds {

    /**
     * Fields keep alphabetical order by name, so the abc_ entries sit together from here through
     * abc_vector_test. None of these is a constant expression, so none can label a case in a
     * switch statement; compare them with if and == instead.
     */
    public static int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;

    public static int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;

    public static int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;

    public static int abc_btn_check_material = R.drawable.abc_btn_check_material;

    public static int abc_btn_check_material_anim = R.drawable.abc_btn_check_material_anim;

    /**
     * The _000 and _015 check entries are separate ids, and this class does not link them. Code
     * that needs both must read both fields, since nothing here relates one value to the other.
     */
    public static int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;

    public static int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;

    public static int abc_btn_colored_material = R.drawable.abc_btn_colored_material;

    public static int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;

    public static int abc_btn_radio_material = R.drawable.abc_btn_radio_material;

    public static int abc_btn_radio_material_anim = R.drawable.abc_btn_radio_material_anim;

    /**
     * As with the check entries, the radio _000 and _015 fields are read independently. The
     * numeric suffix is part of the resource name, and a suffix that matches no R.drawable entry
     * stops this class from compiling.
     */
    public static int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;

    public static int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;

    /**
     * The switch entries use five-digit suffixes, _00001 and _00012, unlike the three-digit check
     * and radio ones. Each field's right-hand side must name its R.drawable entry character for
     * character.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;

    public static int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;

    /**
     * The three abc_cab_background_ entries differ only in their endings and each holds its own
     * id. Picking one by the shared prefix alone would give the wrong value.
     */
    public static int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;

    public static int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;

    public static int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;

    public static int abc_control_background_material = R.drawable.abc_control_background_material;

    public static int abc_dialog_material_background = R.drawable.abc_dialog_material_background;

    public static int abc_edit_text_material = R.drawable.abc_edit_text_material;

    /**
     * The abc_ic_ entries run from here through abc_ic_voice_search_api_material. Each int is
     * copied once at class initialization, so a later change to the source R.drawable field would
     * not show up here.
     */
    public static int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;

    public static int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;

    public static int abc_ic_clear_material = R.drawable.abc_ic_clear_material;

    public static int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;

    public static int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;

    public static int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;

    public static int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;

    public static int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;

    public static int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;

    public static int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;

    public static int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;

    public static int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;

    public static int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;

    /**
     * Most holo entries come in dark and light pairs, and each member of a pair is its own field.
     * abc_list_focused_holo and abc_list_longpressed_holo have no pair. Nothing in this class
     * chooses between dark and light; the caller reads the one it needs.
     */
    public static int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;

    public static int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;

    public static int abc_list_divider_material = R.drawable.abc_list_divider_material;

    public static int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;

    public static int abc_list_focused_holo = R.drawable.abc_list_focused_holo;

    public static int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;

    public static int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;

    public static int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;

    public static int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;

    public static int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;

    public static int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;

    public static int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;

    public static int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;

    public static int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;

    /**
     * The _mult and _alpha endings belong to the resource names only. This class attaches no
     * meaning to them and treats every entry the same way.
     */
    public static int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;

    public static int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;

    public static int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;

    public static int abc_ratingbar_material = R.drawable.abc_ratingbar_material;

    public static int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;

    /**
     * The scrubber entries, like the other numbered ones, keep _000 and _005 as separate fields,
     * each read on its own.
     */
    public static int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;

    public static int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;

    public static int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;

    public static int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;

    public static int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;

    public static int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;

    public static int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;

    public static int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;

    /**
     * abc_star_black_48dp and abc_star_half_black_48dp are distinct fields; the longer name does
     * not derive its value from the shorter one.
     */
    public static int abc_star_black_48dp = R.drawable.abc_star_black_48dp;

    public static int abc_star_half_black_48dp = R.drawable.abc_star_half_black_48dp;

    public static int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;

    public static int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;

    public static int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;

    public static int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;

    public static int abc_text_cursor_material = R.drawable.abc_text_cursor_material;

    public static int abc_text_select_handle_left_mtrl = R.drawable.abc_text_select_handle_left_mtrl;

    public static int abc_text_select_handle_middle_mtrl = R.drawable.abc_text_select_handle_middle_mtrl;

    public static int abc_text_select_handle_right_mtrl = R.drawable.abc_text_select_handle_right_mtrl;

    public static int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;

    public static int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;

    public static int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;

    public static int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;

    public static int abc_textfield_search_material = R.drawable.abc_textfield_search_material;

    public static int abc_vector_test = R.drawable.abc_vector_test;

    /**
     * App-level entries without a library prefix begin here. They continue alphabetically, mixed
     * by name order with the btn_, design_, m3_, material_ and mtrl_ groups.
     */
    public static int arrow_down = R.drawable.arrow_down;

    public static int arrow_upward = R.drawable.arrow_upward;

    public static int attachments_icon = R.drawable.attachments_icon;

    public static int audio_attachment_icon = R.drawable.audio_attachment_icon;

    public static int audio_attachment_icon_small = R.drawable.audio_attachment_icon_small;

    public static int avatar_placeholder = R.drawable.avatar_placeholder;

    /**
     * avd_hide_password and avd_show_password are a pair of separate fields. m3_avd_hide_password
     * and m3_avd_show_password further down are different fields again, so the prefix decides
     * which id is read.
     */
    public static int avd_hide_password = R.drawable.avd_hide_password;

    public static int avd_show_password = R.drawable.avd_show_password;

    public static int bg_msg_received = R.drawable.bg_msg_received;

    public static int bg_msg_sent = R.drawable.bg_msg_sent;

    /**
     * The btn_checkbox_ and btn_radio_ entries give each state a plain field and a transition
     * field, eight ids in all. This class does not tie a state field to its transition field.
     */
    public static int btn_checkbox_checked_mtrl = R.drawable.btn_checkbox_checked_mtrl;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation;

    public static int btn_checkbox_unchecked_mtrl = R.drawable.btn_checkbox_unchecked_mtrl;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation;

    public static int btn_radio_off_mtrl = R.drawable.btn_radio_off_mtrl;

    public static int btn_radio_off_to_on_mtrl_animation = R.drawable.btn_radio_off_to_on_mtrl_animation;

    public static int btn_radio_on_mtrl = R.drawable.btn_radio_on_mtrl;

    public static int btn_radio_on_to_off_mtrl_animation = R.drawable.btn_radio_on_to_off_mtrl_animation;

    public static int card_background = R.drawable.card_background;

    /**
     * chat_bubble_states, chat_receiver_bubble and chat_sender_bubble are three independent ids.
     * The urgent_ bubble fields near the end of the class are further separate fields, not
     * variants computed from these.
     */
    public static int chat_bubble_states = R.drawable.chat_bubble_states;

    public static int chat_receiver_bubble = R.drawable.chat_receiver_bubble;

    public static int chat_sender_bubble = R.drawable.chat_sender_bubble;

    /**
     * Five circle entries start here. circle alone and circle_with_border are different fields, so
     * a name that is a prefix of another still refers to its own id.
     */
    public static int circle = R.drawable.circle;

    public static int circle_scroll_down = R.drawable.circle_scroll_down;

    public static int circle_unread_messages = R.drawable.circle_unread_messages;

    public static int circle_with_border = R.drawable.circle_with_border;

    public static int circle_with_border_selected = R.drawable.circle_with_border_selected;

    /**
     * close, close_icon, close_icon_normal and close_icon_pressed are four separate fields, and
     * ic_icon_close_new later on is yet another.
     */
    public static int close = R.drawable.close;

    public static int close_icon = R.drawable.close_icon;

    public static int close_icon_normal = R.drawable.close_icon_normal;

    public static int close_icon_pressed = R.drawable.close_icon_pressed;

    /**
     * The context menu entries form two triples, blue and white. Each triple has a plain, a
     * pressed and a states field, six ids in all.
     */
    public static int context_menu_blue_button = R.drawable.context_menu_blue_button;

    public static int context_menu_blue_button_states = R.drawable.context_menu_blue_button_states;

    public static int context_menu_blue_pressed_button = R.drawable.context_menu_blue_pressed_button;

    public static int context_menu_white_button = R.drawable.context_menu_white_button;

    public static int context_menu_white_button_states = R.drawable.context_menu_white_button_states;

    public static int context_menu_white_pressed_button = R.drawable.context_menu_white_pressed_button;

    /**
     * The conversation_ attachment entries and the ic_icon_attach_ entries further down are
     * separate sets; reading one set never returns a value from the other.
     */
    public static int conversation_audio_attachment = R.drawable.conversation_audio_attachment;

    public static int conversation_pdf_attachment = R.drawable.conversation_pdf_attachment;

    public static int conversation_photo_attachment = R.drawable.conversation_photo_attachment;

    public static int conversation_video_attachment = R.drawable.conversation_video_attachment;

    public static int custom_popup_background = R.drawable.custom_popup_background;

    public static int custom_progress = R.drawable.custom_progress;

    /**
     * The design_ entries come before doctor_ only because of name order; the class is sorted by
     * name, not grouped by library.
     */
    public static int design_fab_background = R.drawable.design_fab_background;

    public static int design_ic_visibility = R.drawable.design_ic_visibility;

    public static int design_ic_visibility_off = R.drawable.design_ic_visibility_off;

    public static int design_password_eye = R.drawable.design_password_eye;

    public static int design_snackbar_background = R.drawable.design_snackbar_background;

    public static int doctor_avatar = R.drawable.doctor_avatar;

    public static int doctor_icon = R.drawable.doctor_icon;

    public static int doctor_icon_new = R.drawable.doctor_icon_new;

    public static int grey_rectangle_rounded_corners = R.drawable.grey_rectangle_rounded_corners;

    /**
     * The ic_ block, the largest here, runs from ic_all_teams through ic_yes. Every field is
     * public and non-final, so any code can assign to one, and every later read anywhere then sees
     * the new value instead of the R.drawable id.
     */
    public static int ic_all_teams = R.drawable.ic_all_teams;

    public static int ic_all_units = R.drawable.ic_all_units;

    public static int ic_all_units_black = R.drawable.ic_all_units_black;

    public static int ic_arrow_back_24 = R.drawable.ic_arrow_back_24;

    public static int ic_arrow_back_black_24 = R.drawable.ic_arrow_back_black_24;

    public static int ic_arrow_down_24dp = R.drawable.ic_arrow_down_24dp;

    public static int ic_audio_attachment_gray = R.drawable.ic_audio_attachment_gray;

    public static int ic_bottomnav_more = R.drawable.ic_bottomnav_more;

    public static int ic_bottomnav_more_selected = R.drawable.ic_bottomnav_more_selected;

    public static int ic_bottomnav_placeholder = R.drawable.ic_bottomnav_placeholder;

    public static int ic_bottomnav_placeholder_selected = R.drawable.ic_bottomnav_placeholder_selected;

    public static int ic_busy = R.drawable.ic_busy;

    public static int ic_busy_small = R.drawable.ic_busy_small;

    /**
     * ic_call_answer, ic_call_answer_video and ic_call_decline each have a _low variant, six
     * fields in all, and ic_call_new stands apart from them.
     */
    public static int ic_call_answer = R.drawable.ic_call_answer;

    public static int ic_call_answer_low = R.drawable.ic_call_answer_low;

    public static int ic_call_answer_video = R.drawable.ic_call_answer_video;

    public static int ic_call_answer_video_low = R.drawable.ic_call_answer_video_low;

    public static int ic_call_decline = R.drawable.ic_call_decline;

    public static int ic_call_decline_low = R.drawable.ic_call_decline_low;

    public static int ic_call_new = R.drawable.ic_call_new;

    public static int ic_chat_bubble_outline_24px = R.drawable.ic_chat_bubble_outline_24px;

    public static int ic_chat_bubble_outline_clicked_24px = R.drawable.ic_chat_bubble_outline_clicked_24px;

    public static int ic_chat_bubble_outline_disabled_24px = R.drawable.ic_chat_bubble_outline_disabled_24px;

    public static int ic_check_delivered_new = R.drawable.ic_check_delivered_new;

    public static int ic_check_read_new = R.drawable.ic_check_read_new;

    public static int ic_chevron_right_24px = R.drawable.ic_chevron_right_24px;

    public static int ic_chevron_right_black_16dp = R.drawable.ic_chevron_right_black_16dp;

    public static int ic_clear_black_24 = R.drawable.ic_clear_black_24;

    public static int ic_clock_black_24dp = R.drawable.ic_clock_black_24dp;

    public static int ic_dnd_small = R.drawable.ic_dnd_small;

    public static int ic_filter = R.drawable.ic_filter;

    public static int ic_icon_attach_audio = R.drawable.ic_icon_attach_audio;

    public static int ic_icon_attach_pdf_grey_new = R.drawable.ic_icon_attach_pdf_grey_new;

    public static int ic_icon_attach_pdf_new = R.drawable.ic_icon_attach_pdf_new;

    public static int ic_icon_attach_picture = R.drawable.ic_icon_attach_picture;

    public static int ic_icon_attach_video = R.drawable.ic_icon_attach_video;

    public static int ic_icon_attachment_disabled = R.drawable.ic_icon_attachment_disabled;

    public static int ic_icon_attachment_new = R.drawable.ic_icon_attachment_new;

    public static int ic_icon_attachment_pressed = R.drawable.ic_icon_attachment_pressed;

    public static int ic_icon_close_new = R.drawable.ic_icon_close_new;

    public static int ic_icon_dnd = R.drawable.ic_icon_dnd;

    public static int ic_icon_info_new = R.drawable.ic_icon_info_new;

    public static int ic_icon_more = R.drawable.ic_icon_more;

    public static int ic_icon_pdf_attachment_received = R.drawable.ic_icon_pdf_attachment_received;

    public static int ic_icon_pdf_attachment_sent = R.drawable.ic_icon_pdf_attachment_sent;

    public static int ic_icon_record = R.drawable.ic_icon_record;

    public static int ic_icon_stop_recording = R.drawable.ic_icon_stop_recording;

    public static int ic_icon_zoom_in_new = R.drawable.ic_icon_zoom_in_new;

    public static int ic_icon_zoom_out_new = R.drawable.ic_icon_zoom_out_new;

    public static int ic_keyboard_black_24dp = R.drawable.ic_keyboard_black_24dp;

    public static int ic_launcher_foreground_common = R.drawable.ic_launcher_foreground_common;

    /**
     * The ic_m3_chip_ and ic_mtrl_chip_ entries share word endings but are different fields. For
     * example, ic_m3_chip_checked_circle and ic_mtrl_chip_checked_circle hold separate ids.
     */
    public static int ic_m3_chip_check = R.drawable.ic_m3_chip_check;

    public static int ic_m3_chip_checked_circle = R.drawable.ic_m3_chip_checked_circle;

    public static int ic_m3_chip_close = R.drawable.ic_m3_chip_close;

    public static int ic_more_horizontal_24px = R.drawable.ic_more_horizontal_24px;

    public static int ic_more_new = R.drawable.ic_more_new;

    public static int ic_more_pressed_new = R.drawable.ic_more_pressed_new;

    public static int ic_more_xml = R.drawable.ic_more_xml;

    public static int ic_mtrl_checked_circle = R.drawable.ic_mtrl_checked_circle;

    public static int ic_mtrl_chip_checked_black = R.drawable.ic_mtrl_chip_checked_black;

    public static int ic_mtrl_chip_checked_circle = R.drawable.ic_mtrl_chip_checked_circle;

    public static int ic_mtrl_chip_close_circle = R.drawable.ic_mtrl_chip_close_circle;

    public static int ic_my_teams = R.drawable.ic_my_teams;

    public static int ic_my_units = R.drawable.ic_my_units;

    public static int ic_my_units_black = R.drawable.ic_my_units_black;

    public static int ic_no = R.drawable.ic_no;

    public static int ic_no_messages = R.drawable.ic_no_messages;

    public static int ic_offline = R.drawable.ic_offline;

    public static int ic_offline_small = R.drawable.ic_offline_small;

    public static int ic_online = R.drawable.ic_online;

    public static int ic_online_small = R.drawable.ic_online_small;

    public static int ic_photo_attachment_gray = R.drawable.ic_photo_attachment_gray;

    public static int ic_play_video = R.drawable.ic_play_video;

    public static int ic_question_mark_svg = R.drawable.ic_question_mark_svg;

    public static int ic_recalled_new = R.drawable.ic_recalled_new;

    public static int ic_replay_disabled = R.drawable.ic_replay_disabled;

    public static int ic_replay_enabled = R.drawable.ic_replay_enabled;

    public static int ic_retry_sending_new = R.drawable.ic_retry_sending_new;

    public static int ic_search_black_24 = R.drawable.ic_search_black_24;

    /**
     * Field names here repeat the R.drawable names as they stand. The left-hand name can change
     * without touching R, but the right-hand reference must name an existing drawable resource or
     * compilation fails.
     */
    public static int ic_status_available_24px = R.drawable.ic_status_available_24px;

    public static int ic_status_busy_24px = R.drawable.ic_status_busy_24px;

    public static int ic_status_dnd_24px = R.drawable.ic_status_dnd_24px;

    public static int ic_status_offlne_24px = R.drawable.ic_status_offlne_24px;

    public static int ic_video_attachment_gray = R.drawable.ic_video_attachment_gray;

    public static int ic_yes = R.drawable.ic_yes;

    public static int icon_no_licence = R.drawable.icon_no_licence;

    public static int image_attachment_icon = R.drawable.image_attachment_icon;

    public static int image_attachment_icon_small = R.drawable.image_attachment_icon_small;

    public static int indeterminate_static = R.drawable.indeterminate_static;

    /**
     * login_button_states and its disabled, normal and pressed neighbours are four fields read
     * independently. The settings_button_ entries further down have their own four fields with
     * their own ids.
     */
    public static int login_button_disabled = R.drawable.login_button_disabled;

    public static int login_button_normal = R.drawable.login_button_normal;

    public static int login_button_pressed = R.drawable.login_button_pressed;

    public static int login_button_states = R.drawable.login_button_states;

    /**
     * The m3_ entries sit between login_button_ and material_ only by name order.
     */
    public static int m3_avd_hide_password = R.drawable.m3_avd_hide_password;

    public static int m3_avd_show_password = R.drawable.m3_avd_show_password;

    public static int m3_bottom_sheet_drag_handle = R.drawable.m3_bottom_sheet_drag_handle;

    public static int m3_password_eye = R.drawable.m3_password_eye;

    public static int m3_popupmenu_background_overlay = R.drawable.m3_popupmenu_background_overlay;

    public static int m3_radiobutton_ripple = R.drawable.m3_radiobutton_ripple;

    public static int m3_selection_control_ripple = R.drawable.m3_selection_control_ripple;

    public static int m3_tabs_background = R.drawable.m3_tabs_background;

    public static int m3_tabs_line_indicator = R.drawable.m3_tabs_line_indicator;

    public static int m3_tabs_rounded_line_indicator = R.drawable.m3_tabs_rounded_line_indicator;

    public static int m3_tabs_transparent_background = R.drawable.m3_tabs_transparent_background;

    /**
     * material_ic_keyboard_arrow_left and _previous, like _right and _next, are separate fields
     * with separate ids, however close their names.
     */
    public static int material_cursor_drawable = R.drawable.material_cursor_drawable;

    public static int material_ic_calendar_black_24dp = R.drawable.material_ic_calendar_black_24dp;

    public static int material_ic_clear_black_24dp = R.drawable.material_ic_clear_black_24dp;

    public static int material_ic_edit_black_24dp = R.drawable.material_ic_edit_black_24dp;

    public static int material_ic_keyboard_arrow_left_black_24dp = R.drawable.material_ic_keyboard_arrow_left_black_24dp;

    public static int material_ic_keyboard_arrow_next_black_24dp = R.drawable.material_ic_keyboard_arrow_next_black_24dp;

    public static int material_ic_keyboard_arrow_previous_black_24dp = R.drawable.material_ic_keyboard_arrow_previous_black_24dp;

    public static int material_ic_keyboard_arrow_right_black_24dp = R.drawable.material_ic_keyboard_arrow_right_black_24dp;

    public static int material_ic_menu_arrow_down_black_24dp = R.drawable.material_ic_menu_arrow_down_black_24dp;

    public static int material_ic_menu_arrow_up_black_24dp = R.drawable.material_ic_menu_arrow_up_black_24dp;

    /**
     * mtrl_bottomsheet_drag_handle here and m3_bottom_sheet_drag_handle above are two separate
     * fields. Their names differ both in prefix and in the underscore inside bottom_sheet.
     */
    public static int mtrl_bottomsheet_drag_handle = R.drawable.mtrl_bottomsheet_drag_handle;

    /**
     * The mtrl_checkbox_button_ entries name transitions as word pairs. checked_unchecked and
     * unchecked_checked are different fields, so the word order selects the id.
     */
    public static int mtrl_checkbox_button = R.drawable.mtrl_checkbox_button;

    public static int mtrl_checkbox_button_checked_unchecked = R.drawable.mtrl_checkbox_button_checked_unchecked;

    public static int mtrl_checkbox_button_icon = R.drawable.mtrl_checkbox_button_icon;

    public static int mtrl_checkbox_button_icon_checked_indeterminate = R.drawable.mtrl_checkbox_button_icon_checked_indeterminate;

    public static int mtrl_checkbox_button_icon_checked_unchecked = R.drawable.mtrl_checkbox_button_icon_checked_unchecked;

    public static int mtrl_checkbox_button_icon_indeterminate_checked = R.drawable.mtrl_checkbox_button_icon_indeterminate_checked;

    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = R.drawable.mtrl_checkbox_button_icon_indeterminate_unchecked;

    public static int mtrl_checkbox_button_icon_unchecked_checked = R.drawable.mtrl_checkbox_button_icon_unchecked_checked;

    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = R.drawable.mtrl_checkbox_button_icon_unchecked_indeterminate;

    public static int mtrl_checkbox_button_unchecked_checked = R.drawable.mtrl_checkbox_button_unchecked_checked;

    public static int mtrl_dialog_background = R.drawable.mtrl_dialog_background;

    public static int mtrl_dropdown_arrow = R.drawable.mtrl_dropdown_arrow;

    public static int mtrl_ic_arrow_drop_down = R.drawable.mtrl_ic_arrow_drop_down;

    public static int mtrl_ic_arrow_drop_up = R.drawable.mtrl_ic_arrow_drop_up;

    public static int mtrl_ic_cancel = R.drawable.mtrl_ic_cancel;

    public static int mtrl_ic_check_mark = R.drawable.mtrl_ic_check_mark;

    public static int mtrl_ic_checkbox_checked = R.drawable.mtrl_ic_checkbox_checked;

    public static int mtrl_ic_checkbox_unchecked = R.drawable.mtrl_ic_checkbox_unchecked;

    public static int mtrl_ic_error = R.drawable.mtrl_ic_error;

    public static int mtrl_ic_indeterminate = R.drawable.mtrl_ic_indeterminate;

    public static int mtrl_navigation_bar_item_background = R.drawable.mtrl_navigation_bar_item_background;

    public static int mtrl_popupmenu_background = R.drawable.mtrl_popupmenu_background;

    public static int mtrl_popupmenu_background_overlay = R.drawable.mtrl_popupmenu_background_overlay;

    /**
     * The mtrl_switch_thumb_ entries include both checked_pressed and pressed_checked, and both
     * unchecked_pressed and pressed_unchecked. Each ordering is its own field, so swapping the
     * words reads a different id.
     */
    public static int mtrl_switch_thumb = R.drawable.mtrl_switch_thumb;

    public static int mtrl_switch_thumb_checked = R.drawable.mtrl_switch_thumb_checked;

    public static int mtrl_switch_thumb_checked_pressed = R.drawable.mtrl_switch_thumb_checked_pressed;

    public static int mtrl_switch_thumb_checked_unchecked = R.drawable.mtrl_switch_thumb_checked_unchecked;

    public static int mtrl_switch_thumb_pressed = R.drawable.mtrl_switch_thumb_pressed;

    public static int mtrl_switch_thumb_pressed_checked = R.drawable.mtrl_switch_thumb_pressed_checked;

    public static int mtrl_switch_thumb_pressed_unchecked = R.drawable.mtrl_switch_thumb_pressed_unchecked;

    public static int mtrl_switch_thumb_unchecked = R.drawable.mtrl_switch_thumb_unchecked;

    public static int mtrl_switch_thumb_unchecked_checked = R.drawable.mtrl_switch_thumb_unchecked_checked;

    public static int mtrl_switch_thumb_unchecked_pressed = R.drawable.mtrl_switch_thumb_unchecked_pressed;

    public static int mtrl_switch_track = R.drawable.mtrl_switch_track;

    public static int mtrl_switch_track_decoration = R.drawable.mtrl_switch_track_decoration;

    public static int mtrl_tabs_default_indicator = R.drawable.mtrl_tabs_default_indicator;

    public static int navigation_empty_icon = R.drawable.navigation_empty_icon;

    public static int new_message = R.drawable.new_message;

    public static int new_message_background = R.drawable.new_message_background;

    /**
     * The fourteen notification_ entries, plus notify_panel_notification_icon_bg after them, are
     * separate ids. For example, notification_bg_low_normal and notification_bg_normal are not
     * interchangeable.
     */
    public static int notification_action_background = R.drawable.notification_action_background;

    public static int notification_background = R.drawable.notification_background;

    public static int notification_bg = R.drawable.notification_bg;

    public static int notification_bg_low = R.drawable.notification_bg_low;

    public static int notification_bg_low_normal = R.drawable.notification_bg_low_normal;

    public static int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;

    public static int notification_bg_normal = R.drawable.notification_bg_normal;

    public static int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;

    public static int notification_icon_background = R.drawable.notification_icon_background;

    public static int notification_oversize_large_icon_bg = R.drawable.notification_oversize_large_icon_bg;

    public static int notification_small_icon = R.drawable.notification_small_icon;

    public static int notification_template_icon_bg = R.drawable.notification_template_icon_bg;

    public static int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;

    public static int notification_tile_bg = R.drawable.notification_tile_bg;

    public static int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;

    /**
     * patient_icon, patient_icon_grey_new and patient_icon_new are three fields. The _new suffix
     * belongs to the resource name, and this class keeps every variant side by side.
     */
    public static int patient_icon = R.drawable.patient_icon;

    public static int patient_icon_grey_new = R.drawable.patient_icon_grey_new;

    public static int patient_icon_new = R.drawable.patient_icon_new;

    public static int pause_blue_new = R.drawable.pause_blue_new;

    public static int pause_white_new = R.drawable.pause_white_new;

    public static int pdf_attachment_icon = R.drawable.pdf_attachment_icon;

    public static int pdf_attachment_icon_small = R.drawable.pdf_attachment_icon_small;

    public static int pdf_page_background = R.drawable.pdf_page_background;

    public static int person_off_black = R.drawable.person_off_black;

    public static int pin_edit_text_background = R.drawable.pin_edit_text_background;

    /**
     * The play_arrow_ fields and the play_..._states fields are separate: each holds a different
     * id from the others.
     */
    public static int play_arrow_blue_new = R.drawable.play_arrow_blue_new;

    public static int play_arrow_white_new = R.drawable.play_arrow_white_new;

    public static int play_blue_states = R.drawable.play_blue_states;

    public static int play_white_states = R.drawable.play_white_states;

    public static int popup_background = R.drawable.popup_background;

    /**
     * The predefined_icon entries are a base field plus disabled, normal and pressed variants,
     * each read on its own.
     */
    public static int predefined_icon = R.drawable.predefined_icon;

    public static int predefined_icon_disabled_new = R.drawable.predefined_icon_disabled_new;

    public static int predefined_icon_normal_new = R.drawable.predefined_icon_normal_new;

    public static int predefined_icon_pressed_new = R.drawable.predefined_icon_pressed_new;

    public static int preference_list_divider_material = R.drawable.preference_list_divider_material;

    public static int profile_shape = R.drawable.profile_shape;

    public static int progress_received = R.drawable.progress_received;

    public static int progress_sent = R.drawable.progress_sent;

    public static int record = R.drawable.record;

    public static int replay_button_states = R.drawable.replay_button_states;

    public static int response_team_icon = R.drawable.response_team_icon;

    public static int role_icon = R.drawable.role_icon;

    public static int round_outline = R.drawable.round_outline;

    public static int rounded_edittext = R.drawable.rounded_edittext;

    public static int search = R.drawable.search;

    public static int search_btn_new = R.drawable.search_btn_new;

    public static int search_btn_pressed_new = R.drawable.search_btn_pressed_new;

    /**
     * send_button_states and the three send_icon_ entries are four separate fields; nothing here
     * maps a button state to an icon variant.
     */
    public static int send_button_states = R.drawable.send_button_states;

    public static int send_icon_disabled_new = R.drawable.send_icon_disabled_new;

    public static int send_icon_new = R.drawable.send_icon_new;

    public static int send_icon_pressed_new = R.drawable.send_icon_pressed_new;

    public static int settings_button_background = R.drawable.settings_button_background;

    public static int settings_button_disabled = R.drawable.settings_button_disabled;

    public static int settings_button_normal = R.drawable.settings_button_normal;

    public static int settings_button_pressed = R.drawable.settings_button_pressed;

    /**
     * stop here and ic_icon_stop_recording above are separate ids, just as record and
     * ic_icon_record are.
     */
    public static int stop = R.drawable.stop;

    /**
     * The team_avatar_ and user_avatar_ background entries are distinct.
     * user_avatar_background_staff_directory is its own field, not a variant of
     * user_avatar_background.
     */
    public static int team_avatar_background = R.drawable.team_avatar_background;

    public static int team_avatar_blue_background = R.drawable.team_avatar_blue_background;

    public static int team_avatar_highlighted_background = R.drawable.team_avatar_highlighted_background;

    public static int test_level_drawable = R.drawable.test_level_drawable;

    public static int tooltip_frame_dark = R.drawable.tooltip_frame_dark;

    public static int tooltip_frame_light = R.drawable.tooltip_frame_light;

    /**
     * The urgent_ entries are separate ids from the plain chat bubble and rounded_edittext fields
     * they resemble, and urgent_message_button and urgent_message_button_large are two fields as
     * well.
     */
    public static int urgent_chat_receiver_bubble = R.drawable.urgent_chat_receiver_bubble;

    public static int urgent_chat_sender_bubble = R.drawable.urgent_chat_sender_bubble;

    public static int urgent_message_button = R.drawable.urgent_message_button;

    public static int urgent_message_button_large = R.drawable.urgent_message_button_large;

    public static int urgent_rounded_edittext = R.drawable.urgent_rounded_edittext;

    public static int user_avatar_background = R.drawable.user_avatar_background;

    public static int user_avatar_background_staff_directory = R.drawable.user_avatar_background_staff_directory;

    public static int video_attachment_icon = R.drawable.video_attachment_icon;

    public static int video_attachment_icon_small = R.drawable.video_attachment_icon_small;

    /**
     * This is the last field. Assignments run in textual order during initialization, so no
     * initializer may read a field declared below it by simple name; the compiler rejects such a
     * forward reference.
     */
    public static int white_rectangle_grey_border_rounded_corners = R.drawable.white_rectangle_grey_border_rounded_corners;

}
