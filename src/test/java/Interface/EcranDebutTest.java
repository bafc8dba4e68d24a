/*
 * Exercises the start screen without running a test. It checks which option widgets each task
 * shows and when jbNext is enabled, which needs both a name and a complete task choice. It also
 * checks the window title, that a chosen folder is saved to Settings.xml, that edited error labels
 * and codes survive reloading Settings, and the right-click sound-signal menu. visible and
 * demarrable read component state through p.champ.
 */
package Interface;

import static Interface.Passation.attendre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Moteur.Settings;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.junit.Test;

/**
 * The start screen: name and test choice (job 2), media folders (job 3), error labels (job 4)
 * and the sound signal file (job 5).
 */
public class EcranDebutTest extends AvecFenetre {


    private boolean visible(String composant) {
        return ((JComponent) p.champ(composant)).isVisible();
    }

    private boolean demarrable() {
        return ((JButton) p.champ("jbNext")).isEnabled();
    }

    @Test
    public void choixDeLEpreuve() throws Exception {
        assertFalse(visible("jspConsignes"));
        p.clic("jrbDenomination");
        assertTrue(((JTextPane) p.champ("jtpConsignes")).getText().contains("Classification des erreurs dans la t&#226;che de d&#233;nomination"));
        assertTrue(visible("jcb2essai") && visible("jrbDenominationImages"));
        assertFalse(visible("jspNbImagesDesignation"));
        // Dénomination alone is not enough: the images sub-choice and a name are both needed.
        assertFalse("no name, no sub-choice", demarrable());
        p.clic("jrbDenominationImages");
        assertTrue(visible("jcbEnregistrementAudio"));
        assertFalse("no name", demarrable());
        p.nom("Alice");
        assertTrue(demarrable());
        // The title joins the name and the chosen task with its sub-choice.
        assertEquals("Alice - dénomination (images)", p.a.getTitle());

        // Switching task drops the previous sub-choice, so the title falls back to "aucune épreuve
        // sélectionnée" and jbNext is disabled again.
        p.clic("jrbDesignation");
        assertFalse("images or videos not chosen", demarrable());
        assertEquals("Alice - aucune épreuve sélectionnée", p.a.getTitle());
        assertFalse(visible("jcb2essai") || visible("jcbEnregistrementAudio"));
        p.clic("jrbDesignationVideos");
        assertTrue(visible("jspNbImagesDesignation") && demarrable());
        // For designation with videos, the number of pictures per item starts at 4.
        assertEquals(4, ((javax.swing.JSpinner) p.champ("jspNbImagesDesignation")).getValue());

        p.clic("jrbJugementPhonologique");
        assertTrue(visible("jspProbaBonneImageJugementPhonologique") && visible("jbRepertoireImages") && visible("jbRepertoireSons"));
        assertFalse(visible("jspNbImagesDesignation"));
        assertEquals("Alice - jugement phonologique", p.a.getTitle());
        // Clearing the name disables jbNext again, even with a complete task choice.
        p.nom("");
        assertFalse(demarrable());
    }

    @Test
    public void dossierChoisiGardePourLEpreuve() throws Exception {
        File media = Passation.image(dossier.getRoot(), "chat.png", Passation.COULEURS[0]);
        p.clic("jrbDenomination", "jrbDenominationImages");
        // The thread returned here answers the file chooser that jbRepertoireImages opens, by
        // choosing chat.png. The join makes sure the choice is done before the checks.
        Thread choix = Passation.choisir(media);
        p.clic("jbRepertoireImages");
        choix.join();
        // Choosing a file selects its folder, so the button shows the temporary root, not the
        // file.
        assertEquals(dossier.getRoot().getPath(), ((JButton) p.champ("jbRepertoireImages")).getText());
        assertEquals(dossier.getRoot().getPath(), Settings.getInstance().getRepertoireImagesDenomination());
        // The new folder is written to Settings.xml in the working directory.
        assertTrue(new String(Files.readAllBytes(Paths.get("Settings.xml")), "UTF-8").contains(dossier.getRoot().getPath()));
        // The other tests keep their own folder.
        p.clic("jrbDesignation", "jrbDesignationVideos");
        // The designation-videos button shows that task's own folder from Settings, untouched by
        // the choice above.
        assertEquals(Settings.getInstance().getRepertoireVideoDesignation(), ((JButton) p.champ("jbRepertoireMixte")).getText());
    }

