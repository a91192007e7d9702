/*
 * Holds public, non-final static int ids of styles for compat notification text, notification
 * actions and the coordinator layout widget.
 */
package app.resources3;

/** Style resource IDs. */
public abstract class Style {
  /**
   * The base notification text appearance is followed by its Info, Line2, Time and Title variants.
   */
  public static int TextAppearance_Compat_Notification = 2131821118;

  public static int TextAppearance_Compat_Notification_Info = 2131821119;

  public static int TextAppearance_Compat_Notification_Line2 = 2131821121;

  public static int TextAppearance_Compat_Notification_Time = 2131821124;

  public static int TextAppearance_Compat_Notification_Title = 2131821126;

  public static int Widget_Compat_NotificationActionContainer = 2131821537;

  public static int Widget_Compat_NotificationActionText = 2131821538;

  public static int Widget_Support_CoordinatorLayout = 2131821868;
}
