package com.mivolix.kalyanbazar.Model;

/**
 * One bid added on the play screen and not yet submitted. digitsclose is empty except for the
 * sangam types.
 */
public class BitformModel {
    String bit_id, session, digits, digitsclose, points;

    public BitformModel(String bit_id, String session, String digits, String digitsclose, String points) {
        this.bit_id = bit_id;
        this.session = session;
        this.digits = digits;
        this.digitsclose = digitsclose;
        this.points = points;
    }

    public String getBit_id() {
        return bit_id;
    }

    public String getSession() {
        return session;
    }

    public String getDigits() {
        return digits;
    }

    public String getDigitsclose() {
        return digitsclose;
    }

    public String getPoints() {
        return points;
    }
}
