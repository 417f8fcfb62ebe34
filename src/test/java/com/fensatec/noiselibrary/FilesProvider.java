/*
 * A test content provider that maps a Uri to a file in the static folder by its last path segment.
 * insert stores nothing and only builds that Uri from the display name; openFile then opens the
 * matching file. getType reports image/jpeg for every Uri, and the other operations do nothing.
 */
package com.fensatec.noiselibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/** Serves the files of one folder by name, as a photo picker or MediaStore would. */
public class FilesProvider extends ContentProvider {
    /**
     * Shared by every instance and set by the tests. If the folder or file is missing, openFile
     * throws FileNotFoundException, which SaveTest relies on for its write failure.
     */
    static File folder;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // For example, a content Uri ending in images, given the display name a.jpg, becomes one
        // ending in images/a.jpg.
        return uri.buildUpon().appendPath(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // SaveTest.saved treats this null cursor as no saved image.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
