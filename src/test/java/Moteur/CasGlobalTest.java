/*
 * Tests CasGlobal media loading against small files that Passation writes into a temporary folder,
 * with a new Settings for each test. The tests check that a name is served once and then gives
 * null, that files other than images and sounds are skipped, that random draws reach both entries,
 * and that an image paired with a sound is never drawn as a distractor.
 */
package Moteur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Interface.Passation;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The media lists: each file used once, names matched, random draws over the whole list, and
 * sounds kept out of the distractor images.
 */
public class CasGlobalTest {

    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    private File d;

    @Before
    public void reglages() {
        // A new Settings for each test keeps the random flag set by one test from reaching the
        // next.
        Settings.setInstance(new Settings());
        d = dossier.getRoot();
    }

    @Test
    public void chaqueFichierUneFoisEtNomsReconnus() throws Exception {
        Passation.image(d, "chat.png", Passation.COULEURS[0]);
        Passation.image(d, "chien.png", Passation.COULEURS[1]);
        Passation.wav(d, "chat_1.wav");
        new File(d, "notes.txt").createNewFile();
        CasGlobal cas = new CasGlobal();
        cas.loadListeImages(d.getPath());
        cas.loadListeSons(d.getPath());
        // Two images are counted: notes.txt is neither image nor sound.
        assertEquals(2, cas.getImagesRestantes());
        assertEquals("chat.png", cas.getBufferedImage("chat").nom);
        // A second request for the same name gives null, because each file is served once.
        assertNull(cas.getBufferedImage("chat"));
        assertEquals(1, cas.getIndexImage());

        // The sound is named chat_1, so asking for chat_0 gives null and leaves the index at 0;
        // the matching request returns the name without its extension.
        assertNull(cas.playSound("chat_0"));
        assertEquals(0, cas.getIndexSon());
        assertEquals("chat_1", cas.playSound("chat_1"));
        assertEquals(1, cas.getIndexSon());
        assertTrue(cas.isListeSonsEmpty());
    }

    @Test
    public void tirageAleatoireSurToutLaListe() throws Exception {
        Passation.image(d, "a.png", Passation.COULEURS[0]);
        Passation.image(d, "b.png", Passation.COULEURS[1]);
        Passation.wav(d, "a.wav");
        Passation.wav(d, "b.wav");
        Settings.getInstance().isImagesEtSonsAleatoires(true);
        Set<String> premiers = new HashSet<>();
        // Each round loads new lists and keeps only the first draw, so the set can hold all four
        // names only if both sounds and both images come first at some point.
        for (int i = 0; i < 40; i++) {
            CasGlobal cas = new CasGlobal();
            cas.loadListeImages(d.getPath());
            cas.loadListeSons(d.getPath());
            premiers.add(cas.playRandomSound());
            CasGlobal images = new CasGlobal();
            images.loadListeImages(d.getPath());
            premiers.add(images.getRandomBufferedImage().nom);
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("a", "b", "a.png", "b.png")), premiers);
    }

    @Test
    public void sonsHorsDesImagesDistractrices() throws Exception {
        Passation.image(d, "chat.png", Passation.COULEURS[0]);
        Passation.image(d, "extra.png", Passation.COULEURS[1]);
        Passation.wav(d, "chat.wav");
        Settings.getInstance().isImagesEtSonsAleatoires(true);
        for (int i = 0; i < 20; i++) {
            CasGlobal cas = new CasGlobal();
            // chat.png shares its name with chat.wav, so each of the 20 draws must give the only
            // other image.
            cas.loadListeSonEtImage(d.getPath(), 1, 1);
            assertEquals("extra.png", cas.getRandomBufferedImage().nom);
        }
    }
}
