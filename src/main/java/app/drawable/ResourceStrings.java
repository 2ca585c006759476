/*
 * Declares int constants that stand for string resources by number. As in the view-id class, each
 * is a compile-time constant that javac copies into every reader, so callers must be recompiled
 * after any value changes. A field holds only the number, never the text itself, and this class
 * has no code that looks the text up. All values lie between 2131558400 and 2131558524, a span
 * that no view-id constant reaches, so an id from one class cannot equal one from the other by
 * accident.
 */
package app.drawable;

// String resources.
public final class ResourceStrings
{
    /**
     * This first block is not a numeric run. app_name and app_subject are 2131558444 and
     * 2131558445, but the next field jumps to 2131558472, and the numbers between are either
     * declared further down or held by no field.
     */
    public static final int app_name = 2131558444;
    public static final int app_subject = 2131558445;
    public static final int google_analytics_id = 2131558472;
    public static final int mopub_banner_id = 2131558499;
    public static final int mopub_interstitial_id = 2131558500;
    /**
     * twitter_key and twitter_secret, at 2131558523 and 2131558524, are the top two values in the
     * class. The neighbouring 2131558522 belongs to twitter_bearer_token further down.
     */
    public static final int twitter_key = 2131558523;
    public static final int twitter_secret = 2131558524;

    /**
     * The abc_ entries run without a gap from 2131558414 to 2131558440, directly after the last
     * MediaControlView_ entry at 2131558413.
     */
    public static final int abc_action_bar_home_description = 2131558414;
    public static final int abc_action_bar_up_description = 2131558415;
    public static final int abc_action_menu_overflow_description = 2131558416;
    public static final int abc_action_mode_done = 2131558417;
    public static final int abc_activity_chooser_view_see_all = 2131558418;
    public static final int abc_activitychooserview_choose_application = 2131558419;
    public static final int abc_capital_off = 2131558420;
    public static final int abc_capital_on = 2131558421;
    public static final int abc_menu_alt_shortcut_label = 2131558422;
    public static final int abc_menu_ctrl_shortcut_label = 2131558423;
    public static final int abc_menu_delete_shortcut_label = 2131558424;
    public static final int abc_menu_enter_shortcut_label = 2131558425;
    public static final int abc_menu_function_shortcut_label = 2131558426;
    public static final int abc_menu_meta_shortcut_label = 2131558427;
    public static final int abc_menu_shift_shortcut_label = 2131558428;
    public static final int abc_menu_space_shortcut_label = 2131558429;
    public static final int abc_menu_sym_shortcut_label = 2131558430;
    public static final int abc_prepend_shortcut_label = 2131558431;
    public static final int abc_search_hint = 2131558432;
    public static final int abc_searchview_description_clear = 2131558433;
    public static final int abc_searchview_description_query = 2131558434;
    public static final int abc_searchview_description_search = 2131558435;
    public static final int abc_searchview_description_submit = 2131558436;
    public static final int abc_searchview_description_voice = 2131558437;
    public static final int abc_shareactionprovider_share_with = 2131558438;
    public static final int abc_shareactionprovider_share_with_application = 2131558439;
    public static final int abc_toolbar_collapse_description = 2131558440;

    /** Advertisement-related resources */
    public static final int admob_app_id = 2131558441;
    /**
     * With admob_app_id before it, the three admob_ entries take 2131558441 to 2131558443 and lead
     * straight into app_name at 2131558444.
     */
    public static final int admob_banner_id = 2131558442;
    public static final int admob_interstitial_id = 2131558443;

    /** Google Play services resources */
    public static final int common_google_play_services_enable_button = 2131558446;
    /**
     * The common_ entries run from 2131558446 up to 2131558463, and
     * default_notification_channel_name continues the run at 2131558464.
     */
    public static final int common_google_play_services_enable_text = 2131558447;
    public static final int common_google_play_services_enable_title = 2131558448;
    public static final int common_google_play_services_install_button = 2131558449;
    public static final int common_google_play_services_install_text = 2131558450;
    public static final int common_google_play_services_install_title = 2131558451;
    public static final int common_google_play_services_notification_channel_name = 2131558452;
    public static final int common_google_play_services_notification_ticker = 2131558453;
    public static final int common_google_play_services_unknown_issue = 2131558454;
    public static final int common_google_play_services_unsupported_text = 2131558455;
    public static final int common_google_play_services_update_button = 2131558456;
    public static final int common_google_play_services_update_text = 2131558457;
    public static final int common_google_play_services_update_title = 2131558458;
    public static final int common_google_play_services_updating_text = 2131558459;
    public static final int common_google_play_services_wear_update_text = 2131558460;
    public static final int common_open_on_phone = 2131558461;
    public static final int common_signin_button_text = 2131558462;
    public static final int common_signin_button_text_long = 2131558463;
    public static final int default_notification_channel_name = 2131558464;

