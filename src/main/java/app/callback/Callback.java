/*
 * Declares a listener that accepts labeled items, emits objects and resets.
 */
package app.callback;

public interface Callback {
    void accept(LabeledItem item);

    void emit(Object obj);

    void reset();
}
