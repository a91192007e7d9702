/*
 * Each field is a public static int copied from the matching R.layout entry when this class is
 * initialised. There is one field per layout, named exactly as the layout file, so a lookup by
 * name needs no mapping. The fields are not final: an assignment anywhere replaces the id for
 * every reader. That includes readers that reach the field through a subclass, because a subclass
 * shares the same static field rather than holding a copy.
 */
package app.resources;

/**
 * The app's layout ids, read from R.layout. AppLayouts and the logger's layout ids are this class
 * under other names.
 */
public abstract class LayoutRes {
    /**
     * Fields are kept in alphabetical order of the layout name; put a new entry in its sorted
     * place so that a missing or duplicated name is easy to spot.
     */
    public static int activity_login = R.layout.activity_login;
    public static int activity_main = R.layout.activity_main;
    public static int activity_patient_detail_container = R.layout.activity_patient_detail_container;
    public static int activity_profile = R.layout.activity_profile;
    public static int activity_record_audio = R.layout.activity_record_audio;
    public static int affiliated_organization_list_item = R.layout.affiliated_organization_list_item;
    public static int alert_dialog = R.layout.alert_dialog;
    public static int app_widget_layout_large = R.layout.app_widget_layout_large;
    public static int app_widget_login = R.layout.app_widget_login;
    public static int app_widget_pin_lock_enabled = R.layout.app_widget_pin_lock_enabled;
    public static int assignment_list_item = R.layout.assignment_list_item;
    public static int assignment_response_list_item = R.layout.assignment_response_list_item;
    public static int attached_files_layout = R.layout.attached_files_layout;
    public static int attachment_container = R.layout.attachment_container;
    /**
     * Attachment layouts come in _received and _sent pairs, audio here and pdf further down; a new
     * type added in the same pattern takes two fields.
     */
    public static int audio_attachment_received = R.layout.audio_attachment_received;
    public static int audio_attachment_sent = R.layout.audio_attachment_sent;
    public static int bottom_contact_sheet_view_holder = R.layout.bottom_contact_sheet_view_holder;
    public static int bottom_message_options_view_holder = R.layout.bottom_message_options_view_holder;
    public static int bottom_messages_options = R.layout.bottom_messages_options;
    public static int care_team_item = R.layout.care_team_item;
    public static int clear_feed_dialog = R.layout.clear_feed_dialog;
    public static int compose_message_layout = R.layout.compose_message_layout;
    public static int custom_tab = R.layout.custom_tab;
    public static int delete_or_recall_message_dialog = R.layout.delete_or_recall_message_dialog;
    public static int doctor_view_holder = R.layout.doctor_view_holder;
    public static int feed_message_event_view_holder = R.layout.feed_message_event_view_holder;
    public static int filter_button = R.layout.filter_button;
    public static int fragment_chat = R.layout.fragment_chat;
    public static int fragment_dnd_details = R.layout.fragment_dnd_details;
    public static int fragment_main_fragment_view_pager = R.layout.fragment_main_fragment_view_pager;
    public static int fragment_mute_settings = R.layout.fragment_mute_settings;
    public static int fragment_patient_detail_tabs = R.layout.fragment_patient_detail_tabs;
    public static int fragment_patient_details = R.layout.fragment_patient_details;
    public static int fragment_staff = R.layout.fragment_staff;
    public static int fragment_view_pdf = R.layout.fragment_view_pdf;
    public static int hidden_menu_dialog = R.layout.hidden_menu_dialog;
    public static int message_menu = R.layout.message_menu;
    public static int message_menu_button = R.layout.message_menu_button;
    /**
     * Message rows have four ids, received and sent, each with an _urgent form; they sit next to
     * each other only because their names sort together.
     */
    public static int message_received_urgent_view_holder = R.layout.message_received_urgent_view_holder;
    public static int message_received_view_holder = R.layout.message_received_view_holder;
    public static int message_sent_urgent_view_holder = R.layout.message_sent_urgent_view_holder;
    public static int message_sent_view_holder = R.layout.message_sent_view_holder;
    public static int message_status = R.layout.message_status;
    public static int patient_view_holder = R.layout.patient_view_holder;
    public static int patient_widget_view_holder = R.layout.patient_widget_view_holder;
    public static int pdf_file_attachment_received = R.layout.pdf_file_attachment_received;
    public static int pdf_file_attachment_sent = R.layout.pdf_file_attachment_sent;
    public static int pdf_page_view_holder = R.layout.pdf_page_view_holder;
    public static int precaution_item = R.layout.precaution_item;
    public static int progress_bar = R.layout.progress_bar;
    public static int read_by_view_holder = R.layout.read_by_view_holder;
    public static int received_bubble_content = R.layout.received_bubble_content;
    public static int role_chat_view_holder = R.layout.role_chat_view_holder;
    public static int role_staff = R.layout.role_staff;
    public static int scroll_down_arrow = R.layout.scroll_down_arrow;
    public static int sent_bubble_content = R.layout.sent_bubble_content;
    public static int settings_dialog = R.layout.settings_dialog;
    public static int staff_view_holder = R.layout.staff_view_holder;
    public static int team_role_view_holder = R.layout.team_role_view_holder;
    public static int team_user_view_holder = R.layout.team_user_view_holder;
    public static int user_icon = R.layout.user_icon;
    /**
     * Because these are static fields, reading any one of them initialises the class, and that
     * runs every initialiser above in order.
     */
    public static int voice_number_view_holder = R.layout.voice_number_view_holder;
}
