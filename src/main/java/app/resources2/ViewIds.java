/*
 * Holds a long list of integer identifiers as public static fields of one abstract class. Each
 * field is set by reading the member with the same name under R.id. Nothing runs until the class
 * is first initialized; the JVM then evaluates every field initializer from top to bottom and
 * copies each value once into this class's own storage. Other code reads the fields by name, as in
 * ViewIds.CTRL. Because none of them is final, each read goes to the field at runtime and is not
 * folded into the caller's bytecode. The class has no methods, no instance state and no checks; it
 * only adds a second name for each value.
 */
package app.resources2;

/**
 * The class is abstract but declares no abstract members, so new ViewIds() fails to compile, yet a
 * subclass can still be written using the implicit public no-argument constructor. Every member is
 * static, so an instance would carry no state of its own. A reference such as Sub.ALT made through
 * a subclass reaches the single field declared here. Under the class initialization rules that
 * reference initializes only ViewIds, not the subclass.
 */
public abstract class ViewIds {


  /**
   * Until this initializer runs, the field holds the int default 0. The JVM sets it only when
   * ViewIds is first initialized, which the first read or write of any of these static fields
   * triggers. Evaluating R.id.ALT at that point also forces initialization of whatever declares
   * that member. If that initialization throws, ViewIds fails with ExceptionInInitializerError,
   * and every later access throws NoClassDefFoundError instead of returning a value.
   */
  public static int ALT = R.id.ALT;


  /**
   * The list is ordered by character code, which puts the uppercase names ahead of the lowercase
   * ones. 'B' is 66 and 'a' is 97, so BOTTOM_END comes before about_button. BOTTOM_END and
   * BOTTOM_START first differ at 'E' (69) against 'S' (83), which sets their order.
   */
  public static int BOTTOM_END = R.id.BOTTOM_END;


  /**
   * No import appears, so the simple name R in each initializer resolves to a type named R in
   * package app.resources2. Moving this class to another package would change which R is found, or
   * break compilation if none exists there.
   */
  public static int BOTTOM_START = R.id.BOTTOM_START;


  /**
   * The field is not final, so it is not a constant expression. It cannot be a case label in a
   * switch or an annotation element value, and a test against an id has to be written with == in
   * an if chain. The same limit applies to every field in this class.
   */
  public static int CTRL = R.id.CTRL;


  public static int FUNCTION = R.id.FUNCTION;


  public static int META = R.id.META;


  public static int NO_DEBUG = R.id.NO_DEBUG;


  /**
   * SHIFT comes before SHOW_ALL because the third characters differ, 'I' (73) against 'O' (79).
   * Whatever follows no longer affects the order.
   */
  public static int SHIFT = R.id.SHIFT;


  public static int SHOW_ALL = R.id.SHOW_ALL;


  /**
   * SHOW_PATH and SHOW_PROGRESS share the prefix SHOW_P and split at the next character, 'A' (65)
   * before 'R' (82). SHOW_ALL leads all three because 'A' is below 'P' one position earlier.
   */
  public static int SHOW_PATH = R.id.SHOW_PATH;


  public static int SHOW_PROGRESS = R.id.SHOW_PROGRESS;


  public static int SYM = R.id.SYM;


  /**
   * TOP_END and TOP_START close the uppercase block. They follow SYM because 'T' (84) is above 'S'
   * (83), and they follow each other by 'E' before 'S', the same split as the BOTTOM_ pair.
   */
  public static int TOP_END = R.id.TOP_END;


  public static int TOP_START = R.id.TOP_START;


  /**
   * This is the first lowercase name, and the lowercase block runs from here to the end of the
   * class. A new entry that starts with a lowercase letter belongs in this range if the
   * character-code order is to be kept.
   */
  public static int about_button = R.id.about_button;


  public static int above = R.id.above;


  public static int accelerate = R.id.accelerate;


  public static int access_digistat_button = R.id.access_digistat_button;


  /**
   * After the shared prefix accessibility_, this name and accessibility_custom_action_0 differ at
   * 'a' against 'c'. That places the single clickable_span entry ahead of the whole numbered run.
   */
  public static int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;


  /**
   * The numbered accessibility_custom_action_ fields cover 0 to 31, thirty-two in all, in
   * character order rather than numeric order: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to
   * 9. No array holds them, so code that needs the id for an index n must name each field itself,
   * for example accessibility_custom_action_12 when n is 12. It cannot step through the
   * declarations.
   */
  public static int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;


  public static int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;


  /**
   * _10 sits right after _1 because _1 is a prefix of _10, and a name that is a prefix of another
   * sorts first. The same rule puts _11 to _19 ahead of _2.
   */
  public static int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;


  public static int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;


  public static int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;


  public static int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;


  public static int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;


  public static int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;


  public static int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;


  public static int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;


  public static int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;


  public static int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;


  /**
   * _2 follows _19 because its first digit '2' (50) is above '1' (49). The number of digits that
   * follow does not matter.
   */
  public static int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;


  public static int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;


  public static int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;


  public static int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;


  public static int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;


  public static int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;


  public static int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;


  public static int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;


  public static int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;


  public static int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;


  public static int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;


  public static int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;


  /**
   * _30 and _31 are the only two-digit entries that start with 3. That is why _4 comes straight
   * after them rather than straight after _3.
   */
  public static int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;


  public static int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;


  public static int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;


  public static int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;


  public static int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;


  public static int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;


  public static int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;


  public static int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;


  /**
   * action0, actionDown, actionDownUp, actionUp and action_bar share the prefix action and split
   * on the seventh character: '0' (48), 'D' (68), 'U' (85), '_' (95). actionDown comes before
   * actionDownUp because it is a prefix of it.
   */
  public static int action0 = R.id.action0;


  public static int actionDown = R.id.actionDown;


  public static int actionDownUp = R.id.actionDownUp;


  public static int actionUp = R.id.actionUp;


  /**
   * From here on, each name continues with an underscore after action, and the order restarts at
   * the next character that differs. So every action_bar_ name, down to action_bar_title, comes
   * before action_container.
   */
  public static int action_bar = R.id.action_bar;


  public static int action_bar_activity_content = R.id.action_bar_activity_content;


  public static int action_bar_container = R.id.action_bar_container;


  public static int action_bar_root = R.id.action_bar_root;


  public static int action_bar_spinner = R.id.action_bar_spinner;


  public static int action_bar_subtitle = R.id.action_bar_subtitle;


  public static int action_bar_title = R.id.action_bar_title;


  public static int action_container = R.id.action_container;


  public static int action_context_bar = R.id.action_context_bar;


  public static int action_divider = R.id.action_divider;


  public static int action_image = R.id.action_image;


  public static int action_menu_divider = R.id.action_menu_divider;


  public static int action_menu_presenter = R.id.action_menu_presenter;


  public static int action_mode_bar = R.id.action_mode_bar;


  public static int action_mode_bar_stub = R.id.action_mode_bar_stub;


  public static int action_mode_close_button = R.id.action_mode_close_button;


  public static int action_text = R.id.action_text;


  /**
   * actions comes after action_text because 's' (115) is above '_' (95). The plural therefore sits
   * below every action_ name and not next to action0.
   */
  public static int actions = R.id.actions;


  public static int activity_chooser_view_content = R.id.activity_chooser_view_content;


  /**
   * The initializer copies an int, so this field keeps the value R.id.add had when ViewIds was
   * initialized. If the source member were changed later, this copy would not follow, and
   * assigning this field never changes the source.
   */
  public static int add = R.id.add;


