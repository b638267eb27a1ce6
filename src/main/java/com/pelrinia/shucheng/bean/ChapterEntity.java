/*
 * Holds one chapter's id, title, order, status and add time as a Serializable bean whose setters
 * store values unchecked, leaving ints at 0 and strings null until set.
 */
package com.pelrinia.shucheng.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing any field changes the derived one and breaks
 * reading older serialized copies.
 */
public class ChapterEntity implements Serializable{


    private int Id;
    private String Title;
    private int Order;
    private int Status;
    private String AddTime;

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public int getOrder() {
        return Order;
    }

    public int getStatus() {
        return Status;
    }

    public String getAddTime() {
        return AddTime;
    }
}
