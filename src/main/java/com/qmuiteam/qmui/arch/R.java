package com.qmuiteam.qmui.arch;

public final class R {
  /**
   * Holds the integer IDs of drawables as static final int constants, so code passes a field here
   * wherever a drawable ID is expected. Fields with a literal initializer are compile-time
   * constants: the Java compiler copies their value into every class that reads them. A class
   * compiled against an older value keeps that old number until it is recompiled, so a changed value
   * here does not reach it. The values rise with the alphabetical order of the names, but not by one
   * each time. A field's place in the list therefore says nothing about its number.
   */
  public static final class drawable {
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

    public static final int abc_action_bar_item_background_material = 0x7f070007;

    public static final int abc_btn_borderless_material = 0x7f070008;

    public static final int abc_btn_check_material = 0x7f070009;

    public static final int abc_btn_check_material_anim = 0x7f07000a;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

    public static final int abc_btn_colored_material = 0x7f07000d;

    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

    public static final int abc_btn_radio_material = 0x7f07000f;

    public static final int abc_btn_radio_material_anim = 0x7f070010;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

    public static final int abc_cab_background_internal_bg = 0x7f070015;

    public static final int abc_cab_background_top_material = 0x7f070016;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

    public static final int abc_control_background_material = 0x7f070018;

    public static final int abc_dialog_material_background = 0x7f070019;

    public static final int abc_edit_text_material = 0x7f07001a;

    public static final int abc_ic_ab_back_material = 0x7f07001b;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

    public static final int abc_ic_clear_material = 0x7f07001d;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

    public static final int abc_ic_go_search_api_material = 0x7f07001f;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

    public static final int abc_ic_menu_overflow_material = 0x7f070022;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

    public static final int abc_ic_search_api_material = 0x7f070026;

    public static final int abc_ic_voice_search_api_material = 0x7f070027;

    public static final int abc_item_background_holo_dark = 0x7f070028;

    public static final int abc_item_background_holo_light = 0x7f070029;

    public static final int abc_list_divider_material = 0x7f07002a;

    public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

    public static final int abc_list_focused_holo = 0x7f07002c;

    public static final int abc_list_longpressed_holo = 0x7f07002d;

    public static final int abc_list_pressed_holo_dark = 0x7f07002e;

    public static final int abc_list_pressed_holo_light = 0x7f07002f;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

    public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

    public static final int abc_list_selector_holo_dark = 0x7f070034;

    public static final int abc_list_selector_holo_light = 0x7f070035;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

    public static final int abc_popup_background_mtrl_mult = 0x7f070037;

    public static final int abc_ratingbar_indicator_material = 0x7f070038;

    public static final int abc_ratingbar_material = 0x7f070039;

    public static final int abc_ratingbar_small_material = 0x7f07003a;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

    public static final int abc_seekbar_thumb_material = 0x7f070040;

    public static final int abc_seekbar_tick_mark_material = 0x7f070041;

    public static final int abc_seekbar_track_material = 0x7f070042;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

    public static final int abc_spinner_textfield_background_material = 0x7f070044;

    /**
     * The values skip from 0x7f070044 to 0x7f070047, and they skip again further down. Walking IDs
     * by adding one from a known field can land on a number that no field here holds.
     */
    public static final int abc_switch_thumb_material = 0x7f070047;

    public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

    public static final int abc_tab_indicator_material = 0x7f070049;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

    public static final int abc_text_cursor_material = 0x7f07004b;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

    public static final int abc_textfield_search_material = 0x7f070053;

    public static final int abc_vector_test = 0x7f070054;

    public static final int avd_hide_password = 0x7f070055;

    public static final int avd_show_password = 0x7f070056;

