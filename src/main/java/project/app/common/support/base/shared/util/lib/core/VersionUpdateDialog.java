/*
 * Builds the prompt from a RespCheckVersion: its description, an update button, and a later button
 * only when the update is not forced. It shows itself at the end of the constructor, and clicks
 * read the listener at tap time.
 */
package project.app.common.support.base.shared.util.lib.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.ccp.mvp.model.bean.response.RespCheckVersion;

import p.a.y.e.a.s.e.wbx.ps.DialogPanel;

/**
 * The new-version prompt. It shows itself when built; a forced update can't be cancelled.
 */
public class VersionUpdateDialog extends Dialog {

    private OnItemClickListener listener;

    public VersionUpdateDialog(Context context, int themeResId, RespCheckVersion version) {
        super(context, themeResId);
        // Not cancelable, so back and outside taps never close it; a forced update leaves no way
        // to close it from the dialog itself.
        setCancelable(false);
        LinearLayout content = DialogPanel.create(context, "发现新版本");
        TextView desc = new TextView(context);
        desc.setText(version.getVersionDesc());
        content.addView(desc);
        content.addView(FirstUseDialog.button(context, "立即更新", v -> {
            if (listener != null) {
                // The update button does not dismiss, so the prompt stays up while the listener
                // starts the update.
                listener.onUpdate();
            }
        }));
        if (!version.isForceUpdate()) {
            content.addView(FirstUseDialog.button(context, "以后再说", v -> {
                // Dismisses before onCancel, so the prompt closes even with no listener set.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }));
        }
        setContentView(content);
        show();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The user's choices. */
    public interface OnItemClickListener {
        void onCancel();

        void onUpdate();
    }
}
