/*
 * Abstract typed holder for the chat screen layout. It exposes the care-team sheet and list, the
 * muted banners and divider, the message list, the progress bar, the warning text and the nested
 * message composer binding. It declares no inflate method; a subclass maps the inflated views and
 * passes them to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.MessageComposerBaseBinding;

import com.google.android.material.divider.MaterialDivider;

public abstract class ChatLayoutBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout careTeamBottomSheet;

  @NonNull
  public final RecyclerView careTeamList;

  @NonNull
  public final TextView mutedBanner;

  @NonNull
  public final MaterialDivider mutedBannerDivider;

  @NonNull
  public final TextView mutedDismissBanner;

  @NonNull
  public final RecyclerView messagesList;

  /**
   * This is a nested binding rather than a view, so the composer's own views are reached through
   * it.
   */
  @NonNull
  public final MessageComposerBaseBinding composeMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView warningText;

  /**
   * Each argument is positional; swapping two of the same type, such as the two RecyclerViews or
   * the three TextViews, would still compile but would bind the wrong view.
   */
  protected ChatLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout careTeamBottomSheet, RecyclerView careTeamList,
      TextView mutedBanner, MaterialDivider mutedBannerDivider, TextView mutedDismissBanner,
      RecyclerView messagesList, MessageComposerBaseBinding composeMessage,
      ProgressBar progressBar, TextView warningText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.careTeamBottomSheet = careTeamBottomSheet;
    this.careTeamList = careTeamList;
    this.mutedBanner = mutedBanner;
    this.mutedBannerDivider = mutedBannerDivider;
    this.mutedDismissBanner = mutedDismissBanner;
    this.messagesList = messagesList;
    this.composeMessage = composeMessage;
    this.progressBar = progressBar;
    this.warningText = warningText;
  }
}
