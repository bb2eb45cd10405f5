package com.bravorio.iptvtv.phone

/**
 * Not suspending: the load runs on whichever thread calls this.
 */
internal fun loadWhatsNew(db: CatalogDatabase): WhatsNewContent =
    WhatsNewContent.load(db)
