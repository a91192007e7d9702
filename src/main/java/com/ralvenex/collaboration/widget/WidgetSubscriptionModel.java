/*
 * Realm-stored widget subscription read by AppWidget. It holds an entity id, a kind, and
 * persistent and muted flags. The four-argument constructor builds the primary key from entity id
 * and kind. Every getter and setter goes through the realmGet$/realmSet$ accessors.
 */
package com.ralvenex.collaboration.widget;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class WidgetSubscriptionModel extends RealmObject implements com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface {
    /**
     * Entity id and kind joined as text; for example, entity "12" with kind 1 gives "121". It is
     * set only by the four-argument constructor.
     */
    @PrimaryKey
    private String entityAndKindPrimaryKey;
    @Expose
    private String entityId;
    private boolean isMuted;
    @Expose
    private Integer kind;
    @Expose
    private boolean persistent;

    public WidgetSubscriptionModel(String entityId, Integer kind, boolean persistent, boolean muted) {
        // When Realm builds this object as a proxy subclass, its object context is attached before
        // any field is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // kind.toString() throws NullPointerException for a null kind, while a null entityId
        // becomes the text "null" in the key.
        realmSet$entityAndKindPrimaryKey(entityId + kind.toString());
        realmSet$entityId(entityId);
        realmSet$kind(kind);
        realmSet$persistent(persistent);
        realmSet$isMuted(muted);
    }

    public String getEntityId() {
        return realmGet$entityId();
    }

    public Integer getKind() {
        return realmGet$kind();
    }

    public boolean getPersistent() {
        return realmGet$persistent();
    }

    public boolean isMuted() {
        return realmGet$isMuted();
    }

    /**
     * Neither this setter nor setKind recomputes entityAndKindPrimaryKey, which keeps the value
     * built in the constructor.
     */
    public void setEntityId(String entityId) {
        realmSet$entityId(entityId);
    }

    public void setKind(Integer kind) {
        realmSet$kind(kind);
    }

    public void setMuted(boolean muted) {
        realmSet$isMuted(muted);
    }

    public void setPersistent(boolean persistent) {
        realmSet$persistent(persistent);
    }

    /**
     * Logs the entity id, kind and both flags, but not the primary key.
     */
    public String toStringForLogging() {
        return "WidgetSubscriptionModel:{entityId='" + realmGet$entityId() + "', kind='" + realmGet$kind() + "', persistent=" + realmGet$persistent() + ", muted=" + realmGet$isMuted() + "}";
    }

    /**
     * Constructor for Realm to instantiate the model. It leaves every field at its default, so the
     * key stays null.
     */
    public WidgetSubscriptionModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Plain field accessors for unmanaged instances. A Realm proxy overrides them to read and
     * write the database, which is why the public getters and setters call these rather than the
     * fields.
     */
    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public String realmGet$entityAndKindPrimaryKey() {
        return this.entityAndKindPrimaryKey;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public String realmGet$entityId() {
        return this.entityId;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public boolean realmGet$isMuted() {
        return this.isMuted;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public Integer realmGet$kind() {
        return this.kind;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public boolean realmGet$persistent() {
        return this.persistent;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public void realmSet$entityAndKindPrimaryKey(String entityAndKindPrimaryKey) {
        this.entityAndKindPrimaryKey = entityAndKindPrimaryKey;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public void realmSet$entityId(String entityId) {
        this.entityId = entityId;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public void realmSet$isMuted(boolean isMuted) {
        this.isMuted = isMuted;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public void realmSet$kind(Integer kind) {
        this.kind = kind;
    }

    @Override // io.realm.com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface
    public void realmSet$persistent(boolean persistent) {
        this.persistent = persistent;
    }
}
