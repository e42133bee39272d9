/*
 * Shows a full-screen block in one of several modes picked by the int extra KEY_BLOCK_MODE: 1 for
 * missing permissions, which is also the default; 2 for a required app update; 0 to hide the
 * bottom icon. onCreate binds the views and then configures them for the mode. onResume closes the
 * screen once PermissionHelper reports that permissions and fine location are granted. A user who
 * grants them in the settings screen opened from mode 1 therefore comes back to a finished
 * activity. The static helper always launches mode 1.
 */
package com.taldenor.ondemand.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.helpers.PermissionHelper;

public class BlockedScreenActivity extends AppCompatActivity {

    private static final String TAG = BlockedScreenActivity.class.getSimpleName();

    /**
     * Intent extra read in onCreate; only the values 1, 2 and 0 change the layout, and any other
     * value leaves it exactly as inflated.
     */
    public static final String KEY_BLOCK_MODE = "BLOCK_MODE";

    private TextView mTitle, mContent;
    private Button mActionButton;
    private TextView mGoToSupportButton, mCurrentVersion, mInstalledVersion;
    private ImageView mBottomIcon;
    private ImageView mPermissionsIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_screen);
        bindUi();
        // Falls back to mode 1 both when the intent has no extras and when the key is absent, so a
        // bare start intent shows the permissions screen.
        showBlockMode((getIntent().getExtras() != null)
                ? getIntent().getExtras().getInt(KEY_BLOCK_MODE, 1)
                : 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen opened by
        // goToSettings; if both checks pass the activity finishes itself.
        if (PermissionHelper.checkPermissions(this)
                && PermissionHelper.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.finish();
        }
    }

    /**
     * Mode 1 keeps the layout's own title and content and only changes the button and listeners;
     * mode 2 rewrites the texts, icons and version lines. Mode 0 and unknown modes set no click
     * listeners.
     */
    private void showBlockMode(int mode) {
        switch (mode) {
            case 1:
                // Missing permissions
                mActionButton.setText(R.string.blocked_permissions_next_never);
                mBottomIcon.setVisibility(View.VISIBLE);
                mActionButton.setOnClickListener(v -> goToSettings());
                mGoToSupportButton.setOnClickListener(v -> goToSupportUrl());
                break;
            case 2:
                // App update required
                mTitle.setText(R.string.blocked_permissions_title_update);
                mContent.setText(R.string.blocked_permissions_content_update);
                mActionButton.setText(R.string.blocked_permissions_update_app);
                mPermissionsIcon.setVisibility(View.GONE);
                mCurrentVersion.setVisibility(View.VISIBLE);
                mInstalledVersion.setVisibility(View.VISIBLE);
                mBottomIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_store));
                // The fixed version literal fills the resource's format argument, and the result
                // goes through Html.fromHtml so any markup in the resource is rendered rather than
                // shown raw.
                String installedVersion = (getString(R.string.blocked_permissions_installed_version, "4.3.77"));
                mInstalledVersion.setText(Html.fromHtml(installedVersion));
                String currentVersion = getString(R.string.blocked_permissions_current_version, "3.0");
                mCurrentVersion.setText(Html.fromHtml(currentVersion));
                // Replaces the action button's behaviour with the store link; in this mode the
                // support view gets no listener.
                updateAppButton();
                break;
            case 0:
                mBottomIcon.setVisibility(View.GONE);
                break;
        }
    }

    private void updateAppButton() {
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String onDemandPackage = getPackageName();
                Log.d(TAG, onDemandPackage);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + onDemandPackage)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + onDemandPackage)));
                }
            }
        });
    }

    /**
     * Must run after setContentView and before showBlockMode, which dereferences every field bound
     * here.
     */
    private void bindUi() {
        mTitle = (TextView) this.findViewById(R.id.black_screen_title);
        mContent = (TextView) this.findViewById(R.id.black_screen_content);
        mGoToSupportButton = (TextView) this.findViewById(R.id.go_to_support);
        mBottomIcon = (ImageView) this.findViewById(R.id.bottom_icon);
        mPermissionsIcon = (ImageView) this.findViewById(R.id.permission_icons);
        mActionButton = (Button) this.findViewById(R.id.action_button);
        mCurrentVersion = (TextView) this.findViewById(R.id.current_version);
        mInstalledVersion = (TextView) this.findViewById(R.id.installed_version);
    }

    /**
     * Opens the system app-details screen for this package; the flags start it in a new task that
     * is kept out of history and out of recents.
     */
    private void goToSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    private void goToSupportUrl() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no app can handle the VIEW intent, the catch below shows a toast instead of
            // crashing.
            intent.setData(Uri.parse("https://support.example/es/collections/1707909-aplicacion-movil"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, R.string.problems_to_open_support_taldenor_website, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and moves the whole task to the background.
        moveTaskToBack(true);
    }

    /**
     * Convenience launcher for the permissions mode only; it passes 1 explicitly instead of
     * relying on the onCreate default.
     */
    public static void showBlockedScreenActivity(Context context) {
        Intent intent = new Intent(context, BlockedScreenActivity.class);
        intent.putExtra(BlockedScreenActivity.KEY_BLOCK_MODE, 1);

        context.startActivity(intent);
    }
}