    /**
     * The values jump from 0x7f070056 to 0x7f070065 at this point. Neighbouring fields in this list
     * need not be numeric neighbours.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070065;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070066;

    public static final int btn_checkbox_unchecked_mtrl = 0x7f070067;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070068;

    public static final int btn_radio_off_mtrl = 0x7f07006b;

    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006c;

    public static final int btn_radio_on_mtrl = 0x7f07006d;

    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07006e;

    public static final int design_fab_background = 0x7f070072;

    public static final int design_ic_visibility = 0x7f070073;

    public static final int design_ic_visibility_off = 0x7f070074;

    public static final int design_password_eye = 0x7f070075;

    public static final int design_snackbar_background = 0x7f070076;

    public static final int ic_mtrl_checked_circle = 0x7f0700a8;

    public static final int ic_mtrl_chip_checked_black = 0x7f0700a9;

    public static final int ic_mtrl_chip_checked_circle = 0x7f0700aa;

    public static final int ic_mtrl_chip_close_circle = 0x7f0700ab;

    public static final int mtrl_dialog_background = 0x7f0700f7;

    public static final int mtrl_dropdown_arrow = 0x7f0700f8;

    public static final int mtrl_ic_arrow_drop_down = 0x7f0700f9;

    public static final int mtrl_ic_arrow_drop_up = 0x7f0700fa;

    public static final int mtrl_ic_cancel = 0x7f0700fb;

    public static final int mtrl_ic_error = 0x7f0700fc;

    public static final int mtrl_popupmenu_background = 0x7f0700fe;

    public static final int mtrl_popupmenu_background_dark = 0x7f0700ff;

    public static final int mtrl_tabs_default_indicator = 0x7f070100;

    public static final int navigation_empty_icon = 0x7f070101;

    public static final int notification_action_background = 0x7f070102;

    public static final int notification_bg = 0x7f070103;

    public static final int notification_bg_low = 0x7f070104;

    public static final int notification_bg_low_normal = 0x7f070105;

    public static final int notification_bg_low_pressed = 0x7f070106;

    public static final int notification_bg_normal = 0x7f070107;

    public static final int notification_bg_normal_pressed = 0x7f070108;

    public static final int notification_icon_background = 0x7f070109;

    public static final int notification_template_icon_bg = 0x7f07010a;

    public static final int notification_template_icon_low_bg = 0x7f07010b;

    public static final int notification_tile_bg = 0x7f07010c;

    public static final int notify_panel_notification_icon_bg = 0x7f07010d;

    public static final int qmui_divider = 0x7f07010e;

    public static final int qmui_divider_bottom_bitmap = 0x7f07010f;

    public static final int qmui_divider_top_bitmap = 0x7f070110;

    public static final int qmui_icon_checkbox_checked = 0x7f070111;

    public static final int qmui_icon_checkbox_normal = 0x7f070112;

    public static final int qmui_icon_checkmark = 0x7f070113;

    public static final int qmui_icon_chevron = 0x7f070114;

    public static final int qmui_icon_notify_done = 0x7f070115;

    public static final int qmui_icon_notify_error = 0x7f070116;

    public static final int qmui_icon_notify_info = 0x7f070117;

    public static final int qmui_icon_popup_close = 0x7f070118;

    public static final int qmui_icon_popup_close_with_bg = 0x7f070119;

    public static final int qmui_icon_pull_down = 0x7f07011a;

    public static final int qmui_icon_quick_action_more_arrow_left = 0x7f07011b;

    public static final int qmui_icon_quick_action_more_arrow_right = 0x7f07011c;

    public static final int qmui_icon_scroll_bar = 0x7f07011d;

    public static final int qmui_icon_switch_checked = 0x7f07011e;

    public static final int qmui_icon_switch_normal = 0x7f07011f;

    public static final int qmui_icon_tip_new = 0x7f070120;

    public static final int qmui_icon_topbar_back = 0x7f070121;

    public static final int qmui_popup_arrow_down = 0x7f070122;

    public static final int qmui_popup_bg = 0x7f070123;

    public static final int qmui_s_checkbox = 0x7f070124;

    public static final int qmui_s_icon_switch = 0x7f070125;

    public static final int qmui_s_list_item_bg_1 = 0x7f070126;

    public static final int qmui_s_list_item_bg_2 = 0x7f070127;

    public static final int qmui_s_switch_thumb = 0x7f070128;

    public static final int qmui_s_switch_track = 0x7f070129;

    public static final int qmui_switch_thumb = 0x7f07012a;

    public static final int qmui_switch_thumb_checked = 0x7f07012b;

    public static final int qmui_switch_track = 0x7f07012c;

    public static final int qmui_switch_track_checked = 0x7f07012d;

    public static final int qmui_tips_point = 0x7f07012e;

    /**
     * The four shadow fields are blank finals set in the static block below, so they are not
     * compile-time constants. Every read goes through the field at run time, and the first read
     * triggers the class's static initialization. They cannot be used as case labels in a switch
     * statement, or anywhere else a constant expression is required. Giving one of them a literal
     * initializer would make it a constant like the rest. That also requires removing its assignment
     * below, because a final field may be assigned only once.
     */
    public static final int shadow_bottom;

    public static final int shadow_left;

    public static final int shadow_right;

    public static final int shadow_top;

    /**
     * The values jump from 0x7f070133 to 0x7f070142 here, another gap in the sequence.
     */
    public static final int test_custom_background = 0x7f070142;

    public static final int tooltip_frame_dark = 0x7f070143;

    public static final int tooltip_frame_light = 0x7f070144;

    static {
      // Each blank final must be assigned exactly once before initialization ends, or the class does
      // not compile. These four values continue the ascending sequence between qmui_tips_point and
      // test_custom_background.
      shadow_bottom = 0x7f070130;
      shadow_left = 0x7f070131;
      shadow_right = 0x7f070132;
      shadow_top = 0x7f070133;
    }

    /**
     * The private constructor means no instance can be created from outside this class. All members
     * are static, so an instance would serve no purpose.
     */
    private drawable() {
    }
  }

  /**
   * Holds int identifiers for string resources. Each name maps to one distinct value, and the values
   * rise in the same order as the names.
   */
  public static final class string {
    /**
     * Private, so this holder is never instantiated and only its static fields are used.
     */
    private string() {}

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
}
