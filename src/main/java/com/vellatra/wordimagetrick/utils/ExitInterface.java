/*
 * Two no-argument callbacks, onExit and onNo, each returning nothing.
 */
package com.vellatra.wordimagetrick.utils;

public interface ExitInterface {
    void onExit();
    void onNo();
}
