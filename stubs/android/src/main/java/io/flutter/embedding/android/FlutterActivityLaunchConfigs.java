/*
 * Stand-in for the Flutter embedding (io.flutter.embedding.android), which no registry serves
 * and whose engine can't run here. Of its launch settings, the callers use the background mode
 * of a Flutter page.
 */
package io.flutter.embedding.android;

/** The launch settings of a Flutter page. */
public class FlutterActivityLaunchConfigs {

    /** The background of a Flutter page. */
    public enum BackgroundMode {
        /** An opaque page. */
        opaque,
        /** A see-through page: the screen below shows where the page draws nothing. */
        transparent
    }
}
