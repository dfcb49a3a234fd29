/*
 * Holds level progress figures and an optional WordModel; the no-argument constructor leaves every
 * field zero or null.
 */
package com.vellatra.wordimagetrick.model;

public class ProgressModel {

    public int id;
    public int target;
    public int progress;
    public int isShow;
    /**
     * Neither constructor sets wordModel, so it stays null until assigned.
     */
    public WordModel wordModel;
    public int total;
    public int progressId;
    public int level_no;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ProgressModel() {
    }

    /**
     * id and progress stay 0.
     */
    public ProgressModel(int total, int level_no, int progressId, int target, int isShow) {
        this.total = total;
        this.level_no = level_no;
        this.progressId = progressId;
        this.target = target;
        this.isShow = isShow;
    }
}
