/*
 * Sends one image Uri through the system chooser to apps that take JPEG data, and lets the chosen
 * app read that Uri.
 */
package com.fensatec.noiselibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a saved image through the system's share sheet.
 */
public class ImageShareHelper {

    public static void shareImage(Context context, Uri imageUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The grant lets the receiving app open a content Uri that belongs to this app.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, null));
    }
}
