package com.model.s.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.model.s.cropper.cropwindow.edge.Edge;

/**
 * Helper class for the centre handle that moves the whole cropping window.
 */
class CenterHandler extends EdgeHandler {

    /**
     * Both edges are null, so applyMove is overridden here and the base pair is never used.
     */
    CenterHandler() {
        super(null, null);
    }

    @Override
    void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        // Moving keeps the window's size, so the target aspect ratio plays no part.
        applyMove(x, y, imageRect, snapRadius);
    }

    @Override
    void applyMove(float x, float y, Rect imageRect, float snapRadius) {
        // Offsets all edges so that the window's centre lands on the given point.
        Edge horizontalEdge = Edge.BOTTOM;
        Edge verticalEdge = Edge.RIGHT;

        Edge leftEdge = Edge.LEFT;
        Edge topEdge = Edge.TOP;

        float left = leftEdge.getCoordinate();
        float top = topEdge.getCoordinate();
        float right = verticalEdge.getCoordinate();
        float bottom = horizontalEdge.getCoordinate();

        // Left 100, right 300 and x 250 give 250 - 200 = 50, and both side edges shift by 50.
        float offsetX = x - (right + left) / 2;
        float offsetY = y - (bottom + top) / 2;

        leftEdge.offset(offsetX);
        topEdge.offset(offsetY);
        verticalEdge.offset(offsetX);
        horizontalEdge.offset(offsetY);

        // Check if either of the edges were pushed beyond the view bounds and correct it.
        if (leftEdge.isOutsideMargin(imageRect, snapRadius)) {
            // The value returned by the snap moves the opposite edge too, so the width is kept.
            // The else-if corrects only one side per axis.
            verticalEdge.offset(leftEdge.snapToRect(imageRect));
        } else if (verticalEdge.isOutsideMargin(imageRect, snapRadius)) {
            leftEdge.offset(verticalEdge.snapToRect(imageRect));
        }

        // Same correction for the vertical axis, which keeps the height.
        if (topEdge.isOutsideMargin(imageRect, snapRadius)) {
            horizontalEdge.offset(topEdge.snapToRect(imageRect));
        } else if (horizontalEdge.isOutsideMargin(imageRect, snapRadius)) {
            topEdge.offset(horizontalEdge.snapToRect(imageRect));
        }
    }
}
