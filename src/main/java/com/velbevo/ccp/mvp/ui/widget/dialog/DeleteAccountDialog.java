/*
 * Binds a title, message and two optional buttons onto the dialog_delete_account layout. It
 * follows the same visibility rules as CommonDialog but has no factory, setters or show helpers.
 * Callers set the public fields directly and then show it through the BaseNiceDialog base class.
 * The fields are read once, in convertView.
 */
package com.velbevo.ccp.mvp.ui.widget.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.othershe.nicedialog.BaseNiceDialog;
import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.DialogViewHolder;

public class DeleteAccountDialog extends BaseNiceDialog {


    public String title;
    public String message;
    public String confirmText;
    public String cancelText;
    public boolean hideTitle;
    public DeleteAccountCancelListener cancelListener;
    public DeleteAccountConfirmListener confirmListener;
    /**
     * True by default, so a tap outside the dialog dismisses it.
     */
    public boolean cancelOutside = true;
    public int dimAmount = 50;
    public TextView messageView;


    @Override
    public int intLayoutId() {
        return R.layout.dialog_delete_account;
    }

    @Override
    public void convertView(DialogViewHolder holder, BaseNiceDialog dialog) {

        setOutCancel(cancelOutside);
        setDimAmount(dimAmount);
        TextView confirmView = holder.getView(R.id.tv_confirm);
        TextView cancelView = holder.getView(R.id.tv_cancel);
        // Assigned at bind time, so it is null until the dialog's views exist.
        messageView = holder.getView(R.id.tv_message);

        TextView titleView = holder.getView(R.id.tv_title);
        RelativeLayout layout = holder.getView(R.id.layout);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        } else {
            titleView.setText(title);
        }
        if (hideTitle) {
            titleView.setVisibility(View.GONE);
        }
        // The layout container is hidden only for an empty title with hideTitle false. Setting
        // hideTitle hides just the title text and keeps the container.
        if (!hideTitle && TextUtils.isEmpty(title)) {
            layout.setVisibility(View.GONE);
        }
        // Each button is shown only when its text is non-empty. A click passes this dialog to the
        // matching listener and does not dismiss on its own.
        if (TextUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setText(confirmText);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    confirmListener.onConfirm(DeleteAccountDialog.this);
                }
            });
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    cancelListener.onCancel(DeleteAccountDialog.this);


                }
            });
        }

        //  设置显示消息文字
        messageView.setText(message);
    }

    /**
     * Both callbacks receive the dialog so the caller can dismiss it after acting.
     */
    public interface DeleteAccountCancelListener {

        void onCancel(DeleteAccountDialog dialog);
    }

    public interface DeleteAccountConfirmListener {

        void onConfirm(DeleteAccountDialog dialog);
    }
}
