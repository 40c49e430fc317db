/*
 * Holds one minute of a price line, with average and current price, running and per-minute volume,
 * and an HHMM time string, and maps that time to a zero-based index over 9:30 to 11:30 and 13:00
 * to 15:00. getTime walks forward from 930 a given number of steps, and getPosition counts steps
 * until it meets the stored time, so for indexes 0 to 240 each undoes the other.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class MinuteEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 均价
     */
    private float avgPrice;

    /**
     * 当前价格
     */
    private float nowPrice;

    /**
     * 总成交量
     */
    private float sumVolume;

    /**
     * 成交时间
     */
    private String time;

    /**
     * 成交量
     */
    private float volume;

    /**
     * 是否有效
     */
    private boolean isValid = true;

    public MinuteEntity()
    {

    }

    public MinuteEntity(float avgPrice, float nowPrice, float sumVolume,
            String time, float volume)
    {
        this.avgPrice = avgPrice;
        this.nowPrice = nowPrice;
        this.sumVolume = sumVolume;
        this.time = time;
        this.volume = volume;
    }

    /**
     * Steps through HHMM as a plain int, so rolling past minute 59 needs the explicit jumps below;
     * e.g. position 30 reaches 959 after 29 steps and then jumps to "1000", and position 121 gives
     * "1300".
     */
    public static String getTime(int position)
    {
        int timeInt = 930;
        for (int i = 0; i < position; i++)
        {
            // Hours 9, 10, 13 and 14 end at minute 59, where adding 41 lands on the next full
            // hour.
            if (timeInt != 959 && timeInt != 1059 && timeInt != 1359
                    && timeInt != 1459)
            {
                // 11:30 closes the morning; adding 170 jumps straight to 1300, so 1130 and 1300
                // each get their own index.
                if (timeInt == 1130)
                {
                    timeInt = timeInt + 169 + 1;
                } else
                {
                    timeInt = timeInt + 1;
                }
            } else
            {
                timeInt = timeInt + 40 + 1;
            }

        }
        return String.valueOf(timeInt);
    }

    public float getAvgPrice()
    {
        return avgPrice;
    }

    public float getNowPrice()
    {
        return nowPrice;
    }

    /**
     * 交易时间对应的分钟序号，跳过非交易时段
     */
    public int getPosition()
    {
        // Integer.valueOf throws NumberFormatException when time is null or not digits, so time
        // must hold an HHMM value before this is called.
        int time = Integer.valueOf(this.time);
        int positionInt = 0;
        int timeInt = 930;
        // Each step mirrors getTime; a time never met, such as "1200", runs the loop out to 1500
        // and returns 241.
        while (timeInt < 1500)
        {

            if (time == timeInt)
            {
                break;
            } else
            {
                if (timeInt != 959 && timeInt != 1059 && timeInt != 1359
                        && timeInt != 1459)
                {
                    if (timeInt == 1130)
                    {
                        timeInt = timeInt + 169 + 1;
                        positionInt++;
                    } else
                    {
                        timeInt = timeInt + 1;
                        positionInt++;
                    }
                } else
                {
                    timeInt = timeInt + 40 + 1;
                    positionInt++;
                }
            }
        }

        return positionInt;
    }

    public float getSumVolume()
    {
        return sumVolume;
    }

    public String getTime()
    {
        return time;
    }

    public float getVolume()
    {
        return volume;
    }

    public boolean isValid()
    {
        return this.isValid;
    }

    public void setAvgPrice(float avgPrice)
    {
        this.avgPrice = avgPrice;
    }

    /**
     * New instances start valid; within this class only this setter changes the flag.
     */
    public void setIsValid(boolean isValid)
    {
        this.isValid = isValid;
    }

    public void setNowPrice(float nowPrice)
    {
        this.nowPrice = nowPrice;
    }

    public void setSumVolume(float sumVolume)
    {
        this.sumVolume = sumVolume;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setVolume(float volume)
    {
        this.volume = volume;
    }
}
