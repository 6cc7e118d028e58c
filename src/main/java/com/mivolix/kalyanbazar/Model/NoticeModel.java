/*
 * Holds a notice's title, date and message as strings fixed at construction and read back through
 * getters, with no parsing of the date.
 */
package com.mivolix.kalyanbazar.Model;

/**
 * One notice.
 */
public class NoticeModel {
    String notice_title, notice_date, notice_msg;

    public NoticeModel(String notice_title, String notice_date, String notice_msg) {
        this.notice_title = notice_title;
        this.notice_date = notice_date;
        this.notice_msg = notice_msg;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public String getNotice_date() {
        return notice_date;
    }

    public String getNotice_msg() {
        return notice_msg;
    }
}
