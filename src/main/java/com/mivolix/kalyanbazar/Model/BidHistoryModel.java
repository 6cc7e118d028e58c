/*
 * Holds one bid history row as the strings it was given; values are set once in the constructor
 * and only read back through getters.
 */
package com.mivolix.kalyanbazar.Model;

/**
 * One placed bid as the bid history lists it.
 */
public class BidHistoryModel {
    /**
     * Every field is stored as the text supplied, so points and bid_date are not parsed or checked
     * here.
     */
    String game_name, pana, session, digits, closedigits, points, bid_tx_id, bid_date;

    public BidHistoryModel(String game_name, String pana, String session, String digits, String closedigits, String points, String bid_tx_id, String bid_date) {
        this.game_name = game_name;
        this.pana = pana;
        this.session = session;
        this.digits = digits;
        this.closedigits = closedigits;
        this.points = points;
        this.bid_tx_id = bid_tx_id;
        this.bid_date = bid_date;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getPana() {
        return pana;
    }

    public String getSession() {
        return session;
    }

    public String getDigits() {
        return digits;
    }

    public String getClosedigits() {
        return closedigits;
    }

    public String getPoints() {
        return points;
    }

    public String getBid_tx_id() {
        return bid_tx_id;
    }

    public String getBid_date() {
        return bid_date;
    }
}
