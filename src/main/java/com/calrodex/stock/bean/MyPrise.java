/*
 * Serializable reward summary pairing two flags, hasNewCash and hasNewAward, with the cash and
 * award amounts held as strings.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

/**
 * 我的奖励
 * 
 */
public class MyPrise implements Serializable
{
    private static final long serialVersionUID = 1L;
    private boolean hasNewCash;
    private String cash;
    private boolean hasNewAward;
    private String award;
    /**
     * All fields start false or null until set.
     */
    public MyPrise()
    {
    }
    
    public String getAward()
    {
        return award;
    }
    public String getCash()
    {
        return cash;
    }
    public boolean isHasNewAward()
    {
        return hasNewAward;
    }
    public boolean isHasNewCash()
    {
        return hasNewCash;
    }
    public void setAward(String award)
    {
        this.award = award;
    }
    public void setCash(String cash)
    {
        this.cash = cash;
    }
    public void setHasNewAward(boolean hasNewAward)
    {
        this.hasNewAward = hasNewAward;
    }
    public void setHasNewCash(boolean hasNewCash)
    {
        this.hasNewCash = hasNewCash;
    }
    /**
     * Lists the four fields in declaration order; a null cash or award prints as the word null
     * through string concatenation.
     */
    @Override
    public String toString()
    {
        return "MyPrise [hasNewCash=" + hasNewCash + ", cash=" + cash
                + ", hasNewAward=" + hasNewAward + ", award=" + award + "]";
    }
    
}
