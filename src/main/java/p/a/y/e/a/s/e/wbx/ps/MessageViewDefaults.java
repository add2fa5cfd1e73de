package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.SteMessageBean;

import java.util.List;

/**
 * What a {@link MessageView} does with answers it doesn't show: the list screen ignores a single
 * message, the detail screen a list.
 */
public final class MessageViewDefaults {

    private MessageViewDefaults() {
    }

    public static void showMessages(MessageView view, int type, List<SteMessageBean> messages) {
    }

    public static void showDetail(MessageView view, SteMessageBean message) {
    }
}
