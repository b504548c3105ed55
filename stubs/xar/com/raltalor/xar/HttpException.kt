// Stand-in for the maker's XAR library (com.raltalor.xar): a range request that the server did not answer with success.
package com.raltalor.xar

import java.io.IOException
import okhttp3.Response

class HttpException(val response: Response) : IOException("HTTP ${response.code} ${response.message}")
