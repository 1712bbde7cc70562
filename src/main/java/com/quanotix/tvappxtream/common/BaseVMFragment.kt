/*
 * Base fragment that creates its ViewModel in onCreate from the class that the subclass returns
 * through getViewModel. Reading viewModel before onCreate throws.
 */
package com.quanotix.tvappxtream.common

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

abstract class BaseVMFragment<VM: ViewModel>: Fragment() {
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(getViewModel())
    }


    abstract fun getViewModel(): Class<VM>
}
