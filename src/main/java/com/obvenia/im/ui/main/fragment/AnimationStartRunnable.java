/*
 * Runs on the main thread and starts the task's animation on the fragment's floating image,
 * printing any exception instead of letting it propagate.
 */
package com.obvenia.im.ui.main.fragment;

class AnimationStartRunnable implements Runnable {
    final FloatingAnimationTask task;

    AnimationStartRunnable(FloatingAnimationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.fragment.ivFloating.startAnimation(task.animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
