/*
 * Integer resource ids for fragment transition animations. Because these statics are not final,
 * their values are read at run time instead of being inlined into callers at compile time.
 */
package app.fragment;

public abstract class AnimRes {
    public static int fragment_close_enter = 2130837507;
    public static int fragment_close_exit = 2130837508;
    public static int fragment_fade_enter = 2130837509;
    public static int fragment_fade_exit = 2130837510;
    public static int fragment_open_enter = 2130837511;
    public static int fragment_open_exit = 2130837512;
}
