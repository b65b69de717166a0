/*
 * Holds integer resource ids grouped by resource kind in nested classes, in the layout of an
 * Android R class, so code can name resources without the generated one. Styleable2 pairs each int
 * array of attribute ids with index constants that give positions in that array. Each array's
 * values match Attr fields, so an index constant and the Attr field name the same attribute.
 */
package unnamed;

public  final class AppResources {

	/**
	 * Animation resource ids.
	 */
	public static final class Anim {
		public static final int slide_in_from_bottom = 0x7f04000a;

		public static final int slide_out_to_bottom = 0x7f04000b;
	}

	/**
	 * Attribute ids; they are not declared in value order, so any code matching them must go by
	 * value, not by position in this class.
	 */
	public static final class Attr {
		public static final int hand_dial = 0x7f010000;

		public static final int hand_hour = 0x7f010001;

		public static final int hand_minute = 0x7f010002;

		public static final int hand_second = 0x7f010003;

		public static final int scrollBarPanel = 0x7f010004;

		public static final int scrollBarPanelInAnimation = 0x7f010005;

		public static final int scrollBarPanelOutAnimation = 0x7f010006;

		/**
		 * Declared here but valued after spb_colors; it is the first entry of
		 * Styleable2.PullToRefreshView.
		 */
		public static final int ptrViewDelegateClass = 0x7f010014;

		public static final int gif = 0x7f010007;


		public static final int paused = 0x7f010008;

		public static final int gifMoviewViewStyle = 0x7f010009;
		
		public static final int spbStyle = 0x7f01000a;

		public static final int spb_color = 0x7f01000b;

		public static final int spb_stroke_width = 0x7f01000c;

		public static final int spb_stroke_separator_length = 0x7f01000d;

		public static final int spb_sections_count = 0x7f01000e;

		public static final int spb_speed = 0x7f01000f;

		public static final int spb_interpolator = 0x7f010010;

		public static final int spb_reversed = 0x7f010011;

		public static final int spb_mirror_mode = 0x7f010012;

		public static final int spb_colors = 0x7f010013;

		public static final int ptrHeaderBackground = 0x7f010016;

		public static final int ptrHeaderHeight = 0x7f010017;
		
		/**
		 * Its value falls between ptrViewDelegateClass and ptrHeaderBackground, yet it belongs to
		 * none of the Styleable2 arrays.
		 */
		public static final int ptrHeaderStyle = 0x7f010015;

		public static final int ptrProgressBarColor = 0x7f010019;

		public static final int ptrProgressBarStyle = 0x7f01001a;

		public static final int ptrHeaderTitleTextAppearance = 0x7f010018;

		public static final int ptrProgressBarHeight = 0x7f01001b;

		public static final int ptrPullText = 0x7f01001c;

		public static final int ptrRefreshingText = 0x7f01001d;

		public static final int ptrReleaseText = 0x7f01001e;
	};
	
	/**
	 * Attribute arrays for styled-attribute lookups, each followed by constants giving indices
	 * into it.
	 */
	public static final class Styleable2 {
		/**
		 * A single entry, equal to Attr.gifMoviewViewStyle, at index
		 * CustomTheme_gifMoviewViewStyle = 0.
		 */
		public static final int[] CustomTheme = {
			0x7f010009
		};

		public static final int CustomTheme_gifMoviewViewStyle = 0;

		/**
		 * Index 0 holds Attr.gif and index 1 holds Attr.paused, matching the two constants below.
		 */
		public static final int[] GifMoviewView = {
			0x7f010007, 0x7f010008
		};

		public static final int GifMoviewView_gif = 0;

		public static final int GifMoviewView_paused = 1;
		/**
		 * Ten ids, equal to Attr.spbStyle through Attr.spb_colors in order; for example index 9
		 * (SmoothProgressBar_spb_colors) holds 0x7f010013, the value of Attr.spb_colors.
		 */
		public static final int[] SmoothProgressBar = {
			0x7f01000a, 0x7f01000b, 0x7f01000c,
			0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
			0x7f010013
		};
		public static final int SmoothProgressBar_spbStyle = 0;

		public static final int SmoothProgressBar_spb_color = 1;

		public static final int SmoothProgressBar_spb_stroke_width = 2;

		public static final int SmoothProgressBar_spb_stroke_separator_length = 3;

		public static final int SmoothProgressBar_spb_sections_count = 4;

		public static final int SmoothProgressBar_spb_speed = 5;

		public static final int SmoothProgressBar_spb_interpolator = 6;

		public static final int SmoothProgressBar_spb_reversed = 7;

		public static final int SmoothProgressBar_spb_mirror_mode = 8;

		public static final int SmoothProgressBar_spb_colors = 9;

		/**
		 * Nine ids starting at Attr.ptrHeaderBackground; index 2 holds 0x7f010018, which is
		 * Attr.ptrHeaderTitleTextAppearance, so the constant order follows the values, not the
		 * Attr declaration order.
		 */
		public static final int[] PullToRefreshHeader = {
			0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
			0x7f01001d, 0x7f01001e
		};
		
		public static final int PullToRefreshHeader_ptrHeaderBackground = 0;

		public static final int PullToRefreshHeader_ptrHeaderHeight = 1;

		public static final int PullToRefreshHeader_ptrHeaderTitleTextAppearance = 2;

