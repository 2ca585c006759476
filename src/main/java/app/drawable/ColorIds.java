/*
 * Binds each name to its own int value so that code elsewhere can refer to these identifiers by
 * name rather than by number; the final class has no methods and no state that changes. Every
 * field is a static final int with a literal initializer, so javac inlines the number into any
 * class that reads it. Editing a value here leaves already compiled readers holding the old number
 * until they are rebuilt.
 */
package app.drawable;

public final class ColorIds {
	/**
	 * Values start at 2131034112 and rise by exactly one per line through 2131034232, giving 121
	 * distinct numbers. That whole range lies above the 2130837504 to 2130837525 span used in
	 * ArrayIds, so no value here equals one there.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131034112;
	public static final int abc_background_cache_hint_selector_material_light = 2131034113;
	public static final int abc_btn_colored_borderless_text_material = 2131034114;
	public static final int abc_btn_colored_text_material = 2131034115;
	public static final int abc_color_highlight_material = 2131034116;
	public static final int abc_hint_foreground_material_dark = 2131034117;
	public static final int abc_hint_foreground_material_light = 2131034118;
	public static final int abc_input_method_navigation_guard = 2131034119;
	public static final int abc_primary_text_disable_only_material_dark = 2131034120;
	public static final int abc_primary_text_disable_only_material_light = 2131034121;
	public static final int abc_primary_text_material_dark = 2131034122;
	public static final int abc_primary_text_material_light = 2131034123;
	public static final int abc_search_url_text = 2131034124;
	public static final int abc_search_url_text_normal = 2131034125;
	public static final int abc_search_url_text_pressed = 2131034126;
	public static final int abc_search_url_text_selected = 2131034127;
	public static final int abc_secondary_text_material_dark = 2131034128;
	public static final int abc_secondary_text_material_light = 2131034129;
	public static final int abc_tint_btn_checkable = 2131034130;
	public static final int abc_tint_default = 2131034131;
	public static final int abc_tint_edittext = 2131034132;
	public static final int abc_tint_seek_thumb = 2131034133;
	public static final int abc_tint_spinner = 2131034134;
	public static final int abc_tint_switch_track = 2131034135;
	/**
	 * Lines follow ASCII name order, not word order: accentColor (2131034136) precedes
	 * accent_material_dark (2131034137) because the capital C, code 67, sorts before the
	 * underscore, code 95.
	 */
	public static final int accentColor = 2131034136;
	/**
	 * Each name ending in _material_dark is immediately followed by its _material_light partner,
	 * one value higher; here those are 2131034137 and 2131034138.
	 */
	public static final int accent_material_dark = 2131034137;
	public static final int accent_material_light = 2131034138;
	public static final int background_floating_material_dark = 2131034139;
	public static final int background_floating_material_light = 2131034140;
	public static final int background_material_dark = 2131034141;
	public static final int background_material_light = 2131034142;
	/**
	 * black_opacity_70 and white_opacity_70 are independent constants 89 values apart (2131034143
	 * and 2131034232); the shared suffix links them only by name.
	 */
	public static final int black_opacity_70 = 2131034143;
	public static final int bottom_bar_background = 2131034144;
	public static final int bright_foreground_disabled_material_dark = 2131034145;
	public static final int bright_foreground_disabled_material_light = 2131034146;
	public static final int bright_foreground_inverse_material_dark = 2131034147;
	public static final int bright_foreground_inverse_material_light = 2131034148;
	public static final int bright_foreground_material_dark = 2131034149;
	public static final int bright_foreground_material_light = 2131034150;
	public static final int browser_actions_bg_grey = 2131034151;
	public static final int browser_actions_divider_color = 2131034152;
	public static final int browser_actions_text_color = 2131034153;
	public static final int browser_actions_title_color = 2131034154;
	public static final int button_material_dark = 2131034155;
	public static final int button_material_light = 2131034156;
	public static final int cardview_dark_background = 2131034157;
	public static final int cardview_light_background = 2131034158;
	public static final int cardview_shadow_end_color = 2131034159;
	public static final int cardview_shadow_start_color = 2131034160;
	public static final int center_view_background = 2131034161;
	/**
	 * Dark and light names outside the _material pattern need not be neighbours:
	 * common_google_signin_btn_text_dark is 2131034162 while common_google_signin_btn_text_light
	 * is 2131034167, five apart, because the _default, _disabled, _focused and _pressed dark
	 * variants sort between them.
	 */
	public static final int common_google_signin_btn_text_dark = 2131034162;
	public static final int common_google_signin_btn_text_dark_default = 2131034163;
	public static final int common_google_signin_btn_text_dark_disabled = 2131034164;
	public static final int common_google_signin_btn_text_dark_focused = 2131034165;
	public static final int common_google_signin_btn_text_dark_pressed = 2131034166;
	public static final int common_google_signin_btn_text_light = 2131034167;
	public static final int common_google_signin_btn_text_light_default = 2131034168;
	public static final int common_google_signin_btn_text_light_disabled = 2131034169;
	public static final int common_google_signin_btn_text_light_focused = 2131034170;
	public static final int common_google_signin_btn_text_light_pressed = 2131034171;
	public static final int common_google_signin_btn_tint = 2131034172;
	public static final int counter_text_bg = 2131034173;
	public static final int dim_foreground_disabled_material_dark = 2131034174;
	public static final int dim_foreground_disabled_material_light = 2131034175;
	public static final int dim_foreground_material_dark = 2131034176;
	public static final int dim_foreground_material_light = 2131034177;
	public static final int error_color_material_dark = 2131034178;
	public static final int error_color_material_light = 2131034179;
	public static final int foreground_material_dark = 2131034180;
	public static final int foreground_material_light = 2131034181;
	public static final int gray = 2131034182;
	public static final int greenAccentColor = 2131034183;
	public static final int highlighted_text_material_dark = 2131034184;
	public static final int highlighted_text_material_light = 2131034185;
	public static final int list_background = 2131034186;
	public static final int list_background_pressed = 2131034187;
	public static final int list_divider = 2131034188;
	public static final int material_blue_grey_800 = 2131034189;
	public static final int material_blue_grey_900 = 2131034190;
	public static final int material_blue_grey_950 = 2131034191;
	public static final int material_deep_teal_200 = 2131034192;
	public static final int material_deep_teal_500 = 2131034193;
	/**
	 * Numeric suffixes sort as text, so material_grey_50 (2131034196) lands after
	 * material_grey_300 (2131034195) and before material_grey_600 (2131034197). The value order
	 * therefore says nothing about the size of the suffix.
	 */
	public static final int material_grey_100 = 2131034194;
	public static final int material_grey_300 = 2131034195;
	public static final int material_grey_50 = 2131034196;
	public static final int material_grey_600 = 2131034197;
	public static final int material_grey_800 = 2131034198;
	public static final int material_grey_850 = 2131034199;
	public static final int material_grey_900 = 2131034200;
	public static final int music_view_default_background = 2131034201;
	public static final int notification_action_color_filter = 2131034202;
	public static final int notification_icon_bg_color = 2131034203;
	public static final int notification_material_background_media_default_color = 2131034204;
	/**
	 * primaryColor and primaryColorDark (2131034205, 2131034206) come before
	 * primary_dark_material_dark for the same capital-before-underscore reason. The Dark variant
	 * follows its base name because a name sorts after its own prefix.
	 */
	public static final int primaryColor = 2131034205;
	public static final int primaryColorDark = 2131034206;
	public static final int primary_dark_material_dark = 2131034207;
	public static final int primary_dark_material_light = 2131034208;
	public static final int primary_material_dark = 2131034209;
	public static final int primary_material_light = 2131034210;
	public static final int primary_text_default_material_dark = 2131034211;
	public static final int primary_text_default_material_light = 2131034212;
	public static final int primary_text_disabled_material_dark = 2131034213;
	public static final int primary_text_disabled_material_light = 2131034214;
	public static final int ripple_material_dark = 2131034215;
	public static final int ripple_material_light = 2131034216;
	public static final int secondary_text_default_material_dark = 2131034217;
	public static final int secondary_text_default_material_light = 2131034218;
	public static final int secondary_text_disabled_material_dark = 2131034219;
	public static final int secondary_text_disabled_material_light = 2131034220;
	public static final int switch_thumb_disabled_material_dark = 2131034221;
	public static final int switch_thumb_disabled_material_light = 2131034222;
	public static final int switch_thumb_material_dark = 2131034223;
	public static final int switch_thumb_material_light = 2131034224;
	public static final int switch_thumb_normal_material_dark = 2131034225;
	public static final int switch_thumb_normal_material_light = 2131034226;
	/**
	 * Alphabetical order gives title_bar_gradient_end the smaller value, 2131034227, and
	 * title_bar_gradient_start the next one, 2131034228, so the numbers do not follow the
	 * start-then-end reading of the names.
	 */
	public static final int title_bar_gradient_end = 2131034227;
	public static final int title_bar_gradient_start = 2131034228;
	public static final int tooltip_background_dark = 2131034229;
	public static final int tooltip_background_light = 2131034230;
	public static final int white = 2131034231;
	/**
	 * The last constant, 2131034232, sits 120 above the first, matching the 121 fields. Every
	 * value is below Integer.MAX_VALUE, 2147483647, so all are positive int literals and none
	 * needs a long.
	 */
	public static final int white_opacity_70 = 2131034232;
}
