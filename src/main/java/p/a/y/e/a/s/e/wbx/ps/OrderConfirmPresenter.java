package p.a.y.e.a.s.e.wbx.ps;

/**
 * Presenter of the order confirm screen, which asks the backend nothing.
 */
public class OrderConfirmPresenter extends BasePresenter2 {

    /** The order confirm screen; the screen's anonymous subclass returns itself. */
    public OrderConfirmView getView() {
        return null;
    }
}
