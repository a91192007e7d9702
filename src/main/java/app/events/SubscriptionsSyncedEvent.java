/*
 * Immutable carrier for the results of one subscription sync, so a receiver can refresh its
 * location lists, widget selection and subscription list from one object. The constructor keeps
 * the exact references it is given, and each getter returns that same reference. A receiver that
 * changes one of these maps, sets or lists therefore changes what every other receiver of the same
 * event sees.
 */
package app.events;

import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The subscriptions were fetched and applied to the local lists: the locations, the assigned
 * locations, the ids configured in widgets and every subscription of the user.
 */
public class SubscriptionsSyncedEvent {
    private final HashMap<Integer, List<Patient>> allLocations;
    private final HashMap<Integer, List<Patient>> assignedLocations;
    /**
     * A HashSet, so each id appears at most once and no order is kept.
     */
    private final HashSet<Integer> subscribedIds;
    private final List<Subscription> subscriptions;

    public SubscriptionsSyncedEvent(HashMap<Integer, List<Patient>> allLocations,
                                    HashMap<Integer, List<Patient>> assignedLocations,
                                    HashSet<Integer> subscribedIds, List<Subscription> subscriptions) {
        this.allLocations = allLocations;
        this.assignedLocations = assignedLocations;
        this.subscribedIds = subscribedIds;
        this.subscriptions = subscriptions;
    }

    public HashMap<Integer, List<Patient>> getAllLocations() {
        return allLocations;
    }

    public HashMap<Integer, List<Patient>> getAssignedLocations() {
        return assignedLocations;
    }

    public HashSet<Integer> getSubscribedIds() {
        return subscribedIds;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
