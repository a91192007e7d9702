package pullcordapi;

/**
 * Implemented by the client class named in the "com.ralvenex.myco.pullcord.PULLCORD_LISTENER"
 * meta-data; it needs a public no-argument constructor. No callbacks are defined yet.
 */
public interface PullCordListener {
}
