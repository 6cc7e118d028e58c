package com.mivolix.kalyanbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.mivolix.kalyanbazar.Utility.ApiClient;
import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    static final String PHONEPE = "9123456789";
    /**
     * Set in setUp from StandIn.fresh, so each test starts from an emptied backend.
     */
    StandInServer server;
    /**
     * The logged-in user of the current test, filled in by body() on every direct request.
     */
    String userid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        userid = StandIn.loggedIn("9876500010");
    }

    /** Robolectric's getCurrentFocus only answers what a test sets: mirror the window's focus. */
    private static <T extends Activity> T focused(T activity) {
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        return activity;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return focused(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /**
     * Reads kv as key, value pairs after the app key and user_id: body("upi_type", "3") gives
     * {app_key, user_id, upi_type: "3"}. An odd count throws at kv[i + 1].
     */
    private JsonObject body(String... kv) {
        JsonObject body = new JsonObject();
        body.addProperty("app_key", AppConstent.APPKeyCode);
        body.addProperty("user_id", userid);
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
        }
        return body;
    }

    /** A wallet of points and a saved PhonePe number, set up straight on the backend. */
    private void creditedWithPhonePe(int points) throws Exception {
        server.credit(userid, points);
        // A upi_type of "3" is the PhonePe type, the same extra the PhonePe card passes to
        // UpiPayment; the Paytm and Google Pay numbers go as empty strings.
        ApiClient.getClient().apiadduserupidetails(body("upi_type", "3", "paytm_no", "",
                "google_pay_no", "", "phon_pay_no", PHONEPE)).execute();
    }

    private void withdrawOnBackend(int points) throws Exception {
        // A payment_method of "4" is what the withdraw screen hands to SecurityPin once PhonePe is
        // chosen, so this request matches one made through the app. The amount goes as a string.
        ApiClient.getClient().apiuserwithdrawfundrequest(body("payment_method", "4",
                "request_amount", "" + points)).execute();
    }

    private Withdrawpoint openWithdraw() {
        Withdrawpoint withdraw = open(Withdrawpoint.class, null);
        // The PhonePe option becomes visible only once the saved method has loaded, so tests that
        // tap it start only after that load.
        StandIn.waitFor("saved method", () -> withdraw.lvphonepe.getVisibility() == View.VISIBLE);
        return withdraw;
    }

    private static void requestWithdraw(Withdrawpoint withdraw, String points, boolean chooseMethod) {
        withdraw.edtpoints.setText(points);
        // Passing false leaves no method chosen, which reaches the "Please select your payment
        // method" check.
        if (chooseMethod) {
            withdraw.lvphonepe.performClick();
        }
        withdraw.btnnext.performClick();
    }

    @Test
    public void walletMenuOpensEachScreen() {
        PointAccount menu = Robolectric.buildActivity(PointAccount.class).setup().get();
        // Each row holds the card to tap, the activity it must start and the upi_type extra it
        // must pass: "1" for Paytm, "2" for Google Pay, "3" for PhonePe, and null for cards that
        // pass none.
        Object[][] cards = {{menu.widrowpoint, Withdrawpoint.class, null}, {menu.bankpoint, PBankDetail.class, null},
                {menu.patympoint, UpiPayment.class, "1"}, {menu.gpaypoint, UpiPayment.class, "2"},
                {menu.phonpepoint, UpiPayment.class, "3"}, {menu.walethitpoint, TransctionHistory.class, null}};
        for (Object[] card : cards) {
            ((View) card[0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each card's intent is
            // checked before the next card is tapped.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) card[1]).getName(), started.getComponent().getClassName());
            assertEquals(card[2], started.getStringExtra("upi_type"));
        }
    }

    @Test
    public void bankDetailsAreSavedAndLoadedBack() {
        PBankDetail bank = open(PBankDetail.class, null);
        StandIn.type(bank, R.id.edtbankname, "State Bank");
        StandIn.type(bank, R.id.edtaddress1, "MG Road");
        StandIn.type(bank, R.id.edtacholdername, "Asha Rao");
        StandIn.type(bank, R.id.edtnumber, "123456789012");
        StandIn.type(bank, R.id.edtnumberconfirm, "123456789012");
        StandIn.type(bank, R.id.edtcode, "SBIN0001234");
        bank.rlbtn.performClick();
        StandIn.waitForText(bank, "Bank details updated successfully");

        // A second, new activity is opened, so the fields can only hold these values if they were
        // loaded back from the backend.
        PBankDetail again = open(PBankDetail.class, null);
        // Waiting on the account number alone is enough for the other asserts only if one answer
        // fills every field.
        StandIn.waitFor("saved details", () -> again.edtnumber.getText().toString().equals("123456789012"));
        assertEquals("123456789012", again.edtnumberconfirm.getText().toString());
        assertEquals("Asha Rao", again.edtacholdername.getText().toString());
        assertEquals("State Bank", again.edtbankname.getText().toString());
        assertEquals("MG Road", again.edtaddress1.getText().toString());
        assertEquals("SBIN0001234", again.edtcode.getText().toString());
    }

    @Test
    public void bankFormChecksItsFields() {
        // One activity serves every case, and each case overwrites all four fields. Four digits
        // fail the account number check while five pass it, and the seven-character "SBIN000"
        // fails the IFSC check.
        PBankDetail bank = open(PBankDetail.class, null);
        // holder, number, confirmation, IFSC -> the first failing check's message
        String[][] cases = {
                {"", "", "", "", "Please Enter your Bank account holder name"},
                {"Asha", "", "", "", "Please Enter your Bank account number"},
                {"Asha", "1234", "", "", "Please Enter a vaild Bank account number"},
                {"Asha", "12345", "", "", "Please Enter your confirm Bank account number"},
                {"Asha", "12345", "12346", "", "Account number Not matching"},
                {"Asha", "12345", "12345", "", "Please Enter your Bank IFSC Code"},
                {"Asha", "12345", "12345", "SBIN000", "Please Enter a valid IFSC Code of your bank"}};
        for (String[] c : cases) {
            StandIn.type(bank, R.id.edtacholdername, c[0]);
            StandIn.type(bank, R.id.edtnumber, c[1]);
            StandIn.type(bank, R.id.edtnumberconfirm, c[2]);
            StandIn.type(bank, R.id.edtcode, c[3]);
            bank.rlbtn.performClick();
            // waitForText also waits for a Snackbar to run out, so the next case's message is not
            // queued behind this one.
            StandIn.waitForText(bank, c[4]);
        }
    }

    @Test
    public void upiNumberIsSavedForItsTypeAndLoadedBack() {
        // The same intent opens the screen again below, so the reload reads the PhonePe number and
        // not another type's.
        Intent phonePe = new Intent().putExtra("upi_type", "3");
        UpiPayment upi = open(UpiPayment.class, phonePe);
        upi.btnnext.performClick();
        // Empty input gives errorPhone, six digits give errorPhoneLength, and only the ten-digit
        // PHONEPE is saved.
        StandIn.waitForText(upi, upi.getString(R.string.errorPhone));
        upi.edtphone1.setText("912345");
        upi.btnnext.performClick();
        StandIn.waitForText(upi, upi.getString(R.string.errorPhoneLength));
        upi.edtphone1.setText(PHONEPE);
        upi.btnnext.performClick();
        StandIn.waitForText(upi, "PhonePe number updated successfully");

        UpiPayment again = open(UpiPayment.class, phonePe);
        StandIn.waitFor("saved number", () -> again.edtphone1.getText().toString().equals(PHONEPE));
        // The dialog closing shows that the Paytm load has answered; without that wait, the empty
        // field could be asserted before the answer lands.
        UpiPayment payTm = Robolectric.buildActivity(UpiPayment.class, new Intent().putExtra("upi_type", "1")).setup().get();
        StandIn.waitFor("load", () -> !payTm.pDialog.isShowing());
        assertEquals("", payTm.edtphone1.getText().toString());
    }

    @Test
    public void withdrawThroughMpinIsRecordedPendingAndBlocksAnother() throws Exception {
        // 1000 points with a 600 withdrawal leaves 400, as checked below.
        creditedWithPhonePe(1000);
        Withdrawpoint withdraw = openWithdraw();
        assertEquals(PHONEPE, withdraw.tvphonepenumber.getText().toString());
        // The open and close times are read from the backend's answer, so they are waited for
        // rather than asserted at once.
        StandIn.waitForText(withdraw, "Withdraw Open Time 10:00 AM");
        StandIn.waitForText(withdraw, "Withdraw Close Time 06:00 PM");

        requestWithdraw(withdraw, "600", true);
        // The withdraw screen does not submit by itself: it starts SecurityPin with screen "2" and
        // paymentmethod "4", and the request is sent only after the PIN.
        SecurityPin securityPin = StandIn.next(SecurityPin.class);
        assertEquals("2", securityPin.getIntent().getStringExtra("screen"));
        assertEquals("4", securityPin.getIntent().getStringExtra("paymentmethod"));
        StandIn.pin(securityPin, StandIn.PIN);
        // After a correct PIN, SecurityPin opens the withdraw screen again. It goes through
        // focused because the test taps its buttons next.
        Withdrawpoint after = focused(StandIn.next(Withdrawpoint.class));
        assertEquals("Withdraw request submitted", ShadowToast.getTextOfLatestToast());
        // 1000 - 600 = 400: the backend takes the points off when the request is made, while it
        // still shows as Pending.
        assertEquals(400, server.walletOf(userid));
        StandIn.waitForText(after, "Pending");
        StandIn.waitForText(after, "- 600");
        StandIn.waitForText(after, PHONEPE);
        // The history answer carries payment numbers: none of it goes to the log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(PHONEPE)));

        // A second request is refused on the withdraw screen itself, so no SecurityPin is started.
        requestWithdraw(after, "500", true);
        StandIn.waitForText(after, "your request is already pending.");
        assertNull(shadowOf(after).getNextStartedActivity());
    }

    @Test
    public void withdrawRefusesBelowMinimumWithoutMethodAndOverBalance() throws Exception {
        creditedWithPhonePe(1000);
        Withdrawpoint withdraw = openWithdraw();
        // Without a method, 600 gets the method message; with a method, 400 gets the minimum
        // message. Neither starts an activity.
        requestWithdraw(withdraw, "600", false);
        StandIn.waitForText(withdraw, "Please select your payment method");
        requestWithdraw(withdraw, "400", true);
        StandIn.waitForText(withdraw, "Minimum Points must be greater then 500");
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        // 1500 passes the screen's checks, and the balance is refused only after the PIN, on the
        // SecurityPin screen, with the wallet left at 1000.
        requestWithdraw(withdraw, "1500", true);
        SecurityPin securityPin = StandIn.next(SecurityPin.class);
        StandIn.pin(securityPin, StandIn.PIN);
        StandIn.waitForText(securityPin, "Insufficient wallet balance");
        assertEquals(1000, server.walletOf(userid));
    }

    @Test
    public void approvedWithdrawOpensItsReceipt() throws Exception {
        creditedWithPhonePe(1000);
        withdrawOnBackend(600);
        String receipt = server.baseUrl() + "images/receipt.png";
        server.approveWithdraw(userid, receipt);
        Withdrawpoint withdraw = openWithdraw();
        StandIn.waitForText(withdraw, "Approved ");
        // Position 0 is the only row, the approved request. Its rl view opens ImageDisplay with
        // the receipt URL as the "image" extra.
        withdraw.rvtransaction.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl).performClick();
        ImageDisplay image = StandIn.next(ImageDisplay.class);
        assertEquals(receipt, image.getIntent().getStringExtra("image"));
        StandIn.waitFor("receipt image", () -> image.imgdisplay.getDrawable() != null);

        // While a reload is under way the emptied list shows no row to tap.
        synchronized (server) {
            StandIn.pullToRefresh(withdraw.swipeToRefresh);
            // 100 ms of looper time lets the refresh empty the list before the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(StandIn.shows(withdraw.rvtransaction, "Approved "));
        }
        // Once the block ends, the reload's answer is waited for until the approved row shows
        // again.
        StandIn.waitForText(withdraw, "Approved ");
    }

    @Test
    public void walletHistoryListsCreditsAndDebits() throws Exception {
        // 700 credited and 600 withdrawn give exactly two rows, "+ 700" Points Added and "- 600"
        // Withdraw Request. The count of 2 also shows that saving the PhonePe number adds no row.
        creditedWithPhonePe(700);
        withdrawOnBackend(600);
        TransctionHistory history = Robolectric.buildActivity(TransctionHistory.class).setup().get();
        StandIn.waitForText(history, "+ 700");
        StandIn.waitForText(history, "Points Added");
        StandIn.waitForText(history, "- 600");
        StandIn.waitForText(history, "Withdraw Request");
        assertEquals(2, history.rvtransaction.getAdapter().getItemCount());
    }

    @Test
    public void addPointsRequestIsRecordedPending() {
        server.credit(userid, 100);
        PointAddActivity add = Robolectric.buildActivity(PointAddActivity.class).setup().get();
        // An empty amount is refused with "Enter points" before any request is made.
        add.btnaddpoint.performClick();
        StandIn.waitForText(add, "Enter points");

        add.edtamount.setText("250");
        add.btnaddpoint.performClick();
        // A submitted request closes the screen, which the toast then confirms.
        StandIn.waitFor("finish", add::isFinishing);
        assertEquals("Add points request submitted", ShadowToast.getTextOfLatestToast());
        // The wallet stays at 100: an add request adds nothing until it leaves the pending state,
        // and it shows in the history as "+ 250".
        assertEquals(100, server.walletOf(userid));
        TransctionHistory history = Robolectric.buildActivity(TransctionHistory.class).setup().get();
        StandIn.waitForText(history, "Add Points Request");
        StandIn.waitForText(history, "+ 250");
    }
}
