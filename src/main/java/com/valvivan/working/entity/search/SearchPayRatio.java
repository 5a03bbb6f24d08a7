/*
 * Pairs an integer min–max range with a display label; toString yields that label.
 */
package com.valvivan.working.entity.search;

public class SearchPayRatio {

    public int min;
    public int max;
    public String showText;

    public SearchPayRatio() {
    }

    public SearchPayRatio(int min, int max, String showText) {
        this.min = min;
        this.max = max;
        this.showText = showText;
    }

    /**
     * Display code shows the label, while callers read min and max as the bounds.
     */
    @Override
    public String toString() {
        return showText;
    }
}
