/*
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR that can't be had here): a
 * FragmentActivity with the framework's action bar.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
