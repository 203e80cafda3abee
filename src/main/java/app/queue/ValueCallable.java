/*
 * Callable whose call method throws no checked exception.
 */
package app.queue;

import java.util.concurrent.Callable;

public abstract interface ValueCallable<T> extends Callable<T>

{
  public abstract T call();
}
