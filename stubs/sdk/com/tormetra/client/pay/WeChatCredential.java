// Stand-in for the tormetra pay client's WeChat credential struct (missing from src/main/java): the
// signed order WeChat needs, read from the credential data.
package com.tormetra.client.pay;

import com.tormetra.codec.CredentialData;
import com.tormetra.codec.TafOutputStream;
import com.tormetra.codec.TafStruct;

public class WeChatCredential extends TafStruct {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public void readFrom(CredentialData is) {
        appId = is.readString(0, false);
        partnerId = is.readString(1, false);
        prepayId = is.readString(2, false);
        nonceStr = is.readString(3, false);
        timeStamp = is.readString(4, false);
        packageValue = is.readString(5, false);
        sign = is.readString(6, false);
    }

    @Override
    public void writeTo(TafOutputStream os) {
        String[] values = {appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign};
        for (int tag = 0; tag < values.length; tag++) {
            if (values[tag] != null) {
                os.writeString(values[tag], tag);
            }
        }
    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        String[] names = {"appId", "partnerId", "prepayId", "nonceStr", "timeStamp", "packageValue", "sign"};
        String[] values = {appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign};
        for (int i = 0; i < names.length; i++) {
            for (int l = 0; l < level; l++) {
                sb.append('\t');
            }
            sb.append(names[i]).append(": ").append(values[i]).append('\n');
        }
    }
}