  public static int add_user_to_chat = R.id.add_user_to_chat;


  public static int address_text_view = R.id.address_text_view;


  /**
   * admitted_location and admitted_location_tag are separate fields, each copying its own R.id
   * member. Nothing here links them, so reassigning one leaves the other as it was. The same holds
   * for the other X and X_tag pairs below, such as advanced_directive_tag, allergies_tag and
   * first_last_name_tag.
   */
  public static int admitted_location = R.id.admitted_location;


  public static int admitted_location_tag = R.id.admitted_location_tag;


  public static int advanced_directive = R.id.advanced_directive;


  public static int advanced_directive_tag = R.id.advanced_directive_tag;


  /**
   * alertTitle comes before alerts_of_type because, after the shared alert, 'T' (84) is below 's'
   * (115). Compared at the same position, an uppercase letter sorts before any lowercase one.
   */
  public static int alertTitle = R.id.alertTitle;


  public static int alerts_of_type = R.id.alerts_of_type;


  public static int aligned = R.id.aligned;


  /**
   * all, allStates, all_patients_tab and allergies all share the prefix all. What comes next is
   * the end of the name, 'S' (83), '_' (95) and 'e' (101), which gives the order seen here.
   */
  public static int all = R.id.all;


  public static int allStates = R.id.allStates;


  public static int all_patients_tab = R.id.all_patients_tab;


  public static int allergies = R.id.allergies;


  public static int allergies_tag = R.id.allergies_tag;


  public static int always = R.id.always;


  public static int androidx_window_activity_scope = R.id.androidx_window_activity_scope;


  public static int animateToEnd = R.id.animateToEnd;


  public static int animateToStart = R.id.animateToStart;


  public static int antiClockwise = R.id.antiClockwise;


  public static int anticipate = R.id.anticipate;


  /**
   * These fields are not constant expressions, so a class that reads app_bar compiles to a field
   * load, not to a copy of the number. If the R.id values change and only ViewIds is recompiled
   * and initialized again, readers get the new value without being recompiled themselves.
   */
  public static int app_bar = R.id.app_bar;


  /**
   * The field is public and not final, so any code can assign to it. There is one copy per loaded
   * class, and every later read from any class sees the new value. No setter or check limits what
   * is stored.
   */
  public static int app_name = R.id.app_name;


  public static int application_name_text_view = R.id.application_name_text_view;


  public static int arc = R.id.arc;


  /**
   * asConfigured comes before assign_button because the third characters differ, 'C' (67) against
   * 's' (115).
   */
  public static int asConfigured = R.id.asConfigured;


  public static int assign_button = R.id.assign_button;


  public static int assigned_staff = R.id.assigned_staff;


  public static int assigned_staff_header = R.id.assigned_staff_header;


  public static int assignment_cards_container = R.id.assignment_cards_container;


  public static int assignment_item_layout = R.id.assignment_item_layout;


  public static int assignment_list = R.id.assignment_list;


  public static int assignments_text_view = R.id.assignments_text_view;


  public static int async = R.id.async;


  public static int attached_files_layout = R.id.attached_files_layout;


  public static int attachment_container = R.id.attachment_container;


  public static int attachment_container_layout = R.id.attachment_container_layout;


  public static int attachment_image = R.id.attachment_image;


  public static int attachment_video = R.id.attachment_video;


  public static int attachments_messages_button = R.id.attachments_messages_button;


  public static int attachments_view = R.id.attachments_view;


  public static int attending_physicians = R.id.attending_physicians;


  public static int audio_attachment = R.id.audio_attachment;


  public static int audio_player = R.id.audio_player;


  public static int audio_progress = R.id.audio_progress;


  /**
   * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart each share a prefix with the
   * next, and the shorter name sorts first. In the last two, 'E' (69) against 'S' (83) puts ToEnd
   * ahead of ToStart.
   */
  public static int auto = R.id.auto;


  public static int autoComplete = R.id.autoComplete;


  public static int autoCompleteToEnd = R.id.autoCompleteToEnd;


  public static int autoCompleteToStart = R.id.autoCompleteToStart;


  public static int availability_icon = R.id.availability_icon;


  public static int availability_status_icon = R.id.availability_status_icon;


  public static int availability_status_text_view = R.id.availability_status_text_view;


  public static int axisRelative = R.id.axisRelative;


  /**
   * back_btn begins the names that start with 'b'. It comes before barrier because '_' (95) is
   * below 'r' (114) at the fifth character, after the shared ba.
   */
  public static int back_btn = R.id.back_btn;


  public static int barrier = R.id.barrier;


  public static int baseline = R.id.baseline;


  public static int beginOnFirstDraw = R.id.beginOnFirstDraw;


  public static int beginning = R.id.beginning;


  public static int below = R.id.below;


  public static int bestChoice = R.id.bestChoice;


  public static int blocking = R.id.blocking;


  public static int border = R.id.border;


  public static int bottom = R.id.bottom;


  public static int bottom_messages_options_list = R.id.bottom_messages_options_list;


  public static int bottom_navigation = R.id.bottom_navigation;


  public static int bottom_navigation_container = R.id.bottom_navigation_container;


  public static int bottom_navigation_initials_text_view = R.id.bottom_navigation_initials_text_view;


  public static int bottom_navigation_item_icon = R.id.bottom_navigation_item_icon;


  public static int bottom_navigation_item_title = R.id.bottom_navigation_item_title;


  public static int bottom_navigation_notification = R.id.bottom_navigation_notification;


  public static int bounce = R.id.bounce;


  public static int bounceBoth = R.id.bounceBoth;


  public static int bounceEnd = R.id.bounceEnd;


  public static int bounceStart = R.id.bounceStart;


  public static int bubble_layout = R.id.bubble_layout;


  public static int build_date_text_view = R.id.build_date_text_view;


  /**
   * In button, button1, button2, button3 and buttonPanel, the digits (49 to 51) are below 'P'
   * (80). So the numbered names fall between the bare name and buttonPanel. Each field holds its
   * own copied value, and the digits in the names say nothing about how those values relate.
   */
  public static int button = R.id.button;


  public static int button1 = R.id.button1;


  public static int button2 = R.id.button2;


  public static int button3 = R.id.button3;


  public static int buttonPanel = R.id.buttonPanel;


  public static int cache_measures = R.id.cache_measures;


  /**
   * callMeasure comes before call_button because 'M' (77) is below '_' (95). cache_measures comes
   * before both because 'h' is below 'l' at the third character.
   */
  public static int callMeasure = R.id.callMeasure;


  public static int call_button = R.id.call_button;


  public static int call_user = R.id.call_user;


  public static int cancel_action = R.id.cancel_action;


  public static int cancel_button = R.id.cancel_button;


  public static int caption = R.id.caption;


  public static int care_team_bottom_sheet = R.id.care_team_bottom_sheet;


  public static int care_team_list = R.id.care_team_list;


  public static int carryVelocity = R.id.carryVelocity;


  /**
   * center, centerCrop, centerInside, center_horizontal and center_vertical follow the same rule:
   * after the shared center, uppercase letters (67 and 73) sort before the underscore.
   */
  public static int center = R.id.center;


  public static int centerCrop = R.id.centerCrop;


  public static int centerInside = R.id.centerInside;


  public static int center_horizontal = R.id.center_horizontal;


  public static int center_vertical = R.id.center_vertical;


