package app.checksum

import java.util.zip.CRC32

/** CRC32 of a string (the deviceID header is the CRC of Build.MODEL), as lowercase hex. */
object CrcUtil {
    fun crc32Hex(value: String?): String {
        val crc = CRC32()
        crc.update(value.orEmpty().toByteArray(Charsets.UTF_8))
        return java.lang.Long.toHexString(crc.value)
    }

    fun getStringCRC32(value: String?): String = crc32Hex(value)

    fun checksum(value: String?): String = crc32Hex(value)
}
