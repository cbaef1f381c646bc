package service

/**
 * Receives the outcome of loading an ability: the bound ability, or an error code.
 */
interface AbilityCallback {
    fun onSuccess(ability: ServiceAbility)

    fun onFailure(code: Int)

    fun onError(code: Int) = onFailure(code)
}
