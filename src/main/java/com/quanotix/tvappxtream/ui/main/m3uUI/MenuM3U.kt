/*
 * Shows the M3U main menu and, each time its view is created, links the menu icons to a shared
 * title label, copies the current user's parental code from the view model into
 * MainActivity.sharedObject, and makes sure the M3U account has a row in the local user table.
 * Account state moves through sharedObject: username and m3uUserName are read and written here,
 * and recordUser builds a new row from the credentials and download URL stored there. The fragment
 * is an EventBus subscriber only between onCreateView and onDestroyView, so key Events reach
 * onKeyEvent only while its view exists.
 */
package com.quanotix.tvappxtream.ui.main.m3uUI

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.UserTable
import com.quanotix.tvappxtream.eventbus.Event
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.MenuViewModel
import com.quanotix.tvappxtream.util.selectedItem
import com.quanotix.tvappxtream.util.showExit
import kotlinx.android.synthetic.main.fragment_menu_m3_u.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MenuM3U : BaseVMFragment<MenuViewModel>() {

    /**
     * Names the view model class the base fragment supplies as viewModel, through which every user
     * lookup, insert and last-user update here goes.
     */
    override fun getViewModel(): Class<MenuViewModel> {
        return MenuViewModel::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the unregister in onDestroyView; EventBus refuses a second registration of
        // the same subscriber, so each new view needs that earlier unregister.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_menu_m3_u, container, false)
    }

    fun init() {
        selectedItem(iv_tv_m3u, tv_selected_item, title = "Live TV")
        selectedItem(iv_movie_m3u, tv_selected_item, title = "Movies")
        selectedItem(iv_series_m3u, tv_selected_item, title = "Series")
        selectedItem(iv_setting_m3u, tv_selected_item, title = "Settings")
        MainActivity.sharedObject.mainAccount = 0
        val userLiveData: LiveData<UserTable> =
            viewModel.getRepoUser(MainActivity.sharedObject.username)!!
        // Bound to the fragment's lifecycle, so it runs again on every change while the fragment
        // is active; a null row leaves parentalPassword as it was.
        userLiveData.observe(this, Observer { userTable ->
            if (userTable != null) {
                MainActivity.sharedObject.parentalPassword = userTable.userParentalCode

            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs here and not in onCreateView because the synthetic view references used by init
        // need the inflated view.
        init()

        // Store the M3U user if it is not in the database yet
        if (checkCurrentUser()) {
            Log.e("User", " There is this account on database")
        } else {
            recordUser()
            Log.e("User", " There isn't this account on database")
        }



        // Only Live TV and Settings navigate; the movie and series icons get a title label but no
        // click handler here.
        iv_tv_m3u.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.action_menuM3U_to_tvFragment_M3U)
        }
        iv_setting_m3u.setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.action_menuM3U_to_settingsFragment)
        }
    }

    @SuppressLint("LogNotTimber")
    private fun checkCurrentUser(): Boolean {
        var result: Boolean = true
        Log.e("Shared User", MainActivity.sharedObject.m3uUserName.toString())
        val usersLiveData: LiveData<UserTable> =
            viewModel.getRepoUser(MainActivity.sharedObject.m3uUserName)!!
        usersLiveData.observe(this, Observer { userTable ->
            if (!lastUser.contains(MainActivity.sharedObject.m3uUserName)) {
                Log.e("Reject", "Kullanici Ekli Degil")
                recordUser()
                result = false
            } else {
                Log.e("Passed", "Mevcut Kullanici ekli")
                result = true

            }
        })
        return result
    }

    @SuppressLint("LogNotTimber")
    private fun recordUser() {
        // The shared username is switched to the M3U name so this lookup, and screens that read
        // username later, refer to the same account.
        MainActivity.sharedObject.username = MainActivity.sharedObject.m3uUserName
        val usersLiveData: LiveData<UserTable> =
            viewModel.getRepoUser(MainActivity.sharedObject.username)!!
        // A missing row is inserted with the credentials and download URL from sharedObject; an
        // existing one is flagged through setLastUser with its uid.
        usersLiveData.observe(this, Observer { userTable ->
            if (userTable == null) {
                viewModel.insertUser(
                    UserTable(
                        MainActivity.sharedObject.m3uUserName,
                        MainActivity.sharedObject.password,
                        MainActivity.sharedObject.downloadUrl,
                        "MenuM3Fragment",
                        "0000",
                        true
                    )
                )
                Log.e("Added", "User Added to Database")
                Log.e("Username", MainActivity.sharedObject.username)
            } else {
                Log.e("Added", "Already Added to Database")
                viewModel.setLastUser(true, userTable.uid)
            }
        })
    }

    var lastUser = ""

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register in onCreateView, so the bus stops delivering events to, and holding
        // a reference to, a fragment whose view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default thread mode this runs on whichever thread posted the Event; only
     * KEYCODE_BACK is handled, and any other key is ignored.
     */
    @Subscribe
    fun onKeyEvent(event: Event) {
        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                showExit(context)

            }
        }
    }

}
