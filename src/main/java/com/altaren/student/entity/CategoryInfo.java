package com.altaren.student.entity;

import java.util.List;

/**
 * One category of the special list: its title and the textbooks shown under it.
 */
public class CategoryInfo {
    private String id;
    private String title;
    private List<TextBookInfo> textbooks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
