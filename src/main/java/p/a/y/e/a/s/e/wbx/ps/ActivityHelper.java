package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import com.velbevo.ccp.mvp.model.bean.response.RespPublicId;

/**
 * Callback bodies of the parking success page.
 */
public class ActivityHelper {

    public static void showToast(Activity activity, String msg) {
        ToastUtils.show(msg);
    }

    /** A public id (order or invitation) answered to the success page: it has nothing to open. */
    public static void openPublicId(Activity activity, RespPublicId respPublicId) {
    }
}
