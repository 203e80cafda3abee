/*
 * ButterKnife unbinder for RechargeLinkSelectActivity. The constructor finds the required tv_text
 * view and routes its clicks through a DebouncingOnClickListener to onViewClicked; unbind removes
 * the listener and drops both references.
 */
package binding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.obvenia.im.R;
import com.obvenia.im.ui.main.activity.RechargeLinkSelectActivity;

/**
 * Binds RechargeLinkSelectActivity's views: a tap on tv_text goes to onViewClicked.
 */
public class RechargeLinkSelectActivity_ViewBinding<T extends RechargeLinkSelectActivity> implements Unbinder {
  protected T target;

  private View view;

  public RechargeLinkSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails if the layout has no tv_text view, and the string describes this
    // binding in that error.
    view = finder.findRequiredView(source, R.id.tv_text, "method 'onViewClicked'");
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
