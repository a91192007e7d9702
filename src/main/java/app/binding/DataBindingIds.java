/*
 * Exposes the R.id dataBinding view id as a mutable static int.
 */
package app.binding;

public abstract class DataBindingIds {

    public static int dataBinding = R.id.dataBinding;

}
