package Moteur;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

/**
 * Audio recording of a session. From construction the default microphone is written, on its own
 * thread, into "nom.wav" in the folder of Settings.getPathSaveAndLoad(), the working directory
 * while that is empty.
 */
public class Recording extends Thread {

    private static final AudioFormat FORMAT = new AudioFormat(16000f, 16, 1, true, false);

    private File fichier;
    private TargetDataLine ligne;
    private long debut;

    public Recording(String nom) {
        fichier = new File(new File(Settings.getInstance().getPathSaveAndLoad()).getAbsoluteFile(), nom + ".wav");
        try {
            ligne = AudioSystem.getTargetDataLine(FORMAT);
            ligne.open(FORMAT);
            ligne.start();
            debut = System.currentTimeMillis();
            start();
        } catch (LineUnavailableException | IllegalArgumentException ex) {
            erreur(ex);
        }
    }

    /**
     * Returns when the line is closed by Stop(); the wav header then gets the recorded length.
     */
    @Override
    public void run() {
        try {
            AudioSystem.write(new AudioInputStream(new Cadence(), FORMAT, AudioSystem.NOT_SPECIFIED), AudioFileFormat.Type.WAVE, fichier);
        } catch (IOException ex) {
            erreur(ex);
        }
    }

    /**
     * The microphone, never read ahead of the clock: a real one delivers in real time, but the
     * stand-in of stubs/ (silence from /dev/zero) delivers at once. Ends when the line is closed.
     */
    private class Cadence extends InputStream {

        private long lus = 0;

        @Override
        public int read() throws IOException {
            throw new IOException("lecture par trames uniquement");
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            while (ligne.isOpen()) {
                long dus = (System.currentTimeMillis() - debut) * (long) FORMAT.getFrameRate() * FORMAT.getFrameSize() / 1000 - lus;
                int n = (int) Math.min(len, dus);
                n -= n % FORMAT.getFrameSize();
                if (n > 0) {
                    n = ligne.read(b, off, n);
                    lus += n;
                    return n;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ex) {
                    throw new IOException(ex);
                }
            }
            return -1;
        }
    }

    /**
     * Ends the capture and waits until the file is closed.
     */
    public void Stop() {
        if (ligne != null) {
            ligne.stop();
            ligne.close();
        }
        try {
            join();
        } catch (InterruptedException ex) {
            Logger.getLogger(Recording.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Moves the recording to "name.wav" in the folder that Settings.getPathSaveAndLoad() names
     * now, beside the exported results.
     */
    public void rename(String name) {
        File cible = new File(new File(Settings.getInstance().getPathSaveAndLoad()).getAbsoluteFile(), name + ".wav");
        if (fichier.exists() && !fichier.renameTo(cible)) {
            erreur(new IOException("Impossible de renommer " + fichier + " en " + cible));
        } else {
            fichier = cible;
        }
    }

    public void erase() {
        if (fichier.exists() && !fichier.delete()) {
            erreur(new IOException("Impossible d'effacer " + fichier));
        }
    }

    private static void erreur(Exception ex) {
        Logger.getLogger(Recording.class.getName()).log(Level.SEVERE, null, ex);
        Utils.PopDialog(ex.getMessage());
    }
}
