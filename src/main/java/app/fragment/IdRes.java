/*
 * View-tag resource ids used by fragment code, held as non-final statics.
 */
package app.fragment;

public abstract class IdRes {
    public static int fragment_container_view_tag = 2131296571;
    public static int special_effects_controller_view_tag = 2131296954;
    public static int visible_removing_fragment_view_tag = 2131297097;
}
