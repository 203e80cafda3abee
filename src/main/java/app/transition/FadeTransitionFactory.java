package app.transition;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A {@link app.transition.TransitionFactory} that produces {@link app.transition.CrossFadeTransition CrossFadeTransitions}.
 * Resources from the memory cache get no transition. For the first resource the cross fade falls
 * back to a fade-in animation when the view shows no drawable yet.
 *
 * @param <T> The type of {@link Drawable} that will be transitioned in.
 */
public class FadeTransitionFactory<T extends Drawable> implements TransitionFactory<T> {
  /**
   * Shared by both cached cross fades. What it returns depends on the flags each one asks with, so
   * the two fallbacks differ.
   */
  private final AnimationTransitionFactory<T> animationTransitionFactory;
  private final int duration;
  /**
   * Built lazily on first use and then reused for every later call, so one instance serves all
   * targets.
   */
  private CrossFadeTransition<T> crossFadeTransition;
  private CrossFadeTransition<T> noCrossFadeTransition;

  /**
   * Constructs a new factory whose cross fade lasts 300 ms.
   */
  public FadeTransitionFactory() {
    this(300);
  }

  private Transition<T> getCrossFadeTransition() {
    if (crossFadeTransition == null) {
      // Asking as a first resource not taken from the memory cache makes the inner factory return
      // its fade-in animation. That animation runs when the view shows no drawable yet.
      Transition<T> animationTransition = animationTransitionFactory.createTransition(false, true);
      crossFadeTransition =
          new CrossFadeTransition<>(animationTransition, duration);
    }
    return crossFadeTransition;
  }

  private Transition<T> getNoCrossFadeTransition() {
    if (noCrossFadeTransition == null) {
      // With isFirstResource false the inner factory returns NoTransition, so a later resource
      // with no current drawable just appears.
      Transition<T> animationTransition = animationTransitionFactory.createTransition(false, false);
      noCrossFadeTransition =
          new CrossFadeTransition<>(animationTransition, duration);
    }
    return noCrossFadeTransition;
  }

  /**
   * Constructs a new factory whose cross fade and fade-in last the given duration in ms.
   *
   * @param duration The duration of the cross fade animation in milliseconds.
   */
  public FadeTransitionFactory(int duration) {
    this(
        new AnimationTransitionFactory<T>(new AlphaAnimationFactory(duration)),
        duration
    );
  }

  FadeTransitionFactory(AnimationTransitionFactory<T> transitionFactory, int animationDuration) {
    animationTransitionFactory = transitionFactory;
    duration = animationDuration;
  }

  @Override
  public Transition<T> createTransition(boolean isFromMemoryCache, boolean isFirstResource) {
    // Checked before isFirstResource, so a cached first resource still shows at once with no
    // animation.
    if (isFromMemoryCache) {
      return NoTransition.getNoTransition();
    } else if (isFirstResource) {
      return getCrossFadeTransition();
    } else {
      return getNoCrossFadeTransition();
    }
  }

  private static class AlphaAnimationFactory
      implements AnimationTransition.AnimationFactory {
    private final int duration;

    AlphaAnimationFactory(int duration) {
      this.duration = duration;
    }

    @Override
    public Animation createAnimation() {
      // Fades from fully transparent to opaque over the configured duration, which is 300 ms by
      // default.
      AlphaAnimation animation = new AlphaAnimation(0f, 1f);
      animation.setDuration(duration);
      return animation;
    }
  }
}
