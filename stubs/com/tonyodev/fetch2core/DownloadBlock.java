// Stand-in for the download manager's download block (a part of a download). The stand-in
// downloads each file in one piece, so the started callback gets an empty list of these.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
