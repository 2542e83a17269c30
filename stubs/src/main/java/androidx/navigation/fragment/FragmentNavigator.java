/*
 * Stand-in for AndroidX Navigation's FragmentNavigator (an AAR that can't be had here): only its
 * Destination, the graph node of a <fragment> element, which names the fragment class to show.
 * NavHostFragment does the showing.
 */
package androidx.navigation.fragment;

import androidx.navigation.NavDestination;

public class FragmentNavigator {
    private FragmentNavigator() {
    }

    public static class Destination extends NavDestination {
        private String mClassName;

        public Destination() {
            super("fragment");
        }

        public final Destination setClassName(String className) {
            mClassName = className;
            return this;
        }

        public final String getClassName() {
            if (mClassName == null) {
                throw new IllegalStateException("Fragment class was not set");
            }
            return mClassName;
        }

        @Override
        public String toString() {
            return super.toString() + " class=" + mClassName;
        }
    }
}
