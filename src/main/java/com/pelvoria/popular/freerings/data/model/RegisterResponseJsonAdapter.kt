/*
 * Converts RegisterResponse to and from JSON with Moshi, handing each property to a nullable
 * adapter that is created once in the constructor. fromJson accepts the keys in any order and
 * records which ones appeared in a bit mask. The mask decides whether the plain constructor or a
 * reflective defaults constructor builds the result. toJson writes the three keys in a fixed
 * order.
 */
package com.pelvoria.popular.freerings.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

public class RegisterResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterResponse>() {
  /**
   * The indices 0, 1 and 2 that selectName returns follow this order and select the matching when
   * branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "status", "message")

  private val nullableObjectRegisterAdapter: JsonAdapter<RegisterResponse.ObjectRegister?> =
      moshi.adapter(RegisterResponse.ObjectRegister::class.java, emptySet(), "data")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<RegisterResponse>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RegisterResponse").append(')') }

  public override fun fromJson(reader: JsonReader): RegisterResponse {
    // -1 has every bit set. Each key that is read clears its own bit (data is bit 0, status bit 1,
    // message bit 2), even when its value is JSON null. Any bit still set later makes that
    // parameter take its default.
    var mask0 = -1
    var data: RegisterResponse.ObjectRegister? = null
    var status: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data = nullableObjectRegisterAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          status = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, so this holds only when all three keys
    // were read. For example, with only status present the mask is 0xfffffffd and the else branch
    // runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return RegisterResponse(
        data = data,
        status = status,
        message = message
      )
    } else {
      // The parameter list matches Kotlin's synthetic defaults constructor: the three properties,
      // then the int mask, then a DefaultConstructorMarker that is passed as null.
      val localConstructor: Constructor<RegisterResponse> = this.constructorRef ?:
          RegisterResponse::class.java.getDeclaredConstructor(RegisterResponse.ObjectRegister::class.java,
          Integer::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      return localConstructor.newInstance(
        data,
        status,
        message,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RegisterResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableObjectRegisterAdapter.toJson(writer, value_.data)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
