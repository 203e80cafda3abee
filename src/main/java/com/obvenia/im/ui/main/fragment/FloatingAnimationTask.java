/*
 * Repeats the floating-image animation on a Timer. Each run happens on the Timer's background
 * thread, so it hands the work to the main looper through a new Handler, where an
 * AnimationStartRunnable starts the animation.
 */
package com.obvenia.im.ui.main.fragment;

import android.os.Handler;
import android.view.animation.Animation;

import com.obvenia.im.app.App;

import java.util.TimerTask;

class FloatingAnimationTask extends TimerTask {
    final HallFragment fragment;
    final Animation animation;

    FloatingAnimationTask(HallFragment fragment, Animation animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public void run() {
        new Handler(App.getInstance().getMainLooper()).post(new AnimationStartRunnable(this));
    }
}
