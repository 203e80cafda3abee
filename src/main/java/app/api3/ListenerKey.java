/*
 * Key for a listener registration: two keys match only when they hold the very same listener
 * object and equal names.
 */
package app.api3;

import java.util.Objects;

public final class ListenerKey<L> {
    private L listener;
    private String listenerName;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListenerKey)) {
            return false;
        }
        ListenerKey listenerKey = (ListenerKey) obj;
        if (this.listener != listenerKey.listener || !Objects.equals(this.listenerName, listenerKey.listenerName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the identity hash because equals compares listeners by reference, which keeps the
        // two consistent.
        return (System.identityHashCode(this.listener) * 31) + Objects.hashCode(this.listenerName);
    }
}
