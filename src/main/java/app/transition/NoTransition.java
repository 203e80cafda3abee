package app.transition;

/**
 * A {@link Transition} that does nothing.
 *
 * @param <R> The type of the resource the incoming <code>Drawable</code> will represent.
 */
public class NoTransition<R> implements Transition<R> {
  /**
   * One shared instance serves every resource type. It keeps no state and never reads its
   * arguments, so the unchecked casts below never touch an R.
   */
  private static final NoTransition<?> noTransition = new NoTransition<>();
  private static final TransitionFactory<?> noTransitionFactory = new NoTransitionFactory<>();

  /** Returns an instance of {@link NoTransition}. */
  public static <R> Transition<R> getNoTransition() {
    return (Transition<R>) noTransition;
  }

  /** Returns an instance of {@link TransitionFactory} that produces {@link NoTransition}s. */
  public static <R> TransitionFactory<R> getNoTransitionFactory() {
    return (TransitionFactory<R>) noTransitionFactory;
  }

  @Override
  public boolean transition(R current, Transition.ViewTarget target) {
    // False leaves setting the resource to the caller.
    return false;
  }

  /**
   * A {@link TransitionFactory} that produces {@link NoTransition}.
   *
   * @param <R> The type of resource that will be loaded.
   */
  public static class NoTransitionFactory<R> implements TransitionFactory<R> {
    @Override
    public Transition<R> createTransition(boolean isFromMemoryCache, boolean isFirstResource) {
      return (Transition<R>) noTransition;
    }
  }
}
