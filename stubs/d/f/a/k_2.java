// Stand-in for the download manager's listener (Fetch-style API). The stand-in calls, on the main
// thread: a(download, false) when queued, a(download, blocks, 1) when started, a(download,
// downloadedBytes, totalBytes) when the percent changes, g(download) when complete and
// a(download, error, throwable) on failure. The other callbacks exist for implementers only.
package d.f.a;

import java.util.List;

public interface k_2 {

    void a(a_2 download);

    void a(a_2 download, c_2 error, Throwable throwable);

    void b(a_2 download);

    void a(a_2 download, long downloadedBytes, long totalBytes);

    void a(a_2 download, List<? extends d.f.b.c_2> downloadBlocks, int totalBlocks);

    void a(a_2 download, d.f.b.c_2 downloadBlock, int totalBlocks);

    void c(a_2 download);

    void d(a_2 download);

    void e(a_2 download);

    void f(a_2 download);

    void g(a_2 download);

    void a(a_2 download, boolean waitingOnNetwork);
}
