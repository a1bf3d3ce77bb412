/*
 * Registers and unregisters messaging topics through the source and keeps the registered topics as
 * a JSON list in key-value settings under one key. Registering adds the topic to that stored list.
 * Unregistering a single topic leaves the list as it is; only unregisterAllTopics empties it,
 * after unregistering each stored topic. Every public method returns Success.
 */
package cz.valdarel.shared.feature.user.data.repository

import com.russhwolf.settings.Settings
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.data.source.MessagingTopicsSource
import cz.valdarel.shared.feature.user.domain.repository.MessagingTopicsRepository
import kotlinx.serialization.json.Json

internal class MessagingTopicsRepositoryImpl(
    private val source: MessagingTopicsSource,
    private val settings: Settings
) : MessagingTopicsRepository {

    override suspend fun unregisterAllTopics() : Result.Success<Unit> {
        // Every stored topic is unregistered, and the stored list is then cleared.
        getStoredTopics().map { unregisterTopic(it) }
        // An empty JSON list is written rather than the key being removed.
        storeTopics(mutableListOf())
        return Result.Success(Unit)
    }

    override suspend fun registerTopic(topic: String) : Result.Success<Unit> {
        val result = source.registerTopic(topic)
        // The topic is stored only after the source call returns, so an exception from the source
        // leaves storage unchanged.
        addTopicToStorage(topic)
        return Result.Success(result)
    }

    override suspend fun unregisterTopic(topic: String) : Result.Success<Unit> {
        val result = source.unregisterTopic(topic)
        return Result.Success(result)
    }

    private fun addTopicToStorage(topic: String) {
        // Going through a set drops duplicates, so registering "news" twice stores it once.
        val topics = getStoredTopics().toMutableSet()
        topics.add(topic)
        storeTopics(topics.toMutableList())
    }

    private fun getStoredTopics(): List<String> {
        try {
            return Json.decodeFromString(settings.getString(TOPICS_SETTINGS_KEY, ""))
        } catch (e: Exception) {
            return emptyList()
        }
    }

    private fun storeTopics(topics: MutableList<String>) {
        settings.putString(TOPICS_SETTINGS_KEY, Json.encodeToString(topics))
    }

    companion object {
        private const val TOPICS_SETTINGS_KEY = "messaging_topics_settings_key"
    }
}
