package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CapRealInfo implements Serializable {
    /**
     * CertInfo.id_number is an int, unlike the String in CapAccount.IdInfo.
     */
    public class CertInfo implements Serializable{
        public int cert_type;
        public int status;
        public int id_number;
    }

    public List<BankCard> bank_card;

    public CertInfo id_info;

    public boolean pay_pw;

    public String fullname;

    public String phone;
}
