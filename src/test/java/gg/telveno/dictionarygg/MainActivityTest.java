package gg.telveno.dictionarygg;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final List<String> ISK = Arrays.asList("ғар", "дам", "дар", "қала", "ӯк");

    private MainActivity activity;
    private ListView list;

    @Before
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        list = (ListView) activity.findViewById(R.id.listView);
    }

    private List<String> shown() {
        ListAdapter adapter = list.getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            words.add(adapter.getItem(i).toString());
        }
        return words;
    }

    @Test
    public void startListsEveryIskWord() {
        assertEquals(ISK, shown());
    }
}
