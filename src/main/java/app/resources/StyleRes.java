package app.resources;

/**
 * Style ids. The app's own "Dialog" style is not in res; the AppCompat light dialog theme stands
 * in for it.
 */
public abstract class StyleRes {
    public static int Dialog = R.style.Theme_AppCompat_Light_Dialog;
}
