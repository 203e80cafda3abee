package app.transition;

/**
 * A factory interface for an object that will produce a {@link app.transition.Transition}
 * to run when a new resource is loaded into a view.
 *
 * @param <R> The type of resource the generated transitions will be called with.
 */
public interface TransitionFactory<R> {
  /**
   * Returns a {@link app.transition.Transition} to perform when the given resource is loaded into a target.
   *
   * @param isFromMemoryCache True if the incoming resource was retrieved from the memory cache.
   * @param isFirstResource   True if the incoming resource is the first resource to be set on a
   *                          target.
   */
  Transition<R> createTransition(boolean isFromMemoryCache, boolean isFirstResource);
}
