/*
 * Wraps a single description string, set through the constructor or setDescription, and null when
 * the no-argument constructor is used.
 */
package com.ellevik.learnarabic.translator.SqliliteDataBase;

public class Descr {

    private String description;

    public Descr(String description) {
        this.description = description;
    }
    public Descr() {

    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
