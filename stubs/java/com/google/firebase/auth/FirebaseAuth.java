// Stand-in for Firebase Authentication (com.google.firebase.auth); not the real SDK.
package com.google.firebase.auth;

import android.util.Log;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public void signInAnonymously() {
        Log.i("FirebaseAuth", "signInAnonymously");
    }
}
