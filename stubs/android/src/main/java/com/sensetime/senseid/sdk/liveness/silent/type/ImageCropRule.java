/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's crop rule (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent.type;

/** How much of a frame around the face is kept. */
public class ImageCropRule {

    private final float widthScale;
    private final float heightScale;
    private int offsetX;
    private int offsetY;
    private boolean crop;

    public ImageCropRule(float widthScale, float heightScale) {
        this.widthScale = widthScale;
        this.heightScale = heightScale;
    }

    public ImageCropRule setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public ImageCropRule setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public ImageCropRule setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }
}
