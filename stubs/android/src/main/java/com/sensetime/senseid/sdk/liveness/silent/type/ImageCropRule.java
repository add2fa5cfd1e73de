/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's crop rule (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent.type;

/** How much of a frame around the face is kept. */
public class ImageCropRule {

    public ImageCropRule(float widthScale, float heightScale) {
    }

    public ImageCropRule setOffsetX(int offsetX) {
        return this;
    }

    public ImageCropRule setOffsetY(int offsetY) {
        return this;
    }

    public ImageCropRule setCrop(boolean crop) {
        return this;
    }
}
