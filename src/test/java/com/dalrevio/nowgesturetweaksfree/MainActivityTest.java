/*
 * Exercises MainActivity under Robolectric by launching it through the package's launcher intent
 * and then acting as a user would: clicking layout buttons by index and picking dialog items and
 * drawer rows. Results are read back from dialogs, from the label view, from the serialized "save"
 * file in the files directory, from shared preferences and from the next started intent. The tests
 * expect every launch to show the changelog until its dialog is dismissed, so most tests start
 * with launchSeen, and ShadowAlertDialog.reset makes getLatestAlertDialog return only dialogs the
 * test itself opened.
 */
package com.dalrevio.nowgesturetweaksfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application context; preferences and files written through it are the ones
     * read by activities built later in the same test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        // Asserting the component checks that the manifest's launcher entry is MainActivity; setup
        // then drives the activity through create, start and resume, so its views and launch
        // dialog exist on return.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts MainActivity with the changelog already seen, so that no dialog is open. */
    private MainActivity launchSeen() {
        // Precondition: a dialog must be showing after launch, otherwise getLatestAlertDialog is
        // null and dismiss throws. Dismissing the dialog is what records the version as seen.
        MainActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Clears the remembered dialogs so a later getLatestAlertDialog cannot return the
        // dismissed changelog.
        ShadowAlertDialog.reset();
        return activity;
    }

    private static String label(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView2)).getText().toString();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** The layout's buttons: 0 selectAction, 1 fullVersion. */
    private static void clickButton(MainActivity activity, int index) {
        // Buttons are found by position among the siblings of textView2, starting at child 2, so
        // any change to the layout's child order breaks the index mapping.
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.textView2).getParent();
        content.getChildAt(2 + index).performClick();
    }

    private static void clickDrawerItem(MainActivity activity, int position) {
        DrawerLayout drawer = find(activity.getWindow().getDecorView(), DrawerLayout.class);
        RecyclerView list = find(drawer, RecyclerView.class);
        // Scrolling first makes the RecyclerView bind a view holder for the position;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        drawer.openDrawer(Gravity.LEFT);
        // Forty steps of 16 ms, 640 ms in all, with computeScroll pumped each time, let the
        // drawer's opening animation finish before the row is clicked.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs anything the click posted to the main looper before the caller checks the results.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search in child order; returns the first view of the type, the root itself
     * included, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launchShowsLabelThemeAndDrawer() {
        // A fresh launch with nothing stored shows the niente string as its label and uses the
        // default theme.
        MainActivity first = launch();
        assertEquals(context.getString(R.string.niente), label(first));
        assertEquals(R.style.AppTheme, first.getThemeResId());
        DrawerLayout drawer = find(first.getWindow().getDecorView(), DrawerLayout.class);
        // The drawer adapter holds 11 rows; drawerItemsStartTheirJobs clicks positions 2, 3 and 5
        // to 10.
        assertEquals(11, find(drawer, RecyclerView.class).getAdapter().getItemCount());
        assertSame(first.findViewById(R.id.toolbar), first.toolbar);
        assertNotNull(first.getSupportActionBar());

        // Both values are written before the second launch because they are read when the activity
        // is created: the label comes from PREFS_NAME and the theme from the default preferences,
        // where "3" selects AppThemeBlack.
        context.getSharedPreferences(MainActivity.PREFS_NAME, 0).edit().putString("label", "current x").commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme", "3").commit();
        MainActivity next = launch();
        assertEquals("current x", label(next));
        assertEquals(R.style.AppThemeBlack, next.getThemeResId());
    }

    @Test
    public void changelogShowsOnceAndOnlyNewerVersions() {
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // With nothing stored yet, the whole log is shown, so both versions appear.
        assertTrue(message(dialog).contains("1.1"));
        assertTrue(message(dialog).contains("1.0"));
        // Clicking OK dismisses the dialog, whose dismiss listener stores the current version, so
        // the next launch shows no dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Storing "1.0" makes getLog stop at the 1.0 block, which leaves only the newer 1.1
        // entries.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("changelog_last_version", "1.0").commit();
        launch();
        String newer = message(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(newer.startsWith("1.1"));
        assertFalse(newer.contains("1.0"));
    }

    @Test
    public void freeActionsAreSavedWithTheirLabel() throws Exception {
        MainActivity activity = launchSeen();
        // Both arrays are indexed by list position. Position 1 opens the app picker instead of
        // saving, so it is skipped here and covered by applicationListsLaunchableAppsByLabel.
        String[] types = {"allApps", null, "notifications", "nothing"};
        int[] labels = {R.string.applicazioni, 0, R.string.notifications, R.string.niente};
        for (int which : new int[]{0, 2, 3}) {
            clickButton(activity, 0);
            AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
            // The action list holds 18 items and is reopened for each pick.
            assertEquals(18, actions.getListView().getCount());
            shadowOf(actions).clickOnItem(which);
            // Each pick serializes an IAction to the save file and sets the label to the current
            // string plus the action's string; the same label is also kept under "label" in
            // PREFS_NAME.
            assertEquals(types[which], savedAction().getType());
            String label = context.getString(R.string.current) + " " + context.getString(labels[which]);
            assertEquals(label, label(activity));
            assertEquals(label, context.getSharedPreferences(MainActivity.PREFS_NAME, 0).getString("label", null));
        }
    }

    private IAction savedAction() throws Exception {
        // Reads the single object serialized to the save file; throws if no action has been saved
        // yet.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), "save")))) {
            return (IAction) in.readObject();
        }
    }

    @Test
    public void applicationListsLaunchableAppsByLabel() throws Exception {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Two launchable packages and one without a launcher activity; the labels are chosen so
        // that label order differs from package-name order.
        install(pm, "a.zeta", "Zeta", true);
        install(pm, "z.alpha", "Alpha", true);
        install(pm, "b.beta", "Beta", false);
        MainActivity activity = launchSeen();
        clickButton(activity, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog apps = ShadowAlertDialog.getLatestAlertDialog();
        // Beta is left out for having no launcher activity, while the app under test appears
        // because its own manifest declares one. Entries are sorted by label, which places the app
        // name between Alpha and Zeta.
        assertEquals(3, apps.getListView().getCount());
        assertEquals("Alpha", apps.getListView().getItemAtPosition(0));
        assertEquals(context.getString(R.string.app_name), apps.getListView().getItemAtPosition(1));
        assertEquals("Zeta", apps.getListView().getItemAtPosition(2));

        shadowOf(apps).clickOnItem(0);
        IAction action = savedAction();
        // Picking an app saves its package name, not its label, as the action's other info.
        assertEquals("application", action.getType());
        assertEquals("z.alpha", action.getOtherInfo());
        assertEquals("current open Alpha", label(activity));
    }

    private static void install(ShadowPackageManager pm, String packageName, String label, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // installPackage only registers the package; the MAIN/LAUNCHER filter on a made-up
        // activity is what makes it show up in launcher queries.
        pm.installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void paidActionsAndButtonOpenFullVersion() {
        MainActivity activity = launchSeen();
        clickButton(activity, 0);
        // Position 4 is a paid action: it starts FullVersion instead of saving, so no save file
        // exists and the label keeps its default.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals(FullVersion.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new File(context.getFilesDir(), "save").exists());
        assertEquals(context.getString(R.string.niente), label(activity));

        clickButton(activity, 1);
        assertEquals(FullVersion.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsStartTheirJobs() {
        MainActivity activity = launchSeen();
        // Positions map to jobs as follows: 2 settings, 3 the how-to dialog, 5 the full changelog,
        // 6 mail and 9 share, 7 the Google+ app, 8 the free app's store page and 10 the
        // developer's store page. Mail and share are wrapped in a chooser, so the real intent sits
        // in EXTRA_INTENT.
        clickDrawerItem(activity, 2);
        assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clickDrawerItem(activity, 3);
        assertEquals(context.getString(R.string.howtouse_description), message(ShadowAlertDialog.getLatestAlertDialog()));

        clickDrawerItem(activity, 5);
        String full = message(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(full.contains("1.1") && full.contains("1.0"));

        clickDrawerItem(activity, 6);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        clickDrawerItem(activity, 7);
        assertEquals("com.google.android.apps.plus", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        clickDrawerItem(activity, 8);
        assertEquals("https://play.google.com/store/apps/details?id=com.dalrevio.nowgesturetweaksfree",
                shadowOf(activity).getNextStartedActivity().getDataString());

        clickDrawerItem(activity, 9);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dalrevio.nowgesturetweaksfree"));

        clickDrawerItem(activity, 10);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("/store/apps/developer?id="));
    }

    @Test
    public void googlePlusFallsBackToTheWebPage() {
        MainActivity activity = launchSeen();
        // With checkActivities on, starting an intent that nothing resolves throws. The Google+
        // app intent therefore fails, and the web intent, given a resolving browser below, is the
        // one started.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+SampleDeveloper/posts"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        clickDrawerItem(activity, 7);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void menuKeyUpIsSwallowed() {
        MainActivity activity = launchSeen();
        // True means the release of the menu key is reported as handled.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
    }
}
