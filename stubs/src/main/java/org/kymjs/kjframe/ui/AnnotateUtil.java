// Replacement for KJFrame's AnnotateUtil, written from the project's callers (KJFrame is not
// served by any registry): fills the @BindView fields of a screen.
package org.kymjs.kjframe.ui;

import android.view.View;

import java.lang.reflect.Field;

public class AnnotateUtil {

    /**
     * Binds the @BindView fields of target's class and of its superclasses (up to the android.
     * and java. classes) to the views of root.
     */
    public static void initBindView(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                BindView bind = f.getAnnotation(BindView.class);
                if (bind == null) continue;
                View view = root.findViewById(bind.id());
                try {
                    f.setAccessible(true);
                    f.set(target, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new RuntimeException("cannot bind " + c.getName() + "." + f.getName(), e);
                }
                if (bind.click() && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }
}