    /**
     * The text is set on the event thread, then a key event for 'a' is sent to the field, so the
     * screen's key handling sees the new text.
     */
    private void taper(String champ, String texte) throws Exception {
        Passation.edt(() -> ((JTextField) p.champ(champ)).setText(texte));
        p.touche(champ, KeyEvent.VK_A, 'a');
    }

    @Test
    public void libellesDErreurModifiesEtGardes() throws Exception {
        p.nom("Alice");
        p.clic("jrbDenomination", "jrbDenominationImages");
        JComboBox<?> combo = p.champ("jcbErreurSettings");
        Passation.edt(() -> combo.setSelectedIndex(1));
        // Entry 1 of the naming labels becomes "phono" with code "x", and the Ok code becomes "k".
        // Code index 0 holds the Ok code, so error 1's code sits at index 2, as read back below.
        taper("jtfErreurSettings", "phono");
        taper("jtfCodesErreursSettings", "x");
        taper("jtfCodeOkSettings", "k");
        // A new name and a fresh click on the sub-choice rebuild the combo. Its entries read label
        // ("code"), for example phono ("x").
        p.nom("Alicia");
        p.clic("jrbDenominationImages");
        assertEquals("phono (\"x\")", combo.getItemAt(1));
        assertEquals("sémantique (\"s\")", combo.getItemAt(0));
        assertEquals("phono", ((JTextField) p.champ("jtfErreurSettings")).getText());

        // For designation, "rime" is added and entry 0 is removed. The rest shift down, leaving
        // visuelle first, rime fifth, and five labels in all.
        p.clic("jrbDesignation", "jrbDesignationImages");
        Passation.edt(() -> ((JTextField) p.champ("jtfErreurSettings")).setText("rime"));
        p.clic("jbAjouterTypeErreurDesignation");
        Passation.edt(() -> combo.setSelectedIndex(0));
        p.clic("jbSupprimerTypeErreurDesignation");
        assertEquals("visuelle", combo.getItemAt(0));
        assertEquals("rime", combo.getItemAt(4));

        // All of it comes back from Settings.xml.
        Settings.setInstance(null);
        Settings s = Settings.getInstance();
        assertEquals("phono", s.erreurDenomination()[1]);
        assertEquals("x", s.codesErreurDenomination()[2]);
        assertEquals("k", s.codesErreurDenomination()[0]);
        assertEquals(5, s.erreurDesignation().length);
        assertEquals("rime", s.erreurDesignation()[4]);
        // A new Settings keeps the default label at index 1, so the edited values above come from
        // the saved file, not from defaults.
        assertEquals("phonologique", new Settings().erreurDenomination()[1]);
    }

    @Test
    public void clicDroitChoisitLeSignalSonore() throws Exception {
        File signaux = new File("data/signal_sonore");
        signaux.mkdirs();
        new File(signaux, "Cloche.wav").createNewFile();
        p.clic("jrbDenomination", "jcbDelaiAffiche");
        JCheckBox signal = p.champ("jcbDelaiSignalSonore");
        // A right-button release on the sound-signal box opens a menu listing the files in
        // data/signal_sonore. Picking Cloche.wav stores that name and leaves the box unticked.
        Passation.edt(() -> signal.dispatchEvent(new MouseEvent(signal, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON3)));
        attendre(() -> Passation.trouver(JPopupMenu.class) != null);
        List<JMenuItem> entrees = new ArrayList<>();
        Passation.chercher(Passation.trouver(JPopupMenu.class), JMenuItem.class, entrees);
        JMenuItem cloche = entrees.stream().filter(e -> e.getText().equals("Cloche.wav")).findFirst().orElse(null);
        assertNotNull(cloche);
        Passation.edt(((AbstractButton) cloche)::doClick);
        assertEquals("Cloche.wav", Settings.getInstance().getFichierSignalSonore());
        assertFalse(signal.isSelected());
    }
}
