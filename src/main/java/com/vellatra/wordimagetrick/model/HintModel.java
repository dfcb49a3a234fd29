/*
 * Holds three hint flags, all true until a caller clears them.
 */
package com.vellatra.wordimagetrick.model;

public class HintModel {
    public boolean is_revel_letter = true;
    public boolean is_remove_letter = true;
    public boolean is_revel_hint = true;

    public HintModel() {
    }
}
