/*
 * Robolectric tests of the Home screen for a user who is logged in before each test as
 * "9876500001". They cover loading markets, the wallet and the slider, pull-to-refresh, the
 * two-step back press, the betting-status and block-status switches, and the server-error and
 * lost-network messages. openHome waits until the market list has an adapter, which marks that the
 * dashboard answer was handled.
 */
package com.mivolix.kalyanbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivolix.kalyanbazar.Adapter.HomeMainAdapter;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    StandInServer server;
    String userid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        userid = StandIn.loggedIn("9876500001");
    }

    Home openHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        StandIn.waitFor("markets", () -> home.rvfundhistory.getAdapter() != null);
        return home;
    }

    @Test
    public void loadsMarketsWalletAndSliderAndRefreshes() throws Exception {
        server.credit(userid, 700);
        // Market "1" gets open result "123-6" and no close result, and its row must read
        // "123-6X-XXX", with the close half masked.
        server.setResult("1", "123-6", "");
        Home home = openHome();
        // The server lists four markets.
        assertEquals(4, home.rvfundhistory.getAdapter().getItemCount());
        StandIn.waitForText(home, "123-6X-XXX");
        assertEquals("700", home.tvwallet.getText().toString());
        StandIn.waitFor("slider page", () -> ((android.view.ViewGroup) home.findViewById(R.id.banner_slider)).getChildCount() == 1);

        // A row recycled from the open market to the closed one drops the open market's countdown.
        HomeMainAdapter markets = (HomeMainAdapter) home.rvfundhistory.getAdapter();
        HomeMainAdapter.MyViewHolder recycled = markets.onCreateViewHolder(home.rvfundhistory, 0);
        // Binding one holder to position 0 and then 1 reproduces a recycle; the two idle seconds
        // give any countdown still scheduled from the first bind a chance to write.
        markets.onBindViewHolder(recycled, 0);
        markets.onBindViewHolder(recycled, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", ((TextView) recycled.itemView.findViewById(R.id.txttimemsg)).getText().toString());

        // 700 plus 50 makes 750, which appears only if the refresh reloads the wallet; the spinner
        // must stop afterwards.
        server.credit(userid, 50);
        StandIn.pullToRefresh(home.swipeToRefresh);
        StandIn.waitForText(home, "750");
        assertFalse(home.swipeToRefresh.isRefreshing());

        // The first back press keeps Home open and only the second finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bettingStatusZeroHidesGamesAndBlocksWallet() throws Exception {
        // Betting status "0" hides both game sections, and a wallet tap shows "Coming Soon"
        // without starting anything.
        server.setBettingStatus(userid, "0");
        Home home = openHome();
        assertEquals(View.GONE, home.laymainoption.getVisibility());
        assertEquals(View.GONE, home.lvstarline.getVisibility());
        home.walletlay.performClick();
        StandIn.waitForText(home, "Coming Soon");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // After "1" and a refresh the games return, the wallet opens PointAccount, and the
        // transfer tile still reports it is not available.
        server.setBettingStatus(userid, "1");
        StandIn.pullToRefresh(home.swipeToRefresh);
        StandIn.waitFor("games shown", () -> home.laymainoption.getVisibility() == View.VISIBLE);
        home.trnsferpay.performClick();
        StandIn.waitForText(home, "Transfer Not available");
        home.walletlay.performClick();
        StandIn.next(PointAccount.class);
    }

    @Test
    public void blockedAccountLosesSessionAndOpensLogin() {
        // Block status "0" ends the session on load: login opens, Home finishes and the stored
        // user id is gone.
        server.setBlockStatus(userid, "0");
        Home home = openHome();
        StandIn.next(LoginAppActivity.class);
        assertTrue(home.isFinishing());
        assertNull(StandIn.prefs().getString("userid", null));
    }

    @Test
    public void unreachableBackendAndALostNetworkAreReported() {
        // Nothing answers at this address in the test, so loading reports serverError.
        AppConstent.baseUrl = "http://127.0.0.1:1/";
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        StandIn.waitForText(home, home.getString(R.string.serverError));

        // With no active network, the connectivity broadcast must lead to the nointernet toast.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIn.waitFor("no network toast", () -> home.getString(R.string.nointernet).equals(ShadowToast.getTextOfLatestToast()));
    }
}
