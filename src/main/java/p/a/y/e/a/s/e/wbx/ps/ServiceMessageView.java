package p.a.y.e.a.s.e.wbx.ps;

/**
 * The leave-a-message screen, as {@link ServiceMessagePresenter} answers it.
 */
public interface ServiceMessageView {

    /** The message was left; responseMessage is the backend's word on it. */
    void onSubmitSuccess(String responseMessage);

    /** The message was refused or could not be sent. */
    void onSubmitFailed();

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
