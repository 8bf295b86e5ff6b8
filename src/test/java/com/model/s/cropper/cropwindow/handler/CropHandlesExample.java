package com.model.s.cropper.cropwindow.handler;

import android.graphics.Rect;

import com.model.s.cropper.cropwindow.edge.Edge;

/**
 * Sets a crop window over a 400 x 300 image, drags a corner, a side and the centre, and prints the
 * edges after each drag.
 */
public class CropHandlesExample {

    public static void main(String[] args) {
        Rect image = new Rect(0, 0, 400, 300);
        Edge.LEFT.setCoordinate(100);
        Edge.TOP.setCoordinate(100);
        Edge.RIGHT.setCoordinate(300);
        Edge.BOTTOM.setCoordinate(200);
        print("start");
        Handle.BOTTOM_RIGHT.updateEdges(350, 260, 2, image, 10);
        print("bottom-right corner to (350,260), ratio 2");
        Handle.LEFT.applyMove(-50, 150, image, 10);
        print("left side to x = -50, free");
        Handle.CENTER.applyMove(250, 150, image, 10);
        print("centre to (250,150)");
    }

    private static void print(String drag) {
        System.out.println(drag + ": " + Edge.LEFT.getCoordinate() + "," + Edge.TOP.getCoordinate() + " - "
                + Edge.RIGHT.getCoordinate() + "," + Edge.BOTTOM.getCoordinate());
    }
}
