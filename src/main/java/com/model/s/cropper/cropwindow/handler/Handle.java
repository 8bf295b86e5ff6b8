package com.model.s.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.model.s.cropper.cropwindow.edge.Edge;

/**
 * The handles of the crop window, each with the handler that moves the edges when it is dragged.
 */
public enum Handle {

    TOP_LEFT(new CornerHandler(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandler(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandler(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandler(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalEdgeHandler(Edge.LEFT)),
    TOP(new HorizontalEdgeHandler(Edge.TOP)),
    RIGHT(new VerticalEdgeHandler(Edge.RIGHT)),
    BOTTOM(new HorizontalEdgeHandler(Edge.BOTTOM)),
    CENTER(new CenterHandler());

    private final EdgeHandler mHandler;

    Handle(EdgeHandler handler) {
        mHandler = handler;
    }

    /**
     * A free drag of the handle to (x, y).
     */
    public void applyMove(float x, float y, Rect imageRect, float snapRadius) {
        mHandler.applyMove(x, y, imageRect, snapRadius);
    }

    /**
     * A drag of the handle to (x, y) that keeps width / height at the target aspect ratio.
     */
    public void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        mHandler.updateEdges(x, y, targetAspectRatio, imageRect, snapRadius);
    }
}
