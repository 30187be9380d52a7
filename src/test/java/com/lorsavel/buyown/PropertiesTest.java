/*
 * Drives the property screens through Robolectric against the test backend. The first test signs
 * in and opens the property list from home, then opens the details of row 1. It waits for the
 * owner, who is fetched after the rest of the details, and checks that the call dialog starts a
 * call only after the positive answer. The second test opens the details screen directly, first
 * with nothing stored in PrefUtils and then with a stored property while the device is offline,
 * and checks that neither chat nor call starts anything. TestApp.waitUntil and settle let
 * background replies land before each assertion, and the private text helper reads one TextView of
 * the details screen.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.PropertiesListActivity;
import com.lorsavel.buyown.activities.PropertiesListDetailsActivity;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.PropertiesDetailsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** Job 15: properties, a property's details with its owner from the server, the call. */
@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

    /**
     * The row count (4), the brand count (5) and the row texts all come from the backend's data,
     * so changing that data means changing these numbers.
     */
    @Test
    public void listOpensDetailsWithOwnerAndCallsOnlyOnYes() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.llProperties).performClick();
        final PropertiesListActivity list = TestApp.next(home, PropertiesListActivity.class);
        assertEquals("Properties", TestApp.title(list));
        final RecyclerView rows = list.findViewById(R.id.recyclerViewProperties1);
        // Both adapters are set only after their replies arrive, so without this wait the counts
        // below would read a null adapter.
        TestApp.waitUntil("the properties and brands", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView brands = list.findViewById(R.id.recyclerViewBrandLine1);
                return rows.getAdapter() != null && brands.getAdapter() != null;
            }
        });
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.recyclerViewBrandLine1)).getAdapter().getItemCount());
        // A RecyclerView makes no view holders until it is measured and laid out. This fixed 1080
        // by 800 box gives row 1 a holder, so findViewHolderForAdapterPosition(1) below does not
        // return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 800);
        List<String> shown = TestApp.texts(rows);
        // The list and the details spell the unit differently (Lacs against Lakh), so each
        // assertion matches its own screen's text.
        assertTrue(shown.toString(), shown.contains("Properties in Independent House in Satellite"));
        assertTrue(shown.toString(), shown.contains("₹ 85 Lacs"));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        final PropertiesListDetailsActivity details = TestApp.next(list, PropertiesListDetailsActivity.class);
        // Price, city and bedrooms are read at once. The seller fields fill only after a separate
        // owner reply, which is why the wait that follows is needed before they are read.
        assertEquals("₹ 85 Lakh", text(details, R.id.txtPropertyPrice));
        assertEquals("Pune", text(details, R.id.txtPropertyCity));
        assertEquals("2", text(details, R.id.txtNumberOfBedroom));
        TestApp.waitUntil("the owner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(details, R.id.txtSellerPhoneNumber).equals("9822033445");
            }
        });
        assertEquals("Neha", text(details, R.id.txtSellerName));
        assertEquals("neha.shah@example.com", text(details, R.id.txtSellerEmail));

        // The negative button is tapped first, and after settle no activity may have started, so a
        // call needs the positive answer.
        details.findViewById(R.id.txtCall).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.settle();
        assertNull(shadowOf(details).getNextStartedActivity());
        details.findViewById(R.id.txtCall).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        // Only the positive answer leads on to a call. callAfterGrant yields the resulting intent,
        // which must be ACTION_CALL with tel: followed by the owner's number that was fetched
        // above.
        Intent call = TestApp.callAfterGrant(details);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822033445", call.getDataString());
    }

    /** With no stored property the details open empty; offline, the owner stays unknown and the call calls no one. */
    @Test
    public void detailsWithNothingStoredOpenEmptyChatWithNoOneAndOfflineCallNoOne() {
        // The details screen is opened with a bare intent, so everything it shows comes from what
        // PrefUtils holds. At first that is nothing, which leaves the seller phone empty and the
        // chat button starting nothing.
        TestApp.backend();
        Application app = RuntimeEnvironment.getApplication();
        PropertiesListDetailsActivity details = TestApp.open(PropertiesListDetailsActivity.class, new Intent(app, PropertiesListDetailsActivity.class));
        TestApp.settle();
        assertEquals("", text(details, R.id.txtSellerPhoneNumber));
        details.findViewById(R.id.txtChatWithRetailer).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());

        // Gson reads this lenient JSON, with unquoted names and single quotes, into the model with
        // only product_id, saller_id and price_expectation set. The 85 then shows as "₹ 85 Lakh".
        PrefUtils.setPropertyDetailList(new Gson().fromJson("{product_id:'301', saller_id:'22', price_expectation:'85'}", PropertiesDetailsModel.class), app);
        // A null active network makes the device look offline, and CALL_PHONE is granted up front.
        // The only thing left to stop the call is that the owner's number never arrives.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        details = TestApp.open(PropertiesListDetailsActivity.class, new Intent(app, PropertiesListDetailsActivity.class));
        assertEquals("₹ 85 Lakh", text(details, R.id.txtPropertyPrice));
        details.findViewById(R.id.txtCall).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertNull(shadowOf(details).getNextStartedActivity());
        // The toast shows that the call path refuses when no number was fetched; no intent was
        // started.
        assertEquals("Owner's number is not available yet. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The view for the id is cast to TextView. An id missing from the screen ends in a
     * NullPointerException, and a non-TextView id ends in a ClassCastException.
     */
    private static String text(PropertiesListDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
