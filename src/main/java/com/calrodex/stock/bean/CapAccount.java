/*
 * Account profile holder: bank cards, full name, identity details in the inner IdInfo, an int
 * identity status, a payment-password flag and a phone number. Accessors pass values through
 * unchanged.
 */
package com.calrodex.stock.bean;

import java.util.List;

public class CapAccount {
    private List<BankCard> bank_card;
    private String fullName;
    private IdInfo id_info;
    /**
     * Defaults to 0, and pay_pw to false, when never set.
     */
    private int id_status;
    private boolean pay_pw;
    private String phone;

    /**
     * Returns the stored list itself, so a caller's changes alter this account; it is null until
     * set.
     */
    public List<BankCard> getBank_card() {
        return bank_card;
    }

    public String getFullName() {
        return fullName;
    }

    public IdInfo getId_info() {
        return id_info;
    }

    public int getId_status() {
        return id_status;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isPay_pw() {
        return pay_pw;
    }

    public void setBank_card(List<BankCard> bank_card) {
        this.bank_card = bank_card;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId_info(IdInfo id_info) {
        this.id_info = id_info;
    }

    public void setId_status(int id_status) {
        this.id_status = id_status;
    }

    public void setPay_pw(boolean pay_pw) {
        this.pay_pw = pay_pw;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Non-static inner class, so each IdInfo needs an enclosing CapAccount; the identity number is
     * a String.
     */
    public class IdInfo {
        private int cert_type;
        private String id_number;

        public int getCert_type() {
            return cert_type;
        }

        public String getId_number() {
            return id_number;
        }

        public void setCert_type(int cert_type) {
            this.cert_type = cert_type;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }
    }
}
