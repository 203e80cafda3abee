// Replacement for Realm Java's io.realm.RealmObject (Realm's native library runs only on a device):
// base of the model beans. A managed copy, made by Realm.copyToRealm, knows the in-memory store it
// lives in.
package io.realm;

public abstract class RealmObject {
    transient Realm.Store realmStore;

    /**
     * This stub needs no open transaction for the delete; Realm throws outside one.
     */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.delete(this);
    }
}
