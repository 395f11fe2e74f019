/*
 * Activity that loads the native support library through MinonixCore.init when created and
 * otherwise behaves as a plain Activity.
 */
package com.minonix.app;

import android.app.Activity;
import android.os.Bundle;

import com.minonix.MinonixCore;

public class MinonixActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MinonixCore.init();
    }

    @Override
    public Object getSystemService(String name) {
        return super.getSystemService(name);

    }
}
