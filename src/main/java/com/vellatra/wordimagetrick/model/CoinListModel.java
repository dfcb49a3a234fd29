/*
 * Wraps a list of CoinModel entries, empty until callers add to it.
 */
package com.vellatra.wordimagetrick.model;

import java.util.ArrayList;
import java.util.List;

public class CoinListModel {

    public List<CoinModel> coinModels  = new ArrayList<>();

}
