/*
 * init hands a new Uploader to ServiceFacade, keyed by the IUploader interface.
 */
package com.netease.cloudmusic.core.upload;

import com.netease.cloudmusic.common.ServiceFacade;

public class UploadFacade {

    public static void init() {
        ServiceFacade.put(IUploader.class, new Uploader());
    }
}
