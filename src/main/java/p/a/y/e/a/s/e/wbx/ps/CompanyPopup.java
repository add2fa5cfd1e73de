package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velbevo.ccp.mvp.model.bean.response.my.RespCompanyList;

import java.util.List;

/**
 * The company switch of the my to-do screen: one row a company with its pending count. It shows
 * itself at the top right of the screen when built; picking a row tells the listener and closes
 * it.
 */
public class CompanyPopup extends PopupWindow {

    private OnCompanySelectListener listener;

    /** Builds and shows the list of companies over activity, animated with animStyle. */
    public CompanyPopup(Activity activity, int animStyle, List<RespCompanyList.ComInfo> companies) {
        super(activity);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (RespCompanyList.ComInfo company : companies) {
            TextView row = new TextView(activity);
            Integer total = company.getTotal();
            row.setText(total != null && total > 0 ? company.getComName() + "（" + total + "）" : company.getComName());
            row.setPadding(48, 32, 48, 32);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onCompanySelected(company);
                }
            });
            rows.addView(row);
        }
        ScrollView content = new ScrollView(activity);
        content.addView(rows);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(animStyle);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0,
                StatusBarUtil.getStatusBarHeight(activity));
    }

    /** Sets who hears the picked company. */
    public void setOnItemClickListener(OnCompanySelectListener listener) {
        this.listener = listener;
    }

    /** A company was picked. */
    public interface OnCompanySelectListener {
        void onCompanySelected(RespCompanyList.ComInfo comInfo);
    }
}
