/*
 * Embeds a VLC player in a Swing panel and plays one video over and over on its own thread. The
 * constructor locates and loads the native VLC library, or shows a dialog if it cannot. run()
 * builds the canvas and player, picks the target panel from affichage.epreuve, then blocks in
 * replay() until the shared static flag is cleared. The first time tick from the player starts the
 * display's chrono.
 */
package Moteur;

import Interface.Affichage;

import com.sun.jna.Native;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.io.File;

import javax.swing.JPanel;

import uk.co.caprica.vlcj.binding.LibVlc;
import uk.co.caprica.vlcj.discovery.NativeDiscovery;
import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerEventAdapter;
import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;
import uk.co.caprica.vlcj.player.embedded.videosurface.CanvasVideoSurface;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

/**
 * Thread that plays the video file in a loop inside the panel picked by affichage.epreuve, until
 * isRepeat(false) is called; its native player is then released.
 */
public class VideoPlayer extends Thread{

    private File file;
    public JPanel jp;
    private Affichage affichage;
    private int index;
    /**
     * Static and volatile, so a single isRepeat(false) call from any thread stops the loop of
     * every running instance, and the playing thread sees the change.
     */
    private static volatile boolean isRepeat;


    public VideoPlayer(int index, File file, Affichage affichage){
        this.index = index;
        this.affichage = affichage;
        this.file = file;

        // If discovery fails, or loading throws, a dialog is shown but the object is still built;
        // run() can still be started afterwards.
        boolean found = new NativeDiscovery().discover();
        if(found){
            try{
                Native.loadLibrary(RuntimeUtil.getLibVlcLibraryName(), LibVlc.class);
            }catch (Exception | UnsatisfiedLinkError e){
                Utils.PopDialog(e.getMessage());
                e.printStackTrace();
            }
        }else{
            Utils.PopDialog("Native discovery false : vérifiez la version de java et vlc (win64 nécessaire) et réessayez. Si le problème persiste, contact@support.example");
        }
    }


    public void run() {
        //creation d'une surface dans laquelle la video ira
        Canvas canvas = new Canvas();
        canvas.setBackground(Color.black);
        canvas.setVisible(true);

        MediaPlayerFactory mediaPlayerFactory = new MediaPlayerFactory();
        CanvasVideoSurface videoSurface = mediaPlayerFactory.newVideoSurface(canvas);
        //creation du lecteur videos
        EmbeddedMediaPlayer mediaPlayer = mediaPlayerFactory.newEmbeddedMediaPlayer();
        mediaPlayer.setVideoSurface(videoSurface);

        mediaPlayer.addMediaPlayerEventListener(new MediaPlayerEventAdapter(){
            boolean isPremierChangement = true;
            //Prise en compte du temps que la vidéo a mis à se charger pour calculer le temps par rapport à ce
            //début
            public void timeChanged(MediaPlayer mediaPlayer,long time) {
                // The same listener stays attached across replays, so initChrono runs only on the
                // first time update, not again on each loop.
                if(isPremierChangement){
                    affichage.initChrono();
                    isPremierChangement=false;
                }

            }


        });

        if(affichage.epreuve.equals(Affichage.epreuves.denominationVideo)){
            jp=affichage.getJPVideoDenomination();
        }
        else if(affichage.epreuve.equals(Affichage.epreuves.designationVideo)){
            // The digit fifth from the end of the name, for example '2' in "clip_2.mp4", is
            // compared with the expected error type. If they differ, the name minus its last six
            // characters plus "_" and the type, such as "clip_3", is searched for in the
            // designation directory.
            if(affichage.getJPListVideoDesignation().get(index).getTypeErreur() != Integer.valueOf(String.valueOf(file.getName().charAt(file.getName().length()-5)))){
                String name = file.getName().substring(0,file.getName().length()-6)+"_"+affichage.getJPListVideoDesignation().get(index).getTypeErreur();
                File rep = new File(Settings.getInstance().getRepertoireVideoDesignation());
                for (int i = 0; i < rep.listFiles().length; i++) {
                    if(rep.listFiles()[i].getName().contains(name)){
                        file = rep.listFiles()[i];
                       break;
                    }
                }
            }
            // Designation videos play without sound; denomination videos keep theirs.
            mediaPlayer.mute();
            jp=affichage.getJPListVideoDesignation().get(index).getJpImage();
        }

        jp.setLayout(new BorderLayout());
        jp.add(canvas,BorderLayout.CENTER);

        // replay() blocks this thread until the flag is cleared, so the release calls below run
        // only after playback has stopped.
        mediaPlayer.setRepeat(true);
        isRepeat = true;
        replay(mediaPlayer);
        jp.setVisible(true);
        mediaPlayer.release();
        mediaPlayerFactory.release();
    }

    private void replay(MediaPlayer mediaPlayer){
        try{
            mediaPlayer.playMedia(file.getAbsolutePath(),new String[]{});
            // Polls the playback position until the media reaches its end (1.0) or the flag is
            // cleared, in which case the player is paused.
            while (mediaPlayer.getPosition() < 1.0f){
                if(!isRepeat){
                    mediaPlayer.pause();
                    break;
                }
            }
            // Each finished pass starts the same file again by calling itself.
            if(isRepeat){
                replay(mediaPlayer);
            }
        }
        catch (Exception e){
            Utils.PopDialog(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared flag for all players. Passing false ends their loops and lets run() release
     * the native resources.
     */
    public static void isRepeat(boolean b){
        isRepeat = b;
    }

    public File getFile() {
        return file;
    }
}
