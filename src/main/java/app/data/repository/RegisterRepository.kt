package app.data.repository

import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.data.model.RegisterResponse

/**
 * Both calls take a profile and give back a RegisterResponse (register, or login when the
 * profile is already registered).
 */
interface RegisterRepository {
    suspend fun register(profile: ObjectProfile): RegisterResponse
    suspend fun login(profile: ObjectProfile): RegisterResponse
}
