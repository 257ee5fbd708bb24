/*
 * Converts text to gzip-compressed UTF-8 bytes and back, so decompress(compress(s)) returns s.
 */
package com.sylero.questry.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GzipUtil {
    fun compress(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        // use closes the gzip stream, which writes the trailer before toByteArray reads the
        // buffer.
        GZIPOutputStream(out).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return out.toByteArray()
    }

    fun decompress(data: ByteArray): String {
        return GZIPInputStream(ByteArrayInputStream(data)).use { it.readBytes() }.toString(Charsets.UTF_8)
    }
}
