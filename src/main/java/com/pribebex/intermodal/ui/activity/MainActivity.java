/*
 * Launcher activity. It sets the main layout, gives the splash container to AdvertManager.splash,
 * and only when the splash callback runs does it hide that container and add the recommended-video
 * fragment.
 */
package com.pribebex.intermodal.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.dzbad.AdvertManager;
import com.pribebex.intermodal.ui.fragment.HomeVideoTJFragment;

// 启动页：开屏广告之后显示推荐视频
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final ViewGroup splashContainer = findViewById(R.id.splash_container);
        // Each time the callback runs it adds a new HomeVideoTJFragment. commit throws
        // IllegalStateException if this runs after the activity has saved its state.
        AdvertManager.instance().splash(this, splashContainer, v -> {
            splashContainer.setVisibility(View.GONE);
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new HomeVideoTJFragment())
                    .commit();
        });
    }
}
