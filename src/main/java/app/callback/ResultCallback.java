package app.callback;

import io.reactivex.functions.Consumer;

/**
 * Receives a call's result (or an event) in accept; passed to subscribe and to the presenters'
 * event registration.
 */
public interface ResultCallback<T> extends Consumer<T> {
}
