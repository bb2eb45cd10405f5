/*
 * Tests player rules without the UI. loadPlayerInfo is checked when no guide entry or stored plot
 * exists, PlayerCastStatusCallback is checked through TV states pushed on a RemoteMediaClient, and
 * the Cast options are checked for their source. The callback gets its shared state as Ref holders
 * (client, a flag, the retry count, the resume position), so the test can read back the retry
 * count and error text afterwards.
 */
package com.bravorio.iptvtv.phone

import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun infoHasTheCategoryAndNothingMoreWithoutGuideOrStoredPlot() = runBlocking {
        val db = CatalogDatabase(app)
        db.replaceCategories(CatalogKind.LIVE, listOf(LiveCategory("1", "News")))
        db.replaceLiveChannels(listOf(LiveChannel(9, "News 24", "1")))
        val live = NowPlaying(CatalogKind.LIVE, 9, "1", true, "News 24", "http://x/9")
        val movie = NowPlaying(CatalogKind.VOD, 3, "7", false, "Heat", "http://x/3.mp4")
        val format = SimpleDateFormat("HH:mm")
        // The live item's info is just its category name, "News", from category "1".
        assertEquals(PlayerInfo("News"), loadPlayerInfo(db, CatalogKind.LIVE, live, format))
        // The movie's category "7" is not in the database, so the info text is empty.
        assertEquals(PlayerInfo(""), loadPlayerInfo(db, CatalogKind.VOD, movie, format))
    }

    @Test
    fun tvErrorsReloadThreeTimesFromTheTvPositionThenHintUntilPlaying() {
        val client = RemoteMediaClient()
        val error = mutableStateOf<String?>(null)
        // The retry budget starts at 3, the count of reloads expected below.
        val retries = Ref.IntRef().apply { element = 3 }
        val item = NowPlaying(CatalogKind.VOD, 3, "7", false, "Heat", "http://x/3.mp4")
        client.registerCallback(
            PlayerCastStatusCallback(
                Ref.ObjectRef<RemoteMediaClient?>().apply { element = client }, Ref.BooleanRef(), retries,
                Ref.ObjectRef<Long?>().apply { element = 5000L }, item, error,
            ),
        )
        // Four error states in a row: the first three each reload the item, and the fourth sets
        // the hint instead.
        repeat(4) { client.setTvState(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_ERROR) }
        // Each reload starts from the 5000 held in the position Ref.
        assertEquals(listOf(5000L, 5000L, 5000L), client.loaded.map { it.currentTime })
        assertEquals("The TV keeps losing the stream. Tap Stop casting to watch on the phone.", error.value)
        client.setTvState(MediaStatus.PLAYER_STATE_PLAYING)
        assertNull(error.value)
        // Once the TV reports playing, the hint clears and the retry count reads 3 again.
        assertEquals(3, retries.element)
    }

    @Test
    fun castOptionsComeFromTheManifestProvider() {
        // The receiver id is read through the options provider declared in the manifest.
        assertEquals("CC1AD845", CastContext.getSharedInstance(app).castOptions.receiverApplicationId)
    }
}
