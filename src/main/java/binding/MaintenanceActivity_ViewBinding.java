/*
 * ButterKnife unbinder for MaintenanceActivity. The constructor finds the required refresh view
 * and routes its clicks through a DebouncingOnClickListener to onViewClicked; unbind removes the
 * listener and drops both references.
 */
package binding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.main.activity.MaintenanceActivity;

/**
 * Binds MaintenanceActivity's views: a tap on refresh goes to onViewClicked.
 */
public class MaintenanceActivity_ViewBinding<T extends MaintenanceActivity> implements Unbinder {
  protected T target;

  private View view;

  public MaintenanceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails if the layout has no refresh view, and the string describes this
    // binding in that error.
    view = finder.findRequiredView(source, R.id.refresh, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target at its end.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener releases the anonymous class that captured target, so the view no
    // longer holds the activity.
    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
