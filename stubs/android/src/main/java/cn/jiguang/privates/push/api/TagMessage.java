/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.push.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/** The result of a tag operation, matched to the call by its sequence number. */
public class TagMessage implements Parcelable {

    private final int sequence;
    private final int code;
    private final String[] tags;
    private final String queryTag;
    private final boolean queryTagValid;

    /**
     * A result: {@code code} 0 is success; {@code tags} are the tags operated on; a query sets
     * {@code queryTag} and whether the device has it.
     */
    public TagMessage(int sequence, int code, String[] tags, String queryTag, boolean queryTagValid) {
        this.sequence = sequence;
        this.code = code;
        this.tags = tags;
        this.queryTag = queryTag;
        this.queryTagValid = queryTagValid;
    }

    private TagMessage(Parcel in) {
        this(in.readInt(), in.readInt(), in.createStringArray(), in.readString(), in.readInt() != 0);
    }

    /** The sequence number the app passed with the operation. */
    public int getSequence() {
        return sequence;
    }

    /** 0 on success, else an error code. */
    public int getCode() {
        return code;
    }

    /** The tags operated on. */
    public String[] getTags() {
        return tags;
    }

    /** The tag a query asked about, or null. */
    public String getQueryTag() {
        return queryTag;
    }

    /** Whether the device has the queried tag. */
    public boolean isQueryTagValid() {
        return queryTagValid;
    }

    @Override
    public String toString() {
        return "TagMessage{sequence=" + sequence + ", code=" + code + ", tags=" + Arrays.toString(tags)
                + ", queryTag=" + queryTag + ", queryTagValid=" + queryTagValid + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sequence);
        dest.writeInt(code);
        dest.writeStringArray(tags);
        dest.writeString(queryTag);
        dest.writeInt(queryTagValid ? 1 : 0);
    }

    /** Reads a TagMessage from a Parcel. */
    public static final Creator<TagMessage> CREATOR = new Creator<TagMessage>() {
        @Override
        public TagMessage createFromParcel(Parcel in) {
            return new TagMessage(in);
        }

        @Override
        public TagMessage[] newArray(int size) {
            return new TagMessage[size];
        }
    };
}
