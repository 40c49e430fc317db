/*
 * Serializable broker record with ids, names, urls, token and account fields, plus string
 * constants for login_type and kaihu_type and three integer broker codes.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;

public class Broker implements Serializable {

    /**
     * shects://jhkh_login?login_type=web&broker_name="公司简称"&div_id="目标页面" 1 ---->  国金的
     * shects://jhkh_login?login_type=web&broker_name="公司简称"&div_id="目标页面" 2 ---->  哲商
     */
    public static final String XSD = "XSD";
    public static final String HX = "HX";
    /**
     * The values that kaihu_type takes, as its comment lists them; login_type takes XSD or HX.
     */
    public static final String PROTOCOL = "protocol";
    public static final String HTML = "html";
    public static final String SDK = "sdk";

    /**
     * GUO_JIN_KAI_HU and ZHE_SHANG_KAI_HU hold the 1 and 2 listed in the comment above XSD, while
     * HUA_XI_KAI_HU uses -1.
     */
    public static final int GUO_JIN_KAI_HU = 1;

    public static final int ZHE_SHANG_KAI_HU = 2;
    public static final int HUA_XI_KAI_HU = -1;

    public int status;
    public int comp_id;//开户券商ID
    public String broker_name;//公司简称
    public String info;
    public String stock_key;
    public String identification;
    public String trade_url;
    public String kaihu_url;

    public String token;
    public String account;

    public String broker_intr;
    public String login_type;// XSD,HX
    public String kaihu_type;//protocol,html,sdk
    public String sms_type;
    public String logo_url;
    public String login_url;
    public String broker_seq;


}
