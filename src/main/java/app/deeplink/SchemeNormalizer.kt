package app.deeplink

object SchemeNormalizer {
    
    @JvmStatic
    fun normalizeScheme(url: String): String {
        var normalized = url
        
        if (url.startsWith("pkapp://action")) {
            normalized = url.replace("pkapp://action", "pkapp:action")
        } else if (url.startsWith("pkapp://navigate")) {
            normalized = url.replace("pkapp://navigate", "pkapp:navigate")
        }
        
        return normalized
    }
}
