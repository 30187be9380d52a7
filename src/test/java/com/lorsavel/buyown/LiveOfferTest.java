/*
 * Tests the live offer screens: the rotating deal image, and the bidding lists held by three
 * category fragments in a pager and in a tile-driven root frame. It also covers the bargaining
 * session with its countdown, offer checks and call, and the bid cards with their scheduler. Time
 * is driven by idle, which advances the main looper's clock and runs whatever becomes due, so
 * countdowns and rotations are checked without real waits. Data reach the screens asynchronously,
 * so rows and participants poll through TestApp.waitUntil until the expected rows are bound.
 * session stores a product through PrefUtils before opening a session screen. image, queued and
 * the field lookups use reflection to read state the screens do not expose.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorsavel.buyown.activities.AllBargainingProductCategoryActivity;
import com.lorsavel.buyown.activities.BargainingProductDetailsActivity;
import com.lorsavel.buyown.activities.BargainingProductDetailsActivity2;
import com.lorsavel.buyown.activities.FullScreenImageActivity;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.LiveOfferCategory2Activity;
import com.lorsavel.buyown.activities.LiveOfferCategory3Activity;
import com.lorsavel.buyown.activities.LiveOfferCategoryActivity;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.fragments.CarBikeCategoryFragment;
import com.lorsavel.buyown.fragments.FashionCategoryFragment;
import com.lorsavel.buyown.fragments.FashionFragment;
import com.lorsavel.buyown.fragments.PropertiesCategoryFragment;
import com.lorsavel.buyown.model.BarganingProductDetailModel;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** Jobs 17, 18, 19: live offers, bidding lists, bargaining sessions and the bid cards. */
@RunWith(RobolectricTestRunner.class)
public class LiveOfferTest {

