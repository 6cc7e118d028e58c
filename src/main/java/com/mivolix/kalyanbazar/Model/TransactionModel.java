/*
 * Keeps one wallet transaction's fields as strings set in the constructor and read through
 * getters.
 */
package com.mivolix.kalyanbazar.Model;

/**
 * One wallet transaction.
 */
public class TransactionModel {
    /**
     * Amount and status stay as the received text, so no arithmetic or status check happens here.
     */
    String transaction_id, amount, transaction_type, transaction_note, transfer_note, amount_status, insert_date, tx_request_number;

    /**
     * All eight parameters are String, so the compiler cannot catch two swapped arguments; callers
     * must keep this order.
     */
    public TransactionModel(String transaction_id, String amount, String transaction_type, String transaction_note, String transfer_note, String amount_status, String insert_date, String tx_request_number) {
        this.transaction_id = transaction_id;
        this.amount = amount;
        this.transaction_type = transaction_type;
        this.transaction_note = transaction_note;
        this.transfer_note = transfer_note;
        this.amount_status = amount_status;
        this.insert_date = insert_date;
        this.tx_request_number = tx_request_number;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getTransaction_note() {
        return transaction_note;
    }

    public String getAmount_status() {
        return amount_status;
    }

    public String getInsert_date() {
        return insert_date;
    }

    public String getTx_request_number() {
        return tx_request_number;
    }
}
