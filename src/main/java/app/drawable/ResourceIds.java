/*
 * Declares int constants that stand for view ids and other identifiers by number. The class has no
 * methods and no mutable state, so callers only read these fields. Each field is a public static
 * final int with a literal initializer, which makes it a compile-time constant. javac copies the
 * number into every class that reads it, so a changed value only reaches callers once they are
 * recompiled too, and any field can serve as a switch case label. Source order and numeric order
 * differ, because the later blocks fill the gaps between the first block's numbers. Deriving one
 * value from another by arithmetic does not work in general.
 */
package app.drawable;

// View id resources.
public final class ResourceIds
{
    /**
     * Values in this first block rise strictly, from 2131230778 here to 2131231050 at
     * white_arrow_down, but they are not consecutive. For example, 2131230777 and 2131230779 on
     * either side of this value belong to actions and activity_chooser_view_content further down.
     */
    public static final int actionsContainer = 2131230778;
    public static final int actvSearch = 2131230780;
    public static final int ad_layout = 2131230783;
    /**
     * The jump from ad_layout's 2131230783 to this 2131230787 is filled by ad_remaining,
     * ad_skip_time and ad_text below. A value one past a known field may therefore belong to an
     * unrelated entry.
     */
    public static final int add = 2131230787;
    public static final int app_bar = 2131230794;
    /**
     * The three numbers just before this one, 2131230795 to 2131230797, are held by artist, async
     * and auto in the later block.
     */
    public static final int autoCompleteTextView = 2131230798;
    public static final int avgPrice = 2131230799;
    public static final int back_btn = 2131230800;
    public static final int back_btn_container = 2131230801;
    /**
     * No field in this class holds 2131230803, which lies between back_btn_container's 2131230801
     * and this 2131230813, so the numbers taken together do not form a gap-free run either.
     */
    public static final int btnAddFollowing = 2131230813;
    public static final int btnDontRate = 2131230814;
    public static final int btnRate = 2131230815;
    public static final int btnSearchFollowing = 2131230816;
    public static final int button = 2131230817;
    public static final int carousel_container = 2131230821;
    public static final int categorySpinner = 2131230822;
    public static final int cbDontShowAgain = 2131230823;
    public static final int center = 2131230824;
    public static final int clear_button = 2131230833;
    public static final int collapseIb = 2131230837;
    public static final int confRank = 2131230838;
    public static final int contentPanel = 2131230841;
    /**
     * actvSearch, custom_actvSearch and twitterActvSearch are three separate fields (2131230780,
     * 2131230844 and 2131231033), so each lookup has to name the exact one it means.
     */
    public static final int custom_actvSearch = 2131230844;
    public static final int custom_searchbar_container = 2131230845;
    public static final int date = 2131230847;
    public static final int displayName = 2131230852;
    /**
     * drawerIcon1 and drawerIcon2 take 2131230853 and 2131230854, while drawerIcon3 at 2131230855
     * sits in the later block. The three form one numeric run even though the source splits them.
     */
    public static final int drawerIcon1 = 2131230853;
    public static final int drawerIcon2 = 2131230854;
    public static final int drawer_item = 2131230856;
    public static final int drawer_layout = 2131230857;
    public static final int fave_count = 2131230865;
    public static final int followBtn = 2131230870;
    public static final int followingLV = 2131230871;
    public static final int followingProgressBar = 2131230872;
    public static final int fragment_container = 2131230874;
    public static final int gamesBehind = 2131230877;
    /**
     * highlight1 to highlight3 happen to be consecutive (2131230883 to 2131230885), but nothing in
     * this class keeps such runs intact. Naming each field is the only way to stay correct if
     * numbers shift.
     */
    public static final int highlight1 = 2131230883;
    public static final int highlight2 = 2131230884;
    public static final int highlight3 = 2131230885;
    public static final int icon = 2131230888;
    public static final int icon_container = 2131230889;
    public static final int id = 2131230892;
    public static final int imageContainer = 2131230895;
    public static final int img = 2131230896;
    public static final int likes = 2131230901;
    public static final int link = 2131230904;
    public static final int llFollowedContainer = 2131230907;
    public static final int location_spinner = 2131230908;
    public static final int logo = 2131230909;
    public static final int mopubAd = 2131230918;
    public static final int name = 2131230920;
    public static final int navDrawerList = 2131230921;
    public static final int nba_leaders_spinner = 2131230922;
    public static final int nba_standings_spinner = 2131230923;
    public static final int newsProgressBar = 2131230925;
    public static final int news_swipe_refresh = 2131230926;
    /**
     * notificationsSwitch and notifications_checkbox are distinct values, 2131230933 and
     * 2131230934, despite their similar names.
     */
    public static final int notificationsSwitch = 2131230933;
    public static final int notifications_checkbox = 2131230934;
    public static final int paddingLayout = 2131230939;
    public static final int position = 2131230943;
    public static final int progressBar = 2131230946;
    public static final int record = 2131230951;
    /**
     * From search_badge at 2131230960 through searchbar_container at 2131230971, the twelve values
     * are consecutive, with no entry from another block between them.
     */
    public static final int search_badge = 2131230960;
    public static final int search_bar = 2131230961;
    public static final int search_button = 2131230962;
    public static final int search_close_btn = 2131230963;
    public static final int search_edit_frame = 2131230964;
    public static final int search_go_btn = 2131230965;
    public static final int search_mag_icon = 2131230966;
    public static final int search_plate = 2131230967;
    public static final int search_src_text = 2131230968;
    public static final int search_tweets = 2131230969;
    public static final int search_voice_btn = 2131230970;
    public static final int searchbar_container = 2131230971;
    public static final int shareBtn = 2131230974;
    public static final int spacer = 2131230979;
    public static final int sport_spinner = 2131230981;
    public static final int storyCheckBox = 2131230988;
    public static final int story_image = 2131230989;
    public static final int subject = 2131230991;
    public static final int swipe_container = 2131230996;
    /**
     * The nine numbers between swipe_container's 2131230996 and this 2131231006 are all taken by
     * tabMode and the eight tag_ entries below.
     */
    public static final int team = 2131231006;
    public static final int themeSwitch = 2131231012;
    public static final int timestamp = 2131231017;
    public static final int title = 2131231018;
    public static final int trendingProgressBar = 2131231027;
    public static final int trendingSpinner = 2131231028;
    public static final int tvDescription = 2131231029;
    public static final int tvSpinner = 2131231030;
    public static final int tvTitle = 2131231031;
    public static final int tweetProgressBar = 2131231032;
    public static final int twitterActvSearch = 2131231033;
    public static final int twitter_handle = 2131231034;
    public static final int twitter_image = 2131231035;
    public static final int twitter_swipe_container = 2131231036;
    public static final int twitter_trend_swipe_container = 2131231037;
    public static final int txtClicks = 2131231038;
    public static final int txtDate = 2131231039;
    /**
     * txtSource is 2131231041 rather than one past txtDate's 2131231039, because txtLayout,
     * declared below, holds 2131231040.
     */
    public static final int txtSource = 2131231041;
    public static final int unfollow_button = 2131231043;
    public static final int user_name = 2131231047;
    public static final int web_view = 2131231048;
    public static final int webviewActions = 2131231049;
    /**
     * The highest value in the first block. wide at 2131231051 and wrap_content at 2131231053 lie
     * above it, and no field holds 2131231052.
     */
    public static final int white_arrow_down = 2131231050;

