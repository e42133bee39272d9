/*
 * Satisfies the sync framework's need for a content provider on the adapter's authority while
 * holding no data. Queries and type lookups return null, and insert, update and delete change
 * nothing and report zero rows or no Uri.
 */
package com.taldenor.ondemand.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The provider of the authority com.taldenor.ondemand.sync.data that SyncAdapter is declared for.
 * The sync framework needs a provider for the authority, but the adapter reads and writes Realm
 * directly, so this one holds no data.
 */
public class StubProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start, so the framework accepts the authority.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
