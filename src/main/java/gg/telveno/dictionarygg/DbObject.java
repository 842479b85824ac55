/*
 * Opens the asset-backed dictionary database for reading when constructed. It hands out that one
 * connection until closeDbConnection closes it.
 */
package gg.telveno.dictionarygg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbObject {

    // Database fields
    private SQLiteDatabase db;
    /**
     * Static, so each new DbObject replaces the helper that all instances share, while db stays
     * per instance.
     */
    private static DictionaryDatabase dbHelper;

    public DbObject(final Context context) {
        dbHelper = new DictionaryDatabase(context);
        db = dbHelper.getReadableDatabase();
    }

    public SQLiteDatabase getDbConnection() {
        return db;
    }

    public void closeDbConnection() {
        if (db != null) {
            db.close();
        }
    }
}
