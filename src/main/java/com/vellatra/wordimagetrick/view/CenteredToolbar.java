package com.vellatra.wordimagetrick.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar that shows its title centred in its own TextView. The title is never handed to the
 * base Toolbar, so it is not drawn twice at the start edge.
 */
public class CenteredToolbar extends Toolbar {

    private TextView titleView;

    public CenteredToolbar(Context context) {
        super(context);
        init(context);
    }

    public CenteredToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenteredToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates the centred title view once. Its colour comes from the theme's textColorPrimary, or
     * white when the theme does not define one. Toolbar's own constructor may already call
     * setTitle before the constructors here run, so setTitle calls this too.
     */
    private void init(Context context) {
        if (titleView != null) {
            return;
        }
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int color = Color.WHITE;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            color = a.getColor(0, Color.WHITE);
        } finally {
            a.recycle();
        }
        titleView.setTextColor(color);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Puts the text into the centred view only; null clears it.
     */
    @Override
    public void setTitle(CharSequence title) {
        init(getContext());
        titleView.setText(title);
    }

    /**
     * Returns the text of the centred view, the one set through setTitle.
     */
    @Override
    public CharSequence getTitle() {
        return titleView == null ? null : titleView.getText();
    }
}
