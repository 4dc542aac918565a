// Stand-in for the Firebase Realtime Database client (not served here): one tree of values, kept
// in this process and shared by every caller, plays the server.
package com.google.firebase.database;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(root, new ArrayList<String>()).child(path);
    }
}
