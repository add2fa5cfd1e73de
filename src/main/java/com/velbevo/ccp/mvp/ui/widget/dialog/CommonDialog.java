/*
 * Shows a message dialog on the BaseNiceDialog base with an optional title and up to two buttons.
 * Callers fill the public fields or use the chained setters, then call showFromActivity or
 * showFromFragment. When the base class asks for the views, convertView copies those values onto
 * the dialog_common layout. The showing flag stops showFromActivity from showing a second copy. In
 * this class only the listener installed by setDefaultConfirm clears that flag.
 */
package com.velbevo.ccp.mvp.ui.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.othershe.nicedialog.BaseNiceDialog;
import com.welmebex.service.sdk.R;

import p.a.y.e.a.s.e.wbx.ps.DialogViewHolder;

/**
 * Message dialog with optional title and two optional buttons, set through public fields and
 * chained setters. convertView reads the fields once when it binds the views.
 */
public class CommonDialog extends BaseNiceDialog {

    public String title;
    public String message;
    public String confirmText;
    public String cancelText;
    public CommonDialogConfirmListener confirmListener;
    public boolean hideTitle;
    public CommonDialogCancelListener cancelListener;
    /**
     * False means a tap outside the dialog does not dismiss it. convertView passes the value to
     * setOutCancel.
     */
    public boolean cancelOutside = false;
    /**
     * Passed unchanged to setDimAmount when the views are bound, so it must be set before the
     * dialog is shown.
     */
    public int dimAmount = 50;
    /**
     * Stays null until convertView runs, which lets callers change the message text after the
     * dialog is on screen.
     */
    public TextView messageView;
    /**
     * Set to true by showFromActivity just before it shows the dialog, and reset to false only by
     * the setDefaultConfirm listener.
     */
    public Boolean showing = false;
    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }
    /**
     * Installs a confirm button with a fixed label. Its listener dismisses the dialog and clears
     * showing, so a later showFromActivity call can show the dialog again.
     */
    public CommonDialog setDefaultConfirm() {
        return setConfirmButton("确定", new CommonDialogConfirmListener() {
            @Override
            public void onConfirm(CommonDialog orderCancelDialog) {
                orderCancelDialog.dismiss();
                Log.i("toast-one", "showLong: 23 确认"+showing);
                // The parameter is the CommonDialog.this that convertView passes on click. That
                // makes it the same instance whose showing field is cleared here.
                showing = false;
            }
        });
    }


    /**
     * Only stores the values. An empty or null text hides the cancel button in convertView, and no
     * listener is attached to it.
     */
    public CommonDialog setCancelButton(String text, CommonDialogCancelListener cancelListener) {
        this.cancelText = text;
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * The button appears only if the text is non-empty when convertView runs. A click calls the
     * listener and does not dismiss the dialog by itself.
     */
    public CommonDialog setConfirmButton(String text, CommonDialogConfirmListener confirmListener) {
        this.confirmText = text;
        this.confirmListener = confirmListener;
        return this;
    }

    public void showFromActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            // Returns when the dialog already exists and is visible.
            if (getDialog() != null && getDialog().isShowing()) {
                return;
            }
            Log.i("toast-one", "showLong: 21"+showing);
            // getDialog() is still null between the show call and the creation of the dialog, so
            // this flag catches a repeat call made in that window.
            if (!showing) {
                showing = true;
                super.show(((FragmentActivity) activity).getSupportFragmentManager());
            }
        } else {
            // A plain Activity has no support fragment manager. It gets a long Toast of the
            // message alone, with no title or buttons, and showing is left unchanged.
            Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the child fragment manager, which ties the dialog to the fragment's lifecycle. This
     * path checks neither showing nor getDialog().
     */
    public void showFromFragment(Fragment fragment) {
        super.show(fragment.getChildFragmentManager());
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void convertView(DialogViewHolder holder, BaseNiceDialog dialog) {
        // Window settings are applied here, at bind time, from the fields as they are then.
        setOutCancel(cancelOutside);
        setDimAmount(dimAmount);
        TextView confirmView = holder.getView(R.id.tv_confirm);
        TextView cancelView = holder.getView(R.id.tv_cancel);
        messageView = holder.getView(R.id.tv_message);

        TextView titleView = holder.getView(R.id.tv_title);
        RelativeLayout layout = holder.getView(R.id.layout);
        // With no title, the title view is hidden and the message text is set to 15 dip.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        } else {
            titleView.setText(title);
        }
        if(hideTitle) {
            titleView.setVisibility(View.GONE);
        }
        // The RelativeLayout with id layout is hidden only when the title is empty and hideTitle
        // is false. For example, title "A" with hideTitle true hides titleView but keeps layout,
        // while a null title with hideTitle false hides both.
        if(!hideTitle && TextUtils.isEmpty(title)) {
            layout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setText(confirmText);
            // The click hands this dialog to confirmListener, so the listener decides whether to
            // dismiss.
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    confirmListener.onConfirm(CommonDialog.this);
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

                    cancelListener.onCancel(CommonDialog.this);


                }
            });
        }

        //  设置显示消息文字
        messageView.setText(message);

    }

    /**
     * Callbacks receive the dialog itself so they can dismiss it or read its fields.
     */
    public interface CommonDialogCancelListener {
        
        void onCancel(CommonDialog dialog);
    }

    public interface CommonDialogConfirmListener {
        
        void onConfirm(CommonDialog dialog);
    }


}
