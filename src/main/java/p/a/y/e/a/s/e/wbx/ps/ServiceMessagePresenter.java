package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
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
        List<MultipartBody.Part> files = new ArrayList<>();
        for (String path : imagePaths) {
            files.add(filePart("files", path));
        }
        post(activity, true, json, (sign, body) -> api(MyApi.class).submitMessage(sign, body, files),
                data -> getView().onSubmitSuccess(data), msg -> {
                    getView().showMessage(msg);
                    getView().onSubmitFailed();
                });
    }
}
