package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * The device's wallpaper service, played for the tests: Robolectric 4.18.1's own shadow of
 * WallpaperManager names SDK 36 classes and cannot load on SDK 35. It keeps the image it is given.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {

    static Bitmap current;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
        current = BitmapFactory.decodeStream(data);
        return 1;
    }
}
