/*
 * Callback that hands back a raw, untyped HashMap as its result.
 */
package app.api;

import java.util.HashMap;

public interface HashMapCallback {
    void onMapResult(HashMap result);
}
