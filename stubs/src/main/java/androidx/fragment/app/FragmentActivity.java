/*
 * Stand-in for androidx.fragment's FragmentActivity (an AAR that can't be had here): a
 * ComponentActivity.
 */
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
