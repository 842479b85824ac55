/*
 * Robolectric tests of the entry screen. Each builds DictionaryActivity from an intent whose "TBN"
 * extra names the table and whose "DICTIONARY_ID" extra names the word. The tests then check the
 * word view, the HTML loaded into the web view, the speech button and the options menu. Links in
 * the loaded page are found by a regex and followed by calling the "Android" JavaScript interface
 * directly. The tests therefore depend on that interface name and on the link markup. Expected
 * strings assume entries such as "дар" and "гора" exist in the tables.
 */
package gg.telveno.dictionarygg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    /**
     * Group 1 captures the text of the first element whose onclick calls cm(this.id), up to the
     * next '<'; for example, onclick="cm(this.id)">дам< yields "дам".
     */
    private static final Pattern LINK = Pattern.compile("onclick=\"cm\\(this\\.id\\)\">([^<]+)<");

    private static DictionaryActivity open(Intent intent) {
        // setup() drives create, start and resume, so views and web view content already exist
        // when this returns.
        return Robolectric.buildActivity(DictionaryActivity.class, intent).setup().get();
    }

    private static DictionaryActivity open(String tbn, String word) {
        return open(new Intent().putExtra("TBN", tbn).putExtra("DICTIONARY_ID", word));
    }

    private static String word(DictionaryActivity activity) {
        return ((TextView) activity.findViewById(R.id.word)).getText().toString();
    }

    private static ShadowWebView page(DictionaryActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webdictionary));
    }

    @Test
    public void entryShowsTheWordAndItsDefinitionPage() {
        DictionaryActivity activity = open("dictionary", "дар");
        assertEquals("дар", word(activity));
        ShadowWebView.LoadDataWithBaseURL loaded = page(activity).getLastLoadDataWithBaseURL();
        // Relative asset references in the page resolve against this base URL, so checking it
        // guards styles and scripts loaded from assets.
        assertEquals("file:///android_asset/", loaded.baseUrl);
        assertTrue(loaded.data.contains("<div class=\"container\"><b>дар</b> — дверь. См. "));
    }

    @Test
    public void linkedWordReopensTheEntryScreenInTheSameTable() {
        // Both tables go through the same steps, proving the table name is carried into the next
        // intent instead of being fixed.
        String[][] entries = {{"dictionary", "дар"}, {"dictionary_rus", "гора"}};
        for (String[] entry : entries) {
            DictionaryActivity activity = open(entry[0], entry[1]);
            Matcher link = LINK.matcher(page(activity).getLastLoadDataWithBaseURL().data);
            assertTrue(link.find());
            ((DictionaryActivity.WebAppInterface) page(activity).getJavascriptInterface("Android"))
                    .lookSW(link.group(1));
            // The current screen must finish, so following a link replaces the entry rather than
            // stacking another one.
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(DictionaryActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(entry[0], next.getStringExtra("TBN"));
            // The started intent is built into a fresh activity to confirm it actually shows the
            // linked word.
            assertEquals(link.group(1), word(open(next)));
        }
    }

    @Test
    public void buttonSpeaksTheMeaningInUsEnglish() {
        DictionaryActivity activity = open("dictionary", "дар");
        activity.findViewById(R.id.button).performClick();
        // Idling runs work posted by the click; the init callback is then fired by hand with
        // SUCCESS, because the shadow does not call it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken text is the entry text with its HTML tags gone and surrounding whitespace
        // trimmed.
        assertEquals("дар — дверь. См. дам.", tts.getLastSpokenText().trim());
        assertEquals(Locale.US, tts.getCurrentLanguage());
    }

    @Test
    public void menuOpensAboutUs() {
        DictionaryActivity activity = open("dictionary", "дар");
        // A PopupMenu only supplies a Menu instance for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.button)).getMenu();
        activity.onCreateOptionsMenu(menu);
        // Item 0 is expected to start AboutUsActivity with "wMenu" set to "about_us".
        activity.onOptionsItemSelected(menu.getItem(0));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("about_us", about.getStringExtra("wMenu"));
    }
}
