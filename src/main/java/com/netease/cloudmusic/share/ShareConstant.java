/*
 * Intent extra keys, result codes and broadcast action names shared by the share flow. A result
 * extra carries the success, failed or cancel code, and the default of -1 lies outside those three
 * outcome codes.
 */
package com.netease.cloudmusic.share;

import com.netease.cloudmusic.common.ApplicationWrapper;

public interface ShareConstant {
    /**分享的结果，int，可能的取值如下{@link #EXTRA_INT_RESULT_CANCEL}、{@link #EXTRA_INT_RESULT_FAILED}、{@link #EXTRA_INT_RESULT_SUCCESS}**/
    String EXTRA_INT_SHARE_RESULT = "EXTRA_INT_SHARE_RESULT";
    /**
     * 分享的结果选项，int
     * 分享成功
     */
    int EXTRA_INT_RESULT_SUCCESS = 0;
    /**
     * 分享失败
     */
    int EXTRA_INT_RESULT_FAILED = 1;
    /**
     * 分享取消
     */
    int EXTRA_INT_RESULT_CANCEL = 2;
    /**
     * 分享结果默认值
     */
    int EXTRA_INT_RESULT_DEFAULT = -1;

    /**分享的平台，String类型**/
    String EXTRA_STRING_TARGET_PLATFORM = "EXTRA_STRING_TARGET_PLATFORM";
    /**分享的内容，ShareContent或ShareContentAdapter类型的数据**/
    String EXTRA_SERIALIZABLE_SHARE_CONTENT = "EXTRA_SERIALIZABLE_SHARE_CONTENT";
    /**分享的额外数据**/
    String EXTRA_SERIALIZABLE_SHARE_EXTRAS = "EXTRA_SERIALIZABLE_SHARE_EXTRAS";
    /**
     * 返回分享的唯一的标识
     */
    String EXTRA_STRING_SHARE_TRANSACTION = "EXTRA_STRING_SHARE_TRANSACTION";
    String TRANSACTION_SEPARATOR = "#sep#";
    /**分享的结果**/
    String ACTION_SHARE_RESULT_SHARE_TRANSFER = ApplicationWrapper.getInstance().getPackageName() + "ACTION_SHARE_RESULT_SHARE_TRANSFER";
    /**
     * Like the transfer action above, this is the application package name with the suffix
     * appended directly, with no separator. Both are evaluated when the interface is first
     * initialized, so ApplicationWrapper.getInstance() must already work by then.
     */
    String ACTION_SHARE_RESULT = ApplicationWrapper.getInstance().getPackageName() + "ACTION_SHARE_RESULT";


}
