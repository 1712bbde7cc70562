/*
 * Lists stored accounts from UserTable rows, showing each account's userName and a check icon on
 * any row whose last flag is true. getView reuses the holder kept in a recycled row's tag, or
 * inflates item_user and stores a new holder, then rebinds the name and the icon.
 */
package com.quanotix.tvappxtream.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.data.local.models.UserTable
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.visible

class UserListAdapter(
    private val context: Context,
    private val datasource: MutableList<UserTable>
) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: UserListViewHolder
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false)
            holder = UserListViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as UserListViewHolder

        }
        val userTable = datasource[position]
        holder.accountName?.text = userTable.userName
        // last is a nullable Boolean, so the == true test treats both false and null as not last
        // and hides the icon. Each branch sets visibility so a recycled row does not keep the
        // check from another account.
        if (userTable.last == true) {
            holder.accountLast?.visible()

        } else {
            holder.accountLast?.gone()
        }
        return convertView!!
    }

    override fun getCount(): Int {
        return datasource.size
    }

    override fun getItem(position: Int): Any {
        return datasource[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Nullable fields and safe calls let binding go ahead quietly if the view or either id is
     * missing, leaving that part of the row unchanged.
     */
    private class UserListViewHolder(view: View?) {
        var accountName: TextView? = null
        var accountLast: ImageView? = null
        init {
            accountName = view?.findViewById(R.id.tv_username)
            accountLast = view?.findViewById(R.id.iv_check)
        }
    }
}
