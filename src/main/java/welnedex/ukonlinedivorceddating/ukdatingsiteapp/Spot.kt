package welnedex.ukonlinedivorceddating.ukdatingsiteapp

/**
 * One profile card. city holds the age text and url the drawable id of the photo.
 */
data class Spot(
    val name: String,
    val city: String,
    val url: Int,
    val note: String,
    val online: Boolean,
    val verified: Boolean
)
