package com.calrodex.stock.bean;

public class StockIPOBean {

    public String stock_code;
    public String name;
    public int market;//上市地点 0:上海 1:深圳
    public int onl_vld_apl;//网上有效申购户数 单位:位
    public long onl_vld_shr; //网上有效申购股数 单位:股
    public long apply_date; //申购日期 单位：毫秒
    public double base_prc;// 销售均价 单位：元
    public double naps; // 	每股净资产 单位：元
    /**
     * For example, base_prc 20.0 with naps 5.0 gives pb 4.0.
     */
    public double pb; // 	市净率 单位：元 = 销售均价/每股净资产
    public double eps; //	每股收益 单位：元
    /**
     * For example, base_prc 20.0 with eps 0.5 gives earning_ratio 40.0.
     */
    public double earning_ratio;// 市盈率 单位：元 = 销售均价/每股收益
    public double per_shr_cap;// 每股募资单位：元 = 发行总市值/发行总股本
    public long ipo_date; //	上市日期 单位:毫秒
    public double online_ipo_volume;// 网上定价发行量 单位：股
    public double max_apply_volume;// 网上发行申购量单位：股
    public double ipo_volume;// 发行总量 单位：股
    public double iss_shr_pct; //	发行股数占比 单位：%
    public double max_apply_assets;// 网上申购上限 单位：元
    public double ipo_price;// 发行价格 单位：元
    public double onl_times;//中签率(中签倍数) 单位：%
    public double success_rate; //申购成功率 单位：%
    /**
     * These percentages are held as long, so only whole-percent values fit and any fraction is
     * lost.
     */
    public long shr_bf_iss;// 上市前十大股东占比 单位：%
    public long shr_aft_iss;// 上市后十大股东占比 单位：%
    public String apply_code; //申购代码
    public double ttl_shr; //发行总股本 单位：股
    public String main_org_names; //主管机构名称
    public String intro; //新股介绍
    public long lot_dcl_dt; //中签发布日期
    public int status; //申购状态
}
