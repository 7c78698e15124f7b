/*
 * Offers three actions for one sub-account in a bottom sheet: make it the major account, delete
 * it, or cancel. The username comes from the arguments and serves both as the sheet's title and as
 * the value handed to the host Activity.
 */
package com.android.tianjigu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.android.tianjigu.R;

/**
 * What to do with one sub-account: make it the major account, or delete it.
 */
public class TrumpetDialog extends BottomDialogFmt {

    public interface OnTrumpetListener {
        void onTrumpetMajorListener(String trumpet);

        void onTrumpetDelListener(String trumpet);
    }

    public static TrumpetDialog newInstance(String status, int position, String username) {
        TrumpetDialog dialog = new TrumpetDialog();
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putInt("position", position);
        args.putString("username", username);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_trumpet, container, false);
        // Final so that the click listeners below can capture it. It is read once, so the title
        // and both callbacks use the same value.
        final String username = getArguments().getString("username");
        ((TextView) view.findViewById(R.id.tv_title)).setText(username);
        view.findViewById(R.id.tv_major).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnTrumpetListener) getActivity()).onTrumpetMajorListener(username);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnTrumpetListener) getActivity()).onTrumpetDelListener(username);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the host.
                dismiss();
            }
        });
        return view;
    }
}
