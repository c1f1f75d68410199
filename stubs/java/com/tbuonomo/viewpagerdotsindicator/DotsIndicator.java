// Stand-in for dotsindicator's DotsIndicator (not served here): a plain view that follows the pager it is attached to.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends View {

    public DotsIndicator(Context context) { super(context); }

    public DotsIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public DotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void attachTo(ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) { invalidate(); }
        });
    }
}
