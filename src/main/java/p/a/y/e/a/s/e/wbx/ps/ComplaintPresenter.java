package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import shared.app.core.base.common.support.util.helper.lib.ServiceApi;

/**
 * Presenter of the complaints and suggestions form: its submit with its photos.
 */
public class ComplaintPresenter extends BasePresenter2 {

    /** The form; the screen's anonymous subclass returns itself. */
    public ComplaintView getView() {
        return null;
    }

    /** Submits the complaint (json: a ReqReportForRepair) with the photos at imagePaths. */
    public void submit(Activity activity, List<String> imagePaths, String json) {
        List<MultipartBody.Part> files = new ArrayList<>();
        for (String path : imagePaths) {
            files.add(filePart("images", path));
        }
        post(getView(), true, json, (sign, body) -> api(ServiceApi.class).complaint(sign, body, files),
                data -> getView().onSubmitSuccess(), msg -> getView().showMessage(msg));
    }
}
