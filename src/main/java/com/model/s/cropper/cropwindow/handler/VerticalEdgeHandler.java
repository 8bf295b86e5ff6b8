package com.model.s.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.model.s.cropper.cropwindow.edge.Edge;

/**
 * Helper class for the edge handler that is used to move the window
 * constrained to a fixed aspect ratio.
 */
class VerticalEdgeHandler extends EdgeHandler {

    private Edge edge;

    /**
     * edge is the left or right edge being dragged. The height then follows from the new width.
     */
    VerticalEdgeHandler(Edge edge) {
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        Edge oppositeEdge = Edge.BOTTOM;
        Edge adjacentEdge = Edge.TOP;
        edge.adjustCoordinate(x, y, imageRect, snapRadius, targetAspectRatio);

        // Half of the height change needed. Width 300 at ratio 1.5 needs height 200. A current
        // height of 160 gives 20, so top and bottom each move out by 20.
        float halfHeightChange = ((Edge.RIGHT.getCoordinate() - Edge.LEFT.getCoordinate()) / targetAspectRatio -
                (oppositeEdge.getCoordinate() - adjacentEdge.getCoordinate())) / 2;

        adjacentEdge.setCoordinate(Edge.TOP.getCoordinate() - halfHeightChange);
        oppositeEdge.setCoordinate(Edge.BOTTOM.getCoordinate() + halfHeightChange);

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
