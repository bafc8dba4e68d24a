/*
 * Stand-in (stubs/) for the sun.audio.AudioStream that the JDK dropped after Java 8. Only what
 * Moteur.Playing calls: it opens a wav stream through javax.sound.sampled for AudioPlayer.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream extends FilterInputStream {

    final AudioInputStream son;

    public AudioStream(InputStream in) throws IOException {
        super(in);
        try {
            son = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException ex) {
            throw new IOException(ex);
        }
    }
}
