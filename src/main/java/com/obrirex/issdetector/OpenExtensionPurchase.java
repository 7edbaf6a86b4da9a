/*
 * Opens MakePurchaseActivity from any supplied Context through an explicit Intent, with no extras.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.Intent;

public class OpenExtensionPurchase {
    public static void showExtensions(Context context) {
        Intent intent = new Intent(context, MakePurchaseActivity.class);
        context.startActivity(intent);
    }
}
