/*
 * Carries a score and its history as a list of Score records.
 */
package com.calrodex.stock.bean;

import java.util.List;

/**
 * 游品积分历史更新
 */
public class PointHistoryNew
{
    public int score;
    public List<Score> scoreHistory;

}
