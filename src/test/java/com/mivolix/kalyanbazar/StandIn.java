package com.mivolix.kalyanbazar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.stub.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the in-process stand-in backend, a stored session, and waiting on the main
 * looper while the backend answers.
 */
final class StandIn {
    static final String PASSWORD = "secret12";
    static final String PIN = "1234";
    static StandInServer server;

    /**
     * Starts the stand-in once, empties it, and points the app at it.
     */
    static StandInServer fresh() throws ReflectiveOperationException {
        // Snackbars queue in a static manager whose pending timeouts a new test's looper drops:
        // without a new manager, one left over from an earlier test holds up the next ones.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        if (server == null) {
            server = StandInServer.start(0);
        }
        server.reset();
        AppConstent.baseUrl = server.baseUrl();
        Home.betting_status = "";
        Home.wallet_amt = null;
        return server;
    }

    /**
     * Registers a user on the backend, with the OTP it sends, and returns their user_id.
     */
    static String registered(String mobile) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("app_key", AppConstent.APPKeyCode);
        body.addProperty("mobile", mobile);
        ApiClient.getClient().checkMobile(body).execute();
        body.addProperty("otp", server.otpOf(mobile));
        body.addProperty("user_name", "Test User");
        body.addProperty("email", "test@example.com");
        body.addProperty("password", PASSWORD);
        body.addProperty("security_pin", PIN);
        ApiClient.getClient().apiuserregister(body).execute();
        return server.userIdOf(mobile);
    }

    /**
     * A registered user whose session keys are stored as login stores them.
     */
    static String loggedIn(String mobile) throws Exception {
        String userid = registered(mobile);
        prefs().edit().putString("userid", userid).putString("user_name", "Test User")
                .putString("mobile", mobile).putString("email", "test@example.com")
                .putString("security_pin", PIN).putString("countdown", "0").commit();
        return userid;
    }

    /**
     * Pulls the list down as a user does to reload it.
     */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Enters code on the M-Pin keypad.
     */
    static void pin(SecurityPin securityPin, String code) {
        for (char digit : code.toCharArray()) {
            int id = securityPin.getResources().getIdentifier("button_" + digit, "id", securityPin.getPackageName());
            securityPin.findViewById(id).performClick();
        }
    }

    static android.content.SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext()
                .getSharedPreferences("KLYNbGTAERsderNSharePrfs", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper, with short real pauses for the backend, until done holds.
     */
    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // The clock moves with real time, so animations and timeouts (a Snackbar replacing
            // another) run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the activity's window shows a visible text equal to text.
     */
    static void waitForText(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        try {
            waitFor("\"" + text + "\"", () -> shows(decor, text));
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            texts(decor, shown);
            throw new AssertionError(e.getMessage() + "; shown:" + shown);
        }
        // A Snackbar's message is read, then left to run out before the test goes on, as a user
        // would: one asked for while another shows is queued, and Material holds a queued one
        // only weakly, so a garbage collection could drop it.
        TextView bar = decor.findViewById(R.id.snackbar_text);
        if (bar != null && bar.getText().toString().equals(text)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitFor("\"" + text + "\" to run out", () -> !shows(decor, text));
        }
    }

    static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(" [").append(((TextView) view).getText()).append(view.isShown() ? "]" : " hidden]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Waits for the next activity the app starts, checks its class and brings it up.
     */
    static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