    /** Accessibility-related properties */
    public static final int accessibility_action_clickable_span = 2131230726;
    /**
     * The numbers follow the text order of the names, not the numeric suffix. _0 is 2131230727 and
     * _1 is 2131230728, but _10 is 2131230729 and _2 only comes at 2131230739. Adding n to the
     * value of _0 therefore gives the wrong entry for every n from 2 to 31.
     */
    public static final int accessibility_custom_action_0 = 2131230727;
    public static final int accessibility_custom_action_1 = 2131230728;
    public static final int accessibility_custom_action_10 = 2131230729;
    public static final int accessibility_custom_action_11 = 2131230730;
    public static final int accessibility_custom_action_12 = 2131230731;
    public static final int accessibility_custom_action_13 = 2131230732;
    public static final int accessibility_custom_action_14 = 2131230733;
    public static final int accessibility_custom_action_15 = 2131230734;
    public static final int accessibility_custom_action_16 = 2131230735;
    public static final int accessibility_custom_action_17 = 2131230736;
    public static final int accessibility_custom_action_18 = 2131230737;
    public static final int accessibility_custom_action_19 = 2131230738;
    /**
     * Sorted after _19 by name, _2 lands twelve places after _0, at 2131230739.
     */
    public static final int accessibility_custom_action_2 = 2131230739;
    public static final int accessibility_custom_action_20 = 2131230740;
    public static final int accessibility_custom_action_21 = 2131230741;
    public static final int accessibility_custom_action_22 = 2131230742;
    public static final int accessibility_custom_action_23 = 2131230743;
    public static final int accessibility_custom_action_24 = 2131230744;
    public static final int accessibility_custom_action_25 = 2131230745;
    public static final int accessibility_custom_action_26 = 2131230746;
    public static final int accessibility_custom_action_27 = 2131230747;
    public static final int accessibility_custom_action_28 = 2131230748;
    public static final int accessibility_custom_action_29 = 2131230749;
    public static final int accessibility_custom_action_3 = 2131230750;
    public static final int accessibility_custom_action_30 = 2131230751;
    public static final int accessibility_custom_action_31 = 2131230752;
    public static final int accessibility_custom_action_4 = 2131230753;
    public static final int accessibility_custom_action_5 = 2131230754;
    public static final int accessibility_custom_action_6 = 2131230755;
    public static final int accessibility_custom_action_7 = 2131230756;
    public static final int accessibility_custom_action_8 = 2131230757;
    /**
     * The last of the 32 numbered entries, _9 closes the run at 2131230758, one below action0.
     */
    public static final int accessibility_custom_action_9 = 2131230758;

