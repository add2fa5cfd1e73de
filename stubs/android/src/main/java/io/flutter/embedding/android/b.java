/*
 * Stand-in for the Flutter embedding (io.flutter.embedding.android), which no registry serves
 * and whose engine can't run here. This is the class the callers name "b": the background mode
 * of a Flutter page.
 */
package io.flutter.embedding.android;

/** The background of a Flutter page. */
public enum b {
    /** An opaque page. */
    opaque,
    /** A see-through page: the screen below shows where the page draws nothing. */
    transparent
}
