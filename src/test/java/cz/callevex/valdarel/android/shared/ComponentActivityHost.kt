package cz.callevex.valdarel.android.shared

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * Registers ComponentActivity (what the unserved ui-test-manifest would declare) before the given
 * createComposeRule() launches it: use as @get:Rule val host = ComponentActivityHost.around(compose).
 */
object ComponentActivityHost : TestRule {
    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            base.evaluate()
        }
    }

    fun around(rule: TestRule): RuleChain = RuleChain.outerRule(this).around(rule)
}
