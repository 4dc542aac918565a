package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The waiting screen before an ad. masters starts it for a result with "beginnings" (how long it
 * stays, in milliseconds) and "answering" (its text). After that time it closes with RESULT_OK;
 * left earlier with back, it returns RESULT_CANCELED.
 */
public class timing extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("answering"));
        setContentView(text);
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("beginnings", 0));
    }
}
