package p.a.y.e.a.s.e.wbx.ps;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The areas the gate pass opens, in full. It shows itself when built and closes on "知道了" or a
 * tap outside.
 */
public class RegionDetailDialog extends Dialog {

    /** Builds and shows the detail of regionName (the pass area; empty shows that there is none). */
    public RegionDetailDialog(Activity activity, int themeResId, String regionName) {
        super(activity, themeResId);
        setCanceledOnTouchOutside(true);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 24);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(activity);
        title.setText("通行区域");
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        TextView region = new TextView(activity);
        region.setText(TextUtils.isEmpty(regionName) ? "暂无通行区域" : regionName);
        region.setPadding(0, 32, 0, 32);
        content.addView(region);
        TextView ok = new TextView(activity);
        ok.setText("知道了");
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, 24, 0, 24);
        ok.setOnClickListener(v -> dismiss());
        content.addView(ok);
        setContentView(content);
        show();
    }
}
