/*
 * Opens ProfileActivity for a freshly signed-up user on the local server and checks the name and
 * password forms by the toasts they show, the server records they change and the paths the server
 * was asked for. Each action fills the activity's fields and clicks, then StandIn.settle() lets
 * replies arrive before the latest toast is read.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Job 16: the profile shows the user, changes the name and the password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final String MAIL = "rafi@mail.example";
    private StandInServer server;
    private JSONObject user;
    private ProfileActivity profile;

    @Before
    public void openProfile() throws Exception {
        server = StandIn.start();
        StandIn.signUpAndLogIn(MAIL, "secret1");
        // The record is looked up by encrypted email, as user records store it.
        user = server.user("Email", CryptoHelper.encrypt(MAIL));
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Lets the profile load so the name and email fields are filled.
        StandIn.settle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String changeName(String name) {
        profile.name.setText(name);
        profile.save.performClick();
        StandIn.settle();
        // Returns the latest toast of the whole test, so an action that shows none returns the
        // previous one.
        return ShadowToast.getTextOfLatestToast();
    }

    private String changePassword(String old, String newPassword, String confirm) {
        profile.oldpass.setText(old);
        profile.newpass.setText(newPassword);
        profile.confirm.setText(confirm);
        profile.passwordbtn.performClick();
        StandIn.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileShowsTheUserAndChangesTheName() throws Exception {
        assertEquals("Rafi Hasan", profile.name.getText().toString());
        assertEquals(MAIL, profile.email.getText().toString());

        // Saving the current name is refused before any request: NameChange.php never appears in
        // server.paths.
        assertEquals("Names already used", changeName("Rafi Hasan"));
        assertFalse(server.paths.contains("NameChange.php"));

        assertEquals("Name change successfully", changeName("Rafi Khan"));
        // The new name is stored encrypted in Full_Name.
        assertEquals(CryptoHelper.encrypt("Rafi Khan"), user.getString("Full_Name"));
        assertEquals("Rafi Khan", profile.name.getText().toString());
        // The new name is now the current one, so saving it again is refused.
        assertEquals("Names already used", changeName("Rafi Khan"));
    }

    @Test
    public void passwordChangeChecksItsFields() {
        // Checks come in this order: empty old, empty new, empty confirm, wrong old password, then
        // a confirm that differs; none of these attempts reaches ForgotPassword.php.
        assertEquals("Enter old password", changePassword("", "secret2", "secret2"));
        assertEquals("Enter new password", changePassword("secret1", "", "secret2"));
        assertEquals("Enter confirm password", changePassword("secret1", "secret2", ""));
        assertEquals("Your old password don't match", changePassword("secret9", "secret2", "secret2"));
        assertEquals("Your confirm password wrong", changePassword("secret1", "secret2", "secret3"));
        assertFalse(server.paths.contains("ForgotPassword.php"));
    }

    @Test
    public void failedRequestsCloseTheLoadingSheet() {
        // With the server stopped each request fails, and the loading dialog must still close.
        server.stop();
        changeName("Rafi Khan");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        changePassword("secret1", "secret2", "secret2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newPasswordIsStoredAndLogsIn() throws Exception {
        assertEquals("Password change successfully", changePassword("secret1", "secret2", "secret2"));
        // The new password is stored encrypted both on the server and in the Login preferences.
        assertEquals(CryptoHelper.encrypt("secret2"), user.getString("Password"));
        assertEquals(CryptoHelper.encrypt("secret2"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Password", null));
        // The old password field is cleared after success.
        assertEquals("", profile.oldpass.getText().toString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.settle();
        // Drains the screens started while LoginActivity opened, so the next intent read comes
        // from the login button.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // drops the screens opened before
        }
        StandIn.type(login, R.id.lgmail, MAIL);
        StandIn.type(login, R.id.lpassword, "secret2");
        login.findViewById(R.id.loginbtn).performClick();
        StandIn.settle();
        Intent home = shadowOf(login).getNextStartedActivity();
        // Logging in with the new password leads to HomeActivity.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
