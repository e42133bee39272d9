/*
 * Shows fixed help text for the items screen under a toolbar whose Up arrow closes the page.
 */
package com.taldenor.ondemand.helpViews;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taldenor.ondemand.R;

/**
 * Help page of the items screen, opened from its help menu item. It only shows text,
 * so it needs no session and returns no result.
 */
public class ItemsHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.items_help_title);
        setSupportActionBar(toolbar);
        // Non-null because the toolbar was just set as the support action bar; this shows the Up
        // arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.help_text)).setText(R.string.items_help_text);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing pops back to the screen that opened the help, with no parent activity needed.
        finish();
        return true;
    }
}