    /** ActionBar-related properties */
    public static final int action0 = 2131230759;
    /**
     * With action0 just above it, the entries from 2131230759 to action_text at 2131230776 run
     * without a gap. They continue straight into actions at 2131230777.
     */
    public static final int action_bar = 2131230760;
    public static final int action_bar_activity_content = 2131230761;
    public static final int action_bar_container = 2131230762;
    public static final int action_bar_root = 2131230763;
    public static final int action_bar_spinner = 2131230764;
    public static final int action_bar_subtitle = 2131230765;
    public static final int action_bar_title = 2131230766;
    public static final int action_container = 2131230767;
    public static final int action_context_bar = 2131230768;
    public static final int action_divider = 2131230769;
    public static final int action_image = 2131230770;
    public static final int action_menu_divider = 2131230771;
    public static final int action_menu_presenter = 2131230772;
    public static final int action_mode_bar = 2131230773;
    public static final int action_mode_bar_stub = 2131230774;
    public static final int action_mode_close_button = 2131230775;
    public static final int action_text = 2131230776;

    /**
     * actions, actionsContainer and activity_chooser_view_content hold 2131230777, 2131230778 and
     * 2131230779 in turn, so the first block and this one interleave number by number.
     */
    public static final int actions = 2131230777;
    public static final int activity_chooser_view_content = 2131230779;

    /**
     * ad_external_link and ad_launch sit at 2131230781 and 2131230782, just below ad_layout's
     * 2131230783 in the first block. The ad_ entries after them resume at 2131230784.
     */
    public static final int ad_external_link = 2131230781;
    public static final int ad_launch = 2131230782;
    public static final int ad_remaining = 2131230784;
    public static final int ad_skip_time = 2131230785;
    public static final int ad_text = 2131230786;

    public static final int adjust_height = 2131230788;
    public static final int adjust_width = 2131230789;

    public static final int album = 2131230790;

