// Stand-in for Firebase's FirebaseInstanceId: not served here. Hands out one random token per
// process in place of one issued by the Firebase servers.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // This is never null here, unlike Firebase's getToken before a token exists.
        return token;
    }
}
