/*
 * Robolectric tests of the account flows, each starting from the server object that
 * StandIn.fresh() returns. They cover registration with an OTP, the sign-in form refilled after
 * going back, login by password and then M-Pin, forgotten and changed passwords, logout, and the
 * profile and contact screens. Helpers fill the sign-in and login forms, each test follows the
 * flow through the activities that StandIn.next returns, and server replies are awaited with
 * StandIn.waitForText rather than read at once. The prefs keys "userid" and "security_pin" show
 * what a login stores and what logout removes.
 */
package com.mivolix.kalyanbazar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivolix.kalyanbazar.Utility.AppConstent;
import com.mivolix.kalyanbazar.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Differs from the numbers HomeTest and PlayTest log in with, "9876500001" and "9876500004".
     */
    static final String MOBILE = "9876500002";
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
    }

    /**
     * Fills every field but does not press register, so a caller can change a field first;
     * confirm_password carries the M-Pin, and that "4321" is later read back from the pin field.
     */
    SignInActivity fillSignIn(String mobile) {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        StandIn.type(signIn, R.id.name, "Asha");
        StandIn.type(signIn, R.id.email, "asha@example.com");
        StandIn.type(signIn, R.id.phone, mobile);
        StandIn.type(signIn, R.id.password, "pass1234");
        StandIn.type(signIn, R.id.confirm_password, "4321");
        return signIn;
    }

    LoginAppActivity login(String mobile, String password) {
        return login(Robolectric.buildActivity(LoginAppActivity.class).setup().get(), mobile, password);
    }

    /**
     * Static and taking an open screen, so the field-check test can retype into one login activity
     * four times.
     */
    static LoginAppActivity login(LoginAppActivity login, String mobile, String password) {
        StandIn.type(login, R.id.mobile, mobile);
        StandIn.type(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void registerThroughOtpRefusingAWrongOne() {
        fillSignIn(MOBILE).findViewById(R.id.btn_register).performClick();
        OtpActivity otp = StandIn.next(OtpActivity.class);
        // The code reaches the user by SMS only: neither the answer nor the screen carries it.
        assertNull(otp.getIntent().getStringExtra("otp"));
        String code = server.otpOf(MOBILE);
        // Types a code sure to differ from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        StandIn.type(otp, R.id.edtotp, code.equals("0000") ? "1111" : "0000");
        otp.btnverify.performClick();
        StandIn.waitForText(otp, "Invalid OTP");
        // A refused code must not create the account.
        assertNull(server.userIdOf(MOBILE));

        StandIn.type(otp, R.id.edtotp, code);
        otp.btnverify.performClick();
        StandIn.next(LoginAppActivity.class);
        // Only the correct code creates the user and leads to login.
        assertNotNull(server.userIdOf(MOBILE));
    }

    @Test
    public void backFromOtpRefillsTheFormAndATakenMobileIsRefused() throws Exception {
        fillSignIn(MOBILE).findViewById(R.id.btn_register).performClick();
        // Going back from the OTP screen opens a new sign-in screen, which must hold the earlier
        // name, mobile and M-Pin.
        StandIn.next(OtpActivity.class).onBackPressed();
        SignInActivity again = StandIn.next(SignInActivity.class);
        assertEquals("Asha", again.name.getText().toString());
        assertEquals(MOBILE, again.mobile_no.getText().toString());
        assertEquals("4321", again.pin.getText().toString());

        // Registers this number first, so registering it again from the form must be refused.
        StandIn.registered("9876500003");
        SignInActivity taken = fillSignIn("9876500003");
        taken.findViewById(R.id.btn_register).performClick();
        StandIn.waitForText(taken, "Mobile number already registered");
    }

    @Test
    public void loginThroughMpinOpensHome() throws Exception {
        String userid = StandIn.registered(MOBILE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling the main looper for three seconds runs what the splash screen has posted in that
        // span, after which it moves on to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginAppActivity login = StandIn.next(LoginAppActivity.class);
        StandIn.type(login, R.id.mobile, MOBILE);
        StandIn.type(login, R.id.password, StandIn.PASSWORD);
        login.btn_login.performClick();
        SecurityPin securityPin = StandIn.next(SecurityPin.class);
        // A password login stores the user id and the server's security pin before the pin screen
        // asks for it.
        assertEquals(userid, StandIn.prefs().getString("userid", null));
        assertEquals(StandIn.PIN, StandIn.prefs().getString("security_pin", null));

        // A wrong four-digit pin starts nothing; only StandIn.PIN opens Home.
        StandIn.pin(securityPin, "9999");
        assertNull(shadowOf(securityPin).getNextStartedActivity());
        StandIn.pin(securityPin, StandIn.PIN);
        StandIn.next(Home.class);
    }

    @Test
    public void loginChecksFieldsAndRefusesAWrongPassword() throws Exception {
        StandIn.registered(MOBILE);
        // Checks run in turn on one screen: empty mobile, a five-digit mobile, empty password,
        // then wrong password; the first two messages are string resources.
        LoginAppActivity login = login("", "x");
        StandIn.waitForText(login, login.getString(R.string.errorPhone));
        login(login, "98765", "x");
        StandIn.waitForText(login, login.getString(R.string.errorPhoneLength));
        login(login, MOBILE, "");
        StandIn.waitForText(login, "Enter Password");
        login(login, MOBILE, "wrong");
        StandIn.waitForText(login, "Invalid mobile number or password");

        SignInActivity signIn = fillSignIn(MOBILE);
        // A two-digit M-Pin must be refused for its length.
        StandIn.type(signIn, R.id.confirm_password, "12");
        signIn.findViewById(R.id.btn_register).performClick();
        StandIn.waitForText(signIn, "M-Pin must be 4 digits long");
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        StandIn.registered(MOBILE);
        LoginAppActivity login = Robolectric.buildActivity(LoginAppActivity.class).setup().get();
        StandIn.type(login, R.id.mobile, MOBILE);
        login.forgot_password.performClick();
        OtpActivity otp = StandIn.next(OtpActivity.class);
        // As in registration, the reset code is not passed in the intent; the test reads it from
        // the server.
        assertNull(otp.getIntent().getStringExtra("otp"));
        StandIn.type(otp, R.id.edtotp, server.otpOf(MOBILE));
        otp.btnverify.performClick();
        ChangePasswordActivity change = StandIn.next(ChangePasswordActivity.class);
        // The mobile number must be carried over to the change screen.
        assertEquals(MOBILE, change.mobile_no.getText().toString());
        StandIn.type(change, R.id.password_new, "newpass9");
        StandIn.type(change, R.id.con_password_new, "newpass9");
        change.change_password.performClick();
        StandIn.next(LoginAppActivity.class);

        // After the reset the old StandIn.PASSWORD fails, while the new one reaches the pin
        // screen.
        login = login(MOBILE, StandIn.PASSWORD);
        StandIn.waitForText(login, "Invalid mobile number or password");
        login(MOBILE, "newpass9");
        StandIn.next(SecurityPin.class);
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        StandIn.loggedIn(MOBILE);
        // ChangePossword is the in-session screen that asks for the old password, unlike
        // ChangePasswordActivity, which is reached after an OTP.
        ChangePossword change = Robolectric.buildActivity(ChangePossword.class).setup().get();
        StandIn.type(change, R.id.password_old, "wrong");
        StandIn.type(change, R.id.password_new, "fresh123");
        StandIn.type(change, R.id.con_password_new, "fresh123");
        change.change_password.performClick();
        StandIn.waitForText(change, "Old password is incorrect");

        // Only the old-password field is retyped; the new passwords typed above are still in
        // place.
        StandIn.type(change, R.id.password_old, StandIn.PASSWORD);
        change.change_password.performClick();
        StandIn.waitForText(change, "Password updated successfully");
        login(MOBILE, "fresh123");
        StandIn.next(SecurityPin.class);
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        StandIn.loggedIn(MOBILE);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.logoutlay.performClick();
        // Logout asks first; pressing the positive button of the latest AlertDialog confirms it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.next(LoginAppActivity.class);
        assertTrue(home.isFinishing());
        // With the user id removed, the next splash start must also lead to login.
        assertNull(StandIn.prefs().getString("userid", null));

        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StandIn.next(LoginAppActivity.class);
    }

    @Test
    public void profileAndContactShowTheServersDetails() throws Exception {
        // Credits 420 points to the logged-in user, so the profile's wallet must read "420".
        server.credit(StandIn.loggedIn(MOBILE), 420);
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        StandIn.waitForText(profile, "test@example.com");
        assertEquals("420", profile.tvwallet.getText().toString());
        assertEquals(MOBILE, ((TextView) profile.findViewById(R.id.edtphone1)).getText().toString());

        ContactusActivity contact = Robolectric.buildActivity(ContactusActivity.class).setup().get();
        StandIn.waitForText(contact, "9000000001");
        StandIn.waitForText(contact, "support@example.com");

        // Without the details there is no link to open.
        AppConstent.baseUrl = "http://127.0.0.1:1/";
        // Nothing answers at this address in the test, and ApiClient builds a new client because
        // baseUrl changed, so loading fails with serverError.
        ContactusActivity offline = Robolectric.buildActivity(ContactusActivity.class).setup().get();
        StandIn.waitForText(offline, offline.getString(R.string.serverError));
        // Every social icon is tapped, and none may start an activity when the details did not
        // load.
        View[] icons = {offline.imgyoutube, offline.imgtwitter, offline.imginstagram, offline.imgfacebook, offline.imggoogleplus};
        for (View icon : icons) {
            icon.performClick();
        }
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
