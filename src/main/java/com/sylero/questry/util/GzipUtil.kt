package com.sylero.questry.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GzipUtil {
    fun compress(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        // use closes the gzip stream, writing its trailer; reading out before that would give
        // truncated data.
        GZIPOutputStream(out).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return out.toByteArray()
    }

    fun decompress(data: ByteArray): String {
        val `in` = GZIPInputStream(ByteArrayInputStream(data))
        return `in`.readBytes().toString(Charsets.UTF_8)
    }
}
