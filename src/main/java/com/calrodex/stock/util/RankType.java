package com.calrodex.stock.util;

/**
 * Kind of ranking list: accounts, analysts, popularity (renqi) or win rate (shenglv).
 */
public enum RankType {
	ACCOUNT, ANALYST, RENQI, SHENGLV
}
