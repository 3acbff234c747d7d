/*
 * Holds named int constants, one public static final field per name, which other code reads
 * through the class name, as in IdRes.action_bar. Names run in ASCII order, where an uppercase
 * letter sorts before underscore and underscore before a lowercase letter, and each value is
 * larger than the one declared before it, so no two names share a value and each value maps back
 * to exactly one name. The values are not contiguous: the run skips numbers in several places, so
 * a value cannot be computed from a name's position. Each field is a compile-time constant, so
 * javac copies its number into every class that reads it, and a changed value reaches those
 * classes only when they are recompiled.
 */
package sdk.bridge;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance holds no state,
 * since every member is static.
 */
public final class IdRes {
  /**
   * The lowest value, 2131165190. The next 21 names, through alertTitle at 2131165211, each take
   * the next integer, so alertTitle is 2131165190 + 21.
   */
  public static final int action0 = 2131165190;

  public static final int action_bar = 2131165191;

  public static final int action_bar_activity_content = 2131165192;

  public static final int action_bar_container = 2131165193;

  public static final int action_bar_root = 2131165194;

  public static final int action_bar_spinner = 2131165195;

  public static final int action_bar_subtitle = 2131165196;

  public static final int action_bar_title = 2131165197;

  public static final int action_container = 2131165198;

  public static final int action_context_bar = 2131165199;

  public static final int action_divider = 2131165200;

  public static final int action_image = 2131165201;

  public static final int action_menu_divider = 2131165202;

  public static final int action_menu_presenter = 2131165203;

  public static final int action_mode_bar = 2131165204;

  public static final int action_mode_bar_stub = 2131165205;

  public static final int action_mode_close_button = 2131165206;

  public static final int action_text = 2131165207;

  public static final int actions = 2131165208;

  public static final int activity_chooser_view_content = 2131165209;

  public static final int add = 2131165210;

  public static final int alertTitle = 2131165211;

  /**
   * The run breaks here: alertTitle is 2131165211 and async is 2131165214, so no constant in this
   * class holds 2131165212 or 2131165213.
   */
  public static final int async = 2131165214;

  public static final int automatic = 2131165215;

  /**
   * A second gap of two: automatic is 2131165215 and blocking is 2131165218.
   */
  public static final int blocking = 2131165218;

  public static final int bottom = 2131165219;

  public static final int box_count = 2131165220;

  public static final int button = 2131165221;

  public static final int buttonPanel = 2131165222;

  public static final int cancel_action = 2131165223;

  public static final int cancel_button = 2131165224;

  public static final int center = 2131165225;

  /**
   * Three values, 2131165226 through 2131165228, are skipped between center and checkbox.
   */
  public static final int checkbox = 2131165229;

  public static final int chronometer = 2131165230;

  /**
   * Three values are skipped after chronometer at 2131165230. From here the ten names through
   * com_facebook_tooltip_bubble_view_top_pointer take 2131165234 through 2131165243 without a
   * break.
   */
  public static final int com_facebook_body_frame = 2131165234;

  public static final int com_facebook_button_xout = 2131165235;

  public static final int com_facebook_device_auth_instructions = 2131165236;

  public static final int com_facebook_fragment_container = 2131165237;

  public static final int com_facebook_login_fragment_progress_bar = 2131165238;

  public static final int com_facebook_smart_instructions_0 = 2131165239;

  public static final int com_facebook_smart_instructions_or = 2131165240;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131165241;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131165242;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131165243;

  public static final int confirmation_code = 2131165244;

  public static final int content = 2131165245;

  public static final int contentPanel = 2131165246;

  public static final int custom = 2131165247;

  public static final int customPanel = 2131165248;

  public static final int decode = 2131165249;

  public static final int decode_failed = 2131165250;

  public static final int decode_succeeded = 2131165251;

  public static final int decor_content_parent = 2131165252;

  public static final int default_activity_button = 2131165253;

  /**
   * Three values are skipped after default_activity_button at 2131165253.
   */
  public static final int display_always = 2131165257;

  public static final int edit_query = 2131165258;

  public static final int end = 2131165259;

  public static final int end_padder = 2131165260;

  public static final int expand_activities_button = 2131165261;

  public static final int expanded_menu = 2131165262;

  /**
   * Three values are skipped after expanded_menu at 2131165262.
   */
  public static final int forever = 2131165266;

  public static final int gone = 2131165267;

  public static final int grid = 2131165268;

  public static final int group_divider = 2131165269;

  /**
   * home is two above group_divider at 2131165269, and icon and image below each skip one value as
   * well, 2131165272 and 2131165275.
   */
  public static final int home = 2131165271;

  public static final int icon = 2131165273;

  public static final int icon_group = 2131165274;

  public static final int image = 2131165276;

  public static final int info = 2131165277;

  public static final int inline = 2131165278;

  public static final int invisible = 2131165279;

  public static final int italic = 2131165280;

  public static final int ivTorch = 2131165281;

  public static final int large = 2131165282;

  public static final int launch_product_query = 2131165283;

  public static final int left = 2131165284;

  public static final int line = 2131165285;

  public static final int line1 = 2131165286;

  /**
   * line3 is only one above line1 at 2131165286 and no line2 exists, so the digit in a name does
   * not predict its value.
   */
  public static final int line3 = 2131165287;

