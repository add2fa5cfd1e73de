/*
 * Stand-in for the Xiaomi MiPush client SDK (com.xiaomi.mipush.sdk), a vendor jar no registry
 * serves, whose push service can't run here. Written from this project's caller (JMiBusiness):
 * only the members it uses.
 */
package com.xiaomi.mipush.sdk;

/** A message Xiaomi's channel delivered. */
public class MiPushMessage {

    private final String messageId;
    private final int notifyId;
    private final String content;

    /** Message {@code messageId}, shown as notification {@code notifyId}, carrying {@code content}. */
    public MiPushMessage(String messageId, int notifyId, String content) {
        this.messageId = messageId;
        this.notifyId = notifyId;
        this.content = content;
    }

    /** Xiaomi's message id. */
    public String getMessageId() {
        return messageId;
    }

    /** The id of the notification shown for it. */
    public int getNotifyId() {
        return notifyId;
    }

    /** The payload (the push service's message JSON). */
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", notifyId=" + notifyId + ", content=" + content + "}";
    }
}
