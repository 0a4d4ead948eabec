/*
 * Plain stand-in for the MagicWindow MLink SDK (not served by any registry): marks the activity
 * MLink.router opens for a link whose key no @MLinkRouter names.
 */
package com.zxinsight.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MLinkDefaultRouter {
}
