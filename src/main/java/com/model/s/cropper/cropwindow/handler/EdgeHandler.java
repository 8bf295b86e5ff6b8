/*
 * Base for drag handles. It holds up to two edges, either of which may be null, and one EdgePair
 * reused on every call, so choosePair mutates and returns that same object. Subclasses implement
 * updateEdges. applyMove moves whichever paired edges are set, with the ratio passed as 1.0.
 */
package com.model.s.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.model.s.cropper.cropwindow.edge.Edge;
import com.model.s.cropper.cropwindow.edge.EdgePair;

/**
 * Base class for a helper that manages a handle to offset the corresponding
 * edge when dragged.
 */
abstract class EdgeHandler {

    private Edge firstEdge;
    private Edge secondEdge;
    private EdgePair edgePair ;

    EdgeHandler(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;

        edgePair = new EdgePair(firstEdge, secondEdge);
    }

    /**
     * Builds the rectangle as if this handle's edges sat at the touch point and compares its
     * width/height ratio to the target. For example, left 0, right 300, top 0, bottom 200 gives
     * 1.5; against a target of 1.0 that is wider, so secondEdge leads and firstEdge follows the
     * ratio.
     */
    EdgePair choosePair(float x, float y, float targetAspectRatio) {
        float left = (secondEdge == Edge.LEFT) ? x : Edge.LEFT.getCoordinate();
        float top = (firstEdge == Edge.TOP) ? y : Edge.TOP.getCoordinate();
        float right = (secondEdge == Edge.RIGHT) ? x : Edge.RIGHT.getCoordinate();
        float bottom = (firstEdge == Edge.BOTTOM) ? y : Edge.BOTTOM.getCoordinate();
        float currentAspectRatio = (right - left) / (bottom - top);
        if (currentAspectRatio > targetAspectRatio) {
            edgePair.primary = secondEdge;
            edgePair.secondary = firstEdge;
        } else {
            edgePair.primary = firstEdge;
            edgePair.secondary = secondEdge;
        }
        return edgePair;

    }

    abstract void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius);


    /**
     * Update the crop window edges based on a move operation.
     */
    void applyMove(float x, float y, Rect imageRect, float snapRadius) {
        Edge primaryEdge = edgePair.primary;
        Edge secondaryEdge = edgePair.secondary;
        if (primaryEdge != null) {
            primaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1.0f);
        }
        if (secondaryEdge != null) {
            secondaryEdge.adjustCoordinate(x, y, imageRect, snapRadius, 1.0f);
        }
    }

}
