/*
 * Defines a menu entry (title, description, drawable resource id, status number and type key) and
 * a factory that builds the fixed list of nine privilege entries, each starting with status 0.
 */
package com.cyvivex.hancciar.model.settings

import com.cyvivex.hancciar.R

import java.util.ArrayList

data class MenuBean(var name: String, var desc: String, var image: Int, var status: Int, var type: String) {
    companion object {
        /**
         * Each call builds and returns a new list, so changes to one caller's entries do not reach
         * another caller.
         */
        fun girlPrivileges(): List<MenuBean> {
            val data = ArrayList<MenuBean>()
            // The type string is the entry's key, separate from its displayed title and
            // description.
            data.add(MenuBean("聊天效果框", "开启后聊天对话框展示动画效果", R.mipmap.privilege_chat, 0, "chat"))
            data.add(MenuBean("头像效果框", "开启后个人头像展示动画效果", R.mipmap.privilege_border, 0, "avatar"))
            data.add(MenuBean("隐藏活跃时间", "开启后个人主页不展示活跃时间", R.mipmap.privilege_date, 0, "greet"))
            data.add(MenuBean("榜单隐藏", "开启后榜单列表匿名显示", R.mipmap.privilege_rank, 0, "rank"))
            data.add(MenuBean("隐藏动态", "开启后个人主页不展示发布的动态", R.mipmap.privilege_feed, 0, "dynamic"))
            data.add(MenuBean("隐藏礼物", "开启后个人主页不展示收到的礼物", R.mipmap.privilege_gift, 0, "gift"))
            data.add(MenuBean("隐藏守护", "开启后个人主页不展示收到的守护", R.mipmap.privilege_protecte, 0, "guard"))
            data.add(MenuBean("隐藏粉丝数", "开启后个人主页不展示粉丝数", R.mipmap.privilege_fans, 0, "fans"))
            data.add(MenuBean("隐藏接通次数", "开启后个人主页不展示接通次数", R.mipmap.privilge_call, 0, "service_num"))
            return data
        }
    }
}
