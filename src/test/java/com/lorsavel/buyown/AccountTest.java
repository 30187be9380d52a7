/*
 * Robolectric tests of the account screen opened from menu item 0 of the start screen. The screen
 * must show the stored user's fields, refuse a save while the first or last name is blank, and
 * confirm a save with a toast. The second test swaps in a user whose stored last name is empty. It
 * checks that the field still shows, must be filled before saving, and keeps the new value when
 * the screen is opened again.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.MyAccountActivity;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.RegistrationDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Job 3: my account, from the start's menu. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The stub's second user: no password, no address, an empty last name. */
    static final String MEERA = "{\"user_id\":\"8\",\"first_name\":\"Meera\",\"last_name\":\"\","
            + "\"phone_num\":\"9123456780\",\"user_email\":\"meera@example.com\"}";

    /** Stores the second user as the sign-in stores a user. */
    static void beMeera(HomeNewActivity home) {
        // Overwrites the user stored by TestApp.signIn, so the account screen opened next reads
        // Meera; it must run before the menu tap.
        PrefUtils.setUser(new Gson().fromJson(MEERA, RegistrationDetailModel.class), home);
    }

    static String text(MyAccountActivity account, int id) {
        return ((EditText) account.findViewById(id)).getText().toString();
    }

    /**
     * Clicks save, then waits for the given toast text, since the save's reply can arrive after
     * the click returns.
     */
    static void saveAndWaitFor(MyAccountActivity account, final String message) {
        account.findViewById(R.id.txtSave).performClick();
        TestApp.waitUntil(message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void showsTheStoredUserChecksEmptyFieldsAndSaves() {
        HomeNewActivity home = TestApp.signIn();
        home.onOptionsItemSelected(new RoboMenuItem(0));
        MyAccountActivity account = TestApp.next(home, MyAccountActivity.class);
        assertEquals("My Account", TestApp.title(account));
        assertEquals("Asha", text(account, R.id.etFirstName));
        assertEquals("Rao", text(account, R.id.etLastName));
        assertEquals("9876543210", text(account, R.id.etPhoneNumber));
        assertEquals("asha@example.com", text(account, R.id.etEmail));

        ((EditText) account.findViewById(R.id.etFirstName)).setText("   ");
        // Three spaces still count as no first name, so the save is refused.
        saveAndWaitFor(account, "Please enter first name");
        ((EditText) account.findViewById(R.id.etFirstName)).setText("Asha");
        ((EditText) account.findViewById(R.id.etLastName)).setText("");
        // The first name was put back first, so only the last name fails here.
        saveAndWaitFor(account, "Please enter last name");
        ((EditText) account.findViewById(R.id.etLastName)).setText("Rao");
        saveAndWaitFor(account, "Account updated successfully");
    }

    @Test
    public void anEmptyStoredLastNameStaysOnScreenToBeEnteredAndIsStoredWhenSaved() {
        HomeNewActivity home = TestApp.signIn();
        beMeera(home);
        home.onOptionsItemSelected(new RoboMenuItem(0));
        MyAccountActivity account = TestApp.next(home, MyAccountActivity.class);
        assertEquals("Meera", text(account, R.id.etFirstName));
        // An empty stored last name must not hide the field.
        assertEquals(View.VISIBLE, account.findViewById(R.id.etLastName).getVisibility());
        assertEquals("", text(account, R.id.etLastName));

        saveAndWaitFor(account, "Please enter last name");
        ((EditText) account.findViewById(R.id.etLastName)).setText("Iyer");
        saveAndWaitFor(account, "Account updated successfully");
        home.onOptionsItemSelected(new RoboMenuItem(0));
        // Reopening reads the stored user again, so Iyer here shows the save was kept.
        assertEquals("the saved name", "Iyer", text(TestApp.next(home, MyAccountActivity.class), R.id.etLastName));
    }
}
