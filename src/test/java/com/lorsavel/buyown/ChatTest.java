/*
 * Drives the signed-in app from the home screen into a seller chat from three starting points: a
 * car's seller details, a property's details and a bargaining product. Each test checks the
 * messages shown before and after sending. Each test clicks through screens with TestApp.next and
 * polls with TestApp.waitUntil, since list and detail data arrive later than the screen. messages
 * builds every adapter row itself, from either a ListView or a RecyclerView chat layout, and
 * labels each row by the side its bubble sits on. waitForMessages polls until an exact count
 * shows, so a send is only checked once the earlier load is in.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsavel.buyown.activities.AllBargainingProductCategoryActivity;
import com.lorsavel.buyown.activities.BargainingProductDetailsActivity;
import com.lorsavel.buyown.activities.CarAndBikeActivity;
import com.lorsavel.buyown.activities.CarAndBikeSellerDetailsActivity;
import com.lorsavel.buyown.activities.ChatWithSeller1Activity;
import com.lorsavel.buyown.activities.ChatWithSeller2Activity;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.LiveOfferCategory2Activity;
import com.lorsavel.buyown.activities.PropertiesListActivity;
import com.lorsavel.buyown.activities.PropertiesListDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Job 16: chat with a seller from a car, a property and a bargaining product. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void carChatListsOnlyTheUsersThreadWithTheSentMessageOnItsSide() {
        HomeNewActivity home = TestApp.signIn();
        // Posts a message from another user before the chat is opened. The exact two-message list
        // expected at the end then shows that this other thread is not listed in the signed-in
        // user's chat.
        TestApp.post("chat/add_chat.php", "{\"prodid\":\"201\",\"userid\":\"8\",\"vendorid\":\"21\",\"username\":\"Meera\",\"s_message\":\"Another buyer's question\"}");
        home.findViewById(R.id.llCarBikeCategory).performClick();
        CarAndBikeActivity hub = TestApp.next(home, CarAndBikeActivity.class);
        RecyclerView cars = waitForRows(hub, R.id.recyclerViewCarBike);
        // Laying the list out at 1920 px gives position 1, the second car, a view holder. Without
        // layout, findViewHolderForAdapterPosition returns null.
        layOut(cars, 1920);
        cars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtViewSellerDetails).performClick();
        final CarAndBikeSellerDetailsActivity seller = TestApp.next(hub, CarAndBikeSellerDetailsActivity.class);
        assertEquals("Swift Line", ((TextView) seller.findViewById(R.id.txtModelName)).getText().toString());
        // The model name is already set when the screen opens, but the seller's name arrives
        // later. The chat link is clicked only once that name is shown.
        TestApp.waitUntil("the seller", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) seller.findViewById(R.id.txtSellerName)).getText().toString().equals("Ravi");
            }
        });
        seller.findViewById(R.id.txtChatWithRetailer).performClick();
        ChatWithSeller1Activity chat = TestApp.next(seller, ChatWithSeller1Activity.class);
        assertEquals("Chatting With the Seller", TestApp.title(chat));
        // Waiting for the one incoming message first keeps the initial load from landing after the
        // send and being counted with it.
        waitForMessages(chat, 1);
        send(chat, R.id.new_message, R.id.send_message, "Is the price final?");
        assertEquals(Arrays.asList("left: Hello Asha, the Swift Line is still available. When would you like a test drive?",
                "right: Is the price final?"), waitForMessages(chat, 2));
    }

    @Test
    public void propertyChatHoldsOnlyThatPropertysConversation() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.llProperties).performClick();
        PropertiesListActivity list = TestApp.next(home, PropertiesListActivity.class);
        RecyclerView rows = waitForRows(list, R.id.recyclerViewProperties1);
        layOut(rows, 800);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        final PropertiesListDetailsActivity details = TestApp.next(list, PropertiesListDetailsActivity.class);
        TestApp.waitUntil("the owner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) details.findViewById(R.id.txtSellerName)).getText().toString().equals("Neha");
            }
        });
        details.findViewById(R.id.txtChatWithRetailer).performClick();
        ChatWithSeller1Activity chat = TestApp.next(details, ChatWithSeller1Activity.class);
        // Zero messages still needs a non-null adapter, because messages returns null before one
        // is set. This waits for the empty load to finish rather than passing at once.
        waitForMessages(chat, 0);
        send(chat, R.id.new_message, R.id.send_message, "Is parking included?");
        assertEquals(Arrays.asList("right: Is parking included?"), waitForMessages(chat, 1));
    }

    @Test
    public void bargainingChatRefusesAnEmptyMessageAndListsTheSentOne() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.live_Offer).performClick();
        LiveOfferCategory2Activity offers = TestApp.next(home, LiveOfferCategory2Activity.class);
        offers.findViewById(R.id.llAllCategory_2).performClick();
        AllBargainingProductCategoryActivity all = TestApp.next(offers, AllBargainingProductCategoryActivity.class);
        RecyclerView bids = waitForRows(all, R.id.recyclerViewAllCategory);
        // A 4000 px height lays out every row as a child, so the loop can find the row whose
        // product id text is 401 and click it.
        layOut(bids, 4000);
        for (int i = 0; i < bids.getChildCount(); i++) {
            if (((TextView) bids.getChildAt(i).findViewById(R.id.txtProductId)).getText().toString().equals("401")) {
                bids.getChildAt(i).performClick();
            }
        }
        BargainingProductDetailsActivity product = TestApp.next(all, BargainingProductDetailsActivity.class);
        product.findViewById(R.id.txtChatWithSeller1).performClick();
        ChatWithSeller2Activity chat = TestApp.next(product, ChatWithSeller2Activity.class);
        List<String> before = waitForMessages(chat, 1);
        assertEquals(Arrays.asList("left: Welcome to the saree session. Ask me anything about the weave."), before);

        // A message of spaces only counts as empty: it must raise the toast and leave the list
        // unchanged. send has already settled, so the list is read directly without polling.
        send(chat, R.id.message, R.id.btn_send, "   ");
        assertEquals("Enter a message", ShadowToast.getTextOfLatestToast());
        assertEquals(before, messages(chat));
        send(chat, R.id.message, R.id.btn_send, "Is the colour fast?");
        assertEquals("right: Is the colour fast?", waitForMessages(chat, 2).get(1));
        // Sending clears the input field.
        assertEquals("", ((TextView) chat.findViewById(R.id.message)).getText().toString());
    }

    private static RecyclerView waitForRows(Activity screen, int id) {
        final RecyclerView rows = screen.findViewById(id);
        // Ready once the adapter is set and holds at least one item; an attached but empty adapter
        // keeps waiting.
        TestApp.waitUntil("the rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
            }
        });
        return rows;
    }

    private static void layOut(View view, int height) {
        // Measuring with EXACTLY at a fixed 1080 px width and the given height makes the
        // RecyclerView bind the rows that fit. The tests then reach those rows through their view
        // holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static void send(Activity chat, int input, int button, String text) {
        ((TextView) chat.findViewById(input)).setText(text);
        chat.findViewById(button).performClick();
        // Runs the work the click posted before the caller reads the list or a toast.
        TestApp.settle();
    }

    private static List<String> waitForMessages(final Activity chat, final int count) {
        TestApp.waitUntil(count + " messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly, so a list that already holds more messages keeps
                // waiting instead of passing.
                return messages(chat) != null && messages(chat).size() == count;
            }
        });
        return messages(chat);
    }

    /** Each shown message as "left: text" or "right: text", by where its bubble sits in its row. */
    @SuppressWarnings("unchecked")
    private static List<String> messages(Activity chat) {
        List<View> rows = new ArrayList<>();
        ListView listView = chat.findViewById(R.id.message_list);
        // One chat screen uses message_list, a ListView; the other uses recycler_view. Whichever
        // is present decides how the rows are built.
        if (listView != null) {
            Adapter adapter = listView.getAdapter();
            if (adapter == null) {
                // A missing adapter means the messages have not loaded yet; waitForMessages treats
                // null as not ready.
                return null;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as the recycled view makes the adapter inflate a fresh row for each
                // message, whatever is on screen.
                rows.add(adapter.getView(i, null, listView));
            }
        } else {
            RecyclerView list = chat.findViewById(R.id.recycler_view);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            if (adapter == null) {
                return null;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Creating and binding a holder for each position, with its view type, builds
                // every row even if the RecyclerView has never been laid out.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                rows.add(holder.itemView);
            }
        }
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            // Each row gets the full 1080 px width and its natural height, so the bubble's gravity
            // decides where it lands.
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, 1080, row.getMeasuredHeight());
            TextView bubble = (TextView) ((android.view.ViewGroup) row).getChildAt(0);
            // The bubble's centre is (left + right) / 2, so a sum below 1080 puts it left of the
            // 540 px midpoint. A bubble from 40 to 600 gives 640, which is left; one from 500 to
            // 1040 gives 1540, which is right.
            out.add((bubble.getLeft() + bubble.getRight() < 1080 ? "left: " : "right: ") + bubble.getText());
        }
        return out;
    }
}
