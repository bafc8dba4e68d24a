/*
 * Covers the phonological judgement, lexical decision and semantic judgement tests. Each test
 * writes images and wavs into the temporary folder, points the matching Settings folder at it, and
 * answers each item with q or l on that task's own buzzer. It then continues or stops with that
 * task's buttons and checks whether each recorded item is correct. Images are told apart by
 * colour, as in the other window tests.
 */
package Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Interface.Components.ScalablePane;
import Moteur.Item;
import Moteur.Settings;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import org.junit.Test;

/**
 * The three judgement tests, jobs 10 to 12, scored with q and l, and their results heading.
 */
public class JugementsTest extends AvecFenetre {


    /**
     * Reads the colour integer painted by the ScalablePane that is the first child of the given
     * panel.
     */
    private int imageAffichee(String panneau) throws Exception {
        JPanel jp = p.champ(panneau);
        return Passation.type(Passation.peinte((ScalablePane) jp.getComponent(0)));
    }

    @Test
    public void jugementPhonologique() throws Exception {
        // Three words each have an image and a sound. Two more images, extra and autre, match no
        // word and can be shown instead.
        File d = dossier.getRoot();
        String[] mots = {"avion", "bateau", "cheval"};
        for (int i = 0; i < mots.length; i++) {
            Passation.image(d, mots[i] + ".png", Passation.COULEURS[i]);
            Passation.wav(d, mots[i] + ".wav");
        }
        Passation.image(d, "extra.png", Passation.COULEURS[3]);
        Passation.image(d, "autre.png", Passation.COULEURS[4]);
        Settings.getInstance().setRepertoireImagesJugementPhonologique(d.getPath());
        Settings.getInstance().setRepertoireSonsJugementPhonologique(d.getPath());
        p.nom("Alice");
        p.clic("jrbJugementPhonologique", "jbNext");
        for (int n = 0; n < 3; n++) {
            // isBonneImageJugementPhonologique tells whether the shown image belongs to the word
            // just played. When it does, the colour is one of the first three, which are the word
            // images.
            boolean bonneImage = p.champ("isBonneImageJugementPhonologique");
            int image = imageAffichee("jpImageJugementPhonologique");
            if (bonneImage) {
                assertTrue(image < 3);
            }
            // q answers "matches", so an item is correct exactly when bonneImage equals pressing
            // q. Item 1 is answered with l, so it is wrong only when the image was right. A wrong
            // item is labelled "phonologique" and a right one "".
            char touche = n == 1 ? 'l' : 'q';
            p.touche("jbBuzzer2", touche);
            p.clic(n == 2 ? "jbArreter2" : "jbContinuer2");
            Item item = p.items().get(n);
            assertEquals(bonneImage == (touche == 'q'), item.isCorrect());
            assertEquals(item.isCorrect() ? "" : "phonologique", item.getErreur());
        }
        assertTrue(p.resultats().contains("Epreuve de jugement phonologique"));
        // Even a cancelled export records the proposed file name, name - task.txt.
        Thread choix = Passation.choisir(null);
        p.clic("jbExporter");
        choix.join();
        assertEquals("Alice - jugement phonologique.txt", Passation.propose);
    }

    @Test
    public void jugementPhonologiqueSaPropreImageEstJuste() throws Exception {
        File d = dossier.getRoot();
        for (String mot : new String[] {"avion", "bateau", "cheval"}) {
            // All three images share one colour, so this test does not identify images by colour.
            Passation.image(d, mot + ".png", Passation.COULEURS[0]);
            Passation.wav(d, mot + ".wav");
        }
        Settings.getInstance().setRepertoireImagesJugementPhonologique(d.getPath());
        Settings.getInstance().setRepertoireSonsJugementPhonologique(d.getPath());
        p.nom("Alice");
        p.clic("jrbJugementPhonologique");
        // With a probability of 0.1 for the right image, most items should go to the branch that
        // looks for another image.
        Passation.edt(() -> ((JSpinner) p.champ("jspProbaBonneImageJugementPhonologique")).setValue(0.1));
        p.clic("jbNext");
        // No other image: each word shows its own, and q is right whichever branch drew it.
        for (int n = 0; n < 3; n++) {
            p.touche("jbBuzzer2", 'q');
            p.clic(n == 2 ? "jbArreter2" : "jbContinuer2");
            assertTrue(p.items().get(n).isCorrect());
        }
    }

