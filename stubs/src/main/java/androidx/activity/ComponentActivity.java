/*
 * Stand-in for androidx.activity's ComponentActivity (an AAR that can't be had here): a framework
 * Activity.
 */
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
}
