package zxm.android.driver.util

/** The images picked in the gallery: local file paths. */
class PictureModel(var urls: List<String>? = null)
