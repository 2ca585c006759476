// Stand-in for Firebase Realtime Database (com.google.firebase.database); not the real SDK.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String path) {
        super(path, null, null, 0);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(path + "/" + key);
    }

    public void setValue(Object value) {
        FirebaseDatabase.write(FirebaseDatabase.segments(path), FirebaseDatabase.toTree(value));
    }

    public void removeValue() {
        setValue(null);
    }
}
