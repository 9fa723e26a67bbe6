/*
 * Checks many URLs concurrently. checkAllUrls starts one child coroutine per URL in a shared
 * scope, and each child makes a blocking HEAD call on the IO dispatcher through one lazily built
 * OkHttp client. Any exception in a child becomes false.
 */
package com.co.melrevio.tools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object WebUtils {

    /**
     * Built on first use and shared by every check, so all calls reuse one connection pool; a call
     * fails after 15 seconds without connecting or without reading.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Checks every URL at once with a HEAD request. Each result, in the order of the list, is
     * true when the server answered 2xx; a malformed URL or a failed call gives false.
     */
    suspend fun checkAllUrls(urls: List<String>): List<Boolean> = coroutineScope {
        // awaitAll keeps the order of urls, so result i belongs to urls[i]; an empty list gives an
        // empty list.
        urls.map { url -> async { isUrlValid(url) } }.awaitAll()
    }

    /**
     * Moved to IO because execute blocks its thread until the response or the timeout.
     */
    private suspend fun isUrlValid(url: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(url).head().build()
            // use closes the response after its status is read; isSuccessful is true only for
            // codes 200 to 299.
            client.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            Utils().printLog("WebUtils.kt->isUrlValid()->$url: ${e.message}")
            false
        }
    }
}
