package tortalia.mlm.prj.biz.profitoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortalia.mlm.prj.biz.profitoffer.AppTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.*;
import tortalia.mlm.prj.biz.profitoffer.views.HomeImageBannerView;

/** The shopping screens, run from the start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    @Before
    public void setUp() {
        startBackend();
    }

    /**
     * The assertion comes first, so a tap that lands on the wrong screen fails here. A wrong
     * screen would otherwise surface later as a missing web view.
     */
    private static String loadedUrl(BaseActivity activity) {
        assertTrue(shown(activity) instanceof WebViewFragment);
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void homeTilesOpenTheirProductAndTheButtonsTheirScreens() {
        BaseActivity activity = launchApp();
        // The two arrays are parallel: tile i must open the product at products[i].
        int[] tiles = {R.id.todayCfiOne, R.id.todayCfiSecond, R.id.todayCfiThree, R.id.todayCfiFour};
        // Each entry holds a product id, one space, then the name that the detail screen shows
        // first.
        String[] products = {"1 Nova X5 Smartphone", "3 AirBook 14 Laptop", "6 Slim Fit Denim Jeans", "8 Non-stick Cookware Set"};
        for (int i = 0; i < tiles.length; i++) {
            ImageView tile = (ImageView) activity.findViewById(tiles[i]);
            // A BitmapDrawable shows that the tile's image was loaded before the tile is tapped.
            assertTrue(tile.getDrawable() instanceof BitmapDrawable);
            tap(tile);
            assertTrue(shown(activity) instanceof ItemDetailFragment);
            // split(" ", 2) cuts only at the first space, so "1 Nova X5 Smartphone" gives id "1"
            // and the whole name "Nova X5 Smartphone".
            String[] product = products[i].split(" ", 2);
            assertEquals("ProductDetailsByID {\"ProductId\":\"" + product[0] + "\"}", lastRequest());
            assertEquals(product[1], screenTexts(activity).get(0));
            // Going back returns to the home screen, so the next tile is found on it.
            back(activity);
        }

        // These labels are looked up as text under the content frame, not by id.
        tap(activity.findViewById(R.id.content_frame), "Coupons");
        assertTrue(shown(activity) instanceof CouponsFragment);
        back(activity);
        tap(activity.findViewById(R.id.content_frame), "Featured Deals");
        assertTrue(shown(activity) instanceof FeatureDealFragment);
        back(activity);
        tap(activity.findViewById(R.id.content_frame), "Shop From");
        assertTrue(shown(activity) instanceof ShopFromFragment);
    }

    @Test
    public void offerCardsOpenTheProductTheirLinkAndTheWholeList() {
        BaseActivity activity = launchApp();
        tap(activity.findViewById(R.id.content_frame), "AirBook 14 Laptop");
        assertTrue(shown(activity) instanceof ItemDetailFragment);
        assertEquals("ProductDetailsByID {\"ProductId\":\"3\"}", lastRequest());
        back(activity);

        tap(viewWithText(activity.findViewById(R.id.content_frame), "Shop Now"));
        // When logged out, Type, Username and Userid are empty. The iP field accepts any mix of
        // digits and dots, because the device address varies from run to run.
        assertTrue(lastRequest(), lastRequest().matches(
                "Affiliate \\{\"Type\":\"\",\"id\":\"1\",\"iP\":\"[0-9.]*\",\"Username\":\"\",\"Userid\":\"\"}"));
        assertEquals("http://www.shop.example/product/1", loadedUrl(activity));
        back(activity);

        // logIn returns the activity to use from here on, so the variable is reassigned.
        activity = logIn(activity, "cust1", "cust123");
        tap(viewWithText(activity.findViewById(R.id.content_frame), "Shop Now"));
        // After login, the same card sends the user's name and id, and the loaded link gets
        // ?uid=1002 added.
        assertTrue(lastRequest(), lastRequest().endsWith("\"Username\":\"cust1\",\"Userid\":\"1002\"}"));
        assertEquals("http://www.shop.example/product/1?uid=1002", loadedUrl(activity));
        back(activity);

        tap(activity.findViewById(R.id.content_frame), "See more");
        assertTrue(shown(activity) instanceof OfferFragment);
        // Six offers, two a row.
        List<String> all = screenTexts(activity);
        // Each offer contributes three texts: name, price and discount price. Six offers give 18
        // texts, laid out two to a row in 3 rows.
        assertEquals(18, all.size());
        assertEquals(3, rows(activity, R.id.productItemFirst));
        // Indexes 12 to 17 hold the texts of the last row: offers five and six, three texts each.
        assertEquals(Arrays.asList("Mixer Grinder 750W", "Rs.3999", "Rs.2999", "Pulse 4G Phone", "Rs.8999", "Rs.7499"),
                all.subList(12, 18));
        tap(activity.findViewById(R.id.content_frame), "Pulse 4G Phone");
        assertTrue(shown(activity) instanceof ItemDetailFragment);
        assertEquals("ProductDetailsByID {\"ProductId\":\"2\"}", lastRequest());

        // A name with an escaped quote shows as it is, in the list and on the home screen.
        back(activity);
        back(activity);
        // The offer is given as a raw reply body, in the shape BackendData.reply writes: one JSON
        // string inside an array. The name's quote stays escaped here. Through reply itself, clean
        // would have turned that quote into an apostrophe.
        String offer = "[\"[{\\\"ProductId\\\":\\\"9\\\",\\\"ProductName\\\":\\\"15\\\\\\\" Monitor\\\",\\\"Price\\\":\\\"9999\\\",\\\"DiscountPrize\\\":\\\"8999\\\"}]\"]";
        // The lambda needs an effectively final copy, because activity was reassigned at login.
        BaseActivity loggedIn = activity;
        answering(offer, () -> tap(viewWithText(loggedIn.findViewById(R.id.content_frame), "See more")));
        assertTrue(screenTexts(activity).contains("15\" Monitor"));
        // A one-slot array lets the lambda hand the newly launched activity back to the test.
        BaseActivity[] home = new BaseActivity[1];
        answering(offer, () -> home[0] = launchApp());
        assertTrue(screenTexts(home[0]).contains("15\" Monitor"));
    }

    @Test
    public void productDetailShowsTheProductAndItsRowsExpandAndCollapse() {
        BaseActivity activity = launchApp();
        tap(activity.findViewById(R.id.todayCfiOne));
        View root = activity.findViewById(R.id.content_frame);
        // All texts visible on the detail screen, in order: name, price, original price, discount,
        // then the two row headers. Only Description starts expanded.
        assertEquals(Arrays.asList("Nova X5 Smartphone", "Rs. 12999", "Rs. 15999", "19.0%\n OFF", "Seller",
                "Description", "Dual SIM, 48 MP camera, 5000 mAh battery, one year warranty."), shownTexts(root));
        assertTrue(((ImageView) activity.findViewById(R.id.itemViewCfiImage)).getDrawable() instanceof BitmapDrawable);

        // Each header toggles its own row. Description closes on the first tap. Seller opens on
        // its first tap, showing "Nova", and closes on its second.
        tap(root, "Description");
        assertFalse(shownTexts(root).contains("Dual SIM, 48 MP camera, 5000 mAh battery, one year warranty."));
        tap(root, "Seller");
        assertTrue(shownTexts(root).contains("Nova"));
        tap(root, "Seller");
        assertFalse(shownTexts(root).contains("Nova"));
        tap(root, "Description");
        assertTrue(shownTexts(root).contains("Dual SIM, 48 MP camera, 5000 mAh battery, one year warranty."));

        // A product the reply gives no price for still shows its name.
        back(activity);
        // This product reply has an id and a name but no Price or DiscountPrize.
        answering("[\"[{\\\"ProductId\\\":\\\"1\\\",\\\"ProductName\\\":\\\"Nova X5 Smartphone\\\"}]\"]",
                () -> tap(activity.findViewById(R.id.todayCfiOne)));
        assertEquals("Nova X5 Smartphone", screenTexts(activity).get(0));
    }

    @Test
    public void drawerCategoriesListTheirProductsTwoARow() {
        BaseActivity activity = launchApp();
        View drawer = openDrawer(activity);
        tap(drawer, "Shopping");
        tap(drawer, "Fashion");
        assertTrue(shown(activity) instanceof CategoryFragment);
        assertEquals("ProductbyCategory {\"categoryName\":\"Fashion\"}", lastRequest());
        // Three products at three texts each give nine texts. Two to a row, they fill 2 rows, the
        // second row half full.
        assertEquals(Arrays.asList("Cotton Casual Shirt", "Rs.1299", "Rs.799", "Slim Fit Denim Jeans", "Rs.1999",
                "Rs.1399", "Printed Kurti", "Rs.999", "Rs.649"), screenTexts(activity));
        assertEquals(2, rows(activity, R.id.productItemFirst));

        tap(activity.findViewById(R.id.content_frame), "Printed Kurti");
        assertTrue(shown(activity) instanceof ItemDetailFragment);
        assertTrue(screenTexts(activity).contains("Printed Kurti"));

        drawer = openDrawer(activity);
        tap(drawer, "Shopping");
        tap(drawer, "Books");
        // A category with no products shows only the empty-list message.
        assertEquals(Collections.singletonList("No items found."), screenTexts(activity));

        // No categories, or one without an id, leave the drawer usable.
        for (String reply : new String[] {"[]", "[\"[{\\\"CategoryName\\\":\\\"Toys\\\"}]\"]"}) {
            // The odd reply is used for the first drawer opening. The next opening then checks
            // that the drawer still lists "Shopping".
            answering(reply, () -> openDrawer(activity));
            assertTrue(shownTexts(openDrawer(activity)).contains("Shopping"));
        }
    }

    @Test
    public void todaysDealsListTheLatestProducts() {
        BaseActivity activity = launchApp();
        chooseMenu(activity, R.id.action_todayDeal);
        assertTrue(shown(activity) instanceof TodayDealFragment);
        assertEquals("TodaysBestDeal {\"Dealtype\":\"Latest\"}", lastRequest());
        List<String> texts = screenTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Nova X5 Smartphone", "Slim Pro 15 Laptop",
                "Cotton Casual Shirt", "Printed Kurti", "Steel Water Bottle")));
        // Five deals at three texts each give 15 texts.
        assertEquals(15, texts.size());
        // Five deals make three rows and no empty one after them; the odd last keeps its half width.
        assertEquals(3, rows(activity, R.id.productItemFirst));
        // This is the same list whose child count rows() returns. Child 2 is the third row.
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.productItemFirst).getParent().getParent();
        // INVISIBLE, unlike GONE, keeps the empty slot's space, so the fifth deal keeps half the
        // row's width.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.productItemSecond).getVisibility());
    }

    @Test
    public void featuredDealsListTheFeaturedProductsAndHideTheirOwnMenuItem() {
        BaseActivity activity = launchApp();
        chooseMenu(activity, R.id.action_featureDeal);
        assertTrue(shown(activity) instanceof FeatureDealFragment);
        assertEquals("TodaysBestDeal {\"Dealtype\":\"Featured\"}", lastRequest());
        List<String> texts = screenTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Pulse 4G Phone", "AirBook 14 Laptop",
                "Slim Fit Denim Jeans", "Non-stick Cookware Set", "Mixer Grinder 750W")));
        assertEquals(15, texts.size());
        // On its own screen, the Featured Deals item is hidden while Today's Deal stays visible.
        assertFalse(menu(activity).findItem(R.id.action_featureDeal).isVisible());
        assertTrue(menu(activity).findItem(R.id.action_todayDeal).isVisible());
    }

    @Test
    public void shopFromOpensTheShopSiteWhichTheWebPageScreenLoads() {
        BaseActivity activity = launchApp();
        chooseMenu(activity, R.id.action_ShopFrom);
        assertEquals("ShopFrom {}", lastRequest());
        assertEquals(Arrays.asList("MegaMart", "StyleHub", "GadgetZone", "TravelNow"), screenTexts(activity));
        // Four shops, two to a row, make 2 rows.
        assertEquals(2, rows(activity, R.id.shopFromFirst));
        tap(activity.findViewById(R.id.content_frame), "StyleHub");
        assertEquals("http://stylehub.example/", loadedUrl(activity));
        // The action bar takes the name of the shop that was tapped.
        assertEquals("StyleHub", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void couponsAskForLoginUntilLoggedInThenShowTheCodesAndOpenTheLink() {
        BaseActivity activity = launchApp();
        chooseMenu(activity, R.id.action_coupon);
        assertEquals("Coupon {}", lastRequest());
        List<String> texts = screenTexts(activity);
        // Logged out, each of the five coupons shows "Get Code" instead of its code.
        assertEquals(5, Collections.frequency(texts, "Get Code"));
        tap(activity.findViewById(R.id.content_frame), "Flat 20% off on fashion");
        assertTrue(shown(activity) instanceof LoginFragment);
        // Opening the login screen sends no new request, so the last request is still the coupon
        // list.
        assertEquals("Coupon {}", lastRequest());

        activity = logIn(activity, "cust1", "cust123");
        chooseMenu(activity, R.id.action_coupon);
        texts = screenTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("STYLE20", "LAP500", "B1G1HOME", "FLY10", "FREESHIP")));
        assertFalse(texts.contains("Get Code"));
        tap(activity.findViewById(R.id.content_frame), "Rs. 500 off on laptops above Rs. 40000");
        // Type "coupan" is matched exactly as the app sends it. The id is that of the tapped
        // coupon.
        assertTrue(lastRequest(), lastRequest().matches(
                "Affiliate \\{\"Type\":\"coupan\",\"id\":\"2\",\"iP\":\"[0-9.]*\",\"Username\":\"cust1\",\"Userid\":\"1002\"}"));
        // The link gets the user's uid added, just like the offer link.
        assertEquals("http://gadgetzone.example/laptops?uid=1002", loadedUrl(activity));

        // Coupons that come without a code still show.
        back(activity);
        back(activity);
        // The lambda needs an effectively final copy, because activity was reassigned at login.
        BaseActivity loggedIn = activity;
        // Each coupon in this reply has only an ID and an Offer.
        answering("[\"[{\\\"ID\\\":\\\"8\\\",\\\"Offer\\\":\\\"Free delivery\\\"},"
                + "{\\\"ID\\\":\\\"9\\\",\\\"Offer\\\":\\\"Extra 5% off\\\"}]\"]",
                () -> chooseMenu(loggedIn, R.id.action_coupon));
        assertTrue(screenTexts(activity).containsAll(Arrays.asList("Free delivery", "Extra 5% off")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerViewShowsOnePagePerActiveBannerAndAdvancesByItself() {
        BaseActivity activity = launchApp();
        ViewGroup home = (ViewGroup) activity.findViewById(R.id.homeViewLLMerge);
        // The view is built with 4000, the page interval the waits below depend on. It is added at
        // index 0 so it sits first on the home screen.
        home.addView(new HomeImageBannerView(activity, activity, 4000, null)
                .getNewView(R.layout.home_image_banner_view, home), 0);
        // settle lets the banner's request and its images complete before the pager is read.
        settle();
        assertEquals("GetPageBanner {}", lastRequest());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        View indicator = activity.findViewById(R.id.indicator);
        // Three active banners make three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // The waits add up to 0, 3900, 4000, 8000 and 12000 ms. At 3900 the pager is still on page
        // 0. At 4000 it turns to 1, at 8000 to 2, and at 12000 it wraps back to 0.
        int[] expected = {0, 0, 1, 2, 0};
        long[] waits = {0, 3900, 100, 4000, 4000};
        for (int i = 0; i < expected.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(waits[i], TimeUnit.MILLISECONDS);
            assertEquals(expected[i], pager.getCurrentItem());
            // The indicator must fill exactly the circle of the current page.
            assertEquals(expected[i], filledCircle(indicator, 3));
        }

        // Off the screen it stands still; back on, it goes on.
        View banner = (View) pager.getParent();
        // Removed from the window, the banner stays on page 0 through two whole intervals.
        home.removeView(banner);
        shadowOf(Looper.getMainLooper()).idleFor(8000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        home.addView(banner, 0);
        shadowOf(Looper.getMainLooper()).idleFor(4000, TimeUnit.MILLISECONDS);
        // Once the banner is added again, one interval moves it on to page 1.
        assertEquals(1, pager.getCurrentItem());
    }

    /** The rows of the list that shows this part of each row. */
    private static int rows(BaseActivity activity, int partId) {
        // Each row holds the part inside a container. The part's grandparent is therefore the
        // list, and its child count is the number of rows.
        return ((ViewGroup) activity.findViewById(partId).getParent().getParent()).getChildCount();
    }

    /** Which of the indicator's circles is drawn filled (each circle is 12 px apart, radius 4). */
    private static int filledCircle(View indicator, int count) {
        // An exact 160×16 layout fixes where the circles fall, so the sample points below can be
        // known ahead of time.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(16, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 160, 16);
        Bitmap bitmap = Bitmap.createBitmap(160, 16, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        int filled = -1;
        for (int i = 0; i < count; i++) {
            // The circles sit centred around x = 80 on row y = 8. For a count of 3, the samples
            // are at x = 68, 80 and 92, the centre of each circle. A centre pixel with any alpha
            // counts as filled.
            if (Color.alpha(bitmap.getPixel(80 - 6 * (count - 1) + 12 * i, 8)) != 0) {
                // At most one circle may be filled. If none is, the result is -1.
                assertEquals(-1, filled);
                filled = i;
            }
        }
        return filled;
    }

    @Test
    public void contactWithUsOpensFromTheMenu() {
        BaseActivity activity = launchApp();
        chooseMenu(activity, R.id.action_contactWithUs);
        assertTrue(shown(activity) instanceof ContactWithusFragment);
        // The contact screen's first text is the support line.
        assertEquals("Write to support@shop.example or visit www.shop.example", screenTexts(activity).get(0));
    }
}
