/*
 * Tests the app's broadcast handling in Robolectric. The SMS tests build raw PDUs, broadcast
 * SMS_RECEIVED, and collect whatever the app posts on MainApp.eventBus while subscribed. A code
 * such as 48213 after the expected prefix yields one ReceivedSms, also when the text is split over
 * two PDUs. A shorter code, other wording or a missing pdus extra posts nothing. The package test
 * creates the monitoring service, installs or deletes apps, broadcasts package added or removed,
 * and reloads the stores to see what was saved. After the service is destroyed, an added app is no
 * longer checked.
 */
package com.ixriria.antivirus.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;

import com.android.internal.telephony.GsmAlphabet;
import com.ixriria.antivirus.MainApp;
import com.ixriria.antivirus.TestApps;
import com.ixriria.antivirus.domain.auth.ReceivedSms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import unnamed.AppProblem;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** An SMS-DELIVER PDU in the GSM 7-bit alphabet, as the radio hands it on. */
    private static byte[] pdu(String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x00, 0x62, 0x21, (byte) 0x81, 0x11, 0x00, 0x00, 0x00});
        // The message text follows the fixed header bytes, packed at seven bits per character in
        // the GSM alphabet.
        pdu.write(GsmAlphabet.stringToGsm7BitPacked(text));
        return pdu.toByteArray();
    }

    private List<Object> receive(Object[] pdus) {
        List<Object> posted = new ArrayList<>();
        // Subscribing before the broadcast keeps anything posted during delivery. Unsubscribing
        // afterwards keeps later posts out of this list.
        Subscription subscription = MainApp.eventBus.observe().subscribe(posted::add);
        // The "format" extra tells the platform to parse the PDUs as 3GPP (GSM) messages.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp");
        // A null argument leaves the extra absent, to test a broadcast without any PDUs.
        if (pdus != null) {
            intent.putExtra("pdus", pdus);
        }
        context.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper. Idling it runs the receivers before the
        // collected list is read.
        shadowOf(Looper.getMainLooper()).idle();
        subscription.unsubscribe();
        return posted;
    }

    @Test
    public void anSmsWithACodePostsItOnTheBus() throws Exception {
        assertEquals(Collections.singletonList(new ReceivedSms("48213")),
                receive(new Object[]{pdu("Sizin kod: 48213 istifade edin")}));
        // The two parts join to "Sizin kod: 48213 istifade edin", so the message bodies are
        // combined before the code is looked for.
        assertEquals(Collections.singletonList(new ReceivedSms("48213")),
                receive(new Object[]{pdu("Sizin kod: 48"), pdu("213 istifade edin")}));
    }

    @Test
    public void otherSmsPostNothing() throws Exception {
        // A code that is too short, here three digits, is not taken.
        assertEquals(Collections.emptyList(), receive(new Object[]{pdu("Sizin kod: 482")}));
        assertEquals(Collections.emptyList(), receive(new Object[]{pdu("Your code: 48213")}));
        assertEquals(Collections.emptyList(), receive(null));
    }

    private void packageBroadcast(String action, String packageName) {
        // Package broadcasts carry a "package:<name>" data URI, which is built here the same way.
        context.sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShieldChecksAppsInstalledAndForgetsAppsRemovedWhileItRuns() {
        // The service is only created, not started; the test relies on the created service to
        // react to package broadcasts.
        ServiceController<MonitorShieldService> service = Robolectric.buildService(MonitorShieldService.class).create();
        // This bare instance must equal the problem the service stores for the same package,
        // whatever fields that one carries.
        AppProblem ads = new AppProblem("com.example.ads", null, null, false, false);

        TestApps.app("com.example.ads", "com.android.vending", TestApps.AD_ACTIVITY);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.ads");
        assertEquals(Collections.singletonList(ads), TestApps.reloaded().getScanResults().getProblems());

        TestApps.app("com.example.clean", "com.android.vending", null, "android.permission.CAMERA");
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.clean");
        // A Play app that only asks for the camera adds nothing, so the count stays 1.
        assertEquals(1, TestApps.reloaded().getScanResults().getCount());

        // The app is deleted from the package manager before the broadcast, in the order the
        // system uses, so the handler finds it gone.
        shadowOf(context.getPackageManager()).deletePackage("com.example.ads");
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.ads");
        assertEquals(0, TestApps.reloaded().getScanResults().getCount());

        // Once the service is destroyed, the same add broadcast no longer leads to a saved
        // problem.
        service.destroy();
        TestApps.app("com.example.ads", "com.android.vending", TestApps.AD_ACTIVITY);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.ads");
        assertFalse(TestApps.reloaded().getScanResults().contains(ads));
    }
}
