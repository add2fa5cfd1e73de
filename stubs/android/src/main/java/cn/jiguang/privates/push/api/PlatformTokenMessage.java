/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.push.api;

import android.os.Parcel;
import android.os.Parcelable;

/** A vendor channel's push token for this device. */
public class PlatformTokenMessage implements Parcelable {

    private byte platform;
    private String token;

    /** An empty message, filled with the setters. */
    public PlatformTokenMessage() {
    }

    private PlatformTokenMessage(Parcel in) {
        platform = in.readByte();
        token = in.readString();
    }

    /** Sets the vendor channel (1 for Xiaomi, ...). */
    public PlatformTokenMessage setPlatform(byte platform) {
        this.platform = platform;
        return this;
    }

    /** Sets the token. */
    public PlatformTokenMessage setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "PlatformTokenMessage{platform=" + platform + ", token=" + token + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(platform);
        dest.writeString(token);
    }

    /** Reads a PlatformTokenMessage from a Parcel. */
    public static final Creator<PlatformTokenMessage> CREATOR = new Creator<PlatformTokenMessage>() {
        @Override
        public PlatformTokenMessage createFromParcel(Parcel in) {
            return new PlatformTokenMessage(in);
        }

        @Override
        public PlatformTokenMessage[] newArray(int size) {
            return new PlatformTokenMessage[size];
        }
    };
}
