/*
 * Sets a TextView to the whole text. When isExpand is false, it later cuts that text to the
 * characters of its first minLines laid-out lines, ending in an ellipsis and expandText coloured
 * with colorRes. Empty or null text leaves the view unchanged.
 */
package com.android.tianjigu.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Folds a long text to a few lines that end with a coloured "expand" word, or shows it whole.
 */
public class TextViewSpanUtil {

    public static void toggleEllipsize(final Context context, final TextView textView, final int minLines,
                                       final String text, final String expandText, final int colorRes,
                                       final boolean isExpand) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (isExpand) {
            textView.setText(text);
            return;
        }
        textView.setText(text);
        // The cut waits for a post because getLayout only reflects the full text set just above
        // after the view has laid it out.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView.getLayout() == null || textView.getLayout().getLineCount() <= minLines) {
                    return;
                }
                int end = textView.getLayout().getLineEnd(minLines - 1);
                // This makes room for the ellipsis and expandText. A line end of 120 with a
                // four-letter expandText keeps 115 characters, giving 115 + 1 + 4 = 120.
                int keep = Math.max(0, end - expandText.length() - 1);
                SpannableString folded = new SpannableString(text.substring(0, keep) + "…" + expandText);
                folded.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)),
                        folded.length() - expandText.length(), folded.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(folded);
            }
        });
    }
}
