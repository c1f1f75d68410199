package com.squareup.moshi

import java.lang.reflect.Type

/** Returns a raw type for a type. */
val Type.rawType: Class<*> get() = Types.getRawType(this)
