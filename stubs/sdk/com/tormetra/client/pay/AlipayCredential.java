// Stand-in for the tormetra pay client's Alipay credential struct (missing from src/main/java): the
// signed order string PayTask takes.
package com.tormetra.client.pay;

import com.tormetra.codec.CredentialData;
import com.tormetra.codec.TafOutputStream;
import com.tormetra.codec.TafStruct;

public class AlipayCredential extends TafStruct {

    public String orderString;

    @Override
    public void readFrom(CredentialData is) {
        orderString = is.readString(0, false);
    }

    @Override
    public void writeTo(TafOutputStream os) {
        if (orderString != null) {
            os.writeString(orderString, 0);
        }
    }

    @Override
    public void appendTo(StringBuilder sb, int level) {
        for (int l = 0; l < level; l++) {
            sb.append('\t');
        }
        sb.append("orderString: ").append(orderString).append('\n');
    }
}
