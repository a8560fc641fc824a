/*
 * Builds FullVersion and checks its list of paid features, its settings menu item and its store
 * button.
 */
package com.dalrevio.nowgesturetweaksfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullVersionTest {

    @Test
    public void listsPaidFeaturesAndOpensTheStorePage() {
        FullVersion activity = Robolectric.buildActivity(FullVersion.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Sixteen rows: the explanation comes first and the features follow, with the last one
        // shown behind a leading dash.
        assertEquals(16, list.getCount());
        assertEquals(activity.getString(R.string.full_spiegazione), list.getItemAtPosition(0));
        assertEquals("-" + activity.getString(R.string.autosync), list.getItemAtPosition(15));

        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill.
        android.view.Menu menu = new android.widget.PopupMenu(activity, list).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));

        ((ViewGroup) list.getParent()).getChildAt(1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dalrevio.nowgesturetweaks",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
