// Replacement for KJFrame's @BindView, written from the project's callers (KJFrame is not served
// by any registry). AnnotateUtil.initBindView applies it.
package org.kymjs.kjframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
    int id();

    /** true: the target (a View.OnClickListener) becomes the view's click listener. */
    boolean click() default false;
}
