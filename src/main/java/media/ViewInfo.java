package media;

import android.view.View;

import androidx.annotation.Nullable;

/** A view together with an id and an optional name. */
public final class ViewInfo {
  /**
   * Public mutable fields; only name is marked nullable.
   */
  public int id;

  @Nullable public String name;

  public View view;
}
