// Replacement for KJFrame's I_SkipActivity, written from the project's callers (KJFrame is not
// served by any registry). skip: start the next screen and finish this one; show: start it only.
package org.kymjs.kjframe.ui;

import android.app.Activity;
import android.content.Intent;

public interface I_SkipActivity {
    void skipActivity(Activity aty, Class<?> cls);

    void skipActivity(Activity aty, Intent it);

    void showActivity(Activity aty, Class<?> cls);

    void showActivity(Activity aty, Intent it);
}
