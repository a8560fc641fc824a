/*
 * Picks a theme through the real preference UI and checks that both themed activities built
 * afterwards use the matching style.
 */
package com.dalrevio.nowgesturetweaksfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void pickedThemeStylesTheNextScreens() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // onItemClick at position 0 clicks the first preference, which opens a choice dialog;
        // idling the looper lets it show, and picking item 1 then stores "2".
        settings.getPreferenceScreen().onItemClick(null, null, 0, 0);
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_theme", null));

        // Activities built after the pick read "2" when created and take their Dark styles.
        assertEquals(R.style.AppThemeDark, Robolectric.buildActivity(MainActivity.class).setup().get().getThemeResId());
        assertEquals(R.style.FullVersionDark, Robolectric.buildActivity(FullVersion.class).setup().get().getThemeResId());
    }
}