  /**
   * chain comes first as a prefix of the other two. chain2 comes before chains because '2' (50) is
   * below 's' (115).
   */
  public static int chain = R.id.chain;


  public static int chain2 = R.id.chain2;


  public static int chains = R.id.chains;


  public static int chat_icon = R.id.chat_icon;


  public static int chat_icon_type = R.id.chat_icon_type;


  public static int chat_icon_type_background = R.id.chat_icon_type_background;


  public static int chat_image = R.id.chat_image;


  public static int chat_muted_banner = R.id.chat_muted_banner;


  public static int chat_muted_banner_divider = R.id.chat_muted_banner_divider;


  public static int chat_muted_dismiss_banner = R.id.chat_muted_dismiss_banner;


  public static int chats_options_barrier = R.id.chats_options_barrier;


  public static int checkbox = R.id.checkbox;


  public static int checked = R.id.checked;


  public static int children = R.id.children;


  public static int children_org = R.id.children_org;


  public static int chip_attachment = R.id.chip_attachment;


  public static int chip_attachment_constraint_layout = R.id.chip_attachment_constraint_layout;


  public static int chronometer = R.id.chronometer;


  public static int circle_center = R.id.circle_center;


  public static int clear_text = R.id.clear_text;


  public static int clip_horizontal = R.id.clip_horizontal;


  public static int clip_vertical = R.id.clip_vertical;


  public static int clockwise = R.id.clockwise;


  public static int close_button = R.id.close_button;


  public static int closest = R.id.closest;


  public static int collapseActionView = R.id.collapseActionView;


  public static int collapse_button = R.id.collapse_button;


  public static int compress = R.id.compress;


  public static int confirm_button = R.id.confirm_button;


  public static int constraint = R.id.constraint;


  /**
   * contact_buttons and contacts_buttons differ by one letter and are two separate fields, each
   * copying the R.id member with exactly its own name. Writing one where the other was meant still
   * compiles, so the compiler will not catch a swap between them.
   */
  public static int contact_buttons = R.id.contact_buttons;


  public static int contacts_buttons = R.id.contacts_buttons;


  public static int contacts_dialog_title_text_view = R.id.contacts_dialog_title_text_view;


  /**
   * container comes before content because the fifth characters differ, 'a' (97) against 'e'
   * (101). contentPanel then comes before content_layout because 'P' (80) is below '_' (95).
   */
  public static int container = R.id.container;


  public static int content = R.id.content;


  public static int contentPanel = R.id.contentPanel;


  public static int content_layout = R.id.content_layout;


  public static int contiguous = R.id.contiguous;


  public static int continuousVelocity = R.id.continuousVelocity;


  public static int conversation_audio_attachment = R.id.conversation_audio_attachment;


  public static int conversation_pdf_attachment = R.id.conversation_pdf_attachment;


  public static int conversation_photo_attachment = R.id.conversation_photo_attachment;


  public static int conversation_video_attachment = R.id.conversation_video_attachment;


  public static int coordinator = R.id.coordinator;


  public static int coordinator_container = R.id.coordinator_container;


  public static int cos = R.id.cos;


  public static int counterclockwise = R.id.counterclockwise;


  public static int cradle = R.id.cradle;


  public static int critical_image = R.id.critical_image;


  public static int critical_layout = R.id.critical_layout;


  public static int currentState = R.id.currentState;


  public static int custom = R.id.custom;


  public static int customPanel = R.id.customPanel;


  public static int custom_text = R.id.custom_text;


  public static int cut = R.id.cut;


  /**
   * Each initializer names its source member explicitly, so this field and R.id.dataBinding have
   * to keep the same name. Renaming either side alone leaves an unresolved symbol and compilation
   * fails. Code elsewhere that still uses an old field name fails to compile in the same way, and
   * an added entry compiles only if a matching R.id member exists.
   */
  public static int dataBinding = R.id.dataBinding;


  public static int date_picker_actions = R.id.date_picker_actions;


  public static int date_text_view = R.id.date_text_view;


  public static int date_time_text_view = R.id.date_time_text_view;


  public static int decelerate = R.id.decelerate;


  public static int decelerateAndComplete = R.id.decelerateAndComplete;


  public static int decor_content_parent = R.id.decor_content_parent;


  public static int default_activity_button = R.id.default_activity_button;


  public static int default_voice_number = R.id.default_voice_number;


  public static int delegate = R.id.delegate;


  public static int delegate_label = R.id.delegate_label;


  public static int delivered_date_time = R.id.delivered_date_time;


  public static int delivered_text = R.id.delivered_text;


  public static int deltaRelative = R.id.deltaRelative;


  public static int department_text_view = R.id.department_text_view;


  public static int department_value_text_view = R.id.department_value_text_view;


  public static int dependency_ordering = R.id.dependency_ordering;


  public static int design_bottom_sheet = R.id.design_bottom_sheet;


  public static int design_menu_item_action_area = R.id.design_menu_item_action_area;


  public static int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;


  public static int design_menu_item_text = R.id.design_menu_item_text;


  public static int design_navigation_view = R.id.design_navigation_view;


  public static int details_layout = R.id.details_layout;


  public static int details_text_view = R.id.details_text_view;


  public static int dialog_button = R.id.dialog_button;


  public static int dimensions = R.id.dimensions;


  public static int direct = R.id.direct;


  /**
   * The four disable names split on the character after disable: 'H' (72), 'I' (73), 'P' (80), 'S'
   * (83). That puts disableHome first and disableScroll last.
   */
  public static int disableHome = R.id.disableHome;


  public static int disableIntraAutoTransition = R.id.disableIntraAutoTransition;


  public static int disablePostScroll = R.id.disablePostScroll;


  public static int disableScroll = R.id.disableScroll;


  public static int disjoint = R.id.disjoint;


  /**
   * divider comes first as a prefix of the other two. divider_chat and divider_voice then differ
   * at 'c' against 'v'.
   */
  public static int divider = R.id.divider;


  public static int divider_chat = R.id.divider_chat;


  public static int divider_voice = R.id.divider_voice;


  public static int dnd_back_time_label = R.id.dnd_back_time_label;


  public static int dnd_details_btn = R.id.dnd_details_btn;


  public static int dnd_short_info = R.id.dnd_short_info;


  public static int done_button = R.id.done_button;


  /**
   * These eight drag names are ordered by the uppercase letter after drag: A, C, D, E, L, R, S, U.
   * dragAnticlockwise comes first and dragUp last.
   */
  public static int dragAnticlockwise = R.id.dragAnticlockwise;


  public static int dragClockwise = R.id.dragClockwise;


  public static int dragDown = R.id.dragDown;


  public static int dragEnd = R.id.dragEnd;


  public static int dragLeft = R.id.dragLeft;


  public static int dragRight = R.id.dragRight;


  public static int dragStart = R.id.dragStart;


  public static int dragUp = R.id.dragUp;


  public static int dropdown_menu = R.id.dropdown_menu;


  /**
   * easeIn comes before easeInOut because it is a prefix of it. easeOut follows because 'O' is
   * above 'I'. east comes after all three because its fourth character 't' (116) is above 'e'
   * (101).
   */
  public static int easeIn = R.id.easeIn;


  public static int easeInOut = R.id.easeInOut;


  public static int easeOut = R.id.easeOut;


  public static int east = R.id.east;


  public static int edge = R.id.edge;


  public static int edit_query = R.id.edit_query;


  public static int edit_text_id = R.id.edit_text_id;


  public static int elastic = R.id.elastic;


