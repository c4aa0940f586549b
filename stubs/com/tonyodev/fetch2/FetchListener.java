// Stand-in for the download manager's listener (Fetch-style API). The stand-in calls, on the main
// thread: onQueued when queued, onStarted when started, onProgress(download, downloadedBytes,
// totalBytes) when the percent changes, onCompleted when complete and onError on failure. The
// other callbacks exist for implementers only.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

public interface FetchListener {

    void onAdded(Download download);

    void onError(Download download, Error error, Throwable throwable);

    void onWaitingNetwork(Download download);

    void onProgress(Download download, long downloadedBytes, long totalBytes);

    void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks);

    void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

    void onPaused(Download download);

    void onResumed(Download download);

    void onCancelled(Download download);

    void onRemoved(Download download);

    void onCompleted(Download download);

    void onQueued(Download download, boolean waitingOnNetwork);
}
