/*
 * Holds one list row: its icon, its display label and the package a tap launches.
 */
package com.qualevel.prashant.xlhome;

import android.graphics.drawable.Drawable;

public class ListData {
    String label,pkg;
    Drawable icon;
    ListData(Drawable icon,String label,String pkg) {
        this.icon=icon;
        this.label=label;
        this.pkg=pkg;
    }

}
