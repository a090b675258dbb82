/*
 * Makes a LinearLayout measure itself with its width constraint in both directions, so its height
 * follows the width it is given; the four constructors only hand their arguments to LinearLayout.
 */
package com.veltefen.goodnightpics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareImageLayout extends LinearLayout {
    public SquareImageLayout(Context context) {
        super(context);
    }

    public SquareImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareImageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The height spec passed in by the parent is discarded, so a height set in XML does not limit
     * the measured height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the width spec for both dimensions to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
