/*
 * Holds key parameters; only Modulus and Exponent are typed, as non-null strings, and the rest are
 * nullable Any.
 */
package ir.talneto.gajino.model.data.entity.hello

data class PublicKeyEntity(
    val D: Any?,
    val DP: Any?,
    val DQ: Any?,
    val Exponent: String,
    val InverseQ: Any?,
    val Modulus: String,
    val P: Any?,
    val Q: Any?
)
