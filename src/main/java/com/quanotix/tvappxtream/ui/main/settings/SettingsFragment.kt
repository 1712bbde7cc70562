/*
 * Runs the settings screen of a TV app. A left column of six section buttons acts as tabs: on
 * focus or click, each shows one of six panels. The panels hold preference spinners, account and
 * parental-code dialogs, a speed-test WebView and update controls. Session values are read from
 * and written back to MainActivity.sharedObject. MenuViewModel supplies the time-zone and
 * font-size lists, the user table and the channel and EPG storage. The channel refresh runs getAll
 * and then getEpgList, which requests each stream's EPG on a 200 ms tick and finishes when the
 * last reply is counted; EventBus registration and pending EPG requests are tied to the view's
 * lifetime.
 */
package com.quanotix.tvappxtream.ui.main.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.google.gson.Gson
import com.poovam.pinedittextfield.CirclePinField
import com.poovam.pinedittextfield.PinField
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.adapter.FontAdapter
import com.quanotix.tvappxtream.adapter.TimeZoneAdapter
import com.quanotix.tvappxtream.adapter.UserListAdapter
import com.quanotix.tvappxtream.common.BaseVMFragment
import com.quanotix.tvappxtream.data.local.models.UserTable
import com.quanotix.tvappxtream.data.remote.ApiClient
import com.quanotix.tvappxtream.eventbus.Event
import com.quanotix.tvappxtream.model.FontSize
import com.quanotix.tvappxtream.model.TimeZone
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem
import com.quanotix.tvappxtream.model.epg.EpgListing
import com.quanotix.tvappxtream.model.epg.ShortEpgData
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.ui.main.MenuViewModel
import com.quanotix.tvappxtream.ui.main.m3uUI.data.M3UDownload
import com.quanotix.tvappxtream.util.StringReaderJson
import com.quanotix.tvappxtream.util.getDateCurrentTimeNewXXX
import com.quanotix.tvappxtream.util.getDateCurrentTimeZone
import com.quanotix.tvappxtream.util.getSharedInt
import com.quanotix.tvappxtream.util.getSharedPrefAutoUpdate
import com.quanotix.tvappxtream.util.getSpinnerPosition
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.invisible
import com.quanotix.tvappxtream.util.loadingBar
import com.quanotix.tvappxtream.util.setSharedInt
import com.quanotix.tvappxtream.util.setSharedString
import com.quanotix.tvappxtream.util.setSharedTimeZone
import com.quanotix.tvappxtream.util.sharedPrefAutoUpdate
import com.quanotix.tvappxtream.util.visible

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * Settings screen driven by MenuViewModel. getViewModel names the view-model class, and the
 * inherited viewModel serves the handlers below: time-zone and font-size lists, the user table,
 * and channel and EPG storage. Switching or removing accounts here rewrites
 * MainActivity.sharedObject, so the rest of the app sees the change.
 */
class SettingsFragment : BaseVMFragment<MenuViewModel>() {
    override fun getViewModel() = MenuViewModel::class.java
    /**
     * Entries of the player spinner. The chosen entry's text is stored under "player" and its
     * index under "player_pos", and that index is fed back to setSelection on the next visit, so
     * reordering this array changes which player a saved index means.
     */
    var list_of_player = arrayOf("Internal", "External-ExoPlayer")
    /**
     * Single-entry choices for the language spinner; no selection listener is attached to that
     * spinner here, so choosing an entry stores nothing.
     */
    var list_of_langugage = arrayOf("English")
    /**
     * Single-entry choices for the remote spinner, installed the same way as the language list and
     * likewise without a selection listener.
     */
    var list_of_remote = arrayOf("Default")
    lateinit var speedTestButton: Button
    /**
     * Becomes true when the change-account button opens the account list and false again when
     * onKeyEvent receives the back key.
     */
    var deleteAccount = false
    var handler: Handler? = null
    /**
     * Username of the row last highlighted in the account list. The list's selection listener
     * writes it, and D-pad left hands it to showRemoveAccount. It keeps its previous value until a
     * row is highlighted.
     */
    var delAccount = ""
    /**
     * Rows from the user table, refilled in place by the getUserList observer. The account-list
     * listeners index into it with the adapter position, so it must remain the list the adapter
     * was built over, in the same order.
     */
    lateinit var userList: MutableList<UserTable>
    /**
     * Built once over userList in onViewCreated and reused each time showAccountList opens its
     * dialog.
     */
    lateinit var adapter: UserListAdapter
    /**
     * Loading indicator returned by loadingBar. getAll shows it; it is dismissed when the channel
     * observer reaches the last channel and again when the last EPG reply has been counted.
     */
    lateinit var dialog: Dialog
    /**
     * Stream ids collected by getAll from the refreshed channel list. getEpgList iterates it to
     * issue requests and compares its size with the reply counter to find the last reply, so it
     * must not change while a run is in flight.
     */
    lateinit var streamListSettings: MutableList<String>
    /**
     * Holds the timed EPG request stream so it can be cancelled. getEpgList clears it before
     * starting a run, and onDestroyView clears it so no further requests go out once the view is
     * gone.
     */
    val epgDisposables = CompositeDisposable()

