/*
 * Drives the picture-naming test through the window, as a user would. Each test names the
 * candidate, picks the naming task and its options on the start screen, presses jbNext, then
 * answers with keys sent to the buzzer button. It checks the items recorded and the results panel.
 * The images made before each test are drawn in distinct colours from Passation.COULEURS, so the
 * image on screen is identified from what its ScalablePane paints. Options only count if they are
 * clicked before jbNext, because the test starts on that click.
 */
package Interface;

import static Interface.Passation.attendre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Interface.Components.ScalablePane;
import Moteur.Item;
import Moteur.Settings;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;

import org.junit.Before;
import org.junit.Test;

/**
 * Dénomination (images), job 6, and the delay options of job 13.
 */
public class DenominationTest extends AvecFenetre {


    @Before
    public void preparer() throws Exception {
        for (int i = 0; i < 3; i++) {
            Passation.image(dossier.getRoot(), "img" + i + ".png", Passation.COULEURS[i]);
        }
        Settings.getInstance().setRepertoireImagesDenomination(dossier.getRoot().getPath());
    }

    /**
     * The fixed prefix of every test here: the name, naming with images, then the extra option
     * components passed in, then the start.
     */
    private void demarrer(String... options) throws Exception {
        p.nom("Alice");
        p.clic("jrbDenomination", "jrbDenominationImages");
        p.clic(options);
        p.clic("jbNext");
    }

    /**
     * The first child of jpImageDenomination is the ScalablePane showing the current image. Its
     * painted pixels are turned into one integer per colour, which the tests compare for equality.
     */
    private int imageAffichee() throws Exception {
        JPanel jp = p.champ("jpImageDenomination");
        return Passation.type(Passation.peinte((ScalablePane) jp.getComponent(0)));
    }

    /**
     * In these tests, space on the buzzer moves on to the next image.
     */
    private void espace() throws Exception {
        p.touche("jbBuzzer", KeyEvent.VK_SPACE, ' ');
    }

    @Test
    public void imagesUneParUneAvecCodesBuzzerEtArret() throws Exception {
        demarrer();
        Set<Integer> vues = new HashSet<>();
        vues.add(imageAffichee());
        // 'o' scores the current image as correct, and the space that follows moves on, so item 0
        // is correct.
        p.touche("jbBuzzer", 'o');
        espace();
        vues.add(imageAffichee());
        // 'p' records the error label "phonologique" for the second image, as checked below.
        p.touche("jbBuzzer", 'p');
        espace();
        vues.add(imageAffichee());
        // The buzzer, then Non ok and an error type picked by hand.
        espace();
        assertTrue(((JToggleButton) p.champ("jtbNonOk")).isVisible());
        p.clic("jtbNonOk");
        Passation.edt(() -> ((JComboBox<?>) p.champ("jcbTypeErreur")).setSelectedItem("visuelle"));
        // Arrêter ends the test after the third image, which is why exactly three items exist and
        // the results panel shows.
        p.clic("jbArreter");

        // The set of colour integers has size 3 only if no image came twice.
        assertEquals("each image once", 3, vues.size());
        assertEquals(3, p.items().size());
        assertTrue(p.items().get(0).isCorrect());
        assertEquals("phonologique", p.items().get(1).getErreur());
        assertEquals("visuelle", p.items().get(2).getErreur());
        assertFalse(p.items().get(2).isCorrect());
        assertTrue(((JPanel) p.champ("jpResultats")).isVisible());
        // The results are HTML with escaped accents, so the heading is matched with &#233;.
        assertTrue(p.resultats().contains("Epreuve de d&#233;nomination (images)"));
    }

    @Test
    public void deuxiemeEssaiGardeLImage() throws Exception {
        // With jcb2essai, the wrong answer 's' keeps the same image for a second try. The
        // following 'o' is stored as its own item flagged is2eEssai, and only then does the image
        // change.
        demarrer("jcb2essai");
        int image = imageAffichee();
        p.touche("jbBuzzer", 's');
        espace();
        assertEquals(image, imageAffichee());
        p.touche("jbBuzzer", 'o');
        espace();
        assertNotEquals(image, imageAffichee());
        assertFalse(p.items().get(0).is2eEssai());
        assertEquals("sémantique", p.items().get(0).getErreur());
        assertTrue(p.items().get(1).is2eEssai());
        assertTrue(p.items().get(1).isCorrect());
    }

