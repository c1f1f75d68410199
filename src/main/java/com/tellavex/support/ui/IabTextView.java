/*
 * Text view that applies a font loaded from the app's assets, cached in a static Typeface that all
 * instances of this class share.
 */
package com.tellavex.support.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IabTextView extends AppCompatTextView {
    private static Typeface regularTypeface;

    public IabTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IabTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Once loaded, the cached Typeface is reused, so later views skip reading the asset again.
        if(regularTypeface == null)
            regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SVN_Avo.ttf");

        setTypeface(regularTypeface);
    }
}
