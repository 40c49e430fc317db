// Stand-in for the tormetra pay client's credential request (missing from src/main/java).
package com.tormetra.client.pay;

public class RequestPacket {

    public String token;
    public String guid;
    public String xua;
    public OrderInfo orderInfo;
}
