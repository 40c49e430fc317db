package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockInfo;
import com.calrodex.stock.net.ApiCallback;

/**
 * Applies a stock quote response to the detail screen. A refresh that is not quiet also loads the
 * remaining sections.
 */
class StockInfoCallback2 extends ApiCallback {
                    final StockDetailActivity activity;
                    final boolean quiet;

                    StockInfoCallback2(StockDetailActivity activity, Context context, Class clazz, boolean quiet) {
                        super(context, clazz);
                        this.activity = activity;
                        this.quiet = quiet;
                    }

                    @Override
                    public void onResult(Object response) {
                        // Runs before the null check, so the refresh button comes back even when
                        // the response is empty.
                        activity.showRefreshButton();
                        if (response != null) {
                            activity.stockInfo = (StockInfo) response;
                            // The stock status is later passed as the state to
                            // the minute chart and the landscape screen.
                            activity.stockStatus = activity.stockInfo.status;
                            activity.showStockInfo(activity.stockInfo);
                            activity.updateTradeState(activity.stockInfo);
                            if (activity.stockInfo.collect) {
                                activity.followIcon.setImageResource(R.drawable.stock_abandon);
                            } else {
                                activity.followIcon.setImageResource(R.drawable.stock_select);
                            }
                        }

                        // The list, intro, finance, holders and capital flow requests run only
                        // when quiet is false, even if the response was null.
                        if (!quiet) {
                            activity.loadStockList();
                            activity.requestCompanyIntro();
                            activity.requestFinance();
                            activity.requestHolders();
                            activity.requestCapitalFlows();
                        }
                    }

                    @Override
                    public void onNetworkError() {

                    }
                }
