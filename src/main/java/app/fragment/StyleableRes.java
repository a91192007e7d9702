/*
 * Styleable attribute-id arrays with index constants that locate each attribute within them. The
 * static block fills in the arrays.
 */
package app.fragment;

public abstract class StyleableRes {
    public static int[] Fragment = new int[3];
    /**
     * An index constant selects an entry of its array, so Fragment_android_id = 1 refers to
     * Fragment[1].
     */
    public static int Fragment_android_id = 1;
    public static int Fragment_android_name = 0;
    public static int Fragment_android_tag = 2;
    /**
     * FragmentContainerView holds only two of the three ids used by Fragment, which is why its tag
     * index is 1 and not 2.
     */
    public static int[] FragmentContainerView = new int[2];
    public static int FragmentContainerView_android_name = 0;
    public static int FragmentContainerView_android_tag = 1;

    static {
        Fragment[0] = 16842755;
        Fragment[1] = 16842960;
        Fragment[2] = 16842961;
        FragmentContainerView[0] = 16842755;
        FragmentContainerView[1] = 16842961;
    }
}
