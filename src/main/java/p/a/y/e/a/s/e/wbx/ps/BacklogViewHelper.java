/*
 * Static no-ops that take a BacklogView with a callback's arguments; every method ignores them all
 * and returns at once, and the class holds no state.
 */
package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.beans.SteBacklogBean;
import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;

import java.util.List;

/**
 * What a backlog screen does with the {@link BacklogView} callbacks it has no use for: nothing.
 */
public final class BacklogViewHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private BacklogViewHelper() {
    }

    public static void onDataLoaded(BacklogView view, int page, List<?> list) {
    }

    public static void showDetail(BacklogView view, SteBacklogBean bean) {
    }

    public static void showResultDialog(BacklogView view, String msg) {
    }

    public static void onCompanyListLoaded(BacklogView view, RespCompanyList data) {
    }

    public static void showItems(BacklogView view, int requestFlag, List<?> items) {
    }

    public static void showCompanyList(BacklogView view, RespCompanyList companyList) {
    }
}
