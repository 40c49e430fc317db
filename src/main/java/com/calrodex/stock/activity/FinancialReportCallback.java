package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.CompanyBala;
import com.calrodex.stock.bean.CompanyCash;
import com.calrodex.stock.bean.CompanyIncome;
import com.calrodex.stock.bean.StockHolder;
import com.calrodex.stock.net.ApiCallback;

/**
 * Parses the income, balance and cash sections into one StockHolder for the finance view.
 */
class FinancialReportCallback extends ApiCallback {

    final StockDetailActivity activity;

    FinancialReportCallback(StockDetailActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            JSONObject jsonObject = JSON.parseObject((String) obj);
            // An unparseable or empty body stops processing, and the adapter is left as it was.
            if (jsonObject == null) {
                return;
            }
            // The holder is always created, so setFinanceData gets a holder even when no section
            // is present. An absent section leaves its field unset.
            StockHolder stockHolder = new StockHolder();
            if (jsonObject.containsKey("income")) {
                CompanyIncome income = new CompanyIncome();
                JSONObject obj1 = jsonObject.getJSONObject("income");
                // Field names match the response keys one to one. Each value is copied as a string
                // only when its key exists.
                if (obj1.containsKey("code"))
                    income.code = obj1.getString("code");
                if (obj1.containsKey("RPT_YEAR"))
                    income.RPT_YEAR = obj1.getString("RPT_YEAR");
                if (obj1.containsKey("RPT_QRT"))
                    income.RPT_QRT = obj1.getString("RPT_QRT");
                if (obj1.containsKey("P240801"))
                    income.P240801 = obj1.getString("P240801");
                if (obj1.containsKey("P110101"))
                    income.P110101 = obj1.getString("P110101");
                if (obj1.containsKey("REVE"))
                    income.REVE = obj1.getString("REVE");
                if (obj1.containsKey("P130101"))
                    income.P130101 = obj1.getString("P130101");
                if (obj1.containsKey("P120201"))
                    income.P120201 = obj1.getString("P120201");
                if (obj1.containsKey("P130201"))
                    income.P130201 = obj1.getString("P130201");
                if (obj1.containsKey("P150101"))
                    income.P150101 = obj1.getString("P150101");
                if (obj1.containsKey("NPGR"))
                    income.NPGR = obj1.getString("NPGR");
                stockHolder.income = income;
            }
            if (jsonObject.containsKey("bala")) {
                CompanyBala bala = new CompanyBala();
                JSONObject obj1 = jsonObject.getJSONObject("bala");
                // Same rule as income: fields are copied only when present and otherwise keep the
                // bean's default.
                if (obj1.containsKey("code"))
                    bala.code = obj1.getString("code");
                if (obj1.containsKey("RPT_YEAR"))
                    bala.RPT_YEAR = obj1.getString("RPT_YEAR");
                if (obj1.containsKey("RPT_QRT"))
                    bala.RPT_QRT = obj1.getString("RPT_QRT");
                if (obj1.containsKey("NAPS"))
                    bala.NAPS = obj1.getString("NAPS");
                if (obj1.containsKey("RONA"))
                    bala.RONA = obj1.getString("RONA");
                if (obj1.containsKey("B160000"))
                    bala.B160000 = obj1.getString("B160000");
                if (obj1.containsKey("B110001"))
                    bala.B110001 = obj1.getString("B110001");
                if (obj1.containsKey("B100000"))
                    bala.B100000 = obj1.getString("B100000");
                if (obj1.containsKey("B210001"))
                    bala.B210001 = obj1.getString("B210001");
                if (obj1.containsKey("B220001"))
                    bala.B220001 = obj1.getString("B220001");
                if (obj1.containsKey("B200000"))
                    bala.B200000 = obj1.getString("B200000");
                if (obj1.containsKey("B300000"))
                    bala.B300000 = obj1.getString("B300000");

                stockHolder.bala = bala;
            }
            if (jsonObject.containsKey("cash")) {
                CompanyCash cash = new CompanyCash();
                JSONObject obj1 = jsonObject.getJSONObject("cash");
                // Same rule for the cash section.
                if (obj1.containsKey("code"))
                    cash.code = obj1.getString("code");
                if (obj1.containsKey("RPT_YEAR"))
                    cash.RPT_YEAR = obj1.getString("RPT_YEAR");
                if (obj1.containsKey("RPT_QRT"))
                    cash.RPT_QRT = obj1.getString("RPT_QRT");
                if (obj1.containsKey("CFPS"))
                    cash.CFPS = obj1.getString("CFPS");
                if (obj1.containsKey("C100000"))
                    cash.C100000 = obj1.getString("C100000");
                if (obj1.containsKey("C200000"))
                    cash.C200000 = obj1.getString("C200000");
                if (obj1.containsKey("C300000"))
                    cash.C300000 = obj1.getString("C300000");

                stockHolder.cash = cash;
            }
            // Without an adapter, the parsed report is dropped.
            if(activity.detailAdapter!=null){
                activity.detailAdapter.setFinanceData(stockHolder);
            }
        }
    }
}
