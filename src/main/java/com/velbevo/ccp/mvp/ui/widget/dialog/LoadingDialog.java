/*
 * Keeps one shared loading-spinner DialogFragment for the whole process. showLoading attaches it
 * to a FragmentActivity under a new tag unless it is already added. onCreateView inflates
 * dialog_loading as its content.
 */
package com.velbevo.ccp.mvp.ui.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.velbevo.ccp.R;

public class LoadingDialog extends DialogFragment {


    public static LoadingDialog getInstance() {
        return LoadingDialog.LoadingDialogHolder.getInstance();
    }


    /**
     * The holder class is initialised on its first use, so INSTANCE is created only when
     * getInstance is first called. After that, every caller shares that single fragment.
     */
    public static class LoadingDialogHolder {
        public static final LoadingDialog INSTANCE = new LoadingDialog();

        public static LoadingDialog getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A private constructor means the holder's INSTANCE is the only way to get a LoadingDialog.
     */
    private LoadingDialog() {
    }

    public void showLoading(Activity activity) {
        if (isVisible()) {
            return;
        }

        // A fragment instance can be added to a manager only once, so showLoading returns while
        // the shared instance is still attached.
        if (isAdded()) {
            return;
        }

        if (activity instanceof FragmentActivity) {
            // The tag is the current time in milliseconds followed by "tag", so it differs for
            // each call made in a different millisecond.
            show(((FragmentActivity) activity).getSupportFragmentManager(),
                System.currentTimeMillis() + "tag");
        } else {
            // Any Activity that is not a FragmentActivity gets an IllegalStateException instead of
            // a dialog.
            throw new IllegalStateException(
                "LoadingDialog#show() ,the param activity must FragmentActivity");
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_loading, container);
    }

}
