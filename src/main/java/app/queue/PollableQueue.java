/*
 * Narrows SimpleQueue so that poll throws no checked exception.
 */
package app.queue;

public abstract interface PollableQueue<T> extends SimpleQueue<T>
{
  public abstract T poll();
}
