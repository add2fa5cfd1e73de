package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;

import java.util.List;

import shared.app.core.base.common.support.util.helper.lib.MyApi;

/**
 * The enterprise info screen's backend work: uploading the company's logo.
 */
public class EnterpriseInfoPresenter extends BasePresenter2 {

    /** The info screen; the screen's anonymous subclass returns itself. */
    public EnterpriseInfoView getView() {
        return null;
    }

    /** Uploads the picture at filePaths as the logo, with json (a ReqComInfo), while activity lives. */
    public void uploadLogo(Activity activity, List<String> filePaths, String json) {
        postFiles(activity, true, json, filePaths, api(MyApi.class)::uploadLogo,
                data -> getView().onLogoUploadSuccess(data), msg -> getView().showMessage(msg));
    }
}
