package com.pelvoria.popular.freerings.ui.rate;

/**
 * Answers of a rating step: the step's id with the chosen value (or null), or the step dismissed.
 */
public interface RateCallback {
    void onRateSelected(int step, String value);

    void onRateDismissed(int step);
}
