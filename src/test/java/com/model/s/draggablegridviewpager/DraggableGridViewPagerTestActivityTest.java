/*
 * Robolectric tests of the drawer reorder activity. Each test installs apps, optionally stores
 * sort records or preferences, starts the activity, and checks the titles shown in the grid in
 * order, the title bar, the buttons and the night-mode colours.
 */
package com.model.s.draggablegridviewpager;

import static com.model.s.draggablegridviewpager.StartApp.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.model.s.launcher.data.DrawerResortManager;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraggableGridViewPagerTestActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads each child's drag_text in child order, which is the grid's adapter order; the touch
     * tests use it too.
     */
    static List<String> shownTitles(ViewGroup grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.drag_text)).getText().toString());
        }
        return titles;
    }

    private static DraggableGridViewPagerTestActivity start() {
        return Robolectric.setupActivity(DraggableGridViewPagerTestActivity.class);
    }

    private static List<String> shownTitles(DraggableGridViewPagerTestActivity activity) {
        return shownTitles((ViewGroup) activity.findViewById(R.id.draggable_grid_view_pager));
    }

    /**
     * sId is left unset, because insert takes the id as its own argument.
     */
    private static DrawerResortManager.SortApps record(String name, String component, int index) {
        DrawerResortManager.SortApps sortApp = new DrawerResortManager.SortApps();
        sortApp.sAppName = name;
        sortApp.sComponentName = component;
        sortApp.sIndex = index;
        return sortApp;
    }

    @Test
    public void showsAppsByNameUnderTitleAndDoneCloses() {
        installApp("Zeta");
        installApp("alpha");
        installApp("Mid");
        DraggableGridViewPagerTestActivity activity = start();

        assertEquals("Custom", activity.getActionBar().getTitle().toString());
        // Besides the three installed apps, the list holds one titled Launcher. Ordered by the
        // collator, lower-case "alpha" comes first.
        assertEquals(Arrays.asList("alpha", "Launcher", "Mid", "Zeta"), shownTitles(activity));
        Button done = activity.findViewById(R.id.done);
        // Night mode is unset here, so it is off and the buttons use black text.
        assertEquals(Color.BLACK, done.getCurrentTextColor());
        done.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedRecordsOrderAppsAndNewAppsAreStoredAfterThem() {
        installApp("Mid");
        installApp("Nu");
        String zeta = installApp("Zeta").flattenToString();
        String alpha = installApp("alpha").flattenToString();
        DrawerResortManager manager = DrawerResortManager.getInstance(context);
        // insert returns the new row id, which equals the id passed: 5, and then 7.
        assertEquals(5, manager.insert(record("Zeta", zeta, 0), 5));
        assertEquals(7, manager.insert(record("alpha", alpha, 3), 7));
        // A second row with id 7 is rejected with -1, and the table keeps only the first.
        assertEquals(-1, manager.insert(record("alpha", alpha, 4), 7));

        DraggableGridViewPagerTestActivity activity = start();
        List<String> titles = shownTitles(activity);
        // Apps with stored records come first by sort index (Zeta 0, alpha 3), followed by the
        // apps without records.
        assertEquals(Arrays.asList("Zeta", "alpha", "Nu", "Mid", "Launcher"), titles);
        HashSet<Integer> ids = new HashSet<>();
        for (DrawerResortManager.SortApps sortApp : manager.getSortApps()) {
            ids.add(sortApp.sId);
        }
        // Ids 8, 9 and 10 are the records written for the three apps that had none, each numbered
        // after the highest stored id, 7.
        assertEquals(new HashSet<>(Arrays.asList(5, 7, 8, 9, 10)), ids);
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());

        // The new apps were shown and stored after alpha, in the order in which they were queued.
        assertEquals(titles, shownTitles(start()));
    }

    @Test
    public void hiddenPrivateAndFolderAppsAreLeftOut() {
        String hidden = installApp("Hidden").flattenToString();
        String secret = installApp("Secret").flattenToString();
        String filed = installApp("Filed").flattenToString();
        installApp("Shown");
        // commit writes synchronously, so the sets are stored before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet("hide_apps", new HashSet<>(Arrays.asList(hidden)))
                .putStringSet("private_folder_apps", new HashSet<>(Arrays.asList(secret)))
                .putStringSet("drawer_folder_apps", new HashSet<>(Arrays.asList(filed)))
                .commit();

        // Each of the three sets removes one app, leaving Shown and the Launcher entry.
        assertEquals(Arrays.asList("Launcher", "Shown"), shownTitles(start()));
    }

    @Test
    public void nightModeDarkensGridAndWhitensText() {
        installApp("Mid");
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("night_mode_enable", true).commit();
        DraggableGridViewPagerTestActivity activity = start();

        Button cancel = activity.findViewById(R.id.cancel);
        assertEquals(Color.WHITE, cancel.getCurrentTextColor());
        View grid = activity.findViewById(R.id.draggable_grid_view_pager);
        int dark = context.getColor(R.color.color_dark_level_1);
        // The dark colour is the background of the grid's parent, not of the grid itself.
        assertEquals(dark, ((ColorDrawable) ((View) grid.getParent()).getBackground()).getColor());
        TextView text = ((ViewGroup) grid).getChildAt(0).findViewById(R.id.drag_text);
        assertEquals(context.getColor(R.color.color_dark_titie_level_1), text.getCurrentTextColor());
    }
}
