package app.feed;

public abstract class Defaults {
    /**
     * Schema version passed to AppUtils.initRealm when getRealm creates the default configuration.
     */
    public static final Integer SCHEMA_VERSION = 9;
    public static final Integer DEFAULT_LIMIT = 100;
}
