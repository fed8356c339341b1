/*
 * Declares onPrevious and onNext callbacks for stepping between lots.
 */
package app.lotdetails

interface LotNavigationListener {
    fun onPrevious()

    fun onNext()
}
