package app.queue;

import stream.SourceQueue;

/**
 * Adds a per-element test to a source queue; callers decide what a false result means.
 */
public interface FilterableQueue<T> extends SourceQueue<T> {
	boolean test(T paramT);
}
