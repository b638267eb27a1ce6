package com.pelrinia.shucheng.bean;

import java.io.Serializable;

/**
 * Holds one book's eleven fields as a Serializable bean with a getter and setter per field. Values
 * pass through unchanged: no setter validates, so ints start at 0 and strings at null. Its fields
 * match NovelEntity and NovelInfoEntity field for field, yet the types are separate and values
 * move between them only by copying.
 */
public class TypeDetailEntity implements Serializable{


    /**
     * Changing these fields changes the serialVersionUID that the JVM derives, since none is
     * declared, and older serialized copies then fail to read.
     */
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

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public int getClassId() {
        return ClassId;
    }

    public void setClassId(int ClassId) {
        this.ClassId = ClassId;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getBrief() {
        return Brief;
    }

    public void setBrief(String Brief) {
        this.Brief = Brief;
    }

    public String getUpdateStatus() {
        return UpdateStatus;
    }

    public void setUpdateStatus(String UpdateStatus) {
        this.UpdateStatus = UpdateStatus;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getIsFee() {
        return IsFee;
    }

    public void setIsFee(int IsFee) {
        this.IsFee = IsFee;
    }
}
