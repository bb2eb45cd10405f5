/*
 * Shows the catalog held in the local database as a two-level drill-down. Three filter chips
 * choose the kind of content, a category list loads for that kind, and choosing a category swaps
 * the picker for a list of that category's items. A null categoryId means the picker is showing,
 * and any non-null value means the drill-down is open. Both lists are queried on the IO dispatcher
 * inside LaunchedEffect. Saved state comes from the favorites lists passed in and is rebuilt on
 * each recomposition, while play, open and save actions go back to the caller through callbacks.
 */
package com.bravorio.iptvtv.phone

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Square frame for live-channel logos. BrowseRow picks it when logoStyle is true.
 */
internal val BrowseLogoSize = DpSize(48.dp, 48.dp)
/**
 * Portrait 44×66 frame, a 2:3 ratio, for movie and series posters.
 */
internal val BrowsePosterSize = DpSize(44.dp, 66.dp)

/**
 * The "All" tab — a drill-down through the provider's catalog in the local database:
 * category list → the channels/movies/series in that category. Tap anything to watch or open it,
 * +/✓ to add or remove it from My TV / My Library.
 */
@Composable
fun AllScreen(
    db: CatalogDatabase,
    api: XtreamApi,
    accountId: Int,
    liveFavorites: List<LiveChannel>,
    movieFavorites: List<VodStream>,
    seriesFavorites: List<SeriesShow>,
    onToggleLiveFavorite: (LiveChannel) -> Unit,
    onToggleMovieFavorite: (VodStream) -> Unit,
    onToggleSeriesFavorite: (SeriesShow) -> Unit,
    onPlay: (NowPlaying) -> Unit,
    onOpenSeries: (SeriesShow) -> Unit,
) {
    // rememberSaveable keeps the chosen kind across configuration changes. It only changes while
    // the picker is visible, so the drill-down branch still sees the kind that was active when the
    // category was opened.
    var kind by rememberSaveable { mutableStateOf(CatalogKind.LIVE) }
    var categoryId by rememberSaveable { mutableStateOf<String?>(null) }
    // The name is kept next to the id so the header can show it without querying the database
    // again.
    var categoryName by rememberSaveable { mutableStateOf("") }
    // Back steps out of the drill-down to the category picker before system back leaves the app.
    BackHandler(enabled = categoryId != null) { categoryId = null }

    Column(Modifier.fillMaxSize()) {
        // Copying categoryId into a local val lets the else branch treat it as non-null. The load
        // lambdas below also capture this fixed id.
        val opened = categoryId
        if (opened == null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                KindChip("Live TV", kind == CatalogKind.LIVE) { kind = CatalogKind.LIVE }
                KindChip("Movies", kind == CatalogKind.VOD) { kind = CatalogKind.VOD }
                KindChip("Series", kind == CatalogKind.SERIES) { kind = CatalogKind.SERIES }
            }
            // Choosing a category sets both id and name, which switches this Column to the
            // drill-down branch.
            CategoryList(db, kind, accountId) { category ->
                categoryId = category.categoryId
                categoryName = category.name
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Does the same as the BackHandler above: clearing the id returns to the picker.
                IconButton(onClick = { categoryId = null }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back to categories")
                }
                Text(
                    categoryName,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            when (kind) {
                CatalogKind.LIVE -> {
                    // Turning favorites into an id set makes each row's saved check a set lookup.
                    // For example, favorites with streamIds 5 and 9 give {5, 9}, so channel 9
                    // shows a check and channel 7 shows a plus. Toggling a favorite changes the
                    // list passed in, which rebuilds the set and flips the icon.
                    val saved = liveFavorites.map { it.streamId }.toSet()
                    // The load lambda runs once when ItemList enters the composition and again
                    // only if accountId changes.
                    ItemList(
                        { db.liveChannelsIn(opened) },
                        key = { it.streamId },
                        accountId = accountId,
                    ) { channel ->
                        BrowseRow(
                            imageUrl = channel.streamIcon,
                            title = TitleFormat.clean(channel.name),
                            logoStyle = true,
                            isSaved = channel.streamId in saved,
                            saveLabel = "My TV",
                            onClick = { onPlay(api.liveNowPlaying(channel)) },
                            onSave = { onToggleLiveFavorite(channel) },
                        )
                    }
                }
                CatalogKind.VOD -> {
                    val saved = movieFavorites.map { it.streamId }.toSet()
                    ItemList(
                        { db.vodStreamsIn(opened) },
                        key = { it.streamId },
                        accountId = accountId,
                    ) { movie ->
                        BrowseRow(
                            imageUrl = movie.streamIcon,
                            title = TitleFormat.clean(movie.name),
                            logoStyle = false,
                            isSaved = movie.streamId in saved,
                            saveLabel = "My Library",
                            onClick = { onPlay(api.vodNowPlaying(movie)) },
                            onSave = { onToggleMovieFavorite(movie) },
                        )
                    }
                }
                // Series rows open the show through onOpenSeries instead of building a NowPlaying.
                CatalogKind.SERIES -> {
                    val saved = seriesFavorites.map { it.seriesId }.toSet()
                    ItemList(
                        { db.seriesIn(opened) },
                        key = { it.seriesId },
                        accountId = accountId,
                    ) { show ->
                        BrowseRow(
                            imageUrl = show.cover,
                            title = TitleFormat.clean(show.name),
                            logoStyle = false,
                            isSaved = show.seriesId in saved,
                            saveLabel = "My Library",
                            onClick = { onOpenSeries(show) },
                            onSave = { onToggleSeriesFavorite(show) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * A selected chip is filled with the primary color and its label uses onPrimary.
 */
@Composable
private fun KindChip(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label) },
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = MaterialTheme.colorScheme.primary,
            selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
        ),
    )
}

@Composable
private fun CategoryList(
    database: CatalogDatabase,
    kind: CatalogKind,
    accountId: Int,
    onSelect: (CategoryCount) -> Unit,
) {
    // Keying remember on kind resets the state to Loading when the kind changes, so the old kind's
    // categories are not shown while the new query runs.
    var state by remember(kind) { mutableStateOf<LoadState<List<CategoryCount>>>(LoadState.Loading) }
    // The effect restarts on kind or accountId. A change of accountId alone does not reset the
    // state to Loading, so the previous list stays visible until the new result is assigned.
    LaunchedEffect(kind, accountId) {
        state = LoadState.Success(
            withContext(Dispatchers.IO) { database.categoriesWithCounts(kind) },
        )
    }
    when (val loaded = state) {
        is LoadState.Loading -> CenteredNote("Loading categories...")
        is LoadState.Error -> CenteredNote(loaded.message)
        is LoadState.Success -> {
            val categories = loaded.data
            if (categories.isEmpty()) {
                CenteredNote("The provider's list has nothing here.")
            } else {
                // The scroll position is saved per kind because rememberSaveable is keyed on kind.
                // Switching kinds starts the new list at the top.
                val listState = rememberSaveable(kind, saver = LazyListState.Saver) { LazyListState() }
                LazyColumn(Modifier.fillMaxSize(), state = listState) {
                    // Items are keyed by categoryId so the lazy list keeps item identity when
                    // categories are reordered. Each item's content comes from CategoryListItem,
                    // called with this item scope and the index.
                    items(categories.size, key = { categories[it].categoryId }) { index ->
                        CategoryListItem(categories, onSelect)(this, index)
                    }
                }
            }
        }
    }
}

@Composable
private fun <T> ItemList(
    load: () -> List<T>,
    key: ((T) -> Any)?,
    accountId: Int,
    row: @Composable (T) -> Unit,
) {
    // Null means the load has not finished, which is different from an empty result. The two cases
    // show different notes below.
    var loadedItems by remember { mutableStateOf<List<T>?>(null) }
    // load() runs on the IO dispatcher. Its result is assigned back on the composition's
    // coroutine.
    LaunchedEffect(accountId) {
        loadedItems = withContext(Dispatchers.IO) { load() }
    }
    val listState = rememberLazyListState()
    val list = loadedItems
    when {
        list == null -> CenteredNote("Loading...")
        list.isEmpty() -> CenteredNote("This category is empty.")
        else -> LazyColumn(Modifier.fillMaxSize(), state = listState) {
            // The element key selector is turned into the index-based key that items() expects.
            // For example, selector(list[3]) gives the streamId of the fourth row. When key is
            // null, null is passed on and Compose falls back to position keys.
            items(
                list.size,
                key = key?.let { selector -> { index -> selector(list[index]) } },
            ) { index ->
                row(list[index])
            }
        }
    }
}

@Composable
private fun BrowseRow(
    imageUrl: String,
    title: String,
    logoStyle: Boolean,
    isSaved: Boolean,
    saveLabel: String,
    onClick: () -> Unit,
    onSave: () -> Unit,
) {
    // The whole row is clickable for play or open. The save IconButton handles its own clicks, so
    // tapping it does not also trigger onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 6.dp, end = 4.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title doubles as the image's content description, and logoStyle chooses between the
        // square and the portrait frame.
        Poster(
            url = imageUrl,
            contentDescription = title,
            size = if (logoStyle) BrowseLogoSize else BrowsePosterSize,
            logoStyle = logoStyle,
        )
        // weight(1f) gives the title all the width left after the poster and button, which keeps
        // the button at the end. Long titles wrap to two lines and are then ellipsized.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The icon, its tint and its spoken label all follow isSaved. For example, with saveLabel
        // "My TV", a saved channel reads "Remove from My TV" and an unsaved one reads "Add to My
        // TV".
        IconButton(onClick = onSave) {
            Icon(
                imageVector = if (isSaved) Icons.Filled.Check else Icons.Filled.Add,
                contentDescription = if (isSaved) "Remove from $saveLabel" else "Add to $saveLabel",
                tint = if (isSaved) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
