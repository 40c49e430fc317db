/*
 * Serializable pair of a description string and a picture string, with getters, setters and
 * toString.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Award implements Serializable {

    private static final long serialVersionUID = 1L;

    private String describe;
    private String pic;

    public String getDescribe() {
        return describe;
    }

    public String getPic() {
        return pic;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public String toString() {
        // Prints both fields as they are, so describe "a" with a null pic gives Award [describe=a,
        // pic=null].
        return "Award [describe=" + describe + ", pic=" + pic + "]";
    }
}
