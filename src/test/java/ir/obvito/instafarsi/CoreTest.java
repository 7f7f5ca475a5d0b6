/*
 * Checks app utilities that need no network: Config preferences and their defaults, Encryption
 * bound to the device id, BookMarkConfig membership, the account table behind Config.dbHandler,
 * ScreenshotAdapter capture and save, and the paint that TypefaceSpan sets up. Robolectric gives
 * each test a fresh application, so a preference set in one test starts at its default in the
 * next.
 */
package ir.obvito.instafarsi;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextPaint;

import com.dallevik.easyscreenshot.ScreenshotAdapter;

import ir.obvito.instafarsi.utility.app.BookMarkConfig;
import ir.obvito.instafarsi.utility.app.Config;
import ir.obvito.instafarsi.utility.app.Encryption;
import ir.obvito.instafarsi.utility.ui.TypefaceSpan;
import ir.obvito.utility.DevTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void preferencesKeepTheirDefaultsUntilSet() {
        // Before anything is stored, the pin reads "1234" and login is off; each setter's value
        // then reads back at once.
        assertEquals("1234", Config.getPincode());
        assertFalse(Config.getUseLogin());
        Config.setPincode("4321");
        Config.setUseLogin(true);
        assertEquals("4321", Config.getPincode());
        assertTrue(Config.getUseLogin());
    }

    @Test
    public void encryptionNeedsTheDeviceKey() throws Exception {
        byte[] secret = Encryption.encryptMsg(Config.context, "csrf-token");
        assertEquals("csrf-token", Encryption.decryptMsg(secret, Config.context));
        // Once ANDROID_ID changes, the ciphertext made before can no longer be decrypted, so the
        // key depends on that id. Any exception passes, which is why the catch is empty, while a
        // successful decrypt reaches fail.
        Settings.Secure.putString(Config.context.getContentResolver(), Settings.Secure.ANDROID_ID, "0000111122223333");
        try {
            Encryption.decryptMsg(secret, Config.context);
            fail("decrypted under another device's key");
        } catch (Exception expected) {
        }
    }

    @Test
    public void bookmarksAreAddedAndRemovedById() {
        // Removing the middle id keeps both of its neighbours, and removing the first keeps the
        // last, so a removal touches only the id it is given.
        BookMarkConfig.addToBookMark("11_1");
        BookMarkConfig.addToBookMark("22_2");
        BookMarkConfig.addToBookMark("33_3");
        assertTrue(BookMarkConfig.isBookMarked("11_1"));
        BookMarkConfig.removeBookMark("22_2");
        assertFalse(BookMarkConfig.isBookMarked("22_2"));
        assertTrue(BookMarkConfig.isBookMarked("11_1"));
        assertTrue(BookMarkConfig.isBookMarked("33_3"));
        BookMarkConfig.removeBookMark("11_1");
        assertFalse(BookMarkConfig.isBookMarked("11_1"));
        assertTrue(BookMarkConfig.isBookMarked("33_3"));
    }

    @Test
    public void accountsAreStoredAndListed() {
        // Adding the same name and pk "1" a second time returns the first row id and replaces both
        // byte arrays, so the listing still counts 2 and getTdata and getFdata return 5 and 6.
        long first = Config.dbHandler.addAccount("me", "1", new byte[]{1}, new byte[]{2});
        Config.dbHandler.addAccount("other", "2", new byte[]{3}, new byte[]{4});
        assertEquals(first, Config.dbHandler.addAccount("me", "1", new byte[]{5}, new byte[]{6}));
        Cursor cursor = Config.dbHandler.getAllAccounts();
        assertEquals(2, cursor.getCount());
        assertEquals("me", cursor.getString(cursor.getColumnIndex("username")));
        assertArrayEquals(new byte[]{5}, Config.dbHandler.getTdata(String.valueOf(first)));
        assertArrayEquals(new byte[]{6}, Config.dbHandler.getFdata(String.valueOf(first)));
        // getAccountId maps pk "1" back to the row id, as a string.
        assertEquals(String.valueOf(first), Config.dbHandler.getAccountId("1"));
    }

    @Test
    public void screenshotIsCapturedAndSavedAsPng() {
        // A plain Activity set up by Robolectric is enough to capture from. The PNG lands under
        // external storage as shots/one.PNG, with an upper-case extension, and a null bitmap makes
        // saveToFolder return false instead of throwing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = ScreenshotAdapter.getInstance().capture(activity);
        assertNotNull(bitmap);
        assertTrue(ScreenshotAdapter.getInstance().saveToFolder(bitmap, "shots", "one"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "shots/one.PNG").length() > 0);
        assertFalse(ScreenshotAdapter.getInstance().saveToFolder(null, "shots", "two"));
    }

    @Test
    public void typefaceSpanSetsTheFontAndSize() {
        TextPaint paint = new TextPaint();
        new TypefaceSpan(Config.context, "Roboto.ttf").updateDrawState(paint);
        // The typeface must be the one DevTools returns for the same font file. The size is 15 dp
        // in pixels, rounded: at density 2, (int)(15 * 2 + 0.5) = 30.
        assertEquals(DevTools.getFontName(Config.context, "Roboto.ttf"), paint.getTypeface());
        float density = Config.context.getResources().getDisplayMetrics().density;
        assertEquals((int) (15 * density + 0.5f), (int) paint.getTextSize());
    }
}