    @Test
    public void liveOffersRotateDealsAndListBiddingProductsOnPagesTilesAndAllCategories() throws Exception {
        HomeNewActivity home = TestApp.signIn();
        home.onOptionsItemSelected(new RoboMenuItem(7));
        LiveOfferCategoryActivity offers = TestApp.next(home, LiveOfferCategoryActivity.class);
        final ImageView deal = offers.findViewById(R.id.imgOffer);
        // Each poll moves the looper 100 ms. The deal counts as loaded once Glide has set its
        // request as the view's tag, which image reads.
        TestApp.waitUntil("the first deal image", () -> {
            idle(100);
            return deal.getTag() != null;
        });
        List<String> deals = Arrays.asList("nimbus_n5", "arkline_a1", "arkline_tv43", "velora_handbag", "trailbit_runner", "kavi_bed");
        List<Integer> shown = new ArrayList<>();
        // Samples the image every 500 ms and records its index in deals whenever it changes, until
        // eight are recorded. The regex strips everything through "/img/" and the ".png" ending,
        // so an image not in the list gives -1 and fails the check below.
        while (shown.size() < 8) {
            int now = deals.indexOf(image(deal).replaceAll(".*/img/|\\.png$", ""));
            if (shown.isEmpty() || shown.get(shown.size() - 1) != now) {
                shown.add(now);
            }
            idle(500);
        }
        for (int i = 1; i < shown.size(); i++) {
            // Each recorded index must follow the previous one modulo six: after 2 comes 3, and
            // after 5 comes 0. A rotation faster than the 500 ms sampling would skip an index and
            // fail here.
            assertEquals("each deal in turn, then round again: " + shown, (shown.get(i - 1) + 1) % 6, (int) shown.get(i));
        }

        home.onOptionsItemSelected(new RoboMenuItem(8));
        LiveOfferCategory3Activity live = TestApp.next(home, LiveOfferCategory3Activity.class);
        // The fashion page, and the car and bike page after the pager moves, list the same first
        // two products; the properties page holds four rows.
        assertEquals(Arrays.asList("Trailbit City 110 (2020)", "Handwoven Silk Saree"), names(rows(live, FashionCategoryFragment.class)));
        assertEquals(4, rows(live, PropertiesCategoryFragment.class).getAdapter().getItemCount());
        ((ViewPager) live.findViewById(R.id.pager)).setCurrentItem(2, false);
        assertEquals(Arrays.asList("Trailbit City 110 (2020)", "Handwoven Silk Saree"), names(rows(live, CarBikeCategoryFragment.class)));
        // Tapping a tile puts that category's fragment into page 0's root_frame and moves the
        // pager back to page 0, as the next asserts check.
        live.findViewById(R.id.llProperties_2).performClick();
        TestApp.settle();
        assertEquals("the tile shows its page", 0, ((ViewPager) live.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(inRootFrame(live) instanceof PropertiesCategoryFragment);
        live.findViewById(R.id.llCarBikeCategory_2).performClick();
        TestApp.settle();
        assertTrue(inRootFrame(live) instanceof CarBikeCategoryFragment);
        live.findViewById(R.id.llAllCategory_2).performClick();
        AllBargainingProductCategoryActivity all = TestApp.next(live, AllBargainingProductCategoryActivity.class);
        assertEquals(4, rows(all, FashionCategoryFragment.class).getAdapter().getItemCount());
        assertEquals("All Categories", TestApp.title(all));

        home.findViewById(R.id.live_Offer).performClick();
        final LiveOfferCategory2Activity live2 = TestApp.next(home, LiveOfferCategory2Activity.class);
        // The loaded products sit in a private field read by reflection; null means the reply has
        // not arrived yet.
        final Field bidding = LiveOfferCategory2Activity.class.getDeclaredField("barganingProductDetailModels");
        bidding.setAccessible(true);
        TestApp.waitUntil("the bidding products", () -> bidding.get(live2) != null);
        assertEquals(4, ((List<?>) bidding.get(live2)).size());
        assertEquals(Arrays.asList("Trailbit City 110 (2020)", "Handwoven Silk Saree"), names(rows(live2, FashionCategoryFragment.class)));
    }

    @Test
    public void biddingListOpensTheSessionOfThatProductSendsALowerOfferAndShowsInfo() throws Exception {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.live_Offer).performClick();
        LiveOfferCategory2Activity live = TestApp.next(home, LiveOfferCategory2Activity.class);
        RecyclerView fashion = rows(live, FashionCategoryFragment.class);
        // The first fashion row opens the session for that product, which starts with one
        // participant.
        fashion.findViewHolderForAdapterPosition(0).itemView.performClick();
        BargainingProductDetailsActivity session = TestApp.next(live, BargainingProductDetailsActivity.class);
        List<String> people = participants(session, 1);
        assertTrue(people.toString(), people.containsAll(Arrays.asList("Neha Shah", "43000")));
        assertTrue(TestApp.texts(session).contains("Trailbit City 110 (2020)"));
        // The full 90 minutes show as 01:30:00, or as 01:29:59 if a tick has already run.
        assertTrue("the whole 90-minute session", text(session, R.id.txtSessionTime).matches("01:(30:00|29:59)"));

        // Tapping imgProperty3 first, so the zoom is expected to open that image, bid_city110_2.
        session.findViewById(R.id.imgProperty3).performClick();
        session.findViewById(R.id.imgProductZoom).performClick();
        FullScreenImageActivity zoom = TestApp.next(session, FullScreenImageActivity.class);
        assertTrue(image(zoom.findViewById(R.id.imgFullScreen)).endsWith("/img/bid_city110_2.png"));

        ((TextView) session.findViewById(R.id.etNewPrice)).setText("44000");
        session.findViewById(R.id.txtSubmitPrice).performClick();
        // Submitting shows a dialog, and its closing marks the offer's reply.
        final Dialog submitting = ShadowDialog.getLatestDialog();
        TestApp.waitUntil("the offer sent", () -> !submitting.isShowing());
        // Reopening the same row loads the session again, which now lists the sent offer as a
        // second participant.
        fashion.findViewHolderForAdapterPosition(0).itemView.performClick();
        people = participants(TestApp.next(live, BargainingProductDetailsActivity.class), 2);
        assertTrue(people.toString(), people.containsAll(Arrays.asList("Asha Rao", "44000")));

        // A row's info area opens the details screen instead of the session.
        fashion.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llProductInfo).performClick();
        assertTrue(TestApp.texts(TestApp.next(live, BargainingProductDetailsActivity2.class)).containsAll(
                Arrays.asList("Handwoven Silk Saree", "Fashion", "Neha Shah", "Rs.5000")));
        rows(live, PropertiesCategoryFragment.class).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llProductInfo).performClick();
        assertTrue(TestApp.texts(TestApp.next(live, BargainingProductDetailsActivity2.class)).contains("Handwoven Silk Saree"));
        ((ViewPager) live.findViewById(R.id.pager)).setCurrentItem(2, false);
        RecyclerView carBike = rows(live, CarBikeCategoryFragment.class);
        carBike.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llProductInfo).performClick();
        assertTrue(TestApp.texts(TestApp.next(live, BargainingProductDetailsActivity2.class)).contains("Handwoven Silk Saree"));
        carBike.findViewHolderForAdapterPosition(1).itemView.performClick();
        session = TestApp.next(live, BargainingProductDetailsActivity.class);
        assertFalse(session.isFinishing());
        // A session opened from the car and bike list shows an hour less the row's leftTime, so it
        // begins with 00:59.
        assertTrue("the hour less the list's leftTime: " + text(session, R.id.txtSessionTime), text(session, R.id.txtSessionTime).startsWith("00:59:"));
        // After one more tap the stored product's timeRemaining is read. A further tap must store
        // the same value, so repeated taps do not keep lowering it.
        carBike.findViewHolderForAdapterPosition(1).itemView.performClick();
        int left = PrefUtils.getBargainigProductDetailList(live).timeRemaining;
        carBike.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("each tap takes leftTime off the session once", left, PrefUtils.getBargainigProductDetailList(live).timeRemaining);
    }

    @Test
    public void bidCardsListTheBiddingProductsAndJoiningPostsThePickedOne() throws Exception {
        HomeNewActivity home = TestApp.signIn();
        // The menu item puts the bid cards fragment into frame_container; settle lets the
        // transaction and the first load run.
        home.onOptionsItemSelected(new RoboMenuItem(6));
        TestApp.settle();
        Fragment bids = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(bids instanceof FashionFragment);
        final RecyclerView cards = bids.getView().findViewById(R.id.recyclerViewAllCategory);
        // Waiting for position 1's holder ensures the second card, the one checked, is bound.
        TestApp.waitUntil("the bid cards", () -> cards.getAdapter() != null && cards.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, cards.getAdapter().getItemCount());
        View card = cards.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(TestApp.texts(card).containsAll(Arrays.asList("Handwoven Silk Saree", "5000")));

        // Joining shows a dialog until the join reply is in; the session opened next then lists
        // three participants.
        card.findViewById(R.id.llParticipate).performClick();
        final Dialog joining = ShadowDialog.getLatestDialog();
        TestApp.waitUntil("the join sent", () -> !joining.isShowing());
        card.performClick();
        BargainingProductDetailsActivity session = TestApp.next(home, BargainingProductDetailsActivity.class);
        // A card's session shows a full hour, 01:00:00, or 00:59:59 if a tick has run.
        assertTrue("the whole hour's session", text(session, R.id.txtSessionTime).matches("(01:00:00|00:59:59)"));
        List<String> people = participants(session, 3);
        assertTrue(people.toString(), people.containsAll(Arrays.asList("Meera", "Karan Mehta", "Asha Rao", "5000")));

        // The cards' updates run on one scheduler thread, which ends when the cards are left.
        Field scheduler = FashionFragment.class.getDeclaredField("scheduledExecutorService");
        scheduler.setAccessible(true);
        final ExecutorService shared = (ExecutorService) scheduler.get(bids);
        // Rebinding a holder to another card must keep the same executor, as assertSame checks.
        cards.getAdapter().bindViewHolder(cards.findViewHolderForAdapterPosition(0), 2);
        assertSame(shared, scheduler.get(bids));
        // popBackStackImmediate removes the cards fragment synchronously, so the wait below starts
        // only once it is gone.
        home.getSupportFragmentManager().popBackStackImmediate();
        TestApp.waitUntil("the scheduler thread's end", () -> shared.isTerminated());
    }

    /** A tile's list stays in page 0 when the page's view is rebuilt and when the screen is recreated. */
    @Test
    public void aTilesListStaysWhenItsPageIsRebuiltOrTheScreenRecreated() {
        // backend prepares the server replies. The screen is built with an ActivityController so
        // that it can be recreated later.
        TestApp.backend();
        ActivityController<LiveOfferCategory2Activity> screen = Robolectric.buildActivity(LiveOfferCategory2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveOfferCategory2Activity.class)).setup();
        // Waits for the first list to be bound before a tile is tapped.
        rows(screen.get(), FashionCategoryFragment.class);
        screen.get().findViewById(R.id.llProperties_2).performClick();
        TestApp.settle();
        ViewPager pager = screen.get().findViewById(R.id.pager);
        // Moving to page 2 and back rebuilds page 0's view, and the tile's fragment must still be
        // the one in root_frame.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        TestApp.settle();
        assertTrue(String.valueOf(inRootFrame(screen.get())), inRootFrame(screen.get()) instanceof PropertiesCategoryFragment);
        // recreate destroys and rebuilds the activity; screen.get() then returns the new instance,
        // checked the same way.
        screen.recreate();
        TestApp.settle();
        assertTrue(String.valueOf(inRootFrame(screen.get())), inRootFrame(screen.get()) instanceof PropertiesCategoryFragment);
    }

    /** The lists compute the session length (shown as h:m) and the time left from start and end. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void durationAndTimeLeftFromStartAndEndTimes() {
        AllBargainingProductCategoryActivity all = TestApp.open(AllBargainingProductCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllBargainingProductCategoryActivity.class));
        // Each of the three list fragments is put into the frame in turn, then given a fresh
        // adapter over rows built only from start and end times.
        Fragment[] lists = {new FashionCategoryFragment(), new PropertiesCategoryFragment(), new CarBikeCategoryFragment()};
        for (Fragment list : lists) {
            all.getSupportFragmentManager().beginTransaction().replace(R.id.frameAllCategory, list).commitNow();
            RecyclerView rv = rows(all, list.getClass());
            ArrayList<BarganingProductDetailModel> times = new ArrayList<>();
            // 10:30 AM to 01:15 PM is 2 h 45 min, or 9,900,000 ms. 11:00 PM to 01:30 AM crosses
            // midnight, so the end counts on the next day: 2 h 30 min, or 9,000,000 ms. Equal
            // times give 0, and an unreadable start also gives 0.
            for (String[] t : new String[][]{{"10:30 AM", "01:15 PM"}, {"11:00 PM", "01:30 AM"}, {"10:00 AM", "10:00 AM"}, {"soon", "01:30 AM"}}) {
                // Gson's lenient parsing accepts the unquoted keys and single quotes in these
                // strings.
                times.add(new Gson().fromJson("{name:'x', start_time:'" + t[0] + "', end_time:'" + t[1] + "'}", BarganingProductDetailModel.class));
            }
            // The adapters are inner classes, so each one is created through its fragment instance
            // with a qualified new.
            RecyclerView.Adapter adapter = list instanceof FashionCategoryFragment ? ((FashionCategoryFragment) list).new CustomAdapterFashion(all, times)
                    : list instanceof PropertiesCategoryFragment ? ((PropertiesCategoryFragment) list).new CustomAdapterFashion(all, times)
                    : ((CarBikeCategoryFragment) list).new CustomAdapterFashion(all, times);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < times.size(); i++) {
                // Each row gets its own fresh holder of view type 0, and its txtDiffTime text is
                // collected.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
                adapter.bindViewHolder(holder, i);
                shown.add(((TextView) holder.itemView.findViewById(R.id.txtDiffTime)).getText().toString());
            }
            String name = list.getClass().getSimpleName();
            assertEquals(name, 9900000, times.get(0).timeRemaining);
            assertEquals(name + " across midnight", 9000000, times.get(1).timeRemaining);
            assertEquals(name, 0, times.get(2).timeRemaining);
            assertEquals(name + " unreadable", 0, times.get(3).timeRemaining);
            // Duration texts are compared only for the fashion and properties lists. Hours and
            // minutes are unpadded, so 2 h 45 min reads 2:45 and zero reads 0:0.
            if (!(list instanceof CarBikeCategoryFragment)) {
                assertEquals(name, Arrays.asList("2:45", "2:30", "0:0", "0:0"), shown);
            }
        }
    }

    /**
     * In its start minute a row starts one countdown; a holder rebound to another row, and the
     * rows of a list that is left, start and run none.
     */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aRowStartsOneCountdownAndStopsWhenReboundOrLeft() throws Exception {
        TestApp.backend();
        AllBargainingProductCategoryActivity all = TestApp.open(AllBargainingProductCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllBargainingProductCategoryActivity.class));
        for (Fragment list : new Fragment[]{new FashionCategoryFragment(), new PropertiesCategoryFragment()}) {
            all.getSupportFragmentManager().beginTransaction().replace(R.id.frameAllCategory, list).commitNow();
            RecyclerView rv = list.getView().findViewById(R.id.recyclerViewAllCategory);
            // Sleeps in real time while the wall clock is past second 50 or at 23:59. The start
            // built from the current minute then still matches it when bound, and the end a minute
            // later stays on the same date.
            while (Calendar.getInstance().get(Calendar.SECOND) > 50 || new SimpleDateFormat("HH:mm").format(new Date()).equals("23:59")) {
                Thread.sleep(1000);
            }
            // The rows compare the wall clock's minute with the row's date and start time.
            Date now = new Date();
            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
            ArrayList<BarganingProductDetailModel> times = new ArrayList<>();
            // The first row starts in the current minute and ends a minute later; the second has
            // an unreadable start, so it must never start a countdown.
            for (String start : new String[]{time.format(now), "later"}) {
                times.add(new Gson().fromJson("{name:'x', bidding_date:'" + new SimpleDateFormat("yyyy-MM-dd").format(now)
                        + "', start_time:'" + start + "', end_time:'" + time.format(new Date(now.getTime() + 60000)) + "'}", BarganingProductDetailModel.class));
            }
            RecyclerView.Adapter adapter = list instanceof FashionCategoryFragment ? ((FashionCategoryFragment) list).new CustomAdapterFashion(all, times)
                    : ((PropertiesCategoryFragment) list).new CustomAdapterFashion(all, times);
            // Both holders first bind row 0, then recycled is rebound to row 1, which must cancel
            // what its first binding started.
            RecyclerView.ViewHolder started = adapter.createViewHolder(rv, 0);
            RecyclerView.ViewHolder recycled = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(started, 0);
            adapter.bindViewHolder(recycled, 0);
            adapter.bindViewHolder(recycled, 1);
            // 62 s of looper time outruns the one-minute countdown, so the started row shows its
            // end text.
            idle(62000);
            String name = list.getClass().getSimpleName();
            assertEquals(name + ": the minute's countdown ran out", "TIME'S UP!!", timer(started));
            assertEquals(name + ": none for the later row", "", timer(recycled));

            // Row 0 is bound again and run for 1.5 s; its text is then taken and the list replaced
            // by an empty fragment.
            adapter.bindViewHolder(started, 0);
            idle(1500);
            adapter.bindViewHolder(recycled, 0);
            String shown = timer(started);
            all.getSupportFragmentManager().beginTransaction().replace(R.id.frameAllCategory, new Fragment()).commitNow();
            idle(3000);
            // Three more seconds pass after the list is left, and the text must not change. The
            // rebound holder must still show nothing.
            assertEquals(name + ": the countdown stops with the list", shown, timer(started));
            assertEquals(name + ": and no check starts one", "", timer(recycled));
        }
    }

    /** The session counts down from the time left, then says so and closes. */
    @Test
    public void sessionCountdownEndsAndClosesTheSession() {
        // 65000 ms shows as 00:01:05, or as 00:01:04 once a tick has run.
        BargainingProductDetailsActivity session = session("{produt_id:'403', min_bid_price:'30000', timeRemaining:65000}");
        assertTrue(text(session, R.id.txtSessionTime).matches("00:01:0[45]"));
        // After 60 s about 5 s remain, so the session is still open; 5 s more ends it.
        idle(60000);
        assertTrue(text(session, R.id.txtSessionTime).startsWith("00:00:0"));
        assertFalse(session.isFinishing());
        idle(5000);
        assertEquals("TIME'S UP", text(session, R.id.txtSessionTime));
        assertTrue(session.isFinishing());
        assertEquals("You will Get the Result of Bargaining.", ShadowToast.getTextOfLatestToast());

        // a session left before its end counts no further and says nothing
        int toasts = ShadowToast.shownToastCount();
        // The product stored above is still in place, and this second session is finished and
        // destroyed at once. 70 s of looper time outlasts its 65 s, so an unchanged toast count
        // shows nothing ran on.
        ActivityController<BargainingProductDetailsActivity> left = Robolectric.buildActivity(BargainingProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BargainingProductDetailsActivity.class)).setup();
        left.get().finish();
        left.pause().stop().destroy();
        idle(70000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** An offer must be given and lie below the minimum bid price; else nothing is sent. */
    @Test
    public void offersThatAreEmptyOrNotBelowTheMinimumAreRefused() {
        BargainingProductDetailsActivity session = session("{produt_id:'403', min_bid_price:'30000', timeRemaining:60000}");
        int dialogs = ShadowDialog.getShownDialogs().size();
        TextView price = session.findViewById(R.id.etNewPrice);
        // Each of these offers is refused with a toast: blank text, the minimum itself, a higher
        // whole amount, a higher fractional amount, and a number beyond int range.
        String[][] refusals = {{"  ", "Please enter your price"}, {"30000", "Bargaining price can't be more than actual price."},
                {"31000", "Bargaining price can't be more than actual price."}, {"30000.5", "Bargaining price can't be more than actual price."},
                {"99999999999", "Bargaining price can't be more than actual price."}};
        for (String[] r : refusals) {
            price.setText(r[0]);
            session.findViewById(R.id.txtSubmitPrice).performClick();
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
        }
        // Submitting an accepted offer shows a dialog, so an unchanged dialog count shows no offer
        // went out.
        assertEquals("nothing sent", dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** With no stored product to read, the session opens with no time left and ends, instead of crashing. */
    @Test
    public void sessionWithNothingStoredEndsAtOnce() {
        TestApp.backend();
        BargainingProductDetailsActivity session = TestApp.open(BargainingProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BargainingProductDetailsActivity.class));
        assertTrue(session.isFinishing());
    }

    /** The session's call asks for the phone permission first, then calls the seller. */
    @Test
    public void sessionCallAsksForThePhonePermissionThenCallsTheSeller() {
        BargainingProductDetailsActivity session = session("{produt_id:'401', min_bid_price:'5000', saller_phone:'9822033445', timeRemaining:60000}");
        session.findViewById(R.id.txtCall).performClick();
        // The alert's positive button continues to the phone permission, and idle(0) runs what the
        // click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // callAfterGrant gives the intent started once the permission is granted; it must dial the
        // stored phone number.
        assertEquals("tel:9822033445", TestApp.callAfterGrant(session).getDataString());
    }

    /** Leaving a live offer screen after its deals reply stops its image rotation (and the first one's ripple). */
    @Test
    public void leavingTheLiveOfferScreensStopsTheirRotationsAndRipple() {
        TestApp.backend();
        List<Class<? extends AppCompatActivity>> screens = Arrays.asList(LiveOfferCategoryActivity.class, LiveOfferCategory2Activity.class, LiveOfferCategory3Activity.class);
        for (Class<? extends AppCompatActivity> screen : screens) {
            ActivityController<? extends AppCompatActivity> left = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
            // The first screen's deal view is imgOffer, and the other two screens use imgOffer1.
            final ImageView deal = left.get().findViewById(screen == LiveOfferCategoryActivity.class ? R.id.imgOffer : R.id.imgOffer1);
            TestApp.waitUntil("the first deal image", () -> {
                idle(100);
                return deal.getTag() != null;
            });
            RippleBackground ripple = left.get().findViewById(R.id.rrLiveOffer);
            // After destroy, 5 s of looper time passes, and no task from the screen's own classes
            // may remain queued.
            left.pause().stop().destroy();
            idle(5000);
            assertEquals(screen.getSimpleName(), 0, queued(screen));
            // Screens without the ripple view return null and pass.
            assertTrue(ripple == null || !ripple.isRippleAnimationRunning());
        }
    }

    /** How many tasks that the screen's own code posted wait on the main looper. */
    private static int queued(Class<?> screen) {
        int n = 0;
        // Walks the main looper's pending messages from MessageQueue's private mMessages head
        // along each message's next link.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            // Only callbacks whose class is nested in the screen class, named with the screen's
            // name and a $, are counted, so framework and library tasks are left out.
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(screen.getName() + "$")) {
                n++;
            }
        }
        return n;
    }

    private static BargainingProductDetailsActivity session(String product) {
        TestApp.backend();
        // The session screen reads its product from PrefUtils, so the product is stored before the
        // screen opens; with nothing stored, the screen ends at once.
        PrefUtils.setBargainigProductDetailList(new Gson().fromJson(product, BarganingProductDetailModel.class), RuntimeEnvironment.getApplication());
        return TestApp.open(BargainingProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BargainingProductDetailsActivity.class));
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that becomes due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The URL that Glide was last asked to load into the view. */
    private static String image(ImageView view) throws Exception {
        Object request = view.getTag();
        // Glide's request keeps what it loads in a private field named model, which is read by
        // reflection.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    private static String timer(RecyclerView.ViewHolder holder) {
        return ((TextView) holder.itemView.findViewById(R.id.txtTimer)).getText().toString();
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of that fragment on the screen, once its first rows are laid out. */
    private static RecyclerView rows(final AppCompatActivity activity, final Class<?> type) {
        final RecyclerView[] found = new RecyclerView[1];
        TestApp.waitUntil(type.getSimpleName() + " rows", () -> {
            for (Fragment f : fragments(activity)) {
                // If several fragments match, the last one with a view wins, and its
                // recyclerViewAllCategory is used.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView().findViewById(R.id.recyclerViewAllCategory);
                }
            }
            // Ready only once the second row has a holder, so every list checked here must show at
            // least two rows.
            return found[0] != null && found[0].findViewHolderForAdapterPosition(1) != null;
        });
        return found[0];
    }

    /** The activity's fragments and their children. */
    private static List<Fragment> fragments(AppCompatActivity activity) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            all.add(f);
            // Adds only one level of child fragments.
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** The fragment shown in page 0's root_frame. */
    private static Fragment inRootFrame(AppCompatActivity activity) {
        for (Fragment f : fragments(activity)) {
            // The fragment whose view sits directly in root_frame is the one shown there; if none
            // does, the result is null.
            if (f.getView() != null && f.getView().getParent() == activity.findViewById(R.id.root_frame)) {
                return f;
            }
        }
        return null;
    }

    private static List<String> names(RecyclerView rv) {
        // Gives the product names of the first two rows, which must already be bound.
        return Arrays.asList(text(rv, 0), text(rv, 1));
    }

    private static String text(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtProductName)).getText().toString();
    }

    /** The participants' texts once the session lists the expected number of them. */
    private static List<String> participants(BargainingProductDetailsActivity session, final int count) {
        final RecyclerView rv = session.findViewById(R.id.recyclerViewAllCategory);
        // Polls until the adapter holds exactly count participants. It then lays the list out at
        // 1080 by 1920 so every row is bound before its texts are read.
        TestApp.waitUntil(count + " participants", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return TestApp.texts(rv);
    }
}
