package p.a.y.e.a.s.e.wbx.ps;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Content of a gate pass QR code: the gate system's code, the holder's pass id, the pass kind
 * and the validity window in seconds, joined by ':' and closed by a CRC32 check of the rest,
 * e.g. {@code 2118:LL10001:0:1700000000:1700000300:1a2b3c4d}. The same content is built offline
 * from the cached pass id and by the backend.
 */
public final class QrContentBuilder {

    private QrContentBuilder() {
    }

    /**
     * The content for pass id {@code passId} of gate system {@code systemCode}, pass kind
     * {@code kind} ("0" for the holder's own pass), valid from {@code startMs} to {@code endMs}.
     */
    public static String build(String systemCode, String passId, String kind, long startMs, long endMs) {
        String body = systemCode + ":" + passId + ":" + kind + ":" + startMs / 1000 + ":" + endMs / 1000;
        CRC32 crc = new CRC32();
        crc.update(body.getBytes(StandardCharsets.UTF_8));
        return body + ":" + String.format("%08x", crc.getValue());
    }
}