    public static final int alertTitle = 2131230791;
    /**
     * alertTitle at 2131230791 and always at 2131230793 skip 2131230792, which no field in this
     * class holds.
     */
    public static final int always = 2131230793;

    public static final int artist = 2131230795;

    public static final int async = 2131230796;
    public static final int auto = 2131230797;
    public static final int basic_controls = 2131230802;
    public static final int blocking = 2131230804;
    public static final int bottom = 2131230805;
    public static final int bottom_bar_background = 2131230806;
    public static final int bottom_bar_left = 2131230807;
    public static final int browser_actions_header_text = 2131230808;
    public static final int browser_actions_menu_item_icon = 2131230809;
    public static final int browser_actions_menu_item_text = 2131230810;
    public static final int browser_actions_menu_items = 2131230811;
    public static final int browser_actions_menu_view = 2131230812;
    public static final int buttonPanel = 2131230818;
    public static final int cancel_action = 2131230819;
    public static final int card_view = 2131230820;
    /**
     * center is 2131230824 and center_view is 2131230827, and no field takes the two values
     * between them.
     */
    public static final int center_view = 2131230827;
    public static final int center_view_background = 2131230828;
    public static final int check = 2131230829;
    public static final int checkbox = 2131230830;
    public static final int checked = 2131230831;
    public static final int chronometer = 2131230832;
    public static final int container_ll = 2131230839;
    public static final int content = 2131230840;
    public static final int custom = 2131230842;
    public static final int customPanel = 2131230843;
    public static final int dark = 2131230846;
    public static final int decor_content_parent = 2131230848;
    public static final int default_activity_button = 2131230849;
    public static final int dialog_button = 2131230850;
    /**
     * Completes the run begun by drawerIcon1 and drawerIcon2 in the first block, falling between
     * drawerIcon2's 2131230854 and drawer_item's 2131230856.
     */
    public static final int drawerIcon3 = 2131230855;
    public static final int edit_query = 2131230858;

    public static final int embedded_transport_controls = 2131230859;
    public static final int end = 2131230860;
    public static final int end_padder = 2131230861;
    public static final int expand_activities_button = 2131230862;
    public static final int expanded_menu = 2131230863;
    public static final int extra_controls = 2131230864;
    public static final int ffwd = 2131230866;
    public static final int fill = 2131230867;
    public static final int forever = 2131230873;
    public static final int full_transport_controls = 2131230875;
    public static final int fullscreen = 2131230876;
    public static final int group_divider = 2131230878;
    /**
     * The four height_ entries are numbered in the text order of their names. height_50
     * (2131230881) is therefore larger than height_280 (2131230880), and the number says nothing
     * about the size in the name.
     */
    public static final int height_250 = 2131230879;
    public static final int height_280 = 2131230880;
    public static final int height_50 = 2131230881;
    public static final int height_90 = 2131230882;
    public static final int home = 2131230886;
    public static final int icon_group = 2131230890;
    public static final int icon_only = 2131230891;
    public static final int image = 2131230894;
    public static final int info = 2131230897;
    public static final int italic = 2131230898;
    public static final int left = 2131230899;
    public static final int light = 2131230900;
    /**
     * line1 and line3 hold the adjacent numbers 2131230902 and 2131230903, so the digit in a name
     * does not track the value.
     */
    public static final int line1 = 2131230902;
    public static final int line3 = 2131230903;
    public static final int listMode = 2131230905;
    public static final int list_item = 2131230906;
    public static final int main_text = 2131230910;

