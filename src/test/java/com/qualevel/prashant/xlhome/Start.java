package com.qualevel.prashant.xlhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Starts the app with Robolectric as its host, doing the device's part: installs the launcher apps
 * named in -Dapps (package=Label,...), saves each as a shortcut, opens the activity that the app's
 * launch intent names and prints its rows. Run: mvn -q test -Dtest=Start -Dapps=org.example.mail=Mail
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Installs a launcher app into Robolectric's package manager. */
    static void install(String pkg, String label) {
        // The label is set as nonLocalizedLabel, so it resolves without any resources.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // Each app gets one activity named package + ".Main".
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        // The MAIN/LAUNCHER filter makes the package count as a launcher app. Without it, saved
        // shortcuts to it are dropped.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An unset property splits to one empty string, which the isEmpty check skips.
        for (String app : System.getProperty("apps", "").split(",")) {
            if (!app.isEmpty()) {
                // The limit of 2 keeps any further '=' in the label. An entry with no '=' fails at
                // parts[1].
                String[] parts = app.split("=", 2);
                install(parts[0], parts[1]);
                new Apps(context).addShortcut(parts[0]);
            }
        }
        // The activity class comes from this app's own launch intent, so the run opens whatever
        // the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // The launched activity is expected to hold listView2 with ListData rows.
        ListAdapter rows = ((ListView) activity.findViewById(R.id.listView2)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            ListData row = (ListData) rows.getItem(i);
            System.out.println(row.label + "  " + row.pkg);
        }
    }
}
