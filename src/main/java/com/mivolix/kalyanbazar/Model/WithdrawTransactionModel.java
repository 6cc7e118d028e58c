/*
 * Stores one withdrawal request as fifteen strings given once to the constructor and read through
 * getters. It holds the amount, request number and status, plus the bank, wallet-number, remark
 * and receipt fields of the payment details.
 */
package com.mivolix.kalyanbazar.Model;

/**
 * One withdrawal request with the payment details it was made to.
 */
public class WithdrawTransactionModel {
    /**
     * The detail fields are not tied to payment_method: all fifteen are stored as passed, whatever
     * the method.
     */
    String request_amount, request_number, request_status, payment_method, bank_name, branch_address, ac_holder_name, ac_number, ifsc_code, paytm_number, google_pay_number, phone_pay_number, remark, payment_receipt, insert_date;

    /**
     * Fifteen String parameters in a fixed order: a swap, such as ac_number with ifsc_code, still
     * compiles, so callers must keep this order exactly.
     */
    public WithdrawTransactionModel(String request_amount, String request_number, String request_status, String payment_method, String bank_name, String branch_address, String ac_holder_name, String ac_number, String ifsc_code, String paytm_number, String google_pay_number, String phone_pay_number, String remark, String payment_receipt, String insert_date) {
        this.request_amount = request_amount;
        this.request_number = request_number;
        this.request_status = request_status;
        this.payment_method = payment_method;
        this.bank_name = bank_name;
        this.branch_address = branch_address;
        this.ac_holder_name = ac_holder_name;
        this.ac_number = ac_number;
        this.ifsc_code = ifsc_code;
        this.paytm_number = paytm_number;
        this.google_pay_number = google_pay_number;
        this.phone_pay_number = phone_pay_number;
        this.remark = remark;
        this.payment_receipt = payment_receipt;
        this.insert_date = insert_date;
    }

    public String getRequest_amount() {
        return request_amount;
    }

    public String getRequest_number() {
        return request_number;
    }

    public String getRequest_status() {
        return request_status;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getAc_number() {
        return ac_number;
    }

    public String getPaytm_number() {
        return paytm_number;
    }

    public String getGoogle_pay_number() {
        return google_pay_number;
    }

    public String getPhone_pay_number() {
        return phone_pay_number;
    }

    public String getRemark() {
        return remark;
    }

    public String getPayment_receipt() {
        return payment_receipt;
    }

    public String getInsert_date() {
        return insert_date;
    }
}
