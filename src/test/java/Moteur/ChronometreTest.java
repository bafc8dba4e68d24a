/*
 * Checks the private timeToHMS through reflection, and checks that a second Stop_Chrono returns
 * the same value as the first stop.
 */
package Moteur;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The chrono's display and its stop rule.
 */
public class ChronometreTest {

    private static String hms(long ms) throws Exception {
        Method m = Chronometre.class.getDeclaredMethod("timeToHMS", long.class);
        m.setAccessible(true);
        return (String) m.invoke(null, ms);
    }

    @Test
    public void affichageEtArret() throws Exception {
        // 83456 ms is 1 min 23.456 s, which is shown as 23.45, so the fraction is cut, not
        // rounded; 9 ms shows as 0 s.
        assertEquals("1 min 23.45 s", hms(83456));
        assertEquals("1 h 2 min 3.5 s", hms(3723500));
        assertEquals("0 s", hms(9));
        Chronometre.Start_Chrono();
        Thread.sleep(30);
        long premier = Chronometre.Stop_Chrono();
        Thread.sleep(30);
        assertEquals("a second stop keeps the first", premier, Chronometre.Stop_Chrono());
    }
}
