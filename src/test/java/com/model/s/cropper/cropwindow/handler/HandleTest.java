/*
 * Tests the crop handles against a 400 x 300 image with a snap radius of 10. The edges are shared
 * enum state, so each case sets all four edges before dragging and then checks all four.
 */
package com.model.s.cropper.cropwindow.handler;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.model.s.cropper.cropwindow.edge.Edge;

import org.junit.Test;

public class HandleTest {

    private static final Rect IMAGE = new Rect(0, 0, 400, 300);
    private static final float SNAP_RADIUS = 10;

    private static void setWindow(float left, float top, float right, float bottom) {
        Edge.LEFT.setCoordinate(left);
        Edge.TOP.setCoordinate(top);
        Edge.RIGHT.setCoordinate(right);
        Edge.BOTTOM.setCoordinate(bottom);
    }

    private static void assertWindow(float left, float top, float right, float bottom) {
        assertEquals(left, Edge.LEFT.getCoordinate(), 0.001f);
        assertEquals(top, Edge.TOP.getCoordinate(), 0.001f);
        assertEquals(right, Edge.RIGHT.getCoordinate(), 0.001f);
        assertEquals(bottom, Edge.BOTTOM.getCoordinate(), 0.001f);
    }

    @Test
    public void centreMovesTheWindowAndStopsAtTheImageSide() {
        setWindow(100, 100, 300, 200);
        Handle.CENTER.applyMove(250, 150, IMAGE, SNAP_RADIUS);
        assertWindow(150, 100, 350, 200);
        Handle.CENTER.applyMove(390, 150, IMAGE, SNAP_RADIUS);
        // Moving right by another 140 would put the right side at 490, so the window stops with
        // its right side on the image side at 400, keeping its width of 200.
        assertWindow(200, 100, 400, 200);
    }

    @Test
    public void cornerHeldToRatioIsClampedToTheImage() {
        setWindow(100, 100, 300, 200);
        Handle.BOTTOM_RIGHT.updateEdges(350, 260, 2, IMAGE, SNAP_RADIUS);
        // The window ends 300 wide and 150 high, keeping ratio 2, with its right side on the image
        // side.
        assertWindow(100, 100, 400, 250);
    }

    @Test
    public void freeSideSnapsToTheImageAndKeepsTheMinimumLength() {
        setWindow(100, 100, 300, 200);
        Handle.LEFT.applyMove(-50, 150, IMAGE, SNAP_RADIUS);
        // x = -50 lies beyond the image side, so the left edge snaps to 0.
        assertWindow(0, 100, 300, 200);
        Handle.RIGHT.applyMove(10, 150, IMAGE, SNAP_RADIUS);
        // A right edge dragged to 10 stops at the left edge (0) plus the minimum crop length of
        // 40.
        assertWindow(0, 100, Edge.MIN_CROP_LENGTH_PX, 200);
    }

    @Test
    public void sideHeldToRatioResizesTheOtherSidesInsideTheImage() {
        setWindow(100, 100, 300, 200);
        Handle.LEFT.updateEdges(50, 150, 2, IMAGE, SNAP_RADIUS);
        // At ratio 2, a width of 250 needs a height of 125, centred on the old middle at 150: 87.5
        // to 212.5.
        assertWindow(50, 87.5f, 300, 212.5f);

        // The top would leave the image: it is snapped and the bottom pulled in as much.
        setWindow(50, 50, 350, 150);
        Handle.RIGHT.updateEdges(400, 100, 1, IMAGE, SNAP_RADIUS);
        // At ratio 1, a width of 200 needs a height of 200.
        assertWindow(50, 0, 250, 200);

        // Snapping the top would push the right side out of the image, so the top stays.
        setWindow(0, 55, 300, 155);
        Handle.RIGHT.updateEdges(400, 100, 2, IMAGE, SNAP_RADIUS);
        // Ratio 2 gives width 400 and height 200, running from 5 to 205 inside the image.
        assertWindow(0, 5, 400, 205);
    }
}
