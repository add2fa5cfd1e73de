package p.a.y.e.a.s.e.wbx.ps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * How a password travels to the server: never as typed, but as the Base64 of its SHA-256 digest.
 */
public class PasswordEncoder {

    public static String encode(String password) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }
}
