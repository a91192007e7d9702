/*
 * Callbacks a fetch reports to: its start, its failure, or the raw list of organizations it
 * loaded.
 */
package app.organizations;

import java.util.List;

/**
 * Progress of OrganizationsMiniFetcher.fetch.
 */
public interface OrganizationListener {
    void onRequestStarted();

    void onRequestFailed();

    void onOrganizationsLoaded(List organizations);
}
