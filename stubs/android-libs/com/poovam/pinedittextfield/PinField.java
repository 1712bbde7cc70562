// Stand-in for PinEditTextField's PinField (com.poovam.pinedittextfield): only the members this app calls.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinField extends AppCompatEditText {

    public interface OnTextCompleteListener {
        boolean onTextComplete(String enteredText);
    }

    /**
     * Fixed at four in this stub, while the library reads the count from the layout's noOfFields
     * attribute, so any count set there is ignored.
     */
    private final int numberOfFields = 4;

    private OnTextCompleteListener onTextCompleteListener;

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onTextCompleteListener != null && text.length() == numberOfFields) {
            onTextCompleteListener.onTextComplete(text.toString());
        }
    }
}
