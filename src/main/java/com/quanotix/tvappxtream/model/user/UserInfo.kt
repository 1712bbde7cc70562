/*
 * Carries the account details from the user_info section of the JSON response; counts such as
 * max_connections and active_cons are kept as strings, and auth is an Int.
 */
package com.quanotix.tvappxtream.model.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored; allowedOutputFormats has no default, and expDate defaults to null
 * rather than to an empty string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserInfo(
    @JsonProperty("password")
    val password: String? = "",
    @JsonProperty("max_connections")
    val maxConnections: String? = "",
    @JsonProperty("active_cons")
    val activeCons: String? = "",
    @JsonProperty("allowed_output_formats")
    val allowedOutputFormats: List<String>?,
    @JsonProperty("auth")
    val auth: Int? = 0,
    @JsonProperty("created_at")
    val createdAt: String? = "",
    @JsonProperty("exp_date")
    val expDate: String? = null,
    @JsonProperty("message")
    val message: String? = "",
    @JsonProperty("is_trial")
    val isTrial: String? = "",
    @JsonProperty("username")
    val username: String? = "",
    @JsonProperty("status")
    val status: String? = ""
)
