// Replacement for Realm Java's io.realm.internal.RealmObjectProxy, the interface of Realm's generated
// proxy classes. This in-memory replacement makes no proxies, so no bean is ever one.
package io.realm.internal;

/**
 * Unlike Realm's own RealmObjectProxy, declares no realmGet$proxyState().
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
