/*
 * Shows a gallery of thumbnails built from resources, decodes the selected full image into a
 * preview on a background task, and offers three buttons: set as wallpaper, save a copy to
 * Downloads, and share through a chooser. On create it copies key/value settings from a raw
 * resource into the "electron" preferences, fills most string fields from them, and seeds
 * per-launch counters. It then compares the locally stored config version ("cargo") with a version
 * read from Firebase, and fetches and stores the remote config as JSON under "please" when they
 * differ. navigate, checkPromo, onResume and the adapter's getView read that JSON and call masters
 * to load, preload or show content under per-key daily show and click caps. Saving or setting a
 * wallpaper bumps counters and then starts collisions.
 */
package com.Obderel.wallpaper.blackimage.darkimage.background;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts both as the gallery's selection listener and as the click listener for the three buttons
 * wired in initViews.
 */
public class segment extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Parsed from "chatham". It is the upper bound of every random draw in onCreate
     * (nextInt(quality) + 1 gives 1..quality, so it must be positive), and it is also passed as
     * the compress quality in shareImage.
     */
    int quality;

    /**
     * Builds the id lists before setting the adapter, because the adapter's getCount reads
     * thumbnailIds. The findViewById calls come after the second setContentView, so they bind to
     * that view tree.
     */
    private void initViews() {

        viewCount = 0;

        setContentView(R.layout.metric);


        initImageIds();


        setContentView(R.layout.metric);
        gallery = findViewById(R.id.wwii);

        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires only once the gallery settles,
        // so no decode task starts for each item that scrolls past.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.eshwardutt).setOnClickListener(this);
        findViewById(R.id.combining).setOnClickListener(this);
        findViewById(R.id.kindness).setOnClickListener(this);

        preview = findViewById(R.id.computing);
    }

    // Bitmap currently shown in the preview.
    private Bitmap currentBitmap;

    /**
     * Incremented by every getView call and compared with config thresholds there to trigger
     * checkPromo, then reset to 0.
     */
    int viewCount = 0;
    // Controller to load bitmaps from background threads.
    private LoadImageTask loadTask;

    private Gallery gallery;
    private ImageView preview;

    /**
     * Holds the locally stored config: its version goes in hoop and the parsed "please" JSON in
     * unite.
     */
    programmed syncData;
    /**
     * Version read from the "hoop" child in Firebase; null until onDataChange runs.
     */
    Long remoteHoop;
    /**
     * Version of the config stored locally under "cargo"; 0 means none is stored yet.
     */
    Long currentHoop;
    /**
     * Minimum config version, parsed from "chatham". It is used as the version of the default
     * config and as the threshold for navigating without a fresh fetch.
     */
    long defaultHoop;
    programmed remoteData;
    boolean dataReceived;
    /**
     * Last config parsed from "please". It is set by navigate, checkPromo and getView, and is read
     * by onResume without being parsed again.
     */
    priorities config;
    priorities defaultConfig;
    long grades;

    SharedPreferences.Editor editor;

    SharedPreferences prefs;
    String dateColumn;
    String sideColumn;
    String paperbacks;
    String teams;
    String expectedSomendra;
    String notice;
    String dbPathPrefix;
    String unnatSuffix;
    String kleinSuffix;
    String startingKey;
    String splendidKey;
    String receiverKey;
    String papersKey;
    String adaptiveValue;
    String matchValue;
    String cacheDirName;
    String chooserTitle;
    String fallback;
    String resourceType;
    String resourceName;
    String candidatesName;
    String edenKey;
    String tanzaniaValue;
    String palashKey;
    String criticizedKey;
    String queens;
    /**
     * Counts promo checks triggered from getView; while it is 0 the first threshold uses talaketu,
     * and after that it uses networks.
     */
    long shownCount;
    /**
     * Records which action waits for the storage permission: 1 means save to Downloads and 2 means
     * share. It is set right before each request.
     */
    int pendingAction;
    /**
     * Gallery thumbnails and full-size images are both indexed by the same gallery position, so
     * the two lists must line up entry for entry.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> imageIds;
    String extensionPart;
    String fileEnding;
    String faarisPrefix;
    String empty;
    /**
     * Counts onResume calls since onCreate; onResume acts only from the second one on.
     */
    long resumeCount;
    String initialValue;
    int requestCode;
    DatabaseReference hoopRef;
    FirebaseDatabase database;
    String conflictValue;
    String carbsKey;
    String cvsRoot;
    /**
     * Drawn once per launch in the range 1..quality and compared with config.prakashparkash in
     * navigate.
     */
    long randomPick;

    /**
     * The result arrives in onRequestPermissionsResult, which looks only at the first entry of
     * grantResults.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestCode);
    }

    String separator;
    String reflection;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        shownCount = 0;

        // Every method works on this one preferences file. After each apply the field is reloaded
        // from the same file so later reads see the new values.
        prefs = this.getSharedPreferences("electron",
                MODE_PRIVATE);
        editor = prefs.edit();

        // Must run before the reads below, because it writes the keys they read. Without it those
        // fields would fall back to empty strings.
        loadSettings();
        empty = "";
        // fallback is the default for the numeric keys parsed below. If a key and "arthritis" are
        // both missing, parseLong and parseInt throw NumberFormatException and onCreate fails.
        fallback = prefs.getString("arthritis", empty);
        cvsRoot = prefs.getString("cvsroot", empty);
        adaptiveValue = prefs.getString("adaptive", empty);
        edenKey = prefs.getString("eden", empty);
        criticizedKey = prefs.getString("criticized", empty);
        tanzaniaValue = prefs.getString("tanzania", empty);
        carbsKey = prefs.getString("carbs", empty);
        palashKey = prefs.getString("palashkusum", empty);
        teams = prefs.getString("teams", empty);
        splendidKey = prefs.getString("splendid", empty);
        receiverKey = prefs.getString("receivers", empty);
        notice = prefs.getString("notice", empty);
        startingKey = prefs.getString("starting", empty);
        papersKey = prefs.getString("papers", empty);
        dbPathPrefix = prefs.getString("channel", empty);
        queens = prefs.getString("queens", empty);
        expectedSomendra = prefs.getString("spouses", empty);
        matchValue = prefs.getString("fanishwar", empty);
        initialValue = prefs.getString("misses", empty);
        conflictValue = prefs.getString("samantha", empty);
        candidatesName = prefs.getString("candidates", empty);
        cacheDirName = prefs.getString("biochem", empty);
        extensionPart = prefs.getString("ojas", empty);
        faarisPrefix = prefs.getString("faaris", empty);
        reflection = prefs.getString("reflecting", empty);
        separator = prefs.getString("petitions", empty);
        fileEnding = prefs.getString("swimming", empty);
        unnatSuffix = prefs.getString("unnat", empty);
        kleinSuffix = prefs.getString("klein", empty);
        dateColumn = prefs.getString("fountains", empty);
        sideColumn = prefs.getString("side", empty);
        cvsRoot = prefs.getString("cvsroot", empty);
        paperbacks = prefs.getString("paperbacks", empty);
        resourceType = prefs.getString("chandak", empty);
        chooserTitle = prefs.getString("phyllis", empty);
        // defaultHoop and quality both come from "chatham", so the config version threshold and
        // the random bound share one value.
        defaultHoop = Long.parseLong(prefs.getString("chatham", fallback));
        grades = Long.parseLong(prefs.getString("grades", fallback));
        quality = Integer.parseInt(prefs.getString("chatham", fallback));
        quality = Integer.parseInt(prefs.getString("chatham", fallback));

        int versionCode = 0;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;



        // Initialises masters before any other masters call in this activity.
        masters.init(this);
        // For example, with quality 100, randomPick falls in 1..100, and navigate compares it with
        // config.prakashparkash.
        randomPick = new Random().nextInt(quality) + 1;

        // Increments the launch counter "shatrunjay" and resets "stan", "alloys" and "cheers" to
        // 0. saveAndOpenNext and saveFileAndOpenNext later increment "stan" and "alloys".
        editor = prefs.edit();
        editor.putString("somendra", tanzaniaValue);
        editor.putLong("shatrunjay", prefs.getLong("shatrunjay", 0) + 1);
        editor.putLong("stan", 0);
        editor.putLong("alloys", 0);
        editor.putLong("cheers", 0);

        // Each of the eight keys loaded from settings gets a fresh random value 1..quality, stored
        // under "knee" followed by that key.
        int edenSeed = new Random().nextInt(quality) + 1;
        editor.putLong("knee" + edenKey, edenSeed);

        int criticizedLimit = new Random().nextInt(quality) + 1;
        editor.putLong("knee" + criticizedKey, criticizedLimit);

        int carbsLimit = new Random().nextInt(quality) + 1;
        editor.putLong("knee" + carbsKey, carbsLimit);

        int palashLimit = new Random().nextInt(quality) + 1;
        editor.putLong("knee" + palashKey, palashLimit);

        int splendidLimit = new Random().nextInt(quality) + 1;
        editor.putLong("knee" + splendidKey, splendidLimit);

        int receiverLimit = new Random().nextInt(quality) + 1;
        editor.putLong("knee" + receiverKey, receiverLimit);

        int startingLimit = new Random().nextInt(quality) + 1;
        editor.putLong("knee" + startingKey, startingLimit);

        int papersLimit = new Random().nextInt(quality) + 1;
        editor.putLong("knee" + papersKey, papersLimit);

        // "torino" starts each launch as true, and navigate may turn it off. "aero" starts false,
        // and navigate turns it on when the config matches matchValue.
        editor.putBoolean("torino", true);
        editor.putBoolean("aero", false);
        editor.putString("answering", prefs.getString("slide", empty));
        editor.apply();

        prefs = this.getSharedPreferences("electron",
                MODE_PRIVATE);



        // Runs after the preferences are set up, because the adapter's getView reads "please" and
        // the promo thresholds.
        initViews();


        // Restores the local config. When "please" is empty, currentHoop stays 0 and syncData
        // keeps its defaults.
        Gson gson = new Gson();
        String json = prefs.getString("please", empty);
        syncData = new programmed();
        currentHoop = 0l;

        if(!json.equals(empty)) {
            syncData.unite = gson.fromJson(json, priorities.class);
            currentHoop = prefs.getLong("cargo", 0);
            syncData.hoop = currentHoop;
        }

        // With no stored config, the defaults are written locally so that navigate can parse
        // "please". currentHoop becomes defaultHoop, which also passes the >= checks below.
        if (currentHoop == 0){
            storeDefaultSettings();
            currentHoop = defaultHoop;
        }

        // Offline or on any failure, navigation uses the local config, but only when its version
        // is at least defaultHoop.
        if (isNetworkAvailable()){
            try {

                if(isPlayServicesAvailable(this)) {
                    remoteHoop = null;
                    database = FirebaseDatabase.getInstance();
                    // The path is the "channel" prefix plus the "scholars" value. Only the "hoop"
                    // child is read here, and the whole node is read later by fetchRemoteSettings.
                    hoopRef = database.getReference(dbPathPrefix + prefs.getString("scholars", empty)).child("hoop");
                    dataReceived = false;
                    database.getReference(dbPathPrefix + prefs.getString("scholars", empty)).child("hoop").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataReceived = true;
                            remoteHoop = dataSnapshot.getValue(Long.class);
                            // A missing node is seeded with the default record, and its version is
                            // then treated as defaultHoop.
                            if (remoteHoop == null){
                                pushDefaults();
                              remoteHoop = new Long(defaultHoop);
                            }

                            // Long.equals compares the values. Example: with remote 999, current 5
                            // and default 3, the second branch navigates with the local config;
                            // with remote 7 and current 5, the config is fetched first.
                            if (remoteHoop.equals(currentHoop)) {
                                navigate();
                            }
                            else if(remoteHoop == 999 && currentHoop >= defaultHoop                            ){
                                navigate();
                            }
                            else {
                                fetchRemoteSettings();
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError error) {
                            // The error text is shown only when "aero" is set.
                            dataReceived = true;
                            boolean errorAero = segment.this.getSharedPreferences("electron",
                                    MODE_PRIVATE)
                                    .getBoolean("aero", false);
                            if (errorAero){
                                Toast.makeText(segment.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (currentHoop >= defaultHoop) {
                                navigate();
                            }
                        }
                    });
                }
                else{
                    // Without Play services, Firebase is not used. The placeholder toast is shown
                    // only when "aero" is set.
                    boolean errorAero = segment.this.getSharedPreferences("electron",
                            MODE_PRIVATE)
                            .getBoolean("aero", false);
                    if (errorAero){
                        Toast.makeText(segment.this, "stylesheet", Toast.LENGTH_LONG).show();
                    }
                    if (currentHoop >= defaultHoop) {
                        navigate();
                    }
                }
            }
            catch (Exception exc){
                // Catches any exception thrown while setting up the Firebase read and falls back
                // to the local config under the same version check.
                boolean errorAero = segment.this.getSharedPreferences("electron",
                        MODE_PRIVATE)
                        .getBoolean("aero", false);
                if (errorAero){
                    Toast.makeText(segment.this, exc.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (currentHoop >= defaultHoop) {
                    navigate();
                }

            }
        }
        else{

            if (currentHoop >= defaultHoop) {
                navigate();
            }
        }
    }


    /**
     * Writes a default record (version defaultHoop plus the default priorities) as the whole node
     * at the config path. It needs database, which onCreate assigns before the listener can call
     * this. It builds the same defaults as storeDefaultSettings, so the two must be changed
     * together.
     */
    private void pushDefaults() {
        defaultConfig = new priorities();
        // Throws NumberFormatException when "promoter", "usenet", "diagnose" or "arham" is missing
        // or not numeric.
        defaultConfig.prakashparkash = Long.parseLong(prefs.getString("promoter", empty));
        defaultConfig.seasonal = 0;
        defaultConfig.talaketu = Long.parseLong(prefs.getString("usenet", empty));
        defaultConfig.networks = Long.parseLong(prefs.getString("diagnose", empty));
        defaultConfig.japesh = Long.parseLong(prefs.getString("arham", empty));
        defaultConfig.nikhil = prefs.getString("blogs", empty);
        defaultConfig.coco = prefs.getString("vedanga", empty);
        defaultConfig.prudent = prefs.getString("hank", empty);
        defaultConfig.hotspots = initialValue;
        defaultConfig.taxpayers11 = empty;
        defaultConfig.taxpayers12 = empty;
        defaultConfig.taxpayers21 = empty;
        defaultConfig.taxpayers22 = empty;
        defaultConfig.taxpayers31 = empty;
        defaultConfig.taxpayers32 = empty;
        defaultConfig.taxpayers41 = empty;
        defaultConfig.taxpayers42 = empty;

        programmed newProgfile = new programmed();
        newProgfile.hoop = defaultHoop;
        newProgfile.unite = defaultConfig;
        database.getReference(dbPathPrefix + prefs.getString("scholars", empty)).setValue(newProgfile);
    }

    /**
     * Stores the defaults only in local preferences, as JSON under "please" and version
     * defaultHoop under "cargo"; nothing is sent to Firebase.
     */
    private void storeDefaultSettings() {

        defaultConfig = new priorities();
        defaultConfig.prakashparkash = Long.parseLong(prefs.getString("promoter", empty));
        defaultConfig.seasonal = 0;
        defaultConfig.talaketu = Long.parseLong(prefs.getString("usenet", empty));
        defaultConfig.networks = Long.parseLong(prefs.getString("diagnose", empty));
        defaultConfig.japesh = Long.parseLong(prefs.getString("arham", empty));
        defaultConfig.nikhil = prefs.getString("blogs", empty);
        defaultConfig.coco = prefs.getString("vedanga", empty);
        defaultConfig.prudent = prefs.getString("hank", empty);
        defaultConfig.hotspots = initialValue;
        defaultConfig.taxpayers11 = empty;
        defaultConfig.taxpayers12 = empty;
        defaultConfig.taxpayers21 = empty;
        defaultConfig.taxpayers22 = empty;
        defaultConfig.taxpayers31 = empty;
        defaultConfig.taxpayers32 = empty;
        defaultConfig.taxpayers41 = empty;
        defaultConfig.taxpayers42 = empty;

        Gson gson = new Gson();
        String json = gson.toJson(defaultConfig);

        editor.putLong("cargo", defaultHoop);
        editor.putString("please", json);
        editor.apply();

        prefs = this.getSharedPreferences("electron",
                MODE_PRIVATE);
    }


    /**
     * Reads the whole remote node, stores its unite part as JSON and its hoop as the local
     * version, then navigates. A null snapshot stores nothing and does not navigate; a cancelled
     * read always shows a toast.
     */
    private void fetchRemoteSettings() {
        database.getReference(dbPathPrefix + prefs.getString("scholars", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteData = null;
                remoteData = dataSnapshot.getValue(programmed.class);
                if (remoteData != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteData.unite);

                    editor.putString("please", json);
                    editor.putLong("cargo", remoteData.hoop);
                    editor.apply();

                    prefs = segment.this.getSharedPreferences("electron",
                            MODE_PRIVATE);
                    navigate();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(segment.this, "auckland", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requires "please" to hold a config, which storeDefaultSettings or fetchRemoteSettings
     * guarantee. With an empty string, fromJson returns null and the field reads below fail.
     */
    private void navigate() {

        String json = prefs.getString("please", empty);
        Gson gson = new Gson();
        config = gson.fromJson(prefs.getString("please", empty), priorities.class);

        // Example: with quality 100 and prakashparkash 30, a pick of 45 turns "torino" off for
        // this launch. Picks 1..30 keep it on, so every masters call gated on "torino" is skipped
        // in about 70 of 100 launches.
        if (randomPick > config.prakashparkash){
            editor.putBoolean("torino", false);
            editor.apply();
            prefs = segment.this.getSharedPreferences("electron",
                    MODE_PRIVATE);
        }

        // A hotspots value equal to matchValue turns on "aero" and skips both masters blocks
        // below.
        if (config.hotspots.equals(matchValue)){
            editor.putBoolean("aero", true);
            editor.apply();
            prefs = segment.this.getSharedPreferences("electron",
                    MODE_PRIVATE);

        }
        else{

            // A null rule string is replaced with an empty one before syndicate parses it into
            // caps, network, id and timing.
            if (config.taxpayers21 == null) config.taxpayers21 = "";
            syndicate loadRule = new syndicate(config.taxpayers21);
            // Every gate must pass in order: shows today below showCap, clicks today below
            // clickCap, "lecturer" below 1, "torino" on, and mayShow for the skip, every-X and max
            // values. setNetwork is called before loadAndShow.
            if (masters.showsToday(this, carbsKey) < loadRule.showCap) {
                if (masters.clicksToday(this, carbsKey) < loadRule.clickCap) {
                    if (prefs.getLong("lecturer", 0) < 1){
                        if (prefs.getBoolean("torino", false)) {
                            if (masters.mayShow(this, carbsKey, loadRule.skipFirst, loadRule.everyXTimes, loadRule.maxTimes)) {
                                masters.setNetwork(loadRule.network);
                                masters.loadAndShow(loadRule.adId, this, loadRule.waitMillis, carbsKey);
                            }
                        }

                    }
                }
            }

            // Preloads under palashKey with the same caps but without mayShow; checkPromo and
            // onResume later use this preload.
            if (config.taxpayers22 == null) config.taxpayers22 = "";
            syndicate preloadRule = new syndicate(config.taxpayers22);
            if (masters.showsToday(this, palashKey) < preloadRule.showCap) {
                if (masters.clicksToday(this, palashKey) < preloadRule.clickCap) {
                    if (prefs.getLong("lecturer", 0) < 1){
                        if (prefs.getBoolean("torino", false)){
                            masters.setNetwork(preloadRule.network);
                            masters.preload(preloadRule.adId, this, palashKey);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks only the write permission; the same check gates both save and share.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Static setters used by LoadImageTask to update the owning activity.
     */
    static void setCurrentBitmap(segment activity_, Bitmap b) {
        activity_.currentBitmap = b;
    }

    static void setLoadTask(segment activity_, LoadImageTask t) {
        activity_.loadTask = t;
    }

    /**
     * Streams the full-size raw resource at the gallery position to the system wallpaper. After
     * success it reports RESULT_OK and moves on; an IOException is only logged and no navigation
     * happens.
     */
    private void setWallpaperFromIndex(int position) {
        try {
            setWallpaper(getResources().openRawResource(imageIds.get(position)));
            setResult(Activity.RESULT_OK);
            saveAndOpenNext();
        } catch (IOException e) {
            Log.e("shriyans", e.getMessage());
        }
    }

    /**
     * Shows the content preloaded under palashKey when the same gates as navigate's preload pass,
     * when mayShow allows it, and only if the preload has finished.
     */
    private void checkPromo() {


        Gson gson = new Gson();
        config = gson.fromJson(prefs.getString("please", empty), priorities.class);

        if (config.taxpayers22 == null) config.taxpayers22 = "";
        syndicate preloadRule = new syndicate(config.taxpayers22);
        if (masters.showsToday(this, palashKey) < preloadRule.showCap) {
            if (masters.clicksToday(this, palashKey) < preloadRule.clickCap) {
                if (prefs.getLong("lecturer", 0) < 1){
                    if (prefs.getBoolean("torino", false)){
                        if (masters.mayShow(this, palashKey, preloadRule.skipFirst, preloadRule.everyXTimes, preloadRule.maxTimes)){
                            if (masters.isPreloadReady(this)) {
                                masters.showPreloaded(this, preloadRule.waitMillis, palashKey);
                            }

                        }
                    }
                }
            }
        }


    }


    /**
     * Names from the array passed first resolve into imageIds and names from the second into
     * thumbnailIds. A name with no matching resource (id 0) is skipped, which shifts later
     * positions and can make the lists differ in length.
     */
    private void collectResourceIds(Resources res, String packageName, int thumbnail_array, int imagearray) {
        String[] imageFileNames = res.getStringArray(thumbnail_array);
        for (String imageFileName : imageFileNames) {
            int resourceId = res.getIdentifier(imageFileName, resourceType, packageName);
            if (resourceId != 0) {
                imageIds.add(resourceId);
            }
        }

        String[] thumbnailFileNames = res.getStringArray(imagearray);
        for (String thumbnailFileName : thumbnailFileNames) {
            int resourceId = res.getIdentifier(thumbnailFileName, resourceType, packageName);
            if (resourceId != 0) {
                thumbnailIds.add(resourceId);
            }
        }
    }

    private void initImageIds() {
        // 24 is only the initial capacity; the lists grow for longer arrays.
        thumbnailIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        String packageName = getApplication().getPackageName();

        collectResourceIds(res, packageName, R.array.powell, R.array.dukes);
    }


    /**
     * Copies "reps" into "stroller", increments "stan" and "uncertain", then starts collisions on
     * top of this activity.
     */
    public void saveAndOpenNext(){
        editor = prefs.edit();
        editor.putString("stroller", prefs.getString("reps", empty));
        editor.putLong("stan", prefs.getLong("stan", 0) + 1);
        editor.putLong("uncertain", prefs.getLong("uncertain", 0) + 1);
        editor.apply();

        prefs = this.getSharedPreferences("electron",
                MODE_PRIVATE);

        Intent nextScreen = new Intent(this, collisions.class);
        startActivity(nextScreen);
    }

    /**
     * Stores a value built from the same parts as the Downloads path in saveWallpaperToDownloads,
     * increments "alloys" and "legion", then starts collisions.
     */
    public void saveFileAndOpenNext(){


        editor = prefs.edit();
        editor.putString("stroller", prefs.getString("expo", empty) +
                prefs.getString("bargain", empty) +
                faarisPrefix + resourceName + extensionPart + unnatSuffix);
        editor.putLong("alloys", prefs.getLong("alloys", 0) + 1);
        editor.putLong("legion", prefs.getLong("legion", 0) + 1);
        editor.apply();

        prefs = this.getSharedPreferences("electron",
                MODE_PRIVATE);

        Intent nextScreen = new Intent(this, collisions.class);
        startActivity(nextScreen);
    }




    @Override
    public void onClick(View v) {
        // From API 23 (M) on, save and share need the storage permission at run time; on older
        // versions it is granted at install. Setting the wallpaper needs no check.
        switch (v.getId()) {
            case R.id.combining:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()){
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                            saveFileAndOpenNext();
                        }
                    }
                    else{
                        // Remembers the action so that onRequestPermissionsResult can run it after
                        // the user grants access.
                        pendingAction = 1;
                        segment.this.requestStoragePermission();
                    }
                }
                else{
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                        saveFileAndOpenNext();
                    }
                }
                break;

            case R.id.eshwardutt:
                setWallpaperFromIndex(gallery.getSelectedItemPosition());
                break;

            case R.id.kindness:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()){
                        shareImage(gallery.getSelectedItemPosition());
                    }
                    else{
                        pendingAction = 2;
                        segment.this.requestStoragePermission();
                    }
                }
                else{
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Decodes the selected full image, writes it as PNG into a subfolder of the app cache, and
     * shares it through a FileProvider URI. The authority must match the provider declared for
     * this package. On an IOException it returns without sharing.
     */
    private void shareImage(int pos){
        InputStream raw = getResources().openRawResource(imageIds.get(pos));
        Bitmap b = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            // The path is built by string concatenation, while the URI below uses File(dir, name).
            // separator must be the one that makes both point at the same file.
            FileOutputStream stream = new FileOutputStream(file + separator + candidatesName + extensionPart + fileEnding);

            // For PNG, which is lossless, Bitmap.compress ignores the quality argument.
            b.compress(Bitmap.CompressFormat.PNG, quality, stream);

            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File newFile = new File(getCacheDir(), cacheDirName);
        Uri contentUri = FileProvider.getUriForFile(this, "com.Obderel.wallpaper.blackimage.darkimage.background", new File(newFile, candidatesName + extensionPart + fileEnding));

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the app chosen by the user read the content URI without holding its own storage
            // permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases masters state first, then cancels any decode still running, so that its result
        // never reaches a destroyed preview.
        masters.release(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Cancels a decode still running for the previous selection before starting one for the
        // new position, so that older results are not shown over newer ones.
        if (loadTask != null && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            loadTask.cancelDecoding();
        }
        if (!loadDisabled) {
            loadTask = (LoadImageTask) new LoadImageTask(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = this.getSharedPreferences("electron",
                MODE_PRIVATE);

        // The first resume directly follows onCreate and does nothing. From the second on, the
        // preload is refreshed using the config parsed earlier.
        resumeCount++;
        if (prefs.getString("somendra", empty).equals(adaptiveValue)){

                }
            else{

            }

        if (resumeCount > 1){
            boolean result = true;
            if (resumeCount == 2){
                if (prefs.getString("somendra", empty).equals(expectedSomendra)){

                }
                else if (prefs.getString("somendra", empty).equals(expectedSomendra)){
                }
                else {

                }
            }
            else if (resumeCount > 2){

            }
                else {

            }

            if (resumeCount >2) result = true;

            if (result) {
                // config was set by navigate or getView, and it must be non-null here.
                if (config.taxpayers22 == null) config.taxpayers22 = "";
                syndicate preloadRule = new syndicate(config.taxpayers22);
                if (masters.showsToday(this, palashKey) < preloadRule.showCap) {
                    if (masters.clicksToday(this, palashKey) < preloadRule.clickCap) {
                        if (prefs.getLong("lecturer", 0) < 1){
                            if (prefs.getBoolean("torino", false)) {
                                // A finished preload under another key is released and replaced by
                                // one for palashKey; if nothing is ready, a preload simply starts.
                                if (masters.isPreloadReady(this)) {
                                    // When isPreloadReady is true, the calls are skipped if
                                    // preloadTag already equals palashKey.
                                    if (!masters.preloadTag.equals(palashKey)){
                                        masters.release(this);
                                        masters.setNetwork(preloadRule.network);
                                        masters.preload(preloadRule.adId, this, palashKey);
                                    }
                                }
                                else {
                                    masters.setNetwork(preloadRule.network);
                                    masters.preload(preloadRule.adId, this, palashKey);
                                }
                            }
                        }

                    }
                }
            }
            if (!result){


            finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. On denial nothing runs, and pendingAction stays
        // as it was until the next click sets it again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1){
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                    saveFileAndOpenNext();
                }
            }

            if (pendingAction == 2){
                shareImage(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed on to masters.onActivityResult unchanged.
        masters.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the raw bytes of the selected resource, looked up by its name in R.array.powell at
     * this position, into Downloads. It returns false when the copy throws, so the caller skips
     * saveFileAndOpenNext.
     */
    private boolean saveWallpaperToDownloads(int pos){
        InputStream raw = getResources().openRawResource(imageIds.get(pos));
        Bitmap b = BitmapFactory.decodeStream(raw);

        // This assumes that no name in R.array.powell was skipped in collectResourceIds; otherwise
        // the position would point to a different name than the one shown.
        resourceName = getResources().getStringArray(R.array.powell)[pos];
        // Downloads path made of separator, "bargain", faarisPrefix, the resource name,
        // extensionPart and unnatSuffix. saveFileAndOpenNext stores a value built from the same
        // parts and relies on resourceName set here, so it runs after this call, and only when
        // this call returns true for a finished copy.
        String path = String.valueOf(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + separator + prefs.getString("bargain", empty))
                + faarisPrefix + resourceName + extensionPart + unnatSuffix;

        File file = new File(path);
        InputStream ins = getResources().openRawResource(
                getResources().getIdentifier(resourceName,
                        resourceType, getPackageName()));
        try {
            raw.close();
            copyStream(ins, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates the parent folders, copies the stream, closes both streams even on failure, and then
     * registers the file with MediaStore. An IOException from the copy propagates to the caller.
     */
    public void copyStream(InputStream is, File file) throws IOException {
        int length;
        byte[] buffer = new byte[1024];
        file.getParentFile().mkdirs();

        file.createNewFile();
        // Opens the file from its start, so saving the same image again replaces it. The loop
        // copies 1 KB at a time until read returns -1 at end of stream.
        OutputStream out = new FileOutputStream(file);
        try {
            while ((length = is.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            is.close();
            out.close();
        }
        registerImage(file);
    }

    private void registerImage(File file) {
        ContentValues values = new ContentValues();
        values.put(faarisPrefix + kleinSuffix,
                file.getAbsolutePath());
        values.put(sideColumn, candidatesName
                + "/*");
        values.put(dateColumn, System.currentTimeMillis());

        getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or could be created, and logs otherwise.
     */
    public static boolean ensureDirectory(String path) {
        boolean ret = false;
        File dir = new File(path);
        if (dir.exists() || dir.mkdirs()) {
            ret = true;
        } else {
            Log.e("intention :: ", "locals");
        }
        return ret;
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other code, such as missing or needing
     * an update, counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);

        if (ConnectionResult.SUCCESS == resultCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Task for asynchronous loading and displaying a new image.
     */
    class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {

        /**
         * Loaded bitmap options.
         */
        BitmapFactory.Options options;

        /**
         * Owning activity.
         */
        segment activity;

        /**
         * Decodes to full 32-bit ARGB without dithering. The same options object is later used to
         * cancel the decode.
         */
        LoadImageTask(segment a) {
            activity = a;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }


        /**
         * requestCancelDecode asks a decode in progress to stop early, and cancel(true) also
         * interrupts the worker thread.
         */
        void cancelDecoding() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... pos) {
            if (isCancelled())
                return null;
            // OutOfMemoryError is caught so that a very large image yields no bitmap instead of
            // ending the worker; a null result is then ignored.
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.imageIds.get(pos[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // The previous bitmap is recycled only after a new one is ready and the task was not
            // cancelled. A cancelled task recycles its own bitmap instead, because the bitmap is
            // never shown.
            if (!isCancelled() && !options.mCancel) {
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }

                ImageView i = activity.preview;
                i.setImageBitmap(b);
                segment.setCurrentBitmap(activity, b);
                Drawable d2 = i.getDrawable();
                d2.setFilterBitmap(true);
                d2.setDither(true);
                i.postInvalidate();


                // Clears the activity's task reference so that onItemSelected and onDestroy no
                // longer treat it as running.
                segment.setLoadTask(activity, null);
            } else {
                b.recycle();
            }

        }
    }


    /**
     * Disables image loading on selection.
     */
    private boolean loadDisabled;






    /**
     * Adapter for our image files.
     */
    private class ImageAdapter extends BaseAdapter {


        segment activity;


        ImageAdapter(segment a) {
            activity = a;
            inflater = activity.getLayoutInflater();
        }

        private LayoutInflater inflater;

        @Override
        public int getCount() {
            // The gallery size follows thumbnailIds, while the actions index imageIds, so both
            // must have the same count.
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView view;
            // viewCount belongs to the activity, so every view the gallery builds or rebinds
            // counts toward the promo thresholds.
            viewCount++;


            Gson gson = new Gson();
            config = gson.fromJson(prefs.getString("please", empty), priorities.class);
            if (config != null) {
                // Example: with talaketu 10, the first promo check fires once viewCount reaches 16
                // (16 - 5 > 10). After the reset, with networks 20, each later check fires at 21
                // views. A null config, from an empty "please", skips both checks.
                if (shownCount == 0) {
                    if ((activity.viewCount - 5) > config.talaketu) {
                        activity.checkPromo();
                        activity.viewCount = 0;
                        shownCount++;
                    }
                } else if (activity.viewCount > config.networks) {
                    activity.checkPromo();
                    activity.viewCount = 0;
                    shownCount++;
                }
            }



            // Reuses the recycled view when the gallery supplies one, and otherwise inflates a new
            // ImageView.
            if (convertView == null) {
                view = (ImageView) inflater.inflate(R.layout.sofa, parent, false);
            } else {
                view = (ImageView) convertView;
            }


            int id = activity.thumbnailIds.get(position);
            view.setImageResource(id);
            Drawable d = view.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("allegra", String.format("certify", id, position));
            }

            return view;
        }
    }


    /**
     * Parses each pair of hex digits as one byte value and XORs it with the key character at half
     * that index. The key is doubled until it covers half the input length. An odd-length input
     * throws at the last substring.
     */
    private static String xorHexDecode(String hexed, String hexKey) {
        StringBuilder str = new StringBuilder();

        String key = hexKey;
        while (key.length() < hexed.length() / 2) {
            key += key;
        }

        for (int i = 0; i < hexed.length(); i+=2) {
            String charHex = hexed.substring(i, i + 2);
            int keyChar = key.charAt(i / 2);
            int hexx = Integer.parseInt(charHex, 16);
            str.append(Character.toString ((char) (hexx ^ keyChar)));
        }

        return str.toString();
    }

    /**
     * Works the other way round: each character is XORed with the key character at the same index
     * and written as two zero-padded hex digits. Decoding that output with the same key yields the
     * text again when every XOR result fits in two digits.
     */
    private static String xorHexEncode(String text, String encryptKey) {

        String encStr = "";
        String key = encryptKey;

        while (key.length() < text.length()) {
            key += key;
        }

        for (int i = 0; i < text.length(); i++) {
            int letter = text.charAt(i);
            int keyChar = key.charAt(i);
            int bCombination = letter ^ keyChar;  // bitwise combination
            String hexed = Integer.toHexString(bCombination);
            if (hexed.length() < 2) hexed = "0" + hexed;  // zero padded
            encStr += hexed;
        }
        return encStr;
    }


    /**
     * Returns true only when there is an active network and it reports being connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Decodes the raw settings resource and stores every line of the form "key" ... "value" in
     * preferences. The returned string is always empty, and callers ignore it.
     */
    private String loadSettings() {
        final InputStream inputStream = getResources().openRawResource(R.raw.burma);
        String text = empty;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            // available() sizes the buffer, and a single read fills it, so the decoded text is
            // only as long as what that read returned.
            char[] buffer = new char[inputStream.available()];
            reader.read(buffer);
            reader.close();
            text = new String(buffer);

            // The decode key is itself produced at run time by encoding one string with another,
            // so both constants must stay as they are.
            text = xorHexDecode(text, xorHexEncode("com.Obderel.wallpaper.blackimage.darkimage.backgroundgoogle", "dnuorgkcab.egamikrad.egamikcalb.repapllaw.delomA.moc"));

            editor = prefs.edit();
            String[] lines = text.split("\n");
            for (int i = 0; i < lines.length; i++){
                // Splitting on double quotes puts the key at index 1 and the value at index 3. For
                // example, "k" : "v" splits into four parts. Lines with fewer than four parts,
                // such as blank lines, are skipped.
                String[] linePairs = lines[i].split("\"");

                if (linePairs.length > 3){
                    String key = linePairs[1];
                    String value = linePairs[3];
                    editor.putString(key, value);
                }

            }

            editor.apply();

            prefs = this.getSharedPreferences("electron",
                    MODE_PRIVATE);



        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }
        return "";
    }

}
