/*
 * Plain mutable holder of a text, a number and a visibility flag, with no JSON or Parcel handling.
 * The constructors differ only in which values they take, and they default number to 0 and the
 * flag to false.
 */
package com.quarario.apacha.mvp.module.bean;

public class SpinnerBean {
    String content;
    int number;
    boolean isVisvibly;

    public boolean isVisvibly() {
        return isVisvibly;
    }

    public void setVisvibly(boolean visvibly) {
        isVisvibly = visvibly;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SpinnerBean() {
    }

    public SpinnerBean(String content, int number,boolean isVisvibly) {
        this.content = content;
        this.number = number;
        this.isVisvibly=isVisvibly;
    }

    public SpinnerBean(String content, boolean isVisvibly) {
        this.content = content;
        number=0;
        this.isVisvibly=isVisvibly;
    }

    /**
     * Leaves number at 0 and isVisvibly false, the same as the no-argument constructor apart from
     * content.
     */
    public SpinnerBean(String content) {
        this.content = content;
        number=0;
        isVisvibly=false;
    }
}
