/*
 * FileProvider subclass that adds only a provider name string.
 */
package com.quanotix.tvappxtream

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider() {
    val PROVIDER_NAME = "com.quanotix.tvappxtream.provider"
}
