package app.presentation;

/**
 * Told when a chain of location requests has finished, whether or not it succeeded.
 */
public interface LocationsLoadedCallback {
    void onLocationsLoaded();
}
