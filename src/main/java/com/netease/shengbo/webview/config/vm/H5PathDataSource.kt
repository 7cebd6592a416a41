/*
 * Fetches the server's H5 path table and saves each known entry through H5Config.set, so later
 * H5Config.get calls pick up the server values. The Retrofit client is built on first use from the
 * shared retrofit, with PartyDomainConfig's apiBaseUrl and H5PathConverter added. get runs the
 * request inside loadSequent and simpleLiveData, then copies entries from the h5Link object before
 * returning the result unchanged.
 */
package com.netease.shengbo.webview.config.vm

import androidx.lifecycle.LiveData
import com.netease.appservice.domain.PartyDomainConfig
import com.netease.appservice.network.retrofit.encryptDecoder
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.cloudmusic.network.retrofit.addCustomApiConverter
import com.netease.shengbo.webview.config.H5Config
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class H5PathDataSource(scope: CoroutineScope) :
    SequenceDataSource<ParamResource<Long, JSONObject>>(scope) {

    /**
     * Lazy, so the base URL is read from PartyDomainConfig when the first request is made, not
     * when the data source is constructed.
     */
    private val api: H5Api by lazy {
        retrofit.newBuilder().apply {
            baseUrl(PartyDomainConfig.getInstance().apiBaseUrl)
            addCustomApiConverter(H5PathConverter(encryptDecoder))
        }.build().create(H5Api::class.java)
    }

    /**
     * userId only keys the emitted ParamResource; the request itself is sent with no form fields.
     */
    fun get(userId: Long): LiveData<ParamResource<Long, JSONObject>>? {
        return loadSequent {
            simpleLiveData(userId) {
                val result = loadData(userId) {
                    api.getH5Path(emptyMap())
                }
                // Nothing is stored when the call fails, when data is null, or when h5Link is
                // missing; in each case result is still returned as is.
                if (result.isSuccess() && result.data != null) {
                    val h5Link = result.data!!.optJSONObject("h5Link") ?: return@simpleLiveData result
                    //房间
                    "managerlist".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    "ranking".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    "report".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    "share".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    //个人中心
                    "myinfo".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    "userlevel".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    //充值
                    "charge".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    //协议
                    "userservice_html".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    "charge_html".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    "cancelaccount_html".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                    "withdrawdeposit_html".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }

                    "cooperation_html".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }

                    "usermanager_html".apply {
                        if (!h5Link.isNull(this)) {
                            H5Config.set(this, h5Link.optString(this))
                        }
                    }
                }
                return@simpleLiveData result
            }
        }
    }
}
