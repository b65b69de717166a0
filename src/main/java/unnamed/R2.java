/*
 * Maps names to fixed int identifiers, grouped into nested holder classes by kind, plus Styleable,
 * which gathers Attr identifiers into int arrays and names each member's zero-based position in
 * its array. The code has no methods and no state beyond these constants; other code reads them by
 * qualified name, such as R2.Layout.activity_main. Each of the fourteen int-only holders uses its
 * own third byte, 0x01 through 0x0e, so a value from one holder never equals a value from another,
 * and within each holder the low 16 bits start at zero. The index constants in Styleable stay
 * correct only while each array keeps its order.
 */
package unnamed;

/**
 * A final class with only nested static holders, so it cannot be subclassed and carries no
 * instance state. Every int field here is static final with a literal initializer, which makes it
 * a compile-time constant. The Java compiler copies such a value into each class that reads it, so
 * a changed value reaches a caller only after that caller is recompiled. The same rule lets these
 * fields serve as case labels in a switch statement.
 */
public final class R2 {
    /**
     * Twenty-two identifiers that share the upper half 0x7f04. The names are in alphabetical order
     * and the low halves climb by one from 0x0000 to 0x0015, so each value equals its position in
     * the list. For example, fade_out is the fifth field and holds 0x7f040004. No two fields in
     * this holder share a value, so a lookup keyed on these ints cannot mix up two entries.
     */
    public static final class Anim {
        /**
         * First of the run, with low half 0x0000; anim_map_popup directly after it holds 0x0001.
         */
        public static final int anim_map_popdown = 0x7f040000;
        public static final int anim_map_popup = 0x7f040001;
        public static final int delete_fadein = 0x7f040002;
        public static final int delete_fadeout = 0x7f040003;
        public static final int fade_out = 0x7f040004;
        /**
         * The four gesture_* entries sit next to each other alphabetically, so they hold
         * consecutive values 0x0005 through 0x0008; gesture_shake_y is gesture_interpolator_cycle
         * plus 3.
         */
        public static final int gesture_interpolator_cycle = 0x7f040005;
        public static final int gesture_shake = 0x7f040006;
        public static final int gesture_shake_x = 0x7f040007;
        public static final int gesture_shake_y = 0x7f040008;
        public static final int hold = 0x7f040009;
        /**
         * The identifier in is legal in Java because in is not a reserved word; it holds
         * 0x7f04000a, the eleventh slot, and out follows at 0x7f04000b.
         */
        public static final int in = 0x7f04000a;
        public static final int out = 0x7f04000b;
        /**
         * The eight slide_* entries fill 0x000c through 0x0014 in listed order, so
         * slide_out_to_top minus slide_in_from_bottom is 8. That arithmetic holds only while no
         * other name sorts in between.
         */
        public static final int slide_in_from_bottom = 0x7f04000c;
        public static final int slide_in_from_bottom_with_alpha = 0x7f04000d;
        public static final int slide_in_from_left = 0x7f04000e;
        public static final int slide_in_from_right = 0x7f04000f;
        public static final int slide_in_from_top = 0x7f040010;
        public static final int slide_out_to_bottom = 0x7f040011;
        public static final int slide_out_to_left = 0x7f040012;
        public static final int slide_out_to_right = 0x7f040013;
        public static final int slide_out_to_top = 0x7f040014;
        /**
         * Highest value in Anim: the low half 0x0015 is 21, which matches 22 entries counted from
         * zero.
         */
        public static final int visible_to_gone = 0x7f040015;
    }
    /**
     * Fifteen identifiers under the upper half 0x7f0d. The declaration order is alphabetical but
     * the values are not. color_names holds 0x0000 while birds, listed first, holds 0x0001. The
     * values cover 0x0000 through 0x000e with each used once. The gap between two names here says
     * nothing about the gap between their values.
     */
    public static final class Array {
        /**
         * Listed first but holds the second value, 0x0001; color_names right after it holds
         * 0x0000.
         */
        public static final int birds = 0x7f0d0001;
        public static final int color_names = 0x7f0d0000;
        /**
         * list_draft_menu and list_message_menu hold adjacent values 0x000a and 0x000b, the only
         * neighbouring pair in this holder whose values are also consecutive.
         */
        public static final int list_draft_menu = 0x7f0d000a;
        public static final int list_message_menu = 0x7f0d000b;
        public static final int list_photoes = 0x7f0d0003;
        public static final int recommondfirsttime_array = 0x7f0d0004;
        public static final int report_list = 0x7f0d0009;
        public static final int rr = 0x7f0d000d;
        public static final int save_draft = 0x7f0d000c;
        /**
         * The four show_more_* entries take 0x0005 through 0x0008 in reverse of their listed
         * order. show_more_report holds 5, show_more_my_report_isWith_ismy holds 6,
         * show_more_my_report_isWith holds 7, and this field holds 8.
         */
        public static final int show_more_my_report = 0x7f0d0008;
        public static final int show_more_my_report_isWith = 0x7f0d0007;
        public static final int show_more_my_report_isWith_ismy = 0x7f0d0006;
        public static final int show_more_report = 0x7f0d0005;
        public static final int smiley_array = 0x7f0d0002;
        /**
         * The largest Array value, low half 0x000e = 14, even though this is not the entry with
         * the longest name or the last one written by hand.
         */
        public static final int umeng_update_demo_array = 0x7f0d000e;
    }
    /**
     * 190 attribute identifiers with upper half 0x7f01, whose low halves span 0x0000 through
     * 0x00bd, one per field. Styleable builds its arrays from these values. Every Attr value
     * appears in some Styleable array except absListViewStyle, listViewStyle and ptrHeaderStyle.
     * If a value changes here, the same slot in the matching Styleable array must change too, or
     * the index constants there will name an attribute the array no longer holds.
     */
    public static final class Attr {
        /**
         * One of three Attr values that appear in no Styleable array. Its neighbour listViewStyle,
         * 0x7f01003a, is the other one in this range. Both sit between LockPatternView's block,
         * which ends at 0x38, and MultiColumnListView's block, which starts at 0x3b.
         */
        public static final int absListViewStyle = 0x7f010039;
        public static final int accessibilityFocusable = 0x7f010086;
        public static final int addStatesFromChildren = 0x7f01008e;
        public static final int alpha = 0x7f010076;
        public static final int alwaysDrawnWithCache = 0x7f01008d;
        /**
         * Lowest member of Styleable.ViewGroup (0x87), so ViewGroup_animateLayoutChanges is 0x87 −
         * 0x87 = 0.
         */
        public static final int animateLayoutChanges = 0x7f010087;
        public static final int animationCache = 0x7f01008b;
        public static final int arrowGreenUp = 0x7f010037;
        public static final int arrowRedUp = 0x7f010038;
        /**
         * Lowest member of Styleable.LockPatternView (0x30); the nine values 0x30 through 0x38
         * make up that array, so aspect has index 0.
         */
        public static final int aspect = 0x7f010030;
        public static final int btnNormal = 0x7f010032;
        public static final int btnTouched = 0x7f010033;
        public static final int cacheColorHint = 0x7f010097;
        /**
         * Lowest member of Styleable.CirclePageIndicator: 0xa9 − 0xa9 = 0 is
         * CirclePageIndicator_centered.
         */
        public static final int centered = 0x7f0100a9;
        public static final int choiceMode = 0x7f01009a;
        public static final int circleGreen = 0x7f010035;
        public static final int circleNormal = 0x7f010034;
        public static final int circleRed = 0x7f010036;
        public static final int clickable = 0x7f010068;
        public static final int clipChildren = 0x7f010088;
        /**
         * Lowest member of Styleable.TitlePageIndicator (0xb1); that array runs to topPadding at
         * 0xbd, thirteen entries.
         */
        public static final int clipPadding = 0x7f0100b1;
        public static final int clipToPadding = 0x7f010089;
        public static final int container_Background = 0x7f010026;
        public static final int container_Hight = 0x7f010021;
        public static final int container_Width = 0x7f010022;
        public static final int contentDescription = 0x7f010073;
        public static final int cursor_Background = 0x7f010025;
        public static final int cursor_Hight = 0x7f010023;
        public static final int cursor_Width = 0x7f010024;
        public static final int descendantFocusability = 0x7f01008f;
        /**
         * Lowest member of Styleable.ListView (0x9c); the array continues to overScrollFooter at
         * 0xa0.
         */
        public static final int dividerHeight = 0x7f01009c;
        public static final int drawSelectorOnTop = 0x7f010092;
        public static final int drawingCacheQuality = 0x7f01006c;
        public static final int duplicateParentState = 0x7f01006e;
        public static final int fadeScrollbars = 0x7f010056;
        public static final int fadingEdge = 0x7f010060;
        public static final int fadingEdgeLength = 0x7f010062;
        public static final int fastScrollAlwaysVisible = 0x7f01009b;
        public static final int fastScrollEnabled = 0x7f010098;
        public static final int fillColor = 0x7f0100aa;
        public static final int filterTouchesWhenObscured = 0x7f01006b;
        public static final int fitsSystemWindows = 0x7f010052;
        public static final int focusable = 0x7f01004f;
        public static final int focusableInTouchMode = 0x7f010050;
        public static final int footerColor = 0x7f0100b2;
        public static final int footerDividersEnabled = 0x7f01009e;
        public static final int footerIndicatorHeight = 0x7f0100b5;
        public static final int footerIndicatorStyle = 0x7f0100b4;
        public static final int footerIndicatorUnderlinePadding = 0x7f0100b6;
        public static final int footerLineHeight = 0x7f0100b3;
        public static final int footerPadding = 0x7f0100b7;
        /**
         * gif (0x07) and paused (0x08) form Styleable.GifMoviewView. gifMoviewViewStyle (0x09),
         * which follows, is the single entry of Styleable.CustomTheme instead.
         */
        public static final int gif = 0x7f010007;
        public static final int gifMoviewViewStyle = 0x7f010009;
        /**
         * Attr's lowest value, 0x7f010000. It opens Styleable.Clock, which takes the seven values
         * 0x00 through 0x06. That block also holds the three scrollBarPanel* attributes at 0x04 to
         * 0x06.
         */
        public static final int hand_dial = 0x7f010000;
        public static final int hand_hour = 0x7f010001;
        public static final int hand_minute = 0x7f010002;
        public static final int hand_second = 0x7f010003;
        public static final int hapticFeedbackEnabled = 0x7f010072;
        public static final int headerDividersEnabled = 0x7f01009d;
        /**
         * Lowest member of the 67-entry Styleable.View array (0x44). Each View_* index there
         * equals the attribute's low half minus 0x44.
         */
        public static final int id = 0x7f010044;
        public static final int importantForAccessibility = 0x7f010085;
        public static final int isScrollContainer = 0x7f010055;
        public static final int keepScreenOn = 0x7f01006d;
        public static final int layerType = 0x7f010081;
        public static final int layoutAnimation = 0x7f01008a;
        public static final int layoutDirection = 0x7f010082;
        /**
         * limit_background (0xa3) and limit_background_loading (0xa4) make up
         * Styleable.WebLimitImageView, at indices 0 and 1.
         */
        public static final int limit_background = 0x7f0100a3;
        public static final int limit_background_loading = 0x7f0100a4;
        public static final int line = 0x7f010031;
        /**
         * Lowest member of Styleable.AbsListView (0x91); that array runs to
         * fastScrollAlwaysVisible at 0x9b, eleven entries.
         */
        public static final int listSelector = 0x7f010091;
        /**
         * Appears in no Styleable array, like absListViewStyle and ptrHeaderStyle.
         */
        public static final int listViewStyle = 0x7f01003a;
        public static final int longClickable = 0x7f010069;
        public static final int max = 0x7f01002e;
        public static final int minHeight = 0x7f01006f;
        /**
         * The single entry of Styleable.CircleFlowIndicator. It lies right after AutofitTextView's
         * block at 0x27 to 0x29.
         */
        public static final int minSize = 0x7f01002a;
        /**
         * Lowest member of Styleable.AutofitTextView: minTextSize 0x27, precision 0x28, sizeToFit
         * 0x29, so indices 0, 1, 2.
         */
        public static final int minTextSize = 0x7f010027;
        public static final int minWidth = 0x7f010070;
        public static final int nextFocusDown = 0x7f010066;
        public static final int nextFocusForward = 0x7f010067;
        public static final int nextFocusLeft = 0x7f010063;
        public static final int nextFocusRight = 0x7f010064;
        public static final int nextFocusUp = 0x7f010065;
        public static final int onClick = 0x7f010074;
        public static final int orientation = 0x7f0100ac;
        public static final int overScrollFooter = 0x7f0100a0;
        public static final int overScrollHeader = 0x7f01009f;
        public static final int overScrollMode = 0x7f010075;
        public static final int padding = 0x7f010048;
        public static final int paddingBottom = 0x7f01004c;
        public static final int paddingEnd = 0x7f01004e;
        public static final int paddingLeft = 0x7f010049;
        public static final int paddingRight = 0x7f01004b;
        public static final int paddingStart = 0x7f01004d;
        public static final int paddingTop = 0x7f01004a;
        public static final int pageColor = 0x7f0100ab;
        public static final int paused = 0x7f010008;
        public static final int persistentDrawingCache = 0x7f01008c;
        /**
         * Lowest member of Styleable.MultiColumnListView (0x3b); the four column attributes fill
         * 0x3b through 0x3e.
         */
        public static final int plaColumnNumber = 0x7f01003b;
        public static final int plaColumnPaddingLeft = 0x7f01003d;
        public static final int plaColumnPaddingRight = 0x7f01003e;
        public static final int plaLandscapeColumnNumber = 0x7f01003c;
        public static final int precision = 0x7f010028;
        public static final int ptrArrowMarginRight = 0x7f010041;
        /**
         * Lowest member of Styleable.PullToRefreshHeader (0x16), whose nine values run to
         * ptrReleaseText at 0x1e.
         */
        public static final int ptrHeaderBackground = 0x7f010016;
        public static final int ptrHeaderHeight = 0x7f010017;
        /**
         * Appears in no Styleable array. It falls at 0x15, between ptrViewDelegateClass (0x14) and
         * ptrHeaderBackground (0x16), the first value of the PullToRefreshHeader block.
         */
        public static final int ptrHeaderStyle = 0x7f010015;
        public static final int ptrHeaderTitleTextAppearance = 0x7f010018;
        /**
         * Second slot of Styleable.PullToRefreshView. That array pairs ptrViewDelegateClass at
         * 0x14 with the run 0x3f through 0x43, so indices 1 to 5 equal the low half minus 0x3e.
         */
        public static final int ptrHeight = 0x7f01003f;
        public static final int ptrLastUpdateTextSize = 0x7f010043;
        public static final int ptrProgressBarColor = 0x7f010019;
        public static final int ptrProgressBarHeight = 0x7f01001b;
        public static final int ptrProgressBarStyle = 0x7f01001a;
        public static final int ptrPullText = 0x7f01001c;
        public static final int ptrRefreshingText = 0x7f01001d;
        public static final int ptrReleaseText = 0x7f01001e;
        public static final int ptrSpinnerMarginRight = 0x7f010040;
        public static final int ptrTextSize = 0x7f010042;
        /**
         * First slot of Styleable.PullToRefreshView, even though its value 0x14 is far below the
         * other five members. The array stays in ascending order because 0x14 is smaller than
         * 0x3f.
         */
        public static final int ptrViewDelegateClass = 0x7f010014;
        public static final int radius = 0x7f0100ad;
        public static final int requiresFadingEdge = 0x7f010061;
        public static final int rotation = 0x7f01007b;
        public static final int rotationX = 0x7f01007c;
        public static final int rotationY = 0x7f01007d;
        /**
         * Lowest member of Styleable.CircleView (0x2b); the array runs through style at 0x2f.
         */
        public static final int roundColor = 0x7f01002b;
        public static final int roundProgressColor = 0x7f01002c;
        public static final int roundWidth = 0x7f01002d;
        public static final int saveEnabled = 0x7f01006a;
        public static final int scaleX = 0x7f01007e;
        public static final int scaleY = 0x7f01007f;
        /**
         * Although its name is not clock-like, this value (0x04) lies inside Styleable.Clock at
         * index 4, together with the In and Out variants at 0x05 and 0x06.
         */
        public static final int scrollBarPanel = 0x7f010004;
        public static final int scrollBarPanelInAnimation = 0x7f010005;
        public static final int scrollBarPanelOutAnimation = 0x7f010006;
        public static final int scrollX = 0x7f010046;
        public static final int scrollY = 0x7f010047;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f01005e;
        public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f01005f;
        public static final int scrollbarDefaultDelayBeforeFade = 0x7f010058;
        public static final int scrollbarFadeDuration = 0x7f010057;
        public static final int scrollbarSize = 0x7f010059;
        public static final int scrollbarStyle = 0x7f010054;
        public static final int scrollbarThumbHorizontal = 0x7f01005a;
        public static final int scrollbarThumbVertical = 0x7f01005b;
        public static final int scrollbarTrackHorizontal = 0x7f01005c;
        public static final int scrollbarTrackVertical = 0x7f01005d;
        public static final int scrollbars = 0x7f010053;
        public static final int scrollingCache = 0x7f010094;
        public static final int selectedBold = 0x7f0100b9;
        public static final int selectedColor = 0x7f0100b8;
        public static final int sizeToFit = 0x7f010029;
        public static final int smoothScrollbar = 0x7f010099;
        public static final int snap = 0x7f0100ae;
        public static final int soundEffectsEnabled = 0x7f010071;
        /**
         * Lowest member of Styleable.SmoothProgressBar (0x0a); the ten spb values run from here to
         * spb_colors at 0x13.
         */
        public static final int spbStyle = 0x7f01000a;
        public static final int spb_color = 0x7f01000b;
        public static final int spb_colors = 0x7f010013;
        public static final int spb_interpolator = 0x7f010010;
        public static final int spb_mirror_mode = 0x7f010012;
        public static final int spb_reversed = 0x7f010011;
        public static final int spb_sections_count = 0x7f01000e;
        public static final int spb_speed = 0x7f01000f;
        public static final int spb_stroke_separator_length = 0x7f01000d;
        public static final int spb_stroke_width = 0x7f01000c;
        public static final int splitMotionEvents = 0x7f010090;
        public static final int stackFromBottom = 0x7f010093;
        public static final int strokeColor = 0x7f0100af;
        public static final int strokeWidth = 0x7f0100b0;
        public static final int stuckShadowDrawable = 0x7f0100a2;
        /**
         * stuckShadowHeight (0xa1) and stuckShadowDrawable (0xa2) make up
         * Styleable.StickyScrollView, so height has index 0 and drawable has index 1.
         */
        public static final int stuckShadowHeight = 0x7f0100a1;
        public static final int style = 0x7f01002f;
        public static final int tag = 0x7f010045;
        public static final int textAlignment = 0x7f010084;
        public static final int textColor = 0x7f0100ba;
        public static final int textDirection = 0x7f010083;
        public static final int textFalse = 0x7f010020;
        public static final int textFilterEnabled = 0x7f010095;
        public static final int textSize = 0x7f0100bb;
        /**
         * Lowest member of Styleable.SwitchView (0x1f); textFalse follows at 0x20 and
         * container_Background closes the block at 0x26.
         */
        public static final int textTrue = 0x7f01001f;
        public static final int titlePadding = 0x7f0100bc;
        /**
         * Attr's highest value, 0x7f0100bd = 189, matching 190 entries counted from zero; it
         * closes Styleable.TitlePageIndicator at index 12.
         */
        public static final int topPadding = 0x7f0100bd;
        public static final int transcriptMode = 0x7f010096;
        public static final int transformPivotX = 0x7f010079;
        public static final int transformPivotY = 0x7f01007a;
        public static final int translationX = 0x7f010077;
        public static final int translationY = 0x7f010078;
        public static final int verticalScrollbarPosition = 0x7f010080;
        public static final int visibility = 0x7f010051;
        /**
         * Lowest member of Styleable.ViewPagerIndicator (0xa5). The four vpi* styles sit in the
         * order Circle, Title, Tab, TabText by value, which differs from their alphabetical order
         * here.
         */
        public static final int vpiCirclePageIndicatorStyle = 0x7f0100a5;
        public static final int vpiTabPageIndicatorStyle = 0x7f0100a7;
        public static final int vpiTabTextStyle = 0x7f0100a8;
        public static final int vpiTitlePageIndicatorStyle = 0x7f0100a6;
    }
    /**
     * Five identifiers under the upper half 0x7f0a, low halves 0x0000 through 0x0004. The two
     * spb_default_* entries hold the lowest values, 0 and 1, although they sort last by name.
     */
    public static final class Bool {
        public static final int default_circle_indicator_centered = 0x7f0a0002;
        public static final int default_circle_indicator_snap = 0x7f0a0003;
        public static final int default_title_indicator_selected_bold = 0x7f0a0004;
        /**
         * spb_default_mirror_mode holds 0x0001 and spb_default_reversed holds 0x0000, the reverse
         * of their listed order.
         */
        public static final int spb_default_mirror_mode = 0x7f0a0001;
        public static final int spb_default_reversed = 0x7f0a0000;
    }
    /**
     * Seventy-five identifiers under the upper half 0x7f06, whose low halves run 0x0000 through
     * 0x004a. The field count equals the size of that range. Names are alphabetical but values are
     * not: default_progress_bar_color holds 0x0000 and vpi__light_theme holds the highest, 0x004a.
     */
    public static final class Color2 {
        public static final int accent_1 = 0x7f060020;
        /**
         * The actionbar_* colours take 0x0033 through 0x0038 in an order set by value, not by
         * name: separator 0x33, background_start 0x34, background_end 0x35, title 0x36.
         */
        public static final int actionbar_background_end = 0x7f060035;
        public static final int actionbar_background_item_pressed_end = 0x7f060038;
        public static final int actionbar_background_item_pressed_start = 0x7f060037;
        public static final int actionbar_background_start = 0x7f060034;
        public static final int actionbar_separator = 0x7f060033;
        public static final int actionbar_title = 0x7f060036;
        public static final int all_track_color = 0x7f060024;
        public static final int background_1 = 0x7f060022;
        public static final int background_color = 0x7f060004;
        public static final int background_color_menu = 0x7f060005;
        public static final int background_color_white = 0x7f060003;
        /**
         * block_column_1 to _3 hold 0x0025 through 0x0027, so block_column_N equals 0x7f060024 +
         * N. That relation holds only while the three stay adjacent in value.
         */
        public static final int block_column_1 = 0x7f060025;
        public static final int block_column_2 = 0x7f060026;
        public static final int block_column_3 = 0x7f060027;
        /**
         * The body_text_* values are not adjacent by suffix: body_text_1 is 0x1b, body_text_2 is
         * 0x1c, disabled is 0x1d, and the inverse pair follows at 0x1e and 0x1f.
         */
        public static final int body_text_1 = 0x7f06001b;
        public static final int body_text_1_inverse = 0x7f06001e;
        public static final int body_text_2 = 0x7f06001c;
        public static final int body_text_2_inverse = 0x7f06001f;
        public static final int body_text_disabled = 0x7f06001d;
        public static final int color_hei_8 = 0x7f06002c;
        public static final int color_with_delete_or_quit = 0x7f06002a;
        public static final int color_with_manager_attribute = 0x7f060029;
        public static final int color_with_text_label = 0x7f060028;
        public static final int cyanblue = 0x7f060013;
        public static final int default_circle_indicator_fill_color = 0x7f060043;
        public static final int default_circle_indicator_page_color = 0x7f060044;
        public static final int default_circle_indicator_stroke_color = 0x7f060045;
        /**
         * Holds 0x7f060000, the lowest Color2 value, though it sorts in the middle by name.
         */
        public static final int default_progress_bar_color = 0x7f060000;
        public static final int default_title_indicator_footer_color = 0x7f060046;
        public static final int default_title_indicator_selected_color = 0x7f060047;
        public static final int default_title_indicator_text_color = 0x7f060048;
        public static final int divided_line_color = 0x7f060006;
        public static final int gesture_background = 0x7f06002b;
        public static final int gridview_item_color = 0x7f06000a;
        public static final int hyperlink = 0x7f060021;
        public static final int img_background = 0x7f060008;
        public static final int img_editor_not_selected = 0x7f060030;
        public static final int img_editor_selected = 0x7f06002f;
        public static final int item_timeshaft_firsttime_color = 0x7f060017;
        public static final int light_gray = 0x7f060007;
        public static final int main_bg_color = 0x7f06000b;
        public static final int possible_result_points = 0x7f060018;
        public static final int register_gray = 0x7f060015;
        public static final int result_view = 0x7f060019;
        public static final int share_bgc = 0x7f06002d;
        public static final int spb_default_color = 0x7f060002;
        public static final int stickers_type_bg = 0x7f060032;
        public static final int switch_selected_false = 0x7f06002e;
        public static final int text_color = 0x7f06000e;
        public static final int text_color1 = 0x7f060012;
        public static final int text_color_orange = 0x7f060011;
        public static final int text_complete = 0x7f06000f;
        public static final int text_menu_color = 0x7f06000d;
        public static final int text_now_entry_red = 0x7f060016;
        public static final int text_tags_color = 0x7f060010;
        public static final int text_title_color = 0x7f06000c;
        public static final int text_type = 0x7f060014;
        public static final int theme_color = 0x7f060001;
        public static final int transparent = 0x7f060031;
        public static final int umeng_fb_color_btn_normal = 0x7f06003a;
        public static final int umeng_fb_color_btn_pressed = 0x7f060039;
        public static final int view_pager_gridview = 0x7f060009;
        /**
         * The eight vpi__ holo colours fill 0x003b through 0x0042, while vpi__dark_theme and
         * vpi__light_theme hold the two highest values in the holder, 0x0049 and 0x004a.
         */
        public static final int vpi__background_holo_dark = 0x7f06003b;
        public static final int vpi__background_holo_light = 0x7f06003c;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f06003f;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f060040;
        public static final int vpi__bright_foreground_holo_dark = 0x7f06003d;
        public static final int vpi__bright_foreground_holo_light = 0x7f06003e;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f060041;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f060042;
        public static final int vpi__dark_theme = 0x7f060049;
        public static final int vpi__light_theme = 0x7f06004a;
        public static final int whats_on_separator = 0x7f060023;
        public static final int white = 0x7f06001a;
    }
    /**
     * Fifty-five identifiers under the upper half 0x7f07, low halves 0x0000 through 0x0036,
     * matching the field count. The declaration order is alphabetical, so the values jump around:
     * action_bar_height is 0x0002 but actionbar_height just after it is 0x001c.
     */
    public static final class Dimen {
        public static final int action_bar_height = 0x7f070002;
        public static final int actionbar_height = 0x7f07001c;
        public static final int actionbar_item_height = 0x7f07001d;
        public static final int actionbar_item_width = 0x7f07001e;
        public static final int activity_horizontal_margin = 0x7f070004;
        public static final int activity_vertical_margin = 0x7f070005;
        public static final int app_icon_size = 0x7f070027;
        public static final int body_padding_large = 0x7f070014;
        public static final int body_padding_medium = 0x7f070013;
        public static final int default_circle_indicator_radius = 0x7f07002d;
        public static final int default_circle_indicator_stroke_width = 0x7f07002e;
        public static final int default_title_indicator_clip_padding = 0x7f07002f;
        public static final int default_title_indicator_footer_indicator_height = 0x7f070031;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f070032;
        public static final int default_title_indicator_footer_line_height = 0x7f070030;
        public static final int default_title_indicator_footer_padding = 0x7f070033;
        public static final int default_title_indicator_text_size = 0x7f070034;
        public static final int default_title_indicator_title_padding = 0x7f070035;
        public static final int default_title_indicator_top_padding = 0x7f070036;
        public static final int fastscroll_overlay_size = 0x7f07002a;
        public static final int fastscroll_thumb_height = 0x7f07002c;
        public static final int fastscroll_thumb_width = 0x7f07002b;
        public static final int header_footer_left_right_padding = 0x7f070022;
        public static final int header_footer_top_bottom_padding = 0x7f070023;
        public static final int indicator_corner_radius = 0x7f070020;
        public static final int indicator_internal_padding = 0x7f070021;
        public static final int indicator_right_padding = 0x7f07001f;
        public static final int list_padding = 0x7f070007;
        public static final int margin = 0x7f070024;
        public static final int my_university_main_right_marginTop = 0x7f070009;
        public static final int ptr_progress_bar_stroke_width = 0x7f070003;
        public static final int shadow_width = 0x7f070008;
        public static final int slidingmenu_offset = 0x7f070006;
        /**
         * spb_default_stroke_separator_length and spb_default_stroke_width hold the two lowest
         * Dimen values, 0x0000 and 0x0001.
         */
        public static final int spb_default_stroke_separator_length = 0x7f070000;
        public static final int spb_default_stroke_width = 0x7f070001;
        public static final int speaker_image_padding = 0x7f07001a;
        public static final int speaker_image_size = 0x7f070019;
        public static final int status_bar_height = 0x7f070029;
        /**
         * The numeric suffixes of text_size_10 through text_size_20 are part of the names only.
         * The stored ints are 0x7f07000a through 0x7f07000f, each one apart, so the suffix and the
         * value do not track each other.
         */
        public static final int text_size_10 = 0x7f07000a;
        public static final int text_size_12 = 0x7f07000b;
        public static final int text_size_14 = 0x7f07000c;
        public static final int text_size_16 = 0x7f07000d;
        public static final int text_size_18 = 0x7f07000e;
        public static final int text_size_20 = 0x7f07000f;
        public static final int text_size_large = 0x7f070017;
        public static final int text_size_medium = 0x7f070016;
        public static final int text_size_small = 0x7f070015;
        public static final int text_size_time = 0x7f070011;
        public static final int text_size_time_intext = 0x7f070012;
        public static final int text_size_title = 0x7f070010;
        public static final int text_size_xlarge = 0x7f070018;
        public static final int thumbnail_height = 0x7f070026;
        public static final int thumbnail_width = 0x7f070025;
        public static final int toast_y_offset = 0x7f070028;
        public static final int vendor_image_size = 0x7f07001b;
    }
    /**
     * 626 identifiers under the upper half 0x7f02, low halves 0x0000 through 0x0271. Names are
     * alphabetical, and values rise by one with position, except at trans. A field written k-th
     * from zero holds 0x7f020000 + k up to topic_top_picture_cover, and 0x7f020000 + k − 1 after
     * trans.
     */
    public static final class Drawable2 {
        public static final int actionbar_back_indicator = 0x7f020000;
        public static final int actionbar_background = 0x7f020001;
        public static final int actionbar_btn = 0x7f020002;
        public static final int actionbar_btn_normal = 0x7f020003;
        public static final int actionbar_btn_pressed = 0x7f020004;
        public static final int actionbar_compat_background = 0x7f020005;
        public static final int actionbar_compat_button = 0x7f020006;
        public static final int actionbar_compat_logo = 0x7f020007;
        public static final int actionbar_compat_separator = 0x7f020008;
        public static final int activated_background_holo_light = 0x7f020009;
        public static final int amaro_map = 0x7f02000a;
        public static final int app_panel_friendcard_icon = 0x7f02000b;
        public static final int app_panel_friendcard_icon_c = 0x7f02000c;
        public static final int app_panel_friendcard_icon_s = 0x7f02000d;
        public static final int app_panel_friendcard_icon_selector = 0x7f02000e;
        public static final int app_panel_location_icon = 0x7f02000f;
        public static final int app_panel_location_icon_c = 0x7f020010;
        public static final int app_panel_location_icon_selector = 0x7f020011;
        public static final int app_panel_pic_icon = 0x7f020012;
        public static final int app_panel_pic_icon_c = 0x7f020013;
        public static final int app_panel_pic_icon_s = 0x7f020014;
        public static final int app_panel_pic_icon_selector = 0x7f020015;
        public static final int app_panel_video_icon = 0x7f020016;
        public static final int app_panel_video_icon_c = 0x7f020017;
        public static final int app_panel_video_icon_s = 0x7f020018;
        public static final int app_panel_video_icon_selector = 0x7f020019;
        public static final int application_bg_welcome = 0x7f02001a;
        public static final int arrow_down = 0x7f02001b;
        public static final int audio_play_animation = 0x7f02001c;
        public static final int avatar_cover = 0x7f02001d;
        public static final int avatar_cover_press = 0x7f02001e;
        public static final int background_scrollbarpanel = 0x7f02001f;
        public static final int baidulogo = 0x7f020020;
        public static final int bg_circle_hanf_transparent = 0x7f020021;
        public static final int bg_circle_image_viewer = 0x7f020022;
        public static final int bg_hot_topic = 0x7f020023;
        public static final int bg_radio_record = 0x7f020024;
        public static final int bg_rect_half_black = 0x7f020025;
        public static final int bg_round_rect = 0x7f020026;
        public static final int bg_select_img = 0x7f020027;
        public static final int bg_sketch = 0x7f020028;
        public static final int bg_stickers_list_title = 0x7f020029;
        public static final int blackboard = 0x7f02002a;
        public static final int box_button_close = 0x7f02002b;
        public static final int box_button_close_press = 0x7f02002c;
        public static final int btn_about = 0x7f02002d;
        public static final int btn_about_c = 0x7f02002e;
        public static final int btn_about_selector = 0x7f02002f;
        public static final int btn_add_image_selector = 0x7f020030;
        public static final int btn_add_selector = 0x7f020031;
        public static final int btn_audio = 0x7f020032;
        public static final int btn_back_bg = 0x7f020033;
        public static final int btn_back_bg_c = 0x7f020034;
        public static final int btn_back_bg_selector = 0x7f020035;
        public static final int btn_bg_pressed = 0x7f020036;
        public static final int btn_bg_selected = 0x7f020037;
        public static final int btn_blank_bg = 0x7f020038;
        public static final int btn_blank_bg_c = 0x7f020039;
        public static final int btn_blank_bg_selector = 0x7f02003a;
        public static final int btn_close = 0x7f02003b;
        public static final int btn_close_add_friend_agree = 0x7f02003c;
        public static final int btn_close_add_friend_overlook = 0x7f02003d;
        public static final int btn_close_c = 0x7f02003e;
        public static final int btn_close_round = 0x7f02003f;
        public static final int btn_close_round_c = 0x7f020040;
        public static final int btn_close_round_selector = 0x7f020041;
        public static final int btn_close_selector = 0x7f020042;
        public static final int btn_color_selector = 0x7f020043;
        public static final int btn_comment_cancel_selector = 0x7f020044;
        public static final int btn_complete = 0x7f020045;
        public static final int btn_complete_bg_selector = 0x7f020046;
        public static final int btn_conform_bg_selector = 0x7f020047;
        public static final int btn_delete_dove_big = 0x7f020048;
        public static final int btn_delete_selected_img = 0x7f020049;
        public static final int btn_delete_selected_img_c = 0x7f02004a;
        public static final int btn_edit_complete = 0x7f02004b;
        public static final int btn_edit_complete_c = 0x7f02004c;
        public static final int btn_filter = 0x7f02004d;
        public static final int btn_friend_check_selector = 0x7f02004e;
        public static final int btn_friends_selector = 0x7f02004f;
        public static final int btn_friends_tag_selector = 0x7f020050;
        public static final int btn_goto_bg = 0x7f020051;
        public static final int btn_img_close_selector = 0x7f020052;
        public static final int btn_light = 0x7f020053;
        public static final int btn_like_selector = 0x7f020054;
        public static final int btn_lock_selector = 0x7f020055;
        public static final int btn_me_selector = 0x7f020056;
        public static final int btn_more = 0x7f020057;
        public static final int btn_more_c = 0x7f020058;
        public static final int btn_more_selector = 0x7f020059;
        public static final int btn_new = 0x7f02005a;
        public static final int btn_new_btn_selector = 0x7f02005b;
        public static final int btn_new_c = 0x7f02005c;
        public static final int btn_new_selector = 0x7f02005d;
        public static final int btn_personal_addfriend = 0x7f02005e;
        public static final int btn_personal_addfriend_text_color = 0x7f02005f;
        public static final int btn_personal_drafts = 0x7f020060;
        public static final int btn_personal_friend = 0x7f020061;
        public static final int btn_personal_head_bg = 0x7f020062;
        public static final int btn_personal_information = 0x7f020063;
        public static final int btn_personal_message = 0x7f020064;
        public static final int btn_personal_proposal = 0x7f020065;
        public static final int btn_personal_spitslot = 0x7f020066;
        public static final int btn_personal_switch = 0x7f020067;
        public static final int btn_personal_text_color = 0x7f020068;
        public static final int btn_pressed = 0x7f020069;
        public static final int btn_publish_bg = 0x7f02006a;
        public static final int btn_publish_bg_c = 0x7f02006b;
        public static final int btn_publish_bg_selector = 0x7f02006c;
        public static final int btn_quit = 0x7f02006d;
        public static final int btn_quit_c = 0x7f02006e;
        public static final int btn_quit_selector = 0x7f02006f;
        public static final int btn_register_bg = 0x7f020070;
        public static final int btn_register_confirms_selector = 0x7f020071;
        public static final int btn_register_email = 0x7f020072;
        public static final int btn_register_email_c = 0x7f020073;
        public static final int btn_register_email_selector = 0x7f020074;
        public static final int btn_register_female = 0x7f020075;
        public static final int btn_register_female_c = 0x7f020076;
        public static final int btn_register_male = 0x7f020077;
        public static final int btn_register_male_c = 0x7f020078;
        public static final int btn_register_nopress = 0x7f020079;
        public static final int btn_register_phone = 0x7f02007a;
        public static final int btn_register_phone_c = 0x7f02007b;
        public static final int btn_register_phone_selector = 0x7f02007c;
        public static final int btn_register_press = 0x7f02007d;
        public static final int btn_rotate = 0x7f02007e;
        public static final int btn_rotate_c = 0x7f02007f;
        public static final int btn_rotate_selector = 0x7f020080;
        public static final int btn_save = 0x7f020081;
        public static final int btn_scan_selector = 0x7f020082;
        public static final int btn_search_bg_selector = 0x7f020083;
        public static final int btn_selected_img_delete_selector = 0x7f020084;
        public static final int btn_start_selector = 0x7f020085;
        public static final int btn_style_general_bg_selector = 0x7f020086;
        public static final int btn_systemsettings_selector = 0x7f020087;
        public static final int btn_topiclike_bg_selector = 0x7f020088;
        public static final int btn_topiclike_src_selector = 0x7f020089;
        public static final int btn_type_selector = 0x7f02008a;
        public static final int btn_video_change_mode_bg_selector = 0x7f02008b;
        public static final int btn_video_recorder_selector = 0x7f02008c;
        public static final int btn_with_sonic_yellow = 0x7f02008d;
        public static final int btn_with_tag_selector = 0x7f02008e;
        public static final int button = 0x7f02008f;
        public static final int button_press = 0x7f020090;
        public static final int camera_bar_icon_album = 0x7f020091;
        public static final int camera_bar_icon_back = 0x7f020092;
        public static final int camera_bar_icon_flash = 0x7f020093;
        public static final int camera_bar_icon_flash_off = 0x7f020094;
        public static final int camera_bar_icon_turn = 0x7f020095;
        public static final int camera_erweima_scanning = 0x7f020096;
        public static final int cancel_button_grey = 0x7f020097;
        public static final int cancel_button_grey_press = 0x7f020098;
        public static final int card_avatar = 0x7f020099;
        public static final int chatfrom_voice_playing = 0x7f02009a;
        public static final int chatfrom_voice_playing_f1 = 0x7f02009b;
        public static final int chatfrom_voice_playing_f2 = 0x7f02009c;
        public static final int chatfrom_voice_playing_f3 = 0x7f02009d;
        public static final int classification_custom = 0x7f02009e;
        public static final int comment_avatar_cover = 0x7f02009f;
        public static final int common_btn_green = 0x7f0200a0;
        public static final int common_btn_red = 0x7f0200a1;
        public static final int confirms_selector = 0x7f0200a2;
        public static final int custom_tab_indicator = 0x7f0200a3;
        public static final int default_header_gray = 0x7f0200a4;
        public static final int default_header_orange = 0x7f0200a5;
        public static final int default_image_thumbnail = 0x7f0200a6;
        public static final int default_round_avatar5050 = 0x7f0200a7;
        public static final int del_selector = 0x7f0200a8;
        public static final int detail_bar_icon_more = 0x7f0200a9;
        public static final int detail_comment_bg = 0x7f0200aa;
        public static final int detail_comment_bg_right = 0x7f0200ab;
        public static final int detail_content_bg = 0x7f0200ac;
        public static final int detail_down_icon_evaluate = 0x7f0200ad;
        public static final int detail_down_icon_like = 0x7f0200ae;
        public static final int detail_down_icon_like_press = 0x7f0200af;
        public static final int detail_down_icon_share = 0x7f0200b0;
        public static final int detail_enter_button = 0x7f0200b1;
        public static final int detail_icon_area = 0x7f0200b2;
        public static final int detail_icon_area_white = 0x7f0200b3;
        public static final int detail_icon_reply = 0x7f0200b4;
        public static final int detail_icon_time = 0x7f0200b5;
        public static final int detail_time_bg = 0x7f0200b6;
        public static final int draft_empty_icon = 0x7f0200b7;
        public static final int drawer_shadow = 0x7f0200b8;
        public static final int edit_delete_img = 0x7f0200b9;
        public static final int emotionstore_progresscancelbtn = 0x7f0200ba;
        /**
         * expression_01 to expression_21 are adjacent in both name and value, so expression_NN
         * equals 0x7f0200ba + NN. For example, expression_10 is 0x7f0200ba + 10 = 0x7f0200c4. This
         * holds only while no other name sorts into the run.
         */
        public static final int expression_01 = 0x7f0200bb;
        public static final int expression_02 = 0x7f0200bc;
        public static final int expression_03 = 0x7f0200bd;
        public static final int expression_04 = 0x7f0200be;
        public static final int expression_05 = 0x7f0200bf;
        public static final int expression_06 = 0x7f0200c0;
        public static final int expression_07 = 0x7f0200c1;
        public static final int expression_08 = 0x7f0200c2;
        public static final int expression_09 = 0x7f0200c3;
        public static final int expression_10 = 0x7f0200c4;
        public static final int expression_11 = 0x7f0200c5;
        public static final int expression_12 = 0x7f0200c6;
        public static final int expression_13 = 0x7f0200c7;
        public static final int expression_14 = 0x7f0200c8;
        public static final int expression_15 = 0x7f0200c9;
        public static final int expression_16 = 0x7f0200ca;
        public static final int expression_17 = 0x7f0200cb;
        public static final int expression_18 = 0x7f0200cc;
        public static final int expression_19 = 0x7f0200cd;
        public static final int expression_20 = 0x7f0200ce;
        public static final int expression_21 = 0x7f0200cf;
        /**
         * filter1 to filter6 hold 0x00d0 through 0x00d5, so filterN equals 0x7f0200cf + N.
         */
        public static final int filter1 = 0x7f0200d0;
        public static final int filter2 = 0x7f0200d1;
        public static final int filter3 = 0x7f0200d2;
        public static final int filter4 = 0x7f0200d3;
        public static final int filter5 = 0x7f0200d4;
        public static final int filter6 = 0x7f0200d5;
        public static final int filter_background = 0x7f0200d6;
        public static final int find_area_bg = 0x7f0200d7;
        public static final int find_bar_icon_erweima = 0x7f0200d8;
        public static final int find_bar_icon_filter = 0x7f0200d9;
        public static final int find_content_bg = 0x7f0200da;
        public static final int find_content_bg_down = 0x7f0200db;
        public static final int find_content_bg_up = 0x7f0200dc;
        public static final int find_down_button = 0x7f0200dd;
        public static final int find_down_button_press = 0x7f0200de;
        public static final int find_down_icon_find = 0x7f0200df;
        public static final int find_down_icon_find_press = 0x7f0200e0;
        public static final int find_down_icon_friend = 0x7f0200e1;
        public static final int find_down_icon_friend_press = 0x7f0200e2;
        public static final int find_down_icon_me = 0x7f0200e3;
        public static final int find_down_icon_me_press = 0x7f0200e4;
        public static final int find_down_icon_set = 0x7f0200e5;
        public static final int find_down_icon_set_press = 0x7f0200e6;
        public static final int find_down_icon_with = 0x7f0200e7;
        public static final int find_down_icon_with_press = 0x7f0200e8;
        public static final int find_icon_reply = 0x7f0200e9;
        public static final int find_icon_reply_gray = 0x7f0200ea;
        public static final int find_time_bg = 0x7f0200eb;
        public static final int friend_button_search = 0x7f0200ec;
        public static final int friend_button_search_press = 0x7f0200ed;
        public static final int friend_request_confirm_nopress = 0x7f0200ee;
        public static final int friend_request_confirm_press = 0x7f0200ef;
        public static final int gesture_create_grid_bg = 0x7f0200f0;
        public static final int gesture_create_grid_selected = 0x7f0200f1;
        public static final int gesture_guide_pic = 0x7f0200f2;
        public static final int gesture_pattern_item_bg = 0x7f0200f3;
        public static final int gesture_pattern_selected = 0x7f0200f4;
        public static final int gesture_pattern_selected_wrong = 0x7f0200f5;
        public static final int gray_marsk = 0x7f0200f6;
        public static final int guide_add = 0x7f0200f7;
        public static final int guide_bg = 0x7f0200f8;
        public static final int guide_button = 0x7f0200f9;
        public static final int guide_discovery = 0x7f0200fa;
        public static final int guide_discovery_button = 0x7f0200fb;
        public static final int ic_del = 0x7f0200fc;
        public static final int ic_del_pressed = 0x7f0200fd;
        public static final int ic_drawer = 0x7f0200fe;
        public static final int ic_launcher = 0x7f0200ff;
        public static final int ic_timer_clock_dialer = 0x7f020100;
        public static final int ic_timer_clock_hour_hand = 0x7f020101;
        public static final int ic_timer_clock_minute_hand = 0x7f020102;
        public static final int ic_timer_clock_second_hand = 0x7f020103;
        public static final int ic_title_home_default = 0x7f020104;
        public static final int ic_title_refresh_default = 0x7f020105;
        public static final int ic_title_share_default = 0x7f020106;
        public static final int icon = 0x7f020107;
        public static final int icon_9d = 0x7f020108;
        public static final int icon_add = 0x7f020109;
        public static final int icon_add_c = 0x7f02010a;
        public static final int icon_add_selector = 0x7f02010b;
        public static final int icon_at = 0x7f02010c;
        public static final int icon_bed = 0x7f02010d;
        public static final int icon_box_button_close_selector = 0x7f02010e;
        public static final int icon_cbs = 0x7f02010f;
        public static final int icon_choose_filter = 0x7f020110;
        public static final int icon_choose_picture = 0x7f020111;
        public static final int icon_classification_custom = 0x7f020112;
        public static final int icon_clear = 0x7f020113;
        public static final int icon_close = 0x7f020114;
        public static final int icon_delete = 0x7f020115;
        public static final int icon_delete_c = 0x7f020116;
        public static final int icon_delete_selector = 0x7f020117;
        public static final int icon_designer = 0x7f020118;
        public static final int icon_dovebox = 0x7f020119;
        public static final int icon_edit = 0x7f02011a;
        public static final int icon_edit_c = 0x7f02011b;
        public static final int icon_edit_selector = 0x7f02011c;
        public static final int icon_filter_ok = 0x7f02011d;
        public static final int icon_first = 0x7f02011e;
        public static final int icon_image_viewer_del_down_bg = 0x7f02011f;
        public static final int icon_l99 = 0x7f020120;
        public static final int icon_lifangwang = 0x7f020121;
        public static final int icon_notify = 0x7f020122;
        public static final int icon_qq = 0x7f020123;
        public static final int icon_record_share_qzone_selector = 0x7f020124;
        public static final int icon_record_share_weibo_selector = 0x7f020125;
        public static final int icon_record_share_weixin_selector = 0x7f020126;
        public static final int icon_register_female_selector = 0x7f020127;
        public static final int icon_register_male_selector = 0x7f020128;
        public static final int icon_rotation = 0x7f020129;
        public static final int icon_share = 0x7f02012a;
        public static final int icon_share_c = 0x7f02012b;
        public static final int icon_share_selector = 0x7f02012c;
        public static final int icon_star = 0x7f02012d;
        public static final int icon_stickers = 0x7f02012e;
        public static final int icon_stickers_share_qzone_selector = 0x7f02012f;
        public static final int icon_stickers_share_wexin_selector = 0x7f020130;
        public static final int icon_tencent_weibo = 0x7f020131;
        public static final int icon_type = 0x7f020132;
        public static final int icon_type_audio = 0x7f020133;
        public static final int icon_type_c = 0x7f020134;
        public static final int icon_type_photo = 0x7f020135;
        public static final int icon_type_pic = 0x7f020136;
        public static final int icon_type_text = 0x7f020137;
        public static final int icon_type_video = 0x7f020138;
        public static final int icon_weibo = 0x7f020139;
        public static final int icon_weixin = 0x7f02013a;
        public static final int icon_wwere = 0x7f02013b;
        public static final int image_editor_thumbnail_selector = 0x7f02013c;
        public static final int img_app_guide = 0x7f02013d;
        /**
         * img_bootpage0 to img_bootpage4 start at 0x013e, so img_bootpageN equals 0x7f02013e + N;
         * bootpage0 maps to offset zero because its suffix starts at 0.
         */
        public static final int img_bootpage0 = 0x7f02013e;
        public static final int img_bootpage1 = 0x7f02013f;
        public static final int img_bootpage2 = 0x7f020140;
        public static final int img_bootpage3 = 0x7f020141;
        public static final int img_bootpage4 = 0x7f020142;
        public static final int img_category = 0x7f020143;
        public static final int img_circle = 0x7f020144;
        public static final int img_close_black = 0x7f020145;
        public static final int img_close_black_c = 0x7f020146;
        public static final int img_cloud = 0x7f020147;
        public static final int img_cloud_c = 0x7f020148;
        public static final int img_cloud_selector = 0x7f020149;
        public static final int img_edit = 0x7f02014a;
        public static final int img_header_border_gray = 0x7f02014b;
        public static final int img_header_border_orange = 0x7f02014c;
        public static final int img_update_avatar = 0x7f02014d;
        public static final int img_zhanweitu = 0x7f02014e;
        public static final int inkwell = 0x7f02014f;
        public static final int item_projection = 0x7f020150;
        public static final int layout_bg_content = 0x7f020151;
        public static final int layout_video_capture = 0x7f020152;
        public static final int layout_video_capture_bottom_recorder_unwork_icon = 0x7f020153;
        public static final int layout_video_capture_bottom_recorder_work_icon = 0x7f020154;
        public static final int layout_video_capture_content_bottom_pause = 0x7f020155;
        public static final int layout_video_capture_content_bottom_pause_p = 0x7f020156;
        public static final int layout_video_capture_content_bottom_pause_selector = 0x7f020157;
        public static final int layout_video_capture_content_bottom_play = 0x7f020158;
        public static final int layout_video_capture_content_bottom_play_p = 0x7f020159;
        public static final int layout_video_capture_content_bottom_play_selector = 0x7f02015a;
        public static final int layout_video_capture_content_center_play = 0x7f02015b;
        public static final int layout_video_capture_content_center_play_p = 0x7f02015c;
        public static final int layout_video_capture_content_center_play_selector = 0x7f02015d;
        public static final int layout_video_capture_content_indicate_left_bg = 0x7f02015e;
        public static final int layout_video_capture_content_indicate_right_bg = 0x7f02015f;
        public static final int line_gray = 0x7f020160;
        public static final int list_activated_holo = 0x7f020161;
        public static final int lj_bottom_bg = 0x7f020162;
        public static final int lj_selected = 0x7f020163;
        public static final int lj_unselect = 0x7f020164;
        public static final int local_photo_default = 0x7f020165;
        public static final int login_default_avatar = 0x7f020166;
        public static final int logo = 0x7f020167;
        public static final int logo_choose = 0x7f020168;
        public static final int mine_bar_button = 0x7f020169;
        public static final int mine_bar_button_bg = 0x7f02016a;
        public static final int new_indicator = 0x7f02016b;
        public static final int nofilter = 0x7f02016c;
        public static final int overlay_map = 0x7f02016d;
        public static final int personal_bar_icon_application = 0x7f02016e;
        public static final int personal_bar_icon_set = 0x7f02016f;
        public static final int personal_code_bg = 0x7f020170;
        public static final int personal_code_box = 0x7f020171;
        public static final int personal_icon_addfriend = 0x7f020172;
        public static final int personal_icon_addfriend_press = 0x7f020173;
        public static final int personal_icon_addfriending = 0x7f020174;
        public static final int personal_icon_arrow = 0x7f020175;
        public static final int personal_icon_content_empty = 0x7f020176;
        public static final int personal_icon_drafts = 0x7f020177;
        public static final int personal_icon_drafts_empty = 0x7f020178;
        public static final int personal_icon_drafts_press = 0x7f020179;
        public static final int personal_icon_friends = 0x7f02017a;
        public static final int personal_icon_friends_empty = 0x7f02017b;
        public static final int personal_icon_friends_list = 0x7f02017c;
        public static final int personal_icon_friends_press = 0x7f02017d;
        public static final int personal_icon_friends_request = 0x7f02017e;
        public static final int personal_icon_message = 0x7f02017f;
        public static final int personal_icon_message_empty = 0x7f020180;
        public static final int personal_icon_message_press = 0x7f020181;
        public static final int personal_icon_proposal = 0x7f020182;
        public static final int personal_icon_proposal_press = 0x7f020183;
        public static final int personal_icon_search = 0x7f020184;
        public static final int personal_icon_spitslot = 0x7f020185;
        public static final int personal_icon_spitslot_press = 0x7f020186;
        public static final int personal_information_bg = 0x7f020187;
        public static final int personal_information_bg_press = 0x7f020188;
        public static final int personal_information_segmentation = 0x7f020189;
        public static final int personal_information_switch_off = 0x7f02018a;
        public static final int personal_information_switch_on = 0x7f02018b;
        public static final int personal_letter_bg = 0x7f02018c;
        public static final int personal_message_prompt = 0x7f02018d;
        public static final int photo_button_download = 0x7f02018e;
        public static final int photo_controller = 0x7f02018f;
        public static final int picture_quantity = 0x7f020190;
        public static final int pls_talks = 0x7f020191;
        /**
         * pls_talks1 to pls_talks3 follow the base pls_talks (0x0191), so pls_talksN equals
         * 0x7f020191 + N.
         */
        public static final int pls_talks1 = 0x7f020192;
        public static final int pls_talks2 = 0x7f020193;
        public static final int pls_talks3 = 0x7f020194;
        public static final int pls_talks_cancel = 0x7f020195;
        public static final int prompt_point = 0x7f020196;
        public static final int record_share_icon_kongjian_off = 0x7f020197;
        public static final int record_share_icon_kongjian_on = 0x7f020198;
        public static final int record_share_icon_weibo_off = 0x7f020199;
        public static final int record_share_icon_weibo_on = 0x7f02019a;
        public static final int record_share_icon_weixin_off = 0x7f02019b;
        public static final int record_share_icon_weixin_on = 0x7f02019c;
        public static final int register_validate_border = 0x7f02019d;
        public static final int release_bar_icon_cancel = 0x7f02019e;
        public static final int release_bar_icon_del = 0x7f02019f;
        public static final int release_bar_icon_ok = 0x7f0201a0;
        public static final int release_button = 0x7f0201a1;
        public static final int release_button_press = 0x7f0201a2;
        public static final int release_icon_public = 0x7f0201a3;
        public static final int release_icon_secrecy = 0x7f0201a4;
        public static final int release_icon_type = 0x7f0201a5;
        public static final int release_pic_add = 0x7f0201a6;
        public static final int release_pic_add_press = 0x7f0201a7;
        public static final int scrollbar_handle_accelerated_anim2 = 0x7f0201a8;
        public static final int scrollbar_handle_vertical = 0x7f0201a9;
        public static final int scrollbarpanel_background = 0x7f0201aa;
        public static final int search_enter_box_nobord = 0x7f0201ab;
        public static final int select_photos_list_selector = 0x7f0201ac;
        public static final int selector_topic_content_item = 0x7f0201ad;
        public static final int selector_topic_content_item_bg = 0x7f0201ae;
        public static final int send_message = 0x7f0201af;
        public static final int send_message_back = 0x7f0201b0;
        public static final int send_music_thumb = 0x7f0201b1;
        public static final int shadow = 0x7f0201b2;
        public static final int shadowright = 0x7f0201b3;
        public static final int shape_likers_count = 0x7f0201b4;
        public static final int shape_pic_count = 0x7f0201b5;
        /**
         * share_icon1 to share_icon4 hold 0x01b6 through 0x01b9, so share_iconN equals 0x7f0201b5
         * + N.
         */
        public static final int share_icon1 = 0x7f0201b6;
        public static final int share_icon2 = 0x7f0201b7;
        public static final int share_icon3 = 0x7f0201b8;
        public static final int share_icon4 = 0x7f0201b9;
        public static final int share_kongjian = 0x7f0201ba;
        public static final int share_mail = 0x7f0201bb;
        public static final int share_pengyouquan = 0x7f0201bc;
        public static final int share_qq = 0x7f0201bd;
        public static final int share_sms = 0x7f0201be;
        public static final int share_weibo = 0x7f0201bf;
        public static final int share_weixin = 0x7f0201c0;
        public static final int shoufa_360 = 0x7f0201c1;
        public static final int sidebar_background = 0x7f0201c2;
        public static final int skin_color_button = 0x7f0201c3;
        public static final int skin_common_btn_green_disable = 0x7f0201c4;
        public static final int skin_common_btn_green_normal = 0x7f0201c5;
        public static final int skin_common_btn_green_pressed = 0x7f0201c6;
        public static final int skin_common_btn_red_disabled = 0x7f0201c7;
        public static final int skin_common_btn_red_pressed = 0x7f0201c8;
        public static final int skin_common_btn_red_unpressed = 0x7f0201c9;
        public static final int slidingmenu_shadow = 0x7f0201ca;
        /**
         * start1 to start4 hold 0x01cb through 0x01ce, so startN equals 0x7f0201ca + N.
         */
        public static final int start1 = 0x7f0201cb;
        public static final int start2 = 0x7f0201cc;
        public static final int start3 = 0x7f0201cd;
        public static final int start4 = 0x7f0201ce;
        public static final int stickers_button_close = 0x7f0201cf;
        public static final int stickers_button_close2 = 0x7f0201d0;
        public static final int stickers_button_rotation = 0x7f0201d1;
        public static final int stickers_frequency_bg = 0x7f0201d2;
        public static final int stickers_getmore_bg = 0x7f0201d3;
        public static final int stickers_getmore_bg_press = 0x7f0201d4;
        public static final int stickers_getmore_bg_selector = 0x7f0201d5;
        public static final int stickers_icon_lock = 0x7f0201d6;
        public static final int stickers_icon_new = 0x7f0201d7;
        public static final int stickers_share_icon_kongjian = 0x7f0201d8;
        public static final int stickers_share_icon_kongjian_press = 0x7f0201d9;
        public static final int stickers_share_icon_weixin = 0x7f0201da;
        public static final int stickers_share_icon_weixin_off = 0x7f0201db;
        public static final int stickers_share_icon_weixin_press = 0x7f0201dc;
        public static final int stickers_tab_indicator_selected = 0x7f0201dd;
        public static final int tab_indicator = 0x7f0201de;
        /**
         * tie_01 to tie_14 hold 0x01df through 0x01ec, so tie_NN equals 0x7f0201de + NN; for
         * example, tie_14 is 0x7f0201de + 14 = 0x7f0201ec.
         */
        public static final int tie_01 = 0x7f0201df;
        public static final int tie_02 = 0x7f0201e0;
        public static final int tie_03 = 0x7f0201e1;
        public static final int tie_04 = 0x7f0201e2;
        public static final int tie_05 = 0x7f0201e3;
        public static final int tie_06 = 0x7f0201e4;
        public static final int tie_07 = 0x7f0201e5;
        public static final int tie_08 = 0x7f0201e6;
        public static final int tie_09 = 0x7f0201e7;
        public static final int tie_10 = 0x7f0201e8;
        public static final int tie_11 = 0x7f0201e9;
        public static final int tie_12 = 0x7f0201ea;
        public static final int tie_13 = 0x7f0201eb;
        public static final int tie_14 = 0x7f0201ec;
        public static final int topic_bar_icon_search = 0x7f0201ed;
        public static final int topic_flow_bg = 0x7f0201ee;
        public static final int topic_flow_bg_press = 0x7f0201ef;
        public static final int topic_icon_default = 0x7f0201f0;
        public static final int topic_icon_fire = 0x7f0201f1;
        public static final int topic_icon_like = 0x7f0201f2;
        public static final int topic_icon_publish = 0x7f0201f3;
        public static final int topic_icon_search_diyici = 0x7f0201f4;
        public static final int topic_icon_share = 0x7f0201f5;
        public static final int topic_like_button_bg = 0x7f0201f6;
        public static final int topic_like_button_bg_press = 0x7f0201f7;
        public static final int topic_like_button_off = 0x7f0201f8;
        public static final int topic_like_button_on = 0x7f0201f9;
        public static final int topic_list_default = 0x7f0201fa;
        public static final int topic_picture_bg = 0x7f0201fb;
        public static final int topic_picture_big = 0x7f0201fc;
        public static final int topic_picture_look = 0x7f0201fd;
        /**
         * The last entry whose value equals its position (0x01fe at position 510). From the next
         * entry on, the two no longer match.
         */
        public static final int topic_top_picture_cover = 0x7f0201fe;
        /**
         * Breaks the ascending run: it holds Drawable2's highest value, 0x271, which is 625, while
         * sitting at position 511. Positional arithmetic across this point is therefore off by
         * one. txt_timeline_border, written next at position 512, holds 0x01ff.
         */
        public static final int trans = 0x7f020271;
        public static final int txt_timeline_border = 0x7f0201ff;
        public static final int txt_timeline_border_c = 0x7f020200;
        public static final int txtview_recordnewft_selector = 0x7f020201;
        public static final int type_bg = 0x7f020202;
        public static final int umeng_common_gradient_green = 0x7f020203;
        public static final int umeng_common_gradient_orange = 0x7f020204;
        public static final int umeng_common_gradient_red = 0x7f020205;
        public static final int umeng_example_xp_shape_frame_grey = 0x7f020206;
        public static final int umeng_example_xp_shape_gradient_grey_list = 0x7f020207;
        public static final int umeng_fb_arrow_right = 0x7f020208;
        public static final int umeng_fb_back_normal = 0x7f020209;
        public static final int umeng_fb_back_selected = 0x7f02020a;
        public static final int umeng_fb_back_selector = 0x7f02020b;
        public static final int umeng_fb_bar_bg = 0x7f02020c;
        public static final int umeng_fb_btn_bg_selector = 0x7f02020d;
        public static final int umeng_fb_conversation_bg = 0x7f02020e;
        public static final int umeng_fb_gradient_green = 0x7f02020f;
        public static final int umeng_fb_gradient_orange = 0x7f020210;
        public static final int umeng_fb_gray_frame = 0x7f020211;
        public static final int umeng_fb_list_item = 0x7f020212;
        public static final int umeng_fb_list_item_pressed = 0x7f020213;
        public static final int umeng_fb_list_item_selector = 0x7f020214;
        public static final int umeng_fb_logo = 0x7f020215;
        public static final int umeng_fb_point_new = 0x7f020216;
        public static final int umeng_fb_point_normal = 0x7f020217;
        public static final int umeng_fb_reply_left_bg = 0x7f020218;
        public static final int umeng_fb_reply_right_bg = 0x7f020219;
        public static final int umeng_fb_see_list_normal = 0x7f02021a;
        public static final int umeng_fb_see_list_pressed = 0x7f02021b;
        public static final int umeng_fb_see_list_selector = 0x7f02021c;
        public static final int umeng_fb_statusbar_icon = 0x7f02021d;
        public static final int umeng_fb_submit_selector = 0x7f02021e;
        public static final int umeng_fb_tick_normal = 0x7f02021f;
        public static final int umeng_fb_tick_selected = 0x7f020220;
        public static final int umeng_fb_tick_selector = 0x7f020221;
        public static final int umeng_fb_top_banner = 0x7f020222;
        public static final int umeng_fb_user_bubble = 0x7f020223;
        public static final int umeng_fb_write_normal = 0x7f020224;
        public static final int umeng_fb_write_pressed = 0x7f020225;
        public static final int umeng_fb_write_selector = 0x7f020226;
        public static final int umeng_strock_bg_1 = 0x7f020227;
        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020228;
        public static final int umeng_update_btn_check_off_holo_light = 0x7f020229;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f02022a;
        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02022b;
        public static final int umeng_update_btn_check_on_holo_light = 0x7f02022c;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f02022d;
        public static final int umeng_update_button_cancel_bg_focused = 0x7f02022e;
        public static final int umeng_update_button_cancel_bg_normal = 0x7f02022f;
        public static final int umeng_update_button_cancel_bg_selector = 0x7f020230;
        public static final int umeng_update_button_cancel_bg_tap = 0x7f020231;
        public static final int umeng_update_button_check_selector = 0x7f020232;
        public static final int umeng_update_button_close_bg_selector = 0x7f020233;
        public static final int umeng_update_button_ok_bg_focused = 0x7f020234;
        public static final int umeng_update_button_ok_bg_normal = 0x7f020235;
        public static final int umeng_update_button_ok_bg_selector = 0x7f020236;
        public static final int umeng_update_button_ok_bg_tap = 0x7f020237;
        public static final int umeng_update_close_bg_normal = 0x7f020238;
        public static final int umeng_update_close_bg_tap = 0x7f020239;
        public static final int umeng_update_dialog_bg = 0x7f02023a;
        public static final int umeng_update_title_bg = 0x7f02023b;
        public static final int umeng_update_wifi_disable = 0x7f02023c;
        public static final int valencia = 0x7f02023d;
        public static final int video_change_mode_bg = 0x7f02023e;
        public static final int video_change_mode_bg_c = 0x7f02023f;
        public static final int video_play = 0x7f020240;
        public static final int video_recorder_bg = 0x7f020241;
        public static final int video_recorder_bg_p = 0x7f020242;
        public static final int vpi__tab_indicator = 0x7f020243;
        public static final int vpi__tab_selected_focused_holo = 0x7f020244;
        public static final int vpi__tab_selected_holo = 0x7f020245;
        public static final int vpi__tab_selected_pressed_holo = 0x7f020246;
        public static final int vpi__tab_unselected_focused_holo = 0x7f020247;
        public static final int vpi__tab_unselected_holo = 0x7f020248;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f020249;
        public static final int welcome_bg = 0x7f02024a;
        public static final int with_add_member_selector = 0x7f02024b;
        public static final int with_arrow_left_empty = 0x7f02024c;
        public static final int with_arrow_right_empty = 0x7f02024d;
        public static final int with_bar_icon_join = 0x7f02024e;
        public static final int with_bar_icon_list = 0x7f02024f;
        public static final int with_bar_icon_photo = 0x7f020250;
        public static final int with_bar_icon_sort = 0x7f020251;
        public static final int with_button_members_add = 0x7f020252;
        public static final int with_button_members_add_press = 0x7f020253;
        public static final int with_button_members_less = 0x7f020254;
        public static final int with_button_members_less_press = 0x7f020255;
        public static final int with_delete_member_selector = 0x7f020256;
        public static final int with_dropdown_button_top_down = 0x7f020257;
        public static final int with_dropdown_button_top_left = 0x7f020258;
        public static final int with_dropdown_button_top_right = 0x7f020259;
        public static final int with_icon_add = 0x7f02025a;
        public static final int with_icon_close = 0x7f02025b;
        public static final int with_icon_code = 0x7f02025c;
        public static final int with_icon_creating = 0x7f02025d;
        public static final int with_icon_crown = 0x7f02025e;
        public static final int with_icon_delete = 0x7f02025f;
        public static final int with_icon_delete_press = 0x7f020260;
        public static final int with_icon_empty = 0x7f020261;
        public static final int with_icon_join = 0x7f020262;
        public static final int with_icon_select = 0x7f020263;
        public static final int with_icon_select_bg = 0x7f020264;
        public static final int with_icon_sonic = 0x7f020265;
        public static final int with_photo_button_bg = 0x7f020266;
        public static final int with_release_icon_privacy = 0x7f020267;
        public static final int with_release_icon_type = 0x7f020268;
        public static final int with_release_icon_with = 0x7f020269;
        public static final int with_remove_member_selector = 0x7f02026a;
        public static final int with_sonic_button_yellow = 0x7f02026b;
        public static final int with_sonic_button_yellow_press = 0x7f02026c;
        public static final int with_sonic_display = 0x7f02026d;
        public static final int with_sonic_icon = 0x7f02026e;
        public static final int wx_default_icon = 0x7f02026f;
        /**
         * Final entry at position 625, holding 0x0270 = 624, one below its position because trans
         * took the top value.
         */
        public static final int yingyongbao = 0x7f020270;
    }
    /**
     * 823 view identifiers under the upper half 0x7f0b, low halves 0x0000 through 0x0336, matching
     * the field count. Order is by name in character-code order, so the uppercase FILL and STROKE
     * come before all lowercase names. Values follow no such order: ptr_content holds 0x0000 and
     * action_settings holds the highest, 0x0336.
     */
    public static final class Id2 {
        /**
         * FILL (0x0015) and STROKE (0x0016) are adjacent in value as well as in name.
         */
        public static final int FILL = 0x7f0b0015;
        public static final int STROKE = 0x7f0b0016;
        public static final int about = 0x7f0b01ab;
        public static final int about_rl = 0x7f0b020e;
        public static final int action_settings = 0x7f0b0336;
        public static final int add = 0x7f0b00a1;
        public static final int add_firends = 0x7f0b018f;
        public static final int add_friend = 0x7f0b028b;
        public static final int add_friend_iv = 0x7f0b028c;
        public static final int add_friend_text = 0x7f0b028d;
        public static final int add_scan = 0x7f0b02e5;
        public static final int add_tip_layout = 0x7f0b02e1;
        public static final int afterDescendants = 0x7f0b0040;
        public static final int agree = 0x7f0b0153;
        public static final int album = 0x7f0b0065;
        public static final int all = 0x7f0b003d;
        public static final int always = 0x7f0b0027;
        public static final int alwaysScroll = 0x7f0b0043;
        public static final int analogClockScroller = 0x7f0b02f6;
        public static final int angel = 0x7f0b02a9;
        public static final int angel_name = 0x7f0b02ab;
        public static final int animation = 0x7f0b003e;
        public static final int anyRtl = 0x7f0b0033;
        public static final int app_name = 0x7f0b0147;
        public static final int audio = 0x7f0b0183;
        public static final int audioLayout = 0x7f0b0182;
        public static final int audio_time = 0x7f0b0184;
        public static final int audioshow = 0x7f0b02c5;
        public static final int auto = 0x7f0b0024;
        public static final int auto_focus = 0x7f0b0003;
        public static final int avatar = 0x7f0b00be;
        public static final int avatar_title_head = 0x7f0b021f;
        public static final int avatar_update = 0x7f0b0221;
        public static final int avater = 0x7f0b0243;
        public static final int back = 0x7f0b0057;
        public static final int back2 = 0x7f0b02f1;
        public static final int banner = 0x7f0b01f5;
        public static final int bed = 0x7f0b00d7;
        public static final int bed_id = 0x7f0b004c;
        public static final int beforeDescendants = 0x7f0b0041;
        public static final int bg = 0x7f0b02a7;
        public static final int big_window_layout = 0x7f0b0173;
        public static final int blocksDescendants = 0x7f0b0042;
        public static final int bottom = 0x7f0b0087;
        public static final int btn_cut = 0x7f0b011f;
        public static final int btn_filter = 0x7f0b0120;
        public static final int btn_frame = 0x7f0b0122;
        public static final int btn_illustration = 0x7f0b0121;
        public static final int btn_left = 0x7f0b007f;
        public static final int btn_recordto_with = 0x7f0b01c9;
        public static final int btn_rotate = 0x7f0b008d;
        public static final int btn_start = 0x7f0b0279;
        public static final int btnlock = 0x7f0b01b9;
        public static final int btntype = 0x7f0b01b7;
        public static final int btntypetext = 0x7f0b01b8;
        public static final int button = 0x7f0b0240;
        public static final int button_add_img = 0x7f0b01b3;
        public static final int button_cancel = 0x7f0b008b;
        public static final int button_confirm = 0x7f0b008c;
        public static final int caibisai = 0x7f0b00dd;
        public static final int camera = 0x7f0b02c6;
        public static final int cancel = 0x7f0b0329;
        public static final int cancel_tv = 0x7f0b0064;
        public static final int cb_qzone = 0x7f0b01c4;
        public static final int cb_weibo = 0x7f0b01c7;
        public static final int cb_weixin_friends = 0x7f0b01c2;
        public static final int cbs_id = 0x7f0b004d;
        public static final int cellphone = 0x7f0b00c5;
        public static final int cellphonelayout = 0x7f0b00c3;
        public static final int center = 0x7f0b0035;
        public static final int center_container = 0x7f0b01d1;
        public static final int center_view = 0x7f0b0146;
        public static final int change_head_rl = 0x7f0b0222;
        public static final int change_password_rl = 0x7f0b0209;
        public static final int change_share = 0x7f0b020a;
        public static final int changename = 0x7f0b019d;
        public static final int changename_password = 0x7f0b019b;
        public static final int changepassword = 0x7f0b019e;
        public static final int chat_back = 0x7f0b006a;
        public static final int chat_bottom = 0x7f0b006e;
        public static final int chat_list = 0x7f0b006c;
        public static final int chat_listview = 0x7f0b006d;
        public static final int chat_main = 0x7f0b0069;
        public static final int chat_send = 0x7f0b0070;
        public static final int checkbox = 0x7f0b0154;
        public static final int choce_type = 0x7f0b0080;
        public static final int classification = 0x7f0b0181;
        public static final int classificationGridView = 0x7f0b0327;
        public static final int classificationImage = 0x7f0b029a;
        public static final int classificationImageView = 0x7f0b0180;
        public static final int classificationName = 0x7f0b0299;
        public static final int clear_cache_rl = 0x7f0b020d;
        public static final int close = 0x7f0b0175;
        public static final int code = 0x7f0b01af;
        public static final int comment = 0x7f0b01fa;
        public static final int complete = 0x7f0b00f2;
        public static final int completeText = 0x7f0b005a;
        public static final int confirm = 0x7f0b032a;
        public static final int contact_layout = 0x7f0b0315;
        public static final int container = 0x7f0b0062;
        public static final int content = 0x7f0b005d;
        public static final int content_layout = 0x7f0b02ac;
        public static final int content_rl = 0x7f0b02a6;
        public static final int content_root = 0x7f0b008e;
        public static final int country_lvcountry = 0x7f0b0189;
        public static final int create_qr_code_iv_rl = 0x7f0b0225;
        public static final int create_time = 0x7f0b017d;
        public static final int create_tv = 0x7f0b0072;
        public static final int date = 0x7f0b02f8;
        /**
         * decode, decode_failed and decode_succeeded hold 0x0004 to 0x0006, and encode_failed and
         * encode_succeeded continue at 0x0007 and 0x0008. The five form one consecutive run even
         * though other names separate them alphabetically.
         */
        public static final int decode = 0x7f0b0004;
        public static final int decode_failed = 0x7f0b0005;
        public static final int decode_succeeded = 0x7f0b0006;
        public static final int defaultPosition = 0x7f0b002a;
        public static final int del_cancle = 0x7f0b00b6;
        public static final int del_control = 0x7f0b00b4;
        public static final int del_ok = 0x7f0b00b5;
        public static final int delete = 0x7f0b00b1;
        public static final int designer = 0x7f0b00d8;
        public static final int designer_id = 0x7f0b004f;
        public static final int dev_radio = 0x7f0b00fa;
        public static final int dialog = 0x7f0b007c;
        public static final int disabled = 0x7f0b0044;
        public static final int divided_line = 0x7f0b005b;
        public static final int dividedline = 0x7f0b00f3;
        public static final int doveBox_id = 0x7f0b0050;
        public static final int dovebox = 0x7f0b00d9;
        public static final int draftbox = 0x7f0b019c;
        public static final int edit = 0x7f0b017c;
        public static final int edit_img_delete = 0x7f0b02be;
        public static final int edt_with_name = 0x7f0b023a;
        public static final int el_with_item_list = 0x7f0b0232;
        public static final int el_with_list = 0x7f0b0229;
        public static final int email_register = 0x7f0b01ea;
        public static final int empty_layout = 0x7f0b018a;
        public static final int empty_notify = 0x7f0b00f8;
        public static final int empty_view = 0x7f0b0082;
        public static final int encode_failed = 0x7f0b0007;
        public static final int encode_succeeded = 0x7f0b0008;
        public static final int et_search = 0x7f0b0192;
        public static final int exit = 0x7f0b01aa;
        public static final int explaination = 0x7f0b01a2;
        public static final int filter_edit = 0x7f0b0186;
        public static final int find_content_bg_down = 0x7f0b02a8;
        public static final int firstStrong = 0x7f0b0034;
        public static final int firsttime_id = 0x7f0b004b;
        public static final int fl_back = 0x7f0b023f;
        public static final int fl_cut = 0x7f0b0129;
        public static final int fl_filter = 0x7f0b012e;
        public static final int fl_frame_floatlayer = 0x7f0b0126;
        public static final int fl_illustration = 0x7f0b0135;
        public static final int fl_illustration_del = 0x7f0b0127;
        public static final int fl_like = 0x7f0b02a1;
        public static final int fl_remove_with_trigger = 0x7f0b01ca;
        public static final int forget_password = 0x7f0b0099;
        public static final int friendsContentlistview = 0x7f0b00ae;
        public static final int friends_describe = 0x7f0b027c;
        public static final int friends_describe_image = 0x7f0b027e;
        public static final int friends_describe_text = 0x7f0b027f;
        public static final int friends_describe_wrap = 0x7f0b027d;
        public static final int friends_list_image = 0x7f0b014e;
        public static final int friends_list_rl = 0x7f0b018d;
        public static final int friends_reqests_image = 0x7f0b0077;
        public static final int friends_request = 0x7f0b0188;
        public static final int friends_request_goto = 0x7f0b0078;
        public static final int friends_toast = 0x7f0b0280;
        public static final int ft_tip_right = 0x7f0b016a;
        public static final int gender = 0x7f0b00c0;
        public static final int gender_group = 0x7f0b01e1;
        public static final int gender_img = 0x7f0b01e2;
        public static final int gender_text = 0x7f0b01e3;
        public static final int gesture_switcher = 0x7f0b0194;
        public static final int gesturelock_switch = 0x7f0b0195;
        public static final int gesturepwd_creat_gap1 = 0x7f0b025a;
        public static final int gesturepwd_creat_gap2 = 0x7f0b0250;
        public static final int gesturepwd_creat_gap3 = 0x7f0b0252;
        public static final int gesturepwd_creat_gap4 = 0x7f0b0254;
        public static final int gesturepwd_creat_gap5 = 0x7f0b025f;
        public static final int gesturepwd_creat_gap6 = 0x7f0b0261;
        public static final int gesturepwd_create_lockview = 0x7f0b0253;
        public static final int gesturepwd_create_text = 0x7f0b0251;
        public static final int gesturepwd_guide_btn = 0x7f0b0258;
        public static final int gesturepwd_guide_text = 0x7f0b0257;
        public static final int gesturepwd_root = 0x7f0b0259;
        public static final int gesturepwd_setting_preview = 0x7f0b0246;
        /**
         * gesturepwd_setting_preview_0 to _8 hold 0x0247 through 0x024f, so preview_N equals
         * 0x7f0b0247 + N; for example, preview_5 is 0x024c.
         */
        public static final int gesturepwd_setting_preview_0 = 0x7f0b0247;
        public static final int gesturepwd_setting_preview_1 = 0x7f0b0248;
        public static final int gesturepwd_setting_preview_2 = 0x7f0b0249;
        public static final int gesturepwd_setting_preview_3 = 0x7f0b024a;
        public static final int gesturepwd_setting_preview_4 = 0x7f0b024b;
        public static final int gesturepwd_setting_preview_5 = 0x7f0b024c;
        public static final int gesturepwd_setting_preview_6 = 0x7f0b024d;
        public static final int gesturepwd_setting_preview_7 = 0x7f0b024e;
        public static final int gesturepwd_setting_preview_8 = 0x7f0b024f;
        public static final int gesturepwd_unlock_face = 0x7f0b025b;
        public static final int gesturepwd_unlock_failtip = 0x7f0b025d;
        public static final int gesturepwd_unlock_forget = 0x7f0b0260;
        public static final int gesturepwd_unlock_lockview = 0x7f0b025e;
        public static final int gesturepwd_unlock_text = 0x7f0b025c;
        public static final int gl_gv = 0x7f0b008a;
        public static final int gone = 0x7f0b001a;
        public static final int gpuimage = 0x7f0b0086;
        public static final int gravity = 0x7f0b0036;
        public static final int grd_share = 0x7f0b0301;
        public static final int grd_thumbnails = 0x7f0b0273;
        public static final int grid_filter = 0x7f0b0134;
        public static final int grid_frame = 0x7f0b013a;
        public static final int grid_illustration = 0x7f0b0137;
        public static final int grid_img = 0x7f0b0275;
        public static final int grid_smiley = 0x7f0b0071;
        public static final int gridview = 0x7f0b00f1;
        public static final int guid_add_layout = 0x7f0b00a3;
        public static final int guid_scan_layout = 0x7f0b00a4;
        public static final int guide_view = 0x7f0b014b;
        public static final int gv_with_image_item = 0x7f0b0233;
        public static final int gv_with_members = 0x7f0b0236;
        public static final int hardware = 0x7f0b002d;
        public static final int hasRead = 0x7f0b00c7;
        public static final int head = 0x7f0b0150;
        public static final int head_iv = 0x7f0b01ae;
        public static final int head_rl = 0x7f0b027a;
        public static final int headerborder = 0x7f0b0199;
        public static final int high = 0x7f0b0025;
        public static final int horizontal = 0x7f0b001d;
        public static final int horizontalScrollView = 0x7f0b01a3;
        public static final int hot_topic_layout = 0x7f0b02f5;
        public static final int hour = 0x7f0b02f7;
        public static final int hs_filter_container = 0x7f0b0133;
        public static final int hs_foot = 0x7f0b011e;
        public static final int hs_frame = 0x7f0b0138;
        public static final int hs_image_thumbnails = 0x7f0b0272;
        public static final int hs_images = 0x7f0b01bf;
        public static final int icon = 0x7f0b029b;
        public static final int icon9d = 0x7f0b01a8;
        public static final int icon_add = 0x7f0b0334;
        public static final int icon_left = 0x7f0b0293;
        public static final int icon_right = 0x7f0b0297;
        public static final int iconcbs = 0x7f0b01a6;
        public static final int icondesigner = 0x7f0b01a5;
        public static final int icondovebox = 0x7f0b01a4;
        public static final int iconstar = 0x7f0b01a9;
        public static final int iconwwere = 0x7f0b01a7;
        public static final int ifContentScrolls = 0x7f0b0028;
        public static final int image = 0x7f0b00e1;
        public static final int image_banner = 0x7f0b01f6;
        public static final int image_close = 0x7f0b00e8;
        public static final int image_layout = 0x7f0b02e8;
        public static final int img = 0x7f0b01f9;
        public static final int img_avatar = 0x7f0b02db;
        public static final int img_back = 0x7f0b011a;
        public static final int img_camera = 0x7f0b011b;
        public static final int img_comment = 0x7f0b01fb;
        public static final int img_count = 0x7f0b01b4;
        public static final int img_create_new = 0x7f0b0226;
        public static final int img_crop_cancel = 0x7f0b012c;
        public static final int img_crop_confirm = 0x7f0b012d;
        public static final int img_cropcanvas = 0x7f0b012b;
        public static final int img_delete = 0x7f0b0131;
        public static final int img_edit = 0x7f0b00b2;
        public static final int img_editor_container = 0x7f0b026e;
        public static final int img_filter_cancel = 0x7f0b0267;
        public static final int img_filter_cancle = 0x7f0b0132;
        public static final int img_filter_confirm = 0x7f0b0130;
        public static final int img_filter_ok = 0x7f0b0268;
        public static final int img_flag = 0x7f0b02dc;
        public static final int img_flag_delete = 0x7f0b02dd;
        public static final int img_flag_friends_new = 0x7f0b00a8;
        public static final int img_frame_back = 0x7f0b0140;
        public static final int img_frame_delete = 0x7f0b0141;
        public static final int img_frame_done = 0x7f0b0142;
        public static final int img_icon = 0x7f0b02fe;
        public static final int img_illustration = 0x7f0b02ad;
        public static final int img_illustration_back = 0x7f0b013c;
        public static final int img_illustration_delete = 0x7f0b013d;
        public static final int img_illustration_done = 0x7f0b013e;
        public static final int img_item_flag_icon = 0x7f0b02c9;
        public static final int img_left_layout = 0x7f0b0292;
        public static final int img_like_animation = 0x7f0b02a3;
        public static final int img_like_icon = 0x7f0b02e9;
        public static final int img_list = 0x7f0b029e;
        public static final int img_modify_with_name_done = 0x7f0b0235;
        public static final int img_more = 0x7f0b022f;
        public static final int img_msg_icon = 0x7f0b02eb;
        public static final int img_owner = 0x7f0b02d1;
        public static final int img_permission_icon = 0x7f0b01c0;
        public static final int img_right_layout = 0x7f0b0296;
        public static final int img_save = 0x7f0b011d;
        public static final int img_search = 0x7f0b0217;
        public static final int img_selected_flag = 0x7f0b02b0;
        public static final int img_share = 0x7f0b011c;
        public static final int img_smiley = 0x7f0b006f;
        public static final int img_sort = 0x7f0b0227;
        public static final int img_source = 0x7f0b0124;
        public static final int img_source_copy = 0x7f0b0125;
        public static final int img_source_gpufilter = 0x7f0b026f;
        public static final int img_thumbnail = 0x7f0b02af;
        public static final int img_thumbnails_trigger = 0x7f0b026c;
        public static final int img_topic_clear = 0x7f0b01be;
        public static final int img_topic_icon = 0x7f0b02c7;
        public static final int img_topic_like = 0x7f0b02a2;
        public static final int img_user_avatar = 0x7f0b02ba;
        public static final int img_view_type = 0x7f0b0230;
        public static final int img_with_image = 0x7f0b02da;
        public static final int img_with_item = 0x7f0b02d7;
        public static final int img_with_remove_trigger = 0x7f0b01cb;
        public static final int indicator = 0x7f0b00ef;
        public static final int info_layout = 0x7f0b02e7;
        public static final int inherit = 0x7f0b002f;
        public static final int input = 0x7f0b032b;
        public static final int inputarea = 0x7f0b01b1;
        public static final int inside = 0x7f0b0013;
        public static final int insideInset = 0x7f0b0020;
        public static final int insideOverlay = 0x7f0b0021;
        public static final int invisible = 0x7f0b001b;
        public static final int item_head = 0x7f0b02b9;
        public static final int iv_add = 0x7f0b02e2;
        public static final int iv_close = 0x7f0b00eb;
        public static final int iv_empty = 0x7f0b0083;
        public static final int iv_left = 0x7f0b0166;
        /**
         * iv_lockN, iv_newN and iv_stickersN interleave with rlayoutN in steps of four. rlayoutN
         * is 0x0157 + 4(N−1), and iv_stickersN, iv_lockN and iv_newN add 1, 2 and 3 to it. For
         * example, iv_lock2 is 0x0157 + 4 + 2 = 0x015d.
         */
        public static final int iv_lock1 = 0x7f0b0159;
        public static final int iv_lock2 = 0x7f0b015d;
        public static final int iv_lock3 = 0x7f0b0161;
        public static final int iv_new1 = 0x7f0b015a;
        public static final int iv_new2 = 0x7f0b015e;
        public static final int iv_new3 = 0x7f0b0162;
        public static final int iv_publish = 0x7f0b0212;
        public static final int iv_qq_login = 0x7f0b009e;
        public static final int iv_qzone = 0x7f0b00e3;
        public static final int iv_right = 0x7f0b0169;
        public static final int iv_right_bottom = 0x7f0b016e;
        public static final int iv_right_top = 0x7f0b016c;
        public static final int iv_selected = 0x7f0b02aa;
        public static final int iv_share = 0x7f0b0214;
        public static final int iv_shoufa = 0x7f0b014a;
        public static final int iv_sina_login = 0x7f0b009d;
        public static final int iv_stickers1 = 0x7f0b0158;
        public static final int iv_stickers2 = 0x7f0b015c;
        public static final int iv_stickers3 = 0x7f0b0160;
        public static final int iv_switch_cursor = 0x7f0b0303;
        public static final int iv_weibo = 0x7f0b01c6;
        public static final int iv_weixin = 0x7f0b00e5;
        public static final int iv_weixin_off = 0x7f0b00e6;
        public static final int l99_id = 0x7f0b0054;
        public static final int launch_product_query = 0x7f0b0009;
        public static final int layout = 0x7f0b012a;
        public static final int layout_avatar_name = 0x7f0b0197;
        public static final int layout_edit_text = 0x7f0b02e3;
        public static final int layout_edit_text_clear = 0x7f0b02e4;
        public static final int layout_index_guide_pager = 0x7f0b032d;
        public static final int layout_index_guide_startBtn = 0x7f0b032e;
        public static final int layout_left = 0x7f0b0291;
        public static final int layout_right = 0x7f0b0295;
        public static final int layout_text = 0x7f0b0276;
        public static final int layout_time = 0x7f0b028f;
        public static final int layout_top = 0x7f0b0056;
        public static final int layout_video_capture_bottom_recorder_icon_iv = 0x7f0b0116;
        public static final int layout_video_capture_bottom_recorder_ll = 0x7f0b0115;
        public static final int layout_video_capture_bottom_recorder_tv = 0x7f0b0117;
        public static final int layout_video_capture_bottom_rl = 0x7f0b0113;
        public static final int layout_video_capture_bottom_save_tv = 0x7f0b0114;
        public static final int layout_video_capture_bottom_send_tv = 0x7f0b0118;
        public static final int layout_video_capture_change_mode = 0x7f0b010a;
        public static final int layout_video_capture_close = 0x7f0b0109;
        public static final int layout_video_capture_content_bottom_play_iv = 0x7f0b0112;
        public static final int layout_video_capture_content_bottom_time_tv = 0x7f0b0111;
        public static final int layout_video_capture_content_camera_surfaceview = 0x7f0b010c;
        public static final int layout_video_capture_content_center_play_iv = 0x7f0b0110;
        public static final int layout_video_capture_content_indicate_left = 0x7f0b010e;
        public static final int layout_video_capture_content_indicate_right = 0x7f0b010f;
        public static final int layout_video_capture_content_rl = 0x7f0b010b;
        public static final int layout_video_capture_content_video_view = 0x7f0b010d;
        public static final int layout_video_capture_top_rl = 0x7f0b0108;
        public static final int left = 0x7f0b002b;
        public static final int left_layout = 0x7f0b0165;
        public static final int letterleft = 0x7f0b032c;
        public static final int lifangwang = 0x7f0b00de;
        public static final int lifangwang_id = 0x7f0b004e;
        public static final int light = 0x7f0b0066;
        public static final int line = 0x7f0b008f;
        public static final int linearLayout1 = 0x7f0b0096;
        public static final int linearLayout2 = 0x7f0b0092;
        public static final int linearLayout_gridtableLayout = 0x7f0b0089;
        public static final int linearlayout = 0x7f0b00f0;
        public static final int list = 0x7f0b00d6;
        public static final int listview = 0x7f0b007b;
        public static final int ll_bottom_bar = 0x7f0b012f;
        public static final int ll_bottom_tool_bar = 0x7f0b026a;
        public static final int ll_c = 0x7f0b00a6;
        public static final int ll_center_switch_pane = 0x7f0b00a9;
        public static final int ll_frameC = 0x7f0b0139;
        public static final int ll_frame_bar = 0x7f0b013f;
        public static final int ll_illustrationC = 0x7f0b0136;
        public static final int ll_illustration_bar = 0x7f0b013b;
        public static final int ll_illustration_pane = 0x7f0b0128;
        public static final int ll_join_create = 0x7f0b022b;
        public static final int ll_likers = 0x7f0b02a5;
        public static final int ll_members = 0x7f0b02d2;
        public static final int ll_topic_hot = 0x7f0b0219;
        public static final int ll_topic_recent = 0x7f0b02fb;
        public static final int ll_topic_search = 0x7f0b021b;
        public static final int ll_user_info = 0x7f0b02df;
        public static final int ll_with_QC = 0x7f0b023c;
        public static final int ll_with_attribute = 0x7f0b0237;
        public static final int ll_with_empty_create_trigger = 0x7f0b022a;
        public static final int ll_with_exit = 0x7f0b023d;
        public static final int ll_with_image_container = 0x7f0b02cc;
        public static final int ll_with_members = 0x7f0b02cd;
        public static final int local_name = 0x7f0b017e;
        public static final int local_photo_dir_name = 0x7f0b02b2;
        public static final int local_photo_dir_num = 0x7f0b02b3;
        public static final int local_photo_first_img = 0x7f0b02b1;
        public static final int locale = 0x7f0b0030;
        public static final int location = 0x7f0b01b5;
        public static final int location_img = 0x7f0b01b6;
        public static final int lockHeight = 0x7f0b0017;
        public static final int lockWidth = 0x7f0b0018;
        public static final int lockimg = 0x7f0b01ba;
        public static final int lockpattern_reset_rl = 0x7f0b0196;
        public static final int lockpattern_rl = 0x7f0b020c;
        public static final int login = 0x7f0b0091;
        public static final int login_register = 0x7f0b019a;
        public static final int login_tips = 0x7f0b009c;
        public static final int login_tips_layout = 0x7f0b009b;
        public static final int logo = 0x7f0b0148;
        public static final int logout = 0x7f0b020f;
        public static final int low = 0x7f0b0026;
        public static final int lst_likes = 0x7f0b01ac;
        public static final int lst_topic_hot = 0x7f0b021a;
        public static final int lst_topic_recent = 0x7f0b02fd;
        public static final int lst_topic_search_result = 0x7f0b021c;
        public static final int ltr = 0x7f0b0031;
        public static final int lv_draft = 0x7f0b0081;
        public static final int main = 0x7f0b00d1;
        public static final int menu_frame = 0x7f0b02f9;
        public static final int menu_frame_two = 0x7f0b02fa;
        public static final int message_describe = 0x7f0b0281;
        public static final int message_describe_image = 0x7f0b0283;
        public static final int message_describe_text = 0x7f0b0284;
        public static final int message_describe_wrap = 0x7f0b0282;
        public static final int message_toast = 0x7f0b0285;
        public static final int more = 0x7f0b00a5;
        public static final int multipleChoice = 0x7f0b0046;
        public static final int multipleChoiceModal = 0x7f0b0047;
        public static final int mylistview = 0x7f0b00e9;
        public static final int name = 0x7f0b0151;
        public static final int name_lr = 0x7f0b0223;
        public static final int never = 0x7f0b0029;
        public static final int news_flag = 0x7f0b0306;
        public static final int next = 0x7f0b0263;
        public static final int no = 0x7f0b003b;
        public static final int no_request_iv = 0x7f0b018c;
        public static final int no_request_tv = 0x7f0b018b;
        public static final int no_request_tv_1 = 0x7f0b01ad;
        public static final int none = 0x7f0b001e;
        public static final int normal = 0x7f0b0045;
        public static final int ok_tv = 0x7f0b0073;
        public static final int outside = 0x7f0b0014;
        public static final int outsideInset = 0x7f0b0022;
        public static final int outsideOverlay = 0x7f0b0023;
        public static final int overlook = 0x7f0b0152;
        public static final int pager = 0x7f0b02f4;
        public static final int password = 0x7f0b0094;
        public static final int password_text = 0x7f0b0202;
        public static final int passwordlayout = 0x7f0b00c1;
        public static final int pc_main = 0x7f0b0123;
        public static final int percent = 0x7f0b0177;
        public static final int personal_switch = 0x7f0b0208;
        public static final int pg_doFilter = 0x7f0b0143;
        public static final int pg_loading = 0x7f0b02b5;
        public static final int phone_gender_group = 0x7f0b01d7;
        public static final int phone_gender_img = 0x7f0b01d8;
        public static final int phone_gender_text = 0x7f0b01d9;
        public static final int phone_register = 0x7f0b01e9;
        public static final int phone_register_num = 0x7f0b01d4;
        public static final int phone_register_password = 0x7f0b01db;
        public static final int phone_register_username = 0x7f0b01d6;
        public static final int photo_detail_cancel_tv = 0x7f0b00b8;
        public static final int photo_detail_confirm_tv = 0x7f0b00ba;
        public static final int photo_detail_grid_gv = 0x7f0b00bb;
        public static final int photo_detail_img = 0x7f0b02b6;
        public static final int photo_detail_progressbar = 0x7f0b00bc;
        public static final int photo_detail_select_icon = 0x7f0b02b7;
        public static final int photo_detail_title_tv = 0x7f0b00b9;
        public static final int photo_detail_top_rl = 0x7f0b00b7;
        public static final int photolayout = 0x7f0b01b2;
        public static final int photos = 0x7f0b0185;
        public static final int pictures = 0x7f0b00d3;
        public static final int playImage = 0x7f0b0060;
        public static final int pre_product_radio = 0x7f0b00fb;
        public static final int preview_view = 0x7f0b0067;
        public static final int prl_with_content_list = 0x7f0b0231;
        public static final int prl_with_list = 0x7f0b0228;
        public static final int progressBar = 0x7f0b00e0;
        public static final int progressBar_loadmore = 0x7f0b017a;
        public static final int progressbar = 0x7f0b0074;
        public static final int prompt = 0x7f0b0198;
        /**
         * ptr_content, ptr_text and ptr_progress hold the three lowest Id2 values, 0x0000, 0x0001
         * and 0x0002, but in a different order from their names: ptr_progress is 2 and ptr_text is
         * 1.
         */
        public static final int ptr_content = 0x7f0b0000;
        public static final int ptr_progress = 0x7f0b0002;
        public static final int ptr_text = 0x7f0b0001;
        public static final int ptrl_listview = 0x7f0b00ad;
        public static final int publish_layout = 0x7f0b0211;
        public static final int publishcontent = 0x7f0b02c1;
        public static final int pull_refresh_layout = 0x7f0b0075;
        public static final int pull_refresh_toast = 0x7f0b018e;
        public static final int pv_photo = 0x7f0b02b4;
        public static final int query_image = 0x7f0b0191;
        public static final int quit = 0x7f0b000a;
        public static final int qzone_layout = 0x7f0b01c3;
        public static final int radio_group = 0x7f0b00f9;
        public static final int realtabcontent = 0x7f0b00a0;
        public static final int receiver = 0x7f0b00f5;
        public static final int receiverlayout = 0x7f0b00f4;
        public static final int recommondfirsttime = 0x7f0b019f;
        public static final int recordfirsttime = 0x7f0b0335;
        public static final int register = 0x7f0b009a;
        public static final int register_arrow_email = 0x7f0b01ed;
        public static final int register_arrow_phone = 0x7f0b01ec;
        public static final int register_email = 0x7f0b01de;
        public static final int register_information = 0x7f0b00bd;
        public static final int register_line = 0x7f0b01eb;
        public static final int register_password = 0x7f0b01e5;
        public static final int register_password_again = 0x7f0b01e7;
        public static final int register_username = 0x7f0b01e0;
        public static final int registerfather_fragment = 0x7f0b00cb;
        public static final int release_radio = 0x7f0b00fc;
        public static final int reply = 0x7f0b029c;
        public static final int reponsenum = 0x7f0b0178;
        public static final int report_reason = 0x7f0b0328;
        public static final int reqests_list_rl = 0x7f0b0187;
        public static final int reset_btn = 0x7f0b0255;
        public static final int restart_preview = 0x7f0b000b;
        public static final int result = 0x7f0b0174;
        public static final int return_scan_result = 0x7f0b000c;
        public static final int right = 0x7f0b002c;
        public static final int rightLayout = 0x7f0b02bf;
        public static final int right_btn = 0x7f0b0256;
        public static final int right_layout = 0x7f0b0168;
        public static final int rights_reserved = 0x7f0b0144;
        public static final int riv_avatar = 0x7f0b02d4;
        public static final int rl_bottom = 0x7f0b00b0;
        public static final int rl_bottom_bar = 0x7f0b0269;
        public static final int rl_bottom_container = 0x7f0b0274;
        public static final int rl_bottom_thumbnails = 0x7f0b0271;
        public static final int rl_content = 0x7f0b02cf;
        public static final int rl_content_pane = 0x7f0b02de;
        public static final int rl_dovebox_url = 0x7f0b00fd;
        public static final int rl_firsttimie_url = 0x7f0b00ff;
        public static final int rl_head = 0x7f0b0119;
        public static final int rl_image_avatar_url = 0x7f0b0105;
        public static final int rl_image_content_url = 0x7f0b0103;
        public static final int rl_info_details = 0x7f0b02a0;
        public static final int rl_nyx_url = 0x7f0b0101;
        public static final int rl_owner = 0x7f0b02d0;
        public static final int rl_title = 0x7f0b007e;
        public static final int rl_top_bar = 0x7f0b0262;
        public static final int rl_top_contaniner = 0x7f0b0265;
        public static final int rl_top_toolbar = 0x7f0b0266;
        public static final int rl_with_name = 0x7f0b0238;
        public static final int rl_with_permission = 0x7f0b023b;
        /**
         * rlayout1 to rlayout3 hold 0x0157, 0x015b and 0x015f, four apart, because each is
         * followed by its iv_stickers, iv_lock and iv_new entries in value order.
         */
        public static final int rlayout1 = 0x7f0b0157;
        public static final int rlayout2 = 0x7f0b015b;
        public static final int rlayout3 = 0x7f0b015f;
        public static final int rotate_trigger = 0x7f0b0270;
        public static final int rtl = 0x7f0b0032;
        public static final int scan = 0x7f0b02e6;
        public static final int scan_qrcode = 0x7f0b014c;
        public static final int scan_voice = 0x7f0b014d;
        public static final int screenshot = 0x7f0b02c3;
        public static final int scrollView = 0x7f0b005c;
        public static final int scroll_view = 0x7f0b0079;
        public static final int scrolling = 0x7f0b003f;
        public static final int search = 0x7f0b0193;
        public static final int search_book_contents_failed = 0x7f0b000d;
        public static final int search_book_contents_succeeded = 0x7f0b000e;
        public static final int search_layout = 0x7f0b0190;
        public static final int select_photo_cancel_tv = 0x7f0b00cd;
        public static final int select_photo_list_lv = 0x7f0b00cf;
        public static final int select_photo_progressbar = 0x7f0b00d0;
        public static final int select_photo_title_tv = 0x7f0b00ce;
        public static final int select_photo_top_rl = 0x7f0b00cc;
        public static final int selected_img = 0x7f0b00d5;
        public static final int selected_layout = 0x7f0b007a;
        public static final int selectpattern = 0x7f0b017f;
        public static final int send = 0x7f0b0170;
        public static final int send_control = 0x7f0b00d2;
        public static final int sendcontrol = 0x7f0b0172;
        public static final int sendtext = 0x7f0b0171;
        public static final int serviceterms = 0x7f0b00c9;
        public static final int set_again_password = 0x7f0b0201;
        public static final int set_content_name = 0x7f0b0204;
        public static final int set_name = 0x7f0b0206;
        public static final int set_new_password = 0x7f0b0200;
        public static final int set_old_password = 0x7f0b01ff;
        public static final int set_password = 0x7f0b0203;
        public static final int set_text_size = 0x7f0b0205;
        public static final int setting = 0x7f0b00ac;
        public static final int sex = 0x7f0b0224;
        public static final int share = 0x7f0b017b;
        public static final int share_layout = 0x7f0b0213;
        public static final int share_publish_layout = 0x7f0b0210;
        public static final int show_classification = 0x7f0b01bc;
        public static final int showmoreapp = 0x7f0b01a1;
        public static final int sidrbar = 0x7f0b007d;
        public static final int singleChoice = 0x7f0b0048;
        public static final int skip = 0x7f0b0220;
        public static final int small_window_layout = 0x7f0b0176;
        public static final int software = 0x7f0b002e;
        public static final int sonic_waveview = 0x7f0b0241;
        public static final int sort = 0x7f0b0215;
        public static final int sort2 = 0x7f0b02f3;
        /**
         * The four spb_interpolator_* identifiers hold 0x000f through 0x0012 in alphabetical
         * order.
         */
        public static final int spb_interpolator_accelerate = 0x7f0b000f;
        public static final int spb_interpolator_acceleratedecelerate = 0x7f0b0010;
        public static final int spb_interpolator_decelerate = 0x7f0b0011;
        public static final int spb_interpolator_linear = 0x7f0b0012;
        public static final int spitslot_describe = 0x7f0b0286;
        public static final int spitslot_describe_image = 0x7f0b0288;
        public static final int spitslot_describe_text = 0x7f0b0289;
        public static final int spitslot_describe_wrap = 0x7f0b0287;
        public static final int spitslot_toast = 0x7f0b028a;
        public static final int splash_version = 0x7f0b0145;
        public static final int square = 0x7f0b0019;
        public static final int starry = 0x7f0b00dc;
        public static final int starry_id = 0x7f0b0053;
        public static final int stickers_tip = 0x7f0b00e2;
        public static final int subject = 0x7f0b00f7;
        public static final int subjectlayout = 0x7f0b00f6;
        public static final int suggestion = 0x7f0b01a0;
        public static final int sv_container = 0x7f0b0302;
        public static final int switch_text_false = 0x7f0b0305;
        public static final int switch_text_true = 0x7f0b0304;
        public static final int swither = 0x7f0b00a7;
        public static final int table_email = 0x7f0b01dc;
        public static final int table_password = 0x7f0b01fe;
        public static final int table_phone = 0x7f0b01d2;
        /**
         * The tablerow suffixes do not track values: tablerow6 is 0x01d3, lower than tablerow1 at
         * 0x01dd. tablerow5 is absent from the list.
         */
        public static final int tablerow1 = 0x7f0b01dd;
        public static final int tablerow2 = 0x7f0b01df;
        public static final int tablerow3 = 0x7f0b01e4;
        public static final int tablerow4 = 0x7f0b01e6;
        public static final int tablerow6 = 0x7f0b01d3;
        public static final int tablerow7 = 0x7f0b01d5;
        public static final int tablerow8 = 0x7f0b01da;
        public static final int tags = 0x7f0b02c0;
        public static final int take = 0x7f0b00d4;
        public static final int termsofuse = 0x7f0b009f;
        public static final int text = 0x7f0b0164;
        public static final int textEnd = 0x7f0b0037;
        public static final int textStart = 0x7f0b0038;
        public static final int textView = 0x7f0b0163;
        public static final int textView1 = 0x7f0b0097;
        public static final int textView2 = 0x7f0b0093;
        public static final int textView3 = 0x7f0b00c4;
        public static final int textView4 = 0x7f0b00c8;
        public static final int text_center_ver = 0x7f0b01f1;
        public static final int text_comment = 0x7f0b01fc;
        public static final int text_foot = 0x7f0b01f3;
        public static final int text_foot_root = 0x7f0b01f2;
        public static final int text_head_ver = 0x7f0b01f0;
        public static final int text_left = 0x7f0b0294;
        public static final int text_log = 0x7f0b0278;
        public static final int text_right = 0x7f0b0298;
        public static final int text_share = 0x7f0b01fd;
        public static final int text_time = 0x7f0b0290;
        public static final int text_title = 0x7f0b0277;
        public static final int textleft = 0x7f0b0207;
        public static final int thumbnail = 0x7f0b02bd;
        public static final int thumbnail_photo = 0x7f0b02b8;
        public static final int tickers_top_layout = 0x7f0b00ec;
        public static final int time = 0x7f0b0058;
        public static final int title = 0x7f0b0059;
        public static final int title_foot = 0x7f0b01e8;
        public static final int title_tv = 0x7f0b006b;
        public static final int title_tv2 = 0x7f0b02f2;
        public static final int tools_root = 0x7f0b0088;
        public static final int top_bar = 0x7f0b00ea;
        public static final int top_layout = 0x7f0b02ed;
        public static final int top_rl = 0x7f0b0063;
        public static final int top_rl2 = 0x7f0b02f0;
        public static final int topic_filter_edit = 0x7f0b0218;
        public static final int total_layout = 0x7f0b0216;
        public static final int triangle = 0x7f0b0049;
        public static final int tv_content = 0x7f0b0156;
        public static final int tv_count = 0x7f0b02ee;
        public static final int tv_create = 0x7f0b0331;
        public static final int tv_desc = 0x7f0b02ef;
        public static final int tv_dovebox_url = 0x7f0b00fe;
        public static final int tv_empty1 = 0x7f0b0084;
        public static final int tv_empty2 = 0x7f0b0085;
        public static final int tv_firsttime_url = 0x7f0b0100;
        public static final int tv_image_avatar_url = 0x7f0b0106;
        public static final int tv_image_content_url = 0x7f0b0104;
        public static final int tv_join = 0x7f0b0332;
        public static final int tv_left = 0x7f0b0167;
        public static final int tv_like = 0x7f0b02ea;
        public static final int tv_load_more = 0x7f0b0179;
        public static final int tv_msg = 0x7f0b02ec;
        public static final int tv_nyx_url = 0x7f0b0102;
        public static final int tv_permission = 0x7f0b01d0;
        public static final int tv_qzone = 0x7f0b00e4;
        public static final int tv_result = 0x7f0b0244;
        public static final int tv_right = 0x7f0b016b;
        public static final int tv_right_bottom = 0x7f0b016f;
        public static final int tv_right_top = 0x7f0b016d;
        public static final int tv_search = 0x7f0b0245;
        public static final int tv_solagon = 0x7f0b0149;
        public static final int tv_sort_by_hot = 0x7f0b0330;
        public static final int tv_sort_by_publish_time = 0x7f0b032f;
        public static final int tv_sort_by_update_time = 0x7f0b0333;
        public static final int tv_stickers_more = 0x7f0b00ed;
        public static final int tv_stickers_rest = 0x7f0b00ee;
        public static final int tv_title = 0x7f0b0155;
        public static final int tv_topic_name = 0x7f0b028e;
        public static final int tv_type = 0x7f0b01ce;
        public static final int tv_weixin_friends = 0x7f0b00e7;
        public static final int tv_with_name = 0x7f0b01cc;
        public static final int txt_cancle = 0x7f0b02ff;
        public static final int txt_content = 0x7f0b02d8;
        public static final int txt_create = 0x7f0b022c;
        public static final int txt_del = 0x7f0b02ae;
        public static final int txt_exit_or_delete = 0x7f0b023e;
        public static final int txt_friends = 0x7f0b00ab;
        public static final int txt_gpu_filter = 0x7f0b026d;
        public static final int txt_illustration = 0x7f0b026b;
        public static final int txt_join = 0x7f0b022d;
        public static final int txt_likers_count = 0x7f0b02a4;
        public static final int txt_location = 0x7f0b02d6;
        public static final int txt_me = 0x7f0b00aa;
        public static final int txt_msg_count = 0x7f0b02d9;
        public static final int txt_nickName = 0x7f0b02d5;
        public static final int txt_pic_count = 0x7f0b02bc;
        public static final int txt_recent_used = 0x7f0b02fc;
        public static final int txt_tip = 0x7f0b01b0;
        public static final int txt_title = 0x7f0b0264;
        public static final int txt_topic_description = 0x7f0b02c8;
        public static final int txt_topic_name = 0x7f0b029f;
        public static final int txt_topic_title = 0x7f0b01bd;
        public static final int txt_user_name = 0x7f0b02bb;
        public static final int txt_with_content_title = 0x7f0b022e;
        public static final int txt_with_creator = 0x7f0b02d3;
        public static final int txt_with_date = 0x7f0b02cb;
        public static final int txt_with_item_details_content = 0x7f0b02e0;
        public static final int txt_with_message_count = 0x7f0b02ce;
        public static final int txt_with_name = 0x7f0b0239;
        public static final int txt_with_title = 0x7f0b02ca;
        public static final int type = 0x7f0b01f4;
        public static final int typeViewPager = 0x7f0b021e;
        public static final int type_layout = 0x7f0b00a2;
        public static final int type_page = 0x7f0b021d;
        public static final int typelogo = 0x7f0b029d;
        public static final int typetext = 0x7f0b01bb;
        public static final int umeng_common_icon_view = 0x7f0b0307;
        public static final int umeng_common_notification = 0x7f0b030b;
        public static final int umeng_common_notification_controller = 0x7f0b0308;
        public static final int umeng_common_progress_bar = 0x7f0b030e;
        public static final int umeng_common_progress_text = 0x7f0b030d;
        public static final int umeng_common_rich_notification_cancel = 0x7f0b030a;
        public static final int umeng_common_rich_notification_continue = 0x7f0b0309;
        public static final int umeng_common_title = 0x7f0b030c;
        public static final int umeng_fb_back = 0x7f0b0310;
        public static final int umeng_fb_contact_header = 0x7f0b030f;
        public static final int umeng_fb_contact_info = 0x7f0b0312;
        public static final int umeng_fb_contact_update_at = 0x7f0b0313;
        public static final int umeng_fb_conversation_header = 0x7f0b0314;
        public static final int umeng_fb_conversation_list_wrapper = 0x7f0b0318;
        public static final int umeng_fb_conversation_umeng_logo = 0x7f0b031d;
        public static final int umeng_fb_list_reply_header = 0x7f0b031e;
        public static final int umeng_fb_reply_content = 0x7f0b031c;
        public static final int umeng_fb_reply_content_wrapper = 0x7f0b031a;
        public static final int umeng_fb_reply_date = 0x7f0b031f;
        public static final int umeng_fb_reply_list = 0x7f0b0319;
        public static final int umeng_fb_save = 0x7f0b0311;
        public static final int umeng_fb_send = 0x7f0b031b;
        public static final int umeng_update_content = 0x7f0b0322;
        public static final int umeng_update_id_cancel = 0x7f0b0325;
        public static final int umeng_update_id_check = 0x7f0b0323;
        public static final int umeng_update_id_close = 0x7f0b0321;
        public static final int umeng_update_id_ignore = 0x7f0b0326;
        public static final int umeng_update_id_ok = 0x7f0b0324;
        public static final int umeng_update_wifi_indicator = 0x7f0b0320;
        public static final int underline = 0x7f0b004a;
        public static final int uploadavatar = 0x7f0b00ca;
        public static final int url_config = 0x7f0b020b;
        public static final int user_id = 0x7f0b027b;
        public static final int user_layout = 0x7f0b0242;
        public static final int user_ll = 0x7f0b014f;
        public static final int username = 0x7f0b0098;
        public static final int usernamelayout = 0x7f0b00bf;
        public static final int v_separate = 0x7f0b01cf;
        public static final int v_separate1 = 0x7f0b01cd;
        public static final int v_separate3 = 0x7f0b01c8;
        public static final int v_space = 0x7f0b0300;
        public static final int vertical = 0x7f0b001f;
        public static final int vertification = 0x7f0b01ef;
        public static final int vertification_foot_root = 0x7f0b01ee;
        public static final int video = 0x7f0b0107;
        public static final int videoLayout = 0x7f0b005e;
        public static final int video_layout = 0x7f0b02c2;
        public static final int video_logo = 0x7f0b005f;
        public static final int video_play = 0x7f0b02c4;
        public static final int video_time = 0x7f0b0061;
        public static final int view1 = 0x7f0b0090;
        public static final int view2 = 0x7f0b0095;
        public static final int view3 = 0x7f0b00c2;
        public static final int view4 = 0x7f0b00c6;
        public static final int viewEnd = 0x7f0b0039;
        public static final int viewStart = 0x7f0b003a;
        public static final int viewfinder_view = 0x7f0b0068;
        public static final int viewpager = 0x7f0b00af;
        public static final int visible = 0x7f0b001c;
        public static final int voice_create = 0x7f0b0076;
        public static final int vpi_indicator = 0x7f0b00b3;
        public static final int webView = 0x7f0b00df;
        public static final int web_id = 0x7f0b0055;
        public static final int weibo_layout = 0x7f0b01c5;
        public static final int weibo_txt = 0x7f0b0316;
        public static final int weixin_friends_layout = 0x7f0b01c1;
        public static final int with_scan = 0x7f0b0234;
        public static final int wwere = 0x7f0b00da;
        public static final int wwere9d = 0x7f0b00db;
        public static final int wwere9d_id = 0x7f0b0052;
        public static final int wwere_id = 0x7f0b0051;
        public static final int wx_txt = 0x7f0b0317;
        public static final int x_image = 0x7f0b01f7;
        public static final int yes = 0x7f0b003c;
        /**
         * Last by name, not by value: zan holds 0x01f8, well below the top of the Id2 range.
         */
        public static final int zan = 0x7f0b01f8;
    }
    /**
     * Five identifiers under the upper half 0x7f08. Inside R2 the simple name Integer refers to
     * this class, so code written in R2's body needs java.lang.Integer to reach the standard
     * wrapper. The spb_default_* entries hold 0 and 1, num_cols holds 2, and the two default
     * indicator entries hold 3 and 4.
     */
    public static final class Integer {
        public static final int default_circle_indicator_orientation = 0x7f080003;
        public static final int default_title_indicator_footer_indicator_style = 0x7f080004;
        public static final int num_cols = 0x7f080002;
        public static final int spb_default_interpolator = 0x7f080001;
        public static final int spb_default_sections_count = 0x7f080000;
    }
    /**
     * 163 identifiers under the upper half 0x7f03. Names are alphabetical and values rise by one,
     * so each holds 0x7f030000 plus its position. For example, activity_main is the eleventh entry
     * at 0x7f03000a.
     */
    public static final class Layout {
        public static final int activity_about = 0x7f030000;
        public static final int activity_advertisement = 0x7f030001;
        public static final int activity_base = 0x7f030002;
        public static final int activity_camera = 0x7f030003;
        public static final int activity_chat = 0x7f030004;
        public static final int activity_create_with = 0x7f030005;
        public static final int activity_draft = 0x7f030006;
        public static final int activity_editimage = 0x7f030007;
        public static final int activity_friends = 0x7f030008;
        public static final int activity_login = 0x7f030009;
        public static final int activity_main = 0x7f03000a;
        public static final int activity_personal = 0x7f03000b;
        public static final int activity_photoes_viewer = 0x7f03000c;
        public static final int activity_photos_detail = 0x7f03000d;
        public static final int activity_register = 0x7f03000e;
        public static final int activity_registerfather = 0x7f03000f;
        public static final int activity_select_photos_dir = 0x7f030010;
        public static final int activity_selectphotowindow = 0x7f030011;
        public static final int activity_service_state = 0x7f030012;
        public static final int activity_showmoreapp = 0x7f030013;
        public static final int activity_showwebpage = 0x7f030014;
        public static final int activity_stickers_share = 0x7f030015;
        public static final int activity_stickers_store = 0x7f030016;
        public static final int activity_suggestion = 0x7f030017;
        public static final int activity_title_back = 0x7f030018;
        public static final int activity_url_config = 0x7f030019;
        public static final int activity_video = 0x7f03001a;
        public static final int activity_video_capture = 0x7f03001b;
        public static final int activity_watermark_edit_final = 0x7f03001c;
        public static final int activity_welcome = 0x7f03001d;
        public static final int activity_with_join_select = 0x7f03001e;
        public static final int adapter_item_friend = 0x7f03001f;
        public static final int adapter_item_friend_group = 0x7f030020;
        public static final int adapter_item_friend_reqests = 0x7f030021;
        public static final int adapter_item_message = 0x7f030022;
        public static final int adapter_item_with_create = 0x7f030023;
        public static final int adapter_service_state = 0x7f030024;
        public static final int adapter_stickers_list = 0x7f030025;
        public static final int adapter_stickers_list_title = 0x7f030026;
        public static final int adapter_stickers_type_item = 0x7f030027;
        public static final int adapter_topic_recommend_type2 = 0x7f030028;
        public static final int adapter_topic_recommend_type3 = 0x7f030029;
        public static final int comment_layout = 0x7f03002a;
        public static final int default_header = 0x7f03002b;
        public static final int float_window_big = 0x7f03002c;
        public static final int float_window_small = 0x7f03002d;
        public static final int floor_no_line = 0x7f03002e;
        public static final int footview_load_more = 0x7f03002f;
        public static final int fragment_edit_firsttime = 0x7f030030;
        public static final int fragment_friend = 0x7f030031;
        public static final int fragment_friend_decide = 0x7f030032;
        public static final int fragment_friend_reqests = 0x7f030033;
        public static final int fragment_friends_add = 0x7f030034;
        public static final int fragment_friends_search_result = 0x7f030035;
        public static final int fragment_gesture_settings = 0x7f030036;
        public static final int fragment_leftmenu = 0x7f030037;
        public static final int fragment_likers = 0x7f030038;
        public static final int fragment_message_list = 0x7f030039;
        public static final int fragment_myspace = 0x7f03003a;
        public static final int fragment_myspace_friendsgroup = 0x7f03003b;
        public static final int fragment_myspace_me = 0x7f03003c;
        public static final int fragment_other_personal_time = 0x7f03003d;
        public static final int fragment_qr_code = 0x7f03003e;
        public static final int fragment_record_newfirsttime = 0x7f03003f;
        public static final int fragment_record_newfirsttime_with = 0x7f030040;
        public static final int fragment_register = 0x7f030041;
        public static final int fragment_register_vertification = 0x7f030042;
        public static final int fragment_scan = 0x7f030043;
        public static final int fragment_scan_firsttime = 0x7f030044;
        public static final int fragment_setting_password = 0x7f030045;
        public static final int fragment_setting_username = 0x7f030046;
        public static final int fragment_stickers_detail_list = 0x7f030047;
        public static final int fragment_system_setting = 0x7f030048;
        public static final int fragment_timeshaft = 0x7f030049;
        public static final int fragment_topic_content_list = 0x7f03004a;
        public static final int fragment_topic_content_search = 0x7f03004b;
        public static final int fragment_topic_recommend = 0x7f03004c;
        public static final int fragment_topic_search = 0x7f03004d;
        public static final int fragment_type = 0x7f03004e;
        public static final int fragment_update_avatar = 0x7f03004f;
        public static final int fragment_user_setting = 0x7f030050;
        public static final int fragment_with = 0x7f030051;
        public static final int fragment_with_content_details = 0x7f030052;
        public static final int fragment_with_manager = 0x7f030053;
        public static final int fragment_with_picture_viewer = 0x7f030054;
        public static final int fragment_with_voice_create = 0x7f030055;
        public static final int fragment_with_voice_join = 0x7f030056;
        public static final int gesturepassword_create = 0x7f030057;
        public static final int gesturepassword_guide = 0x7f030058;
        public static final int gesturepassword_unlock = 0x7f030059;
        public static final int gpuimagesample = 0x7f03005a;
        public static final int grid_item = 0x7f03005b;
        public static final int guide = 0x7f03005c;
        public static final int header_place_myself = 0x7f03005d;
        public static final int header_place_other = 0x7f03005e;
        public static final int item_ad_ad = 0x7f03005f;
        public static final int item_ad_topic = 0x7f030060;
        public static final int item_chat_right = 0x7f030061;
        public static final int item_classification = 0x7f030062;
        public static final int item_detail_comment = 0x7f030063;
        public static final int item_detail_header = 0x7f030064;
        public static final int item_detail_header2 = 0x7f030065;
        public static final int item_detail_message = 0x7f030066;
        public static final int item_draft = 0x7f030067;
        public static final int item_editimage_gv = 0x7f030068;
        public static final int item_fb_left = 0x7f030069;
        public static final int item_fb_right = 0x7f03006a;
        public static final int item_filter = 0x7f03006b;
        public static final int item_illustration = 0x7f03006c;
        public static final int item_illustration_del = 0x7f03006d;
        public static final int item_image_editor_thumbnail = 0x7f03006e;
        public static final int item_local_photo = 0x7f03006f;
        public static final int item_photo_viewer = 0x7f030070;
        public static final int item_photos_detail = 0x7f030071;
        public static final int item_publish_photo = 0x7f030072;
        public static final int item_scan_firsttime = 0x7f030073;
        public static final int item_scan_firsttime_new = 0x7f030074;
        public static final int item_sonic_user_grid = 0x7f030075;
        public static final int item_thumbnail = 0x7f030076;
        public static final int item_timeshaft_firsttime = 0x7f030077;
        public static final int item_topic_search = 0x7f030078;
        public static final int item_with = 0x7f030079;
        public static final int item_with_bak = 0x7f03007a;
        public static final int item_with_content_item = 0x7f03007b;
        public static final int item_with_image = 0x7f03007c;
        public static final int item_with_member = 0x7f03007d;
        public static final int item_with_picture_viewer = 0x7f03007e;
        public static final int layout_add_guide = 0x7f03007f;
        public static final int layout_edit_text_wrapper = 0x7f030080;
        public static final int layout_scan_guide = 0x7f030081;
        public static final int layout_topic_content_item = 0x7f030082;
        public static final int layout_topic_content_list_head = 0x7f030083;
        public static final int layout_topic_recommend_head = 0x7f030084;
        public static final int layout_topic_recomment_foot = 0x7f030085;
        public static final int list_item = 0x7f030086;
        public static final int menu_frame = 0x7f030087;
        public static final int menu_frame_two = 0x7f030088;
        public static final int search_topic_recent_head = 0x7f030089;
        public static final int share_item = 0x7f03008a;
        public static final int share_pane = 0x7f03008b;
        public static final int switch_view = 0x7f03008c;
        public static final int tab_indicator = 0x7f03008d;
        public static final int themed_circles = 0x7f03008e;
        public static final int topic_list_empty_layout = 0x7f03008f;
        public static final int umeng_common_download_notification = 0x7f030090;
        public static final int umeng_fb_activity_contact = 0x7f030091;
        public static final int umeng_fb_activity_conversation = 0x7f030092;
        public static final int umeng_fb_list_header = 0x7f030093;
        public static final int umeng_fb_list_item = 0x7f030094;
        public static final int umeng_fb_new_reply_alert_dialog = 0x7f030095;
        public static final int umeng_update_dialog = 0x7f030096;
        public static final int view_classification_gridview = 0x7f030097;
        public static final int view_dialog_with_edittext = 0x7f030098;
        public static final int view_dialog_with_edittext_leftlettercount = 0x7f030099;
        public static final int view_divided_line = 0x7f03009a;
        public static final int view_index_guide = 0x7f03009b;
        public static final int view_popupwindow_topic_sort = 0x7f03009c;
        public static final int view_popupwindow_with = 0x7f03009d;
        public static final int view_popupwindow_with_sort = 0x7f03009e;
        public static final int view_record_new_firsttime = 0x7f03009f;
        public static final int view_stickers_get_more = 0x7f0300a0;
        public static final int vpi__tab = 0x7f0300a1;
        /**
         * Final entry at position 162 = 0xa2, consistent with the one-per-position rule for this
         * holder.
         */
        public static final int webview = 0x7f0300a2;
    }
    /**
     * A single identifier under the upper half 0x7f0e, the highest third byte in the file, at low
     * half zero.
     */
    public static final class Menu {
        public static final int main = 0x7f0e0000;
    }
    /**
     * A single identifier under the upper half 0x7f05, low half zero.
     */
    public static final class Raw {
        public static final int beep = 0x7f050000;
    }
    /**
     * 694 identifiers under the upper half 0x7f09, low halves 0x0000 through 0x02b5, matching the
     * field count. Inside R2 the simple name String refers to this class, so code in R2's body
     * must write java.lang.String to mean the standard type. Names sort by character code,
     * uppercase UM* first; values follow no name order.
     */
    public static final class String {
        /**
         * The UM* block spans 0x024f through 0x025c, with UMBreak_Network lowest at 0x024f and
         * UMUpdateCheck highest at 0x025c.
         */
        public static final int UMAppUpdate = 0x7f090257;
        public static final int UMBreak_Network = 0x7f09024f;
        public static final int UMDialog_InstallAPK = 0x7f09025b;
        public static final int UMGprsCondition = 0x7f090255;
        public static final int UMIgnore = 0x7f090259;
        public static final int UMNewVersion = 0x7f090251;
        public static final int UMNotNow = 0x7f090258;
        public static final int UMTargetSize = 0x7f090254;
        public static final int UMToast_IsUpdating = 0x7f09025a;
        public static final int UMUpdateCheck = 0x7f09025c;
        public static final int UMUpdateContent = 0x7f090252;
        public static final int UMUpdateNow = 0x7f090256;
        public static final int UMUpdateSize = 0x7f090253;
        public static final int UMUpdateTitle = 0x7f090250;
        public static final int about_update_text1 = 0x7f090262;
        public static final int about_update_text2 = 0x7f090263;
        public static final int action_settings = 0x7f090011;
        public static final int activity_point = 0x7f09002b;
        public static final int activity_tip = 0x7f09002a;
        public static final int add = 0x7f0900ee;
        public static final int add_audio_prompt = 0x7f09019c;
        public static final int add_friends = 0x7f0900eb;
        public static final int add_friends2 = 0x7f0900ec;
        public static final int add_img_prompt = 0x7f09019e;
        public static final int add_video_prompt = 0x7f09019d;
        public static final int add_wait_agree = 0x7f0900ed;
        public static final int again_to_exit = 0x7f09007d;
        public static final int agree = 0x7f090023;
        public static final int agree_clause = 0x7f0900d1;
        public static final int album = 0x7f09001a;
        public static final int alert_big_image = 0x7f090155;
        public static final int alert_not_image = 0x7f090156;
        public static final int alert_not_use = 0x7f090154;
        public static final int alert_small_image = 0x7f090153;
        public static final int already_compress = 0x7f0901ae;
        public static final int already_maxtime = 0x7f0901b6;
        public static final int already_saved = 0x7f0901b1;
        public static final int already_saved_at = 0x7f0901b2;
        public static final int already_select_end = 0x7f090184;
        public static final int already_select_start = 0x7f090183;
        public static final int app_key = 0x7f090076;
        public static final int app_name = 0x7f090004;
        public static final int app_name_zh = 0x7f090014;
        public static final int app_recommend = 0x7f09005e;
        public static final int app_state = 0x7f0901cf;
        public static final int audio_record_canceled = 0x7f090198;
        public static final int audio_upload_failed = 0x7f0901a4;
        public static final int auto_popup_text_false = 0x7f09027a;
        public static final int auto_popup_text_true = 0x7f090279;
        public static final int auto_update = 0x7f09025d;
        public static final int auto_update_code = 0x7f090266;
        public static final int auto_update_text1 = 0x7f090265;
        public static final int back = 0x7f090025;
        public static final int bed_download = 0x7f090132;
        public static final int btn_check = 0x7f090264;
        public static final int btn_default = 0x7f09026c;
        public static final int btn_done = 0x7f09018a;
        public static final int btn_download_file = 0x7f0902ad;
        public static final int btn_email_register = 0x7f0900a9;
        public static final int btn_ignore_update = 0x7f0902b5;
        public static final int btn_is_ignore = 0x7f0902ab;
        public static final int btn_phone_register = 0x7f0900aa;
        public static final int btn_selet_done = 0x7f09018b;
        public static final int btn_show_dialog = 0x7f0902a5;
        public static final int btn_show_notification = 0x7f0902a6;
        public static final int btn_show_ui = 0x7f0902af;
        public static final int btn_start_download = 0x7f0902b1;
        public static final int btn_start_install = 0x7f0902b3;
        public static final int button_selected = 0x7f0901ad;
        public static final int caibisai = 0x7f090125;
        public static final int caibisai_download = 0x7f090130;
        public static final int can_input = 0x7f09014c;
        public static final int can_not_edit_gif = 0x7f090091;
        public static final int can_not_open_camera = 0x7f0901a8;
        public static final int can_not_prepare_camera = 0x7f0901b0;
        public static final int can_not_save_file = 0x7f0901b3;
        public static final int cancel = 0x7f0900d5;
        public static final int cancel_send = 0x7f090191;
        public static final int care_us = 0x7f09010e;
        public static final int cellphone = 0x7f090088;
        public static final int cellphone_no_air = 0x7f09009b;
        public static final int change_name = 0x7f09011a;
        public static final int change_password = 0x7f09011b;
        public static final int change_state = 0x7f0901d0;
        public static final int channel_umeng = 0x7f090074;
        public static final int check_password = 0x7f0900b2;
        public static final int classification = 0x7f09007b;
        public static final int clause = 0x7f0900cf;
        public static final int clear_cache = 0x7f090042;
        public static final int clear_cache_tip = 0x7f090157;
        public static final int clew = 0x7f090094;
        public static final int click_download = 0x7f09012b;
        public static final int client_app_key = 0x7f090077;
        public static final int close_float_windown = 0x7f090024;
        public static final int code_space = 0x7f090298;
        public static final int comment = 0x7f09003c;
        public static final int complete = 0x7f09006a;
        public static final int confirm_password = 0x7f09014f;
        public static final int confirm_to_delete = 0x7f0901a2;
        public static final int confirmed = 0x7f0900b8;
        public static final int connecting = 0x7f090168;
        public static final int content_not_null = 0x7f090117;
        public static final int content_share_txt = 0x7f090225;
        public static final int copy_download_success = 0x7f09012a;
        public static final int create_by_voice = 0x7f0900e3;
        public static final int create_count_txt = 0x7f0900e1;
        public static final int create_with = 0x7f0900e0;
        public static final int creator = 0x7f0900f3;
        public static final int current_used = 0x7f09021b;
        public static final int custom = 0x7f09007c;
        public static final int cut = 0x7f09001e;
        public static final int day_before = 0x7f0901ed;
        public static final int default_text = 0x7f09026b;
        public static final int deleteWith = 0x7f090053;
        public static final int delete_friends = 0x7f090102;
        public static final int delete_success = 0x7f090167;
        public static final int delete_video_file = 0x7f0901b5;
        public static final int delete_with_tip = 0x7f090104;
        public static final int delta_text_false = 0x7f090277;
        public static final int delta_text_true = 0x7f090276;
        public static final int designer_download = 0x7f09012f;
        public static final int detail = 0x7f0900c0;
        public static final int dialog_listener_not_null = 0x7f09028c;
        public static final int dialog_listener_null = 0x7f09028b;
        public static final int dialog_listener_text = 0x7f09028a;
        public static final int dialog_text = 0x7f090281;
        public static final int dijiuwei = 0x7f090120;
        public static final int disconnect = 0x7f090169;
        public static final int done = 0x7f090065;
        public static final int dovebox_download = 0x7f09012e;
        public static final int download_file_code = 0x7f0902ac;
        public static final int download_listener_not_null = 0x7f090290;
        public static final int download_listener_null = 0x7f09028f;
        public static final int download_listener_text = 0x7f09028e;
        public static final int draft_box = 0x7f090119;
        public static final int draft_empty_text1 = 0x7f09013b;
        public static final int draft_empty_text2 = 0x7f09013c;
        public static final int draft_title = 0x7f09013a;
        public static final int drawer_close = 0x7f090261;
        public static final int drawer_open = 0x7f090260;
        public static final int edit_image_cancel = 0x7f09008f;
        public static final int edit_image_ok = 0x7f090090;
        public static final int email_error = 0x7f0900b1;
        public static final int email_have = 0x7f0900a1;
        public static final int email_name = 0x7f0900ac;
        public static final int email_no = 0x7f09009e;
        public static final int email_no_air = 0x7f0900b0;
        public static final int email_pass = 0x7f0900ae;
        public static final int errcode_cancel = 0x7f0901c7;
        public static final int errcode_deny = 0x7f0901c8;
        public static final int errcode_success = 0x7f0901c6;
        public static final int errcode_unknown = 0x7f0901c9;
        public static final int error_toast = 0x7f0901d1;
        public static final int event_begin = 0x7f090009;
        public static final int event_duration = 0x7f09000b;
        public static final int event_end = 0x7f09000a;
        public static final int exception = 0x7f09006d;
        public static final int exception_no_network = 0x7f09015c;
        public static final int exit_with_fail = 0x7f090107;
        public static final int false_text = 0x7f09026e;
        public static final int feedback_email = 0x7f090115;
        public static final int feedback_tips = 0x7f09010f;
        public static final int filter = 0x7f09001f;
        public static final int find_password_url = 0x7f0900a6;
        public static final int firsttime_response = 0x7f090135;
        public static final int flush_cache = 0x7f090010;
        public static final int forbid_finish = 0x7f0901b7;
        public static final int force_update = 0x7f09025e;
        public static final int forget_password = 0x7f09008a;
        public static final int format_hot_num = 0x7f0901ff;
        public static final int frame = 0x7f090021;
        public static final int friend_empty = 0x7f0901d7;
        public static final int friend_empty_suggest = 0x7f0901d8;
        public static final int friend_reqests = 0x7f0901d5;
        public static final int friend_reqests_num = 0x7f0901d6;
        public static final int friend_search_hint = 0x7f0900f0;
        public static final int friend_search_title = 0x7f0900f1;
        public static final int friends_describe = 0x7f0901d9;
        public static final int ft_assistent = 0x7f0900bf;
        public static final int gesture_lockpattern_reset = 0x7f090216;
        public static final int gesture_lockpattern_setnew = 0x7f090215;
        public static final int gesture_password_guide_creat_btn = 0x7f090212;
        public static final int gesture_password_guide_text = 0x7f090211;
        public static final int gesture_set_lockpattern = 0x7f090213;
        public static final int gesture_set_turnon_lockpattern = 0x7f090214;
        public static final int get_more_tip = 0x7f09021c;
        public static final int get_more_tip_end = 0x7f090220;
        public static final int get_more_txt1 = 0x7f09021d;
        public static final int get_more_txt2 = 0x7f09021e;
        public static final int get_more_txt3 = 0x7f09021f;
        public static final int getting_data = 0x7f09006b;
        public static final int goto_login = 0x7f09015d;
        public static final int guide_content = 0x7f090085;
        public static final int guide_video_length = 0x7f090084;
        public static final int guide_video_url = 0x7f090083;
        public static final int handset_number_have = 0x7f0900a2;
        public static final int handset_number_no = 0x7f09009f;
        public static final int handspike_erroe = 0x7f090098;
        public static final int hasread_and_agree = 0x7f09008c;
        public static final int hello_world = 0x7f090012;
        public static final int hot = 0x7f0900db;
        public static final int hot_topic = 0x7f0900d9;
        public static final int hour_before = 0x7f0901ec;
        public static final int http_error_message = 0x7f0901e9;
        public static final int http_error_title = 0x7f0901e8;
        public static final int ign_error_report_email_subject = 0x7f0901df;
        public static final int ign_error_report_send_button = 0x7f0901e0;
        public static final int ign_progress_dialog_msg = 0x7f0901e2;
        public static final int ign_progress_dialog_time_msg = 0x7f0901e3;
        public static final int ign_progress_dialog_title = 0x7f0901e1;
        public static final int ignore = 0x7f090022;
        public static final int ignore_update_code = 0x7f0902b4;
        public static final int illustration = 0x7f090020;
        public static final int is_ignore_code = 0x7f0902aa;
        public static final int js_in_webview = 0x7f09000f;
        public static final int just_now = 0x7f0901ea;
        public static final int kv_event = 0x7f090007;
        public static final int label_about = 0x7f090126;
        public static final int label_change_avatar = 0x7f09013f;
        public static final int label_change_password = 0x7f090151;
        public static final int label_change_user = 0x7f090128;
        public static final int label_change_username = 0x7f090152;
        public static final int label_email = 0x7f0900ad;
        public static final int label_female = 0x7f0900a8;
        public static final int label_male = 0x7f0900a7;
        public static final int label_password = 0x7f09014e;
        public static final int label_phone = 0x7f090089;
        public static final int label_username = 0x7f09014d;
        public static final int lifangfeige = 0x7f090123;
        public static final int lifangwang_download = 0x7f090131;
        public static final int like = 0x7f09003b;
        public static final int liked = 0x7f090063;
        public static final int lj_baw = 0x7f090176;
        public static final int lj_blue = 0x7f09017c;
        public static final int lj_bright = 0x7f09017b;
        public static final int lj_emboss = 0x7f09017a;
        public static final int lj_inkwell = 0x7f090171;
        public static final int lj_japen = 0x7f09017d;
        public static final int lj_liu_nian = 0x7f090180;
        public static final int lj_lomo = 0x7f090181;
        public static final int lj_memory = 0x7f09017e;
        public static final int lj_ming = 0x7f090175;
        public static final int lj_none = 0x7f09016f;
        public static final int lj_oldpicture = 0x7f090172;
        public static final int lj_perspective = 0x7f090174;
        public static final int lj_pink = 0x7f090179;
        public static final int lj_retro = 0x7f090173;
        public static final int lj_shrek = 0x7f090178;
        public static final int lj_sketch = 0x7f090177;
        public static final int lj_valencia = 0x7f090170;
        public static final int lj_warm = 0x7f09017f;
        public static final int loading = 0x7f090160;
        public static final int loadmore = 0x7f090027;
        public static final int location_china = 0x7f090039;
        public static final int location_unkown = 0x7f090038;
        public static final int lockpattern_confirm_button_text = 0x7f090208;
        public static final int lockpattern_continue_button_text = 0x7f090207;
        public static final int lockpattern_need_to_confirm = 0x7f09020d;
        public static final int lockpattern_need_to_unlock_wrong = 0x7f09020e;
        public static final int lockpattern_pattern_confirmed_header = 0x7f09020f;
        public static final int lockpattern_pattern_entered_header = 0x7f09020c;
        public static final int lockpattern_recording_incorrect_too_short = 0x7f09020b;
        public static final int lockpattern_recording_inprogress = 0x7f090210;
        public static final int lockpattern_recording_intro_header = 0x7f090209;
        public static final int lockpattern_retry_button_text = 0x7f090206;
        public static final int lockpattern_settings_help_how_to_record = 0x7f09020a;
        public static final int lockscreen_access_pattern_cell_added = 0x7f090204;
        public static final int lockscreen_access_pattern_cleared = 0x7f090203;
        public static final int lockscreen_access_pattern_detected = 0x7f090205;
        public static final int lockscreen_access_pattern_start = 0x7f090202;
        public static final int lockscreen_password = 0x7f090201;
        public static final int login = 0x7f09008b;
        public static final int login_fail = 0x7f09016a;
        public static final int login_prompt = 0x7f0900d4;
        public static final int login_to_save_on_clound = 0x7f090134;
        public static final int logout = 0x7f090043;
        public static final int logoutWith = 0x7f090052;
        public static final int long_no = 0x7f090095;
        public static final int look = 0x7f0900dd;
        public static final int make_crash = 0x7f090006;
        public static final int manual_update_code = 0x7f090268;
        public static final int manual_update_text1 = 0x7f090267;
        public static final int me = 0x7f090018;
        public static final int mess_alert_logout = 0x7f090127;
        public static final int message = 0x7f090054;
        public static final int message_saved_image = 0x7f090186;
        public static final int message_upload_success = 0x7f090162;
        public static final int minute_before = 0x7f0901eb;
        public static final int modify_success = 0x7f09019f;
        public static final int more_app = 0x7f09011f;
        public static final int motify_failed = 0x7f090158;
        public static final int msg_error_new_psw = 0x7f09014a;
        public static final int msg_error_newold_psw = 0x7f09014b;
        public static final int msg_fail_check_code = 0x7f0900ba;
        public static final int msg_login_tip = 0x7f0900be;
        public static final int msg_login_tips = 0x7f0900bb;
        public static final int msg_now_logining = 0x7f09015f;
        public static final int msg_phone_verify = 0x7f0900b5;
        public static final int msg_phone_verify2 = 0x7f0900b6;
        public static final int msg_phone_verify3 = 0x7f0900b7;
        public static final int msg_success_get_verification_code = 0x7f0900b9;
        public static final int msg_web_find_password = 0x7f0900a5;
        public static final int myMessage = 0x7f090029;
        public static final int myQRCode = 0x7f09002c;
        public static final int my_info = 0x7f09013e;
        public static final int name = 0x7f090050;
        public static final int name_error = 0x7f090150;
        public static final int name_no_air = 0x7f090099;
        public static final int name_password_null = 0x7f09015e;
        public static final int name_pwd_phone_null = 0x7f0900d2;
        public static final int network_not_connect = 0x7f0901d2;
        public static final int new_content = 0x7f090138;
        public static final int new_password = 0x7f090143;
        public static final int nickname = 0x7f090046;
        public static final int no = 0x7f090106;
        public static final int no_network = 0x7f09015b;
        public static final int no_network_set = 0x7f09015a;
        public static final int no_photo = 0x7f09006c;
        public static final int no_sd_no_func = 0x7f090190;
        public static final int no_sdcard_string = 0x7f0901ee;
        public static final int no_search_result = 0x7f0900c5;
        public static final int no_space_string = 0x7f0901ef;
        public static final int no_weixin_tip = 0x7f0901c2;
        public static final int normal_event = 0x7f090008;
        public static final int notification = 0x7f090040;
        public static final int notification_text = 0x7f090282;
        public static final int now_entry = 0x7f0900d6;
        public static final int old_password = 0x7f090142;
        public static final int online_config = 0x7f090005;
        public static final int open = 0x7f090032;
        public static final int open_camera_failed = 0x7f09010d;
        public static final int operating = 0x7f090058;
        public static final int other_report_reason = 0x7f0901a1;
        public static final int page_stack = 0x7f09000c;
        public static final int page_tabs = 0x7f09000d;
        public static final int password = 0x7f090087;
        public static final int password_error = 0x7f09009c;
        public static final int password_no_air = 0x7f09009a;
        public static final int password_not_null = 0x7f090149;
        public static final int password_prompt = 0x7f090097;
        public static final int password_success = 0x7f090148;
        public static final int passwrod_no = 0x7f0900a0;
        public static final int people_space = 0x7f09005b;
        public static final int permission_change_tip = 0x7f090069;
        public static final int personal_settings = 0x7f090044;
        public static final int phone_empty = 0x7f0900ab;
        public static final int photo_add_max_tip = 0x7f0900c4;
        public static final int photo_dir_num = 0x7f090189;
        public static final int photo_fail = 0x7f09006f;
        public static final int photo_load_failed = 0x7f0900c3;
        public static final int photo_loading = 0x7f09005c;
        public static final int photo_max = 0x7f090188;
        public static final int photo_operate_tip = 0x7f090057;
        public static final int photo_saveed = 0x7f0900c1;
        public static final int photo_select = 0x7f09005d;
        public static final int photo_upload_success = 0x7f090164;
        public static final int photo_uploading = 0x7f09006e;
        public static final int play_error = 0x7f0901b8;
        public static final int post_your_firsttime = 0x7f09003a;
        public static final int privates = 0x7f090033;
        public static final int prompt = 0x7f09016d;
        public static final int prompt_find_password = 0x7f0900a3;
        public static final int publish = 0x7f0900da;
        public static final int publish_album = 0x7f09001b;
        public static final int publishrightnow = 0x7f09001d;
        /**
         * pull_to_refresh_pull_label, release_label and refreshing_label hold 0x0001, 0x0002 and
         * 0x0003, in an order that differs from their names. spb_default_speed holds 0x0000 just
         * before them.
         */
        public static final int pull_to_refresh_pull_label = 0x7f090001;
        public static final int pull_to_refresh_refreshing_label = 0x7f090003;
        public static final int pull_to_refresh_release_label = 0x7f090002;
        public static final int push_addf_title = 0x7f090112;
        public static final int push_comment_title = 0x7f090111;
        public static final int push_content = 0x7f090113;
        public static final int push_like_title = 0x7f090110;
        public static final int qq_txt = 0x7f0900bd;
        public static final int qrCodeTip = 0x7f09002d;
        public static final int qrcode = 0x7f090051;
        public static final int qrcode_scan_failed = 0x7f09010c;
        public static final int qrcode_select = 0x7f09010b;
        public static final int quit_with_tip = 0x7f090103;
        public static final int qzone = 0x7f090223;
        public static final int rating_star = 0x7f09011e;
        public static final int re_record_alert = 0x7f09019b;
        public static final int read_message_limit = 0x7f090026;
        public static final int receiver = 0x7f090136;
        public static final int recommond_firsttime = 0x7f09011c;
        public static final int record = 0x7f090080;
        public static final int record_everyday_firsttime = 0x7f090015;
        public static final int record_hint = 0x7f0900f6;
        public static final int record_new_firsttime = 0x7f09007e;
        public static final int record_prompt = 0x7f090081;
        public static final int record_success = 0x7f090187;
        public static final int record_to_with = 0x7f090036;
        public static final int reg_pass_tip = 0x7f0900af;
        public static final int register = 0x7f09008e;
        public static final int register_rightnow = 0x7f090093;
        public static final int register_successs = 0x7f0900a4;
        public static final int register_withblank = 0x7f090092;
        public static final int reply = 0x7f090055;
        public static final int reply_count = 0x7f090056;
        public static final int reply_counts = 0x7f090068;
        public static final int reply_failed = 0x7f09005a;
        public static final int reply_hint = 0x7f090066;
        public static final int reply_hint2 = 0x7f090067;
        public static final int reply_success = 0x7f090059;
        public static final int report = 0x7f090195;
        public static final int report_success = 0x7f0901a0;
        public static final int restart_get = 0x7f0900b3;
        public static final int rich_notification_text_false = 0x7f09027d;
        public static final int rich_notification_text_true = 0x7f09027c;
        public static final int rights_reserved = 0x7f090016;
        public static final int room_lack = 0x7f09018f;
        public static final int save_draft_success = 0x7f090161;
        public static final int save_edit = 0x7f0901ab;
        public static final int save_success = 0x7f0900c2;
        public static final int scan = 0x7f090079;
        public static final int scan_name = 0x7f09007a;
        public static final int scan_qrcode = 0x7f0900e5;
        public static final int sd_no_have = 0x7f09018e;
        public static final int search = 0x7f0900ef;
        public static final int search_sousuo = 0x7f090028;
        public static final int search_topic_hint = 0x7f0901fb;
        public static final int select_from_album = 0x7f090019;
        public static final int select_photo = 0x7f090070;
        public static final int select_way_to_send = 0x7f090118;
        public static final int select_with = 0x7f090037;
        public static final int selectableCategory = 0x7f09002f;
        public static final int selectcategory = 0x7f090030;
        public static final int send = 0x7f09018d;
        public static final int send_failed = 0x7f090109;
        public static final int send_success = 0x7f090108;
        public static final int sending = 0x7f09018c;
        public static final int server_error = 0x7f090159;
        public static final int service_terms_of_use = 0x7f09008d;
        public static final int set_avatar = 0x7f090045;
        public static final int share = 0x7f09003d;
        public static final int share_ActionSheet_title = 0x7f0901b9;
        public static final int share_email_title = 0x7f0901c3;
        public static final int share_failed = 0x7f0901cb;
        public static final int share_ft = 0x7f0901cc;
        public static final int share_qq = 0x7f0901be;
        public static final int share_sina_wb = 0x7f0901bc;
        public static final int share_source_link = 0x7f0901c4;
        public static final int share_str1 = 0x7f0901ba;
        public static final int share_str2 = 0x7f0901bb;
        public static final int share_str3 = 0x7f0901bf;
        public static final int share_str4 = 0x7f0901c0;
        public static final int share_success = 0x7f0901ca;
        public static final int share_tencent_wb = 0x7f0901bd;
        public static final int share_title = 0x7f09003e;
        public static final int share_to_qzone = 0x7f0901ce;
        public static final int share_to_sina = 0x7f0901cd;
        public static final int share_txt = 0x7f0900d7;
        public static final int share_var_bluetooth = 0x7f090041;
        public static final int shejishi = 0x7f090124;
        public static final int shoufa = 0x7f0900c6;
        public static final int show_dialog_code = 0x7f0902a7;
        public static final int show_notification_code = 0x7f0902a8;
        public static final int silent_update = 0x7f09025f;
        public static final int silent_update_code = 0x7f09026a;
        public static final int silent_update_text1 = 0x7f090269;
        public static final int sina_auth_cancel = 0x7f0900cb;
        public static final int sina_auth_failed = 0x7f0900cc;
        public static final int sina_auth_loading = 0x7f0900c7;
        public static final int sina_auth_success = 0x7f0900ca;
        public static final int sina_weibo_txt = 0x7f0900bc;
        public static final int sinvoice = 0x7f0900e6;
        public static final int sitckers_get_more = 0x7f09021a;
        public static final int skip = 0x7f09016b;
        public static final int sms_content_for_download = 0x7f090129;
        public static final int social_analytics = 0x7f09000e;
        public static final int spb_default_speed = 0x7f090000;
        public static final int spitslot_describe = 0x7f0901db;
        public static final int splash_version = 0x7f090017;
        /**
         * start1_title to start4_title hold 0x01f0 through 0x01f3, and start1_log to start4_log
         * hold 0x01f4 through 0x01f7. So startN_log equals startN_title + 4 for N from 1 to 4.
         */
        public static final int start1_log = 0x7f0901f4;
        public static final int start1_title = 0x7f0901f0;
        public static final int start2_log = 0x7f0901f5;
        public static final int start2_title = 0x7f0901f1;
        public static final int start3_log = 0x7f0901f6;
        public static final int start3_title = 0x7f0901f2;
        public static final int start4_log = 0x7f0901f7;
        public static final int start4_title = 0x7f0901f3;
        public static final int start_btn = 0x7f0901f8;
        public static final int start_download_code = 0x7f0902b0;
        public static final int start_install_code = 0x7f0902b2;
        public static final int stay_tuned = 0x7f090133;
        public static final int stickers = 0x7f090217;
        public static final int stickers_recommend = 0x7f090221;
        public static final int stickers_rest = 0x7f090218;
        public static final int stickers_share_tip = 0x7f090222;
        public static final int stickers_share_txt = 0x7f090226;
        public static final int stickers_unlock_failed = 0x7f090229;
        public static final int stickers_unlock_success = 0x7f090228;
        public static final int stickers_unlocking = 0x7f090227;
        public static final int stickers_zero = 0x7f090219;
        public static final int style_text_dialog = 0x7f09027f;
        public static final int style_text_notification = 0x7f090280;
        public static final int subject = 0x7f090137;
        public static final int subject_content = 0x7f090116;
        public static final int suggestion = 0x7f09011d;
        public static final int syn_qzone = 0x7f09022c;
        public static final int syn_txt = 0x7f09022a;
        public static final int syn_weibo = 0x7f09022d;
        public static final int syn_weixin_friends = 0x7f09022b;
        public static final int syn_weixin_tip = 0x7f09022f;
        public static final int sync_warn = 0x7f09022e;
        public static final int system_settings = 0x7f09003f;
        public static final int takeaphoto = 0x7f09001c;
        public static final int tempdata = 0x7f090013;
        public static final int terms_of_use = 0x7f0900d3;
        public static final int text_canceled = 0x7f0901a3;
        public static final int text_delete = 0x7f090185;
        public static final int text_error_record_short = 0x7f090194;
        public static final int text_hold_to_talk = 0x7f090199;
        public static final int text_move_cancelsend = 0x7f090192;
        public static final int text_nosdcard_record_short = 0x7f090193;
        public static final int text_prompt_upload_avatar = 0x7f09016c;
        public static final int text_relax_to_cancel = 0x7f09019a;
        public static final int text_tip_password = 0x7f090146;
        public static final int text_today = 0x7f090139;
        public static final int third_login = 0x7f0900c9;
        public static final int third_login_cancel = 0x7f0900ce;
        public static final int third_login_failed = 0x7f0900cd;
        public static final int third_login_title = 0x7f0900c8;
        public static final int time = 0x7f0900dc;
        public static final int timeshaft = 0x7f090078;
        public static final int timeshaft_record_title = 0x7f090082;
        public static final int title_confirmpsw = 0x7f090144;
        public static final int title_draft_menu = 0x7f09013d;
        public static final int title_friend = 0x7f0901d3;
        public static final int title_friend_list = 0x7f0901d4;
        public static final int title_likers = 0x7f0901f9;
        public static final int title_newpsw = 0x7f090141;
        public static final int title_oldpsw = 0x7f090140;
        public static final int title_photo_from_source = 0x7f090182;
        public static final int title_photo_from_source2 = 0x7f090114;
        public static final int title_settings = 0x7f090147;
        public static final int title_toutiao = 0x7f090163;
        public static final int title_video_camera = 0x7f0901a6;
        public static final int title_video_from_source = 0x7f0901a5;
        public static final int title_video_library = 0x7f0901a7;
        public static final int toast_describe = 0x7f0901da;
        public static final int toast_email_not_found = 0x7f0901c5;
        public static final int toast_sms_not_found = 0x7f0901c1;
        public static final int toggle_off = 0x7f0901de;
        public static final int toggle_on = 0x7f0901dd;
        public static final int topic_create_new = 0x7f0901fe;
        public static final int topic_format = 0x7f0900d8;
        public static final int topic_friends_zone = 0x7f0901fa;
        public static final int topic_hot = 0x7f0901fd;
        public static final int topic_insert = 0x7f0900de;
        public static final int topic_recent = 0x7f0901fc;
        public static final int topic_search_no_more = 0x7f090200;
        public static final int true_text = 0x7f09026d;
        public static final int twit = 0x7f090064;
        public static final int umeng_adver = 0x7f090231;
        public static final int umeng_analytics = 0x7f090230;
        public static final int umeng_appkey = 0x7f090075;
        public static final int umeng_common_action_cancel = 0x7f090236;
        public static final int umeng_common_action_continue = 0x7f090235;
        public static final int umeng_common_action_info_exist = 0x7f090232;
        public static final int umeng_common_action_pause = 0x7f090234;
        public static final int umeng_common_download_failed = 0x7f09023c;
        public static final int umeng_common_download_finish = 0x7f09023d;
        public static final int umeng_common_download_notification_prefix = 0x7f090237;
        public static final int umeng_common_icon = 0x7f090240;
        public static final int umeng_common_info_interrupt = 0x7f090233;
        public static final int umeng_common_network_break_alert = 0x7f09023b;
        public static final int umeng_common_patch_finish = 0x7f09023e;
        public static final int umeng_common_pause_notification_prefix = 0x7f090238;
        public static final int umeng_common_silent_download_finish = 0x7f09023f;
        public static final int umeng_common_start_download_notification = 0x7f090239;
        public static final int umeng_common_start_patch_notification = 0x7f09023a;
        public static final int umeng_example_home_btn_analytics = 0x7f0901dc;
        public static final int umeng_fb_back = 0x7f090243;
        public static final int umeng_fb_contact_info = 0x7f090246;
        public static final int umeng_fb_contact_info_hint = 0x7f090241;
        public static final int umeng_fb_contact_title = 0x7f090245;
        public static final int umeng_fb_contact_update_at = 0x7f090242;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f09024e;
        public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f09024d;
        public static final int umeng_fb_notification_ticker_text = 0x7f09024c;
        public static final int umeng_fb_powered_by = 0x7f09024b;
        public static final int umeng_fb_reply_content_default = 0x7f090249;
        public static final int umeng_fb_reply_content_hint = 0x7f090247;
        public static final int umeng_fb_reply_date_default = 0x7f09024a;
        public static final int umeng_fb_send = 0x7f090248;
        public static final int umeng_fb_title = 0x7f090244;
        public static final int update_callback_text1 = 0x7f090283;
        public static final int update_callback_text2 = 0x7f090284;
        public static final int update_callback_text3 = 0x7f090285;
        public static final int update_callback_text4 = 0x7f090289;
        public static final int update_callback_text5 = 0x7f09028d;
        public static final int update_code_end = 0x7f090297;
        public static final int update_custom = 0x7f0902a3;
        public static final int update_default = 0x7f0902a2;
        public static final int update_listener_not_null = 0x7f090288;
        public static final int update_listener_null = 0x7f090287;
        public static final int update_listener_text = 0x7f090286;
        /**
         * The update_process_text suffixes are not contiguous in value. Texts 1 to 5 hold 0x0291
         * through 0x0295, but 6, 7, 8 and 9 hold 0x02a1, 0x02a4, 0x02a9 and 0x02ae, so no formula
         * on the suffix gives the value.
         */
        public static final int update_process_text1 = 0x7f090291;
        public static final int update_process_text2 = 0x7f090292;
        public static final int update_process_text3 = 0x7f090293;
        public static final int update_process_text4 = 0x7f090294;
        public static final int update_process_text5 = 0x7f090295;
        public static final int update_process_text6 = 0x7f0902a1;
        public static final int update_process_text7 = 0x7f0902a4;
        public static final int update_process_text8 = 0x7f0902a9;
        public static final int update_process_text9 = 0x7f0902ae;
        public static final int update_result_no = 0x7f09029b;
        public static final int update_result_nonewifi = 0x7f09029d;
        public static final int update_result_timeout = 0x7f09029f;
        public static final int update_result_yes = 0x7f090299;
        public static final int update_return_code = 0x7f090296;
        public static final int update_setting_text1 = 0x7f09026f;
        public static final int update_setting_text2 = 0x7f090270;
        public static final int update_setting_text3 = 0x7f090271;
        public static final int update_setting_text4_1 = 0x7f090274;
        public static final int update_setting_text4_2 = 0x7f090275;
        public static final int update_setting_text5 = 0x7f090278;
        public static final int update_setting_text6 = 0x7f09027e;
        public static final int update_setting_text7 = 0x7f09027b;
        public static final int update_toast_no = 0x7f09029c;
        public static final int update_toast_nonewifi = 0x7f09029e;
        public static final int update_toast_timeout = 0x7f0902a0;
        public static final int update_toast_yes = 0x7f09029a;
        public static final int upgrade_alert_network = 0x7f0901e7;
        public static final int upgrade_alert_nosdcard = 0x7f0901e6;
        public static final int upgrade_tips = 0x7f0901e5;
        public static final int upgrade_title = 0x7f0901e4;
        public static final int upload_offline_success = 0x7f090165;
        public static final int use_back_camera = 0x7f0901aa;
        public static final int use_front_camera = 0x7f0901a9;
        public static final int use_term_url = 0x7f0900d0;
        public static final int user_name_change = 0x7f090145;
        public static final int user_no = 0x7f09009d;
        public static final int username = 0x7f090086;
        public static final int username_prompt = 0x7f090096;
        public static final int verification_choce = 0x7f0901b4;
        public static final int verification_not_receive = 0x7f0900b4;
        public static final int version_code = 0x7f090072;
        public static final int version_name = 0x7f090073;
        public static final int vertify = 0x7f09016e;
        public static final int video_recorder = 0x7f0901ac;
        public static final int video_recorder_stop = 0x7f0901af;
        public static final int visibleScope = 0x7f09002e;
        public static final int visible_close = 0x7f090035;
        public static final int visible_open = 0x7f090031;
        public static final int vith_join_titile = 0x7f0900e4;
        public static final int voice_join_failed = 0x7f0900e8;
        public static final int voice_join_title = 0x7f0900e7;
        public static final int voice_joined_success = 0x7f0900e9;
        public static final int voice_search = 0x7f0900ea;
        public static final int warn_to_delete = 0x7f090166;
        public static final int wechat_no = 0x7f090071;
        public static final int weixin_friends = 0x7f090224;
        public static final int wifi_only_text_false = 0x7f090273;
        public static final int wifi_only_text_true = 0x7f090272;
        public static final int with = 0x7f0900df;
        public static final int with_change_name = 0x7f0900f7;
        public static final int with_change_name_failed = 0x7f090100;
        public static final int with_change_permission = 0x7f0900f8;
        public static final int with_code = 0x7f090197;
        public static final int with_create = 0x7f090049;
        public static final int with_create_entrance = 0x7f09004e;
        public static final int with_create_failed = 0x7f09010a;
        public static final int with_del_success = 0x7f0900fb;
        public static final int with_destory_success = 0x7f0900fd;
        public static final int with_destory_tip = 0x7f0900fe;
        public static final int with_detail = 0x7f090196;
        public static final int with_empty = 0x7f090047;
        public static final int with_info_fail = 0x7f0900fa;
        public static final int with_join_entrance = 0x7f09004f;
        public static final int with_join_success = 0x7f0900f2;
        public static final int with_kick_out = 0x7f0900ff;
        public static final int with_manager = 0x7f09004a;
        public static final int with_name = 0x7f09004b;
        public static final int with_name_change_success = 0x7f0900f9;
        public static final int with_no_content = 0x7f090048;
        public static final int with_open = 0x7f090034;
        public static final int with_permission_change = 0x7f090101;
        public static final int with_qrcode = 0x7f0900f4;
        public static final int with_quit_success = 0x7f0900fc;
        public static final int with_scan_qrcode = 0x7f0900f5;
        public static final int with_sort_create_time = 0x7f09004c;
        public static final int with_sort_update_time = 0x7f09004d;
        public static final int with_title = 0x7f0900e2;
        public static final int write_new_firsttime = 0x7f09007f;
        public static final int wwere9d_download = 0x7f09012c;
        public static final int wwere_download = 0x7f09012d;
        public static final int xingyunxing = 0x7f090122;
        /**
         * The four xx_* strings hold 0x005f through 0x0062 in the order like, twit, reply, liked,
         * which differs from their alphabetical order.
         */
        public static final int xx_like_xx = 0x7f09005f;
        public static final int xx_liked = 0x7f090062;
        public static final int xx_reply_xx = 0x7f090061;
        public static final int xx_twit_xx = 0x7f090060;
        public static final int yes = 0x7f090105;
        /**
         * Last by name; its value 0x0121 is far below the String maximum 0x02b5, held by
         * btn_ignore_update.
         */
        public static final int zaina = 0x7f090121;
    }
    /**
     * Twenty-eight identifiers under the upper half 0x7f0c, low halves 0x0000 through 0x001b.
     * Uppercase names sort first. AppBaseTheme holds 0x0000 and AppTheme holds 0x0001, while
     * TextAppearance_TabPageIndicator holds the top value, 0x001b.
     */
    public static final class Style {
        public static final int ActionBar = 0x7f0c000c;
        public static final int ActionBarHomeItem = 0x7f0c000e;
        public static final int ActionBarHomeLogo = 0x7f0c000f;
        public static final int ActionBarItem = 0x7f0c000d;
        public static final int ActionBarProgressBar = 0x7f0c0010;
        public static final int AppBaseTheme = 0x7f0c0000;
        public static final int AppTheme = 0x7f0c0001;
        /**
         * ButtonGreen and ButtonRed hold the adjacent values 0x0011 and 0x0012.
         */
        public static final int ButtonGreen = 0x7f0c0011;
        public static final int ButtonRed = 0x7f0c0012;
        public static final int DashboardButton = 0x7f0c000b;
        public static final int DividedLineTheme = 0x7f0c000a;
        public static final int SmoothProgressBar = 0x7f0c0004;
        public static final int TextAppearance_TabPageIndicator = 0x7f0c001b;
        public static final int Theme_PageIndicatorDefaults = 0x7f0c0015;
        public static final int Theme_SmoothProgressBarDefaults = 0x7f0c0003;
        public static final int Widget = 0x7f0c0016;
        public static final int Widget_CirclePageIndicator = 0x7f0c0017;
        public static final int Widget_GifMoviewView = 0x7f0c0002;
        public static final int Widget_ProgressBar_PullToRefresh = 0x7f0c0005;
        public static final int Widget_TabPageIndicator = 0x7f0c0019;
        public static final int Widget_TabPageIndicator_Text = 0x7f0c001a;
        public static final int Widget_TitlePageIndicator = 0x7f0c0018;
        public static final int popupDialog = 0x7f0c0013;
        public static final int splash = 0x7f0c0007;
        public static final int stickersShareDialog = 0x7f0c0014;
        public static final int theme_fullscreen = 0x7f0c0006;
        public static final int theme_withstate = 0x7f0c0008;
        public static final int theme_withtitle = 0x7f0c0009;
    }
    /**
     * Each int[] lists Attr values in ascending order. Each constant named Group_attr is the
     * zero-based position of Attr.attr in Group's array: AbsListView[6] is 0x7f010097,
     * Attr.cacheColorHint, and AbsListView_cacheColorHint is 6. The arrays are not compile-time
     * constants and are built when Styleable initializes, while the index constants are inlined
     * into readers. Arrays and index constants must change together, since inserting a value
     * shifts every later position.
     */
    public static final class Styleable {

