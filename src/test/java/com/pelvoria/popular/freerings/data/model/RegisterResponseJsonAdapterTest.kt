/*
 * Checks that RegisterResponseJsonAdapter reads a server reply into its status, message and data
 * fields, and that keys missing from the JSON leave those fields null and survive a write followed
 * by a read.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RegisterResponseJsonAdapterTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun readsServerAnswerAndSkipsUnknownKeys() {
        // The unknown extra key holds an object with a nested array, so the adapter must skip the
        // whole value and not just the key before it reads data and message.
        val json = """{"status":1,"extra":{"a":[1,2]},"data":{"id":"u7","createdDate":1700000000000,
            "vipStatus":"NONE","active":true},"message":"ok"}"""
        val r = RegisterResponseJsonAdapter(moshi).fromJson(json)!!
        assertEquals(1, r.status)
        assertEquals("ok", r.message)
        assertEquals("u7", r.data!!.id)
        assertEquals(1700000000000L, r.data!!.createdDate)
        assertEquals(true, r.data!!.active)
    }

    @Test
    fun missingKeysKeepDefaultsAndWriteRoundTrips() {
        val adapter = RegisterResponseJsonAdapter(moshi)
        val r = adapter.fromJson("""{"status":0}""")!!
        assertNull(r.data)
        assertNull(r.message)
        assertEquals(r, adapter.fromJson(adapter.toJson(r)))
    }
}
