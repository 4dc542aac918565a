/*
 * Drives segment, the screen the launch intent opens, through its gallery and its wallpaper, save
 * and share buttons. Each outcome is checked against the images themselves: imageColour decodes
 * the drawable that R.array.powell names at a position, and previewColour reads the preview
 * ImageView, both at their top-left pixel. Side effects are checked in the "electron" preferences,
 * in DeviceWallpaper.current, in Robolectric's records of started activities and resolver inserts,
 * and on the emulated external storage.
 */
package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends Host {

    /**
     * Assumes the preview holds a BitmapDrawable; any other drawable type makes the cast throw.
     */
    private static int previewColour(segment app) {
        ImageView preview = app.findViewById(R.id.computing);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Looks up the powell name with the resource type held in the "chandak" setting, in the app's
     * own package, then decodes that resource.
     */
    private static int imageColour(segment app, int position) {
        String name = app.getResources().getStringArray(R.array.powell)[position];
        int id = app.getResources().getIdentifier(name, setting("chandak"), app.getPackageName());
        return BitmapFactory.decodeResource(app.getResources(), id).getPixel(0, 0);
    }

    /**
     * "stan" and "alloys" are seeded with 3 so the test can see a start reset both to 0.
     * "shatrunjay" counts starts: 1 after this one and 2 after the next. "chatham" must hold a
     * positive number once the settings are filled, and the gallery has one item per R.array.dukes
     * entry, with image 0 previewed first.
     */
    @Test
    public void startLoadsSettingsCountsLaunchesAndShowsTheGallery() {
        prefs().edit().putLong("stan", 3).putLong("alloys", 3).apply();
        segment app = start();
        assertTrue(Long.parseLong(setting("chatham")) > 0);
        assertEquals(1, prefs().getLong("shatrunjay", 0));
        assertEquals(0, prefs().getLong("stan", -1));
        assertEquals(0, prefs().getLong("alloys", -1));
        Gallery gallery = app.findViewById(R.id.wwii);
        assertEquals(app.getResources().getStringArray(R.array.dukes).length, gallery.getAdapter().getCount());
        assertEquals(imageColour(app, 0), previewColour(app));
        start();
        assertEquals(2, prefs().getLong("shatrunjay", 0));
    }

    /**
     * The selection's effect runs as posted work, so the looper must idle before the preview shows
     * image 2.
     */
    @Test
    public void selectingAnItemShowsItsImage() {
        segment app = start();
        Gallery gallery = app.findViewById(R.id.wwii);
        gallery.setSelection(2);
        idle();
        assertEquals(imageColour(app, 2), previewColour(app));
    }

    /**
     * The click reaches WallpaperManager.setStream, which the DeviceWallpaper shadow decodes into
     * current. "stan" and "uncertain" each reach 1, and collisions opens showing the "reps" text.
     */
    @Test
    public void setWallpaperAppliesTheImageAndOpensTheResult() {
        segment app = start();
        app.findViewById(R.id.eshwardutt).performClick();
        assertEquals(imageColour(app, 0), DeviceWallpaper.current.getPixel(0, 0));
        assertEquals(1, prefs().getLong("stan", 0));
        assertEquals(1, prefs().getLong("uncertain", 0));
        collisions result = open(collisions.class).get();
        assertEquals(setting("reps"), ((TextView) result.findViewById(R.id.salsa)).getText().toString());
    }

    /**
     * The first click only requests WRITE_EXTERNAL_STORAGE: the request also appears as a started
     * REQUEST_PERMISSIONS activity, and nothing else starts. After the grant,
     * onRequestPermissionsResult is called with three results of 0, which is PERMISSION_GRANTED,
     * and that runs the save.
     */
    @Test
    public void saveAsksForStorageThenCopiesTheImageIntoDownloads() {
        // The device's MediaStore, played by Robolectric's resolver, which records the insert.
        // Its stricter fake provider takes no "image/*" (the MIME type that the app writes).
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        segment app = start();
        app.findViewById(R.id.combining).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.onRequestPermissionsResult(shadowOf(app).getLastRequestedPermission().requestCode,
                shadowOf(app).getLastRequestedPermission().requestedPermissions, new int[]{0, 0, 0});

        // The file name is made from settings around image 0's powell name. It must exist under
        // public Downloads, appear as the path in the insert's content values under
        // EXTERNAL_CONTENT_URI, and end the result screen's text.
        String name = setting("bargain") + setting("faaris") + app.getResources().getStringArray(R.array.powell)[0]
                + setting("ojas") + setting("unnat");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertEquals(imageColour(app, 0), BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
        assertEquals(saved.getAbsolutePath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(setting("faaris") + setting("klein")));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals(1, prefs().getLong("alloys", 0));
        assertEquals(1, prefs().getLong("legion", 0));
        collisions result = open(collisions.class).get();
        assertTrue(((TextView) result.findViewById(R.id.salsa)).getText().toString().endsWith(name));

        // With the permission already held, a second click saves at once. An unchanged length
        // shows that the file is replaced rather than grown.
        long size = saved.length();
        app.findViewById(R.id.combining).performClick();
        assertEquals("a second save replaces the file", size, saved.length());
    }

    /**
     * Granting the permission before start lets share go straight to a chooser. The wrapped intent
     * must carry a content Uri whose authority is the package name, grant read access and be typed
     * image/png. Reading that Uri back through the resolver must decode to image 0.
     */
    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        segment app = start();
        app.findViewById(R.id.kindness).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("image/png", send.getType());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertNotNull(in);
            assertEquals(imageColour(app, 0), BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }
}
