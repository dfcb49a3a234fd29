/*
 * One no-argument callback; implementers decide what getLivesClick does.
 */
package com.vellatra.wordimagetrick.utils;

public interface AdVideoInterface {

    public void getLivesClick();
}
