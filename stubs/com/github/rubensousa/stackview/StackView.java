// Stand-in for com.github.rubensousa.stackview.StackView (not served here): a plain view that the
// lesson layout holds.
package com.github.rubensousa.stackview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StackView extends FrameLayout {

    public StackView(Context context) {
        super(context);
    }

    public StackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
