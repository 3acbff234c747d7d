package me.jessyan.progressmanager.body;

/*
 * Stand-in for the download-progress library that app.update.ApkDownloader uses (served by no
 * registry): the progress of one download.
 */
public class ProgressInfo {
    private final long current;
    private final long total;

    public ProgressInfo(long current, long total) {
        this.current = current;
        this.total = total;
    }

    // Whole percent of the total read so far; 0 while the total is unknown.
    public int getPercent() {
        return total > 0 ? (int) (current * 100 / total) : 0;
    }
}
