/*
 * Builds and starts one load chain for each DownloadData, turning a downloaded package into an
 * unpacked resource directory. Each chain downloads to the temporary path, then either applies a
 * bsdiff patch against the old tar or gzip-unpacks into the target tar. It then clears the tar's
 * parent directory while naming the new tar to keep, and finally untars into the target directory.
 * Each step gets its own copy of a Bundle holding the WebAppInfo plus a Process label.
 */
package com.netease.cloudmusic.module.webcache.task;

import android.content.Context;
import android.os.Bundle;

import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.module.load.LoadChain;
import com.netease.cloudmusic.module.load.LoadManager;
import com.netease.cloudmusic.module.load.LoadRequest;
import com.netease.cloudmusic.module.load.workers.DownloadWorker;
import com.netease.cloudmusic.module.load.workers.UnpackWorker;
import com.netease.cloudmusic.module.webcache.meta.DownloadData;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 下载diff文件并合成资源目录
 */

public class DownloadPatchTask extends NeteaseMusicAsyncTask<Void, Void, Void> {
    private static final String DOWNLOAD_WEBAPP_INFO = "web_app_info";
    private List<DownloadData> dataList;

    DownloadPatchTask(Context context, List<DownloadData> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    protected Void realDoInBackground(Void... params) throws IOException, JSONException {
        // A dev statistics event is logged for each package right after its chain is started.
        if (dataList != null) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                DownloadData data = dataList.get(i);
                startDownload(data);
                IStatistic statistic = ServiceFacade.get(IStatistic.class);
                statistic.logDevBI("DownloadPatchTask","sailfishCache","Resource download start resID:"+data.getResID());
            }
        }
        return null;
    }

    @Override
    protected void realOnPostExecute(Void aVoid) {

    }

    // 异步加载下载、解压、diff (下载好的压缩包变成全量包)
    private void startDownload(DownloadData data) {
        Bundle transaction = new Bundle();
        // The serialized WebAppInfo is carried in every step's transaction under web_app_info.
        transaction.putSerializable(DOWNLOAD_WEBAPP_INFO,data.getRes());
        String targetTarPath = data.getTargetTarPath();
        // The delete step clears this parent directory, keeping only the target tar path.
        String targetTarParentPath = new File(targetTarPath).getParent();

        // 下载请求
        LoadRequest downloadRequest =
                new LoadRequest.Builder(new DownloadWorker(context, new FileFetcher()))
                        .setTransaction(createCustomTransaction(transaction,"Process_Download"))
                        .setInput(DownloadWorker.createInput(data.getDownloadUrl(), data.getMd5(), 0L,
                                data.getTmpDownloadPath())).build();

        // The chain is keyed by "sailfish" plus the resID, for example sailfishabc for resID abc,
        // and the download is checked against the md5 chosen in CheckUpdateTask.
        LoadChain loadChain = LoadManager.getInstance().beginWith("sailfish" + data.getResID(), downloadRequest);

        // 合成包到全量包
        if(data.isNeedDiff()){
            // Both branches write the same targetTarPath, so the delete and untar steps appended
            // afterwards do not depend on which branch ran.
            loadChain = diffChain(loadChain, data,transaction);
        } else {
            loadChain = noDiffChain(loadChain,data,transaction);
        }

        // 删除上个全量包
        LoadRequest deleteRequest = new LoadRequest.Builder(new DeleteWorker(context))
                .setInput(DeleteWorker.createInput(targetTarParentPath, targetTarPath))
                .setTransaction(createCustomTransaction(transaction,"Process_Delete")).build();

        // unTar（把压缩包解到目标目录）
        LoadRequest unTarRequest = new LoadRequest.Builder(new UnTarWorker(context))
                .setInput(UnTarWorker.createInput(targetTarPath, data.getTargetFilePath()))
                .setTransaction(createCustomTransaction(transaction, "Process_UnTar")).build();


        // 加载
        loadChain.then(deleteRequest).then(unTarRequest).load();
    }

    // 用旧tar包和diff包合成新的tar包
    private LoadChain diffChain(LoadChain loadChain,DownloadData data,Bundle transaction){
        // Input order matters: the old tar first, then the downloaded patch at tmpDownloadPath,
        // then the new tar as output.
        LoadRequest diffRequest = new LoadRequest.Builder(new DiffWorker(context))
                .setInput(DiffWorker.createInput(data.getOldTarPath(), data.getTmpDownloadPath(),
                        data.getTargetTarPath())).setTransaction(
                        createCustomTransaction(transaction, "Process_Diff")).build();
        return loadChain.then(diffRequest);
    }

    private LoadChain noDiffChain(LoadChain loadChain,DownloadData data,Bundle transaction){
        // Unpacks the downloaded gzip file at tmpDownloadPath into targetTarPath, giving the same
        // tar that a diff step would produce.
        LoadRequest unGzipRequest =
                new LoadRequest.Builder(new UnpackWorker(context))
                        .setInput(UnpackWorker.createInput(UnpackWorker.METHOD_GZIP,
                                data.getTmpDownloadPath(), data.getTargetTarPath(), true))
                        .setTransaction(
                                createCustomTransaction(transaction, "Process_Gzip")).build();
        return loadChain.then(unGzipRequest);
    }

    private Bundle createCustomTransaction(Bundle transaction, String process) {
        // Cloning keeps the shared base Bundle unchanged, so each step's Process label, such as
        // Process_Diff, does not leak into the others.
        Bundle custom = (Bundle) transaction.clone();
        custom.putString("Process", process);
        return custom;
    }
}
