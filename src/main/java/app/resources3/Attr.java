/*
 * Holds public static int ids for attribute resources used for fonts, font providers, coordinator
 * layouts and anchored layout children. The fields are not final, so a reader always gets the
 * value stored at that moment.
 */
package app.resources3;

/** Attribute resource IDs. */
public abstract class Attr {
  /**
   * Like every field here, this is assignable, so a write anywhere would change the id seen by all
   * readers.
   */
  public static int alpha = 2130903093;

  public static int coordinatorLayoutStyle = 2130903383;

  public static int font = 2130903580;

  public static int fontProviderAuthority = 2130903582;

  public static int fontProviderCerts = 2130903583;

  public static int fontProviderFetchStrategy = 2130903584;

  public static int fontProviderFetchTimeout = 2130903585;

  public static int fontProviderPackage = 2130903586;

  public static int fontProviderQuery = 2130903587;

  public static int fontStyle = 2130903589;

  public static int fontVariationSettings = 2130903590;

  public static int fontWeight = 2130903591;

  public static int keylines = 2130903701;

  public static int layout_anchor = 2130903713;

  public static int layout_anchorGravity = 2130903714;

  public static int layout_behavior = 2130903715;

  public static int layout_dodgeInsetEdges = 2130903764;

  public static int layout_insetEdge = 2130903774;

  public static int layout_keyline = 2130903775;

  public static int statusBarBackground = 2130904139;

  public static int ttcIndex = 2130904350;
}
