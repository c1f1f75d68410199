/*
 * Declares a marker annotation for functions, kept and readable at runtime through reflection.
 */
package com.pelvoria.popular.freerings.di.module

@MustBeDocumented
@Target(
    AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.RUNTIME)
annotation class MethodAnnotation
