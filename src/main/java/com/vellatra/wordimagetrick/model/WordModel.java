/*
 * Holds a word with an id, level id, four image strings and four link strings.
 */
package com.vellatra.wordimagetrick.model;

public class WordModel {

    public int id;
    public int levelId;
    public String image;
    public String image1;
    public String image2;
    public String image3;
    public String word;
    public String link1;
    public String link2;
    public String link3;
    public String link4;

    public WordModel() {
    }

    /**
     * Sets only image and link1; other strings stay null, ids zero.
     */
    public WordModel(String image, String link1) {
        this.image = image;
        this.link1 = link1;
    }

}
