/*
 * Click listener that only dismisses the account removal dialog it was given when tapped.
 */
package com.quanotix.tvappxtream.ui.main.settings

import android.view.View

import androidx.appcompat.app.AlertDialog

/**
 * Dismisses the account removal dialog.
 */
internal class RemoveAccountClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
