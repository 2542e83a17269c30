package app.api;

/**
 * Declares no methods; NewsNavigator implements it.
 */
public interface NewsNavigationListener {
}
