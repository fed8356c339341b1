/*
 * A closed set of two funding categories, raised and donations.
 */
package app.funding

enum class FundingType {
    RAISED,
    DONATIONS
}
