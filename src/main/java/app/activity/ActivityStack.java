/*
 * Keeps one process-wide list of live activities in creation order, guarded by the instance's
 * lock. The newest activity sits at the tail, which getTopActivity and find read from. finishAll
 * empties the list and then finishes everything that was in it.
 */
package app.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The activities that are alive, oldest first; App adds and removes them as they are created and
 * destroyed.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final LinkedList<Activity> activities = new LinkedList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Removing first keeps each activity in the list only once, so pushing one that is already
     * present moves it to the top.
     */
    public synchronized void push(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /** The newest live activity of the given class, or null. */
    public synchronized <T extends Activity> T find(Class<T> type) {
        // Walks from the tail, so the most recently pushed match wins.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (type.isInstance(activities.get(i))) {
                return type.cast(activities.get(i));
            }
        }
        return null;
    }

    public void finishAll() {
        List<Activity> copy;
        // The list is copied and cleared under the lock, and finish() is called outside it, so a
        // remove made as an activity is destroyed finds nothing and never touches the copy being
        // walked.
        synchronized (this) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
