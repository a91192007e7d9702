/*
 * Keeps the recorder layout's view references: its progress bar, its play button and its root
 * linear layout. Each is assigned exactly once in the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AudioRecorderBaseBinding extends ViewDataBinding {

  // views
  @NonNull
  public final ProgressBar audioProgress;
  @NonNull
  public final ImageButton playButton;
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Callers pass the root layout first, then the progress bar and the button, and each is stored
   * under its matching field.
   */
  protected AudioRecorderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ProgressBar audioProgress, ImageButton playButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioProgress = audioProgress;
    this.playButton = playButton;
    this.rootLayout = rootLayout;
  }

}