    /**
     * Registers the fragment for EventBus key events as the view is created, paired with the
     * unregister in onDestroyView. EventBus rejects registering the same subscriber twice, so this
     * pair must stay balanced across view recreation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        EventBus.getDefault().register(this)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }


    /**
     * Wires the whole screen once the layout exists. The lateinit fields come first because
     * getUserList, the dialogs and the EPG flow use them. Adapters are installed before
     * setSelection so the restored indices refer to loaded entries, and selection listeners are
     * attached last. After layout, Android spinners report their current item to a newly set
     * listener, which writes the restored values back unchanged.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        speedTestButton = view.findViewById(R.id.btn_speedTest)
        // userList must exist before the adapter is built, because the adapter is handed this
        // list.
        userList = ArrayList()
        adapter = UserListAdapter(requireContext(), userList)
        dialog = loadingBar(context)
        streamListSettings = ArrayList()
        // Dismissed at once, whatever state loadingBar returns it in, so the indicator stays
        // closed until getAll shows it.
        dialog.dismiss()
        // Starts observing the user table so userList is filled by the time the account dialog is
        // opened.
        getUserList()
        // Focus listeners first, then click listeners, for the six section buttons; both switch
        // the visible panel, so moving the D-pad alone changes the panel.
        uiCheat()
        uiCheatClick()
        // Paints the auto-update toggle from the stored preference before any click can flip it.
        autoUpdate()
        // Copies account name, expiry and status from MainActivity.sharedObject into the account
        // panel.
        fillAll()
        // String arrays use the ArrayAdapter overload of spinnerSet; the FontSize list passed for
        // the text-size spinner selects the FontAdapter overload by its parameter type.
        spinnerSet(list_of_player, requireView().findViewById(R.id.spinner_player))
        spinnerSet(list_of_langugage, requireView().findViewById(R.id.spinner_language))
        spinnerSet(list_of_remote, requireView().findViewById(R.id.spinner_remote))
        // Time zones get their own adapter. The position chosen here is the same index getEpgList
        // later uses to look up timeZoneValue, so getTimeZone must return the zones in a stable
        // order.
        spinnerTimeZoneSet(
            viewModel.getTimeZone(),
            requireView().findViewById(R.id.spinner_timezone)
        )
        spinnerSet(viewModel.getFontSize(), requireView().findViewById(R.id.spinner_textsize))

        // Restores the stored time-zone index; a saved position of 3, for example, reselects the
        // fourth entry of getTimeZone.
        requireView().findViewById<Spinner>(R.id.spinner_timezone)
            .setSelection(activity!!.getSpinnerPosition())
        // Font size and player are restored from the indices their listeners saved under
        // "fontsize_pos" and "player_pos".
        requireView().findViewById<Spinner>(R.id.spinner_textsize)
            .setSelection(getSharedInt("fontsize_pos", activity!!))
        requireView().findViewById<Spinner>(R.id.spinner_player)
            .setSelection(getSharedInt("player_pos", activity!!))


        // The refresh button is hidden for M3U sessions and shown otherwise, so getAll's channel
        // and EPG reload can be started only from non-M3U sessions.
        if (MainActivity.sharedObject.m3u) {
            requireView().findViewById<Button>(R.id.btn_update_channel_list).invisible()
        } else {
            requireView().findViewById<Button>(R.id.btn_update_channel_list).visible()
        }
        // Starts the channel and EPG reload; the button is hidden again once the EPG run counts
        // its last reply.
        requireView().findViewById<Button>(R.id.btn_update_channel_list)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    getAll()
                }
            })


        // Marks the account flow as open and shows the account picker, from which accounts are
        // switched, added or removed.
        requireView().findViewById<Button>(R.id.btn_change_account)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    deleteAccount = true
                    showAccountList()
                }
            })

        // Opens the dialog that sets a new parental code for the current username.
        requireView().findViewById<Button>(R.id.btn_parental_lock)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    showSetParental()
                }
            })

        requireView().findViewById<Button>(R.id.btn_speedTest)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Works as a toggle. If the WebView is gone, the page is loaded and the view
                    // shown; otherwise the view is hidden. startSpeedTest runs on every show, so
                    // the page reloads each time.
                    if (requireView().findViewById<WebView>(R.id.wv_speedTest).visibility == View.GONE) {
                        startSpeedTest()
                        requireView().findViewById<WebView>(R.id.wv_speedTest).visible()
                    } else {
                        requireView().findViewById<WebView>(R.id.wv_speedTest).gone()
                    }
                }
            })

        requireView().findViewById<Button>(R.id.btn_update_install)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The package is looked up in the root of external storage under the fixed
                    // name below.
                    val path = Environment.getExternalStorageDirectory()
                    val file = File(path, "TvAppXtream.apk")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val uri = FileProvider.getUriForFile(
                            activity!!,
                            "com.quanotix.tvappxtream.provider",  //(use your app signature + ".provider" )
                            file
                        )
                        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                        intent.data = uri
                        // Assigning flags replaces any others, leaving only the read grant the
                        // installer needs to open the content URI.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        activity!!.startActivity(intent)
                    } else {
                        // Before N a plain file URI is accepted; pairing it with the
                        // package-archive MIME type lets ACTION_VIEW resolve to the package
                        // installer.
                        val uri = Uri.fromFile(file)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(
                            uri,
                            "application/vnd.android.package-archive"
                        )
                        // NEW_TASK lets the installer start in its own task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity!!.startActivity(intent)
                    }
                }
            })

        // Flips the auto-update preference and repaints the button in one step. With the
        // preference stored as true, the button gets the red bottom drawable and the text OFF, and
        // false is stored; the next press does the reverse. The stored value decides, not the
        // current button text.
        requireView().findViewById<Button>(R.id.btn_update_check)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    Log.e("GetAutoUpdate", activity!!.getSharedPrefAutoUpdate().toString())
                    if (activity!!.getSharedPrefAutoUpdate()) {
                        requireView().findViewById<Button>(R.id.btn_update_check)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                resources.getDrawable(R.drawable.red)
                            )
                        requireView().findViewById<Button>(R.id.btn_update_check).text = "OFF"
                        sharedPrefAutoUpdate(false, activity!!)
                    } else {
                        requireView().findViewById<Button>(R.id.btn_update_check)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                resources.getDrawable(R.drawable.green)
                            )
                        requireView().findViewById<Button>(R.id.btn_update_check).text = "ON"
                        sharedPrefAutoUpdate(true, activity!!)
                    }
                }
            })


        // Stores two values from the same getTimeZone list. The index restores this spinner and
        // lets getEpgList look the zone up again; the zone's timeZoneValue is saved alongside it.
        requireView().findViewById<Spinner>(R.id.spinner_timezone).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // position indexes getTimeZone directly, which matches because
                    // spinnerTimeZoneSet built the adapter from a getTimeZone list.
                    Log.e("LocalTime :", viewModel.getTimeZone()[position].timeZoneText)
                    setSharedTimeZone(position, viewModel.getTimeZone()[position].timeZoneValue, activity!!)
                }
            }

        requireView().findViewById<Spinner>(R.id.spinner_textsize).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("Not yet implemented")
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    // The index restores the spinner on the next visit, and the chosen FontSize's
                    // sizeRes is stored under "font_size".
                    setSharedInt(pos, "fontsize_pos", activity!!)
                    setSharedInt(viewModel.getFontSize()[pos].sizeRes, "font_size", activity!!)
                }
            }

        requireView().findViewById<Spinner>(R.id.spinner_player).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    TODO("Not yet implemented")
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    // Saves the player name and its index. Choosing position 1, for example,
                    // stores "External-ExoPlayer" under "player" and 1 under "player_pos".
                    setSharedString(list_of_player[pos], "player", activity!!)
                    setSharedInt(pos, "player_pos", activity!!)
                }
            }
    }

    /**
     * Fills a spinner with plain strings, using spiner_item both for the closed view and for the
     * drop-down rows.
     */
    private fun spinnerSet(list: Array<String>, spinner: Spinner) {
        ArrayAdapter<String>(requireContext(), R.layout.spiner_item, list).also { adapter ->
            adapter.setDropDownViewResource(R.layout.spiner_item)
            spinner.adapter = adapter
        }
    }

