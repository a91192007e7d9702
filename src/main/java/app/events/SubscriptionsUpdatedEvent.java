/*
 * Carries the replacement subscription list to receivers. The constructor keeps the given list
 * reference and the getter returns it as is, so any change to the list is shared by all receivers.
 */
package app.events;

import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;

import java.util.List;

/**
 * The stored subscriptions were replaced by the server's list.
 */
public class SubscriptionsUpdatedEvent {
    private final List<Subscription> subscriptions;

    public SubscriptionsUpdatedEvent(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }
}
