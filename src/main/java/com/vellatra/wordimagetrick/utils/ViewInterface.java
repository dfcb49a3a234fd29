/*
 * Callback that receives one float height value through getHeight.
 */
package com.vellatra.wordimagetrick.utils;

public interface ViewInterface {
    public void getHeight(float height);
}
