/*
 * Parses a JSON string response into the company profile, a list of dividend entries and a list of
 * main indicators, and passes all three to the detail adapter's setCompanyData in one call. Each
 * section stays null when its top-level key is missing. Within a section each field is copied only
 * when its key is present, so absent fields keep the bean's default. Network errors are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.CompanyInfo;
import com.calrodex.stock.bean.Divinfo;
import com.calrodex.stock.bean.PriIncome;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;

class CompanyInfoCallback extends ApiCallback {
    final StockDetailActivity activity;

    CompanyInfoCallback(StockDetailActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    /**
     * Does nothing, so a failed request leaves the company section as it was.
     */
    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            JSONObject jsonObject = JSON.parseObject((String) result);
            CompanyInfo companyInfo = null;
            if (jsonObject.containsKey("company")) {
                // The bean is created as soon as the "company" key exists, even if the nested
                // object has none of the seven fields, so the adapter can get a profile with every
                // field unset.
                companyInfo = new CompanyInfo();
                JSONObject jsonCom = jsonObject.getJSONObject("company");
                if (jsonCom.containsKey("company_name")) {
                    companyInfo.company_name = jsonCom.getString("company_name");
                }
                if (jsonCom.containsKey("ipo_date")) {
                    companyInfo.ipo_date = jsonCom.getString("ipo_date");
                }
                if (jsonCom.containsKey("issue_price")) {
                    companyInfo.issue_price = jsonCom.getString("issue_price");
                }
                if (jsonCom.containsKey("circulation")) {
                    companyInfo.circulation = jsonCom.getString("circulation");
                }
                if (jsonCom.containsKey("area")) {
                    companyInfo.area = jsonCom.getString("area");
                }
                if (jsonCom.containsKey("indu_name")) {
                    companyInfo.indu_name = jsonCom.getString("indu_name");
                }
                if (jsonCom.containsKey("main_business")) {
                    companyInfo.main_business = jsonCom.getString("main_business");
                }
            }
            ArrayList<Divinfo> diviInfos = null;
            // A present key always yields a list, which is empty when the array has no entries.
            if (jsonObject.containsKey("div_info")) {
                JSONArray jsonDiviInfo = jsonObject.getJSONArray("div_info");
                diviInfos = new ArrayList<Divinfo>(jsonDiviInfo.size());
                for (int j = 0, jlen = jsonDiviInfo.size(); j < jlen; j++) {
                    Divinfo diviInfo = new Divinfo();
                    JSONObject jsonDiv = jsonDiviInfo.getJSONObject(j);
                    if (jsonDiv.containsKey("year")) {
                        diviInfo.year = jsonDiv.getString("year");
                    }
                    if (jsonDiv.containsKey("ex_date")) {
                        diviInfo.ex_date = jsonDiv.getString("ex_date");
                    }
                    if (jsonDiv.containsKey("info")) {
                        diviInfo.info = jsonDiv.getString("info");
                    }
                    diviInfos.add(diviInfo);
                }
            }
            /**
             * 主要指标
             */
            ArrayList<PriIncome> priIncomes = null;
            // A JSON null here makes getJSONArray return null, which leaves priIncomes null; an
            // empty array gives an empty list instead.
            if (jsonObject.containsKey("pri_income")) {
                JSONArray mainIndicatorItem = jsonObject.getJSONArray("pri_income");
                if(mainIndicatorItem != null){
                    priIncomes = new ArrayList<PriIncome>();
                    for (int i = 0, len = mainIndicatorItem.size(); i < len; i++) {
                        PriIncome priIncome = new PriIncome();
                        JSONObject jsonIndic = mainIndicatorItem.getJSONObject(i);
                        if (jsonIndic.containsKey("item_name")) {
                            priIncome.item_name = jsonIndic.getString("item_name");
                        }
                        if (jsonIndic.containsKey("income")) {
                            priIncome.income = jsonIndic.getString("income");
                        }
                        priIncomes.add(priIncome);
                    }
                }
            }
            // All three values go out in one call, whatever mix of null and filled they are.
            if(activity.detailAdapter!=null){
                activity.detailAdapter.setCompanyData(companyInfo,diviInfos,priIncomes);
            }
        }
    }
}