  public static int embed = R.id.embed;


  public static int empty_attending_physicians = R.id.empty_attending_physicians;


  public static int empty_message = R.id.empty_message;


  public static int empty_other_staff = R.id.empty_other_staff;


  public static int empty_staff = R.id.empty_staff;


  /**
   * end, endToStart and end_padder sort as prefix first, then 'T' (84), then '_' (95). The same
   * pattern that orders center and its variants applies here.
   */
  public static int end = R.id.end;


  public static int endToStart = R.id.endToStart;


  public static int end_padder = R.id.end_padder;


  public static int enterAlways = R.id.enterAlways;


  public static int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;


  public static int escape = R.id.escape;


  public static int event_text = R.id.event_text;


  public static int exitUntilCollapsed = R.id.exitUntilCollapsed;


  public static int expand_activities_button = R.id.expand_activities_button;


  public static int expanded_menu = R.id.expanded_menu;


  public static int expiration = R.id.expiration;


  public static int fade = R.id.fade;


  public static int fill = R.id.fill;


  public static int fill_horizontal = R.id.fill_horizontal;


  public static int fill_vertical = R.id.fill_vertical;


  /**
   * filled comes before filterContainer because 'l' (108) is below 't' (116) at the fourth
   * character. filterContainer then comes before filter_button because 'C' is below '_'.
   */
  public static int filled = R.id.filled;


  public static int filterContainer = R.id.filterContainer;


  public static int filter_button = R.id.filter_button;


  public static int first_last_name = R.id.first_last_name;


  public static int first_last_name_tag = R.id.first_last_name_tag;


  public static int fitCenter = R.id.fitCenter;


  public static int fitEnd = R.id.fitEnd;


  public static int fitStart = R.id.fitStart;


  public static int fitToContents = R.id.fitToContents;


  public static int fitXY = R.id.fitXY;


  public static int fixed = R.id.fixed;


  public static int flip = R.id.flip;


  public static int floating = R.id.floating;


  public static int forever = R.id.forever;


  /**
   * fragment_container_view_tag comes before fragments and fragments_container because after
   * fragment, '_' (95) is below 's' (115). The two plural names then sort as prefix first.
   */
  public static int fragment_container_view_tag = R.id.fragment_container_view_tag;


  public static int fragments = R.id.fragments;


  public static int fragments_container = R.id.fragments_container;


  public static int frameLayout = R.id.frameLayout;


  public static int frost = R.id.frost;


  public static int full_name_text_view = R.id.full_name_text_view;


  public static int fullscreen_header = R.id.fullscreen_header;


  public static int ghost_view = R.id.ghost_view;


  public static int ghost_view_holder = R.id.ghost_view_holder;


  public static int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;


  public static int gone = R.id.gone;


  public static int graph = R.id.graph;


  public static int graph_wrap = R.id.graph_wrap;


  public static int group_divider = R.id.group_divider;


  public static int group_message_button = R.id.group_message_button;


  public static int group_message_reads = R.id.group_message_reads;


  public static int group_message_states = R.id.group_message_states;


  public static int grouping = R.id.grouping;


  public static int groups = R.id.groups;


  public static int header_title = R.id.header_title;


  public static int hide_ime_id = R.id.hide_ime_id;


  public static int hideable = R.id.hideable;


  public static int high_image = R.id.high_image;


  public static int high_layout = R.id.high_layout;


  /**
   * home comes first as a prefix of homeAsUp. honorRequest follows both because its third
   * character 'n' is above 'm'.
   */
  public static int home = R.id.home;


  public static int homeAsUp = R.id.homeAsUp;


  public static int honorRequest = R.id.honorRequest;


  public static int horizontal = R.id.horizontal;


  public static int horizontal_only = R.id.horizontal_only;


  /**
   * Nothing here checks that two fields hold different numbers. Whether icon and another field
   * compare equal with == depends only on the R.id values they copied.
   */
  public static int icon = R.id.icon;


  public static int icon_frame = R.id.icon_frame;


  public static int icon_group = R.id.icon_group;


  public static int ifRoom = R.id.ifRoom;


  public static int ignore = R.id.ignore;


  public static int ignoreRequest = R.id.ignoreRequest;


  /**
   * image comes first as a prefix of image_container. immediateStop follows because 'm' (109) is
   * above 'a' (97) at the third character.
   */
  public static int image = R.id.image;


  public static int image_container = R.id.image_container;


  public static int immediateStop = R.id.immediateStop;


  public static int included = R.id.included;


  public static int indeterminate = R.id.indeterminate;


  public static int info = R.id.info;


  public static int info_image = R.id.info_image;


  public static int info_layout = R.id.info_layout;


  public static int invisible = R.id.invisible;


  public static int inward = R.id.inward;


  public static int is_pooling_container_tag = R.id.is_pooling_container_tag;


  public static int is_test_environment_text = R.id.is_test_environment_text;


  public static int italic = R.id.italic;


  public static int item_list_layout = R.id.item_list_layout;


  public static int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;


  public static int jumpToEnd = R.id.jumpToEnd;


  public static int jumpToStart = R.id.jumpToStart;


  public static int label_text_view = R.id.label_text_view;


  public static int labeled = R.id.labeled;


  /**
   * Each entry is an ordinary public static int field, so it can also be looked up by its name
   * through reflection. Class.getDeclaredFields does not promise to return fields in declaration
   * order, so code must not rely on this file's order when it enumerates them.
   */
  public static int layout = R.id.layout;


  public static int left = R.id.left;


  public static int leftToRight = R.id.leftToRight;


  public static int legacy = R.id.legacy;


  public static int license_link = R.id.license_link;


  /**
   * line1 and line3 come before linear because the digits '1' (49) and '3' (51) are below 'e'
   * (101) at the fifth character.
   */
  public static int line1 = R.id.line1;


  public static int line3 = R.id.line3;


  public static int linear = R.id.linear;


  public static int listMode = R.id.listMode;


  public static int list_divider = R.id.list_divider;


  public static int list_doctors = R.id.list_doctors;


  public static int list_doctors_tag = R.id.list_doctors_tag;


  public static int list_item = R.id.list_item;


  public static int listview_background_shape = R.id.listview_background_shape;


  public static int locale = R.id.locale;


  public static int location_roles_assignment_card_view = R.id.location_roles_assignment_card_view;


  public static int location_roles_text_view = R.id.location_roles_text_view;


  /**
   * logFileSizeSeekBar and logFileSizeText differ at 'S' against 'T'. Both come before
   * logger_settings_button because 'F' (70) is below 'g' (103) at the fourth character.
   */
  public static int logFileSizeSeekBar = R.id.logFileSizeSeekBar;


  public static int logFileSizeText = R.id.logFileSizeText;


  public static int logger_settings_button = R.id.logger_settings_button;


  public static int logger_settings_divider = R.id.logger_settings_divider;


  public static int logging = R.id.logging;


  public static int login_activity_container = R.id.login_activity_container;


  public static int login_button = R.id.login_button;


  public static int logout_button = R.id.logout_button;


  public static int logout_divider = R.id.logout_divider;


  public static int logout_text_view = R.id.logout_text_view;


  public static int low_image = R.id.low_image;


  public static int low_layout = R.id.low_layout;


  public static int ltr = R.id.ltr;


  /**
   * m3_side_sheet comes first among the names that start with 'm' because '3' (51) is below every
   * lowercase letter. So it sits ahead of marquee and match_parent.
   */
  public static int m3_side_sheet = R.id.m3_side_sheet;


