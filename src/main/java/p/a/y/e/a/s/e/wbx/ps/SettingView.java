package p.a.y.e.a.s.e.wbx.ps;

/**
 * The settings screen, as {@link SettingPresenter} answers it.
 */
public interface SettingView {

    /** The member was logged out. */
    void logoutSuccess();

    /** The logout was refused or failed; err says why. */
    void logoutFailed(String err);

    void showLoading();

    void hideLoading();

    void showMessage(String msg);
}
