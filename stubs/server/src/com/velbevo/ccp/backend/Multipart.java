package com.velbevo.ccp.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the backend's form parsing: a multipart/form-data body split into its parts.
 */
final class Multipart {

    /** One part: its field name, its file name (null for a plain field), its type and bytes. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");

    private final List<Part> parts = new ArrayList<>();

    private Multipart() {
    }

    /** The parts of body, or null when contentType is not multipart/form-data with a boundary. */
    static Multipart parse(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0 || !contentType.startsWith("multipart/form-data")) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "");
        Multipart form = new Multipart();
        // ISO-8859-1 keeps every byte as one char, so file bytes come back unchanged.
        for (String chunk : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int headerEnd = chunk.indexOf("\r\n\r\n");
            if (!chunk.startsWith("\r\n") || headerEnd < 0 || !chunk.endsWith("\r\n")) {
                continue;
            }
            String headers = chunk.substring(2, headerEnd);
            byte[] bytes = chunk.substring(headerEnd + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            form.parts.add(new Part(find(NAME, headers), find(FILE_NAME, headers), find(TYPE, headers), bytes));
        }
        return form;
    }

    private static String find(Pattern pattern, String headers) {
        Matcher matcher = pattern.matcher(headers);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    /** The text of the plain field name, or null. */
    String text(String name) {
        for (Part part : parts) {
            if (part.fileName == null && name.equals(part.name)) {
                return new String(part.bytes, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The file parts, in the order sent. */
    List<Part> files() {
        List<Part> files = new ArrayList<>();
        for (Part part : parts) {
            if (part.fileName != null) {
                files.add(part);
            }
        }
        return files;
    }
}
