package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class CapRealInfo implements Serializable {
    /**
     * CertInfo.id_number is a String, as in CapAccount.IdInfo: an 18-character number may end in X.
     */
    public class CertInfo implements Serializable{
        public int cert_type;
        public int status;
        public String id_number;
    }

    public List<BankCard> bank_card;

    public CertInfo id_info;

    public boolean pay_pw;

    public String fullname;

    public String phone;
}
