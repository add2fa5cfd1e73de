/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's size (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent.common.type;

/** A width and a height in pixels. */
public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
