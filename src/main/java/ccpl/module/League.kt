package ccpl.module

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.json.JSONArray
import org.json.JSONObject
import skip.foundation.ProcessInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class Player(val name: String, var pin: String? = null, val registered: Boolean = true) {
    val initials: String get() = name.split(" ").filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() }
}

class Machine(val name: String, val era: String)

class Score(val player: String, val machine: String, val points: Int)

class LeagueNight(val date: String) {
    val machines = mutableListOf<String>()
    val checkedIn = mutableListOf<String>()
    val groups = mutableListOf<List<String>>()
    val scores = mutableListOf<Score>()

    /** The machine's scores, highest first. */
    fun scores(machine: String): List<Score> = scores.filter { it.machine == machine }.sortedByDescending { it.points }
}

class Season(val name: String) {
    val nights = mutableListOf<LeagueNight>()
}

/**
 * The league's data, kept in league.json in the app's files folder: loaded at start and saved on
 * each change. Views read it through [data], so a change recomposes them.
 */
object League {
    private var revision by mutableStateOf(0)
    var isLoaded by mutableStateOf(false)
        private set

    var siteAddress = "https://league.example.org"
    val seasons = mutableListOf<Season>()
    val players = mutableListOf<Player>()
    val machines = mutableListOf<Machine>()
    private var current: Pair<Int, Int>? = null

    val data: League get() = also { revision }

    val currentNight: LeagueNight? get() = current?.let { (season, night) -> seasons.getOrNull(season)?.nights?.getOrNull(night) }

    fun player(name: String): Player? = players.firstOrNull { it.name == name }

    private val file: File get() = File(ProcessInfo.context!!.filesDir, "league.json")

    fun load() {
        seasons.clear(); players.clear(); machines.clear(); current = null
        if (file.exists()) read(JSONObject(file.readText()))
        isLoaded = true
        revision++
    }

    /** Runs a change, then saves and recomposes. */
    fun update(change: League.() -> Unit) {
        change()
        file.writeText(write().toString())
        revision++
    }

    fun makeCurrent(night: LeagueNight) = update {
        val season = seasons.indexOfFirst { night in it.nights }
        current = season to seasons[season].nights.indexOf(night)
    }

    fun startNight() = update {
        if (seasons.isEmpty()) seasons.add(Season("Season 1"))
        val night = LeagueNight(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(java.util.Date()))
        seasons.last().nights.add(night)
        current = seasons.size - 1 to seasons.last().nights.size - 1
    }

    fun endNight() = update { current = null }

    /** Splits the checked-in players into groups of four at most, as even as they go. */
    fun formGroups(night: LeagueNight) = update {
        val count = (night.checkedIn.size + 3) / 4
        night.groups.clear()
        if (count > 0) night.groups.addAll(night.checkedIn.withIndex().groupBy({ it.index % count }, { it.value }).values)
    }

    private fun write(): JSONObject = JSONObject()
        .put("siteAddress", siteAddress)
        .put("current", current?.let { JSONArray(listOf(it.first, it.second)) } ?: JSONObject.NULL)
        .put("players", JSONArray(players.map { JSONObject().put("name", it.name).put("pin", it.pin ?: JSONObject.NULL).put("registered", it.registered) }))
        .put("machines", JSONArray(machines.map { JSONObject().put("name", it.name).put("era", it.era) }))
        .put("seasons", JSONArray(seasons.map { season ->
            JSONObject().put("name", season.name).put("nights", JSONArray(season.nights.map { night ->
                JSONObject().put("date", night.date).put("machines", JSONArray(night.machines)).put("checkedIn", JSONArray(night.checkedIn))
                    .put("groups", JSONArray(night.groups.map { JSONArray(it) }))
                    .put("scores", JSONArray(night.scores.map { JSONObject().put("player", it.player).put("machine", it.machine).put("points", it.points) }))
            }))
        }))

    private fun read(json: JSONObject) {
        siteAddress = json.optString("siteAddress", siteAddress)
        json.optJSONArray("current")?.let { current = it.getInt(0) to it.getInt(1) }
        json.getJSONArray("players").objects().forEach { players.add(Player(it.getString("name"), if (it.isNull("pin")) null else it.getString("pin"), it.getBoolean("registered"))) }
        json.getJSONArray("machines").objects().forEach { machines.add(Machine(it.getString("name"), it.getString("era"))) }
        json.getJSONArray("seasons").objects().forEach { season ->
            seasons.add(Season(season.getString("name")).apply {
                season.getJSONArray("nights").objects().forEach { night ->
                    nights.add(LeagueNight(night.getString("date")).apply {
                        machines.addAll(night.getJSONArray("machines").strings())
                        checkedIn.addAll(night.getJSONArray("checkedIn").strings())
                        for (i in 0 until night.getJSONArray("groups").length()) groups.add(night.getJSONArray("groups").getJSONArray(i).strings())
                        night.getJSONArray("scores").objects().forEach { scores.add(Score(it.getString("player"), it.getString("machine"), it.getInt("points"))) }
                    })
                }
            })
        }
    }

    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
    private fun JSONArray.strings(): List<String> = (0 until length()).map { getString(it) }
}
