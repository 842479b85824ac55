package gg.telveno.dictionarygg;

import android.content.Context;
import android.database.Cursor;

/**
 * Queries on the two dictionary tables, "dictionary" and "dictionary_rus", named by the caller.
 */
public class DbBackend extends DbObject {

    public DbBackend(final Context context) {
        super(context);
    }

    /**
     * Every word of table tbn, in the table's order.
     */
    public String[] dictionaryWords(final String tbn) {
        // Table names cannot be bound as ? arguments, so tbn goes into the statement text and must
        // be one of the two table names.
        Cursor cursor = getDbConnection().rawQuery("SELECT word FROM " + tbn + " ORDER BY _id", null);
        // The array is sized from the row count before reading, so the loop fills every slot; an
        // empty table gives an empty array.
        String[] words = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            words[i] = cursor.getString(0);
        }
        cursor.close();
        return words;
    }

    /**
     * The entry of table tbn whose word is id, or null when there is none.
     */
    public QuizObject getQuizById(final String id, final String tbn) {
        Cursor cursor = getDbConnection().rawQuery(
                "SELECT word, definition FROM " + tbn + " WHERE word = ?", new String[]{id});
        QuizObject quiz = null;
        // Only the first matching row is used when a word occurs more than once.
        if (cursor.moveToFirst()) {
            quiz = new QuizObject(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
        return quiz;
    }
}
