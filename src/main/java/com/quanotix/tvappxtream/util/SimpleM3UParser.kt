package com.quanotix.tvappxtream.util

import java.io.File

/**
 * Reads an M3U playlist file: each #EXTINF line (its attributes and, after the comma, the channel
 * name) with the URL on the next line. A missing file throws FileNotFoundException.
 */
class SimpleM3UParser {

    class M3U_Entry(val name: String, val tvgLogo: String, val groupTitle: String, val tvgEpgUrl: String) {
        var url = ""
    }

    fun parse(filepath: String): List<M3U_Entry> {
        val entries = ArrayList<M3U_Entry>()
        var entry: M3U_Entry? = null
        for (line in File(filepath).readLines()) {
            val text = line.trim()
            if (text.startsWith("#EXTINF")) {
                val attributes = Regex("([\\w-]+)=\"([^\"]*)\"").findAll(text)
                    .associate { it.groupValues[1] to it.groupValues[2] }
                entry = M3U_Entry(
                    text.substring(text.indexOf(',', text.lastIndexOf('"') + 1) + 1).trim(),
                    attributes["tvg-logo"] ?: "",
                    attributes["group-title"] ?: "",
                    attributes["tvg-url"] ?: ""
                )
            } else if (entry != null && text.isNotEmpty() && !text.startsWith("#")) {
                entry.url = text
                entries.add(entry)
                entry = null
            }
        }
        return entries
    }
}
