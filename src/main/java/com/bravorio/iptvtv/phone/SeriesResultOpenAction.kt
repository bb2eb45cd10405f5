/*
 * Calls recordSearch before passing the result's show to onOpenSeries, so the search is recorded
 * first.
 */
package com.bravorio.iptvtv.phone

class SeriesResultOpenAction(
    private val recordSearch: () -> Unit,
    private val onOpenSeries: (SeriesShow) -> Unit,
    private val result: SearchResult.Series,
) : Function0<Unit> {
    override fun invoke() {
        recordSearch()
        onOpenSeries(result.series)
    }
}
