// Replacement for KJFrame's I_KJActivity, written from the project's callers (KJFrame is not
// served by any registry): what KJActivityStack keeps, with the activityState values.
package org.kymjs.kjframe.ui;

public interface I_KJActivity {
    int DESTROY = 0;
    int PAUSE = 1;
    int STOP = 2;
    int RESUME = 3;

    void setRootView();
}
