// Stand-in for the Android host's screen: mounts the content that MainActivity (under Robolectric)
// hands to setContent on a headless phone-sized Compose screen, and works it by text.
package com.bravorio.iptvtv.phone.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runDesktopComposeUiTest
import com.bravorio.iptvtv.phone.MainActivity
import java.io.File
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

@OptIn(ExperimentalTestApi::class)
class AppHost(private val ui: ComposeUiTest) {

    var controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
        private set
    private val mounted = mutableStateOf(controller.get())

    val activity: MainActivity get() = controller.get()

    /** Mounts the content; its clock moves only while the host settles or waits, as time passes on a phone. */
    fun mount() {
        ui.mainClock.autoAdvance = false
        ui.setContent {
            key(mounted.value) { (mounted.value.content ?: {}).invoke() }
        }
        settle()
    }

    /** Recreates the activity, as a rotation does, and mounts the new one's content. */
    fun recreate() {
        controller = controller.recreate()
        mounted.value = controller.get()
        settle()
    }

    /** Waits until the screen's texts stop changing (background loads land), at most [maxMs]. */
    fun settle(maxMs: Long = 10_000) {
        val end = System.currentTimeMillis() + maxMs
        var last = texts()
        var stable = 0
        while (stable < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(60)
            ui.mainClock.advanceTimeBy(60)
            ui.waitForIdle()
            val now = texts()
            if (now == last) stable++ else stable = 0
            last = now
        }
    }

    /** Waits until some node shows [text] (or has it as content description). */
    fun waitFor(text: String, maxMs: Long = 15_000): Boolean {
        val end = System.currentTimeMillis() + maxMs
        while (System.currentTimeMillis() < end) {
            ui.waitForIdle()
            if (texts().any { it.contains(text) }) return true
            Thread.sleep(60)
            ui.mainClock.advanceTimeBy(60)
        }
        return false
    }

    /**
     * Clicks the first node on screen with that text, content description or click label; a text
     * field with that label comes first.
     */
    fun tap(text: String) {
        val matcher = hasText(text) or hasContentDescription(text) or
            SemanticsMatcher("click label") { it.config.getOrNull(SemanticsActions.OnClick)?.label == text }
        val nodes = ui.onAllNodes(matcher).fetchSemanticsNodes(atLeastOneRootRequired = false)
        val index = nodes.indices.filter { nodes[it].boundsInRoot.right > 0 && nodes[it].boundsInRoot.left < WIDTH }
            .sortedBy { if (SemanticsProperties.EditableText in nodes[it].config) 0 else 1 }
            .firstOrNull() ?: error("Nothing on screen shows \"$text\"")
        ui.onAllNodes(matcher)[index].performClick()
        settle()
    }

    fun type(text: String) {
        ui.onNode(isFocused()).performTextInput(text)
        settle()
    }

    /** Empties the focused field. */
    fun clear() {
        ui.onNode(isFocused()).performTextClearance()
        settle()
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    fun shot(file: String) {
        ImageIO.write(ui.onNode(isRoot()).captureToImage().toAwtImage(), "png", File(file))
    }

    /** Every text and content description on screen, top to bottom as the tree holds them. */
    fun texts(): List<String> =
        ui.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true)
            .fetchSemanticsNodes(atLeastOneRootRequired = false)
            .filter { it.boundsInRoot.right > 0 && it.boundsInRoot.left < WIDTH }
            .flatMap { node ->
                val config = node.config
                config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
                    config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            }
            .filter { it.isNotBlank() }

    companion object {
        /** Phone screen size in pixels. */
        const val WIDTH = 412
        const val HEIGHT = 915

        /** Runs [block] with MainActivity started and its content mounted. */
        fun run(block: AppHost.() -> Unit) = runDesktopComposeUiTest(WIDTH, HEIGHT) {
            AppHost(this).apply { mount() }.block()
        }
    }
}
