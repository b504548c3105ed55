package analytics

/**
 * Makes names and values fit the rules of the analytics service: names of letters, digits and underscores,
 * starting with a letter, and lengths within the service's limits.
 */
object EventNameSanitizer {

    private val invalidCharacters = Regex("[^A-Za-z0-9_]")

    fun sanitize(name: String): String =
        name.trim().replace(invalidCharacters, "_").trimStart { !it.isLetter() }

    fun truncate(value: String?, maxLength: Int): String = (value ?: "").take(maxLength)
}
