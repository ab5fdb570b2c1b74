package com.ellevik.learnarabic.translator.SqliliteDataBase;

public class DataSave {
    public int id;
    public String date;
    public String descipton;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The word lives in the field named date, and toString prints it under that label.
     */
    public String getword() {
        return date;
    }

    public void setword(String date) {
        this.date = date;
    }

 public String getDescipton() {
        return descipton;
    }

    public void setDescipton(String descipton) {
        this.descipton = descipton;
    }

    @Override
    public String toString() {
        return "DataSave{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", descipton='" + descipton + '\'' +
                '}';
    }
}
