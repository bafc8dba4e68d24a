/*
 * Helper for tests that starts a real Affichage window from a deleted Settings.xml and drives it
 * from the test thread. Each interaction runs on the Swing event dispatch thread through
 * invokeAndWait. The window's private fields are reached by name through reflection, so tests name
 * components exactly as Affichage declares them. A file chooser is answered from a separate thread
 * that polls the showing windows until one appears. The helper also writes small media files (a
 * one-colour PNG, a silent WAV, a copied video) and maps a sampled colour back to its index in
 * COULEURS, which is how tests tell which file is on screen.
 */
package Interface;

import static org.junit.Assert.assertTrue;

import Moteur.CasGlobal;
import Moteur.Item;
import Moteur.Settings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Drives a real Affichage as the examiner does, through its buttons, key listeners and dialogs,
 * from a fresh Settings.xml in the working directory (target/essais).
 */
public class Passation {

    /**
     * Built once per Passation; every champ lookup and the shortcut readers below read their
     * fields from this instance.
     */
    public final Affichage a;

    public Passation() throws Exception {
        // Without these two steps the window could start from a file or an instance left by an
        // earlier test; after them getInstance gives the defaults, as SettingsTest checks.
        Files.deleteIfExists(Paths.get("Settings.xml"));
        Settings.setInstance(null);
        // Built and shown on the event thread as Swing requires, and returned only once setVisible
        // has run.
        a = surEdt(() -> {
            Affichage f = new Affichage(new JProgressBar(), new CasGlobal());
            f.setVisible(true);
            return f;
        });
    }

