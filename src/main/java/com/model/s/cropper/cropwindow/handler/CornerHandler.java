/*
 * Resizes the crop window from a corner while holding the target aspect ratio. One of the corner's
 * two edges follows the touch point, and the other is recomputed from the ratio.
 */
package com.model.s.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.model.s.cropper.cropwindow.edge.Edge;
import com.model.s.cropper.cropwindow.edge.EdgePair;

/**
 * Helper class for the corner handle that resizes the cropping window,
 * constrained to the target aspect ratio.
 */
class CornerHandler extends EdgeHandler {

    CornerHandler(Edge horizontalEdge, Edge verticalEdge) {
        super(horizontalEdge, verticalEdge);
    }

    @Override
    void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        EdgePair edgePair = choosePair(x, y, targetAspectRatio);
        Edge primaryEdge = edgePair.primary;
        Edge secondaryEdge = edgePair.secondary;
        primaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);
        secondaryEdge.adjustToAspectRatio(targetAspectRatio);

        // If the ratio-derived edge lands past the image margin, it is snapped back to the image
        // and the dragged edge is recomputed from the ratio instead.
        if (secondaryEdge.isOutsideMargin(imageRect, snapRadius)) {
            secondaryEdge.snapToRect(imageRect);
            primaryEdge.adjustToAspectRatio(targetAspectRatio);
        }
    }

}
