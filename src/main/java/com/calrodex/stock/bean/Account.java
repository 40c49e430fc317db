/*
 * Serializable holder for an account's ranking summary: average weekly yield rate, position, win
 * rate, a rank name and a list of Rank entries. Every value is reached through a plain getter and
 * setter, with no checks and no derived values.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class Account implements Serializable {
    private double avgWeekYieldRate;
    private double position;
    /**
     * setRank stores the given list and getRank returns that same reference without copying it;
     * the field stays null until it is set.
     */
    private List<Rank> rank;
    private String rankName;
    private double winRate;

    public double getAvgWeekYieldRate() {
        return avgWeekYieldRate;
    }

    public double getPosition() {
        return position;
    }

    public List<Rank> getRank() {
        return rank;
    }

    public String getRankName() {
        return rankName;
    }

    public double getWinRate() {
        return winRate;
    }

    public void setAvgWeekYieldRate(double avgWeekYieldRate) {
        this.avgWeekYieldRate = avgWeekYieldRate;
    }

    public void setPosition(double position) {
        this.position = position;
    }

    public void setRank(List<Rank> rank) {
        this.rank = rank;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setWinRate(double winRate) {
        this.winRate = winRate;
    }

    /**
     * Non-static inner class, so a Rank can only be created through an existing Account instance,
     * as in account.new Rank(); each entry pairs an id and a name with an integer rank.
     */
    public class Rank implements Serializable {
        private int id;
        private String name;
        private int rank;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRank() {
            return rank;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
