package welnedex.ukonlinedivorceddating.ukdatingsiteapp

/**
 * One profile card; imgId is the drawable id of the photo.
 */
data class Spot(
    val name: String,
    val age: String,
    val imgId: Int,
    val note: String,
    val online: Boolean,
    val verified: Boolean
)
