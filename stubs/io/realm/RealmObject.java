package io.realm;

// Stand-in for io.realm.RealmObject: base class of the stored models. It holds no state (the
// store keeps track of which objects it manages), so Gson and Serializable see only model fields.
public abstract class RealmObject {
}
