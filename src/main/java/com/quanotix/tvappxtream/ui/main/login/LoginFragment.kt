/*
 * Shows a login screen that either signs the user in through the view model or falls back to
 * downloading an M3U playlist from a list of encoded server addresses. On start, the stored users
 * are observed. When the shared main-account flag is zero, the last saved user's credentials are
 * filled in and that user's protocol picks the menu or the M3U path. The submit button copies the
 * typed credentials into MainActivity.sharedObject, which getAuth, checkUser and downloadM3U all
 * read or write. Because the auth value only arrives through an observer, a decision is made from
 * the second submit click on.
 */
package com.quanotix.tvappxtream.ui.main.login

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.UserTable
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.MenuViewModel
import com.quanotix.tvappxtream.ui.main.m3uUI.data.M3UDownload
import com.quanotix.tvappxtream.util.decodeBase64
import com.quanotix.tvappxtream.util.ManagePermissions

class LoginFragment : BaseVMFragment<MenuViewModel>() {
    lateinit var btn_submit: Button
    /**
     * Last auth value written by getAuth's observer; stays null until a user result has arrived.
     */
    private var auth: Int? = null
    /**
     * Counts non-empty submits and is reset to 0 only after navigating to the menu or starting a
     * download.
     */
    private var clickCount = 0
    lateinit var et_username: EditText
    lateinit var et_password: EditText


    override fun getViewModel() = MenuViewModel::class.java


    /**
     * Filled from the view model's user list in init; checkUser only reads its size.
     */
    lateinit var userlist: MutableList<UserTable>
    private var managePermissions: ManagePermissions? = null

