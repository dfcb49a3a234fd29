/*
 * Pairs a date string with a video count, both set by the only constructor.
 */
package com.vellatra.wordimagetrick.model;

public class CoinModel {

    public String date;
    public int videoCount;

    public CoinModel(String date, int videoCount) {
        this.date = date;
        this.videoCount = videoCount;
    }
}
