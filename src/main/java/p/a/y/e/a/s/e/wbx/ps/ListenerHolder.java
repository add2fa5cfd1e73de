package p.a.y.e.a.s.e.wbx.ps;

/**
 * Holds one registered listener of type L (none at first).
 */
public class ListenerHolder<L> {

    private L listener;

    /** The registered listener, or null. */
    public L getListener() {
        return listener;
    }

    /** Registers listener (null removes it). */
    public void setListener(L listener) {
        this.listener = listener;
    }
}
