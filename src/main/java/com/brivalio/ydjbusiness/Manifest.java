/*
 * Holds custom permission names as string constants in a nested permission class, so code can
 * refer to them as Manifest.permission fields instead of repeating the literals.
 */
package com.brivalio.ydjbusiness;

public final class Manifest {
    public static final class permission {
		public static final String C2D_MESSAGE ="com.brivalio.ydjbusiness.permission.C2D_MESSAGE"; 
		public static final String MESSAGE = "com.brivalio.ydjbusiness.push.permission.MESSAGE"; 
        public static final String MIPUSH_RECEIVE = "com.brivalio.ydjbusiness.permission.MIPUSH_RECEIVE";
		public static final String ydjbusiness = "getui.permission.GetuiService.com.brivalio.ydjbusiness";
    }
}
