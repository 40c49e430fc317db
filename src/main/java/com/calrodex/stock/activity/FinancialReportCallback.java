/*
 * Parses a JSON string response into a StockHolder carrying up to three report sections, income,
 * bala and cash, and passes it to the detail adapter's setFinanceData. Each section bean is built
 * only when its top-level key exists. Each field is copied as a string only when its key is
 * present, and every JSON key matches the bean field it fills. The StockHolder is created whenever
 * the response parses, so the adapter receives a non-null holder whose sections may be null.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.CompanyBala;
import com.calrodex.stock.bean.CompanyCash;
import com.calrodex.stock.bean.CompanyIncome;
import com.calrodex.stock.bean.StockHolder;
import com.calrodex.stock.net.ApiCallback;

class FinancialReportCallback extends ApiCallback {

    final StockDetailActivity activity;

    FinancialReportCallback(StockDetailActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    /**
     * Does nothing, so a failed request leaves the finance section as it was.
     */
    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            JSONObject jsonObject = JSON.parseObject((String) obj);
            if (jsonObject == null) {
                return;
            }
            // Created before any key check, so a response without income, bala or cash still
            // reaches the adapter as an empty holder rather than null.
            StockHolder stockHolder = new StockHolder();
            if (jsonObject.containsKey("income")) {
                CompanyIncome income = new CompanyIncome();
                JSONObject incomeJson = jsonObject.getJSONObject("income");
                // Keys are copied straight into the fields of the same name, so adding a field
                // means adding both a bean field and a matching key check here.
                if (incomeJson.containsKey("code"))
                    income.code = incomeJson.getString("code");
                if (incomeJson.containsKey("RPT_YEAR"))
                    income.RPT_YEAR = incomeJson.getString("RPT_YEAR");
                if (incomeJson.containsKey("RPT_QRT"))
                    income.RPT_QRT = incomeJson.getString("RPT_QRT");
                if (incomeJson.containsKey("P240801"))
                    income.P240801 = incomeJson.getString("P240801");
                if (incomeJson.containsKey("P110101"))
                    income.P110101 = incomeJson.getString("P110101");
                if (incomeJson.containsKey("REVE"))
                    income.REVE = incomeJson.getString("REVE");
                if (incomeJson.containsKey("P130101"))
                    income.P130101 = incomeJson.getString("P130101");
                if (incomeJson.containsKey("P120201"))
                    income.P120201 = incomeJson.getString("P120201");
                if (incomeJson.containsKey("P130201"))
                    income.P130201 = incomeJson.getString("P130201");
                if (incomeJson.containsKey("P150101"))
                    income.P150101 = incomeJson.getString("P150101");
                if (incomeJson.containsKey("NPGR"))
                    income.NPGR = incomeJson.getString("NPGR");
                stockHolder.income = income;
            }
            // Same pattern for the balance section; fields absent from the JSON keep the
            // CompanyBala default.
            if (jsonObject.containsKey("bala")) {
                CompanyBala bala = new CompanyBala();
                JSONObject balaJson = jsonObject.getJSONObject("bala");
                if (balaJson.containsKey("code"))
                    bala.code = balaJson.getString("code");
                if (balaJson.containsKey("RPT_YEAR"))
                    bala.RPT_YEAR = balaJson.getString("RPT_YEAR");
                if (balaJson.containsKey("RPT_QRT"))
                    bala.RPT_QRT = balaJson.getString("RPT_QRT");
                if (balaJson.containsKey("NAPS"))
                    bala.NAPS = balaJson.getString("NAPS");
                if (balaJson.containsKey("RONA"))
                    bala.RONA = balaJson.getString("RONA");
                if (balaJson.containsKey("B160000"))
                    bala.B160000 = balaJson.getString("B160000");
                if (balaJson.containsKey("B110001"))
                    bala.B110001 = balaJson.getString("B110001");
                if (balaJson.containsKey("B100000"))
                    bala.B100000 = balaJson.getString("B100000");
                if (balaJson.containsKey("B210001"))
                    bala.B210001 = balaJson.getString("B210001");
                if (balaJson.containsKey("B220001"))
                    bala.B220001 = balaJson.getString("B220001");
                if (balaJson.containsKey("B200000"))
                    bala.B200000 = balaJson.getString("B200000");
                if (balaJson.containsKey("B300000"))
                    bala.B300000 = balaJson.getString("B300000");

                stockHolder.bala = bala;
            }
            // Each section writes its own StockHolder field, so the order of the three blocks does
            // not change the result.
            if (jsonObject.containsKey("cash")) {
                CompanyCash cash = new CompanyCash();
                JSONObject cashJson = jsonObject.getJSONObject("cash");
                if (cashJson.containsKey("code"))
                    cash.code = cashJson.getString("code");
                if (cashJson.containsKey("RPT_YEAR"))
                    cash.RPT_YEAR = cashJson.getString("RPT_YEAR");
                if (cashJson.containsKey("RPT_QRT"))
                    cash.RPT_QRT = cashJson.getString("RPT_QRT");
                if (cashJson.containsKey("CFPS"))
                    cash.CFPS = cashJson.getString("CFPS");
                if (cashJson.containsKey("C100000"))
                    cash.C100000 = cashJson.getString("C100000");
                if (cashJson.containsKey("C200000"))
                    cash.C200000 = cashJson.getString("C200000");
                if (cashJson.containsKey("C300000"))
                    cash.C300000 = cashJson.getString("C300000");

                stockHolder.cash = cash;
            }
            // A null adapter drops the parsed holder; nothing else keeps it.
            if(activity.detailAdapter!=null){
                activity.detailAdapter.setFinanceData(stockHolder);
            }
        }
    }
}
