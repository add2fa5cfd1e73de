package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import java.util.List;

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
        postFiles(getView(), true, json, imagePaths, api(ServiceApi.class)::complaint,
                data -> getView().onSubmitSuccess(), msg -> getView().showMessage(msg));
    }
}
