package com.model.s.cropper.cropwindow.edge;

/**
 * The edge that follows the finger and the edge derived from it.
 */
public class EdgePair {

    public Edge primary;
    public Edge secondary;

    public EdgePair(Edge primary, Edge secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
