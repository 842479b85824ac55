/*
 * Opens the "gg" SQLite database, which SQLiteAssetHelper provides from the app's assets, at
 * schema version 5.
 */
package gg.telveno.dictionarygg;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DictionaryDatabase extends SQLiteAssetHelper {
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "gg";

    public DictionaryDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
