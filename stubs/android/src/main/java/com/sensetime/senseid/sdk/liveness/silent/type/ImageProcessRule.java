/*
 * Stand-in for the SenseTime SenseID silent-liveness SDK's image rule (not served by any registry).
 */
package com.sensetime.senseid.sdk.liveness.silent.type;

/** How frames are processed before detection. */
public class ImageProcessRule {

    /** Builds a rule. */
    public static class Configure {

        public Configure setImageCropRule(ImageCropRule imageCropRule) {
            return this;
        }

        public ImageProcessRule build() {
            return new ImageProcessRule();
        }
    }
}
