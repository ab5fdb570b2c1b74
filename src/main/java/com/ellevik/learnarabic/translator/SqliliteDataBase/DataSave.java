/*
 * Carries one row of the keyboardamharic table between DatabaseHelper and its callers: id, word
 * and description, where description maps to the table's meaning column.
 */
package com.ellevik.learnarabic.translator.SqliliteDataBase;

public class DataSave {
    public int id;
    public String word;
    public String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Lists all three fields for logging; a null word or description prints as the text null.
     */
    @Override
    public String toString() {
        return "DataSave{" +
                "id=" + id +
                ", word='" + word + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
