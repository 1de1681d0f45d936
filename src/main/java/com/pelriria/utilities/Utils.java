/*
 * Offers two static aliases for one network check, with no caching, so each call asks
 * Constants_Storage afresh and either name can be used.
 */
package com.pelriria.utilities;

import android.content.Context;

import com.pelriria.Storages.Constants_Storage;

/**
 * Network checks under the names the screens use; both answer as
 * Constants_Storage.checkNetworkConnection does.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        return Constants_Storage.checkNetworkConnection(context);
    }

    public static boolean isNetConnected(Context context) {
        return Constants_Storage.checkNetworkConnection(context);
    }
}
