/*
 * Walks the shopping screens from a signed-in home through Robolectric against the test backend.
 * Each test moves from screen to screen through TestApp.next after a click or a menu item. Product
 * lists fill after a background reply, so the tests wait with loaded or rows until the adapter is
 * there. rows and laidOut measure RecyclerViews so that tap and rowTexts find view holders, and
 * names reads product names straight from adapter models. sort reads one column of list-row text
 * after a sort card is tapped, and cartQuantity reads the stub server's cart for user 7. Every
 * count and name asserted comes from the backend's catalogue.
 */
package com.lorsavel.buyown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.google.gson.JsonElement;
import com.lorsavel.buyown.activities.BabyAndKidsListActivity;
import com.lorsavel.buyown.activities.BabyKidsCategoryActivity;
import com.lorsavel.buyown.activities.BrandWithRetailersActivity;
import com.lorsavel.buyown.activities.CheckOutNewActivity;
import com.lorsavel.buyown.activities.FashionCategoryActivity;
import com.lorsavel.buyown.activities.FilterActivity;
import com.lorsavel.buyown.activities.HomeLivingCategoryActivity;
import com.lorsavel.buyown.activities.HomeNewActivity;
import com.lorsavel.buyown.activities.HotDealsProductListActivity;
import com.lorsavel.buyown.activities.MobileElectronicsCategoryActivity;
import com.lorsavel.buyown.activities.NotificationActivity;
import com.lorsavel.buyown.activities.ProductDetails1Activity;
import com.lorsavel.buyown.activities.ProductListActivity;
import com.lorsavel.buyown.activities.ProductListBrandProductActivity;
import com.lorsavel.buyown.activities.ProductListNewProductsActivity;
import com.lorsavel.buyown.activities.SearchProductActivity;
import com.lorsavel.buyown.activities.SubCategoryList1Activity;
import com.lorsavel.buyown.activities.ViewAllBrandActivity;
import com.lorsavel.buyown.fragments.SellingFragment;
import com.lorsavel.buyown.model.ProductDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 4 to 9: category pages, sub-category lists, product lists and sorts, brands and stores, details, search, filter. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /**
     * Three pages open from home's tiles, and the baby and kids page opens from menu item 9, which
     * -1 marks in tiles. Each page must load 24 products into both grid and list, and the two
     * icons swap which of them is visible.
     */
    @Test
    public void categoryPagesLoadProductsAndSwitchGridAndList() {
        HomeNewActivity home = TestApp.signIn();
        int[] tiles = {R.id.llFashion, R.id.llMobileElectonics, R.id.llHomeLiving, -1};
        Class<?>[] pages = {FashionCategoryActivity.class, MobileElectronicsCategoryActivity.class,
                HomeLivingCategoryActivity.class, BabyKidsCategoryActivity.class};
        for (int i = 0; i < pages.length; i++) {
            if (tiles[i] == -1) {
                home.onOptionsItemSelected(new RoboMenuItem(9));
            } else {
                home.findViewById(tiles[i]).performClick();
            }
            // The unchecked cast turns the Class<?> entry into Class<Activity> so it can be handed
            // to TestApp.next.
            @SuppressWarnings("unchecked")
            Activity page = TestApp.next(home, (Class<Activity>) pages[i]);
            assertEquals(pages[i].getSimpleName(), 24, loaded(page, R.id.gridview).getCount());
            assertEquals(24, ((AdapterView<?>) page.findViewById(R.id.listview)).getAdapter().getCount());
            // Tapping gridviewicon leaves listview shown and gridview gone. Tapping listviewicon
            // does the reverse.
            page.findViewById(R.id.gridviewicon).performClick();
            assertShown(page, R.id.listview, R.id.gridview);
            page.findViewById(R.id.listviewicon).performClick();
            assertShown(page, R.id.gridview, R.id.listview);
            // Only the fashion page's five-entry category strip is checked. Entry 0 opens a Men
            // sub-category list with two children, and entry 2 opens the baby and kids list
            // instead of a sub-category list.
            if (i == 0) {
                RecyclerView strip = rows(page, R.id.recyclerViewAllCategory, 5);
                tap(strip, 0);
                SubCategoryList1Activity men = TestApp.next(page, SubCategoryList1Activity.class);
                assertEquals("Men", TestApp.title(men));
                assertEquals(Arrays.asList("Men's Clothing", "Watches"), rowTexts(rows(men, R.id.recyclerViewSubCategory, 2)));
                tap(strip, 2);
                TestApp.next(page, BabyAndKidsListActivity.class);
            }
        }
    }

    @Test
    public void subCategoryListOpensProductListOfTappedChild() {
        HomeNewActivity home = TestApp.signIn();
        SubCategoryList1Activity electronics = electronicsBanner(home);
        assertEquals("Electronics", TestApp.title(electronics));
        RecyclerView children = rows(electronics, R.id.recyclerViewSubCategory, 3);
        assertEquals(Arrays.asList("Smartphones", "Televisions", "Laptops"), rowTexts(children));
        tap(children, 1);
        ProductListActivity tvs = TestApp.next(electronics, ProductListActivity.class);
        assertEquals(Arrays.asList("Arkline 43 inch Smart TV", "Nimbus 55 inch 4K TV"), names(loaded(tvs, R.id.listview)));
        assertEquals("Televisions", TestApp.title(tvs));
        // The toolbar subtitle counts the loaded products, which here gives "2 Items".
        assertEquals("2 Items", subtitle(tvs));

        home.findViewById(R.id.llFashion).performClick();
        FashionCategoryActivity fashion = TestApp.next(home, FashionCategoryActivity.class);
        RecyclerView strip = rows(fashion, R.id.recyclerViewAllCategory, 5);
        tap(strip, 1);
        SubCategoryList1Activity women = TestApp.next(fashion, SubCategoryList1Activity.class);
        tap(rows(women, R.id.recyclerViewSubCategory, 2), 1);
        ProductListActivity ethnic = TestApp.next(women, ProductListActivity.class);
        assertEquals(Arrays.asList("Velora Silk Saree"), names(loaded(ethnic, R.id.listview)));

        tap(strip, 2);
        BabyAndKidsListActivity kids = TestApp.next(fashion, BabyAndKidsListActivity.class);
        tap(rows(kids, R.id.recyclerViewBestSelling, 8), 6);
        ProductListActivity toys = TestApp.next(kids, ProductListActivity.class);
        assertEquals("Toys", TestApp.title(toys));
        assertEquals(Arrays.asList("Kavi Home Wooden Train Set", "Velora Kids Cotton Frock"), names(loaded(toys, R.id.listview)));
    }

    @Test
    public void productListsShowTheirItemCount() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.img_view_hot_deals).performClick();
        HotDealsProductListActivity deals = TestApp.next(home, HotDealsProductListActivity.class);
        assertEquals(6, loaded(deals, R.id.gridview).getCount());
        assertEquals("Hot Deals", TestApp.title(deals));
        assertEquals("6 Items", subtitle(deals));
        // TestApp.texts lists every text in the toolbar, so this exact list also proves that no
        // other action text sits there.
        assertEquals("only the cart beside the title", Arrays.asList("Hot Deals", "6 Items", "Cart"), TestApp.texts(deals.findViewById(R.id.toolbar)));

        home.onOptionsItemSelected(new RoboMenuItem(10));
        ProductListNewProductsActivity fresh = TestApp.next(home, ProductListNewProductsActivity.class);
        assertEquals(24, loaded(fresh, R.id.gridview).getCount());
        assertEquals("New Products", TestApp.title(fresh));
        assertEquals("24 Items", subtitle(fresh));

        // Menu item 4 swaps SellingFragment into frame_container inside home itself. Its grid and
        // list are therefore found on home, not on a new activity.
        home.onOptionsItemSelected(new RoboMenuItem(4));
        TestApp.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SellingFragment);
        assertEquals(24, loaded(home, R.id.gridview).getCount());
        assertEquals(24, ((AdapterView<?>) home.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void sortsOrderByPriceAndShownDiscountBothWays() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.img_view_hot_deals).performClick();
        HotDealsProductListActivity deals = TestApp.next(home, HotDealsProductListActivity.class);
        loaded(deals, R.id.listview);
        assertEquals(Arrays.asList("₹ 2100", "₹ 2200", "₹ 6300", "₹ 12000", "₹ 17600", "₹ 24000"), sort(deals, R.id.crdViewPriceLowToHigh, R.id.price));
        assertEquals(Arrays.asList("₹ 24000", "₹ 17600", "₹ 12000", "₹ 6300", "₹ 2200", "₹ 2100"), sort(deals, R.id.crdViewPriceHighToLow, R.id.price));
        assertEquals(Arrays.asList("20 %", "20 %", "25 %", "30 %", "40 %", "45 %"), sort(deals, R.id.crdViewDiscountLowToHigh, R.id.discount));
        assertEquals(Arrays.asList("45 %", "40 %", "30 %", "25 %", "20 %", "20 %"), sort(deals, R.id.crdViewDiscountHighToLow, R.id.discount));
        // After the last sort (discount high to low), the adapter's first model must be the 45 %
        // product. This shows the data itself was reordered, not just the row text.
        assertEquals("Trailbit Running Shoes", names(listAdapter(deals)).get(0));

        // ProductListActivity (a category's list): 12000 at 20 %, 21600 at 10 %, 6300 at 30 %.
        SubCategoryList1Activity electronics = electronicsBanner(home);
        tap(rows(electronics, R.id.recyclerViewSubCategory, 3), 0);
        ProductListActivity phones = TestApp.next(electronics, ProductListActivity.class);
        loaded(phones, R.id.listview);
        assertEquals(Arrays.asList("₹ 6300", "₹ 12000", "₹ 21600"), sort(phones, R.id.crdViewPriceLowToHigh, R.id.price));
        assertEquals(Arrays.asList("₹ 21600", "₹ 12000", "₹ 6300"), sort(phones, R.id.crdViewPriceHighToLow, R.id.price));
        assertEquals(Arrays.asList("10 %", "20 %", "30 %"), sort(phones, R.id.crdViewDiscountLowToHigh, R.id.discount));
        assertEquals(Arrays.asList("30 %", "20 %", "10 %"), sort(phones, R.id.crdViewDiscountHighToLow, R.id.discount));
        // The grid's adapter must follow the list's last sort as well. Discount high to low puts
        // the 30 % phone first, then the 20 % one, then the 10 % one.
        assertEquals(Arrays.asList("Arkline A1 Smartphone", "Nimbus N5 Smartphone", "Nimbus N7 Pro Smartphone"),
                names((ListAdapter) ((AdapterView<?>) phones.findViewById(R.id.gridview)).getAdapter()));
    }

    @Test
    public void sortsAfterAFailedLoadCloseThePanel() {
        HomeNewActivity home = TestApp.signIn();
        SubCategoryList1Activity electronics = electronicsBanner(home);
        RecyclerView children = rows(electronics, R.id.recyclerViewSubCategory, 3);
        // The electronics screen and its rows load before the switch, so they are filled normally.
        // The old value is kept so the finally block can restore it for later tests.
        String server = System.getProperty("buyown.server");
        System.setProperty("buyown.server", "http://127.0.0.1:1/");
        try {
            home.findViewById(R.id.img_view_hot_deals).performClick();
            Activity deals = TestApp.next(home, HotDealsProductListActivity.class);
            // The latest dialog no longer showing is the sign that the failed request has ended.
            TestApp.waitUntil("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
            tap(children, 0);
            Activity phones = TestApp.next(electronics, ProductListActivity.class);
            TestApp.waitUntil("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
            for (Activity list : new Activity[]{deals, phones}) {
                for (int card : new int[]{R.id.crdViewPriceLowToHigh, R.id.crdViewPriceHighToLow,
                        R.id.crdViewDiscountLowToHigh, R.id.crdViewDiscountHighToLow}) {
                    list.findViewById(R.id.llSortProduct).performClick();
                    list.findViewById(card).performClick();
                    assertEquals(View.GONE, list.findViewById(R.id.llSortProductLayout).getVisibility());
                }
            }
        } finally {
            System.setProperty("buyown.server", server);
        }
    }

    @Test
    public void gridCellsOpenDetailsWithTheirOwnDiscount() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.llHomeLiving).performClick();
        Activity living = TestApp.next(home, HomeLivingCategoryActivity.class);
        home.onOptionsItemSelected(new RoboMenuItem(9));
        Activity kids = TestApp.next(home, BabyKidsCategoryActivity.class);
        home.onOptionsItemSelected(new RoboMenuItem(10));
        Activity fresh = TestApp.next(home, ProductListNewProductsActivity.class);
        for (Activity a : new Activity[]{living, kids, fresh,
                TestApp.open(ProductListActivity.class, new android.content.Intent(home, ProductListActivity.class).putExtra("child_Category_id", "541")),
                TestApp.open(ProductListBrandProductActivity.class, new android.content.Intent(home, ProductListBrandProductActivity.class).putExtra("brand_id", "1"))}) {
            ListAdapter cells = loaded(a, R.id.gridview);
            AdapterView<?> grid = a.findViewById(R.id.gridview);
            View first = cells.getView(0, null, grid);
            cells.getView(1, null, grid);
            first.performClick();
            assertEquals(a.getClass().getSimpleName(), ((ProductDetailModel) cells.getItem(0)).discount_per,
                    shadowOf(a).getNextStartedActivity().getStringExtra("product_discount"));
        }
    }

    @Test
    public void brandListOpensBrandProductsAndStoreRowOpensStore() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.txtViewAllBrand1).performClick();
        ViewAllBrandActivity brands = TestApp.next(home, ViewAllBrandActivity.class);
        RecyclerView list = rows(brands, R.id.recyclerViewBrand, 5);
        assertEquals(Arrays.asList("Nimbus", "Arkline", "Velora", "Trailbit", "Kavi Home"), rowTexts(list));
        tap(list, 2);
        ProductListBrandProductActivity velora = TestApp.next(brands, ProductListBrandProductActivity.class);
        List<String> names = names(loaded(velora, R.id.gridview));
        assertEquals(6, names.size());
        for (String name : names) {
            assertTrue(name, name.startsWith("Velora "));
        }
        assertEquals("Velora", TestApp.title(velora));
        assertEquals("6 Items", subtitle(velora));

        tap(rows(home, R.id.recyclerViewBrandLine1, 4), 1);
        BrandWithRetailersActivity store = TestApp.next(home, BrandWithRetailersActivity.class);
        assertTrue(TestApp.texts(store).containsAll(Arrays.asList("Gadget Hub", "Electronics", "15%",
                "14 SG Highway, Bodakdev, Ahmedabad, Gujarat, 380054, India", "07940012345")));
    }

    @Test
    public void productDetailsAddToCartBuyNowAndViewMore() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.img_view_hot_deals).performClick();
        HotDealsProductListActivity deals = TestApp.next(home, HotDealsProductListActivity.class);
        AdapterView<?> list = deals.findViewById(R.id.listview);
        // The row is built straight from the adapter at the shoes' index, so its click works
        // without laying out the list.
        int shoes = names(loaded(deals, R.id.listview)).indexOf("Trailbit Running Shoes");
        list.getAdapter().getView(shoes, null, list).performClick();
        ProductDetails1Activity details = TestApp.next(deals, ProductDetails1Activity.class);
        assertTrue(TestApp.texts(details).containsAll(Arrays.asList("Trailbit Running Shoes", "₹ 2,200", "MRP ₹ 4,000", "45% OFF")));
        RecyclerView bestSelling = rows(details, R.id.recyclerViewBestSelling, 4);
        // The finally block deletes both products from the stub cart, so later tests start without
        // them even when an assertion here fails.
        try {
            details.findViewById(R.id.llAddToCart).performClick();
            TestApp.waitUntil("the cart reply", () -> TestApp.texts(details).contains("Item Added in the Cart."));
            assertEquals("1", cartQuantity("110"));
            bestSelling.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtAddToCart).performClick();
            TestApp.waitUntil("the deal in the cart", () -> "1".equals(cartQuantity("101")));

            details.findViewById(R.id.llBuyNow).performClick();
            // peekNextStartedActivity leaves the intent in place, unlike getNextStartedActivity,
            // so it is still there for TestApp.next after its extras are checked.
            android.content.Intent buy = shadowOf(details).peekNextStartedActivity();
            assertEquals("110", buy.getStringExtra("product_id"));
            assertEquals("2200", buy.getStringExtra("product_selling_price"));
            assertEquals("Trailbit Running Shoes", buy.getStringExtra("product_name"));
            CheckOutNewActivity checkout = TestApp.next(details, CheckOutNewActivity.class);
            // Checkout can open before buy now's add finishes, so the second unit and the address
            // are each polled. The total of 2200 is one unit at the selling price.
            TestApp.waitUntil("buy now adds one more", () -> "2".equals(cartQuantity("110")));
            TestApp.waitUntil("the address", () -> CheckoutTest.text(checkout, R.id.txtAddress).length() > 0);
            assertEquals("the product alone", 1, ((RecyclerView) checkout.findViewById(R.id.recyclerViewCheckOut)).getAdapter().getItemCount());
            assertEquals("Total: ₹ 2200", CheckoutTest.text(checkout, R.id.txtCheckOutTotal));
            CheckoutTest.placeOrder(checkout);
            // Quantity goes from 2 to 1, so the order removes exactly the bought unit.
            assertEquals("its unit leaves the cart", "1", cartQuantity("110"));
            assertEquals("1", cartQuantity("101"));
        } finally {
            TestApp.post("api_user/delete_my_cart.php", "{\"userid\":\"7\",\"product_id\":\"110\"}");
            TestApp.post("api_user/delete_my_cart.php", "{\"userid\":\"7\",\"product_id\":\"101\"}");
        }

        // View more is tapped after the cart cleanup. It opens the six-item product list, so the
        // empty-list message must be gone.
        details.findViewById(R.id.txtViewMore).performClick();
        ProductListActivity more = TestApp.next(details, ProductListActivity.class);
        assertEquals(6, loaded(more, R.id.listview).getCount());
        assertEquals("6 Items", subtitle(more));
        assertEquals(View.GONE, more.findViewById(R.id.tv_no_product).getVisibility());
    }

    @Test
    public void productDetailsWithoutAStoredProductCloseInsteadOfCrashingOnItsButtons() {
        HomeNewActivity home = TestApp.signIn();
        ProductDetails1Activity details = TestApp.open(ProductDetails1Activity.class, new android.content.Intent(home, ProductDetails1Activity.class));
        details.findViewById(R.id.llAddToCart).performClick();
        details.findViewById(R.id.llBuyNow).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void searchFindsPartOfNameFilterKeepsPriceRangeNotificationsOpen() {
        HomeNewActivity home = TestApp.signIn();
        home.findViewById(R.id.img_view_hot_deals).performClick();
        HotDealsProductListActivity deals = TestApp.next(home, HotDealsProductListActivity.class);
        shadowOf(deals).clickMenuItem(R.id.action_notification);
        NotificationActivity notes = TestApp.next(deals, NotificationActivity.class);
        assertTrue(TestApp.texts(notes).contains("No notifications"));

        shadowOf(deals).clickMenuItem(R.id.action_search);
        SearchProductActivity search = TestApp.next(deals, SearchProductActivity.class);
        RecyclerView found = rows(search, R.id.recyclerViewProduct, 24);
        TextView query = search.findViewById(R.id.edtSearch);
        // Setting the text alone narrows the results with no submit tap, so only a fresh layout is
        // needed before the rows are read.
        query.setText("cotton");
        assertEquals(Arrays.asList("Trailbit Cotton Shirt", "Velora Kids Cotton Frock"), rowTexts(laidOut(found)));
        query.setText("  SLIM ");
        assertEquals(Arrays.asList("Arkline Slim 14 Laptop", "Trailbit Slim Fit Chinos"), rowTexts(laidOut(found)));
        query.setText("slimfit");
        assertEquals(0, found.getAdapter().getItemCount());
        query.setText("chinos");
        tap(laidOut(found), 0);
        ProductDetails1Activity chinos = TestApp.next(search, ProductDetails1Activity.class);
        assertTrue(TestApp.texts(chinos).containsAll(Arrays.asList("Trailbit Slim Fit Chinos", "₹ 1,400", "30% OFF")));

        // The filter bounds are inclusive, since 810 to 810 finds the frock. An empty bound means
        // no limit, while a reversed range or a non-number matches nothing.
        home.findViewById(R.id.llFashion).performClick();
        FashionCategoryActivity fashion = TestApp.next(home, FashionCategoryActivity.class);
        fashion.findViewById(R.id.txtFilter).performClick();
        FilterActivity filter = TestApp.next(fashion, FilterActivity.class);
        RecyclerView matches = rows(filter, R.id.recyclerViewProduct, 24);
        assertEquals(Arrays.asList("Velora Leather Handbag", "Trailbit Running Shoes", "Velora Denim Jacket"),
                rowTexts(applyFilter(filter, matches, "2100", "2400")));
        assertEquals(Arrays.asList("Kavi Home Wooden Train Set", "Velora Kids Cotton Frock"),
                rowTexts(applyFilter(filter, matches, "", "900")));
        assertEquals(Arrays.asList("Nimbus Book 15 Laptop"), rowTexts(applyFilter(filter, matches, "53680", "")));
        assertEquals(0, applyFilter(filter, matches, "2400", "2100").getAdapter().getItemCount());
        assertEquals(0, applyFilter(filter, matches, "cheap", "").getAdapter().getItemCount());
        tap(applyFilter(filter, matches, "810", "810"), 0);
        ProductDetails1Activity frock = TestApp.next(filter, ProductDetails1Activity.class);
        assertTrue(TestApp.texts(frock).containsAll(Arrays.asList("Velora Kids Cotton Frock", "₹ 810", "MRP ₹ 900", "10% OFF")));
    }

    /** On Selling, an added heart stays filled when its row is drawn again; a cell passes its own discount. */
    @Test
    public void sellingRowsKeepAnAddedHeartAndCellsPassTheirDiscount() {
        HomeNewActivity home = TestApp.signIn();
        home.onOptionsItemSelected(new RoboMenuItem(4));
        TestApp.settle();
        // The same heart round trip runs on the list and then the grid. fav1 adds the product and
        // the test waits for the server wishlist to hold item 0's name. Rebinding into the same
        // row must show fav2, and after the removal a rebind must show fav1 again.
        for (int id : new int[]{R.id.listview, R.id.gridview}) {
            AdapterView<?> rows = home.findViewById(id);
            ListAdapter products = loaded(home, id);
            View row = products.getView(0, null, rows);
            row.findViewById(R.id.fav1).performClick();
            TestApp.waitUntil("the heart's reply", () -> TestApp.post("api_user/list_wishlist.php", "{\"userid\":\"7\"}").toString()
                    .contains(((ProductDetailModel) products.getItem(0)).product_name));
            TestApp.settle();
            row = products.getView(0, row, rows);
            assertEquals(View.VISIBLE, row.findViewById(R.id.fav2).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.fav1).getVisibility());
            row.findViewById(R.id.fav2).performClick();
            TestApp.settle();
            assertEquals(View.VISIBLE, products.getView(0, row, rows).findViewById(R.id.fav1).getVisibility());
        }

        // As in the grid test above, cell 1 is bound after cell 0, so a click tied to the last
        // bound position would report the wrong discount.
        AdapterView<?> grid = home.findViewById(R.id.gridview);
        ListAdapter cells = (ListAdapter) grid.getAdapter();
        View first = cells.getView(0, null, grid);
        cells.getView(1, null, grid);
        first.performClick();
        assertEquals(((ProductDetailModel) cells.getItem(0)).discount_per, shadowOf(home).getNextStartedActivity().getStringExtra("product_discount"));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps home's banner slide that opens Electronics (slide "2"). */
    private static SubCategoryList1Activity electronicsBanner(HomeNewActivity home) {
        SliderLayout slider = home.findViewById(R.id.slider);
        // Auto-cycling is stopped so the slide cannot move between being found and being clicked.
        // At most four positions are tried until the current slide's bundle extra matches.
        slider.stopAutoCycle();
        for (int i = 0; i < 4 && !"2".equals(slider.getCurrentSlider().getBundle().getString("extra")); i++) {
            slider.setCurrentPosition(i, false);
        }
        slider.getCurrentSlider().getView().performClick();
        return TestApp.next(home, SubCategoryList1Activity.class);
    }

    private static ListAdapter loaded(final Activity a, final int id) {
        // The adapter is set only once the products arrive, so callers read counts and items only
        // after the reply. The view is looked up again inside each poll.
        TestApp.waitUntil("the products of " + a.getClass().getSimpleName(),
                () -> ((AdapterView<?>) a.findViewById(id)).getAdapter() != null);
        return (ListAdapter) ((AdapterView<?>) a.findViewById(id)).getAdapter();
    }

    private static ListAdapter listAdapter(Activity a) {
        // Unlike loaded, this does not wait. Callers use it only after loaded has run on the same
        // screen.
        return (ListAdapter) ((AdapterView<?>) a.findViewById(R.id.listview)).getAdapter();
    }

    private static List<String> names(ListAdapter adapter) {
        // The names are read from the adapter's models rather than from views, so no layout or
        // binding is needed.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((ProductDetailModel) adapter.getItem(i)).product_name);
        }
        return out;
    }

    /** Opens the sort panel, taps the card and reads the given text of each list row. */
    private static List<String> sort(Activity a, int card, int column) {
        // The panel must open on llSortProduct and close after the card tap. Rows are then built
        // fresh with a null convertView, so old text cannot carry over.
        a.findViewById(R.id.llSortProduct).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llSortProductLayout).getVisibility());
        a.findViewById(card).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.llSortProductLayout).getVisibility());
        AdapterView<?> list = a.findViewById(R.id.listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(column)).getText().toString());
        }
        return out;
    }

    private static void assertShown(Activity a, int shown, int hidden) {
        assertEquals(View.VISIBLE, a.findViewById(shown).getVisibility());
        assertEquals(View.GONE, a.findViewById(hidden).getVisibility());
    }

    private static String subtitle(AppCompatActivity a) {
        // String.valueOf turns a null subtitle into "null", so a missing subtitle fails on that
        // text rather than with a NullPointerException.
        return String.valueOf(((Toolbar) a.findViewById(R.id.toolbar)).getSubtitle());
    }

    private static RecyclerView rows(final Activity a, int id, final int count) {
        // The wait is for an exact item count, not just a non-empty list, so a wrong count fails
        // here with the count and the screen in the message.
        final RecyclerView rv = a.findViewById(id);
        TestApp.waitUntil(count + " rows on " + a.getClass().getSimpleName(),
                () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return laidOut(rv);
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // A tall box, 5000 pixels high, gives rows far down the list a holder. A position outside
        // it would give a null holder and a NullPointerException in tap or rowTexts.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The first text of each laid-out row. */
    private static List<String> rowTexts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Only the first text TestApp.texts finds in each row is taken, so that text must be
            // the row's name.
            out.add(TestApp.texts(rv.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return out;
    }

    private static RecyclerView applyFilter(FilterActivity filter, RecyclerView matches, String min, String max) {
        ((TextView) filter.findViewById(R.id.edtMinPrice)).setText(min);
        ((TextView) filter.findViewById(R.id.edtMaxPrice)).setText(max);
        filter.findViewById(R.id.btnApplyFilter).performClick();
        return laidOut(matches);
    }

    /** The quantity of the product in the signed-in user's cart on the stub, or null. */
    private static String cartQuantity(String productId) {
        // list_cart is posted for user 7 and mycart_list is scanned. Lines without a product_id
        // are skipped, and a null result means the product is not in the cart.
        for (JsonElement line : TestApp.post("api_user/list_cart.php", "{\"userid\":\"7\"}").getAsJsonArray("mycart_list")) {
            JsonElement id = line.getAsJsonObject().get("product_id");
            if (id != null && id.getAsString().equals(productId)) {
                return line.getAsJsonObject().get("quantity").getAsString();
            }
        }
        return null;
    }
}