        /**
         * Eleven Attr values forming the contiguous run 0x91 through 0x9b, so each AbsListView_*
         * index equals the attribute's low half minus 0x91.
         */
        public static final int[] AbsListView = { 0x7f010091, 0x7f010092,
			0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
			0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b };
        /**
         * Attr.cacheColorHint is 0x7f010097; 0x97 − 0x91 = 6.
         */
        public static final int AbsListView_cacheColorHint = 6;
        /**
         * Attr.choiceMode is 0x7f01009a; 0x9a − 0x91 = 9.
         */
        public static final int AbsListView_choiceMode = 9;
        /**
         * Attr.drawSelectorOnTop is 0x7f010092; 0x92 − 0x91 = 1.
         */
        public static final int AbsListView_drawSelectorOnTop = 1;
        /**
         * Attr.fastScrollAlwaysVisible is 0x7f01009b, the array's last slot: 0x9b − 0x91 = 10.
         */
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        /**
         * Attr.fastScrollEnabled is 0x7f010098; 0x98 − 0x91 = 7.
         */
        public static final int AbsListView_fastScrollEnabled = 7;
        /**
         * Attr.listSelector is 0x7f010091, the array's first element, so its index is 0.
         */
        public static final int AbsListView_listSelector = 0;
        /**
         * Attr.scrollingCache is 0x7f010094; 0x94 − 0x91 = 3.
         */
        public static final int AbsListView_scrollingCache = 3;
        /**
         * Attr.smoothScrollbar is 0x7f010099; 0x99 − 0x91 = 8.
         */
        public static final int AbsListView_smoothScrollbar = 8;
        /**
         * Attr.stackFromBottom is 0x7f010093; 0x93 − 0x91 = 2.
         */
        public static final int AbsListView_stackFromBottom = 2;
        /**
         * Attr.textFilterEnabled is 0x7f010095; 0x95 − 0x91 = 4.
         */
        public static final int AbsListView_textFilterEnabled = 4;
        /**
         * Attr.transcriptMode is 0x7f010096; 0x96 − 0x91 = 5.
         */
        public static final int AbsListView_transcriptMode = 5;
        /**
         * Three contiguous values 0x27 to 0x29, so each AutofitTextView_* index is the low half
         * minus 0x27.
         */
        public static final int[] AutofitTextView = { 0x7f010027, 0x7f010028,
			0x7f010029 };
        /**
         * Attr.minTextSize is 0x7f010027, the first element, so its index is 0.
         */
        public static final int AutofitTextView_minTextSize = 0;
        /**
         * Attr.precision is 0x7f010028; 0x28 − 0x27 = 1.
         */
        public static final int AutofitTextView_precision = 1;
        /**
         * Attr.sizeToFit is 0x7f010029; 0x29 − 0x27 = 2.
         */
        public static final int AutofitTextView_sizeToFit = 2;
        /**
         * A one-element array holding Attr.minSize (0x7f01002a).
         */
        public static final int[] CircleFlowIndicator = { 0x7f01002a };
        /**
         * Always 0, since the array has a single slot.
         */
        public static final int CircleFlowIndicator_minSize = 0;
        /**
         * Eight contiguous values 0xa9 through 0xb0, so each CirclePageIndicator_* index is the
         * low half minus 0xa9.
         */
        public static final int[] CirclePageIndicator = { 0x7f0100a9,
			0x7f0100aa, 0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae,
			0x7f0100af, 0x7f0100b0 };
        /**
         * Attr.centered is 0x7f0100a9, the first element, so its index is 0.
         */
        public static final int CirclePageIndicator_centered = 0;
        /**
         * Attr.fillColor is 0x7f0100aa; 0xaa − 0xa9 = 1.
         */
        public static final int CirclePageIndicator_fillColor = 1;
        /**
         * Attr.orientation is 0x7f0100ac; 0xac − 0xa9 = 3.
         */
        public static final int CirclePageIndicator_orientation = 3;
        /**
         * Attr.pageColor is 0x7f0100ab; 0xab − 0xa9 = 2.
         */
        public static final int CirclePageIndicator_pageColor = 2;
        /**
         * Attr.radius is 0x7f0100ad; 0xad − 0xa9 = 4.
         */
        public static final int CirclePageIndicator_radius = 4;
        /**
         * Attr.snap is 0x7f0100ae; 0xae − 0xa9 = 5.
         */
        public static final int CirclePageIndicator_snap = 5;
        /**
         * Attr.strokeColor is 0x7f0100af; 0xaf − 0xa9 = 6.
         */
        public static final int CirclePageIndicator_strokeColor = 6;
        /**
         * Attr.strokeWidth is 0x7f0100b0, the last slot: 0xb0 − 0xa9 = 7.
         */
        public static final int CirclePageIndicator_strokeWidth = 7;
        /**
         * Five contiguous values 0x2b through 0x2f, so each CircleView_* index is the low half
         * minus 0x2b.
         */
        public static final int[] CircleView = { 0x7f01002b, 0x7f01002c,
			0x7f01002d, 0x7f01002e, 0x7f01002f };
        /**
         * Attr.max is 0x7f01002e; 0x2e − 0x2b = 3.
         */
        public static final int CircleView_max = 3;
        /**
         * Attr.roundColor is 0x7f01002b, the first element, so its index is 0.
         */
        public static final int CircleView_roundColor = 0;
        /**
         * Attr.roundProgressColor is 0x7f01002c; 0x2c − 0x2b = 1.
         */
        public static final int CircleView_roundProgressColor = 1;
        /**
         * Attr.roundWidth is 0x7f01002d; 0x2d − 0x2b = 2.
         */
        public static final int CircleView_roundWidth = 2;
        /**
         * Attr.style is 0x7f01002f, the last slot: 0x2f − 0x2b = 4.
         */
        public static final int CircleView_style = 4;
        /**
         * Seven contiguous values 0x00 through 0x06, the lowest Attr values, so each Clock_* index
         * equals the attribute's low half directly. The group also carries the three
         * scrollBarPanel* attributes.
         */
        public static final int[] Clock = { 0x7f010000, 0x7f010001,
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
        /**
         * Attr.hand_dial is 0x7f010000, so its index is 0.
         */
        public static final int Clock_hand_dial = 0;
        /**
         * Attr.hand_hour is 0x7f010001, index 1.
         */
        public static final int Clock_hand_hour = 1;
        /**
         * Attr.hand_minute is 0x7f010002, index 2.
         */
        public static final int Clock_hand_minute = 2;
        /**
         * Attr.hand_second is 0x7f010003, index 3.
         */
        public static final int Clock_hand_second = 3;
        /**
         * Attr.scrollBarPanel is 0x7f010004, index 4.
         */
        public static final int Clock_scrollBarPanel = 4;
        /**
         * Attr.scrollBarPanelInAnimation is 0x7f010005, index 5.
         */
        public static final int Clock_scrollBarPanelInAnimation = 5;
        /**
         * Attr.scrollBarPanelOutAnimation is 0x7f010006, the last slot, index 6.
         */
        public static final int Clock_scrollBarPanelOutAnimation = 6;
        /**
         * A one-element array holding Attr.gifMoviewViewStyle (0x7f010009). That value is separate
         * from the GifMoviewView pair just below it.
         */
        public static final int[] CustomTheme = { 0x7f010009 };
        /**
         * Always 0, since the array has a single slot.
         */
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        /**
         * Two contiguous values: gif 0x07 at index 0 and paused 0x08 at index 1.
         */
        public static final int[] GifMoviewView = { 0x7f010007, 0x7f010008 };
        /**
         * Attr.gif is 0x7f010007, the first element.
         */
        public static final int GifMoviewView_gif = 0;
        /**
         * Attr.paused is 0x7f010008; 0x08 − 0x07 = 1.
         */
        public static final int GifMoviewView_paused = 1;
        /**
         * Five contiguous values 0x9c through 0xa0, so each ListView_* index is the low half minus
         * 0x9c. This block directly follows AbsListView's block, which ends at 0x9b.
         */
        public static final int[] ListView = { 0x7f01009c, 0x7f01009d,
			0x7f01009e, 0x7f01009f, 0x7f0100a0 };
        /**
         * Attr.dividerHeight is 0x7f01009c, the first element, so its index is 0.
         */
        public static final int ListView_dividerHeight = 0;
        /**
         * Attr.footerDividersEnabled is 0x7f01009e; 0x9e − 0x9c = 2.
         */
        public static final int ListView_footerDividersEnabled = 2;
        /**
         * Attr.headerDividersEnabled is 0x7f01009d; 0x9d − 0x9c = 1.
         */
        public static final int ListView_headerDividersEnabled = 1;
        /**
         * Attr.overScrollFooter is 0x7f0100a0, the last slot: 0xa0 − 0x9c = 4.
         */
        public static final int ListView_overScrollFooter = 4;
        /**
         * Attr.overScrollHeader is 0x7f01009f; 0x9f − 0x9c = 3.
         */
        public static final int ListView_overScrollHeader = 3;
        /**
         * Nine contiguous values 0x30 through 0x38, so each LockPatternView_* index is the low
         * half minus 0x30.
         */
        public static final int[] LockPatternView = { 0x7f010030,
			0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
			0x7f010036, 0x7f010037, 0x7f010038 };
        /**
         * Attr.aspect is 0x7f010030, the first element, so its index is 0.
         */
        public static final int LockPatternView_aspect = 0;
        /**
         * Attr.arrowGreenUp is 0x7f010037; 0x37 − 0x30 = 7.
         */
        public static final int LockPatternView_arrowGreenUp = 7;
        /**
         * Attr.arrowRedUp is 0x7f010038, the last slot: 0x38 − 0x30 = 8.
         */
        public static final int LockPatternView_arrowRedUp = 8;
        /**
         * Attr.btnNormal is 0x7f010032; 0x32 − 0x30 = 2.
         */
        public static final int LockPatternView_btnNormal = 2;
        /**
         * Attr.btnTouched is 0x7f010033; 0x33 − 0x30 = 3.
         */
        public static final int LockPatternView_btnTouched = 3;
        /**
         * Attr.circleGreen is 0x7f010035; 0x35 − 0x30 = 5.
         */
        public static final int LockPatternView_circleGreen = 5;
        /**
         * Attr.circleNormal is 0x7f010034; 0x34 − 0x30 = 4.
         */
        public static final int LockPatternView_circleNormal = 4;
        /**
         * Attr.circleRed is 0x7f010036; 0x36 − 0x30 = 6.
         */
        public static final int LockPatternView_circleRed = 6;
        /**
         * Attr.line is 0x7f010031; 0x31 − 0x30 = 1.
         */
        public static final int LockPatternView_line = 1;
        /**
         * Four contiguous values 0x3b through 0x3e, so each MultiColumnListView_* index is the low
         * half minus 0x3b.
         */
        public static final int[] MultiColumnListView = { 0x7f01003b,
			0x7f01003c, 0x7f01003d, 0x7f01003e };
        /**
         * Attr.plaColumnNumber is 0x7f01003b, the first element, so its index is 0.
         */
        public static final int MultiColumnListView_plaColumnNumber = 0;
        /**
         * Attr.plaColumnPaddingLeft is 0x7f01003d; 0x3d − 0x3b = 2.
         */
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
        /**
         * Attr.plaColumnPaddingRight is 0x7f01003e, the last slot: 0x3e − 0x3b = 3.
         */
        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        /**
         * Attr.plaLandscapeColumnNumber is 0x7f01003c; 0x3c − 0x3b = 1, so it sits between the two
         * column counts in value even though it sorts last by name.
         */
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        /**
         * Nine contiguous values 0x16 through 0x1e, so each PullToRefreshHeader_* index is the low
         * half minus 0x16. Attr.ptrHeaderStyle at 0x15 lies just outside and is not part of this
         * group.
         */
        public static final int[] PullToRefreshHeader = { 0x7f010016,
			0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
			0x7f01001c, 0x7f01001d, 0x7f01001e };
        /**
         * Attr.ptrHeaderBackground is 0x7f010016, the first element, so its index is 0.
         */
        public static final int PullToRefreshHeader_ptrHeaderBackground = 0;
        /**
         * Attr.ptrHeaderHeight is 0x7f010017; 0x17 − 0x16 = 1.
         */
        public static final int PullToRefreshHeader_ptrHeaderHeight = 1;
        /**
         * Attr.ptrHeaderTitleTextAppearance is 0x7f010018; 0x18 − 0x16 = 2.
         */
        public static final int PullToRefreshHeader_ptrHeaderTitleTextAppearance = 2;
        /**
         * Attr.ptrProgressBarColor is 0x7f010019; 0x19 − 0x16 = 3.
         */
        public static final int PullToRefreshHeader_ptrProgressBarColor = 3;
        /**
         * Attr.ptrProgressBarHeight is 0x7f01001b; 0x1b − 0x16 = 5. It comes after
         * ProgressBarStyle in value, the reverse of their name order.
         */
        public static final int PullToRefreshHeader_ptrProgressBarHeight = 5;
        /**
         * Attr.ptrProgressBarStyle is 0x7f01001a; 0x1a − 0x16 = 4.
         */
        public static final int PullToRefreshHeader_ptrProgressBarStyle = 4;
        /**
         * Attr.ptrPullText is 0x7f01001c; 0x1c − 0x16 = 6.
         */
        public static final int PullToRefreshHeader_ptrPullText = 6;
        /**
         * Attr.ptrRefreshingText is 0x7f01001d; 0x1d − 0x16 = 7.
         */
        public static final int PullToRefreshHeader_ptrRefreshingText = 7;
        /**
         * Attr.ptrReleaseText is 0x7f01001e, the last slot: 0x1e − 0x16 = 8.
         */
        public static final int PullToRefreshHeader_ptrReleaseText = 8;
        /**
         * Not contiguous: ptrViewDelegateClass (0x14) fills slot 0, and the run 0x3f through 0x43
         * fills slots 1 to 5. A single subtraction therefore does not give every index here; for
         * slots 1 to 5 the index is the low half minus 0x3e.
         */
        public static final int[] PullToRefreshView = { 0x7f010014,
			0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043 };
        /**
         * Attr.ptrArrowMarginRight is 0x7f010041; 0x41 − 0x3e = 3.
         */
        public static final int PullToRefreshView_ptrArrowMarginRight = 3;
        /**
         * Attr.ptrHeight is 0x7f01003f; 0x3f − 0x3e = 1, the first slot after the delegate class.
         */
        public static final int PullToRefreshView_ptrHeight = 1;
        /**
         * Attr.ptrLastUpdateTextSize is 0x7f010043, the last slot: 0x43 − 0x3e = 5.
         */
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 5;
        /**
         * Attr.ptrSpinnerMarginRight is 0x7f010040; 0x40 − 0x3e = 2.
         */
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 2;
        /**
         * Attr.ptrTextSize is 0x7f010042; 0x42 − 0x3e = 4.
         */
        public static final int PullToRefreshView_ptrTextSize = 4;
        /**
         * Attr.ptrViewDelegateClass is 0x7f010014, the smallest value in the array, so it takes
         * slot 0 despite the gap before the rest.
         */
        public static final int PullToRefreshView_ptrViewDelegateClass = 0;
        /**
         * Ten contiguous values 0x0a through 0x13, so each SmoothProgressBar_* index is the low
         * half minus 0x0a.
         */
        public static final int[] SmoothProgressBar = { 0x7f01000a,
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013 };
        /**
         * Attr.spbStyle is 0x7f01000a, the first element, so its index is 0.
         */
        public static final int SmoothProgressBar_spbStyle = 0;
        /**
         * Attr.spb_color is 0x7f01000b; 0x0b − 0x0a = 1.
         */
        public static final int SmoothProgressBar_spb_color = 1;
        /**
         * Attr.spb_colors is 0x7f010013, the last slot: 0x13 − 0x0a = 9. It is far from spb_color
         * in value although the names differ by one letter.
         */
        public static final int SmoothProgressBar_spb_colors = 9;
        /**
         * Attr.spb_interpolator is 0x7f010010; 0x10 − 0x0a = 6.
         */
        public static final int SmoothProgressBar_spb_interpolator = 6;
        /**
         * Attr.spb_mirror_mode is 0x7f010012; 0x12 − 0x0a = 8.
         */
        public static final int SmoothProgressBar_spb_mirror_mode = 8;
        /**
         * Attr.spb_reversed is 0x7f010011; 0x11 − 0x0a = 7.
         */
        public static final int SmoothProgressBar_spb_reversed = 7;
        /**
         * Attr.spb_sections_count is 0x7f01000e; 0x0e − 0x0a = 4.
         */
        public static final int SmoothProgressBar_spb_sections_count = 4;
        /**
         * Attr.spb_speed is 0x7f01000f; 0x0f − 0x0a = 5.
         */
        public static final int SmoothProgressBar_spb_speed = 5;
        /**
         * Attr.spb_stroke_separator_length is 0x7f01000d; 0x0d − 0x0a = 3.
         */
        public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
        /**
         * Attr.spb_stroke_width is 0x7f01000c; 0x0c − 0x0a = 2.
         */
        public static final int SmoothProgressBar_spb_stroke_width = 2;
        /**
         * Two contiguous values 0xa1 and 0xa2, lying between ListView's block, which ends at 0xa0,
         * and WebLimitImageView's block, which starts at 0xa3.
         */
        public static final int[] StickyScrollView = { 0x7f0100a1,
			0x7f0100a2 };
        /**
         * Attr.stuckShadowDrawable is 0x7f0100a2; 0xa2 − 0xa1 = 1.
         */
        public static final int StickyScrollView_stuckShadowDrawable = 1;
        /**
         * Attr.stuckShadowHeight is 0x7f0100a1, the first element, so its index is 0.
         */
        public static final int StickyScrollView_stuckShadowHeight = 0;
        /**
         * Eight contiguous values 0x1f through 0x26, so each SwitchView_* index is the low half
         * minus 0x1f.
         */
        public static final int[] SwitchView = { 0x7f01001f, 0x7f010020,
			0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
			0x7f010026 };
        /**
         * Attr.container_Background is 0x7f010026, the last slot: 0x26 − 0x1f = 7.
         */
        public static final int SwitchView_container_Background = 7;
        /**
         * Attr.container_Hight is 0x7f010021; 0x21 − 0x1f = 2.
         */
        public static final int SwitchView_container_Hight = 2;
        /**
         * Attr.container_Width is 0x7f010022; 0x22 − 0x1f = 3.
         */
        public static final int SwitchView_container_Width = 3;
        /**
         * Attr.cursor_Background is 0x7f010025; 0x25 − 0x1f = 6.
         */
        public static final int SwitchView_cursor_Background = 6;
        /**
         * Attr.cursor_Hight is 0x7f010023; 0x23 − 0x1f = 4.
         */
        public static final int SwitchView_cursor_Hight = 4;
        /**
         * Attr.cursor_Width is 0x7f010024; 0x24 − 0x1f = 5.
         */
        public static final int SwitchView_cursor_Width = 5;
        /**
         * Attr.textFalse is 0x7f010020; 0x20 − 0x1f = 1.
         */
        public static final int SwitchView_textFalse = 1;
        /**
         * Attr.textTrue is 0x7f01001f, the first element, so its index is 0.
         */
        public static final int SwitchView_textTrue = 0;
        /**
         * Thirteen contiguous values 0xb1 through 0xbd, the top of the Attr range, so each
         * TitlePageIndicator_* index is the low half minus 0xb1.
         */
        public static final int[] TitlePageIndicator = { 0x7f0100b1,
			0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6,
			0x7f0100b7, 0x7f0100b8, 0x7f0100b9, 0x7f0100ba, 0x7f0100bb,
			0x7f0100bc, 0x7f0100bd };
        /**
         * Attr.clipPadding is 0x7f0100b1, the first element, so its index is 0.
         */
        public static final int TitlePageIndicator_clipPadding = 0;
        /**
         * Attr.footerColor is 0x7f0100b2; 0xb2 − 0xb1 = 1.
         */
        public static final int TitlePageIndicator_footerColor = 1;
        /**
         * Attr.footerIndicatorHeight is 0x7f0100b5; 0xb5 − 0xb1 = 4.
         */
        public static final int TitlePageIndicator_footerIndicatorHeight = 4;
        /**
         * Attr.footerIndicatorStyle is 0x7f0100b4; 0xb4 − 0xb1 = 3.
         */
        public static final int TitlePageIndicator_footerIndicatorStyle = 3;
        /**
         * Attr.footerIndicatorUnderlinePadding is 0x7f0100b6; 0xb6 − 0xb1 = 5.
         */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
        /**
         * Attr.footerLineHeight is 0x7f0100b3; 0xb3 − 0xb1 = 2.
         */
        public static final int TitlePageIndicator_footerLineHeight = 2;
        /**
         * Attr.footerPadding is 0x7f0100b7; 0xb7 − 0xb1 = 6.
         */
        public static final int TitlePageIndicator_footerPadding = 6;
        /**
         * Attr.selectedBold is 0x7f0100b9; 0xb9 − 0xb1 = 8.
         */
        public static final int TitlePageIndicator_selectedBold = 8;
        /**
         * Attr.selectedColor is 0x7f0100b8; 0xb8 − 0xb1 = 7.
         */
        public static final int TitlePageIndicator_selectedColor = 7;
        /**
         * Attr.textColor is 0x7f0100ba; 0xba − 0xb1 = 9.
         */
        public static final int TitlePageIndicator_textColor = 9;
        /**
         * Attr.textSize is 0x7f0100bb; 0xbb − 0xb1 = 10.
         */
        public static final int TitlePageIndicator_textSize = 10;
        /**
         * Attr.titlePadding is 0x7f0100bc; 0xbc − 0xb1 = 11.
         */
        public static final int TitlePageIndicator_titlePadding = 11;
        /**
         * Attr.topPadding is 0x7f0100bd, the last slot and Attr's highest value: 0xbd − 0xb1 = 12.
         */
        public static final int TitlePageIndicator_topPadding = 12;
        /**
         * The largest array: 67 contiguous values 0x44 through 0x86. Each View_* index therefore
         * equals the attribute's low half minus 0x44. Because the run has no gaps, removing one
         * value here would shift every later index by one.
         */
        public static final int[] View = { 0x7f010044, 0x7f010045,
			0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
			0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
			0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
			0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
			0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
			0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
			0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
			0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d,
			0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
			0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
			0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
			0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
			0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086 };
        /**
         * Attr.accessibilityFocusable is 0x7f010086, the last slot: 0x86 − 0x44 = 0x42 = 66.
         */
        public static final int View_accessibilityFocusable = 66;
        /**
         * Attr.alpha is 0x7f010076; 0x76 − 0x44 = 0x32 = 50.
         */
        public static final int View_alpha = 50;
        /**
         * Attr.clickable is 0x7f010068; 0x68 − 0x44 = 0x24 = 36.
         */
        public static final int View_clickable = 36;
        /**
         * Attr.contentDescription is 0x7f010073; 0x73 − 0x44 = 0x2f = 47.
         */
        public static final int View_contentDescription = 47;
        /**
         * Attr.drawingCacheQuality is 0x7f01006c; 0x6c − 0x44 = 0x28 = 40.
         */
        public static final int View_drawingCacheQuality = 40;
        /**
         * Attr.duplicateParentState is 0x7f01006e; 0x6e − 0x44 = 0x2a = 42.
         */
        public static final int View_duplicateParentState = 42;
        /**
         * Attr.fadeScrollbars is 0x7f010056; 0x56 − 0x44 = 0x12 = 18.
         */
        public static final int View_fadeScrollbars = 18;
        /**
         * Attr.fadingEdge is 0x7f010060; 0x60 − 0x44 = 0x1c = 28.
         */
        public static final int View_fadingEdge = 28;
        /**
         * Attr.fadingEdgeLength is 0x7f010062; 0x62 − 0x44 = 0x1e = 30.
         */
        public static final int View_fadingEdgeLength = 30;
        /**
         * Attr.filterTouchesWhenObscured is 0x7f01006b; 0x6b − 0x44 = 0x27 = 39.
         */
        public static final int View_filterTouchesWhenObscured = 39;
        /**
         * Attr.fitsSystemWindows is 0x7f010052; 0x52 − 0x44 = 0x0e = 14.
         */
        public static final int View_fitsSystemWindows = 14;
        /**
         * Attr.focusable is 0x7f01004f; 0x4f − 0x44 = 0x0b = 11.
         */
        public static final int View_focusable = 11;
        /**
         * Attr.focusableInTouchMode is 0x7f010050; 0x50 − 0x44 = 0x0c = 12.
         */
        public static final int View_focusableInTouchMode = 12;
        /**
         * Attr.hapticFeedbackEnabled is 0x7f010072; 0x72 − 0x44 = 0x2e = 46.
         */
        public static final int View_hapticFeedbackEnabled = 46;
        /**
         * Attr.id is 0x7f010044, the array's first element, so its index is 0.
         */
        public static final int View_id = 0;
        /**
         * Attr.importantForAccessibility is 0x7f010085; 0x85 − 0x44 = 0x41 = 65.
         */
        public static final int View_importantForAccessibility = 65;
        /**
         * Attr.isScrollContainer is 0x7f010055; 0x55 − 0x44 = 0x11 = 17.
         */
        public static final int View_isScrollContainer = 17;
        /**
         * Attr.keepScreenOn is 0x7f01006d; 0x6d − 0x44 = 0x29 = 41.
         */
        public static final int View_keepScreenOn = 41;
        /**
         * Attr.layerType is 0x7f010081; 0x81 − 0x44 = 0x3d = 61.
         */
        public static final int View_layerType = 61;
        /**
         * Attr.layoutDirection is 0x7f010082; 0x82 − 0x44 = 0x3e = 62.
         */
        public static final int View_layoutDirection = 62;
        /**
         * Attr.longClickable is 0x7f010069; 0x69 − 0x44 = 0x25 = 37.
         */
        public static final int View_longClickable = 37;
        /**
         * Attr.minHeight is 0x7f01006f; 0x6f − 0x44 = 0x2b = 43.
         */
        public static final int View_minHeight = 43;
        /**
         * Attr.minWidth is 0x7f010070; 0x70 − 0x44 = 0x2c = 44.
         */
        public static final int View_minWidth = 44;
        /**
         * Attr.nextFocusDown is 0x7f010066; 0x66 − 0x44 = 0x22 = 34. The five nextFocus* slots run
         * Left, Right, Up, Down, Forward by value, 31 to 35.
         */
        public static final int View_nextFocusDown = 34;
        /**
         * Attr.nextFocusForward is 0x7f010067; 0x67 − 0x44 = 0x23 = 35.
         */
        public static final int View_nextFocusForward = 35;
        /**
         * Attr.nextFocusLeft is 0x7f010063; 0x63 − 0x44 = 0x1f = 31.
         */
        public static final int View_nextFocusLeft = 31;
        /**
         * Attr.nextFocusRight is 0x7f010064; 0x64 − 0x44 = 0x20 = 32.
         */
        public static final int View_nextFocusRight = 32;
        /**
         * Attr.nextFocusUp is 0x7f010065; 0x65 − 0x44 = 0x21 = 33.
         */
        public static final int View_nextFocusUp = 33;
        /**
         * Attr.onClick is 0x7f010074; 0x74 − 0x44 = 0x30 = 48.
         */
        public static final int View_onClick = 48;
        /**
         * Attr.overScrollMode is 0x7f010075; 0x75 − 0x44 = 0x31 = 49.
         */
        public static final int View_overScrollMode = 49;
        /**
         * Attr.padding is 0x7f010048; 0x48 − 0x44 = 4. The seven padding slots 4 to 10 run
         * padding, Left, Top, Right, Bottom, Start, End by value.
         */
        public static final int View_padding = 4;
        /**
         * Attr.paddingBottom is 0x7f01004c; 0x4c − 0x44 = 8.
         */
        public static final int View_paddingBottom = 8;
        /**
         * Attr.paddingEnd is 0x7f01004e; 0x4e − 0x44 = 0x0a = 10.
         */
        public static final int View_paddingEnd = 10;
        /**
         * Attr.paddingLeft is 0x7f010049; 0x49 − 0x44 = 5.
         */
        public static final int View_paddingLeft = 5;
        /**
         * Attr.paddingRight is 0x7f01004b; 0x4b − 0x44 = 7.
         */
        public static final int View_paddingRight = 7;
        /**
         * Attr.paddingStart is 0x7f01004d; 0x4d − 0x44 = 9.
         */
        public static final int View_paddingStart = 9;
        /**
         * Attr.paddingTop is 0x7f01004a; 0x4a − 0x44 = 6.
         */
        public static final int View_paddingTop = 6;
        /**
         * Attr.requiresFadingEdge is 0x7f010061; 0x61 − 0x44 = 0x1d = 29, between fadingEdge at 28
         * and fadingEdgeLength at 30.
         */
        public static final int View_requiresFadingEdge = 29;
        /**
         * Attr.rotation is 0x7f01007b; 0x7b − 0x44 = 0x37 = 55.
         */
        public static final int View_rotation = 55;
        /**
         * Attr.rotationX is 0x7f01007c; 0x7c − 0x44 = 0x38 = 56.
         */
        public static final int View_rotationX = 56;
        /**
         * Attr.rotationY is 0x7f01007d; 0x7d − 0x44 = 0x39 = 57.
         */
        public static final int View_rotationY = 57;
        /**
         * Attr.saveEnabled is 0x7f01006a; 0x6a − 0x44 = 0x26 = 38.
         */
        public static final int View_saveEnabled = 38;
        /**
         * Attr.scaleX is 0x7f01007e; 0x7e − 0x44 = 0x3a = 58.
         */
        public static final int View_scaleX = 58;
        /**
         * Attr.scaleY is 0x7f01007f; 0x7f − 0x44 = 0x3b = 59.
         */
        public static final int View_scaleY = 59;
        /**
         * Attr.scrollX is 0x7f010046; 0x46 − 0x44 = 2.
         */
        public static final int View_scrollX = 2;
        /**
         * Attr.scrollY is 0x7f010047; 0x47 − 0x44 = 3.
         */
        public static final int View_scrollY = 3;
        /**
         * Attr.scrollbarAlwaysDrawHorizontalTrack is 0x7f01005e; 0x5e − 0x44 = 0x1a = 26.
         */
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        /**
         * Attr.scrollbarAlwaysDrawVerticalTrack is 0x7f01005f; 0x5f − 0x44 = 0x1b = 27.
         */
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        /**
         * Attr.scrollbarDefaultDelayBeforeFade is 0x7f010058; 0x58 − 0x44 = 0x14 = 20.
         */
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        /**
         * Attr.scrollbarFadeDuration is 0x7f010057; 0x57 − 0x44 = 0x13 = 19, one below
         * DefaultDelayBeforeFade despite sorting after it by name.
         */
        public static final int View_scrollbarFadeDuration = 19;
        /**
         * Attr.scrollbarSize is 0x7f010059; 0x59 − 0x44 = 0x15 = 21.
         */
        public static final int View_scrollbarSize = 21;
        /**
         * Attr.scrollbarStyle is 0x7f010054; 0x54 − 0x44 = 0x10 = 16.
         */
        public static final int View_scrollbarStyle = 16;
        /**
         * Attr.scrollbarThumbHorizontal is 0x7f01005a; 0x5a − 0x44 = 0x16 = 22.
         */
        public static final int View_scrollbarThumbHorizontal = 22;
        /**
         * Attr.scrollbarThumbVertical is 0x7f01005b; 0x5b − 0x44 = 0x17 = 23.
         */
        public static final int View_scrollbarThumbVertical = 23;
        /**
         * Attr.scrollbarTrackHorizontal is 0x7f01005c; 0x5c − 0x44 = 0x18 = 24.
         */
        public static final int View_scrollbarTrackHorizontal = 24;
        /**
         * Attr.scrollbarTrackVertical is 0x7f01005d; 0x5d − 0x44 = 0x19 = 25.
         */
        public static final int View_scrollbarTrackVertical = 25;
        /**
         * Attr.scrollbars is 0x7f010053; 0x53 − 0x44 = 0x0f = 15, the lowest of the
         * scrollbar-related slots.
         */
        public static final int View_scrollbars = 15;
        /**
         * Attr.soundEffectsEnabled is 0x7f010071; 0x71 − 0x44 = 0x2d = 45.
         */
        public static final int View_soundEffectsEnabled = 45;
        /**
         * Attr.tag is 0x7f010045; 0x45 − 0x44 = 1.
         */
        public static final int View_tag = 1;
        /**
         * Attr.textAlignment is 0x7f010084; 0x84 − 0x44 = 0x40 = 64.
         */
        public static final int View_textAlignment = 64;
        /**
         * Attr.textDirection is 0x7f010083; 0x83 − 0x44 = 0x3f = 63.
         */
        public static final int View_textDirection = 63;
        /**
         * Attr.transformPivotX is 0x7f010079; 0x79 − 0x44 = 0x35 = 53.
         */
        public static final int View_transformPivotX = 53;
        /**
         * Attr.transformPivotY is 0x7f01007a; 0x7a − 0x44 = 0x36 = 54.
         */
        public static final int View_transformPivotY = 54;
        /**
         * Attr.translationX is 0x7f010077; 0x77 − 0x44 = 0x33 = 51.
         */
        public static final int View_translationX = 51;
        /**
         * Attr.translationY is 0x7f010078; 0x78 − 0x44 = 0x34 = 52.
         */
        public static final int View_translationY = 52;
        /**
         * Attr.verticalScrollbarPosition is 0x7f010080; 0x80 − 0x44 = 0x3c = 60.
         */
        public static final int View_verticalScrollbarPosition = 60;
        /**
         * Attr.visibility is 0x7f010051; 0x51 − 0x44 = 0x0d = 13.
         */
        public static final int View_visibility = 13;
        /**
         * Ten contiguous values 0x87 through 0x90, directly after View's block, so each
         * ViewGroup_* index is the low half minus 0x87.
         */
        public static final int[] ViewGroup = { 0x7f010087, 0x7f010088,
			0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c, 0x7f01008d,
			0x7f01008e, 0x7f01008f, 0x7f010090 };
        /**
         * Attr.addStatesFromChildren is 0x7f01008e; 0x8e − 0x87 = 7.
         */
        public static final int ViewGroup_addStatesFromChildren = 7;
        /**
         * Attr.alwaysDrawnWithCache is 0x7f01008d; 0x8d − 0x87 = 6.
         */
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        /**
         * Attr.animateLayoutChanges is 0x7f010087, the first element, so its index is 0.
         */
        public static final int ViewGroup_animateLayoutChanges = 0;
        /**
         * Attr.animationCache is 0x7f01008b; 0x8b − 0x87 = 4.
         */
        public static final int ViewGroup_animationCache = 4;
        /**
         * Attr.clipChildren is 0x7f010088; 0x88 − 0x87 = 1.
         */
        public static final int ViewGroup_clipChildren = 1;
        /**
         * Attr.clipToPadding is 0x7f010089; 0x89 − 0x87 = 2.
         */
        public static final int ViewGroup_clipToPadding = 2;
        /**
         * Attr.descendantFocusability is 0x7f01008f; 0x8f − 0x87 = 8.
         */
        public static final int ViewGroup_descendantFocusability = 8;
        /**
         * Attr.layoutAnimation is 0x7f01008a; 0x8a − 0x87 = 3.
         */
        public static final int ViewGroup_layoutAnimation = 3;
        /**
         * Attr.persistentDrawingCache is 0x7f01008c; 0x8c − 0x87 = 5.
         */
        public static final int ViewGroup_persistentDrawingCache = 5;
        /**
         * Attr.splitMotionEvents is 0x7f010090, the last slot: 0x90 − 0x87 = 9.
         */
        public static final int ViewGroup_splitMotionEvents = 9;
        /**
         * Four contiguous values 0xa5 through 0xa8, so each ViewPagerIndicator_* index is the low
         * half minus 0xa5.
         */
        public static final int[] ViewPagerIndicator = { 0x7f0100a5,
			0x7f0100a6, 0x7f0100a7, 0x7f0100a8 };

        /**
         * Attr.vpiCirclePageIndicatorStyle is 0x7f0100a5, the first element, so its index is 0.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
         * Attr.vpiTabPageIndicatorStyle is 0x7f0100a7; 0xa7 − 0xa5 = 2.
         */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
        /**
         * Attr.vpiTabTextStyle is 0x7f0100a8, the last slot: 0xa8 − 0xa5 = 3.
         */
        public static final int ViewPagerIndicator_vpiTabTextStyle = 3;
        /**
         * Attr.vpiTitlePageIndicatorStyle is 0x7f0100a6; 0xa6 − 0xa5 = 1, so Title sits before Tab
         * in the array although it sorts after it by name.
         */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 1;
        /**
         * Two contiguous values 0xa3 and 0xa4, between StickyScrollView's block, which ends at
         * 0xa2, and ViewPagerIndicator's block, which starts at 0xa5.
         */
        public static final int[] WebLimitImageView = { 0x7f0100a3,
			0x7f0100a4 };
        /**
         * Attr.limit_background is 0x7f0100a3, the first element, so its index is 0.
         */
        public static final int WebLimitImageView_limit_background = 0;
        /**
         * Attr.limit_background_loading is 0x7f0100a4; 0xa4 − 0xa3 = 1.
         */
        public static final int WebLimitImageView_limit_background_loading = 1;
    }
}
