package com.velbevo.ccp.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a multipart/form-data request body into its parts.
 */
public final class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** One part: its form field name, its file name (null for a plain field) and its bytes. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    private Multipart() {
    }

    /** The parts of body, sent with the Content-Type header contentType. */
    static List<Part> parse(String contentType, byte[] body) throws BackendServer.Refusal {
        Matcher boundary = BOUNDARY.matcher(contentType);
        if (!boundary.find()) {
            throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
        }
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.group(1);
        List<Part> parts = new ArrayList<>();
        String[] sections = text.split(Pattern.quote(delimiter), -1);
        for (int i = 1; i < sections.length; i++) {
            String section = sections[i];
            if (section.startsWith("--")) {
                break;
            }
            int headersEnd = section.indexOf("\r\n\r\n");
            if (!section.startsWith("\r\n") || headersEnd < 0 || !section.endsWith("\r\n")) {
                throw new BackendServer.Refusal(BackendServer.BAD_REQUEST, "请求格式错误");
            }
            String headers = section.substring(2, headersEnd);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            byte[] content = section.substring(headersEnd + 4, section.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(new Part(name.find() ? name.group(1) : null, fileName.find() ? fileName.group(1) : null, content));
        }
        return parts;
    }

    /** Removes the field named name from parts and returns its text (UTF-8), or "" without one. */
    static String take(List<Part> parts, String name) {
        for (Iterator<Part> it = parts.iterator(); it.hasNext(); ) {
            Part part = it.next();
            if (name.equals(part.name)) {
                it.remove();
                return new String(part.content, StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
