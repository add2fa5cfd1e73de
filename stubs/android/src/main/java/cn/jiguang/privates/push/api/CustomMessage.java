/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.push.api;

import android.os.Parcel;
import android.os.Parcelable;

/** A custom (in-app, not shown) message pushed to the app. */
public class CustomMessage implements Parcelable {

    private final String messageId;
    private final String content;

    /** A message {@code messageId} carrying {@code content}. */
    public CustomMessage(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    private CustomMessage(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", content=" + content + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(content);
    }

    /** Reads a CustomMessage from a Parcel. */
    public static final Creator<CustomMessage> CREATOR = new Creator<CustomMessage>() {
        @Override
        public CustomMessage createFromParcel(Parcel in) {
            return new CustomMessage(in);
        }

        @Override
        public CustomMessage[] newArray(int size) {
            return new CustomMessage[size];
        }
    };
}
