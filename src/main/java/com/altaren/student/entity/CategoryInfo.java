/*
 * Holds one category of the special list: its id, its title and the textbooks listed under it, as
 * plain fields with getters and setters.
 */
package com.altaren.student.entity;

import java.util.List;

/**
 * One category of the special list: its title and the textbooks shown under it.
 */
public class CategoryInfo {
    private String category_id;
    private String title;
    /**
     * Null until set; the getter returns it as it is, so callers get null when no textbooks were
     * given.
     */
    private List<TextBookInfo> textbooks;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TextBookInfo> getTextbooks() {
        return textbooks;
    }

    public void setTextbooks(List<TextBookInfo> textbooks) {
        this.textbooks = textbooks;
    }
}
