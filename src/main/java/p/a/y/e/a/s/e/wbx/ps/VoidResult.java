package p.a.y.e.a.s.e.wbx.ps;

/**
 * The result type of a callback that returns nothing (the date picker's choice callback): its
 * only value is null.
 */
public final class VoidResult {

    private VoidResult() {
    }
}
