/*
 * Drives FolderOne under Robolectric. It installs fake launcher apps, saves them as shortcuts and
 * starts the activity. The tests then check the rows of listView2: the label text and font, the
 * placeholder row, launching on tap and removal from the long-press menu. Shortcuts are saved
 * before setup so that FolderOne finds them when the screen is first built.
 */
package com.qualevel.prashant.xlhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderOneTest {

    private ActivityController<FolderOne> controller;

    /**
     * Each label is the package's last segment, so "org.example.mail" shows as "mail". setup()
     * runs the activity through create, start and resume before the list is read.
     */
    private ListView start(String... pkgs) {
        for (String pkg : pkgs) {
            Start.install(pkg, pkg.substring(pkg.lastIndexOf('.') + 1));
            new Apps(RuntimeEnvironment.getApplication()).addShortcut(pkg);
        }
        controller = Robolectric.buildActivity(FolderOne.class).setup();
        return (ListView) controller.get().findViewById(R.id.listView2);
    }

    private ListData row(ListView list, int position) {
        return (ListData) list.getAdapter().getItem(position);
    }

    @Test
    public void listsSavedShortcutsInTheBundledFont() {
        ListView list = start("org.example.mail");
        assertEquals(1, list.getAdapter().getCount());
        TextView label = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_label);
        assertEquals("mail", label.getText().toString());
        // The row must use the Typeface object that the adapter holds, not the default font.
        assertEquals(((MyListAdapter) list.getAdapter()).typeface, label.getTypeface());
    }

    @Test
    public void showsPlaceholderUntilAShortcutIsSavedAndTheScreenResumes() {
        Start.install("org.example.clock", "Clock");
        // The installed clock app is not saved as a shortcut, so the list shows only the
        // placeholder row.
        ListView list = start();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("No Shortcut Added", row(list, 0).label);
        assertEquals("com.android.dialer", row(list, 0).pkg);
        // Tapping the placeholder must neither start an activity nor finish the screen.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
        new Apps(controller.get()).addShortcut("org.example.clock");
        // The same ListView reference shows the new shortcut after pause and resume. This means
        // the rows are rebuilt on resume, not only at creation.
        controller.pause().resume();
        assertEquals("org.example.clock", row(list, 0).pkg);
    }

    @Test
    public void tapLaunchesTheAppAndFinishes() {
        ListView list = start("org.example.mail");
        list.performItemClick(null, 0, 0);
        assertEquals("org.example.mail",
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void removeFromTheLongPressMenuRebuildsTheList() {
        ListView list = start("org.example.mail", "org.example.clock");
        // The test does not assume any row order, so it finds mail's row before long-pressing it.
        int mail = row(list, 0).pkg.equals("org.example.mail") ? 0 : 1;
        list.getOnItemLongClickListener().onItemLongClick(list, list, mail, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is invoked directly with the remove item, as a tap on it would
        // do.
        shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(R.id.item_remove));
        assertEquals("Shortcut Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("org.example.clock", row(list, 0).pkg);
    }
}
