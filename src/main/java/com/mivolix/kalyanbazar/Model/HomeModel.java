/*
 * Carries one market's identity, timings, results and chart link as strings set once in the
 * constructor and read through getters.
 */
package com.mivolix.kalyanbazar.Model;

/**
 * One market or starline slot from the dashboard or starline list.
 */
public class HomeModel {
    /**
     * Times and results are kept as received text, so this class neither compares times nor
     * decides whether a market is open.
     */
    String game_id, game_name, game_name_hindi, open_time, close_time, msg, msg_status, open_result, close_result, web_chart_url;

    /**
     * Ten String parameters in a fixed order; swapping two arguments still compiles, so callers
     * must follow this order exactly.
     */
    public HomeModel(String game_id, String game_name, String game_name_hindi, String open_time, String close_time, String msg, String msg_status, String open_result, String close_result, String web_chart_url) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_name_hindi = game_name_hindi;
        this.open_time = open_time;
        this.close_time = close_time;
        this.msg = msg;
        this.msg_status = msg_status;
        this.open_result = open_result;
        this.close_result = close_result;
        this.web_chart_url = web_chart_url;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getMsg_status() {
        return msg_status;
    }

    public String getOpen_result() {
        return open_result;
    }

    public String getClose_result() {
        return close_result;
    }

    public String getWeb_chart_url() {
        return web_chart_url;
    }
}
