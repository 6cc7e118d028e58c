/*
 * Holds a notification's message and insert date as strings set in the constructor and exposed
 * only through getters.
 */
package com.mivolix.kalyanbazar.Model;

/**
 * One notification message.
 */
public class NotificationModel {
    String msg, insert_date;

    public NotificationModel(String msg, String insert_date) {
        this.msg = msg;
        this.insert_date = insert_date;
    }

    public String getMsg() {
        return msg;
    }

    public String getInsert_date() {
        return insert_date;
    }
}
