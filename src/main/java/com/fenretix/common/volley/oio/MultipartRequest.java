/*
 * Serializes a multipart/form-data body from two sources: the string parameters returned by
 * getParams, and the DataPart map given to the constructor. getByteByMultipart writes all text
 * parts first, then the file parts in map order, then the closing delimiter, into one in-memory
 * byte array. Each part opens with a boundary line taken from getBoundary. getBoundary returns
 * null here, so a subclass must supply the same boundary that appears in its Content-Type.
 */
package com.fenretix.common.volley.oio;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MultipartRequest<R> extends GsonRequest<R, Map<String, DataPart>> {
    /**
     * Also handed to the superclass; getByteByMultipart reads file parts only from this field.
     */
    private final Map<String, DataPart> mPartMap;

    public MultipartRequest(Class<? extends Annotation> annotationClass, int method, @NonNull String url, Map<String, DataPart> mPartMap, Type entityType, ResponseBodyChecker mResponseBodyChecker, RewriteRequestBody mRequestBodyRewriter, RewriteResponseBody mResponseBodyRewriter, RewriteHeader rewriteHeader) {
        super(annotationClass, method, url, mPartMap, entityType, mResponseBodyChecker, mRequestBodyRewriter, mResponseBodyRewriter, rewriteHeader);
        this.mPartMap = mPartMap;
    }

    public String getBoundary() {
        return null;
    }

    /**
     * Writes one file part: the boundary line, a Content-Disposition line with the field name and
     * file name, an optional Content-Type line, a blank line, the raw bytes and a trailing CRLF.
     * The disposition line is encoded with the params encoding. writeBytes keeps only the low byte
     * of each char, so the other header lines only carry ASCII correctly.
     */
    private void buildDataPart(@NonNull DataOutputStream dos, @NonNull DataPart dataFile, String inputName) throws IOException {
        dos.writeBytes(TWO_HYPHENS + getBoundary() + LINE_END);
        dos.write(("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + dataFile.getFileName() + "\"" + LINE_END).getBytes(getParamsEncoding()));
        // A null or whitespace-only type omits the Content-Type line entirely.
        if (dataFile.getType() != null && !dataFile.getType().trim().isEmpty()) {
            dos.writeBytes("Content-Type: " + dataFile.getType() + LINE_END);
        }
        dos.writeBytes(LINE_END);

        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(dataFile.getContent());
        // Copies in chunks of at most 1 MiB. A 3072-byte payload gets a 3072-byte buffer, one pass
        // copies it, and the next read asks for 0 bytes and returns 0, ending the loop. Empty
        // content writes no bytes.
        int bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
        byte[] buffer = new byte[bufferSize];
        // read file and write it into form...
        while (fileInputStream.read(buffer, 0, bufferSize) > 0) {
            dos.write(buffer, 0, bufferSize);
            bufferSize = Math.min(fileInputStream.available(), 1024 * 1024);
        }
        dos.writeBytes(LINE_END);
    }

    /**
     * Text part: the boundary line, a disposition line with the name only, a blank line, then the
     * value and CRLF. A null value is written as the text null.
     */
    private void buildTextPart(@NonNull DataOutputStream dos, String inputName, String inputValue) throws IOException {
        dos.writeBytes(TWO_HYPHENS + getBoundary() + LINE_END);
        dos.write(("Content-Disposition: form-data; name=\"" + inputName + "\"" + LINE_END).getBytes(getParamsEncoding()));
        dos.writeBytes(LINE_END);
        dos.write((inputValue + LINE_END).getBytes(getParamsEncoding()));
    }

    private void dataParse(@NonNull DataOutputStream dos, @NonNull Map<String, DataPart> params) throws IOException {
        for (Map.Entry<String, DataPart> entry : params.entrySet()) {
            buildDataPart(dos, entry.getValue(), entry.getKey());
        }
    }

    /**
     * An unsupported encoding is rethrown unchecked with the encoding named; other IOExceptions
     * propagate to the caller.
     */
    private void textParse(@NonNull DataOutputStream dos, @NonNull Map<String, String> params, String paramsEncoding) throws IOException {
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                buildTextPart(dos, entry.getKey(), entry.getValue());
            }
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    public byte[] getByteByMultipart() throws IOException {
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;
        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            // A null or empty parameter map adds no text parts.
            Map<String, String> textMap = getParams();
            if (textMap != null && textMap.size() > 0) {
                String textEncoding = getParamsEncoding();
                textParse(dos, textMap, textEncoding);
            }

            // The LinkedHashMap keeps the source iteration order; a null part map yields no file
            // parts.
            Map<String, DataPart> dataMap = new LinkedHashMap<>();
            Map<String, DataPart> paramsDataMap = mPartMap;
            if (paramsDataMap != null) {
                dataMap.putAll(paramsDataMap);
            }

            if (dataMap.size() > 0) {
                dataParse(dos, dataMap);
            }

            // send multipart form data necessary after file data...
            dos.writeBytes(TWO_HYPHENS + getBoundary() + TWO_HYPHENS + LINE_END);

            return bos.toByteArray();
        } catch (IOException | AuthFailureError ioe) {
            ioe.printStackTrace();
        } finally {
            if (dos != null) {
                dos.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
        return null;
    }
}
