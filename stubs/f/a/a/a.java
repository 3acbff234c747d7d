package f.a.a;

/*
 * Stand-in for the download-progress library that app.update.ApkDownloader uses (served by no
 * registry): a listener for one url's download.
 */
public interface a {
    // Reading the response body failed.
    void a(long id, Exception e);

    // More bytes of the response body arrived.
    void b(f.a.a.c.a progress);
}
