/*
 * Resolves a key from H5Path into the URL string for an H5 page. get picks a built-in relative
 * path for the key, hands it with the key to PartyPreference under H5Path.FILE_NAME, and passes
 * the result through HttpPreHandler.parseUrl. set writes into that same preference file, so a
 * value stored by set changes what later get calls return for the same key.
 */
package com.netease.shengbo.webview.config

import com.netease.shengbo.router.HttpPreHandler
import com.netease.shengbo.settings.PartyPreference

object H5Config {

    fun get(key: String): String {
        // Branches compare by string value against the H5Path constants. A key matching none of
        // them falls to the else branch, which yields a fixed absolute URL instead of a relative
        // path.
        val value: String = when (key) {
            H5Path.Charge -> "/charge?top_bar_bg_color=3C0045&nav_bar_tint_color=ffffff"
            H5Path.RoomReport -> "/report?popupopen=%7B%22vertical%22%3A%7B%22positionType%22%3A1%2C%22aspectRatio%22%3A1.08%2C%22alpha%22%3A0%2C%22canClose%22%3Atrue%2C%22hasEditor%22%3Atrue%7D%7D"
            H5Path.Share -> "/room"
            H5Path.EditInfo -> "/myinfo?full_screen=true&keep_status_bar=true"
            H5Path.UserLevel -> "/userlevel?top_bar_bg_color=3C0045&nav_bar_tint_color=ffffff"
            H5Path.ManagerList -> "/managerlist"
            H5Path.RoomRank -> "/ranking?popupopen=%7B%22vertical%22%3A%7B%22positionType%22%3A1%2C%22canClose%22%3Atrue%2C%22alpha%22%3A1%2C%22color%22%3A%229B05A7%22%2C%22aspectRatio%22%3A1.5%7D%7D"
            H5Path.UserAgreement -> "/st/userservice.html"
            H5Path.UserManagerAgreement -> "/st/usermanager.html"
            H5Path.CooperationAgreement -> "/st/cooperation.html"
            H5Path.WithdrawAgreement -> "/st/withdrawdeposit.html"
            H5Path.CancelAgreement -> "/st/cancelaccount.html"
            H5Path.ChargeAgreement -> "/st/charge.html"
            else -> "http://www.baidu.com"
        }
        val url = PartyPreference.get(key, value, H5Path.FILE_NAME)
        return HttpPreHandler.parseUrl(url)
    }

    /**
     * H5PathDataSource calls this with values from the server response, which replace the built-in
     * paths above (stored in the file that get reads).
     */
    fun set(key: String, value: String) {
        PartyPreference.apply(key, value, H5Path.FILE_NAME)
    }


}
