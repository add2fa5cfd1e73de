package p.a.y.e.a.s.e.wbx.ps;

/**
 * The password screens, as their presenter answers them: setting a password (first set or reset)
 * and changing it. Each screen implements the callbacks of its own calls.
 */
public interface UpdatePwdView {

    /** The forgotten password was reset. */
    default void onResetPwdSuccess() {
    }

    /** The new member's password was set. */
    default void onSetPwdSuccess() {
    }

    /** The password was changed. */
    default void onUpdateSuccess() {
    }

    /** The member was logged out. */
    default void logoutToLogin() {
    }

    /** A request was refused; str says why. */
    default void showError(String str) {
    }

    default void dismissError() {
    }

    default void showToast(String message) {
    }

    default void onEmpty() {
    }

    default void showMessage(String message) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }
}
