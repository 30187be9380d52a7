/*
 * Robolectric tests of the cart screen opened from menu item 3 of the start screen. Each test
 * first sets user 7's cart on the stub server directly through TestApp.post, opens the cart and
 * waits for its reply. It then clicks quantity and remove buttons in laid-out rows and checks the
 * row texts, the total line and the server's list. Quick repeated removals must take out only the
 * tapped lines, and the empty cart must show its message and a working continue-shopping button.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorsavel.buyown.activities.CheckOutNewActivity;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.MyCartListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** Job 11: the cart, from the start's menu; its total and what the empty cart shows. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /** Whether the user's list (list_cart.php → mycart_list, list_wishlist.php → wishlist) holds the product. */
    static boolean serverHas(String path, String key, String user, String product) {
        // The reply's array under key holds one object per item; items without product_id are
        // skipped instead of failing.
        for (JsonElement e : TestApp.post("api_user/" + path, "{\"userid\":\"" + user + "\"}").getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("product_id") && item.get("product_id").getAsString().equals(product)) {
                return true;
            }
        }
        return false;
    }

    /** Empties the user's cart on the stub, then puts the given product/quantity pairs in it. */
    static void cartOf(String user, String... productsAndQuantities) {
        // Deletes every current line one request at a time, so the cart starts empty whatever
        // earlier tests left.
        for (JsonElement e : TestApp.post("api_user/list_cart.php", "{\"userid\":\"" + user + "\"}").getAsJsonArray("mycart_list")) {
            if (e.getAsJsonObject().has("product_id")) {
                TestApp.post("api_user/delete_my_cart.php", "{\"userid\":\"" + user + "\",\"product_id\":\""
                        + e.getAsJsonObject().get("product_id").getAsString() + "\"}");
            }
        }
        // Arguments are taken as product, quantity pairs; an odd count throws at i + 1.
        for (int i = 0; i < productsAndQuantities.length; i += 2) {
            TestApp.post("api_user/add_to_cart.php", "{\"userid\":\"" + user + "\",\"product_id\":\"" + productsAndQuantities[i]
                    + "\",\"quantity\":\"" + productsAndQuantities[i + 1] + "\"}");
        }
    }

    /** Opens my cart from the start's menu and waits for its reply. */
    static MyCartListActivity openCart(HomeNewActivity home) {
        home.onOptionsItemSelected(new RoboMenuItem(3));
        final MyCartListActivity cart = TestApp.next(home, MyCartListActivity.class);
        TestApp.waitUntil("the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready when either the empty-cart image shows or the list has an adapter, which
                // covers both kinds of reply.
                return cart.findViewById(R.id.img_view_empty_cart).getVisibility() == View.VISIBLE
                        || ((RecyclerView) cart.findViewById(R.id.recyclerViewCartlist)).getAdapter() != null;
            }
        });
        return cart;
    }

    /** The laid-out row of the named product. */
    static View row(RecyclerView rv, String name) {
        // A 10000 px height lets every row of these short carts be laid out as a child, which the
        // search below walks; a row that was not laid out would not be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestApp.texts(rv.getChildAt(i)).contains(name)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    static String total(MyCartListActivity cart) {
        return ((TextView) cart.findViewById(R.id.txtFinalTotal)).getText().toString();
    }

    @Test
    public void listsLinesWithPricesAndQuantityTotalsThemRemovesAndPlacesOrder() {
        // Handbag 3500 - 40 % = 2100, shoes 4000 - 45 % = 2200, frock 900 - 10 % = 810.
        cartOf("7", "108", "2", "110", "1", "123", "3");
        HomeNewActivity home = TestApp.signIn();
        final MyCartListActivity cart = openCart(home);
        final RecyclerView rv = cart.findViewById(R.id.recyclerViewCartlist);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, cart.findViewById(R.id.img_view_empty_cart).getVisibility());
        View handbag = row(rv, "Velora Leather Handbag");
        // Unit price 2100, list price 3500, quantity 2 and line total 4200.
        assertTrue(TestApp.texts(handbag).containsAll(Arrays.asList("₹ 2100", "₹ 3500", "2", "₹ 4200")));
        assertTrue(TestApp.texts(row(rv, "Velora Kids Cotton Frock")).containsAll(Arrays.asList("3", "₹ 2430")));
        // 4200 + 2200 + 2430 = 8830.
        assertEquals("Total: ₹ 8830", total(cart));

        // Quantities change on screen and the total follows; the minus stops at 1.
        row(rv, "Trailbit Running Shoes").findViewById(R.id.txtPlusQty).performClick();
        assertTrue(TestApp.texts(row(rv, "Trailbit Running Shoes")).contains("₹ 4400"));
        // Shoes go to 2: the line becomes 4400 and the total 8830 + 2200 = 11030.
        assertEquals("Total: ₹ 11030", total(cart));
        handbag.findViewById(R.id.txtMinusQty).performClick();
        handbag.findViewById(R.id.txtMinusQty).performClick();
        // The second minus is ignored at quantity 1, so the total is 11030 − 2100 = 8930.
        assertEquals("1", ((TextView) handbag.findViewById(R.id.txtProdustQty)).getText().toString());
        assertEquals("Total: ₹ 8930", total(cart));

        row(rv, "Velora Kids Cotton Frock").findViewById(R.id.imgRemove).performClick();
        TestApp.waitUntil("the removal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("Product removed from cart", ShadowToast.getTextOfLatestToast());
        // The removal must reach the server, not only the screen.
        assertFalse(serverHas("list_cart.php", "mycart_list", "7", "123"));
        // 8930 − 2430 = 6500.
        assertEquals("Total: ₹ 6500", total(cart));

        cart.findViewById(R.id.txtPlaceYourOrder).performClick();
        TestApp.next(cart, CheckOutNewActivity.class);
    }

    /** Waits until the cart has shown as many removal replies (one toast each). */
    static void waitForReplies(final int count) {
        TestApp.waitUntil(count + " replies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts every toast shown in the test so far, so callers pass running totals: 2,
                // then 4.
                return ShadowToast.shownToastCount() == count;
            }
        });
    }

    @Test
    public void quickRemovalsBeforeTheRepliesTakeOutOnlyTheTappedLines() {
        cartOf("7", "108", "2", "110", "1", "123", "3");
        HomeNewActivity home = TestApp.signIn();
        MyCartListActivity cart = openCart(home);
        RecyclerView rv = cart.findViewById(R.id.recyclerViewCartlist);
        // A double tap on one line: the second reply must not take out the line below it.
        View remove = row(rv, "Velora Leather Handbag").findViewById(R.id.imgRemove);
        // The same view is clicked twice before any reply arrives.
        remove.performClick();
        remove.performClick();
        waitForReplies(2);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(TestApp.texts(row(rv, "Trailbit Running Shoes")).contains("₹ 2200"));
        // Only the handbag is gone: shoes 2200 + frock 2430 = 4630, and the shoes line is
        // unchanged.
        assertEquals("Total: ₹ 4630", total(cart));

        // Two lines tapped before either reply: both go, the empty cart shows.
        View shoes = row(rv, "Trailbit Running Shoes");
        // Both clicks happen before either reply, so each reply must remove its own line.
        row(rv, "Velora Kids Cotton Frock").findViewById(R.id.imgRemove).performClick();
        shoes.findViewById(R.id.imgRemove).performClick();
        waitForReplies(4);
        assertEquals(0, rv.getAdapter().getItemCount());
        // An emptied list must bring back the empty-cart image.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.img_view_empty_cart).getVisibility());
    }

    @Test
    public void theEmptyCartShowsItsMessageAndContinueShoppingGoesBack() {
        cartOf("7", "116", "1");
        HomeNewActivity home = TestApp.signIn();
        final MyCartListActivity cart = openCart(home);
        final View empty = cart.findViewById(R.id.img_view_empty_cart);
        // With the one dress line present, the empty image is hidden.
        assertEquals(View.GONE, empty.getVisibility());
        row((RecyclerView) cart.findViewById(R.id.recyclerViewCartlist), "Velora Floral Maxi Dress")
                .findViewById(R.id.imgRemove).performClick();
        TestApp.waitUntil("the empty cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });

        // Reopening must load the now-empty cart from the server and show the message.
        MyCartListActivity again = openCart(home);
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_view_empty_cart).getVisibility());
        assertTrue(TestApp.texts(again.findViewById(R.id.img_view_empty_cart)).contains("Your cart is empty"));
        again.findViewById(R.id.tv_cont_shop).performClick();
        // Continue shopping closes the cart screen.
        assertTrue(again.isFinishing());
    }
}
