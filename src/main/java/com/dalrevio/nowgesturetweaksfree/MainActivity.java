/*
 * Main screen of the app: it applies a saved theme, shows a first-run changelog, displays the
 * label of the currently chosen action and builds a side drawer of links. Tapping the select
 * button opens a list of actions whose content depends on whether isRooted finds an su binary. The
 * first four entries serialize an Action through saveAction into a private file and write a
 * matching text label to the PREFS_NAME preferences, which onCreate reads back on the next launch.
 * Every later entry, and the fullVersion handler, start the FullVersion activity instead.
 */
package com.dalrevio.nowgesturetweaksfree;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the toolbar and two dialog builders as fields; all other state lives in preferences or the
 * saved file and is read or rebuilt on each call.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Private preferences file that holds only the "label" string; onCreate reads it and each
     * handled choice in selectAction rewrites it.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Assigned in onCreate before setDrawer runs, because the drawer is attached to this toolbar;
     * calling setDrawer earlier would hand it the still-null field.
     */
    Toolbar toolbar;

    /**
     * Order matters here: the theme is applied first, then the layout is inflated, then the
     * toolbar, changelog, label and drawer are set up on the inflated views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme choice lives in the default shared preferences under "pref_theme", separate
        // from the PREFS_NAME file used for the label.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Values "1" to "4" map to the four styles below; any other string, including the fallback
        // used when the key is missing, matches none of the checks and keeps the activity's
        // default theme.
        String theme = prefs.getString("pref_theme", "ciao");

        if (theme.equals("1")) {
            setTheme(R.style.AppTheme);
        }
        if (theme.equals("2")) {
            setTheme(R.style.AppThemeDark);
        }
        if (theme.equals("3")) {
            setTheme(R.style.AppThemeBlack);
        }
        if (theme.equals("4")) {
            setTheme(R.style.AppThemeTransparent);
        }
        // The setTheme calls come before super.onCreate and setContentView so the chosen style is
        // already in effect when the views are inflated.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The cast expects R.id.toolbar in activity_main to be a support Toolbar, which
        // setSupportActionBar requires.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Changelog
        Changelog cl = new Changelog(this);
        // The short log dialog appears only when Changelog reports a first run; the full log is
        // shown on demand from the drawer through changelog().
        if (cl.firstRun()) {
            cl.getLogDialog().show();
        }

        // The same TextView that selectAction rewrites after each handled choice.
        TextView t = (TextView) findViewById(R.id.textView2);

        // This file holds the label only, while the theme comes from the default preferences read
        // above.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The fallback is the plain R.string.niente text, while saved values carry the
        // R.string.current prefix added in selectAction.
        String label = settings.getString("label", getResources().getString(R.string.niente));

        t.setText(label);

        // Runs last, after the toolbar field is set.
        setDrawer();

    }

    ///// ACTION SELECT

    private AlertDialog.Builder builder;
    /**
     * builder holds the main action list; subBuilder is created from builder's context for the
     * application list and is replaced each time that list opens.
     */
    private AlertDialog.Builder subBuilder;

    //trucco per non far aprire l'overFlow menu
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true for the menu key consumes the key-up event so the superclass never
        // handles it; every other key goes through the normal handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The (View) parameter fits an android:onClick handler. The rooted and non-rooted branches
     * build the same dialog except that the rooted list has one extra locked entry
     * (R.string.screenshot); indexes 0 to 3 mean the same in both, so the click handlers use
     * identical index checks.
     */
    public void selectAction(View view) {

        // Declared final so the anonymous listeners below can write the new label into it.
        final TextView t = (TextView) findViewById(R.id.textView2);

        // Chooses which option list to show; isRooted only probes the file system and does not run
        // su.
        if (isRooted()) {

            // 19 entries. Indexes 0 to 3 (applicazioni, applicazione, notifications, niente) are
            // the handled ones; entries 4 to 18 carry the full_version suffix and only lead to
            // FullVersion.
            final String[] options = {
                    getResources().getString(R.string.applicazioni),
                    getResources().getString(R.string.applicazione),
                    getResources().getString(R.string.notifications),
                    getResources().getString(R.string.niente),
                    getResources().getString(R.string.azione_multipla) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.shortcut) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.screenshot) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.apri_fotocamera) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.processi) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.cache) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.rotazione) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.wifi) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.bluetooth) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.luminosita) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.gps) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.ricerca) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.ricercaVocale) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.turnoff) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.autosync) + " " + getResources().getString(R.string.full_version)};


            // A new builder on every call, so the dialog always matches the branch's current list.
            builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setIcon(R.drawable.ic_launcher_full);
            builder.setTitle(getResources().getString(R.string.select_action));
            // The handler runs the index checks one after another rather than as else-if; since
            // which holds a single value only one block acts, and the last check sends every index
            // above 3 to FullVersion.
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 3 saves an Action of type "nothing" with the string "null" as its
                    // argument; the label is still updated if saveAction throws, because the catch
                    // only logs.
                    if (which == 3) {
                        IAction action = new Action("nothing", "null");

                        try {
                            saveAction(action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ///// LABEL SAVING
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        // The label reads "<current> <niente>"; the same text goes to the TextView
                        // and to preferences, so the next onCreate shows it unchanged.
                        t.setText(getResources().getString(R.string.current) + " " + getResources().getString(R.string.niente));

                        editor.putString("label", t.getText().toString());
                        // commit writes synchronously, so the label is on disk before the handler
                        // returns.
                        editor.commit();
                    }
                    // Index 1 opens a second list of launchable apps; an Action is saved only when
                    // a row there is tapped, and cancelling that list leaves the saved action and
                    // label as they were.
                    if (which == 1) {
                        final List<ApplicationInfo> installedApps;
                        // Flag 0 asks for no extra metadata; the list also holds apps without a
                        // launcher entry, which the loop below drops.
                        installedApps = getPackageManager().getInstalledApplications(0);
                        final List<ApplicationInfo> packages = new ArrayList<>();
                        for (int i = 0; i < installedApps.size(); i++) {
                            // Keeps only packages that have a launch intent, so each row in the
                            // picker stands for an app that can be started.
                            if (getPackageManager().getLaunchIntentForPackage(installedApps.get(i).packageName) != null)
                                packages.add(installedApps.get(i));
                        }

                        final PackageManager pm = getPackageManager();
                        // confronto and appNames get one slot per kept package; if none is kept,
                        // the picker opens with no rows.
                        String confronto[]; // per avere il pkg vicino al nome
                        confronto = new String[packages.size()];

                        final String appNames[];
                        appNames = new String[packages.size()];
                        for (int i = 0; i < packages.size(); i++) {
                            // The label comes from the PackageManager; the "(unknown)" branch
                            // applies only to a null entry.
                            final String appLabel = (String) (packages.get(i) != null ? pm.getApplicationLabel(packages.get(i)) : "(unknown)");
                            appNames[i] = appLabel;
                            // Joining label and package into one string lets a single sort order
                            // by label while keeping each package attached. Example: "Beta
                            // ;&pkg.b" and "Alpha ;&pkg.a" sort with Alpha first, so row 0 shows
                            // Alpha and resolves to pkg.a.
                            confronto[i] = appLabel + " ;&" + packages.get(i).packageName;
                        }
                        // Natural String order is case-sensitive, so labels starting with an
                        // uppercase letter come before those starting lowercase.
                        Arrays.sort(confronto);
                        // labels follow the sorted "label ;&package" entries so each row matches its package
                        for (int i = 0; i < confronto.length; i++) {
                            // Index 0 of the split is the label; this overwrites the unsorted
                            // values written in the loop above.
                            appNames[i] = confronto[i].split(" ;&")[0];
                        }
                        // Effectively final copy so the inner listener can read the sorted
                        // entries.
                        final String[] finalConfronto = confronto;
                        // Builds on the outer builder's context so the sub-dialog uses the same
                        // themed context as the first dialog.
                        subBuilder = new AlertDialog.Builder(builder.getContext());
                        subBuilder.setCancelable(true);
                        subBuilder.setTitle(getResources().getString(R.string.select_application));
                        subBuilder.setItems(appNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ///// CHANGE ACTION

                                String[] appToOpenPKG = finalConfronto[which].split(" ;&");
                                // Index 1 of the split is the package, e.g. "pkg.a" from "Alpha
                                // ;&pkg.a"; this which is the row in the sorted list and shadows
                                // the outer which.
                                String RealpackageToOpen = appToOpenPKG[1];

                                // Type "application" with the package as argument; this is the
                                // only choice here that stores a real value instead of "null".
                                IAction action = new Action("application", RealpackageToOpen);

                                try {
                                    // Unlike the other choices, the label is written only if
                                    // saveAction succeeds, because the label code sits inside the
                                    // try.
                                    saveAction(action);

                                    ///// LABEL SAVING
                                    SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();

                                    // The label becomes "<current> <open> <app label>" from the
                                    // sorted appNames, so it names the same app whose package was
                                    // saved.
                                    t.setText(getResources().getString(R.string.current) + " " + getResources().getString(R.string.open) + " " + appNames[which]);

                                    editor.putString("label", t.getText().toString());
                                    editor.commit();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // The main list closes when an item is tapped, so this picker is shown on
                        // its own.
                        final AlertDialog alert1 = subBuilder.create();
                        alert1.show();

                    }
                    if (which == 0) {
                        // Index 0 saves type "allApps" with "null" as argument and sets the label
                        // to "<current> <applicazioni>".
                        IAction action = new Action("allApps", "null");

                        try {
                            saveAction(action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ///// LABEL SAVING
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        t.setText(getResources().getString(R.string.current) + " " + getResources().getString(R.string.applicazioni));

                        editor.putString("label", t.getText().toString());
                        editor.commit();
                    }

                    if (which == 2) {
                        // Index 2 saves type "notifications" with "null" as argument and sets the
                        // label to "<current> <notifications>".
                        IAction action = new Action("notifications", "null");

                        try {
                            saveAction(action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ///// LABEL SAVING
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        t.setText(getResources().getString(R.string.current) + " " + getResources().getString(R.string.notifications));

                        editor.putString("label", t.getText().toString());
                        editor.commit();
                    }
                    // Indexes 0 to 3 were handled above; any other index, e.g. 4
                    // (azione_multipla), starts FullVersion without saving, so the stored action
                    // and label stay as they were.
                    if (which == 0 || which == 1 || which == 2 || which == 3) {
                    } else {
                        startActivity(new Intent(getApplicationContext(), FullVersion.class));
                    }
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }

        else //////NO-ROOT

        {

            // The rooted list minus R.string.screenshot: 18 entries, so from index 6 on each
            // locked entry sits one place earlier than in the rooted list, which changes nothing
            // since all of them lead to FullVersion.
            final String[] options = {
                    getResources().getString(R.string.applicazioni),
                    getResources().getString(R.string.applicazione),
                    getResources().getString(R.string.notifications),
                    getResources().getString(R.string.niente),
                    getResources().getString(R.string.azione_multipla) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.shortcut) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.apri_fotocamera) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.processi) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.cache) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.rotazione) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.wifi) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.bluetooth) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.luminosita) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.gps) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.ricerca) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.ricercaVocale) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.turnoff) + " " + getResources().getString(R.string.full_version),
                    getResources().getString(R.string.autosync) + " " + getResources().getString(R.string.full_version)};

            builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setIcon(R.drawable.ic_launcher_full);
            builder.setTitle(getResources().getString(R.string.select_action));
            // Same handler as the rooted branch; a change to one needs the same change in the
            // other.
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 3) {
                        IAction action = new Action("nothing", "null");

                        try {
                            saveAction(action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ///// LABEL SAVING
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        t.setText(getResources().getString(R.string.current) + " " + getResources().getString(R.string.niente));

                        editor.putString("label", t.getText().toString());
                        editor.commit();
                    }
                    // The same launchable-app picker as in the rooted branch, with the same sort
                    // and split steps.
                    if (which == 1) {
                        final List<ApplicationInfo> installedApps;
                        installedApps = getPackageManager().getInstalledApplications(0);
                        final List<ApplicationInfo> packages = new ArrayList<>();
                        for (int i = 0; i < installedApps.size(); i++) {
                            if (getPackageManager().getLaunchIntentForPackage(installedApps.get(i).packageName) != null)
                                packages.add(installedApps.get(i));
                        }

                        final PackageManager pm = getPackageManager();
                        String confronto[]; // per avere il pkg vicino al nome
                        confronto = new String[packages.size()];

                        final String appNames[];
                        appNames = new String[packages.size()];
                        for (int i = 0; i < packages.size(); i++) {
                            final String appLabel = (String) (packages.get(i) != null ? pm.getApplicationLabel(packages.get(i)) : "(unknown)");
                            appNames[i] = appLabel;
                            confronto[i] = appLabel + " ;&" + packages.get(i).packageName;
                        }
                        Arrays.sort(confronto);
                        // labels follow the sorted "label ;&package" entries so each row matches its package
                        for (int i = 0; i < confronto.length; i++) {
                            appNames[i] = confronto[i].split(" ;&")[0];
                        }
                        final String[] finalConfronto = confronto;
                        subBuilder = new AlertDialog.Builder(builder.getContext());
                        subBuilder.setCancelable(true);
                        subBuilder.setTitle(getResources().getString(R.string.select_application));
                        subBuilder.setItems(appNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ///// CHANGE ACTION

                                String[] appToOpenPKG = finalConfronto[which].split(" ;&");
                                // Package half of the chosen "label ;&package" entry.
                                String RealpackageToOpen = appToOpenPKG[1];

                                IAction action = new Action("application", RealpackageToOpen);

                                try {
                                    // As in the rooted branch, the label is written only when this
                                    // save succeeds.
                                    saveAction(action);

                                    ///// LABEL SAVING
                                    SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();

                                    t.setText(getResources().getString(R.string.current) + " " + getResources().getString(R.string.open) + " " + appNames[which]);

                                    editor.putString("label", t.getText().toString());
                                    editor.commit();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        final AlertDialog alert1 = subBuilder.create();
                        alert1.show();

                    }
                    if (which == 0) {
                        IAction action = new Action("allApps", "null");

                        try {
                            saveAction(action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ///// LABEL SAVING
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        t.setText(getResources().getString(R.string.current) + " " + getResources().getString(R.string.applicazioni));

                        editor.putString("label", t.getText().toString());
                        editor.commit();
                    }

                    if (which == 2) {
                        IAction action = new Action("notifications", "null");

                        try {
                            saveAction(action);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ///// LABEL SAVING
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        t.setText(getResources().getString(R.string.current) + " " + getResources().getString(R.string.notifications));

                        editor.putString("label", t.getText().toString());
                        editor.commit();
                    }
                    // Every index past 3 starts FullVersion and saves nothing.
                    if (which == 0 || which == 1 || which == 2 || which == 3) {
                    } else {
                        startActivity(new Intent(getApplicationContext(), FullVersion.class));
                    }
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Serializes the action into the private file "save"; MODE_PRIVATE without MODE_APPEND
     * truncates it, so after each successful write the file holds just the latest action. The
     * object must be Serializable, or writeObject throws NotSerializableException, an IOException
     * that the callers catch and log.
     */
    public void saveAction(IAction action) throws IOException {
        FileOutputStream fos = openFileOutput("save", Context.MODE_PRIVATE);
        ObjectOutputStream os = new ObjectOutputStream(fos);

        os.writeObject(action);
        // Closing the ObjectOutputStream flushes its buffer and also closes fos beneath it.
        os.close();
    }

    /**
     * Opens the same FullVersion screen as the locked menu entries; the (View) parameter fits an
     * android:onClick handler.
     */
    public void fullVersion(View v) {
        startActivity(new Intent(this, FullVersion.class));
    }

    /**
     * Returns true as soon as a file named su exists in any listed directory, and false if none
     * has one; it tests existence only, not whether the file can run.
     */
    public boolean isRooted() {

        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/",
                "/system/sd/xbin/", "/system/bin/failsafe/",
                "/data/local/"};
        for (String where : places) {
            // Example: "/system/xbin/" + "su" gives the path /system/xbin/su.
            if (new File(where + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a header and nine items; the divider placed between item3 and item4 shifts the
     * positions the click listener checks.
     */
    private void setDrawer() {
        // Create the AccountHeader
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.image)
                .build();

        // Adding the Drawer Items
        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withName(R.string.app_name).withSelectable(false).withIcon(R.drawable.ic_launcher);
        // withSelectable(false) keeps an item from staying highlighted, since each one opens
        // something elsewhere.
        PrimaryDrawerItem item2 = new PrimaryDrawerItem().withName(R.string.settings).withSelectable(false);
        PrimaryDrawerItem item3 = new PrimaryDrawerItem().withName(R.string.howtouse).withSelectable(false);
        PrimaryDrawerItem item4 = new PrimaryDrawerItem().withName(R.string.changelog_show_full).withSelectable(false);
        PrimaryDrawerItem item5 = new PrimaryDrawerItem().withName(R.string.contact_me).withSelectable(false);
        PrimaryDrawerItem item6 = new PrimaryDrawerItem().withName(R.string.google_plus).withSelectable(false);
        PrimaryDrawerItem item7 = new PrimaryDrawerItem().withName(R.string.rate_app).withSelectable(false);
        PrimaryDrawerItem item8 = new PrimaryDrawerItem().withName(R.string.share_app).withSelectable(false);
        PrimaryDrawerItem item9 = new PrimaryDrawerItem().withName(R.string.other_apps).withSelectable(false);

        // Create the drawer
        new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult) //set the AccountHeader we created earlier for the header
                .addDrawerItems(
                        item1,
                        item2,
                        item3,
                        new DividerDrawerItem(),
                        item4,
                        item5,
                        item6,
                        item7,
                        item8,
                        item9
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Positions as handled: 1 is the app-name item (no action), 2 settings, 3
                        // how-to, 4 the divider (no branch), and 5 to 10 map to item4 to item9 in
                        // order.
                        if (position == 1) {

                        } else if (position == 2) {
                            settings();
                        } else if (position == 3) {
                            howToUse();
                        } else if (position == 5) {
                            changelog();
                        } else if (position == 6) {
                            contact();
                        } else if (position == 7) {
                            googleplus();
                        } else if (position == 8) {
                            rateapp();
                        } else if (position == 9) {
                            shareApp();
                        } else if (position == 10) {
                            otherApps();
                        }
                        // Returns false for every position, so the click is never reported as
                        // consumed.
                        return false;
                    }
                })
                .build();
    }

    private void settings() {
        // Opens the Settings activity, where the "pref_theme" value read in onCreate can be set.
        startActivity(new Intent(this, Settings.class));
    }

    private void changelog() {
        // Shows the full changelog, unlike the first-run dialog in onCreate.
        Changelog cl = new Changelog(this);
        cl.getFullLogDialog().show();
    }

    private void contact() {
        // ACTION_SENDTO with a mailto URI limits the targets to mail apps; the subject line is
        // fixed.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "developer@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Now Gesture Tweaks Free");
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_email)));
    }

    private void googleplus() {
        // Tries an explicit activity inside one specific app package first, passing the profile
        // name as an extra.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.google.android.apps.plus",
                    "com.google.android.apps.plus.phone.UrlGatewayActivity");
            intent.putExtra("customAppUri", "+SampleDeveloper");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://plus.google.com/+SampleDeveloper/posts")));
        }
    }

    private void otherApps() {
        // Opens the developer's store web page through ACTION_VIEW.
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
    }

    private void rateapp() {
        // Opens this app's own store listing through ACTION_VIEW.
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.dalrevio.nowgesturetweaksfree")));
    }

    private void shareApp() {
        // Shares plain text made of a string resource followed by the store link, offered through
        // a chooser.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareapp1) + " https://play.google.com/store/apps/details?id=com.dalrevio.nowgesturetweaksfree");
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.shareapp2)));
    }

    private void howToUse() {
        // A local builder, separate from the builder field used by selectAction.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.howtouse));
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage(getResources().getString(R.string.howtouse_description));
        // The button only dismisses the dialog; nothing is saved.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
