// Replacement for KJFrame's KJActivityStack, written from the project's callers (KJFrame is not
// served by any registry): the open activities, in the order they were added.
package org.kymjs.kjframe.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class KJActivityStack {
    private static final KJActivityStack INSTANCE = new KJActivityStack();
    private final List<I_KJActivity> activities = new ArrayList<I_KJActivity>();

    public static KJActivityStack create() {
        return INSTANCE;
    }

    public synchronized void addActivity(I_KJActivity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(I_KJActivity activity) {
        activities.remove(activity);
    }

    /** The last added activity of that class, or null. */
    public synchronized Activity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) return (Activity) activities.get(i);
        }
        return null;
    }

    /** Removes and finishes every activity of that class. */
    public void finishActivity(Class<?> cls) {
        List<I_KJActivity> found = new ArrayList<I_KJActivity>();
        synchronized (this) {
            for (I_KJActivity a : activities) {
                if (a.getClass().equals(cls)) found.add(a);
            }
            activities.removeAll(found);
        }
        for (I_KJActivity a : found) ((Activity) a).finish();
    }

    public void finishAllActivity() {
        List<I_KJActivity> all;
        synchronized (this) {
            all = new ArrayList<I_KJActivity>(activities);
            activities.clear();
        }
        for (I_KJActivity a : all) ((Activity) a).finish();
    }
}
