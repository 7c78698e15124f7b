/*
 * Holds up to six digits entered through addPassword and deleteLastPassword. After each change it
 * passes the new text to its listener, then reports whether the text is complete.
 */
package com.android.tianjigu.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A six-digit password field, filled one digit at a time from DigitKeyboard and shown as dots.
 */
public class PasswordEditText extends EditText {
    private static final int LENGTH = 6;
    private PasswordFullListener listener;

    public interface PasswordFullListener {
        void passwordChanged(String password);

        void passwordFull(String password);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter also caps text typed or pasted directly, where addPassword's own
        // length check never runs.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    public void addPassword(String number) {
        if (getText().length() >= LENGTH) {
            return;
        }
        append(number);
        notifyListener();
    }

    public void deleteLastPassword() {
        int length = getText().length();
        if (length > 0) {
            // Removes only the last character. On empty text nothing is removed and the listener
            // is not called.
            getText().delete(length - 1, length);
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener == null) {
            return;
        }
        String password = getText().toString();
        listener.passwordChanged(password);
        // passwordFull comes after passwordChanged, every time the text reaches six digits,
        // including again after a delete and a new digit.
        if (password.length() == LENGTH) {
            listener.passwordFull(password);
        }
    }
}
