/*
 * Provides string helpers: a null-or-blank test, hex encoding of a string's bytes through a
 * character table from ContentTypeConfig, and a SHA-1 digest over pass followed by the receiver,
 * turned into a string.
 */
package com.pelvoria.popular.freerings.common.extension

import common.ContentTypeConfig
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.experimental.and

fun String?.isNullOrBlank(): Boolean {
    return this==null||isEmpty()|| isBlank()
}

fun String.toHex(): String {
    val hexArray = ContentTypeConfig.hexChars()
    // The bytes are UTF-8, so the output length is twice the byte count; "é" gives two bytes and
    // four hex characters.
    val chars = toByteArray()
    val hexChars = CharArray(chars.size * 2)
    for (j in chars.indices) {
        // The mask maps signed bytes to 0..255, so byte -1 becomes 255, giving table indexes 15
        // and 15.
        val v = chars[j].toInt() and 0xFF
        hexChars[j * 2] = hexArray[v ushr 4]
        hexChars[j * 2 + 1] = hexArray[v and 0x0F]
    }
    return String(hexChars)
}

@Throws(NoSuchAlgorithmException::class)
fun String.sha1Hash(pass: String): String {
    val md: MessageDigest = MessageDigest.getInstance("SHA-1")
    // Because pass is fed first, digest covers pass then the receiver; "b".sha1Hash("a") hashes
    // "ab".
    md.update(pass.toByteArray())

    val byteData: ByteArray = md.digest(this.toByteArray())

    // Convert byte array into hex string
    val sb = StringBuilder()
    for (i in byteData.indices) sb.append(
        ((byteData[i] and 0xff.toByte()) + 256).toString(16).substring(1)
    )

    return sb.toString()
}