  /**
   * listMode precedes list_item because uppercase M sorts before underscore in ASCII; the values
   * follow, 2131165288 then 2131165289.
   */
  public static final int listMode = 2131165288;

  public static final int list_item = 2131165289;

  public static final int media_actions = 2131165290;

  public static final int message = 2131165291;

  public static final int messenger_send_button = 2131165292;

  /**
   * multiply and never_display below each follow one skipped value, 2131165293 and 2131165295.
   */
  public static final int multiply = 2131165294;

  public static final int never_display = 2131165296;

  public static final int none = 2131165297;

  public static final int normal = 2131165298;

  public static final int notification_background = 2131165299;

  public static final int notification_main_column = 2131165300;

  public static final int notification_main_column_container = 2131165301;

  public static final int open_graph = 2131165302;

  public static final int packed = 2131165303;

  public static final int page = 2131165304;

  public static final int parent = 2131165305;

  public static final int parentPanel = 2131165306;

  public static final int percent = 2131165307;

  public static final int photo_gallery = 2131165308;

  public static final int progress_bar = 2131165309;

  public static final int progress_circular = 2131165310;

  public static final int progress_horizontal = 2131165311;

  public static final int quit = 2131165312;

  public static final int radio = 2131165313;

  public static final int reddit_webv = 2131165314;

  public static final int restart_preview = 2131165315;

  public static final int return_scan_result = 2131165316;

  public static final int right = 2131165317;

  public static final int right_icon = 2131165318;

  public static final int right_side = 2131165319;

  public static final int screen = 2131165320;

  public static final int scrollIndicatorDown = 2131165321;

  public static final int scrollIndicatorUp = 2131165322;

  public static final int scrollView = 2131165323;

  public static final int search_badge = 2131165324;

  public static final int search_bar = 2131165325;

  public static final int search_button = 2131165326;

  public static final int search_close_btn = 2131165327;

  public static final int search_edit_frame = 2131165328;

  public static final int search_go_btn = 2131165329;

  public static final int search_mag_icon = 2131165330;

  public static final int search_plate = 2131165331;

  public static final int search_src_text = 2131165332;

  public static final int search_voice_btn = 2131165333;

  public static final int select_dialog_listview = 2131165334;

  public static final int shortcut = 2131165335;

  /**
   * Three values are skipped after shortcut at 2131165335.
   */
  public static final int small = 2131165339;

  public static final int spacer = 2131165340;

  public static final int split_action_bar = 2131165341;

  public static final int spread = 2131165342;

  public static final int spread_inside = 2131165343;

  public static final int src_atop = 2131165344;

  public static final int src_in = 2131165345;

  public static final int src_over = 2131165346;

  public static final int standard = 2131165347;

  public static final int start = 2131165348;

  public static final int status_bar_latest_event_content = 2131165349;

  public static final int submenuarrow = 2131165350;

  public static final int submit_area = 2131165351;

  public static final int surfaceView = 2131165352;

  public static final int tabMode = 2131165353;

  public static final int tag_transition_group = 2131165354;

  public static final int tag_unhandled_key_event_manager = 2131165355;

  public static final int tag_unhandled_key_listeners = 2131165356;

  public static final int text = 2131165357;

  public static final int text2 = 2131165358;

  /**
   * textSpacerNoButtons follows text2 because a digit sorts before any letter in ASCII; their
   * values are 2131165358 and 2131165359.
   */
  public static final int textSpacerNoButtons = 2131165359;

  public static final int textSpacerNoTitle = 2131165360;

  public static final int time = 2131165361;

  public static final int title = 2131165362;

  public static final int titleDividerNoCustom = 2131165363;

  public static final int title_template = 2131165364;

  public static final int top = 2131165365;

  public static final int topPanel = 2131165366;

  public static final int tw__author_avatar = 2131165367;

  public static final int tw__char_count = 2131165368;

  public static final int tw__composer_close = 2131165369;

  public static final int tw__composer_header = 2131165370;

  public static final int tw__composer_profile_divider = 2131165371;

  public static final int tw__composer_scroll_view = 2131165372;

  public static final int tw__composer_toolbar = 2131165373;

  public static final int tw__composer_toolbar_divider = 2131165374;

  /**
   * LayoutRes also declares tw__composer_view with a different value, 2131296318; if both classes
   * are statically imported on demand, an unqualified use of the name does not compile.
   */
  public static final int tw__composer_view = 2131165375;

  public static final int tw__edit_tweet = 2131165376;

  public static final int tw__image_view = 2131165377;

  public static final int tw__post_tweet = 2131165378;

  public static final int tw__spinner = 2131165379;

  public static final int tw__twitter_logo = 2131165380;

  public static final int tw__web_view = 2131165381;

  public static final int uniform = 2131165382;

  public static final int unknown = 2131165383;

  public static final int up = 2131165384;

  /**
   * viewfinderView and wrap below each follow one skipped value, 2131165385 and 2131165387.
   */
  public static final int viewfinderView = 2131165386;

  public static final int wrap = 2131165388;

  /**
   * The highest value: 2131165389 - 2131165190 = 199, so the 174 constants span 200 integers, and
   * 26 of those are held by no constant here.
   */
  public static final int wrap_content = 2131165389;
}
