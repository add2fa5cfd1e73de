/*
 * Stand-in for NiceDialog (com.othershe.nicedialog), which no registry serves. Written from this
 * project's callers, with the members they call.
 */
package com.othershe.nicedialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import p.a.y.e.a.s.e.wbx.ps.DialogViewHolder;

/**
 * A DialogFragment whose content is the layout {@link #intLayoutId} names, bound by
 * {@link #convertView}.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    private boolean outCancel = true;
    private int dimPercent = 50;

    /** The dialog's layout resource. */
    public abstract int intLayoutId();

    /** Binds the layout's views; called each time the content view is made. */
    public abstract void convertView(DialogViewHolder holder, BaseNiceDialog dialog);

    /** Whether a tap outside the dialog or Back closes it (true by default). */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    /** How much the screen behind the dialog is dimmed, in percent (50 by default). */
    public BaseNiceDialog setDimAmount(int dimAmount) {
        dimPercent = Math.max(0, Math.min(100, dimAmount));
        return this;
    }

    /**
     * Shows the dialog in {@code manager}. It does nothing while the dialog is already added or
     * once the manager has saved its state.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        if (!isAdded() && !manager.isStateSaved()) {
            show(manager, getClass().getSimpleName());
        }
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new DialogViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(outCancel);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(outCancel);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimPercent / 100f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
