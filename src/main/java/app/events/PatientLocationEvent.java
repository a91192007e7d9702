package app.events;

/**
 * The user took part in the chat of a patient (kind 0, id = patient id) or a location (kind 1).
 */
public class PatientLocationEvent {
    private final String entityId;
    private final int kind;

    public PatientLocationEvent(String entityId, int kind) {
        this.entityId = entityId;
        this.kind = kind;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getKind() {
        return kind;
    }
}
