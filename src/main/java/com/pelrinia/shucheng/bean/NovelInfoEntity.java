/*
 * Holds the eleven fields of one book as a Serializable bean, with all setters grouped ahead of
 * all getters; that order has no effect on behaviour. Each setter stores its value unchecked, so
 * unset ints read 0 and unset strings read null. It shares its field set with NovelEntity and
 * TypeDetailEntity but is not interchangeable with them.
 */
package com.pelrinia.shucheng.bean;

import java.io.Serializable;

/**
 * The implicit serialVersionUID follows the class structure, so a field added, removed or retyped
 * here stops earlier serialized copies from deserializing.
 */
public class NovelInfoEntity implements Serializable{


    private int Id;
    private String Title;
    private String Image;
    private int ClassId;
    private String Author;
    private String Brief;
    private String UpdateStatus;
    private int Status;
    private int Order;
    private String AddTime;
    private int IsFee;

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public void setClassId(int ClassId) {
        this.ClassId = ClassId;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public void setBrief(String Brief) {
        this.Brief = Brief;
    }

    public void setUpdateStatus(String UpdateStatus) {
        this.UpdateStatus = UpdateStatus;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public void setIsFee(int IsFee) {
        this.IsFee = IsFee;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }

    public int getClassId() {
        return ClassId;
    }

    public String getAuthor() {
        return Author;
    }

    public String getBrief() {
        return Brief;
    }

    public String getUpdateStatus() {
        return UpdateStatus;
    }

    public int getStatus() {
        return Status;
    }

    public int getOrder() {
        return Order;
    }

    public String getAddTime() {
        return AddTime;
    }

    public int getIsFee() {
        return IsFee;
    }
}
