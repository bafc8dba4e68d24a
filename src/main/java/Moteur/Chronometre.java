/*
 * Implements a program-wide stopwatch in static fields. Start_Chrono records a start time,
 * Stop_Chrono fixes the end time once, and the getters report milliseconds or a readable h/min/s
 * string.
 */
package Moteur;

public class Chronometre {

    private static long chrono1 = 0,  chrono2 = 0;
    private static boolean isStop = true;

    public static void Start_Chrono() {
        isStop = false;
        chrono1 = System.currentTimeMillis();
    }

    public static long Stop_Chrono() {
        // A second Stop without a new Start keeps the first end time and returns the same
        // duration.
        if (!isStop) {
            isStop = true;
            chrono2 = System.currentTimeMillis();
        }
        return getLastChrono();
    }

    public static long getLastChrono() {
        // Meaningful only after Stop; between a new Start and its Stop it subtracts the new start
        // from the old end time.
        return (chrono2 - chrono1);
    }

    public static long getCurrentChrono() {
        return (System.currentTimeMillis() - chrono1);
    }

    public static String getChronoHMS() {
        return timeToHMS(System.currentTimeMillis() - chrono1);
    }

    private static String timeToHMS(long tempsMs) {
        int h, m;
        double s;

        h = (int) (tempsMs / (1000 * 60 * 60));
        m = (int) ((tempsMs % (1000 * 60 * 60)) / (1000 * 60));
        // For example, 3725430 ms gives 1 h, 2 min and 5430 ms, which is cut to 543 hundredths,
        // giving "1 h 2 min 5.43 s"; anything under 10 ms yields "0 s".
        s = ((double) ((tempsMs % (1000 * 60)) / 10) / 100);

        String r = "";
        if (h > 0) {
            r += h + " h ";
        }
        if (m > 0) {
            r += m + " min ";
        }
        if (s > 0) {
            r += s + " s";
        }
        if (h <= 0 && m <= 0 && s <= 0) {
            r = "0 s";
        }
        return r;
    }
}
