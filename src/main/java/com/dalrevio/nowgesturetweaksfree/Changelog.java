/*
 * Turns the raw changelog resource into dialog text and remembers, in the default shared
 * preferences, which app version's log the user last dismissed. The constructor reads the stored
 * version and the installed version name once, so both stay fixed for the object's lifetime.
 * getLogDialog and getFullLogDialog both go through getDialog and getLog. Only the first cuts the
 * text at the stored version and records the current version on dismissal, which makes firstRun
 * false for instances built later.
 */
package com.dalrevio.nowgesturetweaksfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows the log of res/raw/changelog.txt: blocks separated by a blank line, each a version name
 * followed by its entries, newest first.
 */
public class Changelog {

    private static final String VERSION_KEY = "changelog_last_version";

    private final Context context;
    private final SharedPreferences prefs;
    private final String lastVersion;
    private final String thisVersion;

    public Changelog(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        lastVersion = prefs.getString(VERSION_KEY, "");
        String version;
        try {
            // Flag 0 asks for no extra package data; only versionName is used.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to a marker so thisVersion is still set if the lookup of the app's own
            // package fails.
            version = "?";
        }
        thisVersion = version;
    }

    /**
     * @return true when this version of the app has not been run before
     */
    public boolean firstRun() {
        return !thisVersion.equals(lastVersion);
    }

    /**
     * @return the entries of the versions newer than the one last run; closing it stores this one
     */
    public AlertDialog getLogDialog() {
        AlertDialog dialog = getDialog(R.string.changelog_title, false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // commit writes synchronously, so an instance built right after dismissal already
                // sees the new version.
                prefs.edit().putString(VERSION_KEY, thisVersion).commit();
            }
        });
        return dialog;
    }

    /**
     * @return the whole log
     */
    public AlertDialog getFullLogDialog() {
        return getDialog(R.string.changelog_show_full, true);
    }

    private AlertDialog getDialog(int title, boolean full) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(getLog(full))
                .setPositiveButton(R.string.changelog_ok, null)
                .create();
    }

    private String getLog(boolean full) {
        StringBuilder log = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.changelog), "UTF-8"))) {
            boolean versionLine = true;
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed, so a line holding only spaces also ends a block.
                line = line.trim();
                if (line.isEmpty()) {
                    versionLine = true;
                } else if (versionLine) {
                    // Stops at the first block whose version line equals the stored version; since
                    // the newest block comes first, everything before it is newer. Example: blocks
                    // "1.1" and "1.0" with "1.0" stored yield only "1.1" and its entries.
                    if (!full && line.equals(lastVersion)) {
                        break;
                    }
                    // Output blocks are separated by one empty line, and each entry gets a "- "
                    // prefix.
                    log.append(log.length() == 0 ? "" : "\n\n").append(line);
                    versionLine = false;
                } else {
                    log.append("\n- ").append(line);
                }
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is still returned.
            e.printStackTrace();
        }
        return log.toString();
    }
}
