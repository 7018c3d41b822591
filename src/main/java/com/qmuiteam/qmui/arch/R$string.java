package com.qmuiteam.qmui.arch;

/**
 * Holds int identifiers for string resources. Each name maps to one distinct value, and the values
 * rise in the same order as the names.
 */
public final class R$string {
  /**
   * Private, so this holder is never instantiated and only its static fields are used.
   */
  private R$string() {}

  /**
   * Every field is a static final int set from a literal, which makes it a compile-time constant.
   * Java copies the value into each class that reads it, so a changed number here does not reach
   * classes built against the old one until they are recompiled.
   */
  public static final int abc_action_bar_home_description = 0x7f100004;

  public static final int abc_action_bar_up_description = 0x7f100005;

  public static final int abc_action_menu_overflow_description = 0x7f100006;

  public static final int abc_action_mode_done = 0x7f100007;

  public static final int abc_activity_chooser_view_see_all = 0x7f100008;

  public static final int abc_activitychooserview_choose_application = 0x7f100009;

  public static final int abc_capital_off = 0x7f10000a;

  public static final int abc_capital_on = 0x7f10000b;

  public static final int abc_menu_alt_shortcut_label = 0x7f10000c;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000d;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000e;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000f;

  public static final int abc_menu_function_shortcut_label = 0x7f100010;

  public static final int abc_menu_meta_shortcut_label = 0x7f100011;

  public static final int abc_menu_shift_shortcut_label = 0x7f100012;

  public static final int abc_menu_space_shortcut_label = 0x7f100013;

  public static final int abc_menu_sym_shortcut_label = 0x7f100014;

  public static final int abc_prepend_shortcut_label = 0x7f100015;

  public static final int abc_search_hint = 0x7f100016;

  public static final int abc_searchview_description_clear = 0x7f100017;

  public static final int abc_searchview_description_query = 0x7f100018;

  public static final int abc_searchview_description_search = 0x7f100019;

  public static final int abc_searchview_description_submit = 0x7f10001a;

  public static final int abc_searchview_description_voice = 0x7f10001b;

  public static final int abc_shareactionprovider_share_with = 0x7f10001c;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001d;

  public static final int abc_toolbar_collapse_description = 0x7f10001e;

  /**
   * The values are not contiguous: this one jumps from 0x7f10001e to 0x7f100044. An identifier
   * therefore cannot be found by adding one to its neighbour's value.
   */
  public static final int app_name = 0x7f100044;

  public static final int appbar_scrolling_view_behavior = 0x7f100045;

  public static final int bottom_sheet_behavior = 0x7f100048;

  public static final int character_counter_content_description = 0x7f100050;

  public static final int character_counter_overflowed_content_description = 0x7f100051;

  public static final int character_counter_pattern = 0x7f100052;

  public static final int chip_text = 0x7f100054;

  public static final int clear_text_end_icon_content_description = 0x7f100055;

  public static final int error_icon_content_description = 0x7f10005f;

  public static final int exposed_dropdown_menu_content_description = 0x7f100060;

  public static final int fab_transformation_scrim_behavior = 0x7f100061;

  public static final int fab_transformation_sheet_behavior = 0x7f100062;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100064;

  public static final int icon_content_description = 0x7f10006c;

  public static final int mtrl_badge_numberless_content_description = 0x7f100091;

  public static final int mtrl_chip_close_icon_content_description = 0x7f100092;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100094;

  public static final int mtrl_picker_a11y_next_month = 0x7f100095;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100096;

  public static final int mtrl_picker_announce_current_selection = 0x7f100097;

  public static final int mtrl_picker_cancel = 0x7f100098;

  public static final int mtrl_picker_confirm = 0x7f100099;

  public static final int mtrl_picker_date_header_selected = 0x7f10009a;

  public static final int mtrl_picker_date_header_title = 0x7f10009b;

  public static final int mtrl_picker_date_header_unselected = 0x7f10009c;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f10009d;

  public static final int mtrl_picker_invalid_format = 0x7f10009e;

  public static final int mtrl_picker_invalid_format_example = 0x7f10009f;

  public static final int mtrl_picker_invalid_format_use = 0x7f1000a0;

  public static final int mtrl_picker_invalid_range = 0x7f1000a1;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1000a2;

  public static final int mtrl_picker_out_of_range = 0x7f1000a3;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1000a4;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1000a5;

  public static final int mtrl_picker_range_header_selected = 0x7f1000a6;

  public static final int mtrl_picker_range_header_title = 0x7f1000a7;

  public static final int mtrl_picker_range_header_unselected = 0x7f1000a8;

  public static final int mtrl_picker_save = 0x7f1000a9;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1000aa;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1000ab;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1000ac;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1000ad;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1000ae;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1000af;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1000b0;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1000b1;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1000b2;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1000b3;

  public static final int password_toggle_content_description = 0x7f1000bc;

  public static final int path_password_eye = 0x7f1000bd;

  public static final int path_password_eye_mask_strike_through = 0x7f1000be;

  public static final int path_password_eye_mask_visible = 0x7f1000bf;

  public static final int path_password_strike_through = 0x7f1000c0;

  public static final int qmui_cancel = 0x7f1000c2;

  public static final int qmui_tool_fixellipsize = 0x7f1000c3;

  public static final int search_menu_title = 0x7f1000c5;

  public static final int status_bar_notification_info_overflow = 0x7f1000c6;
}
