package com.pelnotra.free.download.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate with the server.
 */
public final class CommonUtilities {

    // give your server registration url here
    public static final String SERVER_URL = "http://gcm.example/apps/gcm/data/register.php";

    // Google project id
    public static final String SENDER_ID = ""; 

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "Example GCM";

    public static final String DISPLAY_MESSAGE_ACTION =
            "com.infinity.wallpaper.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
