/*
 * Gives fragments a template in which the subclass supplies a layout id and initView, which runs
 * once the view exists. lazyLoad runs the first time the fragment is both resumed and marked
 * visible. onResume and setUserVisibleHint both call the same check, because either one can arrive
 * last.
 */
package com.pribebex.intermodal.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 第一次可见并且 resume 时才调用 lazyLoad
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Never reset, so lazyLoad runs at most once per fragment instance, even if its view is
     * recreated.
     */
    private boolean isLoaded = false;

    protected abstract int setContentView();

    protected abstract void initView(View view);

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // Needs both conditions. A fragment that is resumed but hidden waits for
        // setUserVisibleHint(true), and one that is shown before resuming waits for onResume.
        if (!isLoaded && isResumed() && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }
}
