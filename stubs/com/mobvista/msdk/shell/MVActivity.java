package com.mobvista.msdk.shell;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for MobVista's offer wall screen: the wall of the "unit_id" it was opened with, which
 * has no offers here.
 */
public class MVActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Offer wall " + getIntent().getStringExtra("unit_id") + ": no offers available");
        setContentView(text);
    }
}
