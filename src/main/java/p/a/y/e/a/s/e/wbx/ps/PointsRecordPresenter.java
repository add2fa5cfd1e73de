package p.a.y.e.a.s.e.wbx.ps;

/**
 * Presenter of the points record screen, which fills its list itself and asks the backend
 * nothing.
 */
public class PointsRecordPresenter extends BasePresenter2 {

    /** The screen; the screen's anonymous subclass returns itself. */
    public PointsRecordView getView() {
        return null;
    }
}
