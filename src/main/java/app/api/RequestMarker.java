package app.api;

/**
 * Marker interface with no methods.
 */
public interface RequestMarker {
}
