/*
 * Robolectric tests of betting, each logging in "9876500004" with 1000 points credited. Bids are
 * placed on the Dashboard screen and submitted through its confirmation dialog. The tests then
 * check the wallet, the bid and win histories, the validation messages, closed markets, the chart
 * link, the starline slots, the game rates and how-to-play. Helpers open a market by id, add one
 * bid of a chosen type, submit after checking that the dialog lists every added bid, and open a
 * history whose "screen" extra is "1" for main markets or "2" for starline.
 */
package com.mivolix.kalyanbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolix.kalyanbazar.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    StandInServer server;
    String userid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        userid = StandIn.loggedIn("9876500004");
        server.credit(userid, 1000);
    }

    /**
     * Rows exist only after the list lays them out, so this waits for a bound holder at that
     * position before returning its view.
     */
    static View row(RecyclerView list, int position) {
        StandIn.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    Dashboard market(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dashboard.class)
                .putExtra("id", id).putExtra("title", "DAY MARKET");
        return Robolectric.buildActivity(Dashboard.class, intent).setup().get();
    }

    /**
     * type is the spinner index; bidtype follows the selection only after setSelection returns, so
     * the test waits for it before typing.
     */
    static void addBid(Dashboard play, int type, String digits, String closedigits, String points) {
        play.spbidtype.setSelection(type);
        StandIn.waitFor("bid type", () -> play.bidtype == type);
        StandIn.type(play, R.id.edtdigits, digits);
        StandIn.type(play, R.id.edtclosedigits, closedigits);
        StandIn.type(play, R.id.edtpoints, points);
        play.btnadd.performClick();
    }

    /**
     * The dialog must list exactly the bids added so far before its confirm button posts them.
     */
    static void submit(Dashboard play) {
        play.btnsubmit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        RecyclerView listed = confirm.findViewById(R.id.rvconfirm);
        assertEquals(play.bids.size(), listed.getAdapter().getItemCount());
        confirm.findViewById(R.id.btnconfirm).performClick();
    }

    /**
     * Reloads the history for a range without bids: the earlier rows leave the screen.
     */
    static void reloadEmpty(BithistoryStar history, String shown) {
        // A past range holding no bids, written without leading zeros as the pickers write dates.
        history.edtdob.setText("2024-3-7");
        history.edtdob1.setText("2024-3-8");
        history.btnnext.performClick();
        StandIn.waitFor("empty image", () -> history.klynbgsreatvdata.getVisibility() == View.VISIBLE);
        assertFalse(StandIn.shows(history.rvfundhistory, shown));
    }

    BithistoryStar bidHistory(String screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BithistoryStar.class).putExtra("screen", screen);
        return Robolectric.buildActivity(BithistoryStar.class, intent).setup().get();
    }

    @Test
    public void placedBidsShowInBidHistoryAndLowerTheWallet() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        StandIn.waitFor("markets", () -> home.rvfundhistory.getAdapter() != null);
        row(home.rvfundhistory, 0).findViewById(R.id.linerback).performClick();
        Dashboard play = StandIn.next(Dashboard.class);
        assertEquals("DAY MARKET", play.tvtitle.getText().toString());

        // Bids of 100 and 50 total 150, and removing the first leaves 50. Adding 200 then makes
        // 250, so 1000 minus 250 leaves 750 both in Home.wallet_amt and on the server.
        addBid(play, 0, "5", "", "100");
        addBid(play, 0, "7", "", "50");
        StandIn.waitForText(play, "Total points: 150");
        View remove = row(play.rvbids, 0).findViewById(R.id.img);
        remove.performClick();
        remove.performClick(); // a second tap on the removed row removes nothing more
        StandIn.waitForText(play, "Total points: 50");
        addBid(play, 0, "3", "", "200");
        submit(play);
        StandIn.waitFor("bids posted", play::isFinishing);
        assertEquals("750", Home.wallet_amt);
        assertEquals(750, server.walletOf(userid));

        BithistoryStar history = bidHistory("1");
        StandIn.waitForText(history, "Digit: 7");
        StandIn.waitForText(history, "Digit: 3");
        // Only the two submitted bids are listed, not the removed one.
        assertEquals(2, history.rvfundhistory.getAdapter().getItemCount());
        reloadEmpty(history, "Digit: 7");
    }

    @Test
    public void sangamBidsShowBothPanas() {
        Dashboard play = market("1");
        // Type 6 takes an open pana in digits and a close pana in closedigits, and its row shows
        // the second line, rllist1.
        addBid(play, 6, "123", "456", "10");
        assertEquals(View.VISIBLE, row(play.rvbids, 0).findViewById(R.id.rllist1).getVisibility());
        submit(play);
        StandIn.waitFor("bids posted", play::isFinishing);

        BithistoryStar history = bidHistory("1");
        StandIn.waitForText(history, "Open Paana: 123");
        StandIn.waitForText(history, "Close Paana: 456");
    }

    @Test
    public void bidsAreRefusedWhenWrong() {
        Dashboard play = market("1");
        // With no bids, submitting is refused before any dialog opens.
        play.btnsubmit.performClick();
        StandIn.waitForText(play, "Please add a bid first");
        // Type 1 wants two digits and type 5 three close digits, so both bids are refused and the
        // list stays empty.
        addBid(play, 1, "5", "", "10");
        StandIn.waitForText(play, "Enter 2 digits");
        addBid(play, 5, "5", "12", "10");
        StandIn.waitForText(play, "Enter 3 close digits");
        assertTrue(play.bids.isEmpty());

        // 5000 points exceed the 1000 in the wallet.
        addBid(play, 2, "123", "", "5000");
        submit(play);
        StandIn.waitForText(play, "Insufficient wallet balance");

        // Market "2" is closed for betting, and none of these refusals may move the wallet from
        // 1000.
        Dashboard closed = market("2");
        addBid(closed, 0, "1", "", "10");
        submit(closed);
        StandIn.waitForText(closed, "Betting is Closed for Today");
        assertEquals(1000, server.walletOf(userid));
    }

    @Test
    public void closedMarketDoesNotOpenAndChartOpensTheWebView() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        StandIn.waitFor("markets", () -> home.rvfundhistory.getAdapter() != null);
        // Row 1 is the closed market, and tapping it starts no activity.
        row(home.rvfundhistory, 1).findViewById(R.id.linerback).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        row(home.rvfundhistory, 0).findViewById(R.id.imgchart).performClick();
        WebViewActivity chart = StandIn.next(WebViewActivity.class);
        // The chart link is the server's base URL followed by "charts/1".
        assertEquals(server.baseUrl() + "charts/1", chart.getIntent().getStringExtra("id"));
    }

    @Test
    public void winsShowInTheirHistoryForTheChosenDates() {
        // One main-market win of 950 and one starline win of 90; screen "1" must list only the
        // first.
        server.addWin(userid, "1", "Win DAY MARKET", 950);
        server.addWin(userid, "2", "Win STARLINE", 90);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Winhistorystar.class).putExtra("screen", "1");
        Winhistorystar wins = Robolectric.buildActivity(Winhistorystar.class, intent).setup().get();
        StandIn.waitForText(wins, "950 Points");
        assertEquals(1, wins.rvfundhistory.getAdapter().getItemCount());

        wins.edtdob.setText("2024-3-7");
        // Keeps the default end date as the picker wrote it, to build a range from the first eight
        // characters plus "1" up to that date.
        String today = wins.edtdob1.getText().toString();
        wins.edtdob1.setText("2024-3-8");
        wins.btnnext.performClick();
        StandIn.waitFor("empty image", () -> wins.emptyDataImage.getVisibility() == View.VISIBLE);
        assertFalse(StandIn.shows(wins.rvfundhistory, "950 Points"));
        // The date pickers write days and months without a leading zero.
        wins.edtdob.setText(today.substring(0, 8) + "1");
        wins.edtdob1.setText(today);
        wins.btnnext.performClick();
        StandIn.waitFor("win again", () -> wins.emptyDataImage.getVisibility() == View.GONE);
        assertEquals(1, wins.rvfundhistory.getAdapter().getItemCount());

        Winhistorystar starline = Robolectric.buildActivity(Winhistorystar.class, intent.putExtra("screen", "2")).setup().get();
        StandIn.waitForText(starline, "90 Points");
    }

    @Test
    public void starlineRatesAndHowToPlayComeFromTheServer() {
        // Slot "102" is a starline slot bid on through the same Dashboard; its bid must then
        // appear in the starline history opened from StarlineGame.
        Dashboard slot = market("102");
        addBid(slot, 0, "4", "", "10");
        submit(slot);
        StandIn.waitFor("bid posted", slot::isFinishing);
        StarlineGame starline = Robolectric.buildActivity(StarlineGame.class).setup().get();
        StandIn.waitFor("slots", () -> starline.rvstarline.getAdapter() != null);
        assertEquals(3, starline.rvstarline.getAdapter().getItemCount());
        starline.btnbidhistory.performClick();
        BithistoryStar history = StandIn.next(BithistoryStar.class);
        assertEquals("2", history.getIntent().getStringExtra("screen"));
        StandIn.waitForText(history, "Digit: 4");
        reloadEmpty(history, "Digit: 4");

        // The game rates and the how-to-play text must both come from the server's answers.
        StandIn.waitForText(Robolectric.buildActivity(Gamerates.class).setup().get(), "Single Digit  10 : 95");
        Howtoplay howto = Robolectric.buildActivity(Howtoplay.class).setup().get();
        StandIn.waitFor("content", () -> howto.tvcontent.getText().toString().startsWith("1. Add points"));
    }
}
