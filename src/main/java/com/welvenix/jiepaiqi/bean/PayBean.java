/*
 * Payment order reply: a status code and, in data, the order number and the signed fields used to
 * start a WeChat payment.
 */
package com.welvenix.jiepaiqi.bean;

import com.google.gson.annotations.SerializedName;

public class PayBean {
    private String code;
    private Data data;

    public String getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private String out_trade_no, appid, partnerid, prepayid, noncestr, timestamp, sign;
        /**
         * package is a Java keyword, so Gson maps the JSON key package onto packageValue through
         * this annotation.
         */
        @SerializedName("package")
        private String packageValue;

        public String getOut_trade_no() { return out_trade_no; }
        public String getAppid() { return appid; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getPackageValue() { return packageValue; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getSign() { return sign; }
    }
}
