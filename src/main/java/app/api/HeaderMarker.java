package app.api;

/**
 * Marker interface with no methods.
 */
public interface HeaderMarker {
}
