/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.core.api;

import android.os.Parcel;
import android.os.Parcelable;

/** Says which app woke this one, and how. */
public class WakeMessage implements Parcelable {

    private final String fromPackageName;
    private final int wakeType;

    /** A wake by {@code fromPackageName}, of kind {@code wakeType}. */
    public WakeMessage(String fromPackageName, int wakeType) {
        this.fromPackageName = fromPackageName;
        this.wakeType = wakeType;
    }

    private WakeMessage(Parcel in) {
        this(in.readString(), in.readInt());
    }

    @Override
    public String toString() {
        return "WakeMessage{fromPackageName=" + fromPackageName + ", wakeType=" + wakeType + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromPackageName);
        dest.writeInt(wakeType);
    }

    /** Reads a WakeMessage from a Parcel. */
    public static final Creator<WakeMessage> CREATOR = new Creator<WakeMessage>() {
        @Override
        public WakeMessage createFromParcel(Parcel in) {
            return new WakeMessage(in);
        }

        @Override
        public WakeMessage[] newArray(int size) {
            return new WakeMessage[size];
        }
    };
}
