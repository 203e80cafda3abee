/*
 * Combines a fusion-capable queue with a Reactive Streams subscription in one type.
 */
package app.queue;

import org.reactivestreams.Subscription;

public interface ConditionalFusionQueue<T> extends FusionQueue<T>,
		Subscription {
}
