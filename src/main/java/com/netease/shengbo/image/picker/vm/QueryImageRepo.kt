/*
 * Pages image file paths out of the device's external MediaStore images table, newest first by
 * date taken, optionally limited to one bucket id. The list framework calls initPageData to set
 * the first window, then loadData for each page, then adjustPageDataAfterRsp to move the offset on
 * for the next call. Each row becomes a MediaInfo built from the DATA column.
 */
package com.netease.shengbo.image.picker.vm

import android.database.Cursor
import android.provider.MediaStore

import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.Utils.wrapFactory
import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.meta.ListingMeta
import com.netease.cloudmusic.common.framework2.meta.PageData
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.core.framework.datasource.DefaultListResponse
import com.netease.cloudmusic.core.framework.datasource.LimitOffsetFactory
import com.netease.cloudmusic.image.picker.meta.MediaInfo
import com.netease.cloudmusic.network.exception.CMNetworkIOException
import com.netease.cloudmusic.network.retrofit.ApiResult

import kotlinx.coroutines.CoroutineScope

class QueryImageRepo(scope: CoroutineScope) : ListRepo<String, MediaInfo>(scope) {
    override fun getDefaultListing(param: String?): ListingMeta<MediaInfo> {
        return wrapFactory<String, MediaInfo>(object : LimitOffsetFactory<String, MediaInfo>(param, scope) {
            override suspend fun loadData(param: String?, pageData: PageData): IListResponse<MediaInfo> {
                val ret = arrayListOf<MediaInfo>()
                var result: ApiResult<List<MediaInfo>> = try {

                    // A null or empty param queries every bucket; otherwise the bucket id is bound
                    // as a selection argument.
                    val selection = if (param.isNullOrEmpty()) null else "${MediaStore.Images.Media.BUCKET_ID}=?"
                    val selectionArgs = if (param.isNullOrEmpty()) null else arrayOf(param)
                    var cursor: Cursor? = null
                    val limit = pageData.size
                    try {
                        // The page window is passed as a limit query parameter of the form
                        // from,size, for example 40,20 for the third full page.
                        cursor = ApplicationWrapper.getInstance().contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("limit", "${pageData.from},${limit}").build(),
                            arrayOf(MediaStore.Images.Media.DATA),
                            selection,
                            selectionArgs,
                            "${MediaStore.Images.Media.DATE_TAKEN} desc")

                        while (cursor != null && cursor.moveToNext()) {
                            val imagePath = cursor.getString(0)
                            ret.add(MediaInfo(imagePath))
                        }
                    } finally {
                        // Closes the cursor even when reading throws, before the exception reaches
                        // the outer catch.
                        cursor?.close()
                    }
                    // A successful query returns here; the response built below is reached only on
                    // failure, with the error wrapped as a network IO exception.
                    return DefaultListResponse(ApiResult.success(ret))
                } catch (e: Exception) {
                    ApiResult.exception(CMNetworkIOException(e))
                }

                return DefaultListResponse(result)

            }

            override fun initPageData(pageData: PageData) {
                pageData.size = 20
                pageData.from = 0
            }

            override fun adjustPageDataAfterRsp(pageData: PageData, rsp: IListResponse<MediaInfo>?) {
                val from = pageData.from ?: 0
                val currentSize = rsp?.data?.size ?: 0
                // Advances by the larger of the page size and the rows returned, so starting from
                // 0 with size 20 and 15 rows gives 20.
                pageData.from = maxOf(pageData.size ?: 0, currentSize) + from
            }
        })
    }
}
