/*
 * Serializable bean of an id and a name. TypeFragment fills a list of these from JSON and passes
 * both values on when a row is tapped.
 */
package com.pelrinia.shucheng.bean;

import java.io.Serializable;

/**
 * One novel category of the category tab.
 */
public class CategoriesEntity implements Serializable{


    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
