package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.app.Activity;

/**
 * The screen that collisions' store button opens when neither store page applies. Its action bar
 * shows the app's name; back returns to the result screen.
 */
public class numerical extends Activity {
}
