/*
 * Holds one vocabulary entry as plain mutable fields: Hindi, English, Urdu and Arabic text, plus
 * field, category and an index. Each field is read and written through its own getter and setter
 * pair. Nothing is validated, so unset strings stay null and index stays 0.
 */
package com.ellevik.learnarabic.translator.ModelClass;

public class MainModel {

    String hindi;
    String english;
    String urdu;
    String arabicword;
    String field;
    String category;
    int index;

    public String getHindi() {
        return hindi;
    }

    public void setHindi(String hindi) {
        this.hindi = hindi;
    }

    /**
     * Setter and getter names mix casing (setindex, setcategory, getCategory), so callers must use
     * them exactly as written.
     */
    public void setindex(int i) {
        index = i;
    }

    public int getindex() {
        return index;
    }

    public void setcategory(String cat) {
        category = cat;
    }

    public String getCategory() {
        return category;
    }

    public void setEnglishword(String eng) {
        english = eng;
    }

    public String getEnglishword() {
        return english;
    }


    public void setUrduWord(String word) {
        urdu = word;
    }

    public String getUrduWord() {
        return urdu;
    }

    public void setArabicword(String arabword) {
        arabicword = arabword;
    }

    public String getArabicword() {
        return arabicword;
    }

    public void setfield(String f) {
        field = f;
    }

    public String getfield() {
        return field;
    }
}
