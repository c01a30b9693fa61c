/*
 * Robolectric tests for three share-card screens (activity, goods and store), each filled from a
 * "share" JSON extra whose pictures come from a local HTTP server started once for the whole
 * class. Helpers build that JSON, launch a screen through its full lifecycle, and poll the main
 * looper until the screen reports a non-empty showImgName, which the tests treat as loading being
 * finished. Tests then check text, picture scaling, QR code bitmap sizes, the saved JPEG and its
 * media-scan broadcast, the result dialog, the share chooser, and closing. The server must be
 * running before any test, so it is created in the class setup and stopped once after all tests.
 */
package com.ixnera.cp.sdls.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnera.cp.sdls.mall.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareCardsTest {

    /**
     * Shared by every test; bound to port 0 so the OS picks a free port, which is read back when
     * building picture.
     */
    private static HttpServer server;
    /** A 200x150 PNG served on 127.0.0.1; other paths there are not found. */
    private static String picture;

    @BeforeClass
    public static void servePicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank black image; only its 200x150 size matters to the scaling checks.
        ImageIO.write(new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            // Sending the exact byte count as the length gives the client a fixed-length body
            // rather than a chunked one.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // Built after start from the bound address, since the real port is unknown until the
        // socket is bound.
        picture = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png";
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Values are joined in without escaping, so title and url must not contain quotes or
     * backslashes; image and banner both point at the same served picture.
     */
    private static String share(String title, String url) {
        return "{\"title\":\"" + title + "\",\"image\":\"" + picture + "\",\"url\":\"" + url
                + "\",\"price\":\"88.00\",\"banner\":\"" + picture + "\"}";
    }

    /**
     * A null share leaves the extra out entirely rather than putting a null string; setup() drives
     * the screen through create, start and resume before returning it.
     */
    private static <T extends Activity> T open(Class<T> screen, String share) {
        Intent intent = new Intent();
        if (share != null) {
            intent.putExtra("share", share);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Each pass runs whatever background loading has posted to the main looper, then sleeps 10ms
     * so worker threads can progress; the final assert re-checks, so a condition met on the last
     * pass still counts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static ShareActivityCardActivity activityCard(String url) throws InterruptedException {
        ShareActivityCardActivity card = open(ShareActivityCardActivity.class, share("春季特卖", url));
        waitFor(() -> !card.showImgName.isEmpty());
        return card;
    }

    private static ShareGoodsCardActivity goodsCard() throws InterruptedException {
        ShareGoodsCardActivity card = open(ShareGoodsCardActivity.class, share("绿茶", "https://mall.test/g/7"));
        waitFor(() -> !card.showImgName.isEmpty());
        return card;
    }

    private static ShareStoreCardActivity storeCard(String share) throws InterruptedException {
        ShareStoreCardActivity card = open(ShareStoreCardActivity.class, share);
        // The store card also waits for its avatar drawable, so the layout assertions do not run
        // before that view is filled.
        waitFor(() -> !card.showImgName.isEmpty() && card.iv_share_store_image.getDrawable() != null);
        return card;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the click runs anything the click handler posted, so its dialog, broadcast
        // or started activity is visible to the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card's picture is the screen width less 60dp wide, its height kept in proportion. */
    private static void assertScaled(ImageView image, int pictureWidth, int pictureHeight) {
        // Subtracting 60 pixels matches 60dp only at density 1, which these checks rely on.
        int width = image.getResources().getDisplayMetrics().widthPixels - 60;
        assertEquals(width, image.getLayoutParams().width);
        // Integer division as the screen does it: a 320-pixel-wide screen gives width 260 and
        // height 260*150/200 = 195.
        assertEquals(width * pictureHeight / pictureWidth, image.getLayoutParams().height);
        // The bitmap keeps the served width, so the picture is scaled by the view's layout, not
        // resized.
        assertEquals(pictureWidth, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    private static void assertQrCode(ImageView qrcode, int size) {
        // The QR code must be a square bitmap of exactly size pixels.
        Bitmap bitmap = ((BitmapDrawable) qrcode.getDrawable()).getBitmap();
        assertEquals(size, bitmap.getWidth());
        assertEquals(size, bitmap.getHeight());
    }

    @Test
    public void activityCardIsFilledFromShareJson() throws Exception {
        ShareActivityCardActivity card = activityCard("https://mall.test/a/1");

        assertEquals("春季特卖", card.tv_share_activity_name.getText().toString());
        assertEquals("春季特卖", card.tv_share_activity_card_title.getText().toString());
        assertScaled(card.iv_share_activity_img, 200, 150);
        // The activity card draws a 116-pixel QR code; the goods and store cards draw 110.
        assertQrCode(card.iv_share_activity_qrcode, 116);
    }

    @Test
    public void goodsCardShowsPriceBesideTitle() throws Exception {
        ShareGoodsCardActivity card = goodsCard();

        assertEquals("绿茶", card.tv_goods_name.getText().toString());
        assertEquals("绿茶", card.tv_share_goods_card_title.getText().toString());
        assertEquals("¥", card.tv_goods_price_sign.getText().toString());
        assertEquals("88.00", card.tv_goods_price.getText().toString());
        assertScaled(card.iv_goods_card_image, 200, 150);
        assertQrCode(card.iv_share_goods_qrcode, 110);
    }

    @Test
    public void storeCardPutsAvatarOverItsBanner() throws Exception {
        ShareStoreCardActivity card = storeCard(share("茶铺", "https://mall.test/s/3"));

        assertEquals("茶铺", card.tv_share_store_name.getText().toString());
        assertEquals("茶铺", card.tv_share_store_card_title.getText().toString());
        assertScaled(card.iv_share_store_bg, 200, 150);
        // The 80dp avatar is centred and overlaps the banner's last 40dp.
        int width = card.getResources().getDisplayMetrics().widthPixels - 60;
        RelativeLayout.LayoutParams avatar = (RelativeLayout.LayoutParams) card.iv_share_store_image.getLayoutParams();
        // For width 260: the banner is 195 high, so the avatar's top is at 155 and its left at
        // (260-80)/2 = 90.
        assertEquals(width * 150 / 200 - 40, avatar.topMargin);
        assertEquals((width - 80) / 2, avatar.leftMargin);
        assertQrCode(card.iv_share_store_qrcode, 110);
    }

    @Test
    public void storeCardWithoutBannerShowsBundledOne() throws Exception {
        // With banner null the screen falls back to its bundled background drawable instead of
        // fetching a picture.
        ShareStoreCardActivity card = storeCard("{\"title\":\"茶铺\",\"image\":\"" + picture
                + "\",\"url\":\"https://mall.test/s/3\",\"banner\":null}");

        // img_store_bg is 60x30.
        assertScaled(card.iv_share_store_bg, 60, 30);
    }

    /** A filled card of each kind, with its controls and the folder it saves to. */
    private record Card(Activity screen, View card, int save, int share, int back, String folder, String name) {
    }

    /**
     * Each card is loaded and waited for in turn; name captures that screen's showImgName, which
     * is also the saved file's name.
     */
    private static Card[] cards() throws InterruptedException {
        ShareActivityCardActivity activity = activityCard("https://mall.test/a/1");
        ShareGoodsCardActivity goods = goodsCard();
        ShareStoreCardActivity store = storeCard(share("茶铺", "https://mall.test/s/3"));
        return new Card[] {
                new Card(activity, activity.ly_share_activity_card, R.id.rl_activity_card_save,
                        R.id.tv_share_activity_card_finish, R.id.rl_share_activity_card_back, "sdls/ActivityCard", activity.showImgName),
                new Card(goods, goods.ly_share_goods_card, R.id.rl_select_share_card_save,
                        R.id.tv_share_goods_card_finish, R.id.rl_share_goods_card_back, "sdls/GoodsCards", goods.showImgName),
                new Card(store, store.ly_share_store_card, R.id.rl_store_card_save,
                        R.id.tv_share_store_card_finish, R.id.rl_share_store_card_back, "sdls/StoreCard", store.showImgName)};
    }

    private static void assertPictureOf(View card, Bitmap picture) {
        // A saved or shared picture must match the card view's laid-out size in pixels.
        assertEquals(card.getWidth(), picture.getWidth());
        assertEquals(card.getHeight(), picture.getHeight());
    }

    @Test
    public void saveWritesCardAsJpegScansItAndPrompts() throws Exception {
        for (Card card : cards()) {
            click(card.screen(), card.save());

            // Each card type writes into its own folder under external storage.
            File saved = new File(Environment.getExternalStorageDirectory(), card.folder() + "/" + card.name());
            assertPictureOf(card.card(), BitmapFactory.decodeFile(saved.getPath()));
            List<Intent> broadcasts = shadowOf(card.screen().getApplication()).getBroadcastIntents();
            // The most recent broadcast is taken as the scan for this save; it must carry a
            // content Uri, not a file path.
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals("content", scan.getData().getScheme());
            assertEquals("图片保存成功", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        }
    }

    @Test
    public void saveBeforeBannerLoadsReportsFailure() throws Exception {
        // No image is given and the banner URL gets a 404, and save is pressed without waiting, so
        // there is no loaded picture to save.
        ShareStoreCardActivity card = open(ShareStoreCardActivity.class, "{\"title\":\"茶铺\",\"url\":\"https://mall.test/s/3\",\"banner\":\""
                + picture.replace("p.png", "missing.png") + "\"}");

        click(card, R.id.rl_store_card_save);

        assertEquals("图片保存失败", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void shareOffersCardPictureThroughChooser() throws Exception {
        for (Card card : cards()) {
            click(card.screen(), card.share());

            // getNextStartedActivity removes the intent it returns, so each card in the loop sees
            // only its own chooser.
            Intent chooser = shadowOf(card.screen()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            // Opening the Uri through the content resolver shows the shared stream is readable and
            // decodes to a picture of the card's size.
            try (InputStream in = card.screen().getContentResolver().openInputStream(stream)) {
                assertPictureOf(card.card(), BitmapFactory.decodeStream(in));
            }
        }
    }

    @Test
    public void backClosesCard() throws Exception {
        for (Card card : cards()) {
            click(card.screen(), card.back());

            // Back only asks the screen to finish; isFinishing is true before it is destroyed.
            assertTrue(card.screen().isFinishing());
        }
    }

    @Test
    public void hiddenCardIsNeitherSavedNorShared() throws Exception {
        ShareGoodsCardActivity card = goodsCard();
        // With the card hidden, neither save nor share may act.
        card.ly_share_goods_card.setVisibility(View.GONE);

        click(card, R.id.rl_select_share_card_save);
        click(card, R.id.tv_share_goods_card_finish);

        // Nothing may follow: no scan broadcast, no dialog and no chooser.
        assertTrue(shadowOf(card.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void emptyUrlGivesNoQrCode() throws Exception {
        // An empty url still fills the title but gives no QR code to draw.
        ShareActivityCardActivity card = activityCard("");

        assertEquals("春季特卖", card.tv_share_activity_name.getText().toString());
        // The QR view still holds a BitmapDrawable, but with a null bitmap.
        assertNull(((BitmapDrawable) card.iv_share_activity_qrcode.getDrawable()).getBitmap());
    }

    @Test
    public void missingShareLeavesCardEmpty() throws Exception {
        ShareStoreCardActivity card = open(ShareStoreCardActivity.class, null);
        // There is no loading to wait for, so a single idle runs whatever creation posted.
        shadowOf(Looper.getMainLooper()).idle();

        // Without the extra, shareJson stays null and every field keeps its empty layout state.
        assertNull(card.shareJson);
        assertEquals("", card.tv_share_store_name.getText().toString());
        assertNull(card.iv_share_store_bg.getDrawable());
        assertNull(card.iv_share_store_qrcode.getDrawable());
    }
}
