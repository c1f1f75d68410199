package app.request

/**
 * The tag Retrofit puts on each request: the interface method called (CacheInterceptor reads its
 * MethodAnnotation) and the arguments.
 */
typealias RequestTag = retrofit2.Invocation