		public static final int PullToRefreshHeader_ptrProgressBarColor = 3;

		public static final int PullToRefreshHeader_ptrProgressBarStyle = 4;

		public static final int PullToRefreshHeader_ptrProgressBarHeight = 5;

		public static final int PullToRefreshHeader_ptrPullText = 6;

		public static final int PullToRefreshHeader_ptrRefreshingText = 7;

		public static final int PullToRefreshHeader_ptrReleaseText = 8;
		/**
		 * Six ids, of which only the first, Attr.ptrViewDelegateClass, has a named index constant
		 * or an Attr field in this class.
		 */
		public static final int[] PullToRefreshView = {
			0x7f010014, 0x7f01003f,0x7f010040, 0x7f010041,
			0x7f010042, 0x7f010043
		};

		public static final int PullToRefreshView_ptrViewDelegateClass = 0;

		 /**
		  * Seven ids equal to Attr.hand_dial through Attr.scrollBarPanelOutAnimation; index 6
		  * (Clock_scrollBarPanelOutAnimation) holds 0x7f010006.
		  */
		 public static final int[] Clock = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006
		};
		public static final int Clock_hand_dial = 0;

		public static final int Clock_hand_hour = 1;

		public static final int Clock_hand_minute = 2;

		public static final int Clock_hand_second = 3;

		public static final int Clock_scrollBarPanel = 4;

		public static final int Clock_scrollBarPanelInAnimation = 5;

		public static final int Clock_scrollBarPanelOutAnimation = 6;
	};
	

	/**
	 * Color resource ids.
	 */
	public static final class Color2 {
		public static final int theme_color = 0x7f060001;

		public static final int default_progress_bar_color = 0x7f060000;

		public static final int spb_default_color = 0x7f060002;
	}

	/**
	 * Boolean resource ids, named as defaults for the spb mirror-mode and reversed attributes.
	 */
	public static final class Bool {
		public static final int spb_default_mirror_mode = 0x7f0a0001;

		public static final int spb_default_reversed = 0x7f0a0000;
	}

	/**
	 * Layout resource ids.
	 */
	public static final class Layout {
		public static final int default_header = 0x7f03002b;
		public static final int list_item = 0x7f030086;
	};

	/**
	 * String resource ids, including the three pull-to-refresh labels and a default spb speed.
	 */
	public static final class StringRes {
		public static final int app_name = 0x7f090004;

		public static final int pull_to_refresh_pull_label = 0x7f090001;

		public static final int pull_to_refresh_release_label = 0x7f090002;

		public static final int pull_to_refresh_refreshing_label = 0x7f090003;

		public static final int spb_default_speed = 0x7f090000;

	};

	/**
	 * Dimension resource ids.
	 */
	public static final class Dimen {
		public static final int action_bar_height = 0x7f070002;

		public static final int spb_default_stroke_separator_length = 0x7f070000;

		public static final int spb_default_stroke_width = 0x7f070001;		

		public static final int ptr_progress_bar_stroke_width = 0x7f070003;
	};

	/**
	 * Style and theme resource ids.
	 */
	public static final class Style {
		public static final int AppBaseTheme = 0x7f0c0000;

		public static final int AppTheme = 0x7f0c0001;

		public static final int Theme_SmoothProgressBarDefaults = 0x7f0c0003;

		public static final int SmoothProgressBar = 0x7f0c0004;

		public static final int Widget_GifMoviewView = 0x7f0c0002;
		
		public static final int Widget_ProgressBar_PullToRefresh = 0x7f0c0005;

	};

	/**
	 * Integer resource ids, named as defaults for the spb interpolator and sections count.
	 */
	public static final class IntegerRes {
		public static final int spb_default_interpolator = 0x7f080001;

		public static final int spb_default_sections_count = 0x7f080000;

	};

	/**
	 * Drawable resource ids.
	 */
	public static final class Drawable2 {
		public static final int background_scrollbarpanel = 0x7f02001f;

		public static final int ic_timer_clock_dialer = 0x7f020100;

		/**
		 * 时针
		 */
		public static final int ic_timer_clock_hour_hand = 0x7f020101;

		/**
		 * 分针
		 */
		public static final int ic_timer_clock_minute_hand = 0x7f020102;

		/**
		 * 秒针
		 */
		public static final int ic_timer_clock_second_hand = 0x7f020103;

		public static final int scrollbarpanel_background = 0x7f0201aa;
		
		public static final int ic_launcher = 0x7f0200ff;
	};

	/**
	 * View and enum-value ids; the four spb_interpolator entries are named for the interpolator
	 * choices.
	 */
	public static final class Id2 {
		public static final int ptr_content = 0x7f0b0000;

		public static final int ptr_text = 0x7f0b0001;

		public static final int ptr_progress = 0x7f0b0002;

		public static final int spb_interpolator_accelerate = 0x7f0b000f;

		public static final int spb_interpolator_acceleratedecelerate = 0x7f0b0010;

		public static final int spb_interpolator_decelerate = 0x7f0b0011;

		public static final int spb_interpolator_linear = 0x7f0b0012;

		public static final int hour = 0x7f0b02f7;

		// 日期
		public static final int date = 0x7f0b02f8;

		public static final int analogClockScroller = 0x7f0b02f6;

		public static final int inside = 0x7f0b0013;

		public static final int outside = 0x7f0b0014;
	};
};
