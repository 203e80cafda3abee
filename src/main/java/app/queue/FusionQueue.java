/*
 * Queue that can negotiate a fusion mode through an integer request.
 */
package app.queue;

public interface FusionQueue<T> extends SimpleQueue<T> {
	int requestFusion(int paramInt);
}
