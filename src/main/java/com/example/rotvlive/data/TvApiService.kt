/*
 * Retrofit API for the channel feed: getChannels suspends on a GET to api.php with action
 * defaulting to get_tv, and Gson maps the body to ChannelResponse; create builds a new client on
 * every call.
 */
package com.example.rotvlive.data

import com.example.rotvlive.model.ChannelResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface TvApiService {
    @GET("api.php")
    suspend fun getChannels(@Query("action") action: String = "get_tv"): ChannelResponse

    companion object {
        private const val BASE_URL = "http://media.example/"

        fun create(): TvApiService {
            return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TvApiService::class.java)
        }
    }
}
