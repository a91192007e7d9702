package app.feed;

public abstract class Defaults {
    /**
     * Schema version passed to AppUtils.initRealm when getRealm creates the default configuration.
     */
    public static final Integer SCHEMA_VERSION = 9;
    public static final Integer DEFAULT_LIMIT = 100;
    /** Request code of the runtime permission requests (call, camera, microphone). */
    public static final Integer REQUEST_CODE_PERMISSIONS = 100;
}
