/*
 * Each activity that extends this one calls deleteAll on the DatabaseHandler returned by init
 * whenever it resumes.
 */
package com.evrodex.browser.ui;

import android.support.v7.app.AppCompatActivity;

import com.evrodex.browser.database.DatabaseHandler;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        DatabaseHandler.init(this).deleteAll();
    }

}
