package app.queue;

import reactive.SubscriptionLike;

/**
 * A fusion-capable queue that also behaves as a subscription.
 */
public interface ConditionalFusionQueue<T> extends FusionQueue<T>,
		SubscriptionLike {
}
