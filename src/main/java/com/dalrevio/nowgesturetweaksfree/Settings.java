/*
 * Inflates the settings XML into the preference screen after the superclass onCreate; the
 * preference framework stores the user's picks, and no code here reacts to them.
 */
package com.dalrevio.nowgesturetweaksfree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Lets the user pick the theme ("pref_theme", "1" to "4") that MainActivity and FullVersion read
 * from the default shared preferences when they are next created.
 */
public class Settings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
