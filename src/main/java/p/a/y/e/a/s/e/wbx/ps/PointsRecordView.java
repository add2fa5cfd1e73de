package p.a.y.e.a.s.e.wbx.ps;

/**
 * The points record screen, as {@link PointsRecordPresenter} answers it.
 */
public interface PointsRecordView {

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
