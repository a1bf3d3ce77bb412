/*
 * Holds a fixed composable lambda that renders PartnersItem with one partner image looked up by
 * name.
 */
package cz.valdarel.android.home.ui.components

import androidx.compose.runtime.Composable
import cz.callevex.valdarel.android.shared.util.painterResource

@Suppress("ktlint")
public object ComposableSingletonsPartnerItem {
  internal val partnerItemContent: @Composable () -> Unit = { PartnersItem(painterResource("partner_orlen")) }
}
