/*
 * Mutable holder for one caption field. Its fields are public, and the getters and setters read
 * and write those same fields, so either route changes the same value.
 */
package com.dordetro.main.products;

/**
 * One caption field of the multi-text dialog. captionInput picks the field's behaviour by its
 * value ("text", "number" or "date", in any letter case). The dialog cuts typed text down to
 * captionCharLimit characters, and an empty captionValue blocks submitting.
 */
public class MultiTextData {
    public String captionID;
    public String captionHint;
    public String captionInput;
    public String captionValue;
    /**
     * Stored as given, with no range check here, so a limit of zero or a negative limit is kept
     * unchanged.
     */
    public int captionCharLimit;

    /**
     * Takes all five values in field order and stores them without checking any of them.
     */
    public MultiTextData(String captionID, String captionHint, String captionInput, String captionValue, int captionCharLimit) {
        this.captionID = captionID;
        this.captionHint = captionHint;
        this.captionInput = captionInput;
        this.captionValue = captionValue;
        this.captionCharLimit = captionCharLimit;
    }

    public int getCaptionCharLimit() {
        return captionCharLimit;
    }

    public String getCaptionHint() {
        return captionHint;
    }

    public String getCaptionID() {
        return captionID;
    }

    public String getCaptionInput() {
        return captionInput;
    }

    public String getCaptionValue() {
        return captionValue;
    }

    public void setCaptionCharLimit(int captionCharLimit) {
        this.captionCharLimit = captionCharLimit;
    }

    public void setCaptionHint(String captionHint) {
        this.captionHint = captionHint;
    }

    public void setCaptionID(String captionID) {
        this.captionID = captionID;
    }

    public void setCaptionInput(String captionInput) {
        this.captionInput = captionInput;
    }

    public void setCaptionValue(String captionValue) {
        this.captionValue = captionValue;
    }
}
