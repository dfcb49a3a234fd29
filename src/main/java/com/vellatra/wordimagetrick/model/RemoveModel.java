/*
 * Pairs a string with an int position, both set by the constructor.
 */
package com.vellatra.wordimagetrick.model;

public class RemoveModel {

    public String s;
    public int position;

    public RemoveModel(String s, int position) {
        this.s = s;
        this.position = position;
    }
}
