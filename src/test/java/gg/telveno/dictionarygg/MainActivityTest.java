/*
 * Robolectric tests of the main word list screen. Before each test, MainActivity is started
 * through the manifest's launch intent, which is also asserted to name MainActivity, and the list
 * and search field are kept. Tests drive the search text, the letter buttons, the language toggle,
 * item taps and the options menu. They then read the adapter's items and the intents that were
 * started. ISK and RU are the full word lists of the two tables in adapter order, so many
 * assertions depend on exactly these five words each.
 */
package gg.telveno.dictionarygg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * ISK matches table "dictionary" and RU matches "dictionary_rus", as the tap test's TBN extras
     * show.
     */
    private static final List<String> ISK = Arrays.asList("ғар", "дам", "дар", "қала", "ӯк");
    private static final List<String> RU = Arrays.asList("вода", "гора", "дверь", "дыхание", "крепость");

    private MainActivity activity;
    private ListView list;
    private EditText search;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        list = (ListView) activity.findViewById(R.id.listView);
        search = (EditText) activity.findViewById(R.id.editText);
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private List<String> shown() {
        // Items are read from the adapter by toString, so this reflects the current filtered
        // contents, not the rows drawn on screen.
        ListAdapter adapter = list.getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            words.add(adapter.getItem(i).toString());
        }
        return words;
    }

    /** The adapter filters on a thread of its own and posts the result to the main looper. */
    private void assertShown(List<String> expected) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds. Each pass idles the main
        // looper so a posted filter result gets delivered; the final assert reports the real list
        // on timeout.
        for (int i = 0; i < 200 && !expected.equals(shown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, shown());
    }

    private Intent tap(int position) {
        // The view is null and the position doubles as the id; the returned intent is consumed,
        // and is null if nothing was started.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startListsEveryIskWord() {
        // Nothing has been filtered at start, so the full list is checked without waiting.
        assertEquals(ISK, shown());
    }

    @Test
    public void typingFiltersAndALoneSpaceIsCleared() throws InterruptedException {
        search.setText("д");
        assertShown(Arrays.asList("дам", "дар"));
        // A lone space is expected to be removed from the field, and the now-empty text then
        // restores the full ISK list.
        search.setText(" ");
        assertEquals("", search.getText().toString());
        assertShown(ISK);
    }

    @Test
    public void eachLetterIsAppendedToTheSearchAndFilters() throws InterruptedException {
        // Each of the seven letter buttons appends its own text to the search field, checked
        // cumulatively after every click.
        int[] letters = {R.id.word_1, R.id.word_2, R.id.word_3, R.id.word_4, R.id.word_5,
                R.id.word_6, R.id.word_7};
        StringBuilder typed = new StringBuilder();
        for (int id : letters) {
            view(id).performClick();
            typed.append(view(id).getText());
            assertEquals(typed.toString(), search.getText().toString());
        }
        search.setText("");
        // Under the adapter's filter, word_3's letter is expected to match only "қала" among the
        // ISK words.
        view(R.id.word_3).performClick();
        assertShown(Arrays.asList("қала"));
    }

    @Test
    public void changeLangSwitchesTableAndBack() {
        // The list is checked at once without polling, so switching tables must fill the adapter
        // synchronously. all_words is hidden only for the RU table.
        activity.findViewById(R.id.change_lang).performClick();
        assertEquals("RU", view(R.id.isk_text).getText().toString());
        assertEquals("ISK", view(R.id.ru_text).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.all_words).getVisibility());
        assertEquals(RU, shown());

        activity.findViewById(R.id.change_lang).performClick();
        assertEquals("ISK", view(R.id.isk_text).getText().toString());
        assertEquals("RU", view(R.id.ru_text).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.all_words).getVisibility());
        assertEquals(ISK, shown());
    }

    @Test
    public void tappingAWordOpensItsEntryInTheCurrentTable() throws InterruptedException {
        search.setText("д");
        assertShown(Arrays.asList("дам", "дар"));
        // Position 1 of the filtered "дам", "дар" is "дар", whereas in the full list position 1
        // would be "дам". This proves the tap reads the filtered adapter.
        Intent entry = tap(1);
        assertEquals(DictionaryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("дар", entry.getStringExtra("DICTIONARY_ID"));
        assertEquals("dictionary", entry.getStringExtra("TBN"));

        activity.findViewById(R.id.change_lang).performClick();
        // The search still holds "д", yet position 0 gives "вода", the first of RU, so after the
        // switch the list shows unfiltered RU words.
        entry = tap(0);
        assertEquals("вода", entry.getStringExtra("DICTIONARY_ID"));
        assertEquals("dictionary_rus", entry.getStringExtra("TBN"));
    }

    @Test
    public void menuItemsOpenTheirBundledPages() throws IOException {
        // The order must match the menu's item order, and the menu must hold exactly these three
        // items.
        String[] pages = {"about_us", "grammar_spravoch", "about_dictionary"};
        Menu menu = new PopupMenu(activity, list).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(pages.length, menu.size());
        for (int i = 0; i < pages.length; i++) {
            activity.onOptionsItemSelected(menu.getItem(i));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(pages[i], intent.getStringExtra("wMenu"));
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
            // mWebView is read as a field, so it must stay visible to this package.
            String url = shadowOf(about.mWebView).getLastLoadedUrl();
            assertEquals("file:///android_asset/" + pages[i] + ".html", url);
            // Opening the asset proves the bundled page exists; a missing file throws IOException
            // and fails the test.
            about.getAssets().open(pages[i] + ".html").close();
        }
    }
}
