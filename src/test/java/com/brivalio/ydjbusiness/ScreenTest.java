package com.brivalio.ydjbusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests read: a row of the shown list as its adapter draws it, a view's text, the title, a menu item's click. */
public abstract class ScreenTest extends AppTest {

    protected static ListView list(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView l = list(((ViewGroup) root).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    protected static View row(Activity a, int position) {
        ListView l = list(a.getWindow().getDecorView());
        if (!l.isShown()) throw new AssertionError("the list is hidden");
        return l.getAdapter().getView(l.getHeaderViewsCount() + position, null, l);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String title(LXActivity a) {
        return a.getActionTxtv().getText().toString();
    }

    /** Taps the row at the position of the screen's list. */
    protected static void tap(Activity a, int position) {
        ListView l = list(a.getWindow().getDecorView());
        l.performItemClick(null, l.getHeaderViewsCount() + position, 0);
    }

    /** The screen the given one started, which must be of the class. */
    protected static Intent started(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the view, then lets the main looper run (ButterKnife's click listeners re-arm there). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the options-menu item the screen adds with this title. */
    protected static void clickMenu(Activity a, String item) {
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (item.contentEquals(menu.getItem(i).getTitle()))
                ((RoboMenuItem) menu.getItem(i)).click();
    }
}
