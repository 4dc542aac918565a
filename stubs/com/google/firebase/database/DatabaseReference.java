// Stand-in for Firebase's DatabaseReference: a path into FirebaseDatabase's in-process tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a key list into one shared in-process JSON tree and writes there at once, where Firebase
 * writes through its server and returns a Task.
 */
public class DatabaseReference {

    private final JsonObject root;
    private final List<String> path;

    DatabaseReference(JsonObject root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    /**
     * Unlike Firebase, keys holding '.', '#', '$', '[' or ']' pass here unchecked.
     */
    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<String>(path);
        for (String part : name.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(root, childPath);
    }

    /** Stores the object's values under this path; null removes them. */
    public void setValue(Object value) {
        synchronized (root) {
            JsonObject parent = root;
            for (String part : path.subList(0, path.size() - 1)) {
                if (!(parent.get(part) instanceof JsonObject)) {
                    parent.add(part, new JsonObject());
                }
                parent = parent.getAsJsonObject(part);
            }
            String name = path.get(path.size() - 1);
            if (value == null) {
                parent.remove(name);
            } else {
                parent.add(name, new Gson().toJsonTree(value));
            }
        }
    }

    /** Hands the node, as it is then, to the listener once, on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node;
                synchronized (root) {
                    node = root;
                    for (String part : path) {
                        node = node instanceof JsonObject ? ((JsonObject) node).get(part) : null;
                    }
                    node = node == null ? null : node.deepCopy();
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }
}
