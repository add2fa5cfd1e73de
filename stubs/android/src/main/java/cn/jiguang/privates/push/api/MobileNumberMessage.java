/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.push.api;

import android.os.Parcel;
import android.os.Parcelable;

/** The result of a mobile number operation, matched to the call by its sequence number. */
public class MobileNumberMessage implements Parcelable {

    private final int sequence;
    private final int code;

    /** A result: {@code code} 0 is success. */
    public MobileNumberMessage(int sequence, int code) {
        this.sequence = sequence;
        this.code = code;
    }

    private MobileNumberMessage(Parcel in) {
        this(in.readInt(), in.readInt());
    }

    @Override
    public String toString() {
        return "MobileNumberMessage{sequence=" + sequence + ", code=" + code + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sequence);
        dest.writeInt(code);
    }

    /** Reads a MobileNumberMessage from a Parcel. */
    public static final Creator<MobileNumberMessage> CREATOR = new Creator<MobileNumberMessage>() {
        @Override
        public MobileNumberMessage createFromParcel(Parcel in) {
            return new MobileNumberMessage(in);
        }

        @Override
        public MobileNumberMessage[] newArray(int size) {
            return new MobileNumberMessage[size];
        }
    };
}
