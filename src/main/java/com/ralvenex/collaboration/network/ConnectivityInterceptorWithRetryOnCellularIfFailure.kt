/*
 * OkHttp interceptor that rejects a request up front when the device reports no active connection,
 * then sends it on the default network. A success or a 401 is returned at once, and SSL errors are
 * rethrown. Any other error code, unknown host or I/O failure leads to a retry over cellular data.
 * The retry asks ConnectivityManager for a cellular network, waits up to five seconds for the
 * callback, and re-sends on a new client bound to that network's sockets. The callback and the
 * lookup share the attemptIndex slot of a one-element array.
 */
package com.ralvenex.collaboration.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkRequest
import logging.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

/**
 * Checks the connection before a request and, if the request fails on the primary network,
 * retries it once over cellular data.
 */
class ConnectivityInterceptorWithRetryOnCellularIfFailure(
	private val context: Context,
	private val connectivityManager: ConnectivityManager
) : Interceptor {

	/**
	 * An IOException subtype, so OkHttp callers get it as an ordinary I/O failure; the message
	 * adds the specific cause after a fixed user-facing sentence.
	 */
	class NoConnectionException(var request: Request, private val exceptionMessage: String) : IOException() {

		/**
		 * Set once from request at construction; reassigning request later does not change it.
		 */
		var requestObject: Request = request

		override val message: String
			get() = "The connection to the server failed. Please check your connected Wi-Fi or cellular data." +
					" Exception: $exceptionMessage"
	}

	/**
	 * Writes a granted network into the shared array and releases the latch; onUnavailable only
	 * releases it, leaving the slot null.
	 */
	private class CellularNetworkCallback internal constructor(
		private val networks: Array<Network?>,
		private val failure: ConnectivityInterceptorWithRetryOnCellularIfFailure,
		private val latch: CountDownLatch
	) : NetworkCallback() {
		override fun onAvailable(network: Network) {
			networks[failure.attemptIndex] = network
			latch.countDown()
		}

		override fun onUnavailable() {
			latch.countDown()
		}
	}

	private val tag = ConnectivityInterceptorWithRetryOnCellularIfFailure::class.java.name
	/**
	 * Never reassigned, so the callback and getCellularNetwork both use slot 0.
	 */
	private var attemptIndex = 0
	private val timeoutSeconds = 5L
	/**
	 * Sizes both the latch and the array, so one callback ends the wait.
	 */
	private val networkCount = 1

	@Throws(IOException::class)
	@SuppressLint("MissingPermission")
	override fun intercept(chain: Interceptor.Chain): Response {
		var res: Response? = null
		val request = chain.request()
		if (!isConnected(context)) {
			throw NoConnectionException(request, "No internet connection.")
		}

		try {
			// first attempt on the primary network
			res = chain.proceed(request)
			if (res.isSuccessful) {
				return res
			} else {
				Logger.warning(tag,
					"Request: ${request.url} failed with response code: ${res.code}" +
							" and response message: ${res.message}")
				// A 401 is handed back as-is; other error codes keep res and fall through to the
				// cellular retry.
				if (res.code == 401) {
					return res
				}
			}
		} catch (sslException: SSLException) {
			Logger.warning(tag, "SSL exception: ${sslException.message} for url ${request.url}")
			throw sslException
		} catch (uhe: UnknownHostException) {
			Logger.warning(tag, "UnknownHostException exception: ${uhe.message} for url ${request.url}")
			// A null res tells the fallback below that there is no primary response to return.
			res = null
		} catch (ioe: IOException) {
			Logger.warning(tag, "IOException exception: ${ioe.message} for url ${request.url}")
			res = null
		}

		// retry the call on cellular network
		val cellularNetwork: Network? = getCellularNetwork()
		if (cellularNetwork != null) {
			Logger.debug(tag, "Cellular network is active. Request is tried on cellular data: ${request.url}")
			// This fresh client has default settings, so interceptors and timeouts of the calling
			// client do not apply to the retry.
			val client = OkHttpClient.Builder() // uses cellular only
				.socketFactory(cellularNetwork.getSocketFactory())
				.build()
			val newRequest = request.newBuilder().build()
			try {
				val cellularRes = client.newCall(newRequest).execute()
				// The earlier error response is closed before being replaced, so its body is
				// released.
				res?.close()
				res = cellularRes
			} catch (ece: Exception) {
				// On failure res keeps any primary response; for example a primary 500 followed by
				// a cellular exception returns the 500.
				Logger.error("Cellular request failed with exception message: ${ece.message} Previous response code = $res")
			}

			if (res != null) {
				return res
			} else {
				// Reached only when the primary attempt threw and the cellular call threw too.
				throw NoConnectionException(chain.request(), "Request failed on all active networks from the device.")
			}
		} else {
			// return first response
			if (res != null) {
				Logger.debug(tag, "Cellular network is not active we will use the first attempt on primary network as response.")
				return res
			} else {
				Logger.debug(tag, "Cellular network is not active and we cannot use it to retry the request.")
				throw NoConnectionException(chain.request(), "Request failed on all active networks from the device.")
			}
		}
	}

	@SuppressLint("MissingPermission")
	private fun getCellularNetwork(): Network? {
		Logger.debug(tag, "Try to getCellularNetwork to apply it to the request to see if it will be successful on cellular.")

		val latch = CountDownLatch(networkCount)
		val networks = arrayOfNulls<Network>(networkCount)
		val networkRequest = NetworkRequest.Builder().addTransportType(TRANSPORT_CELLULAR).build()
		val networkCallback: NetworkCallback = CellularNetworkCallback(networks, this, latch)
		connectivityManager.requestNetwork(networkRequest, networkCallback)
		try {
			// A timeout or interrupt just ends the wait, leaving the slot null.
			latch.await(timeoutSeconds, TimeUnit.SECONDS)
		} catch (e: InterruptedException) {
			Logger.warning(tag, "Exception when trying to get cellular network in interceptor: ${e.message}")
		}
		// Runs after every wait, including timeouts, so the network request is released.
		connectivityManager.unregisterNetworkCallback(networkCallback)
		return networks[attemptIndex]
	}

	companion object {
		/**
		 * A network that is still connecting counts as connected here.
		 */
		fun isConnected(context: Context): Boolean {
			val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val activeNetwork = connectivityManager.activeNetworkInfo
			return (activeNetwork != null && activeNetwork.isConnectedOrConnecting)
		}
	}
}
