/*
 * Exercises same-day delivery from home's options menu. openStates shows the states fragment and
 * lays out its list, pickState taps a state row and returns the dialog it opens, and submit fills
 * in area and pincode and taps the submit view. The first test closes one dialog and submits
 * another, then walks the categories, the product grid and the list hearts against the wishlist
 * endpoint, and ends on a product's details. The second checks that the products stored after a
 * submit depend on the state, and that a state with none stays on home with a toast. The third
 * checks the two required fields. Replies arrive in the background, so each step after a submit
 * polls with TestApp.waitUntil.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.ProductDetails1Activity;
import com.lorsavel.buyown.activities.ProductListSameDayDeliveryActivity;
import com.lorsavel.buyown.activities.SameDayDeliverySelectCategoryActivity;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.fragments.SameDayDeliveryFragment;
import com.lorsavel.buyown.model.ProductDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Job 13: same-day delivery, from the start's menu to a product's details. */
@RunWith(RobolectricTestRunner.class)
public class SameDayDeliveryTest {

    /**
     * State rows 0 and 1 are used here. Row 0's dialog is only checked for its heading and then
     * closed, while row 1 is submitted with an area and a pincode.
     */
    @Test
    public void stateAreaPincodeToCategoryToProductsToDetails() {
        final HomeNewActivity home = TestApp.signIn();
        RecyclerView states = openStates(home);

        AlertDialog dialog = pickState(states, 0);
        // The dialog's heading names the tapped state, so row 0 must be Maharashtra in the states'
        // order.
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("Same Day Delivery Option for Maharashtra"));
        dialog.findViewById(R.id.imgBtnClose).performClick();
        assertFalse(dialog.isShowing());

