package com.pelnotra.free.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelnotra.free.download.Object.Constant;
import com.pelnotra.free.download.gcm.CommonUtilities;
import com.pelnotra.free.download.gcm.GlobalClass;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Checks the application object and the message broadcast on a freshly started app. The first test
 * sets bass values on GlobalClass and calls init, then expects the values unchanged and also
 * readable through Constant.getBass, so init must keep stored settings. The second test expects a
 * receiver for DISPLAY_MESSAGE_ACTION to get the text given to displayMessage.
 */
public class ApplicationTest extends AppFixture {

    @Test
    public void theAppRunsInGlobalClassWhichKeepsTheBassSettings() {
        startApp();
        GlobalClass app = (GlobalClass) activity.getApplication();
        assertSame(app, GlobalClass.getmContext());
        app.setBass(520);
        app.setIsBassEnable(true);
        app.init();
        assertEquals(520, app.getBass());
        assertTrue(app.getIsBassEnable());
        assertEquals(520, Constant.getBass(app));
    }

    @Test
    public void displayMessageBroadcastsTheMessage() {
        startApp();
        final List<String> messages = new ArrayList<>();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
            }
        }, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        CommonUtilities.displayMessage(activity, "Registered");
        // The broadcast reaches the receiver through the main looper, so the list is empty until
        // idle runs.
        idle();
        assertEquals("Registered", messages.get(0));
    }
}
