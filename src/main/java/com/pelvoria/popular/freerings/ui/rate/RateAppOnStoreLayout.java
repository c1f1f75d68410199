/*
 * Hosts the store-rating prompt and forwards taps on its rate and close buttons to a RateCallback
 * set by the owner. Button wiring happens once the layout's children are inflated, and each tap is
 * dropped silently while no callback has been set, so setCallback can be called before or after
 * inflation.
 */
package com.pelvoria.popular.freerings.ui.rate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvoria.popular.freerings.R;

public class RateAppOnStoreLayout extends LinearLayout {
    private RateCallback callback;

    public RateAppOnStoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onRateClick(View view) {
        if (callback != null) {
            // Reports a rating of 3 with a null second argument, the fixed values this layout
            // always sends.
            callback.onRateSelected(3, null);
        }
    }

    private void onCloseClick(View view) {
        if (callback != null) {
            callback.onRateDismissed(3);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Listeners are attached here rather than in the constructor because the child buttons
        // exist only after inflation completes.
        findViewById(R.id.btn_rate).setOnClickListener(view -> onRateClick(view));
        findViewById(R.id.btn_close_rate).setOnClickListener(view -> onCloseClick(view));
    }

    public void setCallback(RateCallback callback) {
        this.callback = callback;
    }
}
