/*
 * Wraps one list of strings, which starts empty when the object is built.
 */
package com.vellatra.wordimagetrick.model;

import java.util.ArrayList;
import java.util.List;

public class AllData {
    public List<String> stringArrayList = new ArrayList<>();
}
