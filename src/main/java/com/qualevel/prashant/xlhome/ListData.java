package com.qualevel.prashant.xlhome;

import android.graphics.drawable.Drawable;

/**
 * One list row: the icon and label to show and the package to launch.
 */
public class ListData {
    String label,pkg;
    Drawable icon;
    ListData(Drawable drawable,String str,String pkg) {
        icon=drawable;
        label=str;
        this.pkg=pkg;
    }

}
