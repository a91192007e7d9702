package com.ralvenex.uniteidentityprovider.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A link shared with an alert (ShareIntentHelper) and sent inside AttachmentInfo. Another app
 * puts it in the share intent as a Serializable, so the class name must stay as it is.
 */
public class Link implements Serializable {
    @SerializedName(value = "Uri", alternate = {"uri"})
    private String uri;
    @SerializedName(value = "Text", alternate = {"text"})
    private String text;

    public Link(String uri, String text) {
        this.uri = uri;
        this.text = text;
    }

    public String getUri() {
        return uri;
    }

    public String getText() {
        return text;
    }
}
