// Stand-in for JPush: a custom (in-app) message as the receiver gets it.
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String messageId;
    public String appId;
    public String senderId;
    public String title;
    public String message;
    public String contentType;
    /** JSON text of the message's extra fields. */
    public String extra;

    public CustomMessage() {
    }

    public CustomMessage(String messageId, String title, String message, String extra) {
        this.messageId = messageId;
        this.title = title;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", title=" + title + ", message=" + message + ", contentType="
                + contentType + ", extra=" + extra + "}";
    }
}
