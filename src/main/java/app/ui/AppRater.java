/*
 * Counts launches in per-package shared preferences and, after enough launches and elapsed time,
 * shows a rating dialog whose buttons open the store page or stop future prompts. appLaunched must
 * run before the other methods, since it sets the static package name and title they read. Its one
 * editor is handed to the dialog, whose handlers later add the dontshowagain flag and commit; once
 * that flag is stored, appLaunched returns before counting.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.drawable.LayoutIds;
import app.drawable.ResourceIds;

public class AppRater extends androidx.fragment.app.FragmentActivity {
    public static String appTitle;
    public static String appPackage;
    /**
     * Holds the most recently created dialog; both button handlers dismiss whatever this refers to
     * when clicked.
     */
    static AlertDialog dialog;

    public static void appLaunched(Context context, String APP_PACKAGE_NAME, String APP_TITLE) {
        appPackage = APP_PACKAGE_NAME;
        appTitle = APP_TITLE;
        // Mode 0 is private mode; the file name is the package name followed by apprater.
        SharedPreferences prefs = context.getSharedPreferences(APP_PACKAGE_NAME + "apprater", 0);
        if (prefs.getBoolean("dontshowagain", false))
            return;
        SharedPreferences.Editor editor = prefs.edit();
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first-launch time is stored yet, so the current time is written and kept
        // locally; the check below then waits 172800000 ms, which is 2 × 24 × 3600 × 1000.
        if (dateFirstLaunch == 0)
            editor.putLong("date_firstlaunch", dateFirstLaunch = System.currentTimeMillis());
        // ask after five launches and at least two days after the first launch
        if (launchCount >= 5)
            if (System.currentTimeMillis() >= dateFirstLaunch + (172800000))
                showRateDialog(context, editor);
        // show() does not wait for a choice, so this stores the new count and first-launch time
        // before any button is pressed.
        editor.apply();
    }

    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(LayoutIds.app_rater_dialog, null);
        TextView title = (TextView)layout.findViewById(ResourceIds.tvTitle);
        title.setText(appTitle);
        final CheckBox dontShowAgain = (CheckBox) layout.findViewById(ResourceIds.cbDontShowAgain);
        Button btnDontRate = (Button) layout.findViewById(ResourceIds.btnDontRate);
        btnDontRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining stops future prompts only when the checkbox is ticked; otherwise the
                // dialog returns on later qualifying launches.
                if (editor != null && dontShowAgain.isChecked()) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
            }
        });
        Button btnRate = (Button) layout.findViewById(ResourceIds.btnRate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore(context);
                dialog.dismiss();
                editor.putBoolean("dontshowagain", true);
                editor.commit();
            }
        });
        builder.setView(layout);
        dialog = builder.create();
        dialog.show();
    }
}
