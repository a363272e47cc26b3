/*
 * Holds one fixed int constant per string name, for other code to look up by name. The class only
 * stores values and has no behavior, so there is no state to share and no call order to keep.
 */
package androidx.appcompat;

/**
 * Final with a private constructor, so the class can't be subclassed or instantiated; it is used
 * only through its static fields.
 */
public final class R$string {

	/**
	 * A field given a literal where it is declared is a compile-time constant, so classes that
	 * read it copy the value in when they are compiled; changing one means recompiling those
	 * readers.
	 */
	public static final int search_menu_title = 0x7f100323;

	public static final int abc_action_bar_home_description = 0x7f10000e;

	public static final int abc_action_menu_overflow_description = 0x7f100010;

	public static final int abc_search_hint = 0x7f100020;

	public static final int abc_searchview_description_clear = 0x7f100021;

	public static final int abc_searchview_description_query = 0x7f100022;

	/**
	 * Left blank here and set in the static block, so this is not a constant variable: readers
	 * load its value at run time, after class initialization has assigned it.
	 */
	public static final int abc_searchview_description_search;

	public static final int abc_searchview_description_submit = 0x7f100024;

	public static final int abc_searchview_description_voice = 0x7f100025;

	public static final int abc_shareactionprovider_share_with = 0x7f100026;

	public static final int abc_shareactionprovider_share_with_application = 0x7f100027;

	public static final int abc_toolbar_collapse_description = 0x7f100028;

	public static final int abc_prepend_shortcut_label;

	public static final int abc_menu_meta_shortcut_label;

	public static final int abc_menu_ctrl_shortcut_label;

	public static final int abc_menu_alt_shortcut_label;

	public static final int abc_menu_shift_shortcut_label;

	public static final int abc_menu_sym_shortcut_label;

	public static final int abc_menu_function_shortcut_label;

	public static final int abc_menu_enter_shortcut_label;

	public static final int abc_menu_delete_shortcut_label;

	public static final int abc_menu_space_shortcut_label;

	public static final int abc_action_bar_up_description;

	public static final int abc_action_mode_done = 0x7f100011;

	public static final int abc_activity_chooser_view_see_all;

	public static final int abc_activitychooserview_choose_application = 0x7f100013;

	public static final int abc_capital_off;

	public static final int abc_capital_on;

	static {
		// Java requires each blank final field to be assigned exactly once in this block, or
		// compilation fails. Every value in the class, here or inline, is distinct.
		abc_action_bar_up_description = 0x7f10000f;
		abc_activity_chooser_view_see_all = 0x7f100012;
		abc_capital_off = 0x7f100014;
		abc_capital_on = 0x7f100015;
		abc_menu_alt_shortcut_label = 0x7f100016;
		abc_menu_ctrl_shortcut_label = 0x7f100017;
		abc_menu_delete_shortcut_label = 0x7f100018;
		abc_menu_enter_shortcut_label = 0x7f100019;
		abc_menu_function_shortcut_label = 0x7f10001a;
		abc_menu_meta_shortcut_label = 0x7f10001b;
		abc_menu_shift_shortcut_label = 0x7f10001c;
		abc_menu_space_shortcut_label = 0x7f10001d;
		abc_menu_sym_shortcut_label = 0x7f10001e;
		abc_prepend_shortcut_label = 0x7f10001f;
		abc_searchview_description_search = 0x7f100023;
	}

	/**
	 * Private so that no code outside this class can create an instance.
	 */
	private R$string() {}
}
