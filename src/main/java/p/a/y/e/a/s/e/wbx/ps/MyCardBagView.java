package p.a.y.e.a.s.e.wbx.ps;

import com.velbevo.ccp.mvp.model.bean.response.RespMyCardBagList;

/**
 * A card bag tab, as {@link MyCardBagPresenter} answers it.
 */
public interface MyCardBagView {

    /** The page of coupons asked for. */
    void showCardBagList(RespMyCardBagList cardBagList);

    /** The page could not be loaded; errorMsg says why. */
    void showError(String errorMsg);

    void showEmpty(String emptyMsg);
}
