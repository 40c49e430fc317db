// Stand-in for the tormetra pay client's order struct (missing from src/main/java).
package com.tormetra.client.pay;

public class OrderInfo {

    public String business;
    public short type;
    public String orderNo;
    public String orderName;
    public String description;
    public double amount;
    public String extra;
}