    /**
     * fan_banner_id starts at 2131558466, because no field holds 2131558465. The run then stops at
     * fcm_fallback_notification_channel_label's 2131558468.
     */
    public static final int fan_banner_id = 2131558466;
    public static final int fan_interstitial_id = 2131558467;
    public static final int fcm_fallback_notification_channel_label = 2131558468;
    /**
     * Holds 2131558471, since no field takes 2131558469 or 2131558470. google_analytics_id in the
     * first block follows at 2131558472.
     */
    public static final int gcm_fallback_notification_channel_label = 2131558471;

    /** Media control view text descriptions */
    public static final int mcv2_back_button_desc = 2131558477;
    /**
     * The mcv2_ entries hold 2131558477 to 2131558498 with no gap, and the first block's entries
     * at 2131558499 and 2131558500 continue the run. No field holds 2131558473 to 2131558476.
     */
    public static final int mcv2_cc_is_off = 2131558478;
    public static final int mcv2_cc_is_on = 2131558479;
    public static final int mcv2_error_dialog_button = 2131558480;
    public static final int mcv2_ffwd_button_desc = 2131558481;
    public static final int mcv2_full_screen_button_desc = 2131558482;
    public static final int mcv2_launch_button_desc = 2131558483;
    public static final int mcv2_music_artist_unknown_text = 2131558484;
    public static final int mcv2_music_title_unknown_text = 2131558485;
    public static final int mcv2_next_button_desc = 2131558486;
    public static final int mcv2_non_music_title_unknown_text = 2131558487;
    public static final int mcv2_overflow_left_button_desc = 2131558488;
    public static final int mcv2_overflow_right_button_desc = 2131558489;
    public static final int mcv2_pause_button_desc = 2131558490;
    public static final int mcv2_play_button_desc = 2131558491;
    public static final int mcv2_playback_error_text = 2131558492;
    public static final int mcv2_previous_button_desc = 2131558493;
    public static final int mcv2_replay_button_desc = 2131558494;
    public static final int mcv2_rewind_button_desc = 2131558495;
    public static final int mcv2_seek_bar_desc = 2131558496;
    public static final int mcv2_settings_button_desc = 2131558497;
    public static final int mcv2_video_quality_button_desc = 2131558498;

    /**
     * The offline_ entries start at 2131558501, right after the first block's 2131558500, and end
     * at 2131558507. The pause and play content descriptions follow at 2131558508 and 2131558509.
     */
    public static final int offline_notification_text = 2131558501;
    public static final int offline_notification_title = 2131558502;
    public static final int offline_opt_in_confirm = 2131558503;
    public static final int offline_opt_in_confirmation = 2131558504;
    public static final int offline_opt_in_decline = 2131558505;
    public static final int offline_opt_in_message = 2131558506;
    public static final int offline_opt_in_title = 2131558507;
    public static final int pause_button_content_description = 2131558508;
    /**
     * No field in this class holds 2131558510, the value just above this one.
     */
    public static final int play_button_content_description = 2131558509;
    public static final int s1 = 2131558511;
    public static final int s2 = 2131558512;
    public static final int s3 = 2131558513;
    public static final int s4 = 2131558514;
    public static final int s5 = 2131558515;
    public static final int s6 = 2131558516;
    public static final int s7 = 2131558517;
    public static final int search_menu_title = 2131558518;
    public static final int skip_to_next_item_button_content_description = 2131558519;
    public static final int skip_to_previous_item_button_content_description = 2131558520;
    public static final int status_bar_notification_info_overflow = 2131558521;
    /**
     * Holds 2131558522, one above status_bar_notification_info_overflow and one below twitter_key
     * in the first block.
     */
    public static final int twitter_bearer_token = 2131558522;

    /** Android MediaControlView Resources */
    public static final int MediaControlView_ad_remaining_time = 2131558400;
    /**
     * These MediaControlView_ entries are the lowest in the class, running from 2131558400 to
     * 2131558413, so they come first by number even though they are declared last.
     */
    public static final int MediaControlView_ad_skip_wait_time = 2131558401;
    public static final int MediaControlView_ad_text = 2131558402;
    public static final int MediaControlView_audio_track_none_text = 2131558403;
    public static final int MediaControlView_audio_track_number_text = 2131558404;
    public static final int MediaControlView_audio_track_text = 2131558405;
    public static final int MediaControlView_custom_playback_speed_text = 2131558406;
    public static final int MediaControlView_playback_speed_normal = 2131558407;
    public static final int MediaControlView_playback_speed_text = 2131558408;
    public static final int MediaControlView_subtitle_off_text = 2131558409;
    public static final int MediaControlView_subtitle_track_number_and_lang_text = 2131558410;
    public static final int MediaControlView_subtitle_track_number_text = 2131558411;
    public static final int MediaControlView_time_placeholder = 2131558412;
    /**
     * Its 2131558413 is followed directly by the first abc_ entry, at 2131558414.
     */
    public static final int MediaControlView_video_quality_auto_text = 2131558413;
}
