/* Stand-in for Firebase Firestore (an AAR not served here): an in-memory document store shared by the process. */
package com.google.firebase.firestore;

/** A collection: a query over all its documents, and the parent of document references. */
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.checkPath(collectionPath + "/" + documentPath, true));
    }
}
