/*
 * Lists nine destinations, one of which each CategoryItem holds in its type field.
 */
package app.state

enum class Destination {
    DASHBOARD,
    LIVESTREAM,
    FAVORITES,
    LOTS,
    EXTENDED,
    NO_BIDS,
    LEADERBOARDS,
    WELLEREL,
    EVENT_DETAILS
}