        dialog = pickState(states, 1);
        submit(dialog, "Connaught Place", "110001");
        // The category activity starts only after the server answers the submit. The test
        // therefore polls for any started activity before it checks that the dialog is gone.
        TestApp.waitUntil("the category screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        assertFalse(dialog.isShowing());
        final SameDayDeliverySelectCategoryActivity categories = TestApp.next(home, SameDayDeliverySelectCategoryActivity.class);
        TestApp.waitUntil("categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rv = categories.findViewById(R.id.recyclerViewCategory);
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
            }
        });
        // Laying out gives the rows view holders. The Electronics position is found from the
        // texts' index, which assumes each category row gives exactly one text, so the index
        // equals the adapter position.
        RecyclerView rv = layOut((RecyclerView) categories.findViewById(R.id.recyclerViewCategory));
        assertTrue(TestApp.texts(categories).contains("Electronics"));
        int electronics = TestApp.texts(rv).indexOf("Electronics");
        rv.findViewHolderForAdapterPosition(electronics).itemView.performClick();

        ProductListSameDayDeliveryActivity list = TestApp.next(categories, ProductListSameDayDeliveryActivity.class);
        assertEquals("Electronics", TestApp.title(list));
        GridView grid = list.findViewById(R.id.gridview);
        // The grid adapter holds ProductDetailModel items, so the names are read from the models
        // without binding any views.
        BaseAdapter cells = (BaseAdapter) grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cells.getCount(); i++) {
            names.add(((ProductDetailModel) cells.getItem(i)).product_name);
        }
        assertEquals("[Arkline A1 Smartphone, Velora Leather Handbag, Velora Floral Maxi Dress]", names.toString());

        // A null convertView builds a fresh cell for position 1. Clicking fav1 makes fav2 visible
        // and fav1 gone straight away, before any server reply, so the swap is checked without
        // waiting.
        View cell = cells.getView(1, null, grid);
        assertEquals("Velora Leather Handbag", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.fav1).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.fav2).getVisibility());
        cell.findViewById(R.id.fav1).performClick();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.fav2).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.fav1).getVisibility());
        // The cell's swap is only local. Posting list_wishlist for user 7 is what shows that the
        // add reached the server.
        TestApp.waitUntil("the handbag in the wishlist", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return TestApp.post("api_user/list_wishlist.php", "{\"userid\":\"7\"}").toString().contains("Velora Leather Handbag");
            }
        });
        // Rebinding into the same cell must show fav2 again. That shows the adapter now knows the
        // product is wishlisted, and is not just keeping the earlier swap.
        TestApp.waitUntil("the hearted handbag after a rebind",
                () -> cells.getView(1, cell, grid).findViewById(R.id.fav2).getVisibility() == View.VISIBLE);
        cell.findViewById(R.id.fav2).performClick();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.fav1).getVisibility());
        TestApp.waitUntil("the handbag out of the wishlist", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !TestApp.post("api_user/list_wishlist.php", "{\"userid\":\"7\"}").toString().contains("Velora Leather Handbag");
            }
        });

        // After the removal, rebinding shows fav1 again. The same add-and-remove round then runs
        // on the list view's adapter, where position 1 is product 108 on the server.
        assertEquals(View.VISIBLE, cells.getView(1, cell, grid).findViewById(R.id.fav1).getVisibility());
        ListView rows = list.findViewById(R.id.listview);
        View row = rows.getAdapter().getView(1, null, rows);
        row.findViewById(R.id.fav1).performClick();
        WishlistTest.waitOnServer("108", true);
        TestApp.waitUntil("the hearted handbag's row after a rebind",
                () -> rows.getAdapter().getView(1, row, rows).findViewById(R.id.fav2).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.fav2).performClick();
        WishlistTest.waitOnServer("108", false);

        // Position 2 is bound before the older cell for position 1 is tapped. This checks that a
        // cell's click uses its own product and not the one bound last: the extra must be 40 and
        // the details must show the handbag.
        cells.getView(2, null, grid);
        cell.performClick();
        assertEquals("40", shadowOf(list).peekNextStartedActivity().getStringExtra("product_discount"));
        ProductDetails1Activity details = TestApp.next(list, ProductDetails1Activity.class);
        assertTrue(TestApp.texts(details).contains("Velora Leather Handbag"));
    }

    /**
     * Row 3's submit stores the matching products in PrefUtils and starts the category screen. Row
     * 5's submit finds no products, so its dialog closes with a toast and nothing starts.
     */
    @Test
    public void eachStateGetsItsOwnProductsAndOneWithoutStaysOnStates() {
        final HomeNewActivity home = TestApp.signIn();
        RecyclerView states = openStates(home);

        submit(pickState(states, 3), "T Nagar", "600017");
        TestApp.waitUntil("Tamil Nadu's products", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        List<String> ids = new ArrayList<>();
        for (ProductDetailModel p : PrefUtils.getProductList(home).productDetailModels) {
            ids.add(p.product_id);
        }
        // Only products 105 and 118, in that order, belong to that state in the backend's data.
        assertEquals("[105, 118]", ids.toString());
        // getNextStartedActivity also removes the intent, so the null check after the second
        // submit sees only what that submit started.
        assertEquals(SameDayDeliverySelectCategoryActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        final AlertDialog dialog = pickState(states, 5);
        submit(dialog, "Hazratganj", "226001");
        // No activity will appear for this state, so the dialog closing is the only sign that the
        // reply arrived.
        TestApp.waitUntil("the reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals("No products were found matching your selection.Try again later..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void areaAndPincodeAreRequired() {
        HomeNewActivity home = TestApp.signIn();
        AlertDialog dialog = pickState(openStates(home), 2);

        // The pincode is filled and the area is empty, so only the area check can fire. The next
        // call flips this to test the pincode check alone.
        submit(dialog, "", "700001");
        assertEquals("Please Enter Area Name", ShadowToast.getTextOfLatestToast());
        submit(dialog, "Salt Lake", "");
        assertEquals("Please Enter Pincode", ShadowToast.getTextOfLatestToast());
        TestApp.settle();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static RecyclerView openStates(HomeNewActivity home) {
        // The assertion that follows bears out that menu id 5 puts SameDayDeliveryFragment in
        // frame_container. settle lets that fragment transaction run before its RecyclerView is
        // looked up on home.
        home.onOptionsItemSelected(new RoboMenuItem(5));
        TestApp.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SameDayDeliveryFragment);
        return layOut((RecyclerView) home.findViewById(R.id.recyclerViewSameDay));
    }

    private static AlertDialog pickState(RecyclerView states, int row) {
        states.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The latest dialog is the one this row click opened, because the assertion right after
        // requires it to be showing. The cast needs it to be an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void submit(AlertDialog dialog, String area, String pincode) {
        ((TextView) dialog.findViewById(R.id.etAreaName)).setText(area);
        ((TextView) dialog.findViewById(R.id.etPincode)).setText(pincode);
        dialog.findViewById(R.id.txtSubmit).performClick();
    }

    private static RecyclerView layOut(RecyclerView rv) {
        // Measuring and laying out at a fixed 1080 by 1920 gives holders only to the rows that
        // fit. A position outside that box gives a null holder and a NullPointerException in
        // pickState or the category tap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }
}
