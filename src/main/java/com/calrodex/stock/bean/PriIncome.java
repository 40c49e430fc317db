/*
 * Pairs an item name with its income, both as strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 私募收益
 * 
 */
public class PriIncome implements Serializable
{

    public String income;
    public String item_name;
    public PriIncome()
    {
    }

}
