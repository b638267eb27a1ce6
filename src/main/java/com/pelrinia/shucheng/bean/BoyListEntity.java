/*
 * Holds one category record and the novels listed under it, as a mutable Serializable bean. The
 * outer object carries the category's name and numeric fields, and its Novels list holds
 * NovelsBean entries, each a flat set of book fields. Nothing is computed or checked: each setter
 * stores its argument as given and each getter returns it, so int fields read 0 and String and
 * list fields read null until set.
 */
package com.pelrinia.shucheng.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it, and copies serialized before the change no longer read
 * back.
 */
public class BoyListEntity implements Serializable{


    private int Id;
    private String Name;
    private int ParentId;
    private int Order;
    private int Display;
    private int IsSpeClass;
    /**
     * Serializing this object also serializes the list, so both the List implementation stored
     * here and each element must be serializable; NovelsBean is.
     */
    private List<NovelsBean> Novels;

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

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public int getDisplay() {
        return Display;
    }

    public void setDisplay(int Display) {
        this.Display = Display;
    }

    public int getIsSpeClass() {
        return IsSpeClass;
    }

    public void setIsSpeClass(int IsSpeClass) {
        this.IsSpeClass = IsSpeClass;
    }

    /**
     * Returns the stored reference itself, so a caller's changes to the list show up in this
     * entity.
     */
    public List<NovelsBean> getNovels() {
        return Novels;
    }

    public void setNovels(List<NovelsBean> Novels) {
        this.Novels = Novels;
    }

    /**
     * Static nested, so it needs no outer instance; despite the same fields it is a separate type
     * from GirlListEntity.NovelsBean and NovelEntity, and values move between them only field by
     * field.
     */
    public static class NovelsBean implements Serializable {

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
}
