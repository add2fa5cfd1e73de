/*
 * Builds fixed-width strings by left-padding numbers or strings, and joins two arrays. Each
 * padLeft measures its input, throws a RuntimeException with a decoded message if the input
 * exceeds the target width, then prepends one xorAlternating result per missing position. The int
 * overload widens to long and reuses the long version.
 */
package com.belvito.lib_sm4;

import java.util.Arrays;

public class PaddingUtils {

    /**
     * Width is counted in decimal characters, so a minus sign counts: -42 with hexLength 5
     * measures 3 and prepends two pad units.
     */
    public static String padLeft(long encodedLong, int hexLength) {
        int inputLength = digitCount(encodedLong);
        if (inputLength > hexLength) {
            throw new RuntimeException(ErrorMessages.decode(""));
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < (hexLength - inputLength); i++) {
            sb.append(xorAlternating(""));
        }
        sb.append(encodedLong);
        return sb.toString();
    }

    /**
     * A null value fails inside lengthOf with a NullPointerException.
     */
    public static String padLeft(String value, int length) {
        int inputLength = lengthOf(value);
        if (inputLength > length) {
            throw new RuntimeException(ErrorMessages.decode(""));
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < (length - inputLength); i++) {
            sb.append(xorAlternating(""));
        }
        sb.append(value);
        return sb.toString();
    }

    /**
     * When exactly one side is null, that array itself is returned, uncopied; both null yields
     * null. Elements of second must fit first's runtime array type, or arraycopy throws
     * ArrayStoreException.
     */
    public static <T> T[] concat(final T[] first, final T[] second) {
        if (first == null && second != null) {
            return second;
        }
        if (second == null && first != null) {
            return first;
        }
        T[] concat = null;
        if (first != null && second != null) {
            concat = Arrays.copyOf(first, first.length + second.length);
            System.arraycopy(second, 0, concat, first.length, second.length);
        }
        return concat;
    }

    public static String padLeft(int encodedInt, int stringLength) {
        return padLeft((long) encodedInt, stringLength);
    }


    public static int lengthOf(String value) {
        return value.length();
    }

    public static int digitCount(long encodedLong) {
        return Long.toString(encodedLong).length();
    }

    // Decodes a string by XOR-ing characters from the end with alternating keys.
    public static String xorAlternating(final String str) {
        int len = str.length();
        char[] chars = new char[len];
        // Indexes from the end, so the last character always uses 0x04; length 3 maps index 2 with
        // 0x04, index 1 with 0x1A, index 0 with 0x04.
        for (int i = len - 1; i >= 0; i -= 2) {
            chars[i] = (char) (str.charAt(i) ^0X04);
            int next = i - 1;
            if (next >= 0) {
                chars[next] = (char) (str.charAt(next) ^0X1A);
            } else {
                break;
            }
        }
        return new String(chars);
    }

}
