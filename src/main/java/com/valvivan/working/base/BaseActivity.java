package com.valvivan.working.base;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. Each screen draws its own TitleBar, which adds the status-bar height as
 * padding when isImmersive is true.
 */
public class BaseActivity extends AppCompatActivity {

    public static boolean isImmersive = false;

    protected Handler mHandler = new Handler();

    public void startActivity(Class<?> c) {
        startActivity(new Intent(this, c));
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