  public static int marquee = R.id.marquee;


  public static int masked = R.id.masked;


  public static int match_constraint = R.id.match_constraint;


  public static int match_parent = R.id.match_parent;


  public static int material_clock_display = R.id.material_clock_display;


  public static int material_clock_display_and_toggle = R.id.material_clock_display_and_toggle;


  public static int material_clock_face = R.id.material_clock_face;


  public static int material_clock_hand = R.id.material_clock_hand;


  public static int material_clock_level = R.id.material_clock_level;


  public static int material_clock_period_am_button = R.id.material_clock_period_am_button;


  public static int material_clock_period_pm_button = R.id.material_clock_period_pm_button;


  public static int material_clock_period_toggle = R.id.material_clock_period_toggle;


  public static int material_hour_text_input = R.id.material_hour_text_input;


  public static int material_hour_tv = R.id.material_hour_tv;


  public static int material_label = R.id.material_label;


  public static int material_minute_text_input = R.id.material_minute_text_input;


  public static int material_minute_tv = R.id.material_minute_tv;


  public static int material_textinput_timepicker = R.id.material_textinput_timepicker;


  public static int material_timepicker_cancel_button = R.id.material_timepicker_cancel_button;


  public static int material_timepicker_container = R.id.material_timepicker_container;


  public static int material_timepicker_mode_button = R.id.material_timepicker_mode_button;


  public static int material_timepicker_ok_button = R.id.material_timepicker_ok_button;


  public static int material_timepicker_view = R.id.material_timepicker_view;


  public static int material_value_index = R.id.material_value_index;


  public static int matrix = R.id.matrix;


  public static int media_actions = R.id.media_actions;


  public static int medium_image = R.id.medium_image;


  public static int medium_layout = R.id.medium_layout;


  /**
   * message comes first as a prefix. messages_list comes after every message_ name because 's'
   * (115) is above '_' (95), which puts mute and muted further below.
   */
  public static int message = R.id.message;


  public static int message_button = R.id.message_button;


  public static int message_label_text_view = R.id.message_label_text_view;


  public static int message_not_read_text_view = R.id.message_not_read_text_view;


  public static int message_recalled = R.id.message_recalled;


  public static int message_states = R.id.message_states;


  public static int message_status_layout = R.id.message_status_layout;


  public static int messages_list = R.id.messages_list;


  public static int middle = R.id.middle;


  public static int mini = R.id.mini;


  public static int month_grid = R.id.month_grid;


  public static int month_navigation_bar = R.id.month_navigation_bar;


  public static int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;


  public static int month_navigation_next = R.id.month_navigation_next;


  public static int month_navigation_previous = R.id.month_navigation_previous;


  public static int month_title = R.id.month_title;


  public static int more_button = R.id.more_button;


  public static int more_items = R.id.more_items;


  public static int more_menu_layout = R.id.more_menu_layout;


  public static int motion_base = R.id.motion_base;


  public static int mtrl_anchor_parent = R.id.mtrl_anchor_parent;


  public static int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;


  public static int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;


  public static int mtrl_calendar_frame = R.id.mtrl_calendar_frame;


  public static int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;


  public static int mtrl_calendar_months = R.id.mtrl_calendar_months;


  public static int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;


  public static int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;


  public static int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;


  public static int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;


  public static int mtrl_child_content_container = R.id.mtrl_child_content_container;


  public static int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;


  public static int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;


  public static int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;


  public static int mtrl_picker_header = R.id.mtrl_picker_header;


  public static int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;


  public static int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;


  public static int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;


  public static int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;


  public static int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;


  public static int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;


  public static int mtrl_picker_title_text = R.id.mtrl_picker_title_text;


  public static int mtrl_view_tag_bottom_padding = R.id.mtrl_view_tag_bottom_padding;


  public static int multiply = R.id.multiply;


  public static int mute_settings = R.id.mute_settings;


  public static int mute_settings_button = R.id.mute_settings_button;


  /**
   * mute_switch comes before mute_unmute_all because 's' is below 'u'. muted comes after both
   * because 'd' (100) is above '_' (95) at the fifth character.
   */
  public static int mute_switch = R.id.mute_switch;


  public static int mute_unmute_all = R.id.mute_unmute_all;


  public static int muted = R.id.muted;


  public static int my_assignments_layout = R.id.my_assignments_layout;


  public static int my_patients_tab = R.id.my_patients_tab;


  public static int navigation_bar_item_active_indicator_view = R.id.navigation_bar_item_active_indicator_view;


  public static int navigation_bar_item_icon_container = R.id.navigation_bar_item_icon_container;


  public static int navigation_bar_item_icon_view = R.id.navigation_bar_item_icon_view;


  public static int navigation_bar_item_labels_group = R.id.navigation_bar_item_labels_group;


  public static int navigation_bar_item_large_label_view = R.id.navigation_bar_item_large_label_view;


  public static int navigation_bar_item_small_label_view = R.id.navigation_bar_item_small_label_view;


  public static int navigation_header_container = R.id.navigation_header_container;


  /**
   * never comes first as a prefix. neverCompleteToEnd and neverCompleteToStart then split on 'E'
   * against 'S', the same as the autoComplete pair.
   */
  public static int never = R.id.never;


  public static int neverCompleteToEnd = R.id.neverCompleteToEnd;


  public static int neverCompleteToStart = R.id.neverCompleteToStart;


  public static int new_message = R.id.new_message;


  public static int new_message_layout = R.id.new_message_layout;


  /**
   * noScroll comes before noState because 'c' is below 't' at the fourth character.
   * no_assignments_text follows both because '_' (95) is above 'S' (83).
   */
  public static int noScroll = R.id.noScroll;


  public static int noState = R.id.noState;


  public static int no_assignments_text = R.id.no_assignments_text;


  public static int no_license_view = R.id.no_license_view;


  public static int no_messages = R.id.no_messages;


  /**
   * none, normal, north and note_text share no and split on the third character, 'n', 'r', 'r',
   * 't'. normal comes before north because 'm' is below 't' at the fourth character.
   */
  public static int none = R.id.none;


  public static int normal = R.id.normal;


  public static int north = R.id.north;


  public static int note_text = R.id.note_text;


  public static int note_text_tag = R.id.note_text_tag;


  public static int notification_background = R.id.notification_background;


  public static int notification_main_column = R.id.notification_main_column;


  public static int notification_main_column_container = R.id.notification_main_column_container;


  public static int notify_user = R.id.notify_user;


  /**
   * off, old_organization_layout and on split on their second characters, 'f' (102), 'l' (108) and
   * 'n' (110). on then comes before onAttachStateChangeListener as its prefix.
   */
  public static int off = R.id.off;


  public static int old_organization_layout = R.id.old_organization_layout;


  public static int on = R.id.on;


  /**
   * onAttachStateChangeListener, onDateChanged and onInterceptTouchReturnSwipe are ordered by 'A',
   * 'D' and 'I' after the shared on. All three come before open_search_bar_text_view because 'A'
   * to 'I' are below 'p'.
   */
  public static int onAttachStateChangeListener = R.id.onAttachStateChangeListener;


  public static int onDateChanged = R.id.onDateChanged;


  public static int onInterceptTouchReturnSwipe = R.id.onInterceptTouchReturnSwipe;


  public static int open_search_bar_text_view = R.id.open_search_bar_text_view;


  public static int open_search_view_background = R.id.open_search_view_background;