    private val PermissionsRequestCode = 123
    val list = listOf(
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        managePermissions = ManagePermissions(MainActivity(), list, PermissionsRequestCode)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    /**
     * Binds the views, asks for storage permission if it is missing, and starts observing stored
     * users; onViewCreated calls it before setting the click listener, which uses these views.
     */
    fun init(view: View) {

        btn_submit = view.findViewById(R.id.btn_submit)
        et_username = view.findViewById(R.id.et_username)
        et_password = view.findViewById(R.id.et_password)
        isStoragePermissionGranted()
        btn_submit.requestFocus()
        // Created before the observer is registered so that addAll has a list to fill.
        userlist = ArrayList<UserTable>()

        viewModel.getAllUserList().observe(
            viewLifecycleOwner,
            Observer { userList ->
                userList?.let {
                    userlist.addAll(userList)

                    // Auto-login runs only when the shared main account is 0; any other value
                    // leaves the user to type credentials.
                    if (MainActivity.sharedObject.mainAccount == 0)
                        checkUser()

                }
            })

        // Server addresses are kept Base64-encoded; downloadM3U decodes one entry by index and
        // tries them in this order.
        connectionList = ArrayList<String>()
        connectionList.addAll(
            listOf(

                "aHR0cDovL3huZTFrLmNkbnByby5pbzo0NDQ0Lw==",
                "aHR0cDovL21hbmFsby5jYzo4MDgwLw==",
                "aHR0cDovL3BsYXkud2lraWRhamxvLmZ1bjo4ODgwLw",
                "aHR0cDovL29iYXJhLmNjOjg4ODAv",
                "aHR0cDovL21hdGFsb2suY2M6ODg4MC8=",
                "aHR0cDovL3R1d2ltbWFrLmNjOjgwODAv",
                "aHR0cDovL21ha2Fyb250b2suY2M6ODA4MC8",
                "aHR0cDovL2Z5cmRtYWR1cy5jYzo0NDQ0Lw==",
                "aHR0cDovL2NhbWxhZHVzLmNjOjQ0NDQv",
                "aHR0cDovL3Blcm9uaS5kZG5zLm1lOjIyMzkwLw==",
                "aHR0cDovL2Nvb3JzLnNlcnZlYmVlci5jb206MjIzOTAv",
                "aHR0cDovL2hhbW90YXdhay5jbHViOjgwODAv"
            )
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init(view)
        btn_submit.setOnClickListener {
            // Both fields must be non-empty; otherwise nothing is counted or stored.
            if (TextUtils.isEmpty(et_username.text) || TextUtils.isEmpty(et_password.text)) {
                Toast.makeText(requireActivity(), "It mustn't be empty please enter current account information!", Toast.LENGTH_SHORT).show()
            } else {

                clickCount++
                MainActivity.sharedObject.username = et_username.text.toString()
                MainActivity.sharedObject.password = et_password.text.toString()
                MainActivity.sharedObject.m3uUserName = et_username.text.toString()
                // The first click only stores credentials and registers the auth observer; its
                // return value is ignored because auth may not be set yet.
                getAuth()

                // The auth result arrives asynchronously, so the second click, and any later one
                // that finds it not yet acted on, acts on it
                if (clickCount >= 2) {
                    viewModel.setAllLast(false)

                    // For example, if the first click's observer set auth to 1, the second click
                    // goes to the menu; any other value, including null, takes the M3U path.
                    if (getAuth() == 1) {
                        Navigation.findNavController(view)
                            .navigate(R.id.action_loginFragment_to_menuFragment)
                        clickCount = 0
                    } else {
                        // The download starts and the counter resets only when write permission is
                        // already granted; otherwise permission is requested and a later click
                        // retries.
                        if (isStoragePermissionGranted()) {
                            downloadM3U()
                            clickCount = 0
                        }
                        Log.e("Username", MainActivity.sharedObject.username)
                    }
                }
            }
        }
    }

    /**
     * Restores the last saved user: getLastUser(true) is tried first, and when it emits null,
     * getLastAddedUser is observed instead. The restored credentials go into both the shared
     * object and the fields, then the user's protocol picks where to go.
     */
    private fun checkUser(): Unit {
        // With no stored users nothing is restored and the screen waits for input.
        if (userlist.size > 0) {
            Log.e("userList Size", "${userlist.size}")
            viewModel.getLastUser(true).observe(
                this,
                Observer { user ->
                    user?.let {
                        Log.e("Size", "None")
                        MainActivity.sharedObject.username = user.userName
                        MainActivity.sharedObject.password = user.userPassword
                        // uid must be non-null here; a null uid throws.
                        MainActivity.sharedObject.uid = user.uid!!
                        et_username.setText(user.userName)
                        et_password.setText(user.userPassword)
                        // Only a protocol of exactly "MenuFragment" takes the menu path; any other
                        // value starts the M3U download.
                        if (user.userProtocol == "MenuFragment") {
                            getAuth()
                            MainActivity.sharedObject.m3u = false
                            // Navigation needs the fragment's view; without one this throws.
                            view?.let { fragmentView ->
                                Navigation.findNavController(fragmentView)
                                    .navigate(R.id.action_loginFragment_to_menuFragment)
                            } ?: throw NullPointerException()
                        } else {
                            // Starts from server index 0.
                            downloadM3U()

                        }

                    } ?: viewModel.getLastAddedUser().observe(
                        viewLifecycleOwner,
                        Observer{

                            // This fallback fills credentials but neither calls getAuth nor sets
                            // uid, and non-menu users go straight to the M3U screen instead of
                            // starting a download.
                            MainActivity.sharedObject.username = it.userName
                            MainActivity.sharedObject.password = it.userPassword
                            et_username.setText(it.userName)
                            et_password.setText(it.userPassword)
                            if (it.userProtocol == "MenuFragment") {
                                MainActivity.sharedObject.m3u = false
                                view?.let { fragmentView ->
                                    Navigation.findNavController(fragmentView)
                                        .navigate(R.id.action_loginFragment_to_menuFragment)
                                } ?: throw NullPointerException()
                            } else {
                                MainActivity.sharedObject.m3u = true
                                view?.let { fragmentView ->
                                    Navigation.findNavController(fragmentView)
                                        .navigate(R.id.to_menuM3U)
                                } ?: throw NullPointerException()

                            }
                        }
                    )
                }
            )
        }
    }


    /**
     * Registers a new observer on the view model's user data on every call and returns whatever
     * auth held at call time. The observer's update lands later, so a call returns the value from
     * an earlier emission, or null before any.
     */
    fun getAuth(): Int? {
        viewModel.getUser()?.observe(
            this,
            Observer { user ->
                auth = user.userInfo?.auth
                // userInfo must be non-null here, or this throws.
                MainActivity.sharedObject.username = user?.userInfo!!.username.toString()
                MainActivity.sharedObject.expireDate = user.userInfo!!.expDate.toString()
                MainActivity.sharedObject.status = user.userInfo!!.status.toString()
            }
        )

        return auth
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val result = grantResults[0]
    }

    /**
     * Returns true when write-external-storage is granted or the SDK is below 23. Otherwise it
     * asks for the permission with request code 1 and returns false at once, without waiting for
     * the answer.
     */
    @SuppressLint("WrongConstant")
    fun isStoragePermissionGranted(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(
                    context ?: throw NullPointerException(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else {
                ActivityCompat.requestPermissions(
                    activity ?: throw NullPointerException(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
                false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            true
        }


    // Tries each server in turn until one download succeeds; when every server has failed, says so
    fun downloadM3U(index: Int = 0) {
        // Past the last entry getOrNull yields null, so the toast is shown and the chain stops;
        // with 12 entries, index 12 ends it.
        val strLink = connectionList.getOrNull(index)
            ?: return Toast.makeText(context, "Wrong User Name or Password", Toast.LENGTH_LONG).show()
            // A new downloader is made for each attempt, and each one needs the fragment view.
            val downloader = view?.let { M3UDownload(it, true) } ?: throw NullPointerException()

            // Each retry decodes the next entry and reuses the shared username and password.
            downloader.downloadFile(
                    strLink.decodeBase64().toString(),
                    MainActivity.sharedObject.username,
                    MainActivity.sharedObject.password
                ) { downloadM3U(index + 1) }
    }

    /**
     * Set in init; because it is lateinit, reading it before init runs throws.
     */
    lateinit var connectionList: ArrayList<String>


}
