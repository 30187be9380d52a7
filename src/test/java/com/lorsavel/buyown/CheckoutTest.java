/*
 * Tests checkout from the cart through the placed order, the thank-you screen and the order list.
 * It also tests the one-time address form for a user with no saved address. checkout and
 * placeOrder are package-visible steps. checkout opens the cart through CartTest, taps place order
 * and waits for both the total and the address reply; placeOrder taps the button, waits until a
 * next screen is started and checks the thank-you text. The server-side cart is seeded with
 * CartTest.cartOf before sign-in, and later checks read it back through CartTest.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsavel.buyown.activities.CheckOutNewActivity;
import com.lorsavel.buyown.activities.ComplateOrderActivity;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.MyCartListActivity;
import com.lorsavel.buyown.activities.MyOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/** Job 12: checkout from the cart, the order placed, the thank-you screen, my orders. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** From my cart's "Place Order" to checkout, its address and cart replies in. */
    static CheckOutNewActivity checkout(HomeNewActivity home) {
        MyCartListActivity cart = CartTest.openCart(home);
        cart.findViewById(R.id.txtPlaceYourOrder).performClick();
        final CheckOutNewActivity checkout = TestApp.next(cart, CheckOutNewActivity.class);
        // The total and the address come from separate replies. The address counts as ready either
        // when it is hidden, because none is saved and the form shows instead, or when it has
        // text.
        TestApp.waitUntil("address and cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) checkout.findViewById(R.id.txtCheckOutTotal)).getText().length() > 0
                        && (checkout.findViewById(R.id.txtAddress).getVisibility() == View.GONE
                        || ((TextView) checkout.findViewById(R.id.txtAddress)).getText().length() > 0);
            }
        });
        return checkout;
    }

    static String text(CheckOutNewActivity checkout, int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }

    static ComplateOrderActivity placeOrder(final CheckOutNewActivity checkout) {
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        // The order goes to the server first, so the thank-you screen starts only after the reply.
        // next is called only once a started activity is queued.
        TestApp.waitUntil("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(checkout).peekNextStartedActivity() != null;
            }
        });
        ComplateOrderActivity thanks = TestApp.next(checkout, ComplateOrderActivity.class);
        assertEquals("Thank You", TestApp.title(thanks));
        assertTrue(TestApp.texts(thanks).contains("Your order has been placed."));
        return thanks;
    }

    @Test
    public void checkoutPlacesTheCartAsAnOrderAndMyOrdersListsItWithItsDate() {
        // This cart gives the two order lines checked below, 4200 and 2200, whose sum is the total
        // of 6400.
        CartTest.cartOf("7", "108", "2", "110", "1");
        HomeNewActivity home = TestApp.signIn();
        CheckOutNewActivity checkout = checkout(home);
        assertEquals("Asha Rao\n12 Lake View Road, Kothrud\nPune, Maharashtra, 411038\nIndia\n9876543210\nasha@example.com",
                text(checkout, R.id.txtAddress));
        assertEquals(View.GONE, checkout.findViewById(R.id.llAddressForm).getVisibility());
        // One checkout row per cart line.
        assertEquals(2, ((RecyclerView) checkout.findViewById(R.id.recyclerViewCheckOut)).getAdapter().getItemCount());
        assertEquals("Total: ₹ 6400", text(checkout, R.id.txtCheckOutTotal));

        ComplateOrderActivity thanks = placeOrder(checkout);
        thanks.findViewById(R.id.txtOrderLsit).performClick();
        final MyOrdersActivity orders = TestApp.next(thanks, MyOrdersActivity.class);
        final RecyclerView rv = orders.findViewById(R.id.recyclerViewMyOrder);
        TestApp.waitUntil("my orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null;
            }
        });
        // Laying the list out 4000 px tall binds both order rows so their holders can be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Newest order first, its lines in cart order.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        List<String> first = TestApp.texts(rv.findViewHolderForAdapterPosition(0).itemView);
        List<String> second = TestApp.texts(rv.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(first.toString(), first.containsAll(Arrays.asList("Velora Leather Handbag", today, "2 Pair", "4200")));
        assertTrue(second.toString(), second.containsAll(Arrays.asList("Trailbit Running Shoes", today, "1 Pair", "2200")));
        // Both lines show the same order id because one placement makes one order holding the
        // whole cart.
        assertEquals(((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtOrderid)).getText(),
                ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtOrderid)).getText());

        // The order emptied the cart.
        MyCartListActivity cart = CartTest.openCart(home);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.img_view_empty_cart).getVisibility());
        // The cart is emptied on the server as well as on screen.
        assertFalse(CartTest.serverHas("list_cart.php", "mycart_list", "7", "108"));
    }

    @Test
    public void withoutAnAddressItIsEnteredOnceThroughTheForm() {
        CartTest.cartOf("8", "121", "1");
        HomeNewActivity home = TestApp.signIn();
        // After this AccountTest step, checkout shows the address form instead of an address, as
        // asserted below.
        AccountTest.beMeera(home);
        final CheckOutNewActivity checkout = checkout(home);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.llAddressForm).getVisibility());
        assertEquals(View.GONE, checkout.findViewById(R.id.txtAddress).getVisibility());
        assertEquals("Total: ₹ 4000", text(checkout, R.id.txtCheckOutTotal));

        // Placing an order with no address only shows a reminder; no next screen is started.
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        TestApp.waitUntil("the address reminder", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.texts(checkout).contains("Please add a delivery address before placing the order.");
            }
        });
        assertNull(shadowOf(checkout).peekNextStartedActivity());

        // Every field but the city is filled, so the first save must flag the city as Required.
        int[] fields = {R.id.edtFirstName, R.id.edtLastName, R.id.edtStreetAddress1, R.id.edtState,
                R.id.edtPincode, R.id.edtCountry, R.id.edtPhone, R.id.edtEmail};
        String[] values = {"Meera", "Iyer", "5 Hill Road", "Maharashtra", "411001", "India", "9123456780", "meera@example.com"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) checkout.findViewById(fields[i])).setText(values[i]);
        }
        checkout.findViewById(R.id.btnSaveAddress).performClick();
        assertEquals("Required", String.valueOf(((EditText) checkout.findViewById(R.id.edtCity)).getError()));
        ((EditText) checkout.findViewById(R.id.edtCity)).setText("Pune");
        checkout.findViewById(R.id.btnSaveAddress).performClick();
        TestApp.waitUntil("the saved address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checkout.findViewById(R.id.txtAddress).getVisibility() == View.VISIBLE;
            }
        });
        // The shown address puts name, street, "city, state, pincode", country, phone and email on
        // separate lines.
        String address = "Meera Iyer\n5 Hill Road\nPune, Maharashtra, 411001\nIndia\n9123456780\nmeera@example.com";
        assertEquals(address, text(checkout, R.id.txtAddress));
        assertEquals(View.GONE, checkout.findViewById(R.id.llAddressForm).getVisibility());
        placeOrder(checkout);

        // The next checkout has the address from the server.
        CartTest.cartOf("8", "116", "1");
        // The cart seeded just above replaces the one the first order emptied, so this checkout
        // has a total to wait for.
        CheckOutNewActivity next = checkout(home);
        assertEquals(address, text(next, R.id.txtAddress));
        assertEquals(View.GONE, next.findViewById(R.id.llAddressForm).getVisibility());
    }
}
