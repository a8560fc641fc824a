/*
 * Shows which features the paid version adds and links to its store page. onCreate first applies a
 * theme chosen by the "pref_theme" preference, then fills a ListView with an explanation line
 * followed by one dash-prefixed string resource per feature. goPlaystore opens the store page
 * through an ACTION_VIEW intent, letting the system pick an app that handles it.
 */
package com.dalrevio.nowgesturetweaksfree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * {@link android.app.Activity} che contiene le istruzioni per diventare "FULL VERSION".
 */
public class FullVersion extends Activity {

    private ListView mainListView;
    private ArrayAdapter<String> listAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Lettura tema
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The default applies when no theme has been saved; it matches none of the four checked
        // values, so the activity keeps the theme it was given elsewhere.
        String appTheme = preferences.getString("pref_theme", "ciao");

        // "1" selects the light style and "2" through "4" all select the same dark style; any
        // other value sets nothing.
        if (appTheme.equals("1"))
            setTheme(R.style.FullVersion);
        if (appTheme.equals("2"))
            setTheme(R.style.FullVersionDark);
        if (appTheme.equals("3"))
            setTheme(R.style.FullVersionDark);
        if (appTheme.equals("4"))
            setTheme(R.style.FullVersionDark);
        // setTheme is called before super.onCreate and setContentView so the layout is inflated
        // with the chosen style.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_version);

        // Find the ListView resource.
        mainListView = (ListView) findViewById(R.id.listView);

        // Create and populate a list with the explanation and the full version features.
        String[] features = new String[]{getResources().getString(R.string.full_spiegazione),
                "-" + getResources().getString(R.string.azione_multipla),
                "-" + getResources().getString(R.string.shortcut),
                "-" + getResources().getString(R.string.screenshot_diff),
                "-" + getResources().getString(R.string.apri_fotocamera),
                "-" + getResources().getString(R.string.processi),
                "-" + getResources().getString(R.string.cache),
                "-" + getResources().getString(R.string.rotazione),
                "-" + getResources().getString(R.string.wifi),
                "-" + getResources().getString(R.string.bluetooth),
                "-" + getResources().getString(R.string.luminosita),
                "-" + getResources().getString(R.string.gps),
                "-" + getResources().getString(R.string.ricerca),
                "-" + getResources().getString(R.string.ricercaVocale),
                "-" + getResources().getString(R.string.turnoff),
                "-" + getResources().getString(R.string.autosync)
                };
        // Copying into an ArrayList gives the adapter a resizable list; a list from Arrays.asList
        // alone is fixed-size and would throw if the adapter's add or remove were used.
        ArrayList<String> featureList = new ArrayList<String>();
        featureList.addAll(Arrays.asList(features));

        // Create ArrayAdapter using the list.
        listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, R.id.rowTextView, featureList);


        // Set the ArrayAdapter as the ListView's adapter.
        mainListView.setAdapter( listAdapter );

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_full_version, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no action taken.
            return true;
        }

        // Any other item falls back to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The View parameter fits the signature Android requires for click handlers named in a
     * layout's onClick attribute.
     */
    public void goPlaystore(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalrevio.nowgesturetweaks")));
    }
}
