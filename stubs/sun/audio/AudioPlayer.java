/*
 * Stand-in (stubs/) for the sun.audio.AudioPlayer that the JDK dropped after Java 8. Only what
 * Moteur.Playing calls: AudioPlayer.player.start(stream) plays a wav AudioStream through a
 * javax.sound.sampled SourceDataLine, on its own thread.
 */
package sun.audio;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays each stream on a new daemon thread, but accepts only an AudioStream: any other InputStream
 * fails the cast with ClassCastException, unlike the JDK's AudioPlayer, which took any
 * InputStream.
 */
public class AudioPlayer {

    public static final AudioPlayer player = new AudioPlayer();

    private AudioPlayer() {
    }

    public void start(InputStream in) {
        final AudioInputStream son = ((AudioStream) in).son;
        Thread lecture = new Thread(() -> {
            try (SourceDataLine ligne = AudioSystem.getSourceDataLine(son.getFormat())) {
                ligne.open(son.getFormat());
                ligne.start();
                byte[] tampon = new byte[4096];
                for (int n = son.read(tampon); n > 0; n = son.read(tampon)) {
                    ligne.write(tampon, 0, n);
                }
                ligne.drain();
                son.close();
            } catch (IOException | LineUnavailableException | IllegalArgumentException ex) {
                Logger.getLogger(AudioPlayer.class.getName()).log(Level.SEVERE, null, ex);
            }
        }, "AudioPlayer");
        lecture.setDaemon(true);
        lecture.start();
    }
}
