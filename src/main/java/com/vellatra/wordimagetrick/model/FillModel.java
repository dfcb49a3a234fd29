/*
 * Holds a string with a position; the one-argument constructor leaves position at zero.
 */
package com.vellatra.wordimagetrick.model;

public class FillModel {
    public String s;
    public int position;

    public FillModel(String s, int position) {
        this.s = s;
        this.position = position;
    }

    public FillModel(String s) {
        this.s = s;
    }
}
