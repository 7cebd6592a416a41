/*
 * Key strings shared by H5Config and H5PathDataSource, plus the name of the preference file that
 * holds their values.
 */
package com.netease.shengbo.webview.config

interface H5Path {
    companion object {

        /**
         * H5Config.get and H5Config.set both pass this name, so reads and writes go to one store.
         */
        const val FILE_NAME = "com.netease.shengbo.h5path"
        //房间
        const val ManagerList = "managerlist"
        const val RoomRank = "ranking"
        const val RoomReport = "report"
        /**
         * Its built-in path in H5Config is /room, so a key need not equal its path.
         */
        const val Share = "share"

        //个人中心
        const val EditInfo = "myinfo"
        const val UserLevel = "userlevel"

        //充值
        const val Charge = "charge"

        //协议
        //用户服务协议
        const val UserAgreement = "userservice_html"
        //充值服务协议
        const val ChargeAgreement = "charge_html"
        //注销账号协议
        const val CancelAgreement = "cancelaccount_html"
        //退款协议
        const val WithdrawAgreement = "withdrawdeposit_html"
        //语音派对入驻协议
        const val CooperationAgreement = "cooperation_html"
        //用户管理协议
        const val UserManagerAgreement = "usermanager_html"
    }
}
