/*
 * A runtime exception whose message carries the unrecognised fundraiser id.
 */
package app.auction.category

class UnknownFundraiserIdException(id: Int) :
    RuntimeException("Unknown fundraiser id: $id")