  public static int open_search_view_clear_button = R.id.open_search_view_clear_button;


  public static int open_search_view_content_container = R.id.open_search_view_content_container;


  public static int open_search_view_divider = R.id.open_search_view_divider;


  public static int open_search_view_dummy_toolbar = R.id.open_search_view_dummy_toolbar;


  public static int open_search_view_edit_text = R.id.open_search_view_edit_text;


  public static int open_search_view_header_container = R.id.open_search_view_header_container;


  public static int open_search_view_root = R.id.open_search_view_root;


  public static int open_search_view_scrim = R.id.open_search_view_scrim;


  public static int open_search_view_search_prefix = R.id.open_search_view_search_prefix;


  public static int open_search_view_status_bar_spacer = R.id.open_search_view_status_bar_spacer;


  public static int open_search_view_toolbar = R.id.open_search_view_toolbar;


  public static int open_search_view_toolbar_container = R.id.open_search_view_toolbar_container;


  public static int organization_list = R.id.organization_list;


  public static int organization_text_view = R.id.organization_text_view;


  public static int other_staff = R.id.other_staff;


  public static int outline = R.id.outline;


  public static int outward = R.id.outward;


  public static int overshoot = R.id.overshoot;


  public static int packed = R.id.packed;


  public static int pager = R.id.pager;


  public static int parallax = R.id.parallax;


  /**
   * parent, parentPanel, parentRelative, parent_matrix and parent_org: uppercase 'P' and 'R' come
   * before '_'. Then parent_matrix comes before parent_org because 'm' is below 'o'.
   */
  public static int parent = R.id.parent;


  public static int parentPanel = R.id.parentPanel;


  public static int parentRelative = R.id.parentRelative;


  public static int parent_matrix = R.id.parent_matrix;


  public static int parent_org = R.id.parent_org;


  public static int password_toggle = R.id.password_toggle;


  public static int path = R.id.path;


  public static int pathRelative = R.id.pathRelative;


  /**
   * A long run of names that start with patient_ begins here, mostly in X and X_tag pairs. Each
   * member of a pair is copied on its own from R.id, in the order shown.
   */
  public static int patient_age = R.id.patient_age;


  public static int patient_age_tag = R.id.patient_age_tag;


  public static int patient_birth_date = R.id.patient_birth_date;


  public static int patient_birth_date_tag = R.id.patient_birth_date_tag;


  public static int patient_chat_tab = R.id.patient_chat_tab;


  public static int patient_diet = R.id.patient_diet;


  public static int patient_diet_tag = R.id.patient_diet_tag;


  public static int patient_gender = R.id.patient_gender;


  public static int patient_gender_tag = R.id.patient_gender_tag;


  public static int patient_icon = R.id.patient_icon;


  public static int patient_icon_layout = R.id.patient_icon_layout;


  /**
   * patient_icon, patient_icon_layout and patient_icon_layout_xml are each a prefix of the next,
   * so they sort from shortest to longest.
   */
  public static int patient_icon_layout_xml = R.id.patient_icon_layout_xml;


  public static int patient_id = R.id.patient_id;


  public static int patient_id_tag = R.id.patient_id_tag;


  public static int patient_info_tab = R.id.patient_info_tab;


  public static int patient_information_layout = R.id.patient_information_layout;


  public static int patient_list = R.id.patient_list;


  public static int patient_location = R.id.patient_location;


  public static int patient_location_layout = R.id.patient_location_layout;


  public static int patient_name = R.id.patient_name;


  public static int patient_staff_tab = R.id.patient_staff_tab;


  public static int patient_status = R.id.patient_status;


  public static int patient_status_tag = R.id.patient_status_tag;


  public static int patient_view = R.id.patient_view;


  public static int pdf_attachment = R.id.pdf_attachment;


  public static int pdf_attachment_layout = R.id.pdf_attachment_layout;


  public static int pdf_file_name = R.id.pdf_file_name;


  public static int pdf_icon = R.id.pdf_icon;


  public static int pdf_page = R.id.pdf_page;


  public static int pdf_pages = R.id.pdf_pages;


  public static int peekHeight = R.id.peekHeight;


  public static int percent = R.id.percent;


  public static int personal_details_layout = R.id.personal_details_layout;


  public static int pin = R.id.pin;


  public static int pin_edit_text = R.id.pin_edit_text;


  public static int pin_edittext_input = R.id.pin_edittext_input;


  public static int pin_lock_enabled_text = R.id.pin_lock_enabled_text;


  public static int planned_discharge_time = R.id.planned_discharge_time;


  public static int planned_discharge_time_tag = R.id.planned_discharge_time_tag;


  public static int play_button = R.id.play_button;


  public static int play_icon = R.id.play_icon;


  public static int pooling_container_listener_holder_tag = R.id.pooling_container_listener_holder_tag;


  public static int position = R.id.position;


  public static int postLayout = R.id.postLayout;


  /**
   * precaution_image and precaution_label come before precautions_recycler_view because after
   * precaution, '_' (95) is below 's' (115).
   */
  public static int precaution_image = R.id.precaution_image;


  public static int precaution_label = R.id.precaution_label;


  public static int precautions_recycler_view = R.id.precautions_recycler_view;


  public static int predefined_message_text = R.id.predefined_message_text;


  public static int predefined_messages_button = R.id.predefined_messages_button;


  public static int preferences_detail = R.id.preferences_detail;


  public static int preferences_header = R.id.preferences_header;


  public static int preferences_sliding_pane_layout = R.id.preferences_sliding_pane_layout;


  public static int pressed = R.id.pressed;


  public static int prior_location = R.id.prior_location;


  public static int prior_location_tag = R.id.prior_location_tag;


  /**
   * profile_image comes before progress because the fourth characters differ, 'f' against 'g'. The
   * progress names that follow sort as prefix first, then by the character after the underscore.
   */
  public static int profile_image = R.id.profile_image;


  public static int progress = R.id.progress;


  public static int progress_bar = R.id.progress_bar;


  public static int progress_bar_layout = R.id.progress_bar_layout;


  public static int progress_circular = R.id.progress_circular;


  public static int progress_horizontal = R.id.progress_horizontal;


  public static int progress_web = R.id.progress_web;


  public static int radio = R.id.radio;


  public static int ratio = R.id.ratio;


  public static int read_by_user_list = R.id.read_by_user_list;


  public static int read_date_time = R.id.read_date_time;


  public static int read_text = R.id.read_text;


  public static int reason = R.id.reason;


  public static int reason_label = R.id.reason_label;


  public static int recall_button = R.id.recall_button;


  public static int recalled_icon = R.id.recalled_icon;


  public static int received_message_text_view = R.id.received_message_text_view;


  public static int record_button = R.id.record_button;


  public static int record_timer = R.id.record_timer;


  public static int record_video_button = R.id.record_video_button;


  /**
   * rectangles comes before recycler_view because the fourth characters differ, 't' (116) against
   * 'y' (121).
   */
  public static int rectangles = R.id.rectangles;


  public static int recycler_view = R.id.recycler_view;


  public static int report_drawn = R.id.report_drawn;


  public static int response_children = R.id.response_children;


  public static int response_item_list_layout = R.id.response_item_list_layout;


  public static int response_parent = R.id.response_parent;


  public static int response_role_layout = R.id.response_role_layout;


  public static int response_team_image = R.id.response_team_image;


  public static int response_users_recycler_view = R.id.response_users_recycler_view;


