package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import java.util.List;

import shared.app.core.base.common.support.util.helper.lib.MyApi;

/**
 * The leave-a-message screen's backend work: sending the text with its pictures.
 */
public class ServiceMessagePresenter extends BasePresenter2 {

    /** The message screen; the screen's anonymous subclass returns itself. */
    public ServiceMessageView getView() {
        return null;
    }

    /** Sends json (a ReqReportForRepair with desc) and the pictures at imagePaths while activity lives. */
    public void submitMessage(Activity activity, List<String> imagePaths, String json) {
        postFiles(activity, true, json, imagePaths, api(MyApi.class)::submitMessage,
                data -> getView().onSubmitSuccess(data), msg -> {
                    getView().showMessage(msg);
                    getView().onSubmitFailed();
                });
    }
}
