package app.transition;

/**
 * A {@link app.transition.TransitionFactory} that produces an {@link app.transition.AnimationTransition} for the first
 * resource not loaded from the memory cache, and no transition otherwise.
 *
 * @param <R> The type of resource the animation will be applied to.
 */
public class AnimationTransitionFactory<R> implements TransitionFactory<R> {

  private final AnimationTransition.AnimationFactory animationFactory;
  private Transition<R> transition;

  AnimationTransitionFactory(AnimationTransition.AnimationFactory animationFactory) {
    this.animationFactory = animationFactory;
  }

  @Override
  public Transition<R> createTransition(boolean isFromMemoryCache, boolean isFirstResource) {
    // Animates only the first resource that did not come from the memory cache.
    if (isFromMemoryCache || !isFirstResource) {
      return NoTransition.getNoTransition();
    }
    // Created once and then reused; this lazy setup is not synchronized.
    if (transition == null) {
      transition = new AnimationTransition<>(animationFactory);
    }
    return transition;
  }
}