  public static int retry_sending_button = R.id.retry_sending_button;


  public static int reverseSawtooth = R.id.reverseSawtooth;


  public static int rich_editor = R.id.rich_editor;


  /**
   * right, rightToLeft, right_icon and right_side: prefix first, then 'T' (84), then the two
   * underscore names split by 'i' against 's'.
   */
  public static int right = R.id.right;


  public static int rightToLeft = R.id.rightToLeft;


  public static int right_icon = R.id.right_icon;


  public static int right_side = R.id.right_side;


  public static int role = R.id.role;


  public static int role_chats_recycler_view = R.id.role_chats_recycler_view;


  public static int role_layout = R.id.role_layout;


  public static int role_name = R.id.role_name;


  public static int rootLayout = R.id.rootLayout;


  public static int rounded = R.id.rounded;


  public static int row_index_key = R.id.row_index_key;


  public static int rtl = R.id.rtl;


  public static int save_non_transition_alpha = R.id.save_non_transition_alpha;


  public static int save_overlay_view = R.id.save_overlay_view;


  public static int sawtooth = R.id.sawtooth;


  public static int scale = R.id.scale;


  public static int screen = R.id.screen;


  /**
   * In scroll, scrollDown, scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable, the
   * uppercase letters 'D', 'I' and 'V' all sort before lowercase 'a'. That is why scrollable comes
   * last.
   */
  public static int scroll = R.id.scroll;


  public static int scrollDown = R.id.scrollDown;


  public static int scrollIndicatorDown = R.id.scrollIndicatorDown;


  public static int scrollIndicatorUp = R.id.scrollIndicatorUp;


  public static int scrollView = R.id.scrollView;


  public static int scrollable = R.id.scrollable;


  /**
   * The search_ names split on the character after the underscore, from 'b' to 'v'. The nine
   * entries run from search_badge to search_voice_btn.
   */
  public static int search_badge = R.id.search_badge;


  public static int search_bar = R.id.search_bar;


  public static int search_button = R.id.search_button;


  public static int search_close_btn = R.id.search_close_btn;


  public static int search_edit_frame = R.id.search_edit_frame;


  public static int search_edit_text = R.id.search_edit_text;


  public static int search_go_btn = R.id.search_go_btn;


  public static int search_mag_icon = R.id.search_mag_icon;


  public static int search_plate = R.id.search_plate;


  public static int search_src_text = R.id.search_src_text;


  public static int search_voice_btn = R.id.search_voice_btn;


  public static int seekbar = R.id.seekbar;


  public static int seekbar_value = R.id.seekbar_value;


  public static int select_dialog_listview = R.id.select_dialog_listview;


  public static int selected = R.id.selected;


  public static int selection_type = R.id.selection_type;


  /**
   * send_log and send_message_button come before sent_message_text_view because the fourth
   * characters differ, 'd' (100) against 't' (116).
   */
  public static int send_log = R.id.send_log;


  public static int send_message_button = R.id.send_message_button;


  public static int send_message_user = R.id.send_message_user;


  public static int sent_message_text_view = R.id.sent_message_text_view;


  public static int separator = R.id.separator;


  public static int setting_background = R.id.setting_background;


  public static int setting_description = R.id.setting_description;


  public static int setting_label = R.id.setting_label;


  public static int setting_value = R.id.setting_value;


  public static int settings_title = R.id.settings_title;


  /**
   * sharedValueSet and sharedValueUnset are two separate fields that differ at 'S' against 'U'.
   * Each copies only its own R.id member.
   */
  public static int sharedValueSet = R.id.sharedValueSet;


  public static int sharedValueUnset = R.id.sharedValueUnset;


  public static int shortcut = R.id.shortcut;


  /**
   * showCustom, showHome and showTitle come before show_label because 'C', 'H' and 'T' are all
   * below '_'.
   */
  public static int showCustom = R.id.showCustom;


  public static int showHome = R.id.showHome;


  public static int showTitle = R.id.showTitle;


  public static int show_label = R.id.show_label;


  public static int show_logger_settings = R.id.show_logger_settings;


  public static int show_unit_layout = R.id.show_unit_layout;


  public static int sin = R.id.sin;


  public static int skipCollapsed = R.id.skipCollapsed;


  public static int skipped = R.id.skipped;


  public static int slide = R.id.slide;


  public static int snackbar_action = R.id.snackbar_action;


  public static int snackbar_text = R.id.snackbar_text;


  public static int snap = R.id.snap;


  public static int snapMargins = R.id.snapMargins;


  public static int software_id_text_view = R.id.software_id_text_view;


  public static int south = R.id.south;


  public static int spacer = R.id.spacer;


  public static int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;


  public static int spinner = R.id.spinner;


  public static int spline = R.id.spline;


  public static int split_action_bar = R.id.split_action_bar;


  public static int spread = R.id.spread;


  public static int spread_inside = R.id.spread_inside;


  public static int spring = R.id.spring;


  public static int square = R.id.square;


  public static int src_atop = R.id.src_atop;


  public static int src_in = R.id.src_in;


  public static int src_over = R.id.src_over;


  public static int staff_availability_circle = R.id.staff_availability_circle;


  public static int staff_info_layout = R.id.staff_info_layout;


  public static int staff_layout = R.id.staff_layout;


  public static int staff_name = R.id.staff_name;


  public static int standard = R.id.standard;


  /**
   * start, startHorizontal, startToEnd, startVertical and start_stop_logging: prefix first, then
   * 'H' (72), 'T' (84) and 'V' (86), then the underscore name.
   */
  public static int start = R.id.start;


  public static int startHorizontal = R.id.startHorizontal;


  public static int startToEnd = R.id.startToEnd;


  public static int startVertical = R.id.startVertical;


  public static int start_stop_logging = R.id.start_stop_logging;


  public static int states_text = R.id.states_text;


  public static int staticLayout = R.id.staticLayout;


  public static int staticPostLayout = R.id.staticPostLayout;


  public static int status_bar_latest_event_content = R.id.status_bar_latest_event_content;


  public static int status_container = R.id.status_container;


  public static int status_image = R.id.status_image;


  public static int status_text_view = R.id.status_text_view;


  public static int stop = R.id.stop;


  public static int stop_button = R.id.stop_button;


  public static int stretch = R.id.stretch;


  public static int submenuarrow = R.id.submenuarrow;


  public static int submit_area = R.id.submit_area;


  public static int suggestions_list = R.id.suggestions_list;


  public static int supportScrollUp = R.id.supportScrollUp;


  public static int switchWidget = R.id.switchWidget;


  public static int tabMode = R.id.tabMode;


  public static int tabs = R.id.tabs;


  /**
   * The fields are neither final nor volatile. If one thread writes a new value here after
   * initialization, another thread has no guarantee of seeing it without its own synchronization.
   * The values set during class initialization are visible to every thread that uses the class
   * afterwards.
   */
  public static int tag_accessibility_actions = R.id.tag_accessibility_actions;


  public static int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;


  public static int tag_accessibility_heading = R.id.tag_accessibility_heading;


  public static int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;


  public static int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;


  public static int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;


  public static int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;


  public static int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;


  public static int tag_state_description = R.id.tag_state_description;


  public static int tag_transition_group = R.id.tag_transition_group;


  public static int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;


  public static int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;


  public static int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;


  public static int team_assignment_card_view = R.id.team_assignment_card_view;


  public static int team_chat_icon = R.id.team_chat_icon;


  public static int team_users_recycler_view = R.id.team_users_recycler_view;


