/*
 * Two-button alert whose text and button labels come from its arguments and whose clicks go to the
 * hosting activity. newInstance stores the three strings in the arguments bundle, onAttach takes
 * the activity as the listener, and onCreateDialog builds the AlertDialog from those strings. The
 * negative button reports onDialogCancel and the positive one reports onForgetPasswordClick.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Two-button prompt whose buttons are reported to the hosting activity, which must implement
 * DialogActionListener.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, before the dialog can be built, so both button handlers can use it.
     */
    private DialogActionListener listener;

    public interface DialogActionListener {
        void onForgetPasswordClick();

        void onDialogCancel();
    }

    /**
     * Kept in the arguments bundle, not in fields, so the texts are still there when the system
     * re-creates the fragment.
     */
    public static ConfirmDialogFragment newInstance(String title, String cancelText, String okText) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cancel", cancelText);
        args.putString("ok", okText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the hosting activity does not implement
        // DialogActionListener.
        listener = (DialogActionListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title is shown as the dialog's message; the dialog gets no separate title.
        builder.setMessage(args.getString("title"));
        builder.setNegativeButton(args.getString("cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDialogCancel();
            }
        });
        builder.setPositiveButton(args.getString("ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive (ok) button always reports onForgetPasswordClick, whatever label it
                // carries.
                listener.onForgetPasswordClick();
            }
        });
        return builder.create();
    }
}
