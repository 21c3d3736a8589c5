/*
 * Holds fixed int identifiers for dimension values as public static final fields that other code
 * reads directly. Most fields are set where they are declared. The three fastscroll fields are
 * assigned in the static block at the end, when the class is initialized.
 */
package resources.dimens;

public final class DimenResources {
	/**
	 * A literal initializer makes this a compile-time constant, so the compiler copies the value
	 * into every class that reads it. A changed number reaches those classes only when they are
	 * recompiled.
	 */
	public static final int compat_button_inset_horizontal_material=2131165266;
	public static final int compat_button_inset_vertical_material=2131165267;
	public static final int compat_button_padding_horizontal_material=2131165268;
	public static final int compat_button_padding_vertical_material=2131165269;
	public static final int compat_control_corner_material=2131165270;
	public static final int compat_notification_large_icon_max_height=2131165271;
	public static final int compat_notification_large_icon_max_width=2131165272;
	/**
	 * This and the next two fields have no initializer, so they are blank finals. They are not
	 * compile-time constants: readers fetch them from this class at run time, and they cannot be
	 * used as switch case labels.
	 */
	public static final int fastscroll_default_thickness;
	public static final int fastscroll_margin;
	public static final int fastscroll_minimum_range;
	public static final int item_touch_helper_max_drag_scroll_per_frame=2131165338;
	public static final int item_touch_helper_swipe_escape_max_velocity=2131165339;
	public static final int item_touch_helper_swipe_escape_velocity=2131165340;
	public static final int notification_action_icon_size=2131165395;
	public static final int notification_action_text_size=2131165396;
	public static final int notification_big_circle_margin=2131165397;
	public static final int notification_content_margin_start=2131165398;
	public static final int notification_large_icon_height=2131165399;
	public static final int notification_large_icon_width=2131165400;
	public static final int notification_main_column_padding_top=2131165401;
	public static final int notification_media_narrow_margin=2131165402;
	public static final int notification_right_icon_size=2131165403;
	public static final int notification_right_side_padding_top=2131165404;
	public static final int notification_small_icon_background_padding=2131165405;
	public static final int notification_small_icon_size_as_large=2131165406;
	public static final int notification_subtext_size=2131165407;
	public static final int notification_top_pad=2131165408;
	public static final int notification_top_pad_large_text=2131165409;

	static {
		// Java requires each blank final to be assigned exactly once before initialization ends.
		// Reading any field first runs this block, so no caller sees these unset.
		fastscroll_default_thickness=2131165328;
		fastscroll_margin=2131165329;
		fastscroll_minimum_range=2131165330;
	}
}
