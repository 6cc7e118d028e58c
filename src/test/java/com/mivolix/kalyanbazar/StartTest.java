/*
 * Checks the splash on a fresh backend with no stored user: it saves a player id and a countdown
 * of "0" at once, and once three seconds of looper time pass it starts the login screen.
 */
package com.mivolix.kalyanbazar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithNoUserStoresIdsAndOpensLogin() throws Exception {
        StandIn.fresh();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("payerid123123", StandIn.prefs().getString("player_id", null));
        assertEquals("0", StandIn.prefs().getString("countdown", null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.next(LoginAppActivity.class);
    }
}
