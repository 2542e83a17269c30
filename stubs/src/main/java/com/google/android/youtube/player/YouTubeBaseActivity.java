/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (YouTubeAndroidPlayerApi.jar,
 * not served here): the activity a YouTubePlayerView lives in; a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
