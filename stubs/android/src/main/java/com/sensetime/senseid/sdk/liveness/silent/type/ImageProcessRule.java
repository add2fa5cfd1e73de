/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's image rule (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent.type;

/** How frames are processed before detection. */
public class ImageProcessRule {

    private final ImageCropRule imageCropRule;

    private ImageProcessRule(ImageCropRule imageCropRule) {
        this.imageCropRule = imageCropRule;
    }

    /** Builds a rule. */
    public static class Configure {

        private ImageCropRule imageCropRule;

        public Configure setImageCropRule(ImageCropRule imageCropRule) {
            this.imageCropRule = imageCropRule;
            return this;
        }

        public ImageProcessRule build() {
            return new ImageProcessRule(imageCropRule);
        }
    }
}
