package io.realm.internal;

// Stand-in for io.realm.internal.RealmObjectProxy: the generated-proxy marker that models written
// in expanded proxy form test for. The stand-in store uses plain model objects, so nothing
// implements it.
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
