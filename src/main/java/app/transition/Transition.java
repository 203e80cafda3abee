package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Provides a mechanism for animating changes to a View when a new resource is loaded.
 *
 * @param <R> The type of resource that will be animated to.
 */
public interface Transition<R> {
  /**
   * Provides the new resource and a {@link app.transition.Transition.ViewTarget} containing the current View and
   * Drawable being displayed in the View.
   *
   * @param current The new resource to transition to.
   * @return True if the transition has set the drawable on the target itself.
   */
  boolean transition(R current, ViewTarget target);

  /**
   * Gives access to the View being animated and to the {@link Drawable} it displays.
   */
  interface ViewTarget {
    /**
     * Returns the {@link View} whose current {@link Drawable} is being animated from.
     */
    View getView();

    /**
     * Returns the {@link Drawable} currently being displayed on the View, which may be <code>
     * null</code>.
     */
    Drawable getDrawable();

    /**
     * Sets the animated {@link Drawable} to display in the View.
     */
    void setDrawable(Drawable drawable);
  }
}
