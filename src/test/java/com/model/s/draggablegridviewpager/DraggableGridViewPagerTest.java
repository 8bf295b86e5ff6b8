/*
 * Robolectric tests that install 20 apps, start the test activity, and drive its grid with
 * synthetic touch events to check page turns, drag reordering and taps.
 */
package com.model.s.draggablegridviewpager;

import static com.model.s.draggablegridviewpager.StartApp.installApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.model.s10.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraggableGridViewPagerTest {

    private DraggableGridViewPager grid;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startWithTwoPages() {
        // With twenty apps, more than the sixteen that fit on a page, the grid has a second page.
        for (int i = 10; i < 30; i++) {
            installApp("App " + i);
        }
        grid = Robolectric.setupActivity(DraggableGridViewPagerTestActivity.class)
                .findViewById(R.id.draggable_grid_view_pager);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is made with equal down and event times and goes through dispatchTouchEvent
        // to the grid's touch handler.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The centre of a cell of the current page, four columns and four rows. */
    private float cellX(int column) {
        // For example, a width of 400 gives cellX(0) = 50 and cellX(3) = 350.
        return grid.getWidth() * (column + 0.5f) / 4;
    }

    @Test
    public void swipeTurnsThePage() {
        grid.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                calls.add("page " + page);
            }
        });
        // From column 3 to column 0 is three quarters of the width. The move passes the slop and
        // starts a swipe, and the release is past a quarter of the width, so the grid turns to
        // page 1 and scrolls one width.
        touch(MotionEvent.ACTION_DOWN, cellX(3), 10);
        touch(MotionEvent.ACTION_MOVE, cellX(1), 10);
        touch(MotionEvent.ACTION_UP, cellX(0), 10);

        assertEquals(Arrays.asList("page 1"), calls);
        assertEquals(grid.getWidth(), grid.getScrollX());
    }

    @Test
    public void longPressDragsAnItemAndTapClicksOne() {
        List<String> before = DraggableGridViewPagerTestActivityTest.shownTitles(grid);
        grid.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                calls.add(oldIndex + " to " + newIndex);
            }
        });
        touch(MotionEvent.ACTION_DOWN, cellX(0), 10);
        // Running the main looper for a second lets the posted long press run. The reorder
        // asserted below happens only if it started a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_MOVE, cellX(1), 10);
        touch(MotionEvent.ACTION_UP, cellX(2), 10);

        List<String> after = DraggableGridViewPagerTestActivityTest.shownTitles(grid);
        // Dropped on column 2, item 0 moves to index 2 and items 1 and 2 shift left by one.
        assertEquals(Arrays.asList(before.get(1), before.get(2), before.get(0)), after.subList(0, 3));
        assertEquals(Arrays.asList("0 to 2"), calls);

        grid.setOnItemClickListener((parent, view, position, id) -> calls.add("click " + position));
        touch(MotionEvent.ACTION_DOWN, cellX(1), 10);
        touch(MotionEvent.ACTION_UP, cellX(1), 10);
        // Entry 0 holds the rearrange call; a down and up in column 1 with no movement is a tap on
        // position 1.
        assertEquals("click 1", calls.get(1));
    }
}