  public static int teams = R.id.teams;


  public static int temporary_location = R.id.temporary_location;


  public static int temporary_location_tag = R.id.temporary_location_tag;


  /**
   * The text names run in this order: text, text2, textEnd, textSpacerNoButtons,
   * textSpacerNoTitle, textStart, textTop, textWatcher, text_ names, textinput_ names, texture. So
   * text_recording_states comes before textinput_counter because '_' (95) is below 'i' (105).
   */
  public static int text = R.id.text;


  public static int text2 = R.id.text2;


  public static int textEnd = R.id.textEnd;


  public static int textSpacerNoButtons = R.id.textSpacerNoButtons;


  public static int textSpacerNoTitle = R.id.textSpacerNoTitle;


  public static int textStart = R.id.textStart;


  public static int textTop = R.id.textTop;


  public static int textWatcher = R.id.textWatcher;


  public static int text_counter = R.id.text_counter;


  public static int text_editor = R.id.text_editor;


  public static int text_input_end_icon = R.id.text_input_end_icon;


  public static int text_input_error_icon = R.id.text_input_error_icon;


  public static int text_input_start_icon = R.id.text_input_start_icon;


  public static int text_recording_states = R.id.text_recording_states;


  public static int textinput_counter = R.id.textinput_counter;


  public static int textinput_error = R.id.textinput_error;


  public static int textinput_helper_text = R.id.textinput_helper_text;


  public static int textinput_placeholder = R.id.textinput_placeholder;


  public static int textinput_prefix_text = R.id.textinput_prefix_text;


  public static int textinput_suffix_text = R.id.textinput_suffix_text;


  public static int texture = R.id.texture;


  /**
   * time comes before title because the third characters differ, 'm' against 't'. The title_ names
   * then follow title as their prefix.
   */
  public static int time = R.id.time;


  public static int title = R.id.title;


  public static int titleDividerNoCustom = R.id.titleDividerNoCustom;


  public static int title_layout = R.id.title_layout;


  public static int title_template = R.id.title_template;


  public static int title_text_view = R.id.title_text_view;


  public static int title_value_text_view = R.id.title_value_text_view;


  public static int toggle = R.id.toggle;


  public static int toolbar = R.id.toolbar;


  public static int toolbar_search = R.id.toolbar_search;


  /**
   * top, topPanel and topbar sort as prefix, then 'P' (80), then 'b' (98). touch_outside follows
   * because 'u' is above 'p' at the third character.
   */
  public static int top = R.id.top;


  public static int topPanel = R.id.topPanel;


  public static int topbar = R.id.topbar;


  public static int touch_outside = R.id.touch_outside;


  /**
   * transitionToEnd and transitionToStart come before transition_clip because 'T' (84) is below
   * '_' (95) after transition.
   */
  public static int transitionToEnd = R.id.transitionToEnd;


  public static int transitionToStart = R.id.transitionToStart;


  public static int transition_clip = R.id.transition_clip;


  public static int transition_current_scene = R.id.transition_current_scene;


  public static int transition_image_transform = R.id.transition_image_transform;


  public static int transition_layout_save = R.id.transition_layout_save;


  public static int transition_pause_alpha = R.id.transition_pause_alpha;


  public static int transition_position = R.id.transition_position;


  public static int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;


  public static int transition_transform = R.id.transition_transform;


  public static int triangle = R.id.triangle;


  public static int unassigned_role = R.id.unassigned_role;


  /**
   * unchecked comes before uniform because the third characters differ, 'c' against 'i'. uniform
   * then comes before unit_affiliation_text_view because 'f' is below 't' at the fourth character.
   */
  public static int unchecked = R.id.unchecked;


  public static int uniform = R.id.uniform;


  public static int unit_affiliation_text_view = R.id.unit_affiliation_text_view;


  public static int unit_affiliation_value_text_view = R.id.unit_affiliation_value_text_view;


  public static int unit_auto_complete_text_view = R.id.unit_auto_complete_text_view;


  public static int unit_role_assignment_card_view = R.id.unit_role_assignment_card_view;


  public static int unit_roles = R.id.unit_roles;


  public static int unlabeled = R.id.unlabeled;


  public static int unread_messages_icon = R.id.unread_messages_icon;


  public static int up = R.id.up;


  public static int urgent_chat_image = R.id.urgent_chat_image;


  public static int urgent_chat_layout = R.id.urgent_chat_layout;


  public static int urgent_message_description = R.id.urgent_message_description;


  public static int urgent_message_flag = R.id.urgent_message_flag;


  public static int urgent_messages_button = R.id.urgent_messages_button;


  /**
   * useLogo comes before user_can_receive because 'L' (76) is below 'r' (114) at the fourth
   * character.
   */
  public static int useLogo = R.id.useLogo;


  public static int user_can_receive = R.id.user_can_receive;


  public static int user_delegate_redirect = R.id.user_delegate_redirect;


  public static int user_details_layout = R.id.user_details_layout;


  public static int user_icon = R.id.user_icon;


  public static int user_icon_layout = R.id.user_icon_layout;


  public static int user_name = R.id.user_name;


  public static int user_row = R.id.user_row;


  public static int user_text_view = R.id.user_text_view;


  public static int value_text_view = R.id.value_text_view;


  public static int version_text_view = R.id.version_text_view;


  public static int version_type = R.id.version_type;


  public static int vertical = R.id.vertical;


  public static int vertical_only = R.id.vertical_only;


  /**
   * viewPager comes before view_offset_helper because 'P' (80) is below '_' (95) at the fifth
   * character.
   */
  public static int viewPager = R.id.viewPager;


  public static int view_offset_helper = R.id.view_offset_helper;


  public static int view_profile_button = R.id.view_profile_button;


  public static int view_transition = R.id.view_transition;


  public static int view_tree_disjoint_parent = R.id.view_tree_disjoint_parent;


  public static int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;


  public static int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;


  public static int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;


  public static int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;


  /**
   * visible comes first as a prefix of visible_removing_fragment_view_tag. voice_image comes after
   * both because 'o' is above 'i' at the second character.
   */
  public static int visible = R.id.visible;


  public static int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;


  public static int voice_image = R.id.voice_image;


  public static int voice_numbers_recycler_view = R.id.voice_numbers_recycler_view;


  public static int warning_text = R.id.warning_text;


  public static int webview = R.id.webview;


  public static int west = R.id.west;


  /**
   * withText, with_icon and withinBounds split on the fifth character: 'T' (84), '_' (95), 'i'
   * (105).
   */
  public static int withText = R.id.withText;


  public static int with_icon = R.id.with_icon;


  public static int withinBounds = R.id.withinBounds;


  /**
   * wrap, wrap_content and wrap_content_constrained are each a prefix of the next, so they sort
   * from shortest to longest.
   */
  public static int wrap = R.id.wrap;


  public static int wrap_content = R.id.wrap_content;


  public static int wrap_content_constrained = R.id.wrap_content_constrained;


  /**
   * x_left and x_right differ only at 'l' against 'r' after the shared x_.
   */
  public static int x_left = R.id.x_left;


  public static int x_right = R.id.x_right;


  public static int zoom_in_button = R.id.zoom_in_button;


  /**
   * This is the last initializer, and class initialization of ViewIds ends when it finishes. Only
   * code that ran during ViewIds' own initialization, before a given field's turn, could have read
   * that field as 0.
   */
  public static int zoom_out_button = R.id.zoom_out_button;
}
