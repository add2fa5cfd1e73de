/*
 * Holds one multipart file part, its file name, content type and bytes, in final fields set once
 * by the constructor.
 */
package com.fenretix.common.volley.oio;

/**
 * One file part of a multipart body.
 */
public class DataPart {

    private final String fileName;
    private final String type;
    /**
     * The caller's own array, not a copy, so changing it afterwards changes the part.
     */
    private final byte[] content;

    public DataPart(String fileName, String type, byte[] content) {
        this.fileName = fileName;
        this.type = type;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }

    public byte[] getContent() {
        return content;
    }
}
