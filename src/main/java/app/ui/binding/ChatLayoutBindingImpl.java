/*
 * Concrete chat-screen binding. mapBindings fills a twelve-slot array: slot 0 is the coordinator
 * root, slot 1 is the relative layout holding two includes (slot 2 scroll-down arrow, slot 3
 * message composer), and slots 4 to 11 are the views found by id. The constructor casts these into
 * the base class, registers both includes as children and requests a first rebind. mDirtyFlags
 * records pending work; each pass clears it and then executes the two includes in order, since
 * this class binds no values itself.
 */
package app.ui.binding;

import app.binding2.MessageComposerBaseBinding;
import app.binding2.ScrollDownBinding;
import app.resources.LayoutRes;
import app.resources2.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;

public class ChatLayoutBindingImpl extends ChatLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // Both includes live under the view in slot 1, and their bindings are placed in slots 2 and 3
    // in the order the names are listed.
    sIncludes.setIncludes(1, new String[] {"scroll_down_arrow", "compose_message_layout"}, new int[] {2, 3}, new int[] {LayoutRes.scroll_down_arrow, LayoutRes.compose_message_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.chat_muted_banner, 4);
    sViewsWithIds.put(ViewIds.chat_muted_dismiss_banner, 5);
    sViewsWithIds.put(ViewIds.chat_muted_banner_divider, 6);
    sViewsWithIds.put(ViewIds.messages_list, 7);
    sViewsWithIds.put(ViewIds.care_team_bottom_sheet, 8);
    sViewsWithIds.put(ViewIds.care_team_list, 9);
    sViewsWithIds.put(ViewIds.warning_text, 10);
    sViewsWithIds.put(ViewIds.progress_bar, 11);
  }

  /**
   * Bit 0x1 is set when the composer reports a change and bit 0x2 by invalidateAll; the initial -1
   * marks everything dirty.
   */
  private long mDirtyFlags = -1L;

  private final CoordinatorLayout rootLayout;

  private final RelativeLayout relativeRoot;

  /**
   * This is held only here, not in the base class, so callers cannot reach the scroll-down arrow
   * binding through the public fields.
   */
  private final ScrollDownBinding scrollDownArrow;

  public ChatLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
        sIncludes, sViewsWithIds));
  }
  private ChatLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observer slot is reserved; onFieldChange treats slot 0 as the composer and returns false
    // for any other slot.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[8]
        , (RecyclerView) bindings[9]
        , (TextView) bindings[4]
        , (MaterialDivider) bindings[6]
        , (TextView) bindings[5]
        , (RecyclerView) bindings[7]
        , (MessageComposerBaseBinding) bindings[3]
        , (ProgressBar) bindings[11]
        , (TextView) bindings[10]
        );
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.relativeRoot = (RelativeLayout) bindings[1];
    this.relativeRoot.setTag(null);
    this.scrollDownArrow = (ScrollDownBinding) bindings[2];
    // Registers both includes as child bindings of this one; invalidateAll and hasPendingBindings
    // below also call into them directly.
    setContainedBinding(scrollDownArrow);
    setContainedBinding(composeMessage);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Own flags are checked under the lock, and the includes are checked after it is released; any
    // one of them with pending work makes the answer true.
    if (scrollDownArrow.hasPendingBindings()) {
      return true;
    }
    if (composeMessage.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
    }
    scrollDownArrow.invalidateAll();
    composeMessage.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeComposeMessage((MessageComposerBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeComposeMessage(MessageComposerBaseBinding ComposeMessage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(scrollDownArrow);
    executeBindingsOn(composeMessage);
  }
}
