/*
 * A single numeric EditText inside a FrameLayout collects the code, capped at CODE_LENGTH
 * characters by a length filter. A TextWatcher reports every edit to the one registered listener,
 * choosing complete or incomplete in afterTextChanged. setText goes through the same EditText, so
 * text set from code is reported exactly like typed text.
 */
package com.zalnovio.sdk.ui.view.verifycode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Entry for a 6-digit verification code. Each change reports the text: complete at 6 digits,
 * incomplete otherwise.
 */
public class PhoneCode extends FrameLayout implements IPhoneCode {

    public static final int CODE_LENGTH = 6;

    public EditText editText;
    private OnVCodeInputListener listener;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also truncates pasted or set text, so a seven-character paste arrives
        // as its first six characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        editText.setHint("------");
        editText.setTextColor(0xFF212121);
        editText.setHintTextColor(0xFF9E9E9E);
        editText.setLetterSpacing(0.5f);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener, edits are dropped; a listener registered later is not told the
                // text already present.
                if (listener == null) return;
                String code = s.toString();
                // Both checks must pass: "12345" (too short) and "12a456" (not all digits) both go
                // to vCodeIncomplete.
                if (code.length() == CODE_LENGTH && TextUtils.isDigitsOnly(code)) {
                    listener.vCodeComplete(code);
                } else {
                    // Also fires with "" when the field is cleared.
                    listener.vCodeIncomplete(code);
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setText(String text) {
        editText.setText(text);
    }

    @Override
    public void setOnVCodeCompleteListener(OnVCodeInputListener listener) {
        // Replaces any earlier listener; passing null turns reporting off.
        this.listener = listener;
    }
}
