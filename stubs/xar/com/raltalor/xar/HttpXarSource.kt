// Stand-in for the maker's XAR library (com.raltalor.xar): a XAR archive read over HTTP with range requests.
package com.raltalor.xar

import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpXarSource(private val url: String, private val okHttpClient: OkHttpClient) : XarSource() {

    override fun read(offset: Long, length: Long): InputStream {
        val request = Request.Builder()
            .url(url)
            .header("Range", "bytes=$offset-${offset + length - 1}")
            .build()
        val response = okHttpClient.newCall(request).execute()
        if (response.code != 206) {
            response.close()
            throw HttpException(response)
        }
        return response.body!!.byteStream()
    }

    override fun toString(): String = "HttpXarSource($url)"
}
