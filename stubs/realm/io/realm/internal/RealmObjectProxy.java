// Stand-in for Realm Java 0.8x io.realm.internal.RealmObjectProxy: marks the generated proxy classes.
package io.realm.internal;

public interface RealmObjectProxy {
}
