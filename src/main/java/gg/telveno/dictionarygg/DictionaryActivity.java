/*
 * Shows one dictionary entry, picked by the word and table name that the launching Intent carries,
 * and fetched through DbBackend. The definition appears as styled text in a TextView and as an
 * HTML page in a WebView. The page gets a JavaScript bridge named Android: page markup that calls
 * cm(id) sends that element's text to lookSW, which replaces this screen with one for that word. A
 * button speaks the TextView's text through TextToSpeech. The engine is shut down before each new
 * tap's engine is made, and again in onPause.
 */
package gg.telveno.dictionarygg;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class DictionaryActivity extends AppCompatActivity {
    private TextView wordMeaning;
    public WebView dWebView;

    /**
     * Null until the first speech tap, then replaced on every tap.
     */
    private TextToSpeech convertToSpeech;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        Intent dictionaryIntent = getIntent();
        Bundle extras = dictionaryIntent.getExtras();
        // The id is the word string itself, as MainActivity passes the tapped list item. The tbn
        // value is the table name, "dictionary" or "dictionary_rus".
        String id = extras.getString("DICTIONARY_ID");
        final String tbn=extras.getString("TBN");

        final TextView word = (TextView)findViewById(R.id.word);
        wordMeaning = (TextView)findViewById(R.id.dictionary);
        dWebView = (WebView) findViewById(R.id.webdictionary);
        final Button textToSpeech =(Button)findViewById(R.id.button);

        DbBackend dbBackend=new DbBackend(this);
        // One lookup supplies both the headword and the definition markup used by the TextView and
        // the WebView.
        QuizObject entry = dbBackend.getQuizById(id,tbn);
        word.setText(entry.getWord());
        // Html.fromHtml turns the definition markup into styled text. Its plain-text form is what
        // the speech button later reads.
        wordMeaning.setText(Html.fromHtml(entry.getDefinition()));


        WebSettings webSettings = dWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        dWebView.getSettings().setJavaScriptEnabled(true);
        // The name "Android" must match the Android.lookSW call in the script that getHTMLData
        // emits. Without it, clicks in the page reach nothing.
        dWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
        dWebView.getSettings().setLoadWithOverviewMode(true);
        dWebView.getSettings().setUseWideViewPort(true);
        // The asset base URL lets relative references inside the definition resolve to files
        // bundled in the app.
        dWebView.loadDataWithBaseURL("file:///android_asset/", getHTMLData(entry.getDefinition()), "text/html", "UTF-8", "");
        dWebView.setWebViewClient(new WebViewClient());

        textToSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the meaning as plain text from the wordMeaning TextView.
                final String convertTextToSpeech = wordMeaning.getText().toString();
                // A new engine is made on every tap and speaks only after onInit succeeds; the
                // previous one is stopped and released first.
                if(convertToSpeech !=null){
                    convertToSpeech.stop();
                    convertToSpeech.shutdown();
                }
                // The engine starts asynchronously, so the text is captured first and spoken only
                // from onInit. The four-argument speak overload needs Lollipop, hence the
                // TargetApi annotation.
                convertToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onInit(int status) {
                        // Any status other than ERROR counts as ready. The language is then forced
                        // to US English, whatever the table.
                        if (status != TextToSpeech.ERROR) {
                            convertToSpeech.setLanguage(Locale.US);
                            convertToSpeech.speak(convertTextToSpeech, TextToSpeech.QUEUE_FLUSH, null, null);
                        }
                    }
                });
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dictionary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Opens the same asset-page screen as the main menu's first item, with the "about_us"
            // page.
            Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
            aboutUsIntent.putExtra("wMenu", "about_us");
            startActivity(aboutUsIntent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Stops and releases the engine so speech ends when the screen is left. The next tap
        // builds a new one.
        if(convertToSpeech !=null){
            convertToSpeech.stop();
            convertToSpeech.shutdown();
        }
        super.onPause();
    }

    /**
     * Wraps the definition, unescaped so its tags render, in a container div inside a full HTML
     * document with inline CSS and the cm script. For example, "a <b>b</b>" becomes
     * <html><head>meta, style, script</head><body><div class="container">a
     * <b>b</b></div></body></html>.
     */
    public static String getHTMLData(final String wordmeaning){
        final String htmlData = "<div class=\"container\">" + wordmeaning + "</div>";
        final String css = "<style>" +
                "body {" +
                "font-family:'Palatino Linotype',serif;" +
                "line-height:150%;" +
                "text-align: justify;" +
                "text-justify: inter-word;" +
                "}" +
                ".container {" +
                "width:100%;" +
                "height:auto;" +
                "}" +
                "</style>";
        // The cm function finds an element by id and passes its innerText to the Java bridge.
        // Definition markup can therefore make words clickable by calling cm with their element
        // id.
        final String javascript = "<script type='text/javascript'> " +
                " function cm(clicked_id)\n" +
                "{\n" +
                "var element= document.getElementById(clicked_id);" +
                "    Android.lookSW(element.innerText);\n" +
                "} " +
                "</script>";
        final StringBuilder builder = new StringBuilder();
        builder.append("<html>")
                .append("<head>")
                .append("<meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">")
                .append(css)
                .append(javascript)
                .append("</head>")
                .append("<body>")
                .append(htmlData)
                .append("</body>")
                .append("</html>");
        return builder.toString();
    }

    /**
     * Its public methods marked JavascriptInterface are callable from the page under the name
     * registered in onCreate.
     */
    public class WebAppInterface{
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Reopens this screen with the word clicked in the web page */
        @JavascriptInterface
        public void lookSW(String word) {
            // Reuses the current Intent, so "TBN" and the chosen table carry over and only the
            // word changes. Finishing first means the back stack holds one entry screen, not a
            // chain.
            Intent dictionaryIntent = getIntent();
            finish();
            dictionaryIntent.putExtra("DICTIONARY_ID", word);
            startActivity(dictionaryIntent);

        }
    }

}
