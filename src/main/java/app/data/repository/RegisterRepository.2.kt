package app.data.repository

import com.pelvoria.popular.freerings.data.model.ObjectProfile
import com.pelvoria.popular.freerings.data.model.RegisterResponse

/**
 * Account calls; both take the same profile and return the same response type.
 */
interface RegisterRepository {

    suspend fun register(objectProfile: ObjectProfile): RegisterResponse
    suspend fun login(objectProfile: ObjectProfile): RegisterResponse
}
