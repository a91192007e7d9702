/*
 * Gson model of one feed entry that joins its message and subscriber with an id, kind and received
 * time, and is exposed as a ChatMessage.
 */
package com.ralvenex.collaboration.models.chat

import app.model.ChatMessage
import com.google.gson.annotations.SerializedName

data class FeedMessageEnriched(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("ReceivedTime")
    var receivedTime: Long = 0,
    @SerializedName("EntityId")
    var entityId: String? = "",
    @SerializedName("Kind")
    var kind: Int = 0,
    @SerializedName("Message")
    var message: FeedMessage?,
    @SerializedName("Subscriber")
    var subscriber: Subscriber?
) : ChatMessage {

    /**
     * Gives 0 when message is null.
     */
    override val recalledTime: Long
        get() = message?.recalledTime ?: 0
}
