/*
 * Holds one translator exchange as plain mutable fields that callers fill through setters; nothing
 * is checked, so any string may be null and any int or flag stays at zero or false until it is
 * set.
 */
package com.ellevik.learnarabic.translator.ModelClass;

/**
 * One translator row: the text and its translation, the flags and codes of both languages, and
 * which side it was spoken or typed on.
 */
public class ModelClass {

    String translationFrom;
    String translationTo;
    /**
     * inputDrawable and outputDrawable have setters only, so no method of this class ever hands
     * these two values back.
     */
    int inputDrawable;
    int outputDrawable;
    /**
     * Starts as Java's default false, so a row is not right until setRight(true) is called on it.
     */
    boolean right;
    String inputLangCode;
    String outputLangCode;

    public String getTranslationFrom() {
        return translationFrom;
    }

    public void setTranslationFrom(String translationFrom) {
        this.translationFrom = translationFrom;
    }

    public String getTranslationTo() {
        return translationTo;
    }

    public void setTranslationTo(String translationTo) {
        this.translationTo = translationTo;
    }

    public void setInputDrawable(int inputDrawable) {
        this.inputDrawable = inputDrawable;
    }

    public void setOutputDrawable(int outputDrawable) {
        this.outputDrawable = outputDrawable;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public String getInputLangCode() {
        return inputLangCode;
    }

    public void setInputLangCode(String inputLangCode) {
        this.inputLangCode = inputLangCode;
    }

    public String getOutputLangCode() {
        return outputLangCode;
    }

    public void setOutputLangCode(String outputLangCode) {
        this.outputLangCode = outputLangCode;
    }
}
