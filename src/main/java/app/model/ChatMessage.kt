package app.model

/**
 * A feed row as the message layouts bind it (the data-binding variable "message"). Kotlin, so that
 * FeedMessageEnriched can implement it with a property and FeedMessage with getRecalledTime().
 */
interface ChatMessage {
    /** When the message was recalled; 0 while it is not. */
    val recalledTime: Long
}
