/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.push.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A notification pushed to the device, with the extras the server attached. */
public class NotificationMessage implements Parcelable {

    private String messageId;
    private byte platform;
    private String platformMessageId;
    private int notificationId;
    private String title;
    private String content;
    private Bundle extras;

    /** An empty message, filled with the setters. */
    public NotificationMessage() {
    }

    private NotificationMessage(Parcel in) {
        messageId = in.readString();
        platform = in.readByte();
        platformMessageId = in.readString();
        notificationId = in.readInt();
        title = in.readString();
        content = in.readString();
        extras = in.readBundle(getClass().getClassLoader());
    }

    /** Sets the push service's message id. */
    public NotificationMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    /** Sets the channel that carried it (0 for the push service itself, 1 for Xiaomi, ...). */
    public NotificationMessage setPlatform(byte platform) {
        this.platform = platform;
        return this;
    }

    /** Sets the vendor channel's own message id. */
    public NotificationMessage setPlatformMessageId(String platformMessageId) {
        this.platformMessageId = platformMessageId;
        return this;
    }

    /** Sets the id of the notification shown for it. */
    public NotificationMessage setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    /** Sets the title. */
    public NotificationMessage setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Sets the text. */
    public NotificationMessage setContent(String content) {
        this.content = content;
        return this;
    }

    /** Sets the extras (string values). */
    public NotificationMessage setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    /** The extras the server attached, or null. */
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{messageId=" + messageId + ", platform=" + platform
                + ", platformMessageId=" + platformMessageId + ", notificationId=" + notificationId
                + ", title=" + title + ", content=" + content + ", extras=" + extras + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeByte(platform);
        dest.writeString(platformMessageId);
        dest.writeInt(notificationId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeBundle(extras);
    }

    /** Reads a NotificationMessage from a Parcel. */
    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            return new NotificationMessage(in);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
}
