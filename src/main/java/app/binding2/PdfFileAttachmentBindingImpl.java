/*
 * Concrete PDF attachment binding with no variables or expressions. It maps three views, clears
 * the root's lookup tag, ties itself to the root view and marks itself dirty, and each bindings
 * pass only clears the dirty flag. hasPendingBindings therefore reports true from construction
 * until the first pass runs.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class PdfFileAttachmentBindingImpl extends PdfFileAttachmentBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;

  private static final SparseIntArray VIEW_IDS;

  static {
    INCLUDES = null;
    VIEW_IDS = new SparseIntArray();
    // The icon and file name are found by id into slots 1 and 2; slot 0 is the tagged root.
    VIEW_IDS.put(ResourceIds.pdf_icon, 1);
    VIEW_IDS.put(ResourceIds.pdf_file_name, 2);
  }

  /**
   * A single dirty bit, 0x1, set by invalidateAll; the value is -1 until the constructor calls it.
   */
  private long dirtyFlags = -1;

  public PdfFileAttachmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
  }

  private PdfFileAttachmentBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (ConstraintLayout) bindings[0],
        (TextView) bindings[2],
        (ImageView) bindings[1]);
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
