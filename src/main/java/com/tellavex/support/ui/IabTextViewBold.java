/*
 * Text view that applies the bold font asset, cached in a static Typeface shared by every instance
 * of this class.
 */
package com.tellavex.support.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IabTextViewBold extends AppCompatTextView {
    private static Typeface boldTypeface;

    public IabTextViewBold(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IabTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The asset is read only when no earlier instance has filled the cache.
        if(boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SVN_Avobold.ttf");
        }

        setTypeface(boldTypeface);
    }
}
