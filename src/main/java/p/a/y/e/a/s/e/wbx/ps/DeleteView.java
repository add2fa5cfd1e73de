package p.a.y.e.a.s.e.wbx.ps;

/**
 * The account deletion screens, as {@link DeletePresenter} answers them. Every callback has a
 * body: the Kotlin screens call each one through {@code super}.
 */
public interface DeleteView {

    /** The account was not deleted; reason lists why, "，"-separated. */
    default void onDeleteFailed(String reason) {
    }

    /** The account was deleted; successInfo is the backend's word on it. */
    default void onDeleteSucceeded(String successInfo) {
    }

    default void showToast(String message) {
    }

    default void showLoading() {
    }

    default void showMessage(String message) {
    }

    default void hideLoading() {
    }
}
