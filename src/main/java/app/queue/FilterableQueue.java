/*
 * RxJava flowable subscriber that can also test each value against a condition.
 */
package app.queue;

import io.reactivex.FlowableSubscriber;

public interface FilterableQueue<T> extends FlowableSubscriber<T> {
	boolean test(T paramT);
}
