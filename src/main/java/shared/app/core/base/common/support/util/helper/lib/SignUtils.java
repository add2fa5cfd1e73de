package shared.app.core.base.common.support.util.helper.lib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures: SHA-256 over the exact body string followed by the key shared with the
 * backend, as lower-case hex. Sent in the {@link #HEADER} header.
 */
public final class SignUtils {

    /** Name of the request header that carries the signature. */
    public static final String HEADER = "sign";

    private static final String KEY = "ccp-app-sign-key";

    private SignUtils() {
    }

    /** Signature of {@code json}; the body sent must be this same string. */
    public static String sign(String json) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest((json + KEY).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
