package com.vellatra.wordimagetrick.luckyWheelView.model;

/**
 * One wheel slice; color and icon are held as plain int values.
 */
public class LuckyItem {
    // top text at wheel view
    public String topText;
    // secondary text at wheel view
    public String secondaryText;
    // the color of the item when showing on wheel view
    public int color;
    // icon to show on wheel view
    public int icon;

    // orientation to put the secondaryText
    public int secondaryTextOrientation;
}