    /**
     * Overload for FontSize entries, picked at compile time by the list type; FontAdapter renders
     * each entry.
     */
    private fun spinnerSet(list: List<FontSize>, spinner: Spinner) {
        FontAdapter(requireActivity(), list).also { adapter ->
            spinner.adapter = adapter
        }
    }

    /**
     * Installs a TimeZoneAdapter over the given zones, so an adapter position is an index into
     * that list.
     */
    private fun spinnerTimeZoneSet(list: List<TimeZone>, spinner: Spinner) {
        TimeZoneAdapter(requireActivity(), list).also { adapter ->
            spinner.adapter = adapter
        }
    }

    /**
     * Shows the session's account details. A null expireDate leaves the expiry label empty. A
     * value that fails toLong or formatting throws inside the try and is ignored, so the label
     * keeps its layout text; an expireDate of "12345", for example, is parsed to 12345L and passed
     * to getDateCurrentTimeZone.
     */
    private fun fillAll() {
        requireView().findViewById<TextView>(R.id.tv_account_name_info).text =
            MainActivity.sharedObject.username
        if (MainActivity.sharedObject.expireDate != null) {
            try {
                requireView().findViewById<TextView>(R.id.tv_expired_date_info).text =
                    getDateCurrentTimeZone(
                        MainActivity.sharedObject.expireDate!!.toLong()
                    )
            } catch (e: Exception) {

            }

        } else {
            requireView().findViewById<TextView>(R.id.tv_expired_date_info).text = ""
        }
        // A null status is shown as "Active"; any other value is shown as given.
        if (MainActivity.sharedObject.status != null) {
            requireView().findViewById<TextView>(R.id.tv_status_info).text =
                MainActivity.sharedObject.status
        } else {
            requireView().findViewById<TextView>(R.id.tv_status_info).text =
                "Active"
        }
        // The username is also written to the tv_account label.
        requireView().findViewById<TextView>(R.id.tv_account).text =
            MainActivity.sharedObject.username
    }

