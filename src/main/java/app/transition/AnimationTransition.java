package app.transition;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts an {@link Animation} on the View of the {@link Transition.ViewTarget}.
 *
 * @param <R> The type of the incoming resource that will be animated.
 */
public class AnimationTransition<R>
    implements Transition<R> {

  private final AnimationFactory animationFactory;

  AnimationTransition(AnimationFactory animationFactory) {
    this.animationFactory = animationFactory;
  }

  @Override
  public boolean transition(R current, ViewTarget target) {
    View view = target.getView();
    // A target without a view gets no animation and no error.
    if (view != null) {
      // Stops any running animation first so it does not compete with the new one.
      view.clearAnimation();
      Animation animation = animationFactory.createAnimation();
      view.startAnimation(animation);
    }
    // Only the view is animated, so the caller still has to set the resource.
    return false;
  }

  /** A factory class that produces animations to be used in {@link AnimationTransition}. */
  interface AnimationFactory {
    Animation createAnimation();
  }
}
