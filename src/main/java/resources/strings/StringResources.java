/*
 * Holds fixed int identifiers for strings, one public static final field per name, for other code
 * to read directly. Most values are literal compile-time constants that are copied into the
 * classes that read them. The two mr_controller group fields are blank finals, assigned in the
 * static block at the end and read from this class at run time.
 */
package resources.strings;

public final class StringResources {
	/**
	 * From this field to abc_toolbar_collapse_description, each value is one more than the one
	 * before, from 2131623936 to 2131623974. Editing a number here reaches classes that already
	 * read it only after they are recompiled.
	 */
	public static final int abc_action_bar_home_description=2131623936;
	public static final int abc_action_bar_up_description=2131623937;
	public static final int abc_action_menu_overflow_description=2131623938;
	public static final int abc_action_mode_done=2131623939;
	public static final int abc_activity_chooser_view_see_all=2131623940;
	public static final int abc_activitychooserview_choose_application=2131623941;
	public static final int abc_capital_off=2131623942;
	public static final int abc_capital_on=2131623943;
	public static final int abc_font_family_body_1_material=2131623944;
	public static final int abc_font_family_body_2_material=2131623945;
	public static final int abc_font_family_button_material=2131623946;
	public static final int abc_font_family_caption_material=2131623947;
	public static final int abc_font_family_display_1_material=2131623948;
	public static final int abc_font_family_display_2_material=2131623949;
	public static final int abc_font_family_display_3_material=2131623950;
	public static final int abc_font_family_display_4_material=2131623951;
	public static final int abc_font_family_headline_material=2131623952;
	public static final int abc_font_family_menu_material=2131623953;
	public static final int abc_font_family_subhead_material=2131623954;
	public static final int abc_font_family_title_material=2131623955;
	public static final int abc_menu_alt_shortcut_label=2131623956;
	public static final int abc_menu_ctrl_shortcut_label=2131623957;
	public static final int abc_menu_delete_shortcut_label=2131623958;
	public static final int abc_menu_enter_shortcut_label=2131623959;
	public static final int abc_menu_function_shortcut_label=2131623960;
	public static final int abc_menu_meta_shortcut_label=2131623961;
	public static final int abc_menu_shift_shortcut_label=2131623962;
	public static final int abc_menu_space_shortcut_label=2131623963;
	public static final int abc_menu_sym_shortcut_label=2131623964;
	public static final int abc_prepend_shortcut_label=2131623965;
	public static final int abc_search_hint=2131623966;
	public static final int abc_searchview_description_clear=2131623967;
	public static final int abc_searchview_description_query=2131623968;
	public static final int abc_searchview_description_search=2131623969;
	public static final int abc_searchview_description_submit=2131623970;
	public static final int abc_searchview_description_voice=2131623971;
	public static final int abc_shareactionprovider_share_with=2131623972;
	public static final int abc_shareactionprovider_share_with_application=2131623973;
	public static final int abc_toolbar_collapse_description=2131623974;
	/**
	 * A second run starts here. It goes up by one per field from 2131624079 through 2131624102,
	 * and the two blank finals below fill its gaps.
	 */
	public static final int mr_button_content_description=2131624079;
	public static final int mr_cast_button_connected=2131624080;
	public static final int mr_cast_button_connecting=2131624081;
	public static final int mr_cast_button_disconnected=2131624082;
	public static final int mr_cast_dialog_title_view_placeholder=2131624083;
	public static final int mr_chooser_searching=2131624084;
	public static final int mr_chooser_title=2131624085;
	public static final int mr_controller_album_art=2131624086;
	public static final int mr_controller_casting_screen=2131624087;
	public static final int mr_controller_close_description=2131624088;
	/**
	 * This blank final gets 2131624089 in the static block, which fills the step between
	 * 2131624088 and 2131624090. Because it is not a compile-time constant, it cannot be a switch
	 * case label.
	 */
	public static final int mr_controller_collapse_group;
	public static final int mr_controller_disconnect=2131624090;
	/**
	 * This blank final is set to 2131624091 in the static block, between its neighbours 2131624090
	 * and 2131624092.
	 */
	public static final int mr_controller_expand_group;
	public static final int mr_controller_no_info_available=2131624092;
	public static final int mr_controller_no_media_selected=2131624093;
	public static final int mr_controller_pause=2131624094;
	public static final int mr_controller_play=2131624095;
	public static final int mr_controller_stop=2131624096;
	public static final int mr_controller_stop_casting=2131624097;
	public static final int mr_controller_volume_slider=2131624098;
	public static final int mr_dialog_device_header=2131624099;
	public static final int mr_dialog_route_header=2131624100;
	public static final int mr_system_route_name=2131624101;
	public static final int mr_user_route_category_name=2131624102;
	/**
	 * These last two values stand alone, outside both runs: 2131624127 and 2131624135.
	 */
	public static final int search_menu_title=2131624127;
	public static final int status_bar_notification_info_overflow=2131624135;

	static {
		// Each blank final must be assigned exactly once here, or the class does not compile. The
		// first read of any field runs this block, so the two values are in place before any
		// caller sees them.
		mr_controller_collapse_group=2131624089;
		mr_controller_expand_group=2131624091;
	}
}
