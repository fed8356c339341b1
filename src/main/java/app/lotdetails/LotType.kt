/*
 * Lists eleven lot kinds as plain constants with no attached data.
 */
package app.lotdetails

enum class LotType {
    REGULAR_BID,
    BUY_NOW,
    FOR_SALE,
    NOT_ONLINE,
    NOT_PROMOTED_LIVE,
    REGULAR_SOLD,
    FOR_SALE_SOLD,
    BUY_NOW_SOLD,
    EVENT_ONLY,
    BAD_TYPE,
    DONATE
}
