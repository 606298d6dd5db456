/*
 * Turns the flnFusion.json classpath resource into fusion patterns: readStream drops the text
 * after each "//", decodes the JSON and puts the longest patterns first, then layersToMatches
 * replaces each name with its lowercased layerDefs group.
 */
package dsp

import java.io.InputStream
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class FlnFusionListJava(val layerDefs: Map<String, List<String>>, val flns: List<FuseMatch>) {
    fun layersToMatches(): List<PossibleFuse> {

        return this.flns.map {
            // A name with no layerDefs entry stands for itself, so "Conv" gives the set {"conv"}.
            PossibleFuse(it.fln.map {
                (layerDefs[it] ?: listOf(it)).map { it.lowercase() }.toSet()
            }, it.cond)
        }
    }

    companion object {
        @JvmStatic
        fun read(): List<PossibleFuse> {
            // The !! throws if the resource is not on the classpath.
            val f = FlnFusionListJava::class.java.getResourceAsStream("/flnFusion.json")!!
            return readStream(f).layersToMatches()
        }

        private fun readStream(inputStream: InputStream): FlnFusionListJava {
            return inputStream.use {
                // strip "//" line comments before parsing
                val noComments = String(it.readAllBytes()).split("\n").map { line ->
                    line.substringBefore("//")
                }.joinToString("\n")
                val json = Json.decodeFromString<FlnFusionListJava>(noComments)
                // longest patterns first
                json.copy(flns = json.flns.sortedBy { -it.fln.size })
            }
        }
    }
}
