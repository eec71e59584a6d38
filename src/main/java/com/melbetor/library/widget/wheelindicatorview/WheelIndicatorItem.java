/*
 * Holds one segment of the ring chart: a weight that sets its share of the filled arc, and the
 * segment's color.
 */
package com.melbetor.library.widget.wheelindicatorview;

/**
 * 说明：环形图的一段：权重和颜色。
 */
public class WheelIndicatorItem {

    float weight;
    int color;

    public WheelIndicatorItem(float weight, int color) {
        this.weight = weight;
        this.color = color;
    }
}
