/*
 * Checks how Apps keeps saved shortcut packages in its shared preferences and looks up installed
 * launcher apps. Each test creates a new Apps on the application context and installs fake apps
 * with Start.install.
 */
package com.qualevel.prashant.xlhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the saved set directly, using an empty set when the key is missing, so it can be
     * compared with what Apps reports.
     */
    private Set<String> stored(Apps apps) {
        return apps.getSp().getStringSet(Apps.KEY_SHORTCUT, Collections.<String>emptySet());
    }

    @Test
    public void addShortcutStoresThePackageBesideTheOthers() {
        Apps apps = new Apps(context);
        apps.addShortcut("org.example.mail");
        apps.addShortcut("org.example.clock");
        // The second add must keep the first package instead of replacing the set.
        assertEquals(new HashSet<>(Arrays.asList("org.example.mail", "org.example.clock")), stored(apps));
        assertEquals("Shortcut added successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getAllShortcutsDropsPackagesWithoutALauncherActivity() {
        Start.install("org.example.mail", "Mail");
        Apps apps = new Apps(context);
        apps.addShortcut("org.example.mail");
        // org.example.gone is never installed, so it has no launcher activity. The second assert
        // expects that package to be removed from the saved set, not only from the returned set.
        apps.addShortcut("org.example.gone");
        Set<String> expected = Collections.singleton("org.example.mail");
        assertEquals(expected, apps.getAllShortcuts());
        assertEquals(expected, stored(apps));
    }

    @Test
    public void listIsSortedByLabelFallsBackToTheFirstAppAndRefreshes() {
        Start.install("org.example.apple", "apple");
        Start.install("org.example.zed", "Zed");
        Apps apps = new Apps(context);
        int zed = apps.getAll().indexOf(apps.getDetail("org.example.zed"));
        // "Zed" must sort before "apple", so label order is case-sensitive: 'Z' has a lower char
        // value than 'a'.
        assertTrue(zed < apps.getAll().indexOf(apps.getDetail("org.example.apple")));
        assertEquals("Zed", apps.getLabelAtPosition(zed));
        // An unknown package must resolve to the app at position 0.
        assertEquals(apps.getAtAppPosition(0), apps.getDetail("org.example.unknown"));
        int count = apps.getCount();
        Start.install("org.example.clock", "Clock");
        // refresh must pick up an app installed after Apps was created.
        apps.refresh();
        assertEquals(count + 1, apps.getCount());
        assertEquals("org.example.clock", apps.getDetail("org.example.clock").activityInfo.packageName);
    }
}
