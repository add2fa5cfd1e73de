package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;

import java.util.List;

/**
 * The message centre and the message detail, as {@link MessagePresenter} answers them.
 */
public interface MessageView {

    void showLoading();

    void hideLoading();

    /** A failed call's message. */
    void showError(String message);

    /** Message page {@code type} (1 replaces the list). */
    default void showMessages(int type, List<SteMessageBean> messages) {
        MessageViewDefaults.showMessages(this, type, messages);
    }

    /** One message, now marked read. */
    default void showDetail(SteMessageBean message) {
        MessageViewDefaults.showDetail(this, message);
    }
}
