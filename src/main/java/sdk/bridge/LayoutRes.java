/*
 * Holds 64 named int constants, one public static final field per name, read through the class
 * name as in LayoutRes.abc_tooltip. Names run in ASCII order and the values rise by exactly one
 * per name with no gaps, from 2131296256 to 2131296319, so each value equals 2131296256 plus the
 * name's zero-based position. Being compile-time constants, they are copied into each class that
 * reads them, and those classes must be recompiled for a changed value to take effect.
 */
package sdk.bridge;

/**
 * Has no constructor of its own and only static members, so an instance made with the default
 * public constructor carries nothing.
 */
public final class LayoutRes {
  /**
   * Position 0 and the base; for example abc_tooltip at position 27 is 2131296256 + 27 =
   * 2131296283.
   */
  public static final int abc_action_bar_title_item = 2131296256;

  public static final int abc_action_bar_up_container = 2131296257;

  public static final int abc_action_menu_item_layout = 2131296258;

  public static final int abc_action_menu_layout = 2131296259;

  public static final int abc_action_mode_bar = 2131296260;

  public static final int abc_action_mode_close_item_material = 2131296261;

  public static final int abc_activity_chooser_view = 2131296262;

  public static final int abc_activity_chooser_view_list_item = 2131296263;

  public static final int abc_alert_dialog_button_bar_material = 2131296264;

  public static final int abc_alert_dialog_material = 2131296265;

  public static final int abc_alert_dialog_title_material = 2131296266;

  public static final int abc_cascading_menu_item_layout = 2131296267;

  public static final int abc_dialog_title_material = 2131296268;

  public static final int abc_expanded_menu_layout = 2131296269;

  public static final int abc_list_menu_item_checkbox = 2131296270;

  public static final int abc_list_menu_item_icon = 2131296271;

  public static final int abc_list_menu_item_layout = 2131296272;

  public static final int abc_list_menu_item_radio = 2131296273;

  public static final int abc_popup_menu_header_item_layout = 2131296274;

  public static final int abc_popup_menu_item_layout = 2131296275;

  public static final int abc_screen_content_include = 2131296276;

  public static final int abc_screen_simple = 2131296277;

  public static final int abc_screen_simple_overlay_action_mode = 2131296278;

  public static final int abc_screen_toolbar = 2131296279;

  public static final int abc_search_dropdown_item_icons_2line = 2131296280;

  public static final int abc_search_view = 2131296281;

  public static final int abc_select_dialog_material = 2131296282;

  public static final int abc_tooltip = 2131296283;

  /**
   * auth_dialog directly follows abc_tooltip at 2131296284; the value run does not restart where
   * the name prefix changes.
   */
  public static final int auth_dialog = 2131296284;

  public static final int com_facebook_activity_layout = 2131296285;

  public static final int com_facebook_device_auth_dialog_fragment = 2131296286;

  public static final int com_facebook_login_fragment = 2131296287;

  public static final int com_facebook_smart_device_dialog_fragment = 2131296288;

  public static final int com_facebook_tooltip_bubble = 2131296289;

  public static final int custom_capture_activity = 2131296290;

  public static final int messenger_button_send_blue_large = 2131296291;

  public static final int messenger_button_send_blue_round = 2131296292;

  public static final int messenger_button_send_blue_small = 2131296293;

  public static final int messenger_button_send_white_large = 2131296294;

  public static final int messenger_button_send_white_round = 2131296295;

  public static final int messenger_button_send_white_small = 2131296296;

  /**
   * notification_action sits at position 41, and 2131296256 + 41 = 2131296297 matches its declared
   * value.
   */
  public static final int notification_action = 2131296297;

  public static final int notification_action_tombstone = 2131296298;

  public static final int notification_media_action = 2131296299;

  public static final int notification_media_cancel_action = 2131296300;

  public static final int notification_template_big_media = 2131296301;

  public static final int notification_template_big_media_custom = 2131296302;

  public static final int notification_template_big_media_narrow = 2131296303;

  public static final int notification_template_big_media_narrow_custom = 2131296304;

  public static final int notification_template_custom_big = 2131296305;

  public static final int notification_template_icon_group = 2131296306;

  public static final int notification_template_lines_media = 2131296307;

  public static final int notification_template_media = 2131296308;

  public static final int notification_template_media_custom = 2131296309;

  public static final int notification_template_part_chronometer = 2131296310;

  public static final int notification_template_part_time = 2131296311;

  public static final int select_dialog_item_material = 2131296312;

  public static final int select_dialog_multichoice_material = 2131296313;

  public static final int select_dialog_singlechoice_material = 2131296314;

  public static final int support_simple_spinner_dropdown_item = 2131296315;

  public static final int tw__activity_composer = 2131296316;

  public static final int tw__activity_oauth = 2131296317;

  /**
   * IdRes also declares tw__composer_view, as 2131165375; where both classes are statically
   * imported on demand, the unqualified name is ambiguous and fails to compile.
   */
  public static final int tw__composer_view = 2131296318;

  /**
   * The last constant, position 63: 2131296256 + 63 = 2131296319.
   */
  public static final int zxl_capture = 2131296319;
}
