/*
 * Maps names to fixed int IDs so other code can refer to an entry through a symbolic field instead
 * of a raw number. Every field is a public static final int, and the values rise by one from field
 * to field in declaration order, from 2131165184 on the first field to 2131165454 on the last,
 * with a single skipped value noted further down. Most fields get their value in the declaration
 * itself and are compile-time constants. The rest are declared without an initializer and receive
 * their value in the static block at the bottom, which runs once when the class is first
 * initialized. Because the two kinds are interleaved, the numbering is only continuous when both
 * sets are read together.
 */
package app.drawable;

/**
 * Declared final, so it cannot be subclassed. It holds only static fields, so callers read every
 * value through the class name and never need an instance.
 */
public final class ResourceDrawables {
    /**
     * This is the lowest value in the class. Each following declaration is one higher, so this
     * constant sits at offset zero and abc_vector_test, 86 lines later, holds 2131165184 + 85 =
     * 2131165269.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    public static final int abc_btn_check_material_anim = 2131165188;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
    public static final int abc_btn_colored_material = 2131165191;
    public static final int abc_btn_default_mtrl_shape = 2131165192;
    public static final int abc_btn_radio_material = 2131165193;
    public static final int abc_btn_radio_material_anim = 2131165194;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
    public static final int abc_cab_background_internal_bg = 2131165199;
    public static final int abc_cab_background_top_material = 2131165200;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165201;
    public static final int abc_control_background_material = 2131165202;
    public static final int abc_dialog_material_background = 2131165203;
    public static final int abc_edit_text_material = 2131165204;
    public static final int abc_ic_ab_back_material = 2131165205;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
    public static final int abc_ic_clear_material = 2131165207;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165208;
    public static final int abc_ic_go_search_api_material = 2131165209;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165211;
    public static final int abc_ic_menu_overflow_material = 2131165212;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165214;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165215;
    public static final int abc_ic_search_api_material = 2131165216;
    public static final int abc_ic_star_black_16dp = 2131165217;
    public static final int abc_ic_star_black_36dp = 2131165218;
    public static final int abc_ic_star_black_48dp = 2131165219;
    public static final int abc_ic_star_half_black_16dp = 2131165220;
    public static final int abc_ic_star_half_black_36dp = 2131165221;
    public static final int abc_ic_star_half_black_48dp = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_switch_thumb_material = 2131165253;
    public static final int abc_switch_track_mtrl_alpha = 2131165254;
    public static final int abc_tab_indicator_material = 2131165255;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165256;
    public static final int abc_text_cursor_material = 2131165257;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165258;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165259;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165261;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165263;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165264;
    public static final int abc_textfield_default_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165267;
    public static final int abc_textfield_search_material = 2131165268;
    /**
     * This is the last entry of the first uninterrupted constant run. The next value, 2131165270,
     * does not appear on the next line; it belongs to the blank final declared there and is
     * assigned in the static block.
     */
    public static final int abc_vector_test = 2131165269;
    /**
     * This is a blank final: it has no initializer, so the language requires exactly one
     * assignment in the static initializer. Removing the assignment there, or adding a second one,
     * fails compilation. Every later declaration without an "=" follows the same rule.
     */
    public static final int al_jazeera;
    public static final int ars;
    /**
     * This constant holds 2131165272. The two values just below it, 2131165270 and 2131165271, are
     * held by the two blank finals declared directly above. Reading the declarations alone
     * therefore shows gaps that the static block fills.
     */
    public static final int back = 2131165272;
    /**
     * These six blank finals take 2131165273 through 2131165278 in the static block. That is why
     * the next initialized declaration resumes at 2131165279.
     */
    public static final int baseball;
    public static final int basketball;
    public static final int basketball_insiders;
    public static final int bbc;
    public static final int blaze;
    public static final int bongino;
    /**
     * A constant variable like this one is fixed into any class that reads it when that class is
     * compiled. Changing the number here therefore also requires recompiling every class that uses
     * it, otherwise they keep the old value.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165279;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165280;
    public static final int btn_checkbox_unchecked_mtrl = 2131165281;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165282;
    public static final int btn_radio_off_mtrl = 2131165283;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165284;
    public static final int btn_radio_on_mtrl = 2131165285;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165286;
    /**
     * This field sits between 2131165286 and 2131165288 and receives 2131165287 in the static
     * block. Because it is not a constant variable, it cannot be used as a switch case label or an
     * annotation value, while its initialized neighbours can.
     */
    public static final int cbs;
    public static final int clear_actv = 2131165288;
    public static final int cnbc;
    public static final int cnet;
    public static final int cnn;
    public static final int collapse_story = 2131165292;
    public static final int common_full_open_on_phone = 2131165293;
    public static final int common_google_signin_btn_icon_dark = 2131165294;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165295;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165296;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165297;
    public static final int common_google_signin_btn_icon_disabled = 2131165298;
    public static final int common_google_signin_btn_icon_light = 2131165299;
    public static final int common_google_signin_btn_icon_light_focused = 2131165300;
    public static final int common_google_signin_btn_icon_light_normal = 2131165301;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165302;
    public static final int common_google_signin_btn_text_dark = 2131165303;
    public static final int common_google_signin_btn_text_dark_focused = 2131165304;
    public static final int common_google_signin_btn_text_dark_normal = 2131165305;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165306;
    public static final int common_google_signin_btn_text_disabled = 2131165307;
    public static final int common_google_signin_btn_text_light = 2131165308;
    public static final int common_google_signin_btn_text_light_focused = 2131165309;
    public static final int common_google_signin_btn_text_light_normal = 2131165310;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165311;
    /**
     * The constant run continues here after the long block of similarly prefixed entries. The
     * value on each line still equals the previous line's value plus one.
     */
    public static final int computer = 2131165312;
    public static final int conservative_launcher_two = 2131165313;
    public static final int counter_bg = 2131165314;
    public static final int custom_progress = 2131165315;
    public static final int custom_progress_thumb = 2131165316;
    /**
     * Reading this field, or any other blank final here, is an active use of the class. If the
     * class has not been initialized yet, that read triggers the static block first, so callers
     * always see the assigned value and never the default zero.
     */
    public static final int daily_caller;
    public static final int dark_shadow = 2131165318;
    public static final int democracy_now;
    public static final int digital_trends;
    public static final int dynamic_button_background = 2131165321;
    public static final int economist;
    public static final int engadget;
    public static final int espn;
    public static final int expand_down = 2131165325;
    public static final int fansided;
    public static final int feedback_nav = 2131165327;
    public static final int follow_black = 2131165328;
    public static final int follow_white_icon = 2131165329;
    public static final int football;
    public static final int fortune;
    public static final int fox_news;
    public static final int foxsports;
    public static final int gateway_pundit;
    public static final int gizmodo;
    public static final int googleg_disabled_color_18 = 2131165336;
    public static final int googleg_standard_color_18 = 2131165337;
    public static final int guardian;
    public static final int hashtag = 2131165339;
    public static final int hashtag_box = 2131165340;
    public static final int hockey;
    public static final int huff_post;
    /**
     * From here down to icon_adp, every field has an initializer and the values are consecutive,
     * from 2131165343 to 2131165374.
     */
    public static final int ic_action_remove = 2131165343;
    public static final int ic_aspect_ratio = 2131165344;
    public static final int ic_audiotrack = 2131165345;
    public static final int ic_check = 2131165346;
    public static final int ic_chevron_left = 2131165347;
    public static final int ic_chevron_right = 2131165348;
    public static final int ic_default_album_image = 2131165349;
    public static final int ic_forward_30 = 2131165350;
    public static final int ic_fullscreen = 2131165351;
    public static final int ic_fullscreen_exit = 2131165352;
    public static final int ic_group = 2131165353;
    public static final int ic_help = 2131165354;
    public static final int ic_home = 2131165355;
    public static final int ic_launch = 2131165356;
    public static final int ic_mopub_close_button = 2131165357;
    public static final int ic_mopub_skip_button = 2131165358;
    public static final int ic_pause_circle_filled = 2131165359;
    public static final int ic_play_circle_filled = 2131165360;
    public static final int ic_refresh = 2131165361;
    public static final int ic_replay_circle_filled = 2131165362;
    public static final int ic_rewind_10 = 2131165363;
    public static final int ic_sd = 2131165364;
    public static final int ic_search = 2131165365;
    public static final int ic_settings = 2131165366;
    public static final int ic_skip_next = 2131165367;
    public static final int ic_skip_previous = 2131165368;
    public static final int ic_speed = 2131165369;
    public static final int ic_subtitle_off = 2131165370;
    public static final int ic_subtitle_on = 2131165371;
    public static final int ic_unmute = 2131165372;
    public static final int ic_whats_hot = 2131165373;
    /**
     * This field holds 2131165374, and the next declaration holds 2131165376. No field in the
     * class takes 2131165375, so code must not compute one entry's ID by adding an offset to
     * another's across this point.
     */
    public static final int icon_adp = 2131165374;
    public static final int light_theme = 2131165376;
    public static final int list_item_bg_normal = 2131165377;
    public static final int list_item_bg_pressed = 2131165378;
    public static final int list_selector = 2131165379;
    public static final int media_session_service_notification_ic_music_note = 2131165380;
    public static final int media_session_service_notification_ic_pause = 2131165381;
    public static final int media_session_service_notification_ic_play = 2131165382;
    public static final int media_session_service_notification_ic_skip_to_next = 2131165383;
    public static final int media_session_service_notification_ic_skip_to_previous = 2131165384;
    /**
     * These eight blank finals take the consecutive values 2131165385 through 2131165392 in the
     * static block. The following initialized run therefore starts at 2131165393.
     */
    public static final int mlb;
    public static final int mlbtr;
    public static final int national_review;
    public static final int nerd_wallet;
    public static final int new_yorker;
    public static final int news_icon;
    public static final int news_menu;
    public static final int newsmax;
    public static final int notification_action_background = 2131165393;
    public static final int notification_bg = 2131165394;
    public static final int notification_bg_low = 2131165395;
    public static final int notification_bg_low_normal = 2131165396;
    public static final int notification_bg_low_pressed = 2131165397;
    public static final int notification_bg_normal = 2131165398;
    public static final int notification_bg_normal_pressed = 2131165399;
    public static final int notification_icon_background = 2131165400;
    public static final int notification_template_icon_bg = 2131165401;
    public static final int notification_template_icon_low_bg = 2131165402;
    public static final int notification_tile_bg = 2131165403;
    public static final int notify_panel_notification_icon_bg = 2131165404;
    public static final int ny_post;
    /**
     * This field is initialized in place, while the fields on either side are blank finals. Which
     * kind a field is does not follow from its position or its name, only from whether its
     * declaration carries a value.
     */
    public static final int ny_times = 2131165406;
    public static final int penny_hoarder;
    public static final int podium = 2131165408;
    public static final int politico;
    public static final int rate_review = 2131165410;
    public static final int rcp;
    public static final int reason;
    public static final int reuters;
    public static final int rotoworld_bb;
    public static final int rotoworld_fb;
    public static final int rounded_et = 2131165416;
    public static final int rs;
    public static final int rt;
    public static final int save_feed = 2131165419;
    public static final int shadow = 2131165420;
    public static final int share_drawer = 2131165421;
    public static final int share_story = 2131165422;
    public static final int si;
    public static final int slam;
    public static final int slate;
    public static final int talk_basket;
    public static final int tech_crunch = 2131165427;
    public static final int tech_radar;
    public static final int the_intercept;
    public static final int thehill;
    /**
     * This field holds 2131165431. The two blank finals after it take 2131165432 and 2131165433,
     * so tile_background continues at 2131165434.
     */
    public static final int theme = 2131165431;
    public static final int thn;
    public static final int thw;
    public static final int tile_background = 2131165434;
    public static final int title_bar_gradient = 2131165435;
    public static final int tooltip_frame_dark = 2131165436;
    public static final int tooltip_frame_light = 2131165437;
    public static final int townhall;
    public static final int trending_fire = 2131165439;
    public static final int trending_up;
    public static final int trending_up_drawer = 2131165441;
    public static final int trending_up_gray = 2131165442;
    /**
     * Unlike its trending_ neighbours above, which are initialized in place, this field is a blank
     * final. It is assigned 2131165443 in the static block, which fits between trending_up_gray
     * and twitter.
     */
    public static final int trending_up_primary;
    public static final int twitter = 2131165444;
    public static final int twitter_profile;
    public static final int washington_times;
    public static final int website;
    public static final int western_journal;
    public static final int white_arrow_down = 2131165449;
    public static final int wired;
    public static final int world = 2131165451;
    public static final int wp;
    public static final int yahoo_sports;
    /**
     * This is the highest value in the class. A new entry would need a value that no existing
     * field, initialized or blank, already uses.
     */
    public static final int youtube_icon = 2131165454;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // These assignments run once, in textual order, during class initialization. None of them
        // reads another field, so reordering them does not change any result. The language makes
        // class initialization run on a single thread, and other threads that access the class
        // wait until this block finishes.
        al_jazeera = 2131165270;
        ars = 2131165271;
        baseball = 2131165273;
        basketball = 2131165274;
        basketball_insiders = 2131165275;
        bbc = 2131165276;
        blaze = 2131165277;
        bongino = 2131165278;
        cbs = 2131165287;
        cnbc = 2131165289;
        cnet = 2131165290;
        cnn = 2131165291;
        // This fills the slot between dark_shadow's predecessor, custom_progress_thumb at
        // 2131165316, and dark_shadow at 2131165318.
        daily_caller = 2131165317;
        democracy_now = 2131165319;
        digital_trends = 2131165320;
        economist = 2131165322;
        engadget = 2131165323;
        espn = 2131165324;
        fansided = 2131165326;
        football = 2131165330;
        fortune = 2131165331;
        fox_news = 2131165332;
        foxsports = 2131165333;
        gateway_pundit = 2131165334;
        gizmodo = 2131165335;
        guardian = 2131165338;
        hockey = 2131165341;
        huff_post = 2131165342;
        // This starts the run of eight consecutive assignments that covers the gap left between
        // the media_session entries and the notification entries in the declarations.
        mlb = 2131165385;
        mlbtr = 2131165386;
        national_review = 2131165387;
        nerd_wallet = 2131165388;
        new_yorker = 2131165389;
        news_icon = 2131165390;
        news_menu = 2131165391;
        newsmax = 2131165392;
        // This value, 2131165405, sits directly below ny_times at 2131165406, which is initialized
        // in its declaration.
        ny_post = 2131165405;
        penny_hoarder = 2131165407;
        politico = 2131165409;
        rcp = 2131165411;
        reason = 2131165412;
        reuters = 2131165413;
        rotoworld_bb = 2131165414;
        rotoworld_fb = 2131165415;
        rs = 2131165417;
        rt = 2131165418;
        si = 2131165423;
        slam = 2131165424;
        slate = 2131165425;
        talk_basket = 2131165426;
        tech_radar = 2131165428;
        the_intercept = 2131165429;
        thehill = 2131165430;
        thn = 2131165432;
        thw = 2131165433;
        townhall = 2131165438;
        // trending_up receives 2131165440, between trending_fire at 2131165439 and
        // trending_up_drawer at 2131165441.
        trending_up = 2131165440;
        trending_up_primary = 2131165443;
        twitter_profile = 2131165445;
        washington_times = 2131165446;
        website = 2131165447;
        western_journal = 2131165448;
        wired = 2131165450;
        wp = 2131165452;
        // This is the last assignment. Once it completes, class initialization is finished, and
        // every blank final holds its value for the rest of the run.
        yahoo_sports = 2131165453;
    }
}
