// Stand-in for PinEditTextField's CirclePinField (com.poovam.pinedittextfield): only the members this app calls.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

public class CirclePinField extends PinField {

    public CirclePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
