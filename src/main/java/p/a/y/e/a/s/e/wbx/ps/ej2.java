package p.a.y.e.a.s.e.wbx.ps;

/**
 * Kotlin's Unit under its shrunk name: what the date picker's choose listeners return (null).
 */
public final class ej2 {

    private ej2() {
    }
}
