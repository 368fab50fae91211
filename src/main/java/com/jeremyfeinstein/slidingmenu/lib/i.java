/*
 * Holds one public int constant, assigned once in the static initializer.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class i {
    public static final int slidingmenumain;
    
    static {
        slidingmenumain = 2130968715;
    }
}
