/*
 * Posts go into one serialized subject, and each subscribe call filters that stream down to one
 * class and moves delivery to the main thread. A subscriber therefore sees only events posted
 * after it subscribed, and only until it is disposed.
 */
package app.helper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus: any thread posts an object, and every subscriber registered for that
 * object's class receives it on the main thread.
 */
public class EventBus {

    /**
     * Double-checked locking: volatile makes the object built inside the lock visible to threads
     * that read instance without taking the lock.
     */
    private static volatile EventBus instance;

    /**
     * toSerialized lets several threads call onNext at the same time without breaking the
     * subject's one-at-a-time delivery to observers.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static EventBus getDefault() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Dispose the returned Disposable to stop receiving; an error thrown by the consumer ends this
     * subscription only.
     */
    public <T> Disposable subscribe(Class<T> eventType, Consumer<? super T> consumer) {
        // ofType matches by instanceof, so posting an instance of a subclass also reaches
        // subscribers registered for its parent class.
        return bus.ofType(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, Throwable::printStackTrace);
    }
}
