/*
 * Immutable payment order built through OrderBuilder, which collects fields by chained setters and
 * checks the required text fields in build before copying them into the order.
 */
package com.velrodor.pay.android;

import android.text.TextUtils;

public final class PayOrder {

    final String business;
    final int type;
    final String orderNo;
    final String orderName;
    final String description;
    final double amount;
    final String extra;

    private PayOrder(OrderBuilder builder) {
        this.business = builder.business;
        this.type = builder.type;
        this.orderNo = builder.orderNo;
        this.orderName = builder.orderName;
        this.description = builder.description;
        this.amount = builder.amount;
        this.extra = builder.extra;
    }

    /**
     * Type and amount default to zero and are not checked, so a zero or negative amount passes.
     * None of the builder's methods sets extra, so it stays null unless assigned directly.
     */
    public static class OrderBuilder {

        final String business;
        int type;
        String orderNo;
        String orderName;
        String description;
        double amount;
        String extra;

        public OrderBuilder(String business) {
            this.business = business;
        }

        public OrderBuilder setAmount(double amount) {
            this.amount = amount;
            return this;
        }

        public OrderBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public OrderBuilder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        /**
         * Checks business, order number, name and description in that order and throws
         * IllegalArgumentException for the first one that is null or empty. For example, a builder
         * with only business and order number set fails on the order name.
         */
        public PayOrder build() {
            if (TextUtils.isEmpty(business)) {
                throw new IllegalArgumentException("business is empty");
            }

            if (TextUtils.isEmpty(orderNo)) {
                throw new IllegalArgumentException("order no is empty");
            }

            if (TextUtils.isEmpty(orderName)) {
                throw new IllegalArgumentException("order name is empty");
            }

            if (TextUtils.isEmpty(description)) {
                throw new IllegalArgumentException("order description is empty");
            }

            return new PayOrder(this);
        }

        public OrderBuilder setOrderName(String orderName) {
            this.orderName = orderName;
            return this;
        }

        public OrderBuilder setDescription(String description) {
            this.description = description;
            return this;
        }
    }
}
