/*
 * Pairs the user and server sections of one JSON response, and either section may be null.
 */
package com.quanotix.tvappxtream.model.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class User(
    @JsonProperty("user_info")
    val userInfo: UserInfo?,
    @JsonProperty("server_info")
    val serverInfo: ServerInfo?
)
