/*
 * Drives the app's wishlist features through Robolectric screens against the in-process stub
 * backend. Tests act through clicks, menu items and adapter rows, then wait with
 * TestApp.waitUntil, which idles the main looper between polls so that replies arriving on other
 * threads get handled; the server side is checked by posting to the stub directly. The stub is one
 * static instance held by TestApp, so its in-memory wishlist and cart carry over from one test to
 * the next, which is why the first test resets user 7's wishlist with wishlistOf and calls
 * CartTest.cartOf before signing in. The heart checks rely on the pair fav1 and fav2: (VISIBLE,
 * GONE) for a product outside the wishlist and (GONE, VISIBLE) for one in it.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorsavel.buyown.activities.BabyKidsCategoryActivity;
import com.lorsavel.buyown.activities.FashionCategoryActivity;
import com.lorsavel.buyown.activities.HomeLivingCategoryActivity;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.HotDealsProductListActivity;
import com.lorsavel.buyown.activities.MobileElectronicsCategoryActivity;
import com.lorsavel.buyown.activities.MyWishlistActivity;
import com.lorsavel.buyown.activities.ProductDetails1Activity;
import com.lorsavel.buyown.activities.ProductListActivity;
import com.lorsavel.buyown.activities.ProductListBrandProductActivity;
import com.lorsavel.buyown.activities.ProductListNewProductsActivity;
import com.lorsavel.buyown.model.ProductDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Job 10: hearts on a product list, my wishlist, remove, move to cart, open a product. */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest {

    /**
     * Asks the stub, not a screen, through CartTest.serverHas with list_wishlist.php, the reply's
     * array key "wishlist" and user 7, so it shows what the server holds regardless of what the
     * hearts on screen say.
     */
    static boolean inWishlist(String product) {
        return CartTest.serverHas("list_wishlist.php", "wishlist", "7", product);
    }

    /**
     * Polls the stub until the product's membership equals there; the label reads, for example,
     * "116 out of the wishlist" in the failure TestApp.waitUntil raises after its 20 seconds, and
     * each poll also idles the main looper so screen replies keep being handled meanwhile.
     */
    static void waitOnServer(final String product, final boolean there) {
        TestApp.waitUntil(product + (there ? " in" : " out of") + " the wishlist", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inWishlist(product) == there;
            }
        });
    }

    /**
     * A linear search over the adapter's items, each cast to ProductDetailModel, so it only suits
     * adapters holding those; a missing product fails the test with an AssertionError instead of
     * giving -1 to getView.
     */
    static int position(ListAdapter adapter, String product) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ProductDetailModel) adapter.getItem(i)).product_id.equals(product)) {
                return i;
            }
        }
        throw new AssertionError("no product " + product);
    }

    /**
     * Compares both heart views of one row at once, so a row that shows both hearts or neither
     * also fails.
     */
    static void assertHearts(View row, int fav1, int fav2) {
        assertEquals(fav1, row.findViewById(R.id.fav1).getVisibility());
        assertEquals(fav2, row.findViewById(R.id.fav2).getVisibility());
    }

    /** Empties user 7's wishlist on the stub, then wishlists the given products in that order. */
    static void wishlistOf(String... products) {
        // The stub names the id field of each listed item "wishlist_is", so that key is read here
        // and sent back as wishlist_id; the array comes from one reply, so deleting entries on the
        // stub does not disturb this loop.
        for (JsonElement e : TestApp.post("api_user/list_wishlist.php", "{\"userid\":\"7\"}").getAsJsonArray("wishlist")) {
            TestApp.post("api_user/delete_wishlist.php", "{\"wishlist_id\":\"" + e.getAsJsonObject().get("wishlist_is").getAsString() + "\"}");
        }
        for (String product : products) {
            // Status "1" adds the product; the stub returns the existing id for a product already
            // there, so a repeated argument adds no second entry, and new entries are appended in
            // argument order.
            TestApp.post("api_user/add_wishlist.php", "{\"userid\":\"7\",\"prod_id\":\"" + product + "\",\"wishlist_status\":\"1\"}");
        }
    }

    /** The quantity of the product in user 7's cart on the stub, 0 when it is not there. */
    static int inCart(String product) {
        // The product_id check skips the placeholder item the stub puts in mycart_list when the
        // cart is empty; quantity arrives as text, hence parseInt.
        for (JsonElement e : TestApp.post("api_user/list_cart.php", "{\"userid\":\"7\"}").getAsJsonArray("mycart_list")) {
            JsonObject line = e.getAsJsonObject();
            if (line.has("product_id") && line.get("product_id").getAsString().equals(product)) {
                return Integer.parseInt(line.get("quantity").getAsString());
            }
        }
        return 0;
    }

    /** Opens My Wishlist from the start's menu and waits for its cards. */
    static MyWishlistActivity myWishlist(HomeNewActivity home) {
        // Menu item id 2 goes through HomeNewActivity's own handling; TestApp.next then fails
        // unless the screen it started is MyWishlistActivity.
        home.onOptionsItemSelected(new RoboMenuItem(2));
        MyWishlistActivity wishlist = TestApp.next(home, MyWishlistActivity.class);
        final RecyclerView rv = wishlist.findViewById(R.id.recyclerViewSameDay);
        // An adapter on the RecyclerView is taken as the sign that the wishlist reply has been
        // shown.
        TestApp.waitUntil("my wishlist", () -> rv.getAdapter() != null);
        return wishlist;
    }

    @Test
    public void quickTapsAndTheFilledHeartDropOnlyTheTappedCard() {
        // The card counts asserted below (3, then 2, then 1) start from these four products, and
        // the wait for quantity 2 of 121 assumes that product starts with none in the cart.
        wishlistOf("116", "121", "122", "124");
        CartTest.cartOf("7");
        HomeNewActivity home = TestApp.signIn();
        final MyWishlistActivity wishlist = myWishlist(home);
        final RecyclerView rv = wishlist.findViewById(R.id.recyclerViewSameDay);

        // A double tap on remove: the second reply must not drop the next card.
        View remove = CartTest.row(rv, "Velora Floral Maxi Dress").findViewById(R.id.imgBtnRemove);
        remove.performClick();
        remove.performClick();
        // Both clicks came before any reply, so the test waits until no shown dialog is still open
        // and takes that as both replies handled.
        TestApp.waitUntil("both removal replies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Four cards less the dress gives 3; a second reply that dropped another card would leave
        // 2.
        assertEquals(3, rv.getAdapter().getItemCount());

        // A double tap on add to cart: the second reply must not drop the next card either.
        View toCart = CartTest.row(rv, "Nimbus Analog Watch").findViewById(R.id.imgAddToCart);
        // Each add posts quantity 1 by default on the stub, so two replies raise 121 from 0 to 2,
        // and the stub also takes 121 out of the wishlist on the first add.
        toCart.performClick();
        toCart.performClick();
        TestApp.waitUntil("both adds on the stub", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inCart("121") == 2;
            }
        });
        // The stub has counted both adds, but their replies may still be on the way to the screen;
        // settle idles the looper 25 times with 20 ms pauses so the screen handles them before the
        // count.
        TestApp.settle();
        // Three cards less the watch gives 2; the train set must be one of them.
        assertEquals(2, rv.getAdapter().getItemCount());
        CartTest.row(rv, "Kavi Home Wooden Train Set");

        // The filled heart removes its card as it says; the card taking its place keeps its heart.
        CartTest.row(rv, "Kavi Home Wooden Train Set").findViewById(R.id.fav2).performClick();
        waitOnServer("122", false);
        TestApp.waitUntil("the card gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 1;
            }
        });
        // The coffee table card now sits where the train set was and must still show the filled
        // heart, not the state left on the reused view.
        assertHearts(CartTest.row(rv, "Kavi Home Coffee Table"), View.GONE, View.VISIBLE);
    }

    /**
     * Clicks a home tile and returns the screen it started, which TestApp.next checks is of class
     * screen.
     */
    static <T extends Activity> T open(HomeNewActivity home, int tile, Class<T> screen) {
        home.findViewById(tile).performClick();
        return TestApp.next(home, screen);
    }

    @Test
    public void aHeartedRowRemembersItsHeartWhenRebound() {
        HomeNewActivity home = TestApp.signIn();
        List<Activity> screens = new ArrayList<>();
        screens.add(open(home, R.id.llFashion, FashionCategoryActivity.class));
        screens.add(open(home, R.id.llMobileElectonics, MobileElectronicsCategoryActivity.class));
        screens.add(open(home, R.id.llHomeLiving, HomeLivingCategoryActivity.class));
        screens.add(open(home, R.id.img_view_hot_deals, HotDealsProductListActivity.class));
        home.onOptionsItemSelected(new RoboMenuItem(9));
        screens.add(TestApp.next(home, BabyKidsCategoryActivity.class));
        home.onOptionsItemSelected(new RoboMenuItem(10));
        screens.add(TestApp.next(home, ProductListNewProductsActivity.class));
        screens.add(TestApp.open(ProductListActivity.class, new Intent(home, ProductListActivity.class).putExtra("child_Category_id", "541")));
        screens.add(TestApp.open(ProductListBrandProductActivity.class, new Intent(home, ProductListBrandProductActivity.class).putExtra("brand_id", "1")));
        for (Activity screen : screens) {
            // Every screen is expected to hold both a gridview and a listview; a missing one makes
            // the lambda below throw and waitUntil fail the test.
            for (int id : new int[]{R.id.gridview, R.id.listview}) {
                final AdapterView<?> view = screen.findViewById(id);
                TestApp.waitUntil("the products", () -> view.getAdapter() != null);
                final ListAdapter adapter = (ListAdapter) view.getAdapter();
                // The first product of each list is the one hearted and then un-hearted, so each
                // pass leaves the wishlist as it found it.
                String product = ((ProductDetailModel) adapter.getItem(0)).product_id;
                // A null convertView makes the adapter build a fresh row, which is then rebound
                // below by passing it back as convertView.
                final View row = adapter.getView(0, null, view);
                row.findViewById(R.id.fav1).performClick();
                waitOnServer(product, true);
                String where = screen.getClass().getSimpleName() + " " + product;
                // Rebinding the same row for position 0 must show the filled heart, so the adapter
                // has to keep the hearted state itself rather than rely on what the row showed
                // before.
                TestApp.waitUntil(where + " hearted after a rebind",
                        () -> adapter.getView(0, row, view).findViewById(R.id.fav2).getVisibility() == View.VISIBLE);
                assertHearts(adapter.getView(0, row, view), View.GONE, View.VISIBLE);
                // The same row rebound for position 1 must show the empty heart, so the heart
                // follows the product and not the recycled view; this assumes the second product
                // is not in the wishlist.
                assertHearts(adapter.getView(1, row, view), View.VISIBLE, View.GONE);
                // Un-hearts through the rebound row, and after the stub confirms, one more rebind
                // must show the empty heart again.
                adapter.getView(0, row, view).findViewById(R.id.fav2).performClick();
                waitOnServer(product, false);
                assertHearts(adapter.getView(0, row, view), View.VISIBLE, View.GONE);
            }
        }
    }

    @Test
    public void heartsAddAndRemoveThenMyWishlistRemovesMovesToCartAndOpensTheProduct() {
        HomeNewActivity home = TestApp.signIn();
        // Menu item id 10 is expected to open ProductListNewProductsActivity, as TestApp.next
        // checks.
        home.onOptionsItemSelected(new RoboMenuItem(10));
        ProductListNewProductsActivity products = TestApp.next(home, ProductListNewProductsActivity.class);
        final ListView list = products.findViewById(R.id.listview);
        TestApp.waitUntil("the products", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        ListAdapter adapter = list.getAdapter();
        View row = null;
        // After the loop, row still holds the view bound for 122, which is recycled below.
        for (String product : new String[]{"116", "121", "122"}) {
            row = adapter.getView(position(adapter, product), null, list);
            assertHearts(row, View.VISIBLE, View.GONE);
            row.findViewById(R.id.fav1).performClick();
            // The hearts switch at the click, before the stub has replied; the server check comes
            // after.
            assertHearts(row, View.GONE, View.VISIBLE);
            waitOnServer(product, true);
        }
        // A hearted row recycled for another product shows that product's one heart.
        assertHearts(adapter.getView(position(adapter, "124"), row, list), View.VISIBLE, View.GONE);

        // 117 is hearted and then un-hearted on the same row, so it is in neither the wishlist nor
        // the card count below.
        View jacket = adapter.getView(position(adapter, "117"), null, list);
        jacket.findViewById(R.id.fav1).performClick();
        waitOnServer("117", true);
        jacket.findViewById(R.id.fav2).performClick();
        // After the filled heart is tapped, the row shows the empty heart at once, before the stub
        // removes 117.
        assertHearts(jacket, View.VISIBLE, View.GONE);
        waitOnServer("117", false);

        final MyWishlistActivity wishlist = myWishlist(home);
        final RecyclerView rv = wishlist.findViewById(R.id.recyclerViewSameDay);
        // The count is read rather than fixed, as the stub's wishlist may hold entries left by
        // other tests; the removals below are measured from it.
        final int count = rv.getAdapter().getItemCount();
        View dress = CartTest.row(rv, "Velora Floral Maxi Dress");
        assertEquals("₹ 1200", ((TextView) dress.findViewById(R.id.price)).getText().toString());
        assertEquals("50 %", ((TextView) dress.findViewById(R.id.discount)).getText().toString());
        CartTest.row(rv, "Kavi Home Wooden Train Set");
        dress.findViewById(R.id.imgBtnRemove).performClick();
        waitOnServer("116", false);
        TestApp.waitUntil("the removed card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == count - 1;
            }
        });

        // Adding to the cart from a card moves it: the stub takes 121 out of the wishlist, so the
        // cards fall to two below the starting count and 121 must be in user 7's cart.
        CartTest.row(rv, "Nimbus Analog Watch").findViewById(R.id.imgAddToCart).performClick();
        TestApp.waitUntil("the moved card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == count - 2;
            }
        });
        assertTrue(CartTest.serverHas("list_cart.php", "mycart_list", "7", "121"));

        // Tapping the card's image opens the product details, which must show the train set's name
        // and sale price.
        CartTest.row(rv, "Kavi Home Wooden Train Set").findViewById(R.id.image).performClick();
        ProductDetails1Activity details = TestApp.next(wishlist, ProductDetails1Activity.class);
        assertEquals("Kavi Home Wooden Train Set", ((TextView) details.findViewById(R.id.txtProductName)).getText().toString());
        assertEquals("₹ 900", ((TextView) details.findViewById(R.id.txtSellPrice)).getText().toString());
    }
}
