/*
 * Holds one win's amount, notes, request number and date as strings fixed at construction and read
 * through getters.
 */
package com.mivolix.kalyanbazar.Model;

/**
 * One win as the win history lists it.
 */
public class WinningHistoryModel {
    String amount, transaction_type, transaction_note, amount_status, tx_request_number, wining_date;

    /**
     * Six String parameters in a fixed order; swapped arguments would still compile, so callers
     * must match this order.
     */
    public WinningHistoryModel(String amount, String transaction_type, String transaction_note, String amount_status, String tx_request_number, String wining_date) {
        this.amount = amount;
        this.transaction_type = transaction_type;
        this.transaction_note = transaction_note;
        this.amount_status = amount_status;
        this.tx_request_number = tx_request_number;
        this.wining_date = wining_date;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransaction_note() {
        return transaction_note;
    }

    public String getTx_request_number() {
        return tx_request_number;
    }

    public String getWining_date() {
        return wining_date;
    }
}
