/*
 * Runs a short test to its end, then exports through the file chooser answered by
 * Passation.choisir. It checks the txt file, the wav recording moved beside it, the error shown
 * for a folder that does not exist, and what cancelling or going back to the start does. Each test
 * has its own media and output folders under the temporary folder. Settings' save path is set to
 * the output folder, so exports and recordings both land there.
 */
package Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Moteur.Settings;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Export of the results (job 15), the audio recording beside them (job 16) and the way back to
 * the start (job 17).
 */
public class ExportTest extends AvecFenetre {

    private File media;
    private File sortie;

    @Before
    public void preparer() throws Exception {
        // One naming image and one decision sound, maison_0.wav, give each run a single item.
        media = dossier.newFolder("media");
        sortie = dossier.newFolder("sortie");
        Passation.image(media, "chat.png", Passation.COULEURS[0]);
        Passation.wav(media, "maison_0.wav");
        Settings.getInstance().setRepertoireImagesDenomination(media.getPath());
        Settings.getInstance().setRepertoireSonsDecision(media.getPath());
        Settings.getInstance().setPathSaveAndLoadFromDirectory(sortie.getPath());
        p.nom("Alice");
    }

    /**
     * A complete lexical-decision run: start, answer q on its one sound, then stop, which shows
     * the results.
     */
    private void decision() throws Exception {
        p.clic("jrbDecision", "jbNext");
        p.touche("jbBuzzer3", 'q');
        p.clic("jbArreter3");
    }

    /**
     * A null file makes the chooser answer with a cancel, as the tests with null expect.
     */
    private void exporter(File f) throws Exception {
        Thread choix = Passation.choisir(f);
        p.clic("jbExporter");
        choix.join();
    }

    @Test
    public void exporteLeResumeEnTxt() throws Exception {
        decision();
        File f = new File(sortie, "resultats");
        exporter(f);
        // A name chosen without an extension is saved with .txt added.
        String texte = new String(Files.readAllBytes(new File(sortie, "resultats.txt").toPath()), "UTF-8");
        assertTrue(texte.contains("<b>Alice</b>"));
        // The export keeps the HTML bold tags and uses \r\n line ends.
        assertTrue(texte.contains("item 1") && texte.contains("\r\n"));
        assertEquals(sortie.getAbsolutePath(), Settings.getInstance().getPathSaveAndLoad());
    }

    @Test
    public void exportImpossibleSignale() throws Exception {
        decision();
        // A one-element array lets the lambda hand the dialog text back to the test thread.
        String[] message = new String[1];
        // A second thread waits for the error dialog's text area, keeps its text and disposes the
        // window, so the export started by the click can finish.
        Thread fermer = new Thread(() -> {
            try {
                Passation.attendre(() -> Passation.trouver(JTextArea.class) != null);
                Passation.edt(() -> {
                    JTextArea erreur = Passation.trouver(JTextArea.class);
                    message[0] = erreur.getText();
                    SwingUtilities.getWindowAncestor(erreur).dispose();
                });
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        fermer.start();
        exporter(new File(sortie, "absent" + File.separator + "resultats.txt"));
        fermer.join();
        assertTrue(message[0], message[0].contains("resultats.txt"));
        // A failed export leaves isResultatSaved false.
        assertFalse((Boolean) p.champ("isResultatSaved"));
    }

    private long enregistrer() throws Exception {
        // Naming with audio recording on. The 1.5 s sleep gives the wav some length, and the
        // returned value is the elapsed time in ms around the whole run.
        p.clic("jrbDenomination", "jrbDenominationImages", "jcbEnregistrementAudio");
        long debut = System.currentTimeMillis();
        p.clic("jbNext");
        Thread.sleep(1500);
        p.touche("jbBuzzer", 'o');
        p.touche("jbBuzzer", KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        return System.currentTimeMillis() - debut;
    }

    @Test
    public void enregistrementAudioBesideLExport() throws Exception {
        long duree = enregistrer();
        exporter(new File(sortie, "Alice - dénomination (images).txt"));
        File wav = new File(sortie, "Alice - dénomination (images).wav");
        assertTrue(wav.exists());
        AudioFileFormat format = AudioSystem.getAudioFileFormat(wav);
        // The length in seconds is frames divided by frame rate; for example, 24000 frames at
        // 16000 Hz is 1.5 s. The wav must last more than 1.3 s and not exceed the elapsed time by
        // more than 300 ms.
        double secondes = format.getFrameLength() / format.getFormat().getFrameRate();
        assertTrue("wav of " + secondes + " s for " + duree + " ms", secondes > 1.3 && secondes * 1000 < duree + 300);

        // A later test with the box still ticked neither stops nor renames that recording.
        p.clic("jbRetourDebut");
        decision();
        assertTrue(((JPanel) p.champ("jpResultats")).isVisible());
        exporter(new File(sortie, "decision.txt"));
        assertTrue(wav.exists());
        assertFalse(new File(sortie, "decision.wav").exists());
    }

    @Test
    public void exportAnnuleEffaceLEnregistrement() throws Exception {
        enregistrer();
        exporter(null);
        // Cancelling the export deletes the recording, so the output folder stays empty.
        assertEquals(0, sortie.list().length);
    }

    @Test
    public void retourAuDebutProposeDExporter() throws Exception {
        decision();
        // Going back to the start offers an export first, and here it is cancelled.
        Thread choix = Passation.choisir(null);
        p.clic("jbRetourDebut");
        choix.join();
        // The start screen returns with no items and jbNext disabled, and nothing is written to
        // the output folder.
        assertTrue(((JPanel) p.champ("jpIntro")).isVisible());
        assertFalse(((JPanel) p.champ("jpResultats")).isVisible());
        assertTrue(p.items().isEmpty());
        assertFalse(((JButton) p.champ("jbNext")).isEnabled());
        assertEquals(0, sortie.list().length);
    }
}
