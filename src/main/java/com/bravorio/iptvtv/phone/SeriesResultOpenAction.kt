package com.bravorio.iptvtv.phone

class SeriesResultOpenAction(
    private val recordSearch: () -> Unit,
    private val onOpenSeries: (SeriesShow) -> Unit,
    private val result: SearchResult,
) : Function0<Unit> {
    override fun invoke() {
        // Records the search before the series opens.
        recordSearch()
        // Result must be SearchResult.Series; any other variant throws ClassCastException.
        onOpenSeries((result as SearchResult.Series).series)
    }
}
