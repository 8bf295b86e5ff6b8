package com.model.s.cropper.cropwindow.edge;

import android.graphics.Rect;

/**
 * The four edges of the one crop window, each holding its coordinate.
 */
public enum Edge {

    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * The shortest side that the window may have.
     */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float mCoordinate;

    public float getCoordinate() {
        return mCoordinate;
    }

    public void setCoordinate(float coordinate) {
        mCoordinate = coordinate;
    }

    public void offset(float distance) {
        mCoordinate += distance;
    }

    /**
     * Moves the edge to the finger, snapped to the image's side within snapRadius of it or beyond
     * it, and at least the minimum crop length from its opposite edge. The aspect ratio scales that
     * length so that the other side keeps the minimum too.
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapRadius, float aspectRatio) {
        boolean horizontal = this == LEFT || this == RIGHT;
        float position = horizontal ? x : y;
        float minLength = Math.max(MIN_CROP_LENGTH_PX,
                horizontal ? MIN_CROP_LENGTH_PX * aspectRatio : MIN_CROP_LENGTH_PX / aspectRatio);
        if (depthInside(position, imageRect) < snapRadius) {
            mCoordinate = imageSide(imageRect);
        } else if (this == LEFT || this == TOP) {
            mCoordinate = Math.min(position, opposite().mCoordinate - minLength);
        } else {
            mCoordinate = Math.max(position, opposite().mCoordinate + minLength);
        }
    }

    /**
     * Sets this edge from the other three so that width / height equals the ratio.
     */
    public void adjustToAspectRatio(float aspectRatio) {
        float height = BOTTOM.mCoordinate - TOP.mCoordinate;
        float width = RIGHT.mCoordinate - LEFT.mCoordinate;
        switch (this) {
            case LEFT:
                mCoordinate = RIGHT.mCoordinate - height * aspectRatio;
                break;
            case TOP:
                mCoordinate = BOTTOM.mCoordinate - width / aspectRatio;
                break;
            case RIGHT:
                mCoordinate = LEFT.mCoordinate + height * aspectRatio;
                break;
            default:
                mCoordinate = TOP.mCoordinate + width / aspectRatio;
        }
    }

    /**
     * Whether the edge lies beyond the rect's side or within margin inside it.
     */
    public boolean isOutsideMargin(Rect rect, float margin) {
        return depthInside(mCoordinate, rect) < margin;
    }

    /**
     * Sets the edge to the rect's side and returns the signed distance that it moved.
     */
    public float snapToRect(Rect rect) {
        float oldCoordinate = mCoordinate;
        mCoordinate = imageSide(rect);
        return mCoordinate - oldCoordinate;
    }

    /**
     * Whether snapping the given edge to the image, moving its opposite edge in by as much, and
     * then setting this edge to keep the ratio, as the edge handlers do, would put this edge
     * outside the image. The window is left as it was.
     */
    public boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float aspectRatio) {
        float[] window = {LEFT.mCoordinate, TOP.mCoordinate, RIGHT.mCoordinate, BOTTOM.mCoordinate};
        edge.opposite().offset(-edge.snapToRect(imageRect));
        adjustToAspectRatio(aspectRatio);
        boolean outOfBounds = depthInside(mCoordinate, imageRect) < 0;
        for (Edge each : values()) {
            each.mCoordinate = window[each.ordinal()];
        }
        return outOfBounds;
    }

    private Edge opposite() {
        return values()[(ordinal() + 2) % 4];
    }

    private float imageSide(Rect rect) {
        switch (this) {
            case LEFT:
                return rect.left;
            case TOP:
                return rect.top;
            case RIGHT:
                return rect.right;
            default:
                return rect.bottom;
        }
    }

    /**
     * How far the coordinate lies inside the rect's side on this edge; negative beyond it.
     */
    private float depthInside(float coordinate, Rect rect) {
        float depth = coordinate - imageSide(rect);
        return (this == LEFT || this == TOP) ? depth : -depth;
    }
}
