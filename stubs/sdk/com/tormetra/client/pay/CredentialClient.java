// Stand-in for the tormetra pay client's CredentialClient (missing from src/main/java). The
// credential server can't be reached from here, so no order is ever given a payment credential:
// every request ends unpaid, with a failed result.
package com.tormetra.client.pay;

import android.content.Context;

import com.tormetra.network.android.Result;

import java.io.IOException;

public class CredentialClient {

    private final String module;

    public CredentialClient(Context context, String module) {
        this.module = module;
    }

    public Call send(RequestPacket request) {
        return new Call(request);
    }

    public static class CredentialResponse {
        public int ret;
        public CredentialInfo info;
    }

    public static class CredentialInfo {
        public int status;
        /** 1: WeChat, 2: Alipay */
        public int payType;
        public byte[] data;
    }

    public class Call {

        private final RequestPacket request;

        Call(RequestPacket request) {
            this.request = request;
        }

        /** Blocks until the answer is known. */
        public Result<CredentialResponse> execute() {
            return Result.failure(new IOException("no credential server for " + module + ", order "
                    + request.orderInfo.orderNo + " stays unpaid"));
        }
    }
}
