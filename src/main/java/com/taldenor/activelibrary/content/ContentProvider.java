/*
 * Bridges app startup to the library: the subclass supplies a Configuration, and onCreate passes
 * it to ActiveAndroid.initialize, which opens the database and creates the tables. Every data
 * method throws UnsupportedOperationException naming the URI, and getType reports no type.
 */
package com.taldenor.activelibrary.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.taldenor.activelibrary.ActiveAndroid;
import com.taldenor.activelibrary.Configuration;

/**
 * Declared in the manifest, so the system creates it when the process starts, before any model is
 * used: its only job is to set the database up from the subclass's configuration. The models read
 * and write the database directly, so no URI is served.
 */
public abstract class ContentProvider extends android.content.ContentProvider {

    @Override
    public boolean onCreate() {
        // Runs on the main thread at process start, so table creation adds to startup time;
        // returning true marks the provider as loaded.
        ActiveAndroid.initialize(getConfiguration());
        return true;
    }

    /**
     * Subclasses list their model classes here; only those get tables.
     */
    protected abstract Configuration getConfiguration();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("the models are read directly, not through " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the models are saved directly, not through " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the models are deleted directly, not through " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the models are updated directly, not through " + uri);
    }
}
