package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import shared.app.core.base.common.support.util.helper.lib.PassApi;
import shared.app.core.base.common.support.util.helper.lib.ServiceApi;

/**
 * Presenter of the repair report form: the park's regions and floors, and the report's submit
 * with its photos and voice clip.
 */
public class ReportForRepairPresenter extends BasePresenter2 {

    /** The form; the screen's anonymous subclass returns itself. */
    public ReportForRepairView getView() {
        return null;
    }

    /** Loads the regions with their floors (json: a BaseTokenReq). */
    public void loadRegionList(String json) {
        post(getView(), false, json, api(PassApi.class)::getRegionList,
                regions -> getView().onRegionListLoaded(regions), msg -> getView().showToast(msg));
    }

    /**
     * Submits the report (json: a ReqReportForRepair) with the photos at imagePaths and the
     * voice clip at voiceFilePath (null for none); the view hears the new report's id.
     */
    public void commitReport(Activity activity, List<String> imagePaths, String voiceFilePath, String json) {
        List<String> files = new ArrayList<>(imagePaths);
        if (voiceFilePath != null) {
            files.add(voiceFilePath);
        }
        postFiles(getView(), true, json, files, api(ServiceApi.class)::reportForRepair,
                id -> getView().onSubmitSuccess(id), msg -> getView().showToast(msg));
    }
}
