package app.events;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

/**
 * The app's one event bus: an Observable singleton. Observers receive whatever is posted: a
 * FeedMessage (id 0 means the chat was cleared), a FeedMessageEvent, the subscription events, a
 * PatientLocationEvent, or a String id of an entity that was unmuted.
 */
public class EventBus extends Observable {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * Hands the event to every observer on the main thread, since the observers are screens: at
     * once when posted there, otherwise through the main looper (the worker posts from its own
     * thread).
     */
    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(event));
        }
    }

    private void deliver(Object event) {
        setChanged();
        notifyObservers(event);
    }

    /** The user took part in the chat of this entity (kind 0 patient, 1 location). */
    public void markRead(String entityId, int kind) {
        post(new PatientLocationEvent(entityId, kind));
    }

    /** The chat of this entity was unmuted. */
    public void notifyUnmuted(String entityId) {
        post(entityId);
    }
}
