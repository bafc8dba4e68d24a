/*
 * Each test deletes Settings.xml from the working directory and clears the instance, so
 * getInstance starts from the defaults. Clearing the instance again later shows which edits came
 * back from the file.
 */
package Moteur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.ToolTipManager;

import org.junit.Before;
import org.junit.Test;

/**
 * Settings' defaults, the label and code edits, and what Settings.xml brings back.
 */
public class SettingsTest {

    @Before
    public void neuf() {
        new File("Settings.xml").delete();
        Settings.setInstance(null);
    }

    @Test
    public void defautsEtDelaiQuiSuit() {
        Settings s = Settings.getInstance();
        assertEquals(5, s.getNbImagesDesignation());
        assertEquals("Air Horn.mp3", s.getFichierSignalSonore());
        assertEquals(14, s.getDelaiPassageAutoSuivant());
        s.setDelai(10);
        // The automatic delay follows twice the delay, 14 by default and 20 after setDelai(10),
        // until it is set on its own, here to 3.
        assertEquals(20, s.getDelaiPassageAutoSuivant());
        s.setDelaiPassageAutoSuivant(3);
        assertEquals(3, s.getDelaiPassageAutoSuivant());
        assertTrue(s.getRepertoireSonsDecision().endsWith("data" + File.separator + "decision"));
        assertNull(s.getDimensionAffichage());
    }

    @Test
    public void libellesEtCodesModifiesPuisRelus() {
        Settings s = Settings.getInstance();
        s.erreurJugementSemantique("juste", 0);
        s.erreurDecision("lexicale", 0);
        // Index 3 of the dénomination codes becomes "z"; then désignation label 4 is removed and
        // "rime" is appended, which is why the reloaded list ends in "rime".
        s.codesErreurDenomination("z", 3);
        s.delErreurDesignation(4);
        s.addErreurDesignation("rime");
        assertArrayEquals(new String[] {"juste", "distracteur", "sans lien"}, s.erreurJugementSemantique());
        // The defaults stay as they are.
        assertArrayEquals(new String[] {"mot correct", "distracteur", "sans lien"}, new Settings().erreurJugementSemantique());
        // Code 0 keeps its default after index 3 is changed.
        assertEquals("o", s.codesErreurDenomination()[0]);

        // Clearing the instance and calling getInstance again brings back the edits made above, so
        // they reached Settings.xml.
        Settings.setInstance(null);
        Settings relu = Settings.getInstance();
        assertEquals("lexicale", relu.erreurDecision()[0]);
        assertEquals("z", relu.codesErreurDenomination()[3]);
        assertArrayEquals(new String[] {"sémantique", "visuelle", "phonologique", "neutre", "rime"}, relu.erreurDesignation());
        // Removing every désignation label gives the defaults back.
        for (int i = 0; i < 5; i++) {
            relu.delErreurDesignation(0);
        }
        assertEquals("sémantique", relu.erreurDesignation()[0]);
    }

    @Test
    public void delaisDesInfobullesAppliquesEtGardes() {
        // The setters act at once on Swing's shared ToolTipManager, and the initial delay also
        // survives a reload.
        Settings.getInstance().setTTinitialDelay(1234);
        Settings.getInstance().setTTdismissDelay(5678);
        assertEquals(1234, ToolTipManager.sharedInstance().getInitialDelay());
        assertEquals(5678, ToolTipManager.sharedInstance().getDismissDelay());
        Settings.setInstance(null);
        assertEquals(1234, Settings.getInstance().getTTInitialDelay());
    }
}
