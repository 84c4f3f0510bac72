// Stand-in for the Mobile Vision Face: not served here. Only a type for the face trackers; no face
// is ever detected.
package com.google.android.gms.vision.face;

public class Face {
    private Face() {
    }
}
