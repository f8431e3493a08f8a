/*
 * Contract for a code-entry view: set its text and register one listener that is told whether the
 * current entry is complete.
 */
package com.zalnovio.sdk.ui.view.verifycode;

public interface IPhoneCode {

    void setText(String text);

    void setOnVCodeCompleteListener(OnVCodeInputListener listener);

    interface OnVCodeInputListener {
        void vCodeComplete(String code);

        void vCodeIncomplete(String code);
    }
}
