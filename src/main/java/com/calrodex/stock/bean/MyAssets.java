/*
 * Serializable snapshot of a user's money: available assets, the previous total, and a Positions
 * block listing each holding by code with its current total value.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的资产
 * 
 */

public class MyAssets implements Serializable
{
    private static final long serialVersionUID = 1L;

    private double availableAssets;
    private double lastTotalAsset;
    public Positions positions;

    public double getAvailableAssets()
    {
        return availableAssets;
    }

    public double getLastTotalAsset()
    {
        return lastTotalAsset;
    }

    public void setAvailableAssets(double availableAssets)
    {
        this.availableAssets = availableAssets;
    }

    public void setLastTotalAsset(double lastTotalAsset)
    {
        this.lastTotalAsset = lastTotalAsset;
    }

    /**
     * Non-static inner classes: a Positions needs an enclosing MyAssets, and an Item needs an
     * enclosing Positions.
     */
    public class Positions implements Serializable
    {
        public List<Item> lists;

        public class Item implements Serializable
        {
            public double nowTotalPrice;
            public String code;
        }
    }
}
