/*
 * Page events from MyLayoutManager. Each passes an adapter position and a direction flag, which is
 * true when the last scroll delta was zero or positive.
 */
package com.pribebex.intermodal.interfaces;

public interface OnViewPagerListener {
    void onInitComplete(int index, boolean isNext);

    void onPageSelected(int index, boolean isNext);

    /**
     * Takes its arguments in the opposite order to the other two methods.
     */
    void onPageRelease(boolean isNext, int index);
}