    /**
     * Prepares and loads the speed-test page. An empty WebViewClient keeps navigations inside this
     * WebView instead of handing them to an external browser. JavaScript and DOM storage, which
     * WebView leaves off by default, are turned on before the load.
     */
    private fun startSpeedTest() {
        requireView().findViewById<WebView>(R.id.wv_speedTest).webViewClient = object : WebViewClient() {}
        requireView().findViewById<WebView>(R.id.wv_speedTest).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.wv_speedTest).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.wv_speedTest).loadUrl("https://www.fast.com")
    }

    /**
     * Asks for a new parental code in a dialog holding a CirclePinField. When the field reports
     * complete text, the code is written through the view model for the current username and also
     * set on MainActivity.sharedObject, so code that reads the in-memory value sees it
     * immediately. The dialog then closes and a toast confirms.
     */
    fun showSetParental() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_password, null)
        val builder = AlertDialog.Builder(context).setView(dialogView)
        dialogView.findViewById<TextView>(R.id.tv_title).text = "Please Enter New Parental Code"
        // builder.show() creates and displays the dialog; the pin listener is attached afterwards
        // on the already inflated dialogView.
        val mAlertDialog = builder.show()

        mAlertDialog.let {
            dialogView.findViewById<CirclePinField>(R.id.squareField)
                .setOnTextCompleteListener(object : PinField.OnTextCompleteListener {
                    override fun onTextComplete(enteredText: String): Boolean {
                        // The view-model update and the in-memory assignment below must both
                        // happen, or the stored code and the session's code would differ.
                        viewModel.updateParentalLock(enteredText, MainActivity.sharedObject.username)
                        MainActivity.sharedObject.parentalPassword = enteredText
                        mAlertDialog.dismiss()

                        Toast.makeText(context, "Parental Code has changed!", Toast.LENGTH_LONG).show()
                        return true
                    }
                })
        }

    }

    /**
     * Shows the saved accounts in a dialog and handles four actions. Highlighting a row remembers
     * its name, and clicking a row switches to that account. The add button goes to the login
     * screen, and D-pad left opens removal of the highlighted account.
     */
    fun showAccountList() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_account_list, null)
        val builder = AlertDialog.Builder(context).setView(dialogView)
        // The shared adapter is attached before the dialog is shown, so the rows appear with the
        // dialog.
        dialogView.findViewById<ListView>(R.id.lv_account).adapter = adapter
        val mAlertDialog = builder.show()
        // A transparent window background lets the dialog layout's own background show.
        mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mAlertDialog.let {

            // On a remote, moving the D-pad highlight fires selection rather than click, so this
            // is how delAccount follows the highlighted row without choosing it.
            dialogView.findViewById<ListView>(R.id.lv_account).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }

                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        pos: Int,
                        id: Long
                    ) {
                        delAccount = userList[pos].userName
                    }

                }
            // Sets mainAccount to 1, navigates to the login screen, then closes the dialog.
            mAlertDialog.findViewById<Button>(R.id.btn_add_account)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        MainActivity.sharedObject.mainAccount = 1
                        Navigation.findNavController(requireView())
                            .navigate(R.id.action_settingsFragment_to_loginFragment)
                        mAlertDialog.dismiss()
                    }

                })

            // Clicking the current account just closes the dialog. Any other row becomes the
            // session: its name, password and uid replace those in MainActivity.sharedObject, and
            // its protocol picks the path. Protocol "MenuFragment" gives m3u false, clears
            // channels and opens the menu fragment; any other value gives m3u true, downloads from
            // the row's userUrl and opens the M3U menu.
            mAlertDialog.findViewById<ListView>(R.id.lv_account).onItemClickListener =
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {

                        if (MainActivity.sharedObject.username == userList[position].userName) {
                            mAlertDialog.dismiss()
                        } else {
                            // Resets the last-user flags before setLastUser(true, uid) runs below,
                            // so the mark for the chosen row is applied after the reset.
                            viewModel.setAllLast(false)
                            MainActivity.sharedObject.username = userList[position].userName
                            MainActivity.sharedObject.password = userList[position].userPassword
                            // uid is required here; a row with a null uid throws at this point,
                            // after username and password have already been replaced.
                            MainActivity.sharedObject.uid = userList[position].uid!!
                            // m3u is true for every protocol string other than exactly
                            // "MenuFragment".
                            MainActivity.sharedObject.m3u = userList[position].userProtocol != "MenuFragment"
                            if (userList[position].userProtocol == "MenuFragment") {
                                // Stored channels are cleared before opening the menu fragment, so
                                // the new account does not start from the previous account's
                                // channel rows.
                                viewModel.removeChannels()
                                Navigation.findNavController(requireView())
                                    .navigate(R.id.action_settingsFragment_to_menuFragment)
                                viewModel.setLastUser(true, userList[position].uid)
                            } else {
                                // view here is the clicked row passed to onItemClick, not the
                                // fragment's root view; it is handed to M3UDownload together with
                                // the row's URL and credentials.
                                M3UDownload(view!!, false).downloadFile(
                                    userList[position].userUrl,
                                    userList[position].userName,
                                    userList[position].userPassword
                                )
                                Navigation.findNavController(requireView())
                                    .navigate(R.id.action_settingsFragment_to_menuM3U)
                                viewModel.setLastUser(true, userList[position].uid)
                            }
                            // Closes the dialog after either path has navigated and marked the
                            // last user.
                            mAlertDialog.dismiss()
                        }
                    }
                }
            // D-pad left closes the list and opens the removal prompt for the highlighted name.
            // Returning false leaves the key unconsumed, so default dialog key handling still
            // runs.
            mAlertDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        mAlertDialog.dismiss()
                        showRemoveAccount(delAccount)
                    }
                    return false
                }
            })
        }
    }

    /**
     * Observes the user table with the fragment itself as lifecycle owner; every emission replaces
     * the contents of userList, the list the adapter wraps.
     */
    private fun getUserList() {
        viewModel.getAllUserList().observe(this,
            Observer {
                // The list is re-emitted on every change, so replace instead of appending
                userList.clear()
                userList.addAll(it)
            })
    }


    /**
     * Repaints the update toggle from the stored preference: true shows the green bottom drawable
     * with ON, false the red one with OFF. It only reads the preference; the check button's click
     * handler is what changes it.
     */
    private fun autoUpdate() {
        Log.e("GetAutoUpdate", activity!!.getSharedPrefAutoUpdate().toString())
        if (activity!!.getSharedPrefAutoUpdate()) {
            requireView().findViewById<Button>(R.id.btn_update_check)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    resources.getDrawable(R.drawable.green)
                )
            requireView().findViewById<Button>(R.id.btn_update_check).text = "ON"
        } else {
            requireView().findViewById<Button>(R.id.btn_update_check)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    resources.getDrawable(R.drawable.red)
                )
            requireView().findViewById<Button>(R.id.btn_update_check).text = "OFF"
        }
    }

    /**
     * Makes the six section buttons act as tabs on focus. When a button gains focus, its listener
     * shows its own panel and hides the other five. It also gives that button an orange
     * background, black text and the dark icon, and resets the other five to black with white
     * text. Losing focus does nothing; the next button to gain focus repaints all six.
     */
    private fun uiCheat() {
        // Account tab: shows ly_account and gives btn_account the selected look.
        requireView().findViewById<Button>(R.id.btn_account)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                @SuppressLint("ResourceAsColor")
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        requireView().findViewById<RelativeLayout>(R.id.ly_account).visible()
                        requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                        // The icon sits in the top slot of the compound drawables; the dark
                        // variant marks the selected tab.
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_account_black),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setBackgroundResource(R.color.Orange)
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setTextColor(Color.BLACK)
                        // The remaining five buttons are reset to the plain look so only one tab
                        // appears selected.
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_play),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_developer),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_remote_white),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_other),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_update),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setTextColor(Color.WHITE)
                    }
                }

            })
        // Player tab: shows ly_player and gives btn_player the selected look.
        requireView().findViewById<Button>(R.id.btn_player)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_player).visible()
                        requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_account),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setBackgroundResource(R.color.Black)
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_play_black),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setBackgroundResource(R.color.Orange)
                        requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.BLACK)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_developer),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_remote_white),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_other),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_update),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setTextColor(Color.WHITE)
                    }
                }

            })
        // Interface tab: shows ly_interface and gives btn_interface the selected look.
        requireView().findViewById<Button>(R.id.btn_interface)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_interface).visible()
                        requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_account),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setBackgroundResource(R.color.Black)
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_play),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_developer_black),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setBackgroundResource(R.color.Orange)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setTextColor(Color.BLACK)
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_remote_white),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_other),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_update),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setTextColor(Color.WHITE)
                    }
                }

            })
        // Remote tab: shows ly_remote and gives btn_remote the selected look.
        requireView().findViewById<Button>(R.id.btn_remote)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_remote).visible()
                        requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_account),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setBackgroundResource(R.color.Black)
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_play),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_developer),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_remote_black),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setBackgroundResource(R.color.Orange)
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setTextColor(Color.BLACK)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_other),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_update),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setTextColor(Color.WHITE)
                    }
                }

            })
        // Other tab: shows ly_other and gives btn_other the selected look.
        requireView().findViewById<Button>(R.id.btn_other)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_other).visible()
                        requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_account),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setBackgroundResource(R.color.Black)
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_play),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_developer),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_remote_white),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_other_black),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setBackgroundResource(R.color.Orange)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setTextColor(Color.BLACK)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_update),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setTextColor(Color.WHITE)
                    }
                }

            })
        // Update tab: shows ly_update and gives btn_update the selected look.
        requireView().findViewById<Button>(R.id.btn_update)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // Runs before the hasFocus check, so the toggle is repainted from the
                    // preference both when this tab gains focus and when it loses it.
                    autoUpdate()
                    if (hasFocus) {
                        requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                        requireView().findViewById<RelativeLayout>(R.id.ly_update).visible()
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_account),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setBackgroundResource(R.color.Black)
                        requireView().findViewById<Button>(R.id.btn_account)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_play),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_player)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_developer),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_interface)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_remote_white),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_remote)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_other),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setBackgroundResource(R.color.black)
                        requireView().findViewById<Button>(R.id.btn_other)
                            .setTextColor(Color.WHITE)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                resources.getDrawable(R.drawable.ic_update_black),
                                null,
                                null
                            )
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setBackgroundResource(R.color.Orange)
                        requireView().findViewById<Button>(R.id.btn_update)
                            .setTextColor(Color.BLACK)
                    }
                }

            })
    }


    /**
     * Gives the same six buttons identical tab behavior on click. Each click handler sets the same
     * visible panel and button styles as the focus handler for that button. Focus and click
     * handlers must therefore be edited together, or the two paths will show different looks.
     */
    private fun uiCheatClick() {
        // Click on the account tab, with the same result as its focus handler.
        requireView().findViewById<Button>(R.id.btn_account)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<RelativeLayout>(R.id.ly_account).visible()
                    requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_account_black),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setBackgroundResource(R.color.Orange)
                    requireView().findViewById<Button>(R.id.btn_account).setTextColor(Color.BLACK)
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_play),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_developer),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_interface).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_remote_white),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_other),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_other).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_update),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_update).setTextColor(Color.WHITE)
                }

            })
        // Click on the player tab, matching its focus handler.
        requireView().findViewById<Button>(R.id.btn_player)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_player).visible()
                    requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_account),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setBackgroundResource(R.color.Black)
                    requireView().findViewById<Button>(R.id.btn_account).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_play_black),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setBackgroundResource(R.color.Orange)
                    requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.BLACK)
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_developer),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_interface).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_remote_white),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_other),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_other).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_update),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_update).setTextColor(Color.WHITE)
                }

            })
        // Click on the interface tab, matching its focus handler.
        requireView().findViewById<Button>(R.id.btn_interface)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_interface).visible()
                    requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_account),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setBackgroundResource(R.color.Black)
                    requireView().findViewById<Button>(R.id.btn_account).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_play),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_developer_black),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setBackgroundResource(R.color.Orange)
                    requireView().findViewById<Button>(R.id.btn_interface).setTextColor(Color.BLACK)
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_remote_white),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_other),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_other).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_update),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_update).setTextColor(Color.WHITE)
                }

            })
        // Click on the remote tab, matching its focus handler.
        requireView().findViewById<Button>(R.id.btn_remote)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_remote).visible()
                    requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_account),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setBackgroundResource(R.color.Black)
                    requireView().findViewById<Button>(R.id.btn_account).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_play),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_developer),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_interface).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_remote_black),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setBackgroundResource(R.color.Orange)
                    requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.BLACK)
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_other),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_other).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_update),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_update).setTextColor(Color.WHITE)
                }

            })
        // Click on the other tab, matching its focus handler.
        requireView().findViewById<Button>(R.id.btn_other)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_other).visible()
                    requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_update).gone()
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_account),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setBackgroundResource(R.color.Black)
                    requireView().findViewById<Button>(R.id.btn_account).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_play),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_developer),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_interface).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_remote_white),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_other_black),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setBackgroundResource(R.color.Orange)
                    requireView().findViewById<Button>(R.id.btn_other).setTextColor(Color.BLACK)
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_update),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_update).setTextColor(Color.WHITE)
                }

            })
        // Click on the update tab; like its focus handler, it first repaints the toggle and then
        // shows the update panel.
        requireView().findViewById<Button>(R.id.btn_update)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    autoUpdate()
                    requireView().findViewById<RelativeLayout>(R.id.ly_account).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_interface).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_other).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_player).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_remote).gone()
                    requireView().findViewById<RelativeLayout>(R.id.ly_update).visible()
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_account),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_account)
                        .setBackgroundResource(R.color.Black)
                    requireView().findViewById<Button>(R.id.btn_account).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_play),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_player)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_player).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_developer),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_interface)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_interface).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_remote_white),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_remote)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_remote).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_other),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_other)
                        .setBackgroundResource(R.color.black)
                    requireView().findViewById<Button>(R.id.btn_other).setTextColor(Color.WHITE)
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            resources.getDrawable(R.drawable.ic_update_black),
                            null,
                            null
                        )
                    requireView().findViewById<Button>(R.id.btn_update)
                        .setBackgroundResource(R.color.Orange)
                    requireView().findViewById<Button>(R.id.btn_update).setTextColor(Color.BLACK)
                }

            })
    }

    /**
     * Reloads the channel list and then the EPG. Each emission clears
     * MainActivity.sharedObject.streamList and streamListSettings and refills both with every
     * channel's streamId while inserting the channel. The counter i finds the last one: with 3
     * channels it goes 1, 2, 3, and at 3 the dialog is dismissed and getEpgList starts. With an
     * empty list the loop body never runs, so the dialog stays up and no EPG run starts.
     */
    private fun getAll() {
        // The loading dialog is shown and stored channels removed before getAllChannels is read.
        dialog.show()
        viewModel.removeChannels()
        // getAllChannels may return null; then nothing is observed and the dialog shown above
        // stays up.
        val list = viewModel.getAllChannels()
        // Observed with viewLifecycleOwner, so the observer goes away with the view; every later
        // emission repeats the whole refill and starts another EPG run.
        list?.observe(viewLifecycleOwner, Observer { channels ->
            var i = 0
            // Both id lists are cleared before the loop so a repeated emission does not append
            // duplicates.
            MainActivity.sharedObject.streamList.clear()
            streamListSettings.clear()
            channels.forEach { channel ->
                i++
                MainActivity.sharedObject.streamList.add(channel.streamId.toString())
                viewModel.insertChannels(channel)
                streamListSettings.add(channel.streamId.toString())
                // Only the last channel of the emission reaches this branch, so the dialog is
                // dismissed and getEpgList called once per emission.
                if (channels.size == i) {
                    dialog.dismiss()
                    getEpgList()
                }
            }
        })
    }

    /**
     * Fetches the short EPG for every id in streamListSettings and stores it. Existing EPG rows
     * are removed and any earlier run is cancelled. zip then pairs each id with one tick of a 200
     * ms interval and completes when the ids run out. With 50 ids, for example, the last request
     * goes out about 50 × 200 = 10 000 ms after the start. The reply that brings the shared
     * counter to the list size finishes the run.
     */
    @SuppressLint("CheckResult", "LongLogTag")
    private fun getEpgList() {
        var apiClient = ApiClient()
        // The service whose getEpg builds one call per stream id from the session username and
        // password.
        var apiService = ApiClient.create()
        // Counts replies, successful or failed, and is compared with streamListSettings.size to
        // detect the last one. Retrofit on Android delivers enqueue callbacks on the main thread,
        // so increments happen one at a time.
        var i = 0
        // Old EPG rows are removed first, so the stored EPG after a run holds only rows from this
        // run's replies.
        viewModel.removeEpg()
        // Disposes a previous run's ticks so only this run keeps issuing requests.
        epgDisposables.clear()
        // Request the EPG of one stream every 200 ms
        epgDisposables.add(Observable.zip(
            Observable.fromIterable(streamListSettings),
            Observable.interval(200L, TimeUnit.MILLISECONDS),
            BiFunction<String, Long, String> { stId, _ -> stId }
        )
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe({ stId ->
                val call: Call<ShortEpgData> =
                    apiService.getEpg(
                        MainActivity.sharedObject.username,
                        MainActivity.sharedObject.password,
                        stId
                    )
                // The subscriber only enqueues the call. Replies arrive later in the callbacks
                // below and may come back in any order, so completion depends on their count, not
                // their order.
                call.enqueue(object : retrofit2.Callback<ShortEpgData> {
                    override fun onResponse(
                        call: Call<ShortEpgData>,
                        response: Response<ShortEpgData>
                    ) {
                        // If the fragment's view is gone when a reply lands, the reply is dropped,
                        // since requireActivity and requireView below need an attached view. Here
                        // view is the fragment's own property; no parameter shadows it.
                        if (view == null) return
                        // An unsuccessful HTTP status is routed to onFailure as an HttpException,
                        // so it still advances the counter.
                        if (response.isSuccessful) {
                            val epgList = ArrayList<EpgListing>()
                            val gson = Gson()
                            // The parsed body is turned back into JSON text so JSONObject can
                            // extract the epg_listings value. getString returns that value's JSON
                            // text, which StringReaderJson reads into EpgListing objects.
                            val json = gson.toJson(response.body())
                            // localTime is the timeZoneValue at the stored spinner index, and
                            // serverTime is the session timestamp formatted by
                            // getDateCurrentTimeZone. Both are passed as strings when each
                            // listing's times are converted.
                            val localTime = viewModel.getTimeZone()
                                .get(requireActivity().getSpinnerPosition()).timeZoneValue
                            val serverTime =
                                getDateCurrentTimeZone(
                                    MainActivity.sharedObject.timeStamp.toLong()
                                )
                            val doc =
                                JSONObject(json)
                            val listingsJson = doc.getString("epg_listings")
                            epgList.addAll(StringReaderJson().readJsonStream(listingsJson))
                            // A reply that throws while being parsed above never reaches this
                            // increment, so it is not counted.
                            i++
                            val list = LinkedHashSet<EpgListing>(epgList)
                            epgList.clear()
                            epgList.addAll(list)

                            // map is used only for its side effects. Each listing is converted and
                            // inserted on its own, and a failure on one listing is logged without
                            // stopping the rest.
                            epgList.map {
                                try {
                                    // Missing or non-numeric start times become 0; "1500" becomes
                                    // 1500L and "abc" becomes 0.
                                    val startTimestamp = try {
                                        when (it.startTimestamp) {
                                            null -> 0L
                                            else -> it.startTimestamp.toLong()
                                        }
                                    } catch (e: Exception) {
                                        0
                                    }
                                    // The stop time follows the same rule as the start time.
                                    val stopTimestamp = try {
                                        when (it.stopTimestamp) {
                                            null -> 0L
                                            else -> it.stopTimestamp.toLong()
                                        }
                                    } catch (e: Exception) {
                                        0
                                    }
                                    // Both bounds are converted with the same localTime and
                                    // serverTime, so start and end stay in one time frame.
                                    val stTime = getDateCurrentTimeNewXXX(
                                        startTimestamp,
                                        localTime.toString(),
                                        serverTime.toString()
                                    )
                                    val endTime = getDateCurrentTimeNewXXX(
                                        stopTimestamp,
                                        localTime.toString(), serverTime.toString()
                                    )
                                    it.startTime = stTime
                                    it.endTime = endTime
                                    // Each listing is tagged with the stream id it was requested
                                    // for, linking the stored row to its channel.
                                    it.epgChannelId = stId
                                    // Stores the row; startTimestamp and stopTimestamp are the raw
                                    // values from the reply, while startTime and endTime are the
                                    // converted strings set just above.
                                    viewModel.insertEpg(EpgTableItem(it.startTimestamp, 0, it.stopTimestamp, it.startTime, it.description, it.epgId, it.endTime, it.id, it.title, it.lang, it.epgChannelId))
                                } catch (e: Exception) {
                                    Log.e("ERROR Occurred", e.message!!)
                                }
                            }
                            // The reply that brings the count up to the number of ids finishes the
                            // run. It marks the session's uid as last user, sets the M3S flag,
                            // hides the refresh button and dismisses the loading dialog.
                            if (streamListSettings.size == i) {
                                viewModel.setLastUser(true, MainActivity.sharedObject.uid)
                                viewModel.setLastM3S(true)
                                requireView().findViewById<Button>(R.id.btn_update_channel_list).gone()
                                dialog.dismiss()
                            }
                            epgList.clear()
                        } else onFailure(call, retrofit2.HttpException(response))
                    }

                    // A network error or a non-successful status still counts as a reply, so a
                    // failure on the last id does not leave the dialog up. The same finishing
                    // steps as the success path run when the count reaches the total.
                    override fun onFailure(
                        call: Call<ShortEpgData>,
                        t: Throwable
                    ) {
                        // Same rule as onResponse: with no view the reply is dropped and not
                        // counted.
                        if (view == null) return
                        i++
                        if (streamListSettings.size == i) {
                            viewModel.setLastUser(true, MainActivity.sharedObject.uid)
                            viewModel.setLastM3S(true)
                            requireView().findViewById<Button>(R.id.btn_update_channel_list).gone()
                            dialog.dismiss()
                        }

                    }
                })

            }) { e -> Log.e("SettingsFragment", "ERROR IS : $e") })
    }

    /**
     * Clearing the disposables stops the 200 ms ticks, so no further EPG requests are issued.
     * Calls already enqueued still answer and hit the view == null guard. Unregistering here
     * matches the registration in onCreateView.
     */
    override fun onDestroyView() {
        epgDisposables.clear()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Receives key events posted on EventBus while the fragment is registered. The back key clears
     * deleteAccount and passes the back press to the activity; other keys are ignored.
     */
    @Subscribe
    fun onKeyEvent(event: Event) {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            deleteAccount = false
            activity!!.onBackPressed()
        }
    }

    /**
     * Asks for confirmation before deleting userName. Removing the signed-in account also removes
     * its channels and navigates to the login destination. Any other account is deleted from the
     * table without leaving this screen, and cancel just closes the dialog.
     */
    fun showRemoveAccount(userName: String) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_exit, null)
        val mAlertDialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .show()
        // The name is placed in the prompt so the user sees which account the D-pad left gesture
        // picked.
        dialogView.findViewById<TextView>(R.id.tv_title).text =
            "Are you Sure Remove This Account $userName"
        // A transparent window lets the dialog_exit layout draw its own background.
        mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mAlertDialog.show()
        dialogView.findViewById<Button>(R.id.btn_yes).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Compared with the session's username, so only the active account triggers the
                // channel wipe and navigation.
                if (MainActivity.sharedObject.username == userName) {
                    // Channels are removed and the user deleted before navigating, so nothing from
                    // the removed session remains for the login screen's next account.
                    viewModel.removeChannels()
                    viewModel.deleteUser(userName)
                    Navigation.findNavController(requireView()).navigate(R.id.action_settingsFragment_to_loginFragment_noback)
                } else {
                    // Deleting another account leaves the session and this screen as they are.
                    viewModel.deleteUser(userName)
                }

                // The dialog closes on both paths after the deletion calls.
                mAlertDialog.dismiss()
            }

        })
        // Cancel only closes the dialog; delAccount keeps its value for the next prompt.
        dialogView.findViewById<Button>(R.id.btn_cancel).setOnClickListener { mAlertDialog.dismiss() }
    }

}
