/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.push.api;

import android.os.Parcel;
import android.os.Parcelable;

/** The result of an alias operation, matched to the call by its sequence number. */
public class AliasMessage implements Parcelable {

    private final int sequence;
    private final int code;
    private final String alias;

    /** A result: {@code code} 0 is success; {@code alias} is the alias set. */
    public AliasMessage(int sequence, int code, String alias) {
        this.sequence = sequence;
        this.code = code;
        this.alias = alias;
    }

    private AliasMessage(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString());
    }

    /** The sequence number the app passed with the operation. */
    public int getSequence() {
        return sequence;
    }

    /** 0 on success, else an error code. */
    public int getCode() {
        return code;
    }

    /** The alias. */
    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "AliasMessage{sequence=" + sequence + ", code=" + code + ", alias=" + alias + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sequence);
        dest.writeInt(code);
        dest.writeString(alias);
    }

    /** Reads an AliasMessage from a Parcel. */
    public static final Creator<AliasMessage> CREATOR = new Creator<AliasMessage>() {
        @Override
        public AliasMessage createFromParcel(Parcel in) {
            return new AliasMessage(in);
        }

        @Override
        public AliasMessage[] newArray(int size) {
            return new AliasMessage[size];
        }
    };
}
