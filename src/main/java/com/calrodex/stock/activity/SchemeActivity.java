package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.ToastUtil;

/**
 * Scheme页面
 */
public class SchemeActivity extends BaseSwipeBackActivity {

    private void handleScheme(String dataString) {
        // A null or blank link opens nothing, and onCreate still finishes.
        if (dataString == null || dataString.trim().equals("")) {
            return;
        }

        if (dataString.startsWith("tuhaostock://stock:")) {
            StockEntity stockEntity = new StockDBHelper(this).searchStockByCode(dataString.substring("tuhaostock://stock:".length()));
            if (stockEntity != null) {
                // Markets 0 and 1 open stock detail, 2 opens quotation info, and 11 and 12 open
                // fund detail, each also receiving the code as the name. Any other market shows
                // the "not supported in this version" toast.
                switch (stockEntity.getMarket()) {
                    case 0:
                    case 1:
                        ActivityNavigator.startStockDetail(this, dataString.substring("tuhaostock://stock:".length()), dataString.substring("tuhaostock://stock:".length()), 0);
                        break;
                    case 2:
                        ActivityNavigator.startQuotationInfo(this, dataString.substring("tuhaostock://stock:".length()), dataString.substring("tuhaostock://stock:".length()), 0);
                        break;
                    case 11:
                    case 12:
                        //基金
                        ActivityNavigator.startFundDetail(this, dataString.substring("tuhaostock://stock:".length()), dataString.substring("tuhaostock://stock:".length()));
                        break;
                    default:
                        //非法的股票代码
                        DebugLog.logTagged("TopicDetailActivity", "股票代码无效：" + dataString.substring("tuhaostock://stock:".length()));
                        ToastUtil.showToast("该版本暂不支持");
                        break;
                }
            }


        } else if (dataString.startsWith("tuhaostock://uid:")) {
            //跳转
            Intent intent =new Intent();
            intent.setClass(this, GeniusActivity.class);
            try {
                // The uid must parse as an integer. Otherwise the method returns without opening
                // anything.
                intent.putExtra("id",Integer.valueOf(dataString.substring("tuhaostock://uid:".length())));
            } catch (NumberFormatException e) {
                return;
            }
            startActivity(intent);

        } else if (dataString.startsWith("tuhaostock://indexpage")) {
            //跳转
            Intent intent =new Intent();
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);

        } else if (dataString.startsWith("tuhaostock://weibo:")) {
            //跳转
            Intent intent =new Intent();
            intent.setClass(this, TopicDetailActivity.class);
            // Unlike uid, the weibo id is passed as a string extra without parsing.
            intent.putExtra("weibo_id", dataString.substring("tuhaostock://weibo:".length()));
            startActivity(intent);
        } else if (dataString.startsWith("tuhaostock://zblist")) {
            //跳转到直播列表
            ActivityNavigator.startLiveList(this);
        } else if (dataString.startsWith("tuhaostock://zb:")) {
            //跳转直播详情
            int zbId;
            try {
                // A non-numeric live id returns without navigating. The first argument to
                // startLive is 0 here.
                zbId = Integer.valueOf(dataString.substring("tuhaostock://zb:".length()));
            } catch (NumberFormatException e) {
                return;
            }
            ActivityNavigator.startLive(this,0,zbId);
        } else if(dataString.startsWith("tuhaostock://announcement:")){//上市公司公告
        	  String url=dataString.substring("tuhaostock://announcement:".length());
        	  Intent wintent= new Intent(this,AnnounceIndexActivity.class);
        	  wintent.putExtra("url", url);
        	  startActivity(wintent);
        }else if(dataString.startsWith("tuhaostock://miji:")){//查看私募
        	  String url=dataString.substring("tuhaostock://miji:".length());
        	  // The rest must be two integers joined by an underscore; for example, 12_34 gives
        	  // hId 12 and pId 34. Fewer than two parts, or a part that is not a number, returns
        	  // without navigating. Any parts after the second are ignored.
        	  String ids[]=url.split("_");
        	  if (ids.length < 2) {
        	      return;
        	  }
        	  int hId;
        	  int pId;
        	  try {
        	      hId = Integer.valueOf(ids[0]);
        	      pId = Integer.valueOf(ids[1]);
        	  } catch (NumberFormatException e) {
        	      return;
        	  }
        	 ActivityNavigator.startSecretsInfo(this,hId, pId);
        }else if(dataString.startsWith("tuhaostock://kaihu:")){//开户  
        	
        	// This link is only logged, and no screen is opened.
        	Log.i("gj", "开户");
        }else if(dataString.startsWith("tuhaostock://risk:")){//风险测评
        	Intent rIntent = new Intent();
        	// Logged-in users get RiskAppraisalActivity with TYPE_FROM 1, so it skips the fromType
        	// 0 extras. Everyone else is sent to LoginActivity.
        	if (StockApp.getInstance().isLoggedIn()) {
        		rIntent.setClass(this, RiskAppraisalActivity.class);
        		rIntent.putExtra("TYPE_FROM", 1);
        		startActivity(rIntent);
        	}else {
        		rIntent.setClass(this, LoginActivity.class);
        		startActivity(rIntent);
        	}        	   	
        }else if(dataString.startsWith("tuhaostock://url:")){//第三方网页链接
        	Intent rIntent = new Intent();
        	rIntent.setClass(this, WebAutoTitleActivity.class);
        	String url=dataString.substring("tuhaostock://url:".length());
        	// Everything after the prefix is passed unchanged as the url, together with from_type
        	// 1.
        	rIntent.putExtra("from_type", 1);
        	rIntent.putExtra("url", url);
        	
        	startActivity(rIntent);
        } else {
            //跳转
            Intent intent =new Intent();
            intent.setClass(this, SplashActivity.class);
            startActivity(intent);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        handleScheme(getIntent().getDataString());
        finish();


    }
}
