/*
 * Plays one audio stream on its own thread. run uses JLayer's Player for "mp3" and the sun.audio
 * AudioPlayer for "wav", and does nothing for any other format string. close stops the mp3 player
 * if one was created and then interrupts the thread.
 */
package Moteur;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.Player;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

public class Playing extends Thread
{
    private Player mp3Player;
    private FileInputStream file;
    private String extension;
    
    public Playing(FileInputStream fichier, String format)
    {
        file = fichier;
        extension = format;
    }
    
    @Override public void run()
    {
        switch(extension) {
            case "mp3":
                try {
                    mp3Player = new Player(file);
                    mp3Player.play();
                } catch (JavaLayerException ex) {
                    Logger.getLogger(Playing.class.getName()).log(Level.SEVERE, null, ex);
                }
                break;
            case "wav":
                try {
                    // AudioPlayer.player.start hands the stream to that shared player and returns,
                    // so this thread ends while the wav is still playing, whereas Player.play
                    // blocks until the mp3 finishes.
                    AudioPlayer.player.start(new AudioStream(file));
                } catch (IOException ex) {
                    Logger.getLogger(Playing.class.getName()).log(Level.SEVERE, null, ex);
                }
                break;
            default:
        }
    }
    
    public void close()
    {
        // no mp3 player exists for wav files
        if (mp3Player != null)
            mp3Player.close();
        this.interrupt();
    }

}
