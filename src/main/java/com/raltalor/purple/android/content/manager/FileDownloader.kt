/*
 * Downloads an HTTP resource into a local file with OkHttp and reports progress through a
 * ProgressTracker. downloadUrl first checks any existing file. If it matches the expected length,
 * it is reported complete and no request is made. If it is shorter, it is resumed with a Range
 * header when a HEAD probe reports byte-range support. Any other existing file is deleted. The
 * body is then read in 8 KiB chunks and appended to the file until the stream ends or the download
 * is cancelled, and the outcome is returned as a DownloadResult.
 */
package com.raltalor.purple.android.content.manager

import androidx.core.os.CancellationSignal
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import mu.KLogging
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import okio.appendingSink
import okio.buffer
import okio.source

class FileDownloader(
    private val okHttpClient: OkHttpClient,
    private val tachometer: ProgressTracker
) {
    companion object : KLogging()

    /**
     * Resume is allowed only when the response is successful and its Accept-Ranges header is
     * exactly "bytes". A network failure propagates from execute as an IOException.
     */
    private fun supportsRangeRequests(url: HttpUrl): Boolean {
        val request = Request.Builder().head().url(url).build()
        return okHttpClient.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                response.header("Accept-Ranges") == "bytes"
            } else {
                false
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun downloadUrl(
        url: HttpUrl,
        targetFile: File,
        expectedFileLength: Long = -1,
        cancellationSignal: CancellationSignal = CancellationSignal()
    ): DownloadResult {
        val requestBuilder = Request.Builder().get().url(url)

        // Part 1 - Check if the target file exists
        val targetFileSize = targetFile.length()
        // Set only when a Range header is added. It keeps the partial file from being deleted
        // below and is reported in the result.
        var downloadWasResumed = false
        if (targetFile.isFile) {
            if (expectedFileLength > 0) {
                // The file already exists, seems to be complete
                if (targetFileSize == expectedFileLength) {
                    // Existing bytes are credited to the tracker so that progress totals include
                    // them. For example, a complete 500-byte file adds 500 and returns at once.
                    tachometer.skipBytes(targetFileSize)
                    return DownloadResult(
                        success = true,
                        downloadedBytes = targetFileSize,
                        targetFileSize = targetFileSize
                    )
                }

                // The file already exists and seems to be incomplete
                if (targetFileSize > 0 && targetFileSize < expectedFileLength) {
                    val supportsResume = supportsRangeRequests(url)
                    if (supportsResume) {
                        tachometer.skipBytes(targetFileSize)

                        val resumeFrom = targetFileSize
                        // The range is open-ended. For a 300-byte partial file with 1000 bytes
                        // expected, this sends "bytes=300-", which asks for the remaining 700
                        // bytes.
                        val range = String.format(Locale.ENGLISH, "bytes=%d-", resumeFrom)
                        requestBuilder.header("Range", range)
                        downloadWasResumed = true
                    } else {
                        targetFile.delete()
                    }
                }
            }
            // Any existing file that is not being resumed is removed, so the appending sink starts
            // from an empty file. This includes files whose expected length is unknown (not
            // positive) and files longer than expected.
            if (!downloadWasResumed) targetFile.delete()
        }

        // Part 2 - Download or resume the file
        okHttpClient.newCall(requestBuilder.build()).execute().use {
            if (!it.isSuccessful) {
                // HTTP failures report the status code and message, and targetFileSize stays 0.
                return DownloadResult(success = false, errorCode = it.code, errorMessage = it.message)
            }

            val body = it.body ?: return DownloadResult(success = false, targetFileSize = targetFileSize)

            body.use { responseBody ->
                var bytesRead: Long = 0
                Buffer().use { buffer ->
                    targetFile.appendingSink().buffer().use { bufferedSink ->
                        ProgressInputStream(responseBody.byteStream(), tachometer).source().use { source ->
                            while (!cancellationSignal.isCanceled) {
                                val read = source.read(buffer, 8 * 1024)
                                if (read < 0) {
                                    break
                                }
                                bufferedSink.writeAll(buffer)
                                bytesRead += read
                            }
                            if (cancellationSignal.isCanceled) {
                                logger.debug { "Download cancelled: $url" }
                            }
                        }
                    }
                    // downloadedBytes counts only the bytes read in this call, while
                    // targetFileSize also includes a resumed prefix. A cancelled download leaves
                    // its partial file on disk.
                    return DownloadResult(
                        success = !cancellationSignal.isCanceled,
                        cancelled = cancellationSignal.isCanceled,
                        downloadedBytes = bytesRead,
                        targetFileSize = targetFile.length(),
                        downloadWasResumed = downloadWasResumed
                    )
                }
            }
        }
    }

    data class DownloadResult(
        val success: Boolean,
        val cancelled: Boolean = false,
        val downloadedBytes: Long = 0L,
        val targetFileSize: Long = 0L,
        val downloadWasResumed: Boolean = false,
        val errorCode: Int = -1,
        val errorMessage: String = ""
    )
}
