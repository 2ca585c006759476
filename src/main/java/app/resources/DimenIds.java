/*
 * Maps each name in a flat list to a fixed int, so other code can pass a name instead of a raw
 * number. The class has no methods and no mutable state, so no call order applies and any thread
 * may read it. Each field is a static final int set from a literal, which makes it a constant
 * variable under the language rules. Its number is copied into every class that reads it when that
 * class is compiled, so a changed value reaches a caller only once the caller is rebuilt.
 */
package app.resources;

/**
 * Final, with only static fields, so it cannot be subclassed and its values are read straight off
 * the class name. Every value here has 0x7f06 as its upper 16 bits and differs only in the lower
 * 16, which run from 0x0006 up to 0x0095. Each value lies below 0x80000000, so the int stays
 * positive; for instance 0x7f060006 is 2131099654.
 */
public final class DimenIds {
	/**
	 * Declaration order follows the alphabetical order of the names, and the values rise with it,
	 * so the lowest value sits here and the highest on the last field. No two fields share a
	 * value, which lets these constants serve as distinct case labels in one switch statement.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f060006;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f060007;
	public static final int abc_action_bar_default_height_material = 0x7f060008;
	public static final int abc_action_bar_default_padding_end_material = 0x7f060009;
	public static final int abc_action_bar_default_padding_start_material = 0x7f06000a;
	public static final int abc_action_bar_elevation_material = 0x7f06000b;
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06000c;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000d;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000e;
	public static final int abc_action_bar_stacked_max_height = 0x7f06000f;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f060010;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f060011;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060012;
	public static final int abc_action_button_min_height_material = 0x7f060013;
	public static final int abc_action_button_min_width_material = 0x7f060014;
	public static final int abc_action_button_min_width_overflow_material = 0x7f060015;
	public static final int abc_alert_dialog_button_bar_height = 0x7f060016;
	public static final int abc_alert_dialog_button_dimen = 0x7f060017;
	public static final int abc_button_inset_horizontal_material = 0x7f060018;
	public static final int abc_button_inset_vertical_material = 0x7f060019;
	public static final int abc_button_padding_horizontal_material = 0x7f06001a;
	public static final int abc_button_padding_vertical_material = 0x7f06001b;
	public static final int abc_cascading_menus_min_smallest_width = 0x7f06001c;
	public static final int abc_config_prefDialogWidth = 0x7f06001d;
	public static final int abc_control_corner_material = 0x7f06001e;
	public static final int abc_control_inset_material = 0x7f06001f;
	public static final int abc_control_padding_material = 0x7f060020;
	public static final int abc_dialog_corner_radius_material = 0x7f060021;
	public static final int abc_dialog_fixed_height_major = 0x7f060022;
	public static final int abc_dialog_fixed_height_minor = 0x7f060023;
	public static final int abc_dialog_fixed_width_major = 0x7f060024;
	public static final int abc_dialog_fixed_width_minor = 0x7f060025;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060026;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f060027;
	public static final int abc_dialog_min_width_major = 0x7f060028;
	public static final int abc_dialog_min_width_minor = 0x7f060029;
	public static final int abc_dialog_padding_material = 0x7f06002a;
	public static final int abc_dialog_padding_top_material = 0x7f06002b;
	public static final int abc_dialog_title_divider_material = 0x7f06002c;
	public static final int abc_disabled_alpha_material_dark = 0x7f06002d;
	public static final int abc_disabled_alpha_material_light = 0x7f06002e;
	public static final int abc_dropdownitem_icon_width = 0x7f06002f;
	public static final int abc_dropdownitem_text_padding_left = 0x7f060030;
	public static final int abc_dropdownitem_text_padding_right = 0x7f060031;
	public static final int abc_edit_text_inset_bottom_material = 0x7f060032;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f060033;
	public static final int abc_edit_text_inset_top_material = 0x7f060034;
	public static final int abc_floating_window_z = 0x7f060035;
	public static final int abc_list_item_height_large_material = 0x7f060036;
	public static final int abc_list_item_height_material = 0x7f060037;
	public static final int abc_list_item_height_small_material = 0x7f060038;
	public static final int abc_list_item_padding_horizontal_material = 0x7f060039;
	public static final int abc_panel_menu_list_width = 0x7f06003a;
	public static final int abc_progress_bar_height_material = 0x7f06003b;
	public static final int abc_search_view_preferred_height = 0x7f06003c;
	public static final int abc_search_view_preferred_width = 0x7f06003d;
	public static final int abc_seekbar_track_background_height_material = 0x7f06003e;
	public static final int abc_seekbar_track_progress_height_material = 0x7f06003f;
	public static final int abc_select_dialog_padding_start_material = 0x7f060040;
	public static final int abc_switch_padding = 0x7f060041;
	/**
	 * The abc_text_size_ entries form an unbroken run in which each value is one above the last.
	 * It goes from 0x7f060042 here to 0x7f060053 on abc_text_size_title_material_toolbar, eighteen
	 * entries in all.
	 */
	public static final int abc_text_size_body_1_material = 0x7f060042;
	public static final int abc_text_size_body_2_material = 0x7f060043;
	public static final int abc_text_size_button_material = 0x7f060044;
	public static final int abc_text_size_caption_material = 0x7f060045;
	public static final int abc_text_size_display_1_material = 0x7f060046;
	public static final int abc_text_size_display_2_material = 0x7f060047;
	public static final int abc_text_size_display_3_material = 0x7f060048;
	public static final int abc_text_size_display_4_material = 0x7f060049;
	public static final int abc_text_size_headline_material = 0x7f06004a;
	public static final int abc_text_size_large_material = 0x7f06004b;
	public static final int abc_text_size_medium_material = 0x7f06004c;
	public static final int abc_text_size_menu_header_material = 0x7f06004d;
	public static final int abc_text_size_menu_material = 0x7f06004e;
	public static final int abc_text_size_small_material = 0x7f06004f;
	public static final int abc_text_size_subhead_material = 0x7f060050;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f060051;
	public static final int abc_text_size_title_material = 0x7f060052;
	public static final int abc_text_size_title_material_toolbar = 0x7f060053;
	/**
	 * The low half jumps here from 0x0053 to 0x0059, so neighbouring fields do not always hold
	 * neighbouring numbers. Code that steps through these by adding one, or that sizes an array
	 * from the first and last values, would meet values that no field in this class holds.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f060059;
	public static final int compat_button_inset_vertical_material = 0x7f06005a;
	public static final int compat_button_padding_horizontal_material = 0x7f06005b;
	public static final int compat_button_padding_vertical_material = 0x7f06005c;
	public static final int compat_control_corner_material = 0x7f06005d;
	public static final int compat_notification_large_icon_max_height = 0x7f06005e;
	public static final int compat_notification_large_icon_max_width = 0x7f06005f;
	public static final int disabled_alpha_material_dark = 0x7f060060;
	public static final int disabled_alpha_material_light = 0x7f060061;
	public static final int highlight_alpha_material_colored = 0x7f060062;
	public static final int highlight_alpha_material_dark = 0x7f060063;
	public static final int highlight_alpha_material_light = 0x7f060064;
	public static final int hint_alpha_material_dark = 0x7f060065;
	public static final int hint_alpha_material_light = 0x7f060066;
	public static final int hint_pressed_alpha_material_dark = 0x7f060067;
	public static final int hint_pressed_alpha_material_light = 0x7f060068;
	/**
	 * A wider gap comes before this field: the values go from 0x7f060068 straight to 0x7f06007b, a
	 * difference of 0x13, or 19. The notification_ run then continues one step at a time up to
	 * 0x7f060089.
	 */
	public static final int notification_action_icon_size = 0x7f06007b;
	public static final int notification_action_text_size = 0x7f06007c;
	public static final int notification_big_circle_margin = 0x7f06007d;
	public static final int notification_content_margin_start = 0x7f06007e;
	public static final int notification_large_icon_height = 0x7f06007f;
	public static final int notification_large_icon_width = 0x7f060080;
	public static final int notification_main_column_padding_top = 0x7f060081;
	public static final int notification_media_narrow_margin = 0x7f060082;
	public static final int notification_right_icon_size = 0x7f060083;
	public static final int notification_right_side_padding_top = 0x7f060084;
	public static final int notification_small_icon_background_padding = 0x7f060085;
	public static final int notification_small_icon_size_as_large = 0x7f060086;
	public static final int notification_subtext_size = 0x7f060087;
	public static final int notification_top_pad = 0x7f060088;
	public static final int notification_top_pad_large_text = 0x7f060089;
	/**
	 * Another gap, of five, from 0x7f060089 to 0x7f06008e, opens the tooltip_ group, whose eight
	 * values run without a break through 0x7f060095.
	 */
	public static final int tooltip_corner_radius = 0x7f06008e;
	public static final int tooltip_horizontal_padding = 0x7f06008f;
	public static final int tooltip_margin = 0x7f060090;
	public static final int tooltip_precise_anchor_extra_offset = 0x7f060091;
	public static final int tooltip_precise_anchor_threshold = 0x7f060092;
	public static final int tooltip_vertical_padding = 0x7f060093;
	public static final int tooltip_y_offset_non_touch = 0x7f060094;
	/**
	 * Holds the highest value in the class, 0x7f060095, which is 2131099797 in decimal. Every
	 * field here falls between 0x7f060006 and this value inclusive, though not every number in
	 * that range belongs to a field.
	 */
	public static final int tooltip_y_offset_touch = 0x7f060095;
}
