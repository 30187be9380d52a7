/*
 * Robolectric tests that walk the Car & Bikes screens the way a user does: the hub list, the five
 * category tiles, the filter and sort panels, and the seller details screen with its call. Helpers
 * open panels by clicking their ids and drag the price slider with synthetic touches. They read
 * list rows by binding every adapter position into a fresh holder, so the checks cover rows that
 * are off screen. Waits go through TestApp.waitUntil because lists and the seller's number come
 * from server replies after the click. Two tests open screens directly, to reach states with no
 * stored listing or no network.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.gson.Gson;
import com.lorsavel.buyown.activities.CarAndBikeActivity;
import com.lorsavel.buyown.activities.CarAndBikeSellerDetailsActivity;
import com.lorsavel.buyown.activities.CarBikeCategoryActivity;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.CarDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Job 14: the Car & Bikes hub, its tiles, filters, sorts, seller details and call. */
@RunWith(RobolectricTestRunner.class)
public class CarBikeTest {

    @Test
    public void hubTileListsUsedCarsAndSellerDetailsCall() {
        CarAndBikeActivity hub = hub();
        // The hub shows ten vehicles, the same ten the Automobile tile lists.
        assertEquals(10, rows(hub, R.id.recyclerViewCarBike, R.id.txtCarModelName).size());

        hub.findViewById(R.id.llUsedCar).performClick();
        final CarBikeCategoryActivity used = TestApp.next(hub, CarBikeCategoryActivity.class);
        assertEquals("Used Cars", TestApp.title(used));
        RecyclerView list = loaded(used, R.id.recyclerViewCarBikeCategory);
        assertEquals(Arrays.asList("Nimbus Sedan S Petrol", "Arkline Roamer Diesel"), rows(used, R.id.recyclerViewCarBikeCategory, R.id.txtCarModelName));

        // Measuring and laying out the list at phone size creates its visible holders; without
        // this, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the Arkline Roamer Diesel row, whose brand, model and price the seller
        // screen must carry over.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtViewSellerDetails).performClick();
        final CarAndBikeSellerDetailsActivity seller = TestApp.next(used, CarAndBikeSellerDetailsActivity.class);
        assertEquals("Arkline", text(seller, R.id.txtBrandName));
        assertEquals("Roamer", text(seller, R.id.txtModelName));
        assertEquals("₹ 8 Lakh", text(seller, R.id.txtCarPrice));
        // Name, number and address come in a later reply, so the test waits on the number before
        // reading the other two.
        TestApp.waitUntil("the seller", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(seller, R.id.txtSellrNumber).equals("9820055667");
            }
        });
        assertEquals("Karan", text(seller, R.id.txtSellerName));
        assertEquals("Mumbai", text(seller, R.id.txtSellerAddress));

        seller.findViewById(R.id.txtCall).performClick();
        // Confirms the dialog that the call button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        Intent call = TestApp.callAfterGrant(seller);
        // ACTION_CALL means the seller's number is called directly, not shown in a dialer first.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9820055667", call.getDataString());
    }

    @Test
    public void hubFiltersReplaceEachOtherAndMixWithSorts() {
        CarAndBikeActivity hub = hub();
        int list = R.id.recyclerViewCarBike;
        sort(hub, R.id.crdViewYearNewOld);
        // Newest first: the five 2026 rows lead, then the older years in descending order.
        assertEquals(Arrays.asList("2026", "2026", "2026", "2026", "2026", "2020", "2019", "2018", "2017", "2015"), numbers(hub, list, R.id.txtCarRegYear));
        filter(hub, R.id.crdViewFuelType, R.id.crdViewDiesel);
        assertEquals(Arrays.asList("Nimbus Crest Diesel", "Arkline Roamer Diesel"), rows(hub, list, R.id.txtCarModelName));
        filter(hub, R.id.crdViewSelectCity, R.id.crdViewAhmedabad);
        // The city choice replaces the diesel filter instead of narrowing it: these Ahmedabad rows
        // are petrol and CNG.
        assertEquals(Arrays.asList("Arkline Swift Line Petrol", "Nimbus Hatch H CNG"), rows(hub, list, R.id.txtCarModelName));

        // the price slider keeps what is below its upper bound (whole lakhs)
        drag(hub, 20, 8);
        // Dragging the upper thumb from 20 to 8 lakh sets this label.
        assertEquals("Below 8 Lakh", text(hub, R.id.txtMaxPrice));
        // The price filter replaces the city filter too: eight of the ten vehicles come back, all
        // priced under 8.
        assertEquals(Arrays.asList("7", "1", "2", "6", "1", "5", "1", "3"), numbers(hub, list, R.id.txtCarPrice));
        sort(hub, R.id.crdViewPriceLowToHigh);
        // The sort works on the filtered rows only, so there are still eight.
        assertEquals(Arrays.asList("1", "1", "1", "2", "3", "5", "6", "7"), numbers(hub, list, R.id.txtCarPrice));
        // a filter after a sort still finds every row, in that order
        filter(hub, R.id.crdViewFuelType, R.id.crdViewDiesel);
        assertEquals(Arrays.asList("Arkline Roamer Diesel", "Nimbus Crest Diesel"), rows(hub, list, R.id.txtCarModelName));
    }

    @Test
    public void eachTileListsOnlyLastWeeksOfItsKind() {
        CarAndBikeActivity hub = hub();
        // Tiles and their expected row lists share indexes.
        int[] tiles = {R.id.llNewCar, R.id.llUsedCar, R.id.llNewBike, R.id.llUsedBike, R.id.llAutomobile};
        String[][] expected = {
                {"Arkline Swift Line Petrol", "Nimbus Crest Diesel"},
                {"Nimbus Sedan S Petrol", "Arkline Roamer Diesel"},
                {"Trailbit Street 150 Petrol"},
                {"Trailbit City 110 Petrol"},
                {"Nimbus Sedan S Petrol", "Arkline Swift Line Petrol", "Trailbit Street 150 Petrol", "Arkline Roamer Diesel",
                        "Nimbus Crest Diesel", "Trailbit City 110 Petrol", "Trailbit Tourer 350 Petrol", "Nimbus Hatch H CNG",
                        "Arkline Metro CNG", "Arkline Sprint 200 Petrol"}};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            // Each tile opens a new category screen from the same hub, so each one is waited on
            // separately.
            CarBikeCategoryActivity screen = TestApp.next(hub, CarBikeCategoryActivity.class);
            loaded(screen, R.id.recyclerViewCarBikeCategory);
            assertEquals(Arrays.asList(expected[i]), rows(screen, R.id.recyclerViewCarBikeCategory, R.id.txtCarModelName));
        }
    }

    @Test
    public void categoryFiltersSortsAndRefusesAMissingCity() {
        CarAndBikeActivity hub = hub();
        hub.findViewById(R.id.llAutomobile).performClick();
        CarBikeCategoryActivity all = TestApp.next(hub, CarBikeCategoryActivity.class);
        int list = R.id.recyclerViewCarBikeCategory;
        loaded(all, list);
        sort(all, R.id.crdViewKilometersLowHigh);
        // Kilometres ascending: the five vehicles with 0 km come first.
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "18000", "35000", "42000", "76000", "98000"), numbers(all, list, R.id.txtCarKmDriven));

        // here the slider keeps what is at most its upper bound
        drag(all, 20, 6);
        // Seven rows are kept, including the one at 6 lakh, where the hub kept eight under 8.
        assertEquals(Arrays.asList("1", "2", "6", "1", "1", "5", "3"), numbers(all, list, R.id.txtCarPrice));
        filter(all, R.id.crdViewSelectCity, R.id.crdViewPune);
        assertEquals(Arrays.asList("Trailbit Street 150 Petrol", "Nimbus Sedan S Petrol"), rows(all, list, R.id.txtCarModelName));
        filter(all, R.id.crdViewSelectCity, R.id.crdViewMumbai);
        // Mumbai replaces Pune; the rows are taken from all vehicles, not from the Pune rows.
        assertEquals(Arrays.asList("Nimbus Crest Diesel", "Trailbit Tourer 350 Petrol"), rows(all, list, R.id.txtCarModelName));
        sort(all, R.id.crdViewPriceHighToLow);
        // The 12 lakh row shows the city filter also dropped the 6 lakh bound; high-to-low then
        // puts 12 before 2.
        assertEquals(Arrays.asList("12", "2"), numbers(all, list, R.id.txtCarPrice));
        filter(all, R.id.crdViewSelectCity, R.id.crdViewPune);
        // Pune again, now taken from the price-sorted list, so the two rows come in the reverse of
        // their earlier order.
        assertEquals(Arrays.asList("Nimbus Sedan S Petrol", "Trailbit Street 150 Petrol"), rows(all, list, R.id.txtCarModelName));

        hub.findViewById(R.id.llNewCar).performClick();
        CarBikeCategoryActivity newCars = TestApp.next(hub, CarBikeCategoryActivity.class);
        loaded(newCars, list);
        filter(newCars, R.id.crdViewFuelType, R.id.crdViewCng);
        // No new CNG car exists, so the screen toasts and keeps its two rows instead of emptying.
        assertEquals("Try again Later..Data not found", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Arkline Swift Line Petrol", "Nimbus Crest Diesel"), rows(newCars, list, R.id.txtCarModelName));
    }

    /** Offline at opening, the filters and then (network back) the sorts change nothing. */
    @Test
    public void filtersAndSortsBeforeAnyListLoadsChangeNothing() {
        TestApp.backend();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before each sort.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network when they open, neither screen loads a list.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity[] screens = {TestApp.open(CarAndBikeActivity.class, new Intent(app, CarAndBikeActivity.class)),
                TestApp.open(CarBikeCategoryActivity.class, new Intent(app, CarBikeCategoryActivity.class).putExtra("isUsedCar", true))};
        int[] lists = {R.id.recyclerViewCarBike, R.id.recyclerViewCarBikeCategory};
        for (int i = 0; i < screens.length; i++) {
            // Cleared again on each pass because the previous pass restored it.
            shadowOf(cm).setActiveNetworkInfo(null);
            filter(screens[i], R.id.crdViewFuelType, R.id.crdViewDiesel);
            filter(screens[i], R.id.crdViewSelectCity, R.id.crdViewPune);
            shadowOf(cm).setActiveNetworkInfo(online);
            sort(screens[i], R.id.crdViewPriceLowToHigh);
            // Neither the offline filters nor the online sort may fill the empty list.
            assertEquals(0, ((RecyclerView) screens[i].findViewById(lists[i])).getAdapter().getItemCount());
        }
    }

    /** With no stored listing the seller screen opens empty; offline, the seller stays unknown and the call calls no one. */
    @Test
    public void sellerDetailsWithNothingStoredOpenEmptyChatWithNoOneAndOfflineCallNoOne() {
        TestApp.backend();
        Application app = RuntimeEnvironment.getApplication();
        CarAndBikeSellerDetailsActivity seller = TestApp.open(CarAndBikeSellerDetailsActivity.class, new Intent(app, CarAndBikeSellerDetailsActivity.class));
        TestApp.settle();
        // With nothing stored there is no seller to look up, so the number stays empty and chat
        // starts no screen.
        assertEquals("", text(seller, R.id.txtSellrNumber));
        seller.findViewById(R.id.txtChatWithRetailer).performClick();
        assertNull(shadowOf(seller).getNextStartedActivity());

        // Gson's lenient reading accepts single quotes and bare names. The stored listing has a
        // seller id, but offline no number can be fetched for it.
        PrefUtils.setCarDetailList(new Gson().fromJson("{car_id:'205', seller_id:'23', brand:'Arkline', price:'8'}", CarDetailModel.class), app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Granted up front, so the refusal below comes from the missing number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        seller = TestApp.open(CarAndBikeSellerDetailsActivity.class, new Intent(app, CarAndBikeSellerDetailsActivity.class));
        assertEquals("Arkline", text(seller, R.id.txtBrandName));
        seller.findViewById(R.id.txtCall).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertNull(shadowOf(seller).getNextStartedActivity());
        assertEquals("Seller's number is not available yet. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- the user's moves

    private static CarAndBikeActivity hub() {
        // Each hub-based test starts from a signed-in home screen and waits until the hub list has
        // rows.
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.llCarBikeCategory).performClick();
        CarAndBikeActivity hub = TestApp.next(home, CarAndBikeActivity.class);
        assertEquals("Car & Bikes", TestApp.title(hub));
        loaded(hub, R.id.recyclerViewCarBike);
        return hub;
    }

    private static RecyclerView loaded(Activity screen, int listId) {
        final RecyclerView list = screen.findViewById(listId);
        TestApp.waitUntil("the vehicles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes once the adapter is set and holds at least one row; an empty list never
                // satisfies it.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return list;
    }

    /** Opens the filter panel, unfolds the fuel or city choices and taps one. */
    private static void filter(Activity screen, int fold, int choice) {
        // The panel toggle, then the fuel or city fold, then the choice, in the order a user taps
        // them.
        screen.findViewById(R.id.llFilter).performClick();
        screen.findViewById(fold).performClick();
        screen.findViewById(choice).performClick();
        TestApp.settle();
    }

    private static void sort(Activity screen, int choice) {
        screen.findViewById(R.id.llSortProductList).performClick();
        screen.findViewById(choice).performClick();
        // A chosen sort must close its panel.
        assertEquals(View.GONE, screen.findViewById(R.id.llSortProductLayout).getVisibility());
    }

    /** Opens the filter panel and drags one thumb of the price slider (whole lakhs) to a value. */
    private static void drag(Activity screen, int from, int to) {
        screen.findViewById(R.id.llFilter).performClick();
        CrystalRangeSeekbar bar = screen.findViewById(R.id.filter_price_slider);
        // A fixed 1000 px width makes the thumb positions below predictable; the height comes from
        // the bar itself.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1000, bar.getMeasuredHeight());
        float thumb = 10 * bar.getResources().getDisplayMetrics().density;
        // The track is taken to start and end 10 dp inside the padding and is split into 20
        // one-lakh steps. For example, at density 1 with no padding: left is 10 and step is (1000
        // − 10 − 10) / 20 = 49, so 20 lakh is x 990 and 8 lakh is x 402.
        float left = bar.getPaddingLeft() + thumb, step = (1000 - bar.getPaddingRight() - thumb - left) / 20;
        float y = bar.getMeasuredHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down on the thumb at from, move to to, and up there make one drag with a single
        // timestamp.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + from * step, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, left + to * step, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, left + to * step, y, 0));
        TestApp.settle();
        // Releasing the slider must close the filter panel.
        assertEquals(View.GONE, screen.findViewById(R.id.llFilterProductLayout).getVisibility());
    }

    // ---------------------------------------------------------------- what the screen shows

    /** The text of one view of every row of the list, bound as the list binds them. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Activity screen, int listId, int viewId) {
        RecyclerView list = screen.findViewById(listId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of the position's view type is bound directly, so rows are read
            // without layout, even off screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Trimmed so spaces around the bound text do not affect comparisons.
            out.add(((TextView) holder.itemView.findViewById(viewId)).getText().toString().trim());
        }
        return out;
    }

    private static List<String> numbers(Activity screen, int listId, int viewId) {
        List<String> out = new ArrayList<>();
        for (String row : rows(screen, listId, viewId)) {
            // Keeps digits only: "₹ 8 Lakh" gives "8", and a year stays as it is.
            out.add(row.replaceAll("[^0-9]", ""));
        }
        return out;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
