package codec

import java.net.URLDecoder

/** Decodes the url-encoded (application/x-www-form-urlencoded, UTF-8) values of referrer strings. */
object StringDecoder {

    fun decode(value: String): String = URLDecoder.decode(value, "UTF-8")
}
