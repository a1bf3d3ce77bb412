package cz.valdarel.shared.common.network

import cz.valdarel.shared.feature.auth.data.source.AuthCredentials

class AuthPluginConfig {
  // Both providers resolve to null until configured.
  var sessionId: suspend () -> String? = { null }
  /**
   * Returning null means no credentials could be obtained.
   */
  var refreshCredentials: suspend () -> AuthCredentials? =
    { null }
}
