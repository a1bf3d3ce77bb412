/*
 * Declares subscribing to and unsubscribing from named messaging topics, with each call reporting
 * success or failure as a Result.
 */
package cz.valdarel.shared.feature.user.domain.repository

import cz.valdarel.shared.base.Result

interface MessagingTopicsRepository {

    suspend fun registerTopic(topic: String): Result<Unit>

    suspend fun unregisterTopic(topic: String): Result<Unit>

    suspend fun unregisterAllTopics(): Result<Unit>

}
