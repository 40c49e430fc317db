/*
 * Status payload grouping version records for astock, fund and app, a subscribe_document text set,
 * a loading_screen entry, a kf_qq string and an aIsopen int. Unlike most beans here, neither it
 * nor its inner classes are Serializable.
 */
package com.calrodex.stock.bean;

public class AllStatus {
    public PlistInfo astock;
    public PlistInfo fund;
    public VersionInfo app;
    public SubscribeDocument subscribe_document;
    public String kf_qq;
    public int aIsopen;
    public LoadingScreen loading_screen;

    /**
     * Adds lowest to the summary, url and version fields that PlistInfo also has.
     */
    public class VersionInfo {
        public String summary;
        public String url;
        public String version;
        public String lowest;//最低版本号
    }

    public class PlistInfo {
        public String summary;
        public String url;
        public String version;
    }

    public class LoadingScreen {
        public String url;
        public String version;
    }

    public class SubscribeDocument {
        public String detail;
        public String charge_confirm;
        public String free_confirm;
        public String charge_done;
        public String free_done;
    }
}
