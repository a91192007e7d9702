package io.realm;

// Stand-in for the Realm-generated accessor interface of WidgetSubscriptionModel: the
// realmGet$/realmSet$ accessors that class implements over its own fields.
public interface com_ralvenex_collaboration_widget_WidgetSubscriptionModelRealmProxyInterface {
    String realmGet$entityAndKindPrimaryKey();

    String realmGet$entityId();

    boolean realmGet$isMuted();

    Integer realmGet$kind();

    boolean realmGet$persistent();

    void realmSet$entityAndKindPrimaryKey(String entityAndKindPrimaryKey);

    void realmSet$entityId(String entityId);

    void realmSet$isMuted(boolean isMuted);

    void realmSet$kind(Integer kind);

    void realmSet$persistent(boolean persistent);
}
