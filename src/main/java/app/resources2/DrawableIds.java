/*
 * Holds a flat table of named int ids for drawables as public static fields on a class that cannot
 * be instantiated, so code reads each one as DrawableIds.name. The values start at 2131165224 on
 * the first field and rise by exactly one per field down to 2131165604 on the last, so all 381
 * values are distinct and a field's place in the list fixes its number. The fields carry no
 * behaviour and share no state beyond their own values, which are assigned when the class is
 * initialised and then read by whatever code names them. Because none of them is final, they are
 * not compile-time constants, so every read fetches the current value at run time rather than a
 * copy fixed into the caller.
 */
package app.resources2;

/**
 * Drawable resource ids.
 */

abstract public class DrawableIds {
    /**
     * First entry and lowest value in the table. Any later field equals 2131165224 plus the number
     * of fields between them; for example, abc_btn_check_material is three fields further down, so
     * its value is 2131165224 + 3 = 2131165227, which matches its declaration.
     */
    public static int abc_ab_share_pack_mtrl_alpha=2131165224;
    /**
     * As with every field here, this is static and not final. Callers therefore cannot use it as a
     * case label in a switch, which needs a constant expression, and must compare with == or if
     * chains instead. Assigning a new value at run time would change what every later reader sees.
     */
    public static int abc_action_bar_item_background_material=2131165225;
    public static int abc_btn_borderless_material=2131165226;
    public static int abc_btn_check_material=2131165227;
    public static int abc_btn_check_material_anim=2131165228;
    /**
     * The digits 000 here and 015 on the next field belong to the names only. The ids stay
     * consecutive at 2131165229 and 2131165230, and the table gives no other link between the
     * suffix digits and the stored numbers.
     */
    public static int abc_btn_check_to_on_mtrl_000=2131165229;
    public static int abc_btn_check_to_on_mtrl_015=2131165230;
    public static int abc_btn_colored_material=2131165231;
    public static int abc_btn_default_mtrl_shape=2131165232;
    public static int abc_btn_radio_material=2131165233;
    public static int abc_btn_radio_material_anim=2131165234;
    public static int abc_btn_radio_to_on_mtrl_000=2131165235;
    public static int abc_btn_radio_to_on_mtrl_015=2131165236;
    /**
     * The longer suffixes 00001 and 00012 on this field and the next follow the same rule. Their
     * values are 2131165237 and 2131165238, one step apart, whatever the digits in the names are.
     */
    public static int abc_btn_switch_to_on_mtrl_00001=2131165237;
    public static int abc_btn_switch_to_on_mtrl_00012=2131165238;
    public static int abc_cab_background_internal_bg=2131165239;
    public static int abc_cab_background_top_material=2131165240;
    public static int abc_cab_background_top_mtrl_alpha=2131165241;
    public static int abc_control_background_material=2131165242;
    public static int abc_dialog_material_background=2131165243;
    public static int abc_edit_text_material=2131165244;
    public static int abc_ic_ab_back_material=2131165245;
    public static int abc_ic_arrow_drop_right_black_24dp=2131165246;
    public static int abc_ic_clear_material=2131165247;
    public static int abc_ic_commit_search_api_mtrl_alpha=2131165248;
    public static int abc_ic_go_search_api_material=2131165249;
    public static int abc_ic_menu_copy_mtrl_am_alpha=2131165250;
    public static int abc_ic_menu_cut_mtrl_alpha=2131165251;
    public static int abc_ic_menu_overflow_material=2131165252;
    public static int abc_ic_menu_paste_mtrl_am_alpha=2131165253;
    public static int abc_ic_menu_selectall_mtrl_alpha=2131165254;
    public static int abc_ic_menu_share_mtrl_alpha=2131165255;
    public static int abc_ic_search_api_material=2131165256;
    public static int abc_ic_voice_search_api_material=2131165257;
    public static int abc_item_background_holo_dark=2131165258;
    public static int abc_item_background_holo_light=2131165259;
    public static int abc_list_divider_material=2131165260;
    public static int abc_list_divider_mtrl_alpha=2131165261;
    public static int abc_list_focused_holo=2131165262;
    public static int abc_list_longpressed_holo=2131165263;
    public static int abc_list_pressed_holo_dark=2131165264;
    public static int abc_list_pressed_holo_light=2131165265;
    /**
     * This field and the next differ only in their final word, dark or light, yet they hold
     * separate ids, 2131165266 and 2131165267. Code that swaps one name for the other gets a
     * different value with no error, since both are plain ints.
     */
    public static int abc_list_selector_background_transition_holo_dark=2131165266;
    public static int abc_list_selector_background_transition_holo_light=2131165267;
    public static int abc_list_selector_disabled_holo_dark=2131165268;
    public static int abc_list_selector_disabled_holo_light=2131165269;
    public static int abc_list_selector_holo_dark=2131165270;
    public static int abc_list_selector_holo_light=2131165271;
    public static int abc_menu_hardkey_panel_mtrl_mult=2131165272;
    public static int abc_popup_background_mtrl_mult=2131165273;
    public static int abc_ratingbar_indicator_material=2131165274;
    public static int abc_ratingbar_material=2131165275;
    public static int abc_ratingbar_small_material=2131165276;
    public static int abc_scrubber_control_off_mtrl_alpha=2131165277;
    public static int abc_scrubber_control_to_pressed_mtrl_000=2131165278;
    public static int abc_scrubber_control_to_pressed_mtrl_005=2131165279;
    public static int abc_scrubber_primary_mtrl_alpha=2131165280;
    public static int abc_scrubber_track_mtrl_alpha=2131165281;
    public static int abc_seekbar_thumb_material=2131165282;
    public static int abc_seekbar_tick_mark_material=2131165283;
    public static int abc_seekbar_track_material=2131165284;
    public static int abc_spinner_mtrl_am_alpha=2131165285;
    public static int abc_spinner_textfield_background_material=2131165286;
    public static int abc_star_black_48dp=2131165287;
    public static int abc_star_half_black_48dp=2131165288;
    public static int abc_switch_thumb_material=2131165289;
    public static int abc_switch_track_mtrl_alpha=2131165290;
    public static int abc_tab_indicator_material=2131165291;
    public static int abc_tab_indicator_mtrl_alpha=2131165292;
    public static int abc_text_cursor_material=2131165293;
    public static int abc_text_select_handle_left_mtrl=2131165294;
    public static int abc_text_select_handle_middle_mtrl=2131165295;
    public static int abc_text_select_handle_right_mtrl=2131165296;
    public static int abc_textfield_activated_mtrl_alpha=2131165297;
    public static int abc_textfield_default_mtrl_alpha=2131165298;
    public static int abc_textfield_search_activated_mtrl_alpha=2131165299;
    public static int abc_textfield_search_default_mtrl_alpha=2131165300;
    public static int abc_textfield_search_material=2131165301;
    /**
     * Last of the run of names prefixed abc_. That run covers 2131165224 through 2131165302, which
     * is 302 − 224 + 1 = 79 ids for 79 fields, so the run has no gaps or repeats.
     */
    public static int abc_vector_test=2131165302;
    /**
     * First field after the abc_ run, at 2131165303, which is exactly one past abc_vector_test. To
     * find a name from a stored value, subtract 2131165224 and count that many fields down from
     * the first entry: here 2131165303 − 2131165224 = 79, and 79 fields below
     * abc_ab_share_pack_mtrl_alpha is this entry.
     */
    public static int allergy=2131165303;
    public static int arrow_down=2131165304;
    public static int arrow_upward=2131165305;
    public static int attachments_icon=2131165306;
    public static int audio_attachment_icon=2131165307;
    public static int audio_attachment_icon_small=2131165308;
    public static int avatar_placeholder=2131165309;
    public static int avd_hide_password=2131165310;
    public static int avd_show_password=2131165311;
    public static int bg_msg_received=2131165312;
    public static int bg_msg_sent=2131165313;
    /**
     * The four btn_checkbox_ fields and the four btn_radio_ fields below each pair a plain name
     * with a name ending in _animation. Every one of these names gets its own consecutive id,
     * 2131165314 through 2131165321, so the two forms of a name are never interchangeable values.
     */
    public static int btn_checkbox_checked_mtrl=2131165314;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation=2131165315;
    public static int btn_checkbox_unchecked_mtrl=2131165316;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation=2131165317;
    public static int btn_radio_off_mtrl=2131165318;
    public static int btn_radio_off_to_on_mtrl_animation=2131165319;
    public static int btn_radio_on_mtrl=2131165320;
    public static int btn_radio_on_to_off_mtrl_animation=2131165321;
    public static int call_icon=2131165322;
    public static int card_background=2131165323;
    public static int chat_bubble_states=2131165324;
    public static int chat_receiver_bubble=2131165325;
    public static int chat_sender_bubble=2131165326;
    public static int circle=2131165327;
    public static int circle_scroll_down=2131165328;
    public static int circle_unread_messages=2131165329;
    public static int circle_with_border=2131165330;
    public static int circle_with_border_selected=2131165331;
    /**
     * The fields close and close_icon sit next to each other with values 2131165332 and
     * 2131165333. They are different ids despite the shared prefix, and the same holds for
     * close_icon_normal and close_icon_pressed just after them.
     */
    public static int close=2131165332;
    public static int close_icon=2131165333;
    public static int close_icon_normal=2131165334;
    public static int close_icon_pressed=2131165335;
    public static int context_menu_blue_button=2131165336;
    public static int context_menu_blue_button_states=2131165337;
    public static int context_menu_blue_pressed_button=2131165338;
    public static int context_menu_white_button=2131165339;
    public static int context_menu_white_button_states=2131165340;
    public static int context_menu_white_pressed_button=2131165341;
    public static int conversation_audio_attachment=2131165342;
    public static int conversation_pdf_attachment=2131165343;
    public static int conversation_photo_attachment=2131165344;
    public static int conversation_video_attachment=2131165345;
    public static int custom_popup_background=2131165346;
    public static int custom_progress=2131165347;
    public static int design_fab_background=2131165348;
    public static int design_ic_visibility=2131165349;
    public static int design_ic_visibility_off=2131165350;
    public static int design_password_eye=2131165351;
    public static int design_snackbar_background=2131165352;
    public static int diet=2131165353;
    public static int doctor_avatar=2131165354;
    public static int doctor_icon=2131165355;
    public static int doctor_icon_new=2131165356;
    public static int fall_risk=2131165357;
    public static int grey_rectangle_rounded_corners=2131165358;
    /**
     * Opens the run of names prefixed ic_, which ends at ic_yes. The run covers 2131165359 through
     * 2131165452, that is 452 − 359 + 1 = 94 ids for 94 fields, all consecutive.
     */
    public static int ic_access_digistat_icon=2131165359;
    public static int ic_all_teams=2131165360;
    public static int ic_all_units=2131165361;
    public static int ic_all_units_black=2131165362;
    public static int ic_arrow=2131165363;
    public static int ic_arrow_back_24=2131165364;
    public static int ic_arrow_back_black_24=2131165365;
    public static int ic_arrow_down=2131165366;
    public static int ic_arrow_down_24dp=2131165367;
    public static int ic_audio_attachment_gray=2131165368;
    public static int ic_bottomnav_more=2131165369;
    public static int ic_bottomnav_more_selected=2131165370;
    public static int ic_bottomnav_placeholder=2131165371;
    public static int ic_bottomnav_placeholder_selected=2131165372;
    public static int ic_busy=2131165373;
    public static int ic_busy_small=2131165374;
    /**
     * This field and ic_call_answer_low two lines below differ only by the _low suffix but hold
     * separate ids, 2131165375 and 2131165376. The same pattern repeats for the video and decline
     * variants that follow.
     */
    public static int ic_call_answer=2131165375;
    public static int ic_call_answer_low=2131165376;
    public static int ic_call_answer_video=2131165377;
    public static int ic_call_answer_video_low=2131165378;
    public static int ic_call_decline=2131165379;
    public static int ic_call_decline_low=2131165380;
    public static int ic_call_new=2131165381;
    public static int ic_chat_bubble_outline_24px=2131165382;
    public static int ic_chat_bubble_outline_clicked_24px=2131165383;
    public static int ic_chat_bubble_outline_disabled_24px=2131165384;
    public static int ic_check_delivered_new=2131165385;
    public static int ic_check_read_new=2131165386;
    public static int ic_chevron_right_24px=2131165387;
    public static int ic_chevron_right_black_16dp=2131165388;
    public static int ic_clear_black_24=2131165389;
    public static int ic_clock_black_24dp=2131165390;
    public static int ic_dnd_small=2131165391;
    public static int ic_filter=2131165392;
    public static int ic_icon_attach_audio=2131165393;
    public static int ic_icon_attach_pdf_grey_new=2131165394;
    public static int ic_icon_attach_pdf_new=2131165395;
    public static int ic_icon_attach_picture=2131165396;
    public static int ic_icon_attach_video=2131165397;
    public static int ic_icon_attachment_disabled=2131165398;
    public static int ic_icon_attachment_new=2131165399;
    public static int ic_icon_attachment_pressed=2131165400;
    public static int ic_icon_close_new=2131165401;
    public static int ic_icon_dnd=2131165402;
    public static int ic_icon_info_new=2131165403;
    public static int ic_icon_more=2131165404;
    public static int ic_icon_pdf_attachment_received=2131165405;
    public static int ic_icon_pdf_attachment_sent=2131165406;
    public static int ic_icon_record=2131165407;
    public static int ic_icon_stop_recording=2131165408;
    public static int ic_icon_zoom_in_new=2131165409;
    public static int ic_icon_zoom_out_new=2131165410;
    public static int ic_keyboard_black_24dp=2131165411;
    /**
     * Two launcher foreground names are declared side by side, 2131165412 here and 2131165413 for
     * the _common variant. Code must name the one it needs, because nothing in this table relates
     * the two values.
     */
    public static int ic_launcher_foreground=2131165412;
    public static int ic_launcher_foreground_common=2131165413;
    public static int ic_m3_chip_check=2131165414;
    public static int ic_m3_chip_checked_circle=2131165415;
    public static int ic_m3_chip_close=2131165416;
    public static int ic_more_horizontal_24px=2131165417;
    public static int ic_more_new=2131165418;
    public static int ic_more_pressed_new=2131165419;
    public static int ic_more_xml=2131165420;
    public static int ic_mtrl_checked_circle=2131165421;
    public static int ic_mtrl_chip_checked_black=2131165422;
    public static int ic_mtrl_chip_checked_circle=2131165423;
    public static int ic_mtrl_chip_close_circle=2131165424;
    public static int ic_mute_settings=2131165425;
    public static int ic_my_teams=2131165426;
    public static int ic_my_units=2131165427;
    public static int ic_my_units_black=2131165428;
    public static int ic_no=2131165429;
    public static int ic_no_messages=2131165430;
    public static int ic_no_messages_white=2131165431;
    public static int ic_offline=2131165432;
    public static int ic_offline_small=2131165433;
    public static int ic_online=2131165434;
    public static int ic_online_small=2131165435;
    public static int ic_photo_attachment_gray=2131165436;
    public static int ic_play_video=2131165437;
    public static int ic_question_mark_svg=2131165438;
    public static int ic_recalled_new=2131165439;
    public static int ic_replay_disabled=2131165440;
    public static int ic_replay_enabled=2131165441;
    public static int ic_retry_sending_new=2131165442;
    public static int ic_search_black_24=2131165443;
    public static int ic_self_assign=2131165444;
    public static int ic_self_unassign=2131165445;
    /**
     * The four ic_status_ fields take 2131165446 through 2131165449 in declaration order. Their
     * names are used exactly as written, so any code that refers to them must spell each name the
     * way it appears here.
     */
    public static int ic_status_available_24px=2131165446;
    public static int ic_status_busy_24px=2131165447;
    public static int ic_status_dnd_24px=2131165448;
    public static int ic_status_offlne_24px=2131165449;
    public static int ic_unmute=2131165450;
    public static int ic_video_attachment_gray=2131165451;
    public static int ic_yes=2131165452;
    public static int icon_no_licence=2131165453;
    public static int image_attachment_icon=2131165454;
    public static int image_attachment_icon_small=2131165455;
    public static int indeterminate_static=2131165456;
    public static int io=2131165457;
    public static int isolation=2131165458;
    public static int iv=2131165459;
    public static int login_button_disabled=2131165460;
    public static int login_button_normal=2131165461;
    public static int login_button_pressed=2131165462;
    public static int login_button_states=2131165463;
    /**
     * Starts the short run of names prefixed m3_, which covers 2131165464 through 2131165474, that
     * is 11 fields. The avd and password names here share their endings with the unprefixed avd_
     * and design_ fields higher up but hold different values.
     */
    public static int m3_avd_hide_password=2131165464;
    public static int m3_avd_show_password=2131165465;
    public static int m3_bottom_sheet_drag_handle=2131165466;
    public static int m3_password_eye=2131165467;
    public static int m3_popupmenu_background_overlay=2131165468;
    public static int m3_radiobutton_ripple=2131165469;
    public static int m3_selection_control_ripple=2131165470;
    public static int m3_tabs_background=2131165471;
    public static int m3_tabs_line_indicator=2131165472;
    public static int m3_tabs_rounded_line_indicator=2131165473;
    public static int m3_tabs_transparent_background=2131165474;
    public static int material_cursor_drawable=2131165475;
    public static int material_ic_calendar_black_24dp=2131165476;
    public static int material_ic_clear_black_24dp=2131165477;
    public static int material_ic_edit_black_24dp=2131165478;
    public static int material_ic_keyboard_arrow_left_black_24dp=2131165479;
    public static int material_ic_keyboard_arrow_next_black_24dp=2131165480;
    public static int material_ic_keyboard_arrow_previous_black_24dp=2131165481;
    public static int material_ic_keyboard_arrow_right_black_24dp=2131165482;
    public static int material_ic_menu_arrow_down_black_24dp=2131165483;
    public static int material_ic_menu_arrow_up_black_24dp=2131165484;
    /**
     * Starts the run of names prefixed mtrl_, which ends at mtrl_tabs_default_indicator. It covers
     * 2131165485 through 2131165521, that is 521 − 485 + 1 = 37 fields with no gaps.
     */
    public static int mtrl_bottomsheet_drag_handle=2131165485;
    public static int mtrl_checkbox_button=2131165486;
    public static int mtrl_checkbox_button_checked_unchecked=2131165487;
    public static int mtrl_checkbox_button_icon=2131165488;
    public static int mtrl_checkbox_button_icon_checked_indeterminate=2131165489;
    public static int mtrl_checkbox_button_icon_checked_unchecked=2131165490;
    public static int mtrl_checkbox_button_icon_indeterminate_checked=2131165491;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked=2131165492;
    public static int mtrl_checkbox_button_icon_unchecked_checked=2131165493;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate=2131165494;
    public static int mtrl_checkbox_button_unchecked_checked=2131165495;
    public static int mtrl_dialog_background=2131165496;
    public static int mtrl_dropdown_arrow=2131165497;
    public static int mtrl_ic_arrow_drop_down=2131165498;
    public static int mtrl_ic_arrow_drop_up=2131165499;
    public static int mtrl_ic_cancel=2131165500;
    public static int mtrl_ic_check_mark=2131165501;
    public static int mtrl_ic_checkbox_checked=2131165502;
    public static int mtrl_ic_checkbox_unchecked=2131165503;
    public static int mtrl_ic_error=2131165504;
    public static int mtrl_ic_indeterminate=2131165505;
    public static int mtrl_navigation_bar_item_background=2131165506;
    public static int mtrl_popupmenu_background=2131165507;
    public static int mtrl_popupmenu_background_overlay=2131165508;
    /**
     * The mtrl_switch_thumb group runs from 2131165509 to 2131165518, one id for each named state
     * combination. Names such as checked_pressed and pressed_checked are separate fields with
     * different values, 2131165511 and 2131165514, so the word order in the name matters.
     */
    public static int mtrl_switch_thumb=2131165509;
    public static int mtrl_switch_thumb_checked=2131165510;
    public static int mtrl_switch_thumb_checked_pressed=2131165511;
    public static int mtrl_switch_thumb_checked_unchecked=2131165512;
    public static int mtrl_switch_thumb_pressed=2131165513;
    public static int mtrl_switch_thumb_pressed_checked=2131165514;
    public static int mtrl_switch_thumb_pressed_unchecked=2131165515;
    public static int mtrl_switch_thumb_unchecked=2131165516;
    public static int mtrl_switch_thumb_unchecked_checked=2131165517;
    public static int mtrl_switch_thumb_unchecked_pressed=2131165518;
    public static int mtrl_switch_track=2131165519;
    public static int mtrl_switch_track_decoration=2131165520;
    public static int mtrl_tabs_default_indicator=2131165521;
    public static int navigation_empty_icon=2131165522;
    public static int new_message=2131165523;
    public static int new_message_background=2131165524;
    public static int ninp=2131165525;
    /**
     * The notification_ and notify_ names here take consecutive ids from 2131165526 through
     * 2131165540, so each name maps to a single value and no two of them share one.
     */
    public static int notification_action_background=2131165526;
    public static int notification_background=2131165527;
    public static int notification_bg=2131165528;
    public static int notification_bg_low=2131165529;
    public static int notification_bg_low_normal=2131165530;
    public static int notification_bg_low_pressed=2131165531;
    public static int notification_bg_normal=2131165532;
    public static int notification_bg_normal_pressed=2131165533;
    public static int notification_icon_background=2131165534;
    public static int notification_oversize_large_icon_bg=2131165535;
    public static int notification_small_icon=2131165536;
    public static int notification_template_icon_bg=2131165537;
    public static int notification_template_icon_low_bg=2131165538;
    public static int notification_tile_bg=2131165539;
    public static int notify_panel_notification_icon_bg=2131165540;
    public static int npo=2131165541;
    public static int other_precaution=2131165542;
    public static int patient_icon=2131165543;
    public static int patient_icon_grey_new=2131165544;
    public static int patient_icon_new=2131165545;
    public static int pause_blue_new=2131165546;
    public static int pause_white_new=2131165547;
    public static int pdf_attachment_icon=2131165548;
    public static int pdf_attachment_icon_small=2131165549;
    public static int pdf_page_background=2131165550;
    public static int person_off_black=2131165551;
    public static int pin_edit_text_background=2131165552;
    public static int play_arrow_blue_new=2131165553;
    public static int play_arrow_white_new=2131165554;
    public static int play_blue_states=2131165555;
    public static int play_white_states=2131165556;
    public static int popup_background=2131165557;
    /**
     * The predefined_icon group pairs a base name at 2131165558 with disabled, normal and pressed
     * variants at the next three values. The send_icon and search_btn groups below follow the same
     * one-step pattern.
     */
    public static int predefined_icon=2131165558;
    public static int predefined_icon_disabled_new=2131165559;
    public static int predefined_icon_normal_new=2131165560;
    public static int predefined_icon_pressed_new=2131165561;
    public static int preference_list_divider_material=2131165562;
    public static int profile_shape=2131165563;
    public static int progress_bar=2131165564;
    public static int progress_received=2131165565;
    public static int progress_sent=2131165566;
    public static int record=2131165567;
    public static int replay_button_states=2131165568;
    public static int response_team_icon=2131165569;
    public static int role_icon=2131165570;
    public static int round_outline=2131165571;
    public static int rounded_edittext=2131165572;
    public static int search=2131165573;
    public static int search_btn_new=2131165574;
    public static int search_btn_pressed_new=2131165575;
    public static int send_button_states=2131165576;
    public static int send_icon_disabled_new=2131165577;
    public static int send_icon_new=2131165578;
    public static int send_icon_pressed_new=2131165579;
    /**
     * The four settings_button fields hold 2131165580 through 2131165583. Code choosing among them
     * by state has to name each field directly, because they are plain ints with no structure that
     * links them.
     */
    public static int settings_button_background=2131165580;
    public static int settings_button_disabled=2131165581;
    public static int settings_button_normal=2131165582;
    public static int settings_button_pressed=2131165583;
    public static int stop=2131165584;
    public static int switch_track_selector=2131165585;
    public static int team_avatar_background=2131165586;
    public static int team_avatar_blue_background=2131165587;
    public static int team_avatar_highlighted_background=2131165588;
    public static int test_level_drawable=2131165589;
    public static int tooltip_frame_dark=2131165590;
    public static int tooltip_frame_light=2131165591;
    public static int touch=2131165592;
    /**
     * The urgent_ fields take 2131165593 through 2131165597. They are separate from
     * chat_receiver_bubble, chat_sender_bubble and rounded_edittext higher up, even though the
     * names after the prefix match.
     */
    public static int urgent_chat_receiver_bubble=2131165593;
    public static int urgent_chat_sender_bubble=2131165594;
    public static int urgent_message_button=2131165595;
    public static int urgent_message_button_large=2131165596;
    public static int urgent_rounded_edittext=2131165597;
    public static int user_avatar_background=2131165598;
    public static int user_avatar_background_staff_directory=2131165599;
    public static int video_attachment_icon=2131165600;
    public static int video_attachment_icon_small=2131165601;
    public static int wander=2131165602;
    public static int white_rectangle_grey_border_rounded_corners=2131165603;
    /**
     * Last entry and highest value in the table. It is 380 above the first value, 2131165604 −
     * 2131165224 = 380, matching the 380 fields that follow the first one. The next unused number
     * in the sequence is 2131165605, and the whole range stays below Integer.MAX_VALUE,
     * 2147483647, with 16318043 to spare, so no value here overflows an int.
     */
    public static int widget_title_background=2131165604;
}
