// Stand-in for the YouTube Android Player API's initialization failure reasons; this stand-in
// always initializes, so none is reported.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
