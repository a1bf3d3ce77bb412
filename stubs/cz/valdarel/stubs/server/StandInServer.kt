// Stand-in for the app's HTTP backends (FG_API_CLIENT, MF_API_CLIENT, PULSE_API_CLIENT, TDS_API_CLIENT): one small
// server on 127.0.0.1 answering only the calls the code makes, computed from the request and from stubs/data
// (server.json, its relative date-times resolved as the server starts by RelativeTimes; kml/). Each client keeps its
// base path: /api/v2/ (users, commons, tracks, coaches), / (kml tracks), /v1/ (streams), /rest/jrest.svc/{key}/en/
// (TDS results); /web/ serves the web-view pages that commons/info names.
// Run alone: mvn -q compile exec:java -Dexec.mainClass=cz.valdarel.stubs.server.StandInServer [-Dvaldarel.server.port=8080]
package cz.valdarel.stubs.server

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import cz.valdarel.stubs.RelativeTimes
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

typealias Json = Map<String, Any?>

class StandInServer(
    private val dataDir: File = File(System.getProperty("valdarel.stubs.dir", "stubs"), "data"),
    port: Int = 0,
) {
    private class Answer(val status: Int, val body: Any?, val headers: Map<String, String> = emptyMap())

    private val mapper = jacksonObjectMapper()
    @Suppress("UNCHECKED_CAST")
    private val data = RelativeTimes.resolve(mapper.readValue<Json>(File(dataDir, "server.json"))) as Json
    private val sessions = ConcurrentHashMap<String, Json>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    @Suppress("UNCHECKED_CAST")
    private fun list(name: String) = data[name] as List<Json>
    private val users get() = list("users")

    fun start() = apply {
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.createContext("/") { exchange -> exchange.use { respond(it, answer(it)) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange): Answer {
        val path = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val method = exchange.requestMethod
        return when {
            path.take(2) == listOf("api", "v2") -> api(method, path.drop(2), query, exchange)
            path.firstOrNull() == "v1" && method == "GET" -> streams(path.drop(1), query)
            path.take(2) == listOf("rest", "jrest.svc") && path.getOrNull(3) == "en" && method == "GET" -> tds(path.drop(4))
            path.firstOrNull() == "kml" && path.size == 2 && method == "GET" ->
                File(dataDir, "kml/${path[1]}").takeIf { it.isFile }?.let { Answer(200, mapper.readValue<Any>(it)) } ?: notFound()
            path.firstOrNull() == "web" && path.size == 2 && method == "GET" ->
                Answer(200, "<html><body><h1>${path[1]}</h1><p>${exchange.requestURI.rawQuery.orEmpty()}</p></body></html>")
            else -> notFound()
        }
    }

    private fun api(method: String, path: List<String>, query: Map<String, String>, exchange: HttpExchange): Answer {
        val session = exchange.requestHeaders.getFirst("x-session-id")?.let { sessions[it] }
        return when ("$method ${path.joinToString("/")}") {
            "POST users/login" -> login(mapper.readValue(exchange.requestBody))
            "GET users/profile" -> session?.let { Answer(200, it - "password") } ?: unauthorized()
            "POST users/logout" -> session?.let {
                sessions.remove(exchange.requestHeaders.getFirst("x-session-id"))
                Answer(200, emptyMap<String, Any>())
            } ?: unauthorized()
            "GET commons/info" -> Answer(200, mapOf(
                "restApiUrl" to "$baseUrl/api/v2/",
                "webviewUrls" to listOf(
                    "lostPassword" to "lost-password", "editProfile" to "edit-profile", "registration" to "registration",
                    "myRace-before" to "my-race?runnerId={runnerId}",
                ).map { (id, page) -> mapOf("id" to id, "address" to "$baseUrl/web/$page") },
            ))
            "GET tracks" -> {
                val page = query["page"]?.toIntOrNull() ?: 1
                val perPage = query["per_page"]?.toIntOrNull() ?: 20
                Answer(200, mapOf("data" to list("tracks").drop((page - 1).coerceAtLeast(0) * perPage).take(perPage).map(::track)))
            }
            else -> when {
                method == "GET" && path.size == 2 && path[0] == "tracks" ->
                    list("tracks").find { it["id"].toString() == path[1] }?.let { Answer(200, track(it)) } ?: notFound()
                method == "GET" && path.size == 2 && path[0] == "coaches" ->
                    users.find { it["coach"] == true && it["id"].toString() == path[1] }?.let { Answer(200, it - "password") } ?: notFound()
                else -> notFound()
            }
        }
    }

    /** A known user with the right password, or (no username) an anonymous device, gets a new session. */
    private fun login(body: Json): Answer {
        val username = body["username"] as String?
        val user = if (username == null) mapOf("deviceId" to body["deviceId"])
        else users.find { it["email"] == username && it["password"] != null && it["password"] == body["password"] }
            ?: return unauthorized("Invalid username or password")
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = user
        return Answer(200, mapOf("userId" to user["id"], "sessionId" to sessionId), mapOf("Set-Cookie" to "SESSIONID=$sessionId; Path=/; HttpOnly"))
    }

    @Suppress("UNCHECKED_CAST")
    private fun track(track: Json): Json = track - "coachIds" +
        ("coaches" to (track["coachIds"] as List<Int>? ?: emptyList()).mapNotNull { id -> users.find { it["id"] == id }?.let { it - "password" } })

    /** events/{id}/streams?status=..[&primary]: the event's streams in that status, only the primary ones if asked; 404 for an unknown event. */
    private fun streams(path: List<String>, query: Map<String, String>): Answer {
        if (path.size != 3 || path[0] != "events" || path[2] != "streams") return notFound()
        if (list("streams").none { it["eventId"] == path[1] }) return notFound()
        return Answer(200, list("streams").filter { stream ->
            stream["eventId"] == path[1] && (query["status"] == null || stream["status"] == query["status"]) &&
                ("primary" !in query || stream["primary"] == true)
        })
    }

    /** {race}/results/{event}/s/{sex}/[c/{country}/]{splitId}/{page}/{count}: athletes at that split, fastest first. */
    @Suppress("UNCHECKED_CAST")
    private fun tds(path: List<String>): Answer {
        val hasCountry = path.getOrNull(5) == "c"
        if (path.size != (if (hasCountry) 10 else 8) || path[1] != "results" || path[3] != "s") return notFound()
        val race = (data["tds"] as Json)["${path[0]}/${path[2]}"] as Json? ?: return notFound()
        val country = if (hasCountry) path[6] else null
        val (splitId, page, count) = path.takeLast(3).map { it.toIntOrNull() ?: return notFound() }
        val splitDistances = (race["splits"] as Map<String, Int>).entries.sortedBy { it.value }
        val start = LocalDateTime.parse(race["start"] as String)
        val athletes = (race["athletes"] as List<Json>).filter { (it["times"] as Json).containsKey("$splitId") }
            .sortedBy { time(it, "$splitId") }
        val results = athletes.filter { it["sex"] == path[4] && (country == null || (it["country"] as String).equals(country, true)) }
        val items = results.drop((page - 1).coerceAtLeast(0) * count).take(count).map { athlete ->
            val reached = splitDistances.filter { (athlete["times"] as Json).containsKey(it.key) }
            val splits = reached.mapIndexed { i, split -> tdsSplit(athlete, race, start, reached.getOrNull(i - 1), split) }
            mapOf(
                "BibNumber" to athlete["bib"], "BibString" to "${athlete["bib"]}", "BirthDate" to athlete["birthDate"], "Sex" to athlete["sex"],
                "Splits" to splits, "Result" to splits.find { it["ID"] == splitId.toLong() }, "Name" to athlete["name"], "Surname" to athlete["surname"],
                "ClubName" to athlete["club"], "Country" to athlete["country"], "EventID" to path[2].toLong(),
                "YOB" to (athlete["birthDate"] as String).take(4).toLong(), "GridColor" to null, "BestTime" to null,
                "EventDescription" to null, "StartTime" to race["start"],
            )
        }
        return Answer(200, mapOf("Results" to items, "Status" to mapOf("Code" to 0, "RecordCount" to results.size)))
    }

    @Suppress("UNCHECKED_CAST")
    private fun tdsSplit(athlete: Json, race: Json, start: LocalDateTime, previous: Map.Entry<String, Int>?, split: Map.Entry<String, Int>): Json {
        val total = time(athlete, split.key)
        val part = total - (previous?.let { time(athlete, it.key) } ?: Duration.ZERO)
        val rank = (race["athletes"] as List<Json>).filter { (it["times"] as Json).containsKey(split.key) }.count { time(it, split.key) < total } + 1
        return mapOf(
            "ID" to split.key.toLong(), "Result_1" to hms(total), "Speed" to speed(split.value, total), "SplitResult_1" to hms(part),
            "SplitSpeed" to speed(split.value - (previous?.value ?: 0), part), "Rank" to "$rank", "SplitTime" to "${start + total}",
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun time(athlete: Json, split: String): Duration =
        ((athlete["times"] as Json)[split] as String).split(':').map { it.toLong() }.let { (h, m, s) -> Duration.ofSeconds(h * 3600 + m * 60 + s) }

    private fun hms(duration: Duration) = "%d:%02d:%02d".format(duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart())
    private fun speed(meters: Int, duration: Duration) = if (duration.isZero) 0.0 else meters * 3.6 / duration.seconds

    private fun unauthorized(message: String = "Session required") =
        Answer(401, mapOf("id" to "unauthorized", "message" to message, "code" to "401", "title" to "Unauthorized"))

    private fun notFound() = Answer(404, mapOf("id" to "not-found", "message" to "Not found", "code" to "404", "title" to "Not found"))

    private fun respond(exchange: HttpExchange, answer: Answer) {
        val html = answer.body is String
        val bytes = if (html) (answer.body as String).toByteArray() else mapper.writeValueAsBytes(answer.body)
        exchange.responseHeaders.add("Content-Type", if (html) "text/html; charset=utf-8" else "application/json")
        answer.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(port = (args.firstOrNull() ?: System.getProperty("valdarel.server.port", "8080")).toInt()).start()
            println("Stand-in server at ${server.baseUrl} (point the app at it with -Dvaldarel.api.baseUrl=${server.baseUrl})")
        }
    }
}
