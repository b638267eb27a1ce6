/*
 * Holds one book's eleven fields as a Serializable bean, from Id and Title through AddTime and
 * IsFee. Setters store their arguments without checks and getters return them, so ints read 0 and
 * strings null until set. The same field set appears in NovelInfoEntity, TypeDetailEntity and both
 * nested NovelsBean classes, but each is its own type.
 */
package com.pelrinia.shucheng.bean;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, the JVM computes one from the fields and methods, so
 * changing them invalidates previously serialized instances.
 */
public class NovelEntity implements Serializable{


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