    @Test
    public void decisionLexicale() throws Exception {
        File d = dossier.getRoot();
        // A name ending in _0 marks a real word and _1 a non-word. So q is correct only for _0, as
        // the loop checks.
        Passation.wav(d, "maison_0.wav");
        Passation.wav(d, "mazon_1.wav");
        Settings.getInstance().setRepertoireSonsDecision(d.getPath());
        p.nom("Alice");
        p.clic("jrbDecision", "jbNext");
        for (int n = 0; n < 2; n++) {
            String son = ((JLabel) p.champ("jlbNbItem3")).getText();
            p.touche("jbBuzzer3", 'q');
            // jbContinuer3 shows after an answer only while items remain, which here means only
            // for the first of the two.
            assertEquals(n == 0, ((JButton) p.champ("jbContinuer3")).isVisible());
            p.clic(n == 0 ? "jbContinuer3" : "jbArreter3");
            assertEquals(son.endsWith("_0"), p.items().get(n).isCorrect());
        }
        assertTrue(p.resultats().contains("Epreuve de d&#233;cision lexicale auditive"));
    }

    @Test
    public void jugementSemantiqueJoueLesSonsDeLImage() throws Exception {
        File d = dossier.getRoot();
        String[] mots = {"cheval", "chaise"};
        for (int i = 0; i < mots.length; i++) {
            // Each of the two images has three sounds, word_0 to word_2, giving six items.
            Passation.image(d, mots[i] + ".png", Passation.COULEURS[i]);
            for (int k = 0; k < 3; k++) {
                Passation.wav(d, mots[i] + "_" + k + ".wav");
            }
        }
        Settings.getInstance().setRepertoireJugementSemantique(d.getPath());
        p.nom("Alice");
        p.clic("jrbJugementSemantique", "jbNext");
        Set<String> labels = new HashSet<>();
        for (int n = 0; n < 6; n++) {
            String son = ((JLabel) p.champ("jlbNbItem3")).getText();
            // The label shows the sound name, and dropping its last two characters must give the
            // displayed image's word; for example, "cheval_1" gives "cheval".
            assertEquals(mots[imageAffichee("jpImageJugementSemantique")], son.substring(0, son.length() - 2));
            p.touche("jbBuzzer4", 'q');
            p.clic(n == 5 ? "jbArreter4" : "jbContinuer4");
            Item item = p.items().get(n);
            assertEquals(son.endsWith("_0"), item.isCorrect());
            // The error labels read "word - kind", and six distinct ones show every image and
            // sound pair came once.
            labels.add(item.getErreur());
        }
        // Each image with each of its three sounds once.
        assertEquals(6, labels.size());
        assertTrue(labels.contains("cheval - mot correct") && labels.contains("chaise - sans lien"));
        assertTrue(p.resultats().contains("Epreuve de jugement s&#233;mantique"));
    }

    @Test
    public void laDerniereEpreuveChoisieEstCelleQuiDemarre() throws Exception {
        Passation.wav(dossier.getRoot(), "maison_0.wav");
        Settings.getInstance().setRepertoireSonsDecision(dossier.getRoot().getPath());
        p.nom("Alice");
        // Choosing Décision after Dénomination clears the images sub-choice, so jbNext starts the
        // decision test, the last one chosen.
        p.clic("jrbDenomination", "jrbDenominationImages", "jrbDecision");
        assertFalse(((JRadioButton) p.champ("jrbDenominationImages")).isSelected());
        assertEquals("Alice - décision lexicale auditive", p.a.getTitle());
        p.clic("jbNext");
        assertTrue(((JPanel) p.champ("jpDecision")).isVisible());
        assertFalse(((JPanel) p.champ("jpDenomination")).isVisible());
    }
}
