package com.model.s.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.model.s.cropper.cropwindow.edge.Edge;

/**
 * Helper class for the edge handler that is used to move the window
 * constrained to a fixed aspect ratio.
 */
class HorizontalEdgeHandler extends EdgeHandler {

    private Edge edge;

    /**
     * edge is the top or bottom edge being dragged. The width then follows from the new height.
     */
    HorizontalEdgeHandler(Edge edge) {
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        Edge oppositeEdge = Edge.RIGHT;
        Edge adjacentEdge = Edge.LEFT;
        edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

        // Half of the width change needed. Height 200 at ratio 1.5 needs width 300. A current
        // width of 240 gives 30, so each side moves out by 30 and the window stays centred.
        float halfWidthChange = ((Edge.BOTTOM.getCoordinate() - Edge.TOP.getCoordinate()) * targetAspectRatio
                - (oppositeEdge.getCoordinate() - adjacentEdge.getCoordinate())) / 2;

        adjacentEdge.setCoordinate(Edge.LEFT.getCoordinate() - halfWidthChange);
        oppositeEdge.setCoordinate(Edge.RIGHT.getCoordinate() + halfWidthChange);

        // Check if either of the edges were pushed beyond the view bounds and correct it.
        if (adjacentEdge.isOutsideMargin(imageRect, snapRadius) && !edge.isNewRectangleOutOfBounds(adjacentEdge, imageRect,
                targetAspectRatio)) {
            oppositeEdge.offset(-adjacentEdge.snapToRect(imageRect));
            edge.adjustToAspectRatio(targetAspectRatio);
        }

        if (oppositeEdge.isOutsideMargin(imageRect, snapRadius) && !edge.isNewRectangleOutOfBounds(oppositeEdge, imageRect,
                targetAspectRatio)) {
            adjacentEdge.offset(-oppositeEdge.snapToRect(imageRect));
            edge.adjustToAspectRatio(targetAspectRatio);
        }

    }
}
