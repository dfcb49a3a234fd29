/*
 * Holds one option string with selection, removal and disable flags plus a fill position.
 */
package com.vellatra.wordimagetrick.model;

public class OptionModel {

    public String s;
    public boolean isSelected;
    public boolean isRemove = false;
    public boolean isDisable = false;
    /**
     * Neither constructor sets fillPosition or isDisable, so they start at zero and false.
     */
    public int fillPosition;

    public OptionModel(String s,boolean isSelected) {
        this.s = s;
        this.isSelected = isSelected;
    }

    public OptionModel(String s,boolean isSelected,boolean isRemove) {
        this.s = s;
        this.isSelected = isSelected;
        this.isRemove = isRemove;
    }

}
