package p.a.y.e.a.s.e.wbx.ps;

/**
 * Presenter of the pass-through tab. The tab itself asks the backend nothing: its gate page has
 * its own {@link TrafficPresenter} and the parking page is a Flutter page.
 */
public class PassThroughPresenter extends BasePresenter2 {

    /** The pass-through tab; the screen's anonymous subclass returns itself. */
    public PassThroughView getView() {
        return null;
    }
}
