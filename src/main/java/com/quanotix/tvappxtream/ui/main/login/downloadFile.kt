/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.quanotix.tvappxtream.ui.main.login

object downloadFile {
}