    public static <T> T surEdt(Callable<T> c) throws Exception {
        // The FutureTask keeps the callable's result or exception, which invokeAndWait alone would
        // not hand back; get then returns the value or rethrows a failure as ExecutionException.
        // Like edt, this must not be called from the event thread itself, where invokeAndWait
        // throws an Error.
        FutureTask<T> t = new FutureTask<>(c);
        SwingUtilities.invokeAndWait(t);
        return t.get();
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Reads only fields declared by Affichage itself, not inherited ones; an unknown name becomes
     * an IllegalStateException, and a wrong expected type surfaces as a ClassCastException where
     * the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    public <T> T champ(String nom) {
        try {
            Field f = Affichage.class.getDeclaredField(nom);
            f.setAccessible(true);
            return (T) f.get(a);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public void clic(String... boutons) throws Exception {
        // Each button gets its own event-thread round trip, so the listeners of one click have
        // finished before the next click; the order of the arguments therefore matters, as with a
        // radio button chosen before jbNext.
        for (String b : boutons) {
            edt(() -> ((AbstractButton) champ(b)).doClick(0));
        }
    }

    public void nom(String nom) throws Exception {
        edt(() -> ((JTextField) champ("jtfNom")).setText(nom));
    }

    /** A key pressed then released on the named component, as its listeners and bindings see it. */
    public void touche(String composant, int code, char c) throws Exception {
        // Only KEY_PRESSED and KEY_RELEASED are sent, without KEY_TYPED and with no modifiers, so
        // anything that waits for a typed character sees nothing.
        edt(() -> {
            Component k = champ(composant);
            k.dispatchEvent(new KeyEvent(k, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
            k.dispatchEvent(new KeyEvent(k, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, c));
        });
    }

    public void touche(String composant, char c) throws Exception {
        // The key code comes from the character, so 'o' is sent with VK_O.
        touche(composant, KeyEvent.getExtendedKeyCodeForChar(c), c);
    }

    public List<Item> items() {
        // Reads the list through the window's own cas field, so it shows exactly what the window
        // has recorded so far.
        CasGlobal cas = champ("cas");
        return cas.getEnfant().getListItems();
    }

    public String resultats() throws Exception {
        return surEdt(() -> ((JTextPane) champ("jtpResultats")).getText());
    }

    public void fermer() throws Exception {
        edt(a::dispose);
    }

    /** The name that the last file chooser answered by choisir proposed. */
    public static volatile String propose;

    /** Answers the next file chooser with f, or cancels it when f is null. */
    public static Thread choisir(File f) {
        // The answering work runs on its own thread because a modal chooser opened during clic
        // blocks that call until the dialog closes. The thread must therefore be started before
        // the click that opens the chooser.
        Thread t = new Thread(() -> {
            try {
                // A timeout or failure here ends only this thread, through its uncaught-exception
                // handler; the test thread does not receive it.
                attendre(() -> trouver(JFileChooser.class) != null);
                edt(() -> {
                    JFileChooser jfc = trouver(JFileChooser.class);
                    // The suggested name is read before setSelectedFile replaces it, and is null
                    // when the chooser had no file selected.
                    propose = jfc.getSelectedFile() == null ? null : jfc.getSelectedFile().getName();
                    if (f == null) {
                        jfc.cancelSelection();
                    } else {
                        jfc.setSelectedFile(f);
                        jfc.approveSelection();
                    }
                });
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        t.start();
        return t;
    }

    /** The first showing component of that class in any window. */
    public static <T> T trouver(Class<T> classe) {
        // All matches are collected in window order, then in depth-first component order; the
        // first is returned, or null when nothing is showing.
        List<T> r = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                chercher(w, classe, r);
            }
        }
        return r.isEmpty() ? null : r.get(0);
    }

    public static <T> void chercher(Container c, Class<T> classe, List<T> r) {
        // Recurses into every container, hidden or not, but adds only showing matches. A matching
        // container is added and still searched, and results are appended to whatever r already
        // holds.
        for (Component k : c.getComponents()) {
            if (classe.isInstance(k) && k.isShowing()) {
                r.add(classe.cast(k));
            }
            if (k instanceof Container) {
                chercher((Container) k, classe, r);
            }
        }
    }

    public static void attendre(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms on the calling thread. After 20 s the assertion fails with "attente
        // dépassée", which ends a test run on that thread.
        long fin = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("attente dépassée", System.currentTimeMillis() < fin);
            Thread.sleep(20);
        }
    }

    /** The colour at the centre of the component as it paints itself. */
    public static Color peinte(Component c) throws Exception {
        // Paints into an off-screen image of the component's current size, so a component with
        // zero width or height makes the BufferedImage constructor throw. A 40 by 30 component is
        // read at pixel (20, 15).
        return surEdt(() -> {
            BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
            c.paint(img.getGraphics());
            return new Color(img.getRGB(c.getWidth() / 2, c.getHeight() / 2));
        });
    }

    /** The colour on screen at the centre of the component, for what VLC draws there. */
    public static Color aLEcran(Component c) throws Exception {
        // The location is read on the event thread, but the Robot samples the real screen, so the
        // component must be showing and the session must have a display.
        Rectangle r = surEdt(() -> new Rectangle(c.getLocationOnScreen(), c.getSize()));
        return new Robot().getPixelColor(r.x + r.width / 2, r.y + r.height / 2);
    }

    public static File image(File dossier, String nom, Color couleur) throws Exception {
        // Every pixel has the same colour, so the image reads as that colour wherever it is
        // sampled.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(couleur);
        g.fillRect(0, 0, 40, 30);
        File f = new File(dossier, nom);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** A tenth of a second of silence. */
    public static File wav(File dossier, String nom) throws Exception {
        // 8000 Hz, 16-bit mono samples take 2 bytes per frame, so 1600 zero bytes make 800 frames,
        // which is 0.1 s at 8000 frames per second.
        AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        File f = new File(dossier, nom);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[1600]), format, 800), AudioFileFormat.Type.WAVE, f);
        return f;
    }

    /** The committed test video whose colour stands for error type n: red, green, blue, yellow. */
    public static File video(File dossier, String nom, int n) throws Exception {
        // The video is taken from the test classpath; a missing resource makes getResource return
        // null and fail here. Paths.get only works while the resources are plain files rather than
        // jar entries. An existing file of the same name is overwritten.
        Path source = Paths.get(Passation.class.getResource("/videos/type_" + n + ".mp4").toURI());
        return Files.copy(source, new File(dossier, nom).toPath(), StandardCopyOption.REPLACE_EXISTING).toFile();
    }

    /**
     * Indexes 0 to 3 match the four video types in the same order as video's n.
     */
    public static final Color[] COULEURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};

    /** Index in COULEURS of the colour nearest to c. */
    public static int type(Color c) {
        // The colour with the smallest squared RGB distance wins, and a strict less-than keeps the
        // earlier index on a tie. For example, (200, 30, 40) is 3025 + 900 + 1600 = 5525 from red
        // but 46225 from magenta, so the result is 0.
        int meilleur = 0;
        double d = Double.MAX_VALUE;
        for (int i = 0; i < COULEURS.length; i++) {
            Color k = COULEURS[i];
            double e = Math.pow(k.getRed() - c.getRed(), 2) + Math.pow(k.getGreen() - c.getGreen(), 2) + Math.pow(k.getBlue() - c.getBlue(), 2);
            if (e < d) {
                d = e;
                meilleur = i;
            }
        }
        return meilleur;
    }
}
