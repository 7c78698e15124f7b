package com.android.tianjigu.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The base of the centred dialogs: four fifths of the screen wide, on a clear background.
 */
public class BaseCommonDialogFmt extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null, for example when the fragment is shown without a dialog window.
        // Then the size is left alone.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Multiplies before dividing to keep precision. For example, 1080 px wide gives 1080 *
            // 4 / 5 = 864 px.
            window.setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
