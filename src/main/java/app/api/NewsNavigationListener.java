package app.api;

/**
 * Opens one news item's details; NewsNavigator implements it and the news rows call it.
 */
public interface NewsNavigationListener {
    void navigateToNewsDetails(String title, String message, String date, String imageUrl, String newsId);
}
