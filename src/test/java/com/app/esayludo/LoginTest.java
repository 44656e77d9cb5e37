/*
 * Robolectric tests of LoginActivity's forms against a test server: registration, login, the
 * config-driven sign-up switch and contact link, and the three-step forgotten-password sheet.
 * Helpers type into fields, click, let requests finish and return the latest toast, so each check
 * compares the message a rule produced. Rules that fail locally must stop before any request,
 * which is checked through the server's recorded paths, and server rows and sent mails are read
 * back to confirm what was stored and sent.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ExampleRoute;
import server.StandInServer;

/** Jobs 2-5: register, log in, the login screen's config, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Toast expected when a register password has 5 or 11 characters, as the length checks below
     * use it.
     */
    private static final String SIX_TO_TEN = "\u09ec \u09b8\u0982\u0996\u09cd\u09af\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09df\u09be\u09b0\u09cd\u09a1 \u09a6\u09bf\u09a8";

    private StandInServer server;
    private LoginActivity login;

    /**
     * Each test gets a fresh server and a login screen whose startup requests have finished.
     */
    @Before
    public void openLogin() throws Exception {
        server = StandIn.start();
        login = open();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.settle();
        return activity;
    }

    /** Taps a button, lets its requests finish and returns the toast it led to (null if none). */
    private static String tap(View button) {
        // Reset first so a toast left from an earlier step is not taken as this tap's.
        ShadowToast.reset();
        button.performClick();
        StandIn.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the sign-up form, fills its five fields and submits; refer may be empty.
     */
    private String register(String first, String last, String email, String password, String refer) {
        login.findViewById(R.id.signup).performClick();
        StandIn.type(login, R.id.fullname, first);
        StandIn.type(login, R.id.fname, last);
        StandIn.type(login, R.id.Remail, email);
        StandIn.type(login, R.id.Rpassword, password);
        StandIn.type(login, R.id.refercode, refer);
        return tap(login.findViewById(R.id.registerbtn));
    }

    private String logIn(String email, String password) {
        StandIn.type(login, R.id.lgmail, email);
        StandIn.type(login, R.id.lpassword, password);
        return tap(login.findViewById(R.id.loginbtn));
    }

    private static void type(Dialog sheet, int id, String text) {
        ((EditText) sheet.findViewById(id)).setText(text);
    }

    private static int shown(Dialog sheet, int id) {
        return sheet.findViewById(id).getVisibility();
    }

    private Dialog forgetSheet() {
        login.findViewById(R.id.forget).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Class name of the next started screen, or null if none started.
     */
    private String started() {
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void registerSendsTheEncryptedFormAndReturnsToLogin() throws Exception {
        // Secret fields are stored encrypted; the new account starts with 0 wallet and deposit,
        // Active state, this device and a six-character upper-case alphanumeric refer code.
        assertEquals("Account create successfully taken !", register("Rafi", "Hasan", "rafi@mail.example", "secret1", ""));
        assertEquals(View.GONE, login.findViewById(R.id.register).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login).getVisibility());
        assertEquals(1, server.users.size());
        JSONObject row = server.users.get(0);
        assertEquals(CryptoHelper.encrypt("Rafi Hasan"), row.getString("Full_Name"));
        assertEquals(CryptoHelper.encrypt("rafi@mail.example"), row.getString("Email"));
        assertEquals(CryptoHelper.encrypt("secret1"), row.getString("Password"));
        assertEquals(CryptoHelper.encrypt("0"), row.getString("Wallet"));
        assertEquals(CryptoHelper.encrypt("0"), row.getString("Deposit"));
        assertEquals(CryptoHelper.encrypt("Active"), row.getString("Account"));
        assertEquals(StandIn.DEVICE, row.getString("Device"));
        assertTrue(row.getString("Refer_Code").matches("[A-Z0-9]{6}"));
        assertEquals("", row.getString("Refer_Code1"));
    }

    @Test
    public void logInStoresTheLoginAndOpensHome() throws Exception {
        register("Rafi", "Hasan", "rafi@mail.example", "secret1", "");
        // A successful login shows no toast.
        assertNull(logIn("rafi@mail.example", "secret1"));
        assertEquals(HomeActivity.class.getName(), started());
        // Email and password are stored encrypted with AutoLogin on.
        SharedPreferences prefs = login.getSharedPreferences("Login", Context.MODE_PRIVATE);
        assertEquals(CryptoHelper.encrypt("rafi@mail.example"), prefs.getString("Email", null));
        assertEquals(CryptoHelper.encrypt("secret1"), prefs.getString("Password", null));
        assertTrue(prefs.getBoolean("AutoLogin", false));
    }

    @Test
    public void configSwitchesSignUpAndContactOpensTheAdminLink() throws Exception {
        Button signUp = login.findViewById(R.id.registerbtn);
        assertEquals("Sign Up", signUp.getText().toString());
        assertTrue(signUp.isClickable());
        login.findViewById(R.id.contact).performClick();
        Intent contact = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(CryptoHelper.decrypt(server.config.getString("Admin_Link")), contact.getDataString());

        // Setting Register to OF and reopening turns the button into a label that reads Account
        // Create OFF and cannot be clicked.
        server.config.put("Register", CryptoHelper.encrypt("OF"));
        login = open();
        signUp = login.findViewById(R.id.registerbtn);
        assertEquals("Account Create OFF", signUp.getText().toString());
        assertFalse(signUp.isClickable());
    }

    @Test
    public void forgottenPasswordSetsANewOneThatLogsIn() throws Exception {
        register("Rafi", "Hasan", "rafi@mail.example", "secret1", "");
        Dialog sheet = forgetSheet();
        type(sheet, R.id.emailid, "rafi@mail.example");
        // Step one: a known email hides box1 and shows box2 for the code.
        tap(sheet.findViewById(R.id.Submitbtn));
        assertEquals(View.GONE, shown(sheet, R.id.box1));
        assertEquals(View.VISIBLE, shown(sheet, R.id.box2));
        // The code comes from the second mail, which carries the plain email; the first, sent with
        // the encrypted email, must carry the same code.
        type(sheet, R.id.Submitcode, server.mails.get(1).get("Code"));
        assertNull(tap(sheet.findViewById(R.id.verifybtn)));
        assertEquals(View.VISIBLE, shown(sheet, R.id.box3));
        assertEquals(CryptoHelper.encrypt("rafi@mail.example"), server.mails.get(0).get("Email"));
        assertEquals("rafi@mail.example", server.mails.get(1).get("Email"));
        assertEquals(server.mails.get(0).get("Code"), server.mails.get(1).get("Code"));
        // Step three: matching 7-character passwords meet the 6-to-10 rule, so the change goes
        // through, closes the sheet and the new password logs in.
        type(sheet, R.id.pass1, "fresh22");
        type(sheet, R.id.pass2, "fresh22");
        assertEquals("Password change successfully", tap(sheet.findViewById(R.id.passSubmitbtn)));
        assertFalse(sheet.isShowing());
        assertEquals(CryptoHelper.encrypt("fresh22"), server.users.get(0).getString("Password"));
        assertNull(logIn("rafi@mail.example", "fresh22"));
        assertEquals(HomeActivity.class.getName(), started());
    }

    @Test
    public void closingTheLoginScreenShutsDownSpeech() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screen.pause().stop().destroy();
        // Destroying the screen must shut its TextToSpeech down.
        assertTrue(shadowOf(screen.get().textToSpeech).isShutdown());
    }

    @Test
    public void registerFormRulesStopTheRequest() {
        // Each rule gives its own toast and none reaches Register.php, so the form stays open.
        assertEquals("Enter Fast name", register("", "Hasan", "rafi@mail.example", "secret1", ""));
        assertEquals("Enter Last name", register("Rafi", "", "rafi@mail.example", "secret1", ""));
        // An address without a domain suffix is rejected.
        assertEquals("Enter valid email address", register("Rafi", "Hasan", "rafi@mail", "secret1", ""));
        // five5 has 5 characters and eleven11111 has 11, one past each end of the 6-to-10 range.
        assertEquals(SIX_TO_TEN, register("Rafi", "Hasan", "rafi@mail.example", "five5", ""));
        assertEquals(SIX_TO_TEN, register("Rafi", "Hasan", "rafi@mail.example", "eleven11111", ""));
        assertFalse(server.paths.contains("Register.php"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.register).getVisibility());
    }

    @Test
    public void registerAnswersAlreadyAndUnknownReferCode() throws Exception {
        register("Rafi", "Hasan", "rafi@mail.example", "secret1", "");
        // The same email registering a second time is refused with this toast.
        assertEquals("\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0995\u099f\u09bf \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09b0\u09df\u09c7\u099b\u09c7 | \u098f\u0995\u09be\u09a7\u09bf\u0995 \u098f\u0995\u09be\u0989\u09a8 \u0996\u09c1\u09b2\u09be \u09af\u09be\u09ac\u09c7 \u09a8\u09be\u09b9\u0964",
                register("Rafi", "Hasan", "rafi@mail.example", "secret1", ""));
        // An unknown refer code is refused with this toast and no row is added.
        assertEquals("\u09b0\u09c7\u09ab\u09be\u09b0 \u0995\u09cb\u09a1 \u09b8\u09a0\u09bf\u0995 \u09a8\u09df\u0964",
                register("Nila", "Akter", "nila@mail.example", "secret2", "NOSUCH"));
        assertEquals(1, server.users.size());
        String referCode = server.users.get(0).getString("Refer_Code");
        // A real refer code is accepted and saved as the new user's Joining field.
        assertEquals("Account create successfully taken !", register("Nila", "Akter", "nila@mail.example", "secret2", referCode));
        assertEquals(referCode, server.users.get(1).getString("Joining"));
    }

    @Test
    public void logInRulesAndWrongPassword() {
        register("Rafi", "Hasan", "rafi@mail.example", "secret1", "");
        // A missing @ and an empty password each fail locally, before login.php is called.
        assertEquals("Enter valid email address", logIn("rafi.mail.example", "secret1"));
        assertEquals("Enter Password", logIn("rafi@mail.example", ""));
        assertFalse(server.paths.contains("login.php"));
        // A wrong password reaches the server, is answered with User data not found, and neither
        // stores the login nor opens a screen.
        assertEquals("User data not found", logIn("rafi@mail.example", "secret9"));
        assertNull(started());
        assertFalse(login.getSharedPreferences("Login", Context.MODE_PRIVATE).contains("Email"));
    }

    @Test
    public void forgottenPasswordRules() throws Exception {
        register("Rafi", "Hasan", "rafi@mail.example", "secret1", "");
        Dialog sheet = forgetSheet();
        // An invalid address is caught locally, so no mail is sent.
        type(sheet, R.id.emailid, "rafi@mail");
        assertEquals("Enter valid email address", tap(sheet.findViewById(R.id.Submitbtn)));
        assertTrue(server.mails.isEmpty());
        type(sheet, R.id.emailid, "nobody@mail.example");
        // An unknown address still makes one request, recorded as one mail, and the sheet stays on
        // step one with its button back and progress hidden.
        assertEquals("This email address is not in our database", tap(sheet.findViewById(R.id.Submitbtn)));
        assertEquals(1, server.mails.size());
        assertEquals(View.VISIBLE, shown(sheet, R.id.Submitbtn));
        assertEquals(View.GONE, shown(sheet, R.id.prog1));
        assertEquals(View.GONE, shown(sheet, R.id.box2));
        // A server answering Service Unavailable must also restore the button and hide the
        // progress bar; it is stopped before ExampleRoute.to is applied for the remaining steps.
        com.sun.net.httpserver.HttpServer odd = StandIn.answering("Service Unavailable");
        tap(sheet.findViewById(R.id.Submitbtn));
        odd.stop(0);
        assertEquals(View.VISIBLE, shown(sheet, R.id.Submitbtn));
        assertEquals(View.GONE, shown(sheet, R.id.prog1));
        ExampleRoute.to(server);

        type(sheet, R.id.emailid, "rafi@mail.example");
        tap(sheet.findViewById(R.id.Submitbtn));
        String code = server.mails.get(server.mails.size() - 1).get("Code");
        // Picks a code sure to differ from the real one: if the real code is 123456, 654321 is
        // typed, otherwise 123456.
        type(sheet, R.id.Submitcode, code.equals("123456") ? "654321" : "123456");
        assertEquals("Type wrong code", tap(sheet.findViewById(R.id.verifybtn)));
        // box3 stays hidden after a wrong code; typing the real code then moves on.
        assertEquals(View.GONE, shown(sheet, R.id.box3));
        type(sheet, R.id.Submitcode, code);
        tap(sheet.findViewById(R.id.verifybtn));

        String lengthRule = "Password should be between 6 to 10 characters long";
        type(sheet, R.id.pass1, "fresh22");
        type(sheet, R.id.pass2, "fresh23");
        // A mismatch and both lengths outside 6 to 10 each give their toast, none reaches
        // ForgotPassword.php, the sheet stays open and the old password is kept.
        assertEquals("Password Don't Match", tap(sheet.findViewById(R.id.passSubmitbtn)));
        type(sheet, R.id.pass1, "five5");
        type(sheet, R.id.pass2, "five5");
        assertEquals(lengthRule, tap(sheet.findViewById(R.id.passSubmitbtn)));
        type(sheet, R.id.pass1, "eleven11111");
        type(sheet, R.id.pass2, "eleven11111");
        assertEquals(lengthRule, tap(sheet.findViewById(R.id.passSubmitbtn)));
        assertFalse(server.paths.contains("ForgotPassword.php"));
        assertTrue(sheet.isShowing());
        assertEquals(CryptoHelper.encrypt("secret1"), server.users.get(0).getString("Password"));
    }
}
