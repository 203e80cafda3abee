package app.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * An {@link app.transition.Transition} that performs a cross fade between the current {@link Drawable} in a
 * {@link app.transition.Transition.ViewTarget} and the new resource given to the {@link
 * #transition(Drawable, Transition.ViewTarget)} method.
 * <p><p>
 * If the current {@link Drawable} in a {@link app.transition.Transition.ViewTarget} is null, the default
 * transition provided in the constructor is run instead.
 *
 * @param <T> The type of {@link Drawable} that will be transitioned in.
 */
public class CrossFadeTransition<T extends Drawable>
    implements Transition<T> {
  private final Transition<T> defaultTransition;
  private final int duration;

  public CrossFadeTransition(Transition<T> defaultTransition, int duration) {
    this.defaultTransition = defaultTransition;
    this.duration = duration;
  }

  @Override
  public boolean transition(T resource, ViewTarget target) {
    Drawable current = target.getDrawable();
    // Only a drawable already on screen can be faded from; otherwise the default transition is
    // run.
    if (current != null) {
      TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{current, resource});
      // Without cross fade the old layer stays opaque, so it would show through a translucent new
      // resource.
      transitionDrawable.setCrossFadeEnabled(true);
      transitionDrawable.startTransition(duration);
      target.setDrawable(transitionDrawable);
      // True tells the caller the drawable is already set on the target.
      return true;
    } else {
      defaultTransition.transition(resource, target);
      // False because the default transition only animates the view, so the caller must still set
      // the resource.
      return false;
    }
  }
}
