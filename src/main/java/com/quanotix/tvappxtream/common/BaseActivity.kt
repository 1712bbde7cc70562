/*
 * Base for activities that pair a data-bound layout with a ViewModel. onCreate sets the content
 * view from getLayoutRes and fetches a ViewModel of getViewModelClass, scoped to this activity.
 */
package com.quanotix.tvappxtream.common

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

abstract class BaseActivity<DB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {
    /**
     * Reading binding or viewModel before onCreate has assigned them throws, since both are
     * lateinit.
     */
    lateinit var binding: DB
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, getLayoutRes())
        viewModel = ViewModelProviders.of(this).get(getViewModelClass())
    }

    abstract fun getLayoutRes(): Int

    abstract fun getViewModelClass(): Class<VM>
}
