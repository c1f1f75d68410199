package app.data.repository

import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.data.model.RegisterResponse

/**
 * Both calls take a profile and give back a RegisterResponse.
 */
interface RegisterRepository {
    suspend fun register(profile: ObjectProfile): RegisterResponse
    suspend fun registerRetry(profile: ObjectProfile): RegisterResponse
}
