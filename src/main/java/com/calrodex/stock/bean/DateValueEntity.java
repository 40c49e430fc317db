/*
 * Mutable date and value pair implementing IHasDate, with the date stored as an int.
 */
package com.calrodex.stock.bean;

/**
 * @Description 日期-值对
 */
public class DateValueEntity implements IHasDate {

    private int date;
    private float value;

    /**
     * Takes value before date, the reverse of the field order; new DateValueEntity(3.5f, 1) sets
     * value to 3.5 and date to 1.
     */
    public DateValueEntity(float value, int date) {
        this.value = value;
        this.date = date;
    }

    @Override
    public int getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }

    @Override
    public void setDate(int date) {
        this.date = date;
    }

    public void setValue(float value) {
        this.value = value;
    }

}
