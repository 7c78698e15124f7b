/*
 * Builds a vertical column of four horizontal rows of three buttons from KEYS, then forwards each
 * tap to one listener. The delete key goes to delete, and any other key goes to click as its text.
 */
package com.android.tianjigu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * An on-screen keypad of the digits 1-9, 0 and a delete key, in four rows of three.
 */
public class DigitKeyboard extends LinearLayout implements View.OnClickListener {
    private static final String DELETE = "删除";
    /**
     * Read row by row as row * 3 + col. The empty string at index 9 becomes a disabled, blank
     * button to the left of 0.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private DigitKeyboardClickListener listener;

    public interface DigitKeyboardClickListener {
        void click(String number);

        void delete();
    }

    public DigitKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                String key = KEYS[row * 3 + col];
                Button button = new Button(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setEnabled(!key.isEmpty());
                button.setOnClickListener(this);
                // A width of 0 with weight 1 splits each row evenly among its three buttons.
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnDigitKeyboardClickListener(DigitKeyboardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // The key is read back from the button's text, which came from KEYS, so comparing it with
        // DELETE picks out the delete button.
        String key = ((Button) v).getText().toString();
        if (DELETE.equals(key)) {
            listener.delete();
        } else {
            listener.click(key);
        }
    }
}
