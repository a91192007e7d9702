/*
 * Gson model holding an id and the message-read records listed under "FeedUserProperties".
 */
package com.ralvenex.collaboration.models.chat

import com.google.gson.annotations.SerializedName

class FeedUserProperties(
    @SerializedName("FeedUserProperties")
    val messageReads: List<MessageReads>,
    @SerializedName("Id")
    val id: Long
)
