/*
 * Lists every word of one dictionary table in a filterable ListView and opens DictionaryActivity
 * for a tapped word. A language toggle switches between the "dictionary" and "dictionary_rus"
 * tables. The fields tbn and terms are shared state: the toggle rewrites both and rebuilds the
 * adapter, and item taps read tbn at tap time. Seven letter views append their text to the search
 * box, and each text change filters the current adapter. The options menu opens AboutUsActivity
 * with one of three asset page names.
 */
package gg.telveno.dictionarygg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    private EditText filterText;
    private ArrayAdapter<String> listAdapter;
    ListView itemList;
    private TextView word_1,word_2,word_3,word_4,word_5,word_6,word_7;
    private TextView ish_text,ru_text;
    private ImageView change_lang;
    String[] terms;
    private LinearLayout all_words;
    /**
     * The current table name: "dictionary" at start, or "dictionary_rus" after the toggle.
     */
    private String tbn;

    DbBackend dbBackend;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        filterText = (EditText) findViewById(R.id.editText);
        itemList = (ListView) findViewById(R.id.listView);

        word_1 = (TextView)findViewById(R.id.word_1);
        word_2 = (TextView)findViewById(R.id.word_2);
        word_3 = (TextView)findViewById(R.id.word_3);
        word_4 = (TextView)findViewById(R.id.word_4);
        word_5 = (TextView)findViewById(R.id.word_5);
        word_6 = (TextView)findViewById(R.id.word_6);
        word_7 = (TextView)findViewById(R.id.word_7);
        ish_text = (TextView)findViewById(R.id.isk_text);
        ru_text = (TextView)findViewById(R.id.ru_text);
        change_lang = (ImageView)findViewById(R.id.change_lang);

        all_words=(LinearLayout)findViewById(R.id.all_words);
        tbn="dictionary";
        dbBackend = new DbBackend(this);
        terms = dbBackend.dictionaryWords(tbn);

        change_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label decides the direction. While ish_text reads "ISK", a tap switches to
                // dictionary_rus, swaps the two labels and hides the letter row. Otherwise it
                // switches back and shows the row again.
                if(ish_text.getText().equals("ISK"))
                {
                    ish_text.setText("RU");
                    ru_text.setText("ISK");
                    all_words.setVisibility(View.GONE);
                    tbn="dictionary_rus";
                    terms = dbBackend.dictionaryWords(tbn);
                    // The new adapter starts unfiltered, even if the search box still holds text,
                    // until the next text change filters it.
                    listAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, terms);
                    itemList.setAdapter(null);
                    itemList.setAdapter(listAdapter);
                }else
                {
                    ish_text.setText("ISK");
                    ru_text.setText("RU");
                    all_words.setVisibility(View.VISIBLE);
                    tbn="dictionary";
                    terms = dbBackend.dictionaryWords(tbn);
                    listAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, terms);
                    itemList.setAdapter(null);
                    itemList.setAdapter(listAdapter);
                }
            }
        });

        // Appending changes the search box text, which fires onTextChanged below and filters the
        // list by the new text.
        word_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterText.append(word_1.getText());
            }
        });
        word_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterText.append(word_2.getText());
            }
        });
        word_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterText.append(word_3.getText());
            }
        });
        word_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterText.append(word_4.getText());
            }
        });
        word_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterText.append(word_5.getText());
            }
        });
        word_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterText.append(word_6.getText());
            }
        });
        word_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterText.append(word_7.getText());
            }
        });

        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                android.R.id.text1, terms);
        itemList.setAdapter(null);
        itemList.setAdapter(listAdapter);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Read through the adapter rather than terms[position], because after filtering,
                // positions index the filtered list.
                String word = parent.getAdapter().getItem(position).toString();

                Intent dictionaryIntent = new Intent(MainActivity.this, DictionaryActivity.class);
                // The table name travels with the word, so DictionaryActivity looks it up in the
                // table currently shown.
                dictionaryIntent.putExtra("TBN", tbn);
                dictionaryIntent.putExtra("DICTIONARY_ID", word);
                startActivity(dictionaryIntent);

            }
        });
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence cs, final int arg1, final int arg2,
                                          final int arg3) {
            }
            @Override
            public void onTextChanged(final CharSequence cs, final int arg1, final int arg2,
                                      final int arg3) {
                // A lone space is cleared instead of being used as a filter
                if (filterText.getText().toString().matches(" ")) {
                    filterText.getText().clear();
                } else {
                    // ArrayAdapter's filter runs asynchronously and, by default, keeps items whose
                    // lowercased text, or a word within it after a space, starts with the typed
                    // prefix. For example, "ab" keeps "abc" and "x abd".
                    listAdapter.getFilter().filter(cs);
                }
            }
            @Override
            public void afterTextChanged(final Editable arg0) {
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each item maps to an asset page name: "about_us", "grammar_spravoch" or
        // "about_dictionary". AboutUsActivity loads that name plus ".html". Handled items fall
        // through to return true, and others go to the superclass.
        if (id == R.id.action_settings) {
            Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
            aboutUsIntent.putExtra("wMenu", "about_us");
            startActivity(aboutUsIntent);
        } else if (id == R.id.action_settings_gramma) {
            Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
            aboutUsIntent.putExtra("wMenu", "grammar_spravoch");
            startActivity(aboutUsIntent);
        }
        else if (id == R.id.action_settings_dic) {
            Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
            aboutUsIntent.putExtra("wMenu", "about_dictionary");
            startActivity(aboutUsIntent);
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
