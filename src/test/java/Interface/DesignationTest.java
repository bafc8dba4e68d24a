/*
 * Checks the picture-designation test. Each of the two words, chat and chien, gets a wav and five
 * pictures, word_0 to word_4, drawn in COULEURS[0] to COULEURS[4]. types() reads the slots in
 * on-screen order. The tests use it to find which slot holds a given picture, then press that
 * slot's letter from CODES.
 */
package Interface;

import static Interface.Passation.attendre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Interface.Components.JPanelImageDesignation;
import Interface.Components.ScalablePane;
import Moteur.Settings;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;

import org.junit.Before;
import org.junit.Test;

/**
 * Désignation (images), job 8: a word is played, its pictures stand in random slots, and the slot
 * keys q d g j l record Ok or the picture's error type.
 */
public class DesignationTest extends AvecFenetre {

    /**
     * Slot i answers to CODES.charAt(i), so the slots 0 to 4 take q, d, g, j and l.
     */
    private static final String CODES = "qdgjl";


    /**
     * This also makes the start-screen choice, so each test only adds its options and clicks
     * jbNext.
     */
    @Before
    public void preparer() throws Exception {
        for (String mot : new String[] {"chat", "chien"}) {
            Passation.wav(dossier.getRoot(), mot + ".wav");
            for (int k = 0; k < 5; k++) {
                Passation.image(dossier.getRoot(), mot + "_" + k + ".png", Passation.COULEURS[k]);
            }
        }
        Settings.getInstance().setRepertoireImagesDesignation(dossier.getRoot().getPath());
        p.nom("Alice");
        p.clic("jrbDesignation", "jrbDesignationImages");
    }

    /** The error type that each slot shows, read from the colour of its picture. */
    private List<Integer> types() throws Exception {
        // The panels under jpImagesDesignation are gathered into the list. The assertion below
        // requires each panel's getIndex to match its list position, so a list index is a slot
        // number.
        List<JPanelImageDesignation> panneaux = new ArrayList<>();
        Passation.chercher(p.champ("jpImagesDesignation"), JPanelImageDesignation.class, panneaux);
        List<Integer> types = new ArrayList<>();
        for (int slot = 0; slot < panneaux.size(); slot++) {
            assertEquals(slot, panneaux.get(slot).getIndex());
            types.add(Passation.type(Passation.peinte((ScalablePane) panneaux.get(slot).getJpImage().getComponent(0))));
        }
        return types;
    }

    @Test
    public void toucheSlotTypeDErreur() throws Exception {
        p.clic("jbNext");
        List<Integer> types = types();
        assertEquals(5, types.size());
        assertEquals("each picture of the word once", new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)), new HashSet<>(types));
        // Picture 0 of a word is the one scored Ok: pressing the letter of its slot selects
        // jtbOk1, and item 0 is correct.
        p.touche("jbBuzzer1", CODES.charAt(types.indexOf(0)));
        assertTrue(((JToggleButton) p.champ("jtbOk1")).isSelected());
        p.touche("jbBuzzer1", KeyEvent.VK_SPACE, ' ');

        types = types();
        // Picture 2 is scored as an error whose label is erreurDesignation()[1], as the final
        // assertions check.
        p.touche("jbBuzzer1", CODES.charAt(types.indexOf(2)));
        assertTrue(((JToggleButton) p.champ("jtbNonOk1")).isSelected());
        // Escape stops the test after two items.
        p.touche("jbBuzzer1", KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);

        assertEquals(2, p.items().size());
        assertTrue(p.items().get(0).isCorrect());
        assertFalse(p.items().get(1).isCorrect());
        assertEquals(Settings.getInstance().erreurDesignation()[1], p.items().get(1).getErreur());
        assertTrue(p.resultats().contains("Epreuve de d&#233;signation (images)"));
    }

    @Test
    public void signalVisuelIndiqueLaSolution() throws Exception {
        // With jcbIndiquerSolution, once the 1 s signal delay passes, the buzzer takes the
        // JPanelImageDesignation.COLOR entry of the slot that holds picture 0. solution is a local
        // so that the lambda can capture it.
        p.clic("jcbDelaiAffiche", "jcbSignalVisuel", "jcbIndiquerSolution");
        Passation.edt(() -> ((JSpinner) p.champ("jspDelaiSecondesSignal")).setValue(1));
        p.clic("jbNext");
        int solution = types().indexOf(0);
        JButton buzzer = p.champ("jbBuzzer1");
        attendre(() -> JPanelImageDesignation.COLOR[solution].equals(buzzer.getBackground()));
        assertTrue(((JPanel) p.champ("jpDesignation")).isVisible());
    }
}
