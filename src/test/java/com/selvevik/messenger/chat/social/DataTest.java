/*
 * Checks the storage layer: the manifest's package receiver keeping the usage table in step with
 * installs and removals, the database helper upgrading a version 1 file without losing rows, and a
 * round trip through two single-letter library classes.
 */
package com.selvevik.messenger.chat.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.ads.mediation.f;
import com.google.android.gms.b.e;
import com.selvevik.messenger.chat.social.Helper.AppsDatabaseHelper;
import com.selvevik.messenger.chat.social.holders.UsageItem;

import org.junit.Test;

import java.util.ArrayList;

public class DataTest extends AppTestBase {

    /**
     * Reads through the singleton helper; rows come back as Objects and callers cast them to
     * UsageItem.
     */
    private static ArrayList<Object> stored() {
        return AppsDatabaseHelper.getInstance(app()).getUsageItems(AppsDatabaseHelper.getInstance(app()));
    }

    /** Hands the package broadcast to the receiver that the manifest registers for it. */
    private static void broadcast(String action, String packageName, boolean replacing) {
        // The package: URI is how package broadcasts name their package, and EXTRA_REPLACING marks
        // the removal and addition that make up an update.
        Intent intent = new Intent(action, Uri.parse("package:" + packageName)).putExtra(Intent.EXTRA_REPLACING, replacing);
        // Receivers are called directly on this thread, so the database is updated before the next
        // assertion runs.
        for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(intent))
            receiver.onReceive(app(), intent);
    }

    @Test
    public void packageReceiverTracksListedMessengersOnly() {
        // Exactly one manifest receiver must match, otherwise broadcast would call several
        // receivers or none.
        assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.whatsapp"))).size());
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.whatsapp", false);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        // Only the listed messenger gets a row; the notes package is ignored and the new row
        // starts at counter 0.
        assertEquals(1, stored().size());
        assertEquals("com.whatsapp", ((UsageItem) stored().get(0)).getTitle());
        assertEquals(0, ((UsageItem) stored().get(0)).getUsageCount());

        ContentValues used = new ContentValues();
        used.put("counter", 4);
        // A null where clause updates every row, which here is just the one row.
        AppsDatabaseHelper.getInstance(app()).getWritableDatabase().update("appsdata", used, null, null);
        // Re-adding an already stored package neither duplicates the row nor resets its counter to
        // 0.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.whatsapp", false);
        assertEquals(1, stored().size());
        assertEquals(4, ((UsageItem) stored().get(0)).getUsageCount());

        // An update sends a removal flagged as replacing before the added one; the counter stays.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.whatsapp", true);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.whatsapp", true);
        assertEquals(4, ((UsageItem) stored().get(0)).getUsageCount());

        // Removing a package that was never stored changes nothing; a non-replacing removal of a
        // stored one deletes its row.
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", false);
        assertEquals(1, stored().size());
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.whatsapp", false);
        assertEquals(0, stored().size());
    }

    @Test
    public void anUpgradeKeepsNamesAndCounters() {
        // Writes an old-schema file under the helper's database name before any helper opens it,
        // so the first stored() call triggers the upgrade from version 1.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("messengerdb"), null);
        old.execSQL("CREATE TABLE appsdata (_id INTEGER PRIMARY KEY AUTOINCREMENT, PackageName VARCHAR(255), counter INTEGER)");
        old.execSQL("INSERT INTO appsdata (PackageName, counter) VALUES ('com.whatsapp', 3), ('org.telegram.messenger', 7)");
        old.setVersion(1);
        old.close();

        ArrayList<Object> items = stored();
        assertEquals(2, items.size());
        // Rows come back ordered by counter, highest first: 7 before 3, and the total is 7 + 3 =
        // 10.
        assertEquals("org.telegram.messenger", ((UsageItem) items.get(0)).getTitle());
        assertEquals(7, ((UsageItem) items.get(0)).getUsageCount());
        assertEquals("com.whatsapp", ((UsageItem) items.get(1)).getTitle());
        assertEquals(3, ((UsageItem) items.get(1)).getUsageCount());
        assertEquals(10, UsageItem.getTotalUsage());
    }

    @Test
    public void playServicesPiecesKeepWhatTheyHold() {
        Parcel written = Parcel.obtain();
        new e("token-42").writeToParcel(written, 0);
        // Rewinding to position 0 lets CREATOR read from the start; the test then compares both
        // parcels byte for byte.
        written.setDataPosition(0);
        Parcel again = Parcel.obtain();
        e.CREATOR.createFromParcel(written).writeToParcel(again, 0);
        assertArrayEquals(written.marshall(), again.marshall());

        f mediation = new f();
        mediation.a(true);
        assertTrue(mediation.a());
        assertFalse(mediation.b());
        mediation.c().putString("key", "value");
        assertEquals("value", mediation.c().getString("key"));
        assertNull(mediation.d());
    }
}
