package cz.valdarel.android.launch

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import cz.valdarel.android.MainActivity
import cz.valdarel.testing.startStandIns
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Not a test: the start. Does the host's part (the stand-in server with every HTTP client pointed at it, the
 * Firestore stand-in's data, FirebaseApp and the no-arg Settings' context, as the manifest's providers would),
 * launches MainActivity under Robolectric like a user would, prints what is on screen and, where NATIVE
 * graphics can load (LauncherRunner decides at run time), saves a PNG.
 * Excluded from normal runs (surefire <excludes>); run with `mvn test -Plaunch [-Dlaunch.action=..]
 * [-Dlaunch.extras=k=v,k2=v2] [-Dlaunch.png=target/launch.png] [-Dlaunch.click=text1,text2 (a text or content description)] [-Dlaunch.qualifiers=w411dp-h891dp-xxhdpi]`.
 */
@RunWith(LauncherRunner::class)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        prop("launch.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }   // e.g. w411dp-h891dp-xxhdpi
        val server = startStandIns()
        println("=== stand-in server at ${server.baseUrl}")
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        prop("launch.action")?.let { intent.action = it }
        prop("launch.extras")?.split(',')?.filter { '=' in it }?.forEach {
            val (k, v) = it.split('=', limit = 2)
            intent.putExtra(k.trim(), v)
        }
        println("=== launching ${intent.component?.className} action=${intent.action} extras=${intent.extras?.keySet()?.associateWith { intent.extras?.get(it) }}")
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.waitForIdle()
            Thread.sleep(3000)        // the stand-ins answer on their own threads
            compose.waitForIdle()
            prop("launch.click")?.split(',')?.forEach { text ->      // e.g. Start,Skip,Done (through onboarding)
                println("=== clicking \"$text\"")
                val matcher = hasText(text) or hasContentDescription(text)
                compose.waitUntil(20_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }   // data still loading
                compose.onAllNodes(matcher).onFirst().performClick()
                compose.waitForIdle()
                Thread.sleep(2000)
                compose.waitForIdle()
            }
            println("=== screen text")
            compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { root -> dump(root, 0) }   // a sheet is a root of its own
            it.onActivity { activity -> androidViewTexts(activity.window.decorView) }   // e.g. inside a MapView
            // graphics mode: set by LauncherRunner (or -Drobolectric.graphicsMode)
            if (System.getProperty("robolectric.graphicsMode") != "NATIVE") {
                println("=== no screenshot: graphics mode is ${System.getProperty("robolectric.graphicsMode")}")
                return@use
            }
            val png = File(prop("launch.png") ?: "target/launch.png").absoluteFile
            png.parentFile.mkdirs()
            it.onActivity { activity ->
                val view = activity.window.decorView
                val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bmp))       // NATIVE graphics: real pixels (captureToImage() times out here)
                png.outputStream().use { out -> bmp.compress(Bitmap.CompressFormat.PNG, 100, out) }
                println("=== screenshot ${bmp.width}x${bmp.height}: $png")
            }
        }
        stopKoin()
        server.stop()
    }

    private fun dump(node: SemanticsNode, depth: Int) {
        val c = node.config
        val parts = listOfNotNull(
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let { "text=\"$it\"" },
            c.getOrNull(SemanticsProperties.EditableText)?.let { "edit=\"$it\"" },
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "desc=\"$it\"" },
            c.getOrNull(SemanticsProperties.TestTag)?.let { "tag=$it" },
            c.getOrNull(SemanticsProperties.Role)?.let { "role=$it" },
        )
        if (parts.isNotEmpty()) println("  ".repeat(depth) + parts.joinToString(" "))
        node.children.forEach { dump(it, if (parts.isNotEmpty()) depth + 1 else depth) }
    }

    /** texts of classic Android views (AndroidView interop), which the semantics tree does not show */
    private fun androidViewTexts(v: android.view.View) {
        if (v is android.widget.TextView && !v.text.isNullOrEmpty()) println("view ${v.javaClass.simpleName} text=\"${v.text}\"")
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) androidViewTexts(v.getChildAt(i))
    }

    private fun prop(name: String) = System.getProperty(name)?.takeIf { it.isNotBlank() }
}
