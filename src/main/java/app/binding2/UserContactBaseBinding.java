/*
 * Declares the views of a user contact row: a name text, call and message buttons, a divider and
 * the row itself. It also holds the nested binding of an included icon layout, and the subclass
 * constructor sets everything once.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;

public abstract class UserContactBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ImageButton callButton;
  @NonNull
  public final MaterialDivider listDivider;
  @NonNull
  public final ImageButton messageButton;
  /**
   * A child binding rather than a view; the subclass registers it so that invalidation and
   * execution reach it.
   */
  @NonNull
  public final ChatIconBaseBinding userIcon;
  @NonNull
  public final TextView userName;
  @NonNull
  public final TableRow userRow;

  protected UserContactBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton callButton, MaterialDivider listDivider, ImageButton messageButton,
      ChatIconBaseBinding userIcon, TextView userName, TableRow userRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callButton = callButton;
    this.listDivider = listDivider;
    this.messageButton = messageButton;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userRow = userRow;
  }

}
