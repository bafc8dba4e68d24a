/*
 * Starts the whole program through LogoEpreuves.main from a hand-written Settings.xml, then checks
 * that its values reach the window and Settings. It then resizes and closes the window and reloads
 * Settings.xml to find the new size. The close path ends in System.exit, so a security manager
 * that refuses exit keeps the test JVM running, and it is removed again in a finally block.
 */
package Main;

import static Interface.Passation.attendre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Interface.Affichage;
import Interface.Passation;
import Moteur.Settings;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

import org.junit.Test;

/**
 * Start (job 1) from a saved Settings.xml, and close (job 18), which saves the window size.
 */
public class DemarrageTest {

    /**
     * Returns null until main has shown the window, which is what the wait below polls for.
     */
    private static Affichage fenetre() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof Affichage && f.isShowing()) {
                return (Affichage) f;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("removal")
    public void demarreAvecLesReglagesPuisSauveLaTailleALaFermeture() throws Exception {
        // Only four settings are written, so every other value must come from the defaults.
        Files.write(new File("Settings.xml").toPath(), ("<Moteur.Settings>\n"
                + "  <repertoireSonsDecision>/media/decision</repertoireSonsDecision>\n"
                + "  <afficheChrono>false</afficheChrono>\n"
                + "  <erreurDecision><string>lexicale</string></erreurDecision>\n"
                + "  <dimensionAffichage><width>700</width><height>500</height></dimensionAffichage>\n"
                + "</Moteur.Settings>").getBytes("UTF-8"));
        // Clearing the instance makes the program read the file just written rather than an
        // instance held from before.
        Settings.setInstance(null);
        LogoEpreuves.main(new String[0]);
        attendre(() -> fenetre() != null);
        Affichage a = fenetre();
        // An empty event-thread round trip lets the events queued during start-up run before the
        // size is read.
        Passation.edt(() -> { });
        assertEquals(new Dimension(700, 500), a.getSize());
        JCheckBox chrono = (JCheckBox) champ(a, "jcbChrono");
        assertFalse(chrono.isSelected());
        assertEquals("/media/decision", Settings.getInstance().getRepertoireSonsDecision());
        assertEquals("lexicale", Settings.getInstance().erreurDecision()[0]);
        // With a null object, champ reads a static field of LogoEpreuves.
        JDialog splash = (JDialog) champ(null, "jdProgressBar");
        attendre(() -> !splash.isVisible());

        // Every permission is allowed except exit, which throws so that the close reaches
        // System.exit without stopping the JVM. Recent JDKs refuse setSecurityManager unless the
        // java.security.manager system property allows it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("fermeture");
            }
        });
        try {
            Passation.edt(() -> a.setSize(820, 610));
            Passation.edt(() -> {
                try {
                    a.dispatchEvent(new WindowEvent(a, WindowEvent.WINDOW_CLOSING));
                } catch (SecurityException fermeture) {
                    // System.exit reached, after the size was saved.
                }
            });
        } finally {
            System.setSecurityManager(null);
        }
        // A reload from the file shows that the size was written to disk, not only kept in memory.
        Settings.setInstance(null);
        assertEquals(new Dimension(820, 610), Settings.getInstance().getDimensionAffichage());
        assertTrue(new String(Files.readAllBytes(new File("Settings.xml").toPath()), "UTF-8").contains("<width>820</width>"));
    }

    /**
     * Reads a field declared by the object's own class, so inherited fields are not found.
     */
    private static Object champ(Object o, String nom) throws Exception {
        java.lang.reflect.Field f = (o == null ? LogoEpreuves.class : o.getClass()).getDeclaredField(nom);
        f.setAccessible(true);
        return f.get(o);
    }
}
