/*
 * Pairs a language's display name with its short code, as LangListScreenActivity builds them; both
 * fields are public and mutable, and toString prints the pair on one line.
 */
package com.ixsavo.control.androidtv.models;

public class LangModel {
    public String name;
    public String sortName;

    public LangModel(String name, String sortName) {
        this.name = name;
        this.sortName = sortName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortName() {
        return this.sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    @Override
    public String toString() {
        return "LangModel{name='" + this.name + "', sortName='" + this.sortName + "'}";
    }
}