    public static final int match_view = 2131230911;
    public static final int media_actions = 2131230912;
    public static final int message = 2131230913;
    public static final int minimal_fullscreen = 2131230915;
    public static final int minimal_fullscreen_view = 2131230916;
    public static final int minimal_transport_controls = 2131230917;
    public static final int multiply = 2131230919;
    public static final int never = 2131230924;
    public static final int next = 2131230927;
    public static final int none = 2131230928;
    public static final int normal = 2131230929;
    public static final int notification_background = 2131230930;
    public static final int notification_main_column = 2131230931;
    public static final int notification_main_column_container = 2131230932;
    public static final int off = 2131230935;
    public static final int on = 2131230936;
    public static final int overflow_hide = 2131230937;
    public static final int overflow_show = 2131230938;
    public static final int parentPanel = 2131230940;
    public static final int pause = 2131230941;
    public static final int podcastsLV = 2131230942;
    public static final int prev = 2131230944;
    public static final int progress = 2131230945;
    /**
     * progress_bar (2131230947) and progressBar in the first block (2131230946) are different
     * fields with neighbouring values. Both names compile, so writing one for the other quietly
     * selects a different id.
     */
    public static final int progress_bar = 2131230947;
    public static final int progress_circular = 2131230948;
    public static final int progress_horizontal = 2131230949;
    public static final int radio = 2131230950;
    public static final int rew = 2131230952;
    public static final int right = 2131230953;
    public static final int right_icon = 2131230954;
    public static final int right_side = 2131230955;
    public static final int screen = 2131230956;
    public static final int scrollIndicatorDown = 2131230957;
    public static final int scrollIndicatorUp = 2131230958;
    public static final int scrollView = 2131230959;
    public static final int select_dialog_listview = 2131230972;
    public static final int settings = 2131230973;
    public static final int shortcut = 2131230975;
    public static final int split_action_bar = 2131230980;
    public static final int src_atop = 2131230982;
    public static final int src_in = 2131230983;
    public static final int src_over = 2131230984;
    public static final int standard = 2131230985;
    public static final int start = 2131230986;
    public static final int status_bar_latest_event_content = 2131230987;
    public static final int sub_text = 2131230990;
    public static final int submenuarrow = 2131230992;
    public static final int submit_area = 2131230993;
    public static final int subtitle = 2131230994;
    public static final int surfaceView = 2131230995;
    public static final int tabMode = 2131230997;
    /**
     * The eight tag_ entries run from 2131230998 to 2131231005 without a gap, right after tabMode
     * at 2131230997.
     */
    public static final int tag_accessibility_actions = 2131230998;
    public static final int tag_accessibility_clickable_spans = 2131230999;
    public static final int tag_accessibility_heading = 2131231000;
    public static final int tag_accessibility_pane_title = 2131231001;
    public static final int tag_screen_reader_focusable = 2131231002;
    public static final int tag_transition_group = 2131231003;
    public static final int tag_unhandled_key_event_manager = 2131231004;
    public static final int tag_unhandled_key_listeners = 2131231005;
    /**
     * text through textureView take 2131231007 to 2131231011. time follows at 2131231013, because
     * themeSwitch in the first block holds 2131231012.
     */
    public static final int text = 2131231007;
    public static final int text2 = 2131231008;
    public static final int textSpacerNoButtons = 2131231009;
    public static final int textSpacerNoTitle = 2131231010;
    public static final int textureView = 2131231011;
    public static final int time = 2131231013;
    public static final int time_current = 2131231014;
    public static final int time_end = 2131231015;
    public static final int time_interpunct = 2131231016;
    /**
     * From here at 2131231019 to topPanel at 2131231026 the values are consecutive, starting right
     * after title's 2131231018 in the first block.
     */
    public static final int titleDividerNoCustom = 2131231019;
    public static final int title_bar = 2131231020;
    public static final int title_bar_left = 2131231021;
    public static final int title_bar_right = 2131231022;
    public static final int title_template = 2131231023;
    public static final int title_text = 2131231024;
    public static final int top = 2131231025;
    public static final int topPanel = 2131231026;
    /**
     * Holds 2131231040, the value between txtDate and txtSource in the first block.
     */
    public static final int txtLayout = 2131231040;
    public static final int unchecked = 2131231042;
    public static final int uniform = 2131231044;
    public static final int up = 2131231045;
    public static final int wide = 2131231051;
    /**
     * The largest value in the class, while accessibility_action_clickable_span at 2131230726 is
     * the smallest.
     */
    public static final int wrap_content = 2131231053;
}