    @Test
    public void qEtLAvecLeTypeDErreurAffiche() throws Exception {
        // With these two options, 'l' selects Non ok and shows the error combo, and 'q' selects
        // Ok. Each answer waits for jbContinuer instead of moving on by itself. A correct item
        // keeps an empty error label.
        demarrer("jcbAfficherTypeErreur", "jcbAfficherOuiNon");
        p.touche("jbBuzzer", 'l');
        assertTrue(((JComboBox<?>) p.champ("jcbTypeErreur")).isVisible());
        assertTrue(((JToggleButton) p.champ("jtbNonOk")).isSelected());
        Passation.edt(() -> ((JComboBox<?>) p.champ("jcbTypeErreur")).setSelectedItem("circonlocution"));
        p.clic("jbContinuer");
        p.touche("jbBuzzer", 'q');
        assertTrue(((JToggleButton) p.champ("jtbOk")).isSelected());
        p.clic("jbContinuer");
        assertEquals("circonlocution", p.items().get(0).getErreur());
        assertTrue(p.items().get(1).isCorrect());
        assertEquals("", p.items().get(1).getErreur());
    }

    @Test
    public void elementsRestantsPuisEchapSurContinuer() throws Exception {
        demarrer("jcbAfficherElementsRestants");
        p.touche("jbBuzzer", 'o');
        // With 3 images, after the first one the label reads 1 tested and 3 - 1 = 2 remaining.
        assertEquals("1è image testée (2 images restantes) : ", ((JLabel) p.champ("jlbNbItem")).getText());
        assertTrue(((JButton) p.champ("jbContinuer")).isVisible());
        // Releasing Escape on jbContinuer stops the test at once, so only the one item is kept.
        Passation.edt(() -> {
            JButton b = p.champ("jbContinuer");
            b.dispatchEvent(new KeyEvent(b, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        });
        assertEquals(1, p.items().size());
        assertTrue(((JPanel) p.champ("jpResultats")).isVisible());
    }

    @Test
    public void delaiSignauxEtPassageAuto() throws Exception {
        File signaux = new File("data/signal_sonore");
        signaux.mkdirs();
        Files.copy(Paths.get(System.getProperty("basedir"), "data", "signal_sonore", "Air Horn.mp3"), new File(signaux, "Air Horn.mp3").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The test takes a non-empty file at this path as the sign that the signal was played. The
        // file is deleted first, so a previous run cannot satisfy the check.
        File sortie = new File("/tmp/logoepreuves-sortie.raw");
        sortie.delete();
        p.nom("Alice");
        p.clic("jrbDenomination", "jrbDenominationImages", "jcbDelaiAffiche", "jcbSignalVisuel", "jcbDelaiSignalSonore", "jcbPassageAutoSuivant");
        // The signal comes after 1 s and the automatic move to the next image after 2 s. Both
        // spinners are set on the event thread.
        Passation.edt(() -> {
            ((JSpinner) p.champ("jspDelaiSecondesSignal")).setValue(1);
            ((JSpinner) p.champ("jspDelaiSecondesSuivant")).setValue(2);
        });
        p.clic("jbNext");
        JButton buzzer = p.champ("jbBuzzer");
        // A cyan buzzer background is the visual signal shown once the 1 s delay has passed.
        attendre(() -> Color.CYAN.equals(buzzer.getBackground()));
        // No key is ever pressed, so the first item comes only from the 2 s automatic move. It is
        // labelled "délai dépassé" with a chrono of exactly 2000 ms.
        attendre(() -> p.items().size() == 1);
        Item item = p.items().get(0);
        assertEquals("délai dépassé", item.getErreur());
        assertEquals(2000L, (long) item.getChrono());
        assertTrue("the signal was played", sortie.length() > 0);
        // The next image came, and the last one ends the test.
        attendre(() -> ((JPanel) p.champ("jpResultats")).isVisible());
        // All three images pass on their own timer, and the 2 s spinner value stays in Settings.
        assertEquals(3, p.items().size());
        assertEquals(2, Settings.getInstance().getDelaiPassageAutoSuivant());
    }
}
