/*
 * Runs the dénomination and désignation tests in their video modes, using the Passation p and the
 * temporary folder dossier inherited from AvecFenetre. Each video is a single solid colour, so a
 * screen sample at the centre of a panel, matched with Passation.type, identifies which file VLC
 * is showing. The tests wait for the video surface, the colour and the item timer before pressing
 * keys, because playback starts asynchronously.
 */
package Interface;

import static Interface.Passation.attendre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Interface.Components.JPanelImageDesignation;
import Moteur.Settings;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.Timer;

import org.junit.Before;
import org.junit.Test;

/**
 * The two video tests, jobs 7 and 9, played by VLC inside the window.
 */
public class VideoTest extends AvecFenetre {


    /**
     * Runs before each test, so the size and the child's name are in place before any test is
     * started with jbNext.
     */
    @Before
    public void preparer() throws Exception {
        Passation.edt(() -> p.a.setSize(900, 700));
        p.nom("Alice");
    }

    /** The colour VLC shows in the panel, once its video is playing and timed. */
    private int videoAffichee(JPanel jp) throws Exception {
        // The first wait ensures the panel holds exactly one Canvas that has been laid out. The
        // second waits until the centre is brighter than a sum of 200, so an unlit surface (0, 0,
        // 0) keeps waiting while pure blue (sum 255) passes. Only then is the colour sampled again
        // and mapped to an index from 0 to 4.
        attendre(() -> jp.getComponentCount() == 1 && jp.getComponent(0) instanceof Canvas && jp.getComponent(0).getWidth() > 0);
        attendre(() -> {
            try {
                Color c = Passation.aLEcran(jp);
                return c.getRed() + c.getGreen() + c.getBlue() > 200;
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        return Passation.type(Passation.aLEcran(jp));
    }

    private boolean chronoEnMarche() {
        // The field is null until an item has started, so null counts as not running.
        Timer t = p.champ("timer1");
        return t != null && t.isRunning();
    }

    @Test
    public void denominationVideos() throws Exception {
        // Types 0 and 1 are used, and the order of play is not fixed, so the second video is
        // checked as 1 minus the first: if red (0) comes first, green (1) must follow.
        Passation.video(dossier.getRoot(), "chat.mp4", 0);
        Passation.video(dossier.getRoot(), "chien.mp4", 1);
        Settings.getInstance().setRepertoireVideosDenomination(dossier.getRoot().getPath());
        p.clic("jrbDenomination", "jrbDenominationVideos", "jbNext");
        JPanel jp = p.champ("jpImageDenomination");
        int premiere = videoAffichee(jp);
        attendre(this::chronoEnMarche);
        // 'o' is the first dénomination code in the default Settings; the space that follows
        // brings the next video, and Escape after the second answer ends the test.
        p.touche("jbBuzzer", 'o');
        p.touche("jbBuzzer", KeyEvent.VK_SPACE, ' ');
        assertEquals(1 - premiere, videoAffichee(jp));
        attendre(this::chronoEnMarche);
        p.touche("jbBuzzer", 'o');
        p.touche("jbBuzzer", KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertEquals(2, p.items().size());
        // The results pane's text is matched with its accented letters written as character
        // entities.
        assertTrue(p.resultats().contains("Epreuve de d&#233;nomination (vid&#233;os)"));
    }

    @Test
    public void designationVideosChaqueSlotSaVideo() throws Exception {
        for (String mot : new String[] {"chat", "chien"}) {
            Passation.wav(dossier.getRoot(), mot + ".wav");
            // Each word gets one video per error type, 0 to 3, so a word's four slots can all be
            // told apart by colour.
            for (int k = 0; k < 4; k++) {
                Passation.video(dossier.getRoot(), mot + "_" + k + ".mp4", k);
            }
        }
        // A subfolder listed before the media leaves them loaded.
        dossier.newFolder("anciennes");
        Settings.getInstance().setRepertoireVideoDesignation(dossier.getRoot().getPath());
        p.clic("jrbDesignation", "jrbDesignationVideos", "jcbPassageAutoSuivant");
        // A 60 s automatic delay keeps the item from moving on while the four panels are sampled.
        // The assertion after jbNext shows that the spinner value reached Settings.
        Passation.edt(() -> ((JSpinner) p.champ("jspDelaiSecondesSuivant")).setValue(60));
        p.clic("jbNext");
        assertEquals(60, Settings.getInstance().getDelaiPassageAutoSuivant());
        List<JPanelImageDesignation> panneaux = new ArrayList<>();
        Passation.chercher(p.champ("jpImagesDesignation"), JPanelImageDesignation.class, panneaux);
        assertEquals(4, panneaux.size());
        int[] types = new int[4];
        for (JPanelImageDesignation panneau : panneaux) {
            types[panneau.getIndex()] = videoAffichee(panneau.getJpImage());
            // Each slot's colour must match the error type that the panel reports, which proves
            // every slot plays its own file.
            assertEquals(panneau.getTypeErreur(), types[panneau.getIndex()]);
        }
        int solution = 0;
        // The slot showing type 0 is taken as the solution; this loop relies on one of the four
        // slots having type 0.
        while (types[solution] != 0) {
            solution++;
        }
        attendre(this::chronoEnMarche);
        // The key is chosen by slot index, so a solution in slot 2 sends 'g'.
        p.touche("jbBuzzer1", "qdgj".charAt(solution));
        JLabel chrono = p.champ("jlbChrono");
        String arrete = Passation.surEdt(chrono::getText);
        // The label must not change over 300 ms after the answer, so the answer stopped the item's
        // timer.
        Thread.sleep(300);
        assertEquals("one item timer at a time", arrete, Passation.surEdt(chrono::getText));
        p.touche("jbBuzzer1", KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        assertTrue(p.items().get(0).isCorrect());
    }

    @Test
    public void passageAutoEnVideo() throws Exception {
        Passation.video(dossier.getRoot(), "chat.mp4", 0);
        Passation.video(dossier.getRoot(), "chien.mp4", 1);
        Settings.getInstance().setRepertoireVideosDenomination(dossier.getRoot().getPath());
        p.clic("jrbDenomination", "jrbDenominationVideos", "jcbPassageAutoSuivant");
        Passation.edt(() -> ((JSpinner) p.champ("jspDelaiSecondesSuivant")).setValue(1));
        p.clic("jbNext");
        attendre(() -> ((JPanel) p.champ("jpResultats")).isVisible());
        assertEquals(2, p.items().size());
        assertEquals("délai dépassé", p.items().get(1).getErreur());
    }
}
