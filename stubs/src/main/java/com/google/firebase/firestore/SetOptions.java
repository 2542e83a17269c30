/* Stand-in for Firebase Firestore (an AAR not served here): an in-memory document store shared by the process. */
package com.google.firebase.firestore;

/** How set() writes: replace the document, or merge the given fields into it. */
public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions(true);

    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    /** set() then changes only the fields given, merging nested maps. */
    public static SetOptions merge() {
        return MERGE;
    }
}
