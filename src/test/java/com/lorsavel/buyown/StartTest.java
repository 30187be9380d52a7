/*
 * Drives HomeNewActivity through TestApp against the stub backend and checks what each step leaves
 * behind: the fragment in frame_container, the user stored by PrefUtils, the sign-in panel's
 * visibility and the deal image view's tag. Sign-in tests wait with TestApp.waitUntil for data to
 * arrive, while the deal tests step Robolectric's paused main looper by hand to control when
 * posted work runs. Menu actions are triggered by calling onOptionsItemSelected with RoboMenuItem
 * ids rather than through a real menu.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.MyAccountActivity;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Job 1 and 2: the start, sign in and sign out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSignsInToHomeWithStoresAndDeals() {
        // The manifest's launcher entry must resolve to HomeNewActivity, which hosts both the
        // sign-in panel and home.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorsavel.buyown");
        assertEquals(HomeNewActivity.class.getName(), launch.getComponent().getClassName());

        final HomeNewActivity home = TestApp.signIn();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        // A stored user with this id shows that sign-in saved the account the stub backend
        // returned.
        assertEquals("7", PrefUtils.getUser(home).user_id);
        TestApp.waitUntil("store rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView stores = home.findViewById(R.id.recyclerViewBrandLine1);
                return stores.getAdapter() != null && stores.getAdapter().getItemCount() > 0;
            }
        });
        assertTrue(TestApp.texts(home).contains("Urban Threads"));
        assertEquals(View.GONE, home.findViewById(R.id.llSignIn).getVisibility());
    }

    /** The deal images rotate on home and stop when another screen takes home's place. */
    @Test
    public void dealImagesStopWhenHomeIsLeft() throws Exception {
        HomeNewActivity home = TestApp.signIn();
        final ImageView deal = home.findViewById(R.id.imgOffer);
        TestApp.waitUntil("the first deal image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Advancing the looper clock inside the poll lets delayed posts, such as the
                // rotation timer, actually run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return deal.getTag() != null;
            }
        });
        // Id 4 opens a screen that replaces home in frame_container, which must stop the rotation.
        home.onOptionsItemSelected(new RoboMenuItem(4));
        TestApp.settle();
        String shown = image(deal);
        // Five seconds of looper time is enough for a still-running rotation to change the image,
        // so an unchanged URL shows it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, image(deal));
    }

    /** Home left before the deals reply: the reply starts no rotation on the gone view. */
    @Test
    public void dealsReplyAfterHomeIsLeftRotatesNothing() throws Exception {
        HomeNewActivity home = TestApp.start(TestApp.EMAIL, TestApp.PASSWORD);
        // Running one task at a time stops as soon as the fragment is attached, leaving later
        // queued work unrun; sleeping while idle gives background replies time to post. The loop
        // never ends if no fragment appears.
        while (home.getSupportFragmentManager().findFragmentById(R.id.frame_container) == null) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        ImageView deal = home.findViewById(R.id.imgOffer);
        home.onOptionsItemSelected(new RoboMenuItem(4));
        // Committing the replacement now puts home out of place before any queued deals reply is
        // processed.
        home.getSupportFragmentManager().executePendingTransactions();
        TestApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A null tag means no image load was ever started on the old deal view.
        assertNull(deal.getTag());
    }

    /** The URL that Glide was last asked to load into the view. */
    private static String image(ImageView view) throws Exception {
        // The tag holds the last request object; reading its private model field by reflection
        // throws if the tag is null or has no such field.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    @Test
    public void wrongPasswordStaysOnSignInWithServerMessage() {
        final HomeNewActivity home = TestApp.start(TestApp.EMAIL, "wrong");
        TestApp.waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) home.findViewById(R.id.txtSignInMessage)).getText().length() > 0;
            }
        });
        // The message shown is the backend's refusal text, not one built by the app.
        assertEquals("Invalid email or password", ((TextView) home.findViewById(R.id.txtSignInMessage)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llSignIn).getVisibility());
        assertNull(PrefUtils.getUser(home));
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }

    @Test
    public void menuOpensAccountAndSignsOut() {
        HomeNewActivity home = TestApp.signIn();
        // Id 0 only starts MyAccountActivity; home stays in place, so sign-out can be tested on
        // the same activity.
        home.onOptionsItemSelected(new RoboMenuItem(0));
        assertEquals(MyAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // After id 11, sign-out must clear the stored user, show the sign-in panel again and
        // remove the home fragment.
        home.onOptionsItemSelected(new RoboMenuItem(11));
        TestApp.settle();
        assertNull(PrefUtils.getUser(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.llSignIn).getVisibility());
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }
}
