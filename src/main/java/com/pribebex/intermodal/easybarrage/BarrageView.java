/*
 * Turns each Barrage into a single-line TextView, places it in one of four rows by index, and
 * animates it linearly from the screen's right edge until it is fully past the left edge. Starts
 * are staggered by index. destroy cancels every running animator and removes the views, and
 * setBarrages calls it first, so each new list replaces the old one.
 */
package com.pribebex.intermodal.easybarrage;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕：每条文字从右向左飘过
 */
public class BarrageView extends FrameLayout {
    private static final int LINES = 4;
    private static final long DURATION = 6000;
    private static final long GAP = 800;
    /**
     * Kept so destroy can cancel animators that are still waiting or running.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarrages(List<Barrage> barrages) {
        destroy();
        // Uses the display width, not this view's width, as the start position.
        float width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < barrages.size(); i++) {
            TextView text = new TextView(getContext());
            text.setText(barrages.get(i).getContent());
            text.setTextColor(getResources().getColor(barrages.get(i).getColor(), null));
            text.setSingleLine();
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Row is the index modulo LINES, spaced 1.5 text heights apart. With 30 px text, index
            // 5 lands in row 1 with a 45 px top margin, and index 4 returns to row 0.
            params.topMargin = (int) (i % LINES * text.getTextSize() * 1.5f);
            // Set before the start delay, so the text sits off-screen instead of showing at x 0
            // while it waits.
            text.setTranslationX(width);
            addView(text, params);
            // Ends at minus the text width, so the last character fully leaves the left edge.
            ObjectAnimator animator = ObjectAnimator.ofFloat(text, View.TRANSLATION_X, width,
                    -text.getPaint().measureText(barrages.get(i).getContent()));
            animator.setDuration(DURATION);
            // Item i starts after i × 800 ms and runs for 6000 ms. A list of 10 therefore finishes
            // 13200 ms after the call.
            animator.setStartDelay(i * GAP);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            animators.add(animator);
        }
    }

    public void destroy() {
        for (ObjectAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        removeAllViews();
    }
}
