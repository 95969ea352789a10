/*
 * Exercises MainActivity's drawer and toolbar actions: sharing, the rating dialog, feedback mail,
 * the country taken on first start and the persistent-notification switch. Each test starts a
 * fresh MainActivity and reads the intents, dialogs, toasts and notifications that Robolectric
 * records.
 */
package com.selvevik.messenger.chat.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.RatingBar;
import android.widget.Switch;

import com.selvevik.messenger.chat.social.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends AppTestBase {

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void shareFromToolbarAndDrawerOffersTheAppLink() {
        MainActivity activity = startMain();
        // The toolbar share button and the drawer share item must both start a chooser wrapping a
        // text share that ends in the store details path for this package.
        activity.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.selvevik.messenger.chat.social"));

        menu(activity).performIdentifierAction(R.id.share, 0);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    /**
     * Opens the rating dialog from the drawer, sets the stars and confirms; idling the main looper
     * lets work posted by the click run before the caller asserts.
     */
    private static void rate(MainActivity activity, int stars) {
        menu(activity).performIdentifierAction(R.id.rate, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingVal)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveStarsOpenTheStoreAndFewerThankTheUser() {
        MainActivity activity = startMain();
        rate(activity, 5);
        // Five stars send the user to the store page for this package.
        assertEquals("market://details?id=com.selvevik.messenger.chat.social", nextStarted().getDataString());

        rate(activity, 3);
        // Three stars start nothing and only show the thank-you toast.
        assertNull(nextStarted());
        assertEquals("Rated Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackComposesAnEmail() {
        MainActivity activity = startMain();
        // Feedback starts an ACTION_SEND mail directly, with a fixed recipient and subject, not a
        // chooser.
        menu(activity).performIdentifierAction(R.id.feedback, 0);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback for Messenger app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void firstStartTakesTheSimCountryAndTheDrawerShowsIt() {
        // With a SIM country set, the first start takes it without asking and the drawer shows it
        // upper-cased with the change hint.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        MainActivity activity = startMain();
        assertEquals("in", activity.getCountryCode());
        assertEquals("IN - Tap to change", menu(activity).findItem(R.id.currentCountry).getTitle().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER"));
    }

    @Test
    public void withoutASimTheFirstStartAsksForTheCountry() {
        // With no SIM country the code falls back to us and its flag, and opens the country picker
        // under the COUNTRY_PICKER tag.
        MainActivity activity = startMain();
        assertEquals("us", activity.getCountryCode());
        assertEquals(R.drawable.flag_us, activity.getCountryFlag());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER"));
    }

    @Test
    public void notificationSwitchShowsOrCancelsTheLastingNotificationAndIsRemembered() {
        MainActivity activity = startMain();
        // The switch starts on, so the first start already shows notification 1 as an ongoing
        // event.
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertNotNull(shown);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Switch toggle = (Switch) menu(activity).findItem(R.id.enableNotification).getActionView().findViewById(R.id.drawer_switch);
        assertTrue(toggle.isChecked());

        // Turning it off cancels notification 1 and stores false under NotificationSwitch in the
        // navDrawer preferences.
        toggle.performClick();
        assertNull(shadowOf(notifications()).getNotification(1));
        assertFalse(app().getSharedPreferences("navDrawer", 0).getBoolean("NotificationSwitch", true));

        // A new start reads that preference: it shows no notification and an unchecked switch, and
        // turning the switch on shows the notification again.
        MainActivity next = startMain();
        assertNull(shadowOf(notifications()).getNotification(1));
        assertFalse(((Switch) menu(next).findItem(R.id.enableNotification).getActionView().findViewById(R.id.drawer_switch)).isChecked());
        ((Switch) menu(next).findItem(R.id.enableNotification).getActionView().findViewById(R.id.drawer_switch)).performClick();
        assertNotNull(shadowOf(notifications()).getNotification(1));
    }
}
