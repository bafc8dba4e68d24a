/*
 * Keeps the pools of images, sounds and videos that a test session draws from, each loaded from
 * one directory, and counts how many items of each kind have been drawn. Every draw removes the
 * item from its pool, so each entry comes out once, and a loader must run before the matching
 * draws and counts. Stored names are lower-cased file names, and drawn names come back without
 * their four-character extension, which is how a sound is matched to the image of the same word.
 * Settings decides whether draws are random or take the head of the list.
 */
package Moteur;

import Interface.Affichage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class CasGlobal {

    /**
     * Pairs a stream that was opened at load time with the lower-cased file name; the stream is
     * held until the sound is played.
     */
    public class PlayerMP3 {

        public String nom;
        private final FileInputStream fis;

        public PlayerMP3(FileInputStream f, String n) {
            fis = f;
            nom = n;
        }

        public Playing getPlayer() {
            // The last three characters of the name are passed as the format, so "chat.mp3" gives
            // "mp3".
            return new Playing(fis, nom.substring(nom.length() - 3));
        }
    }

    /**
     * Holds only the File, so the pixels are decoded again on each getImage call.
     */
    public class BfImage {

        public String nom;
        private final File file;

        public BfImage(File f, String name) {
            file = f;
            nom = name;
        }

        public BufferedImage getImage() {
            try {
                return ImageIO.read(file);
            } catch (IOException ex) {
                Utils.PopDialog(ex.getMessage());
                Logger.getLogger(CasGlobal.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
    }
    private final Enfant enfant = new Enfant();
    private ArrayList<BfImage> listBufferedImages;
    private ArrayList<PlayerMP3> listSons;
    private ArrayList<VideoPlayer> listVideos;
    /**
     * These count successful draws and are returned by the getIndex methods; a lookup by name that
     * finds nothing undoes its increment.
     */
    private int nbImagesTestees = 0;
    private int nbSonsTestes = 0;
    private int nbVideoTestees = 0;

    public CasGlobal() {
        listBufferedImages = null;
        listSons = null;
    }

    public Enfant getEnfant() {
        return enfant;
    }

    public void loadListeImages(String rep) {
        listBufferedImages = new ArrayList<>();
        File repertoire;
        // A null directory falls back to Utils.PATH_DATA.
        if (rep == null) {
            repertoire = new File(Utils.PATH_DATA);
        } else {
            repertoire = new File(rep);
        }

        for (int i = 0; i < repertoire.listFiles().length; i++) {
            // The extension test is case-sensitive on the real name, so ".JPG" files are skipped,
            // while the stored name is lower-cased.
            if (repertoire.listFiles()[i].getName().endsWith(".jpg") || repertoire.listFiles()[i].getName().endsWith(".png")) {
                listBufferedImages.add(new BfImage(repertoire.listFiles()[i], repertoire.listFiles()[i].getName().toLowerCase()));
            }
        }
    }

    private ArrayList<BfImage> getListeBufferedImages() {
        return listBufferedImages;
    }

    public BfImage getRandomBufferedImage() {

        nbImagesTestees++;
        int n = 0;
        if (Settings.getInstance().isImagesEtSonsAleatoires()) {
            // n falls in 0..size-1: a size of 5 gives 0..4. The list must not be empty, or remove
            // throws.
            n = (int) (Math.random() * getListeBufferedImages().size());
        }
        // Once a sound list exists, the draw avoids images that have a sound of the same word,
        // such as "chat.jpg" when "chat.mp3" is loaded.
        if (listSons != null) {
            return recursiveCheck(n);
        } else {
            return getListeBufferedImages().remove(n);
        }
    }

    /**
     * Checks image n against each sound's base name (the name minus its last four characters, plus
     * ".jpg" or ".png"). On a match it picks a new random index, even when random draws are off,
     * and starts over; otherwise it removes and returns image n.
     */
    private BfImage recursiveCheck(int n) {
        if (listSons != null) {
            for (int i = 0; i < listSons.size(); i++) {
                if (getListeBufferedImages().get(n).nom.equals(listSons.get(i).nom.substring(0, listSons.get(i).nom.length() - 4) + ".jpg")||getListeBufferedImages().get(n).nom.equals(listSons.get(i).nom.substring(0, listSons.get(i).nom.length() - 4) + ".png")) {
                    n = (int) (Math.random() * getListeBufferedImages().size());
                    return recursiveCheck(n);
                }
            }
        }
        return getListeBufferedImages().remove(n);
    }

    public BfImage getBufferedImage(String nom) {
        nbImagesTestees++;
        for (int i = 0; i < getListeBufferedImages().size(); i++) {
            // nom is the bare word; because stored names are lower-case, a capitalised nom never
            // matches.
            if (getListeBufferedImages().get(i).nom.equals(nom + ".jpg") || getListeBufferedImages().get(i).nom.equals(nom + ".png")) {
                return getListeBufferedImages().remove(i);
            }
        }
        nbImagesTestees--;
        return null;
    }

    public boolean isListeImagesEmpty() {
        return getListeBufferedImages().isEmpty();
    }

    public int getIndexImage() {
        return nbImagesTestees;
    }

    public int getImagesRestantes() {
        return getListeBufferedImages().size();
    }

    public void loadListeSons(String rep) {
        listSons = new ArrayList<>();

        File repertoire;
        if (rep == null) {
            repertoire = new File(Utils.PATH_DATA);
        } else {
            repertoire = new File(rep);
        }

        for (int i = 0; i < repertoire.listFiles().length; i++) {
            if (repertoire.listFiles()[i].getName().endsWith(".mp3") || repertoire.listFiles()[i].getName().endsWith(".wav")) {
                // Each sound file's stream is opened at load time. A file that cannot be opened is
                // reported and logged, and the remaining files still load.
                try {
                    FileInputStream fis = new FileInputStream(repertoire.listFiles()[i]);
                    listSons.add(new PlayerMP3(fis, repertoire.listFiles()[i].getName().toLowerCase()));
                } catch (FileNotFoundException ex) {
                    Utils.PopDialog(ex.getMessage());
                    Logger.getLogger(Affichage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    public String playRandomSound() {
        nbSonsTestes++;

        int n = 0;
        if (Settings.getInstance().isImagesEtSonsAleatoires()) {
            n = (int) (Math.random() * listSons.size());
        }
        // With random draws off, n stays 0 and sounds come out in the order the directory listing
        // gave.
        PlayerMP3 player = listSons.remove(n);

        player.getPlayer().start();

        // Drops the four-character extension, so "chat.mp3" returns "chat".
        return player.nom.substring(0, player.nom.length() - 4);
    }

    public String playSound(String nom) {
        nbSonsTestes++;

        for (int i = 0; i < listSons.size(); i++) {
            if (listSons.get(i).nom.equals(nom + ".mp3") || listSons.get(i).nom.equals(nom + ".wav")) {
                PlayerMP3 player = listSons.remove(i);

                player.getPlayer().start();

                return player.nom.substring(0, player.nom.length() - 4);
            }
        }
        nbSonsTestes--;
        return null;
    }

    public boolean isListeSonsEmpty() {
        // Returns false, not true, when no sound list was ever loaded.
        if (listSons == null) {
            return false;
        }
        return listSons.isEmpty();
    }

    public int getSonsRestants() {
        return listSons.size();
    }

    public int getIndexSon() {
        return nbSonsTestes;
    }

    /**
     * Every file that is not .mp3 or .wav, of any type, is added as an image repetitionsImages
     * times, so with 3 it can be drawn three times; each sound gets a single entry.
     */
    public void loadListeSonEtImage(String rep, int repetitionsImages, int repetitionsSons) {
        listSons = new ArrayList<>();
        listBufferedImages = new ArrayList<>();
        String nomFichier = "";
        File repertoire = new File(rep);
        try {
            for (int i = 0; i < repertoire.listFiles().length; i++) {
                try {

                    FileInputStream fis = new FileInputStream(repertoire.listFiles()[i]);
                    nomFichier = repertoire.listFiles()[i].getName();
                    if (nomFichier.endsWith(".mp3") || nomFichier.endsWith(".wav")) {
                        listSons.add(new PlayerMP3(fis, nomFichier.toLowerCase()));
                    } else {
                        // The stream is opened for every file, so it is closed again for files
                        // that are not sounds.
                        fis.close();
                        for (int j = 0; j < repetitionsImages; j++) {
                            listBufferedImages.add(new BfImage(repertoire.listFiles()[i], nomFichier.toLowerCase()));
                        }
                    }
                } catch (IOException ex) {
                    Utils.PopDialog(ex.getMessage());
                    Logger.getLogger(Affichage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } catch (OutOfMemoryError e) {
            Utils.PopDialog(e.getMessage() + " " + nomFichier);
        }
    }

    // VIDEOS
    public void loadListeVideos(String rep, Affichage a) {
        listVideos = new ArrayList<>();
        File repertoire = new File(rep);
        try {
            int j = 0;
            for (int i = 0; i < repertoire.listFiles().length; i++) {
                if (repertoire.listFiles()[i].isFile() && !repertoire.listFiles()[i].getName().endsWith(".ini")) {

                    listVideos.add(new VideoPlayer(j, repertoire.listFiles()[i], a));
                    j++;
                }
            }
        } catch (Exception e) {
            Utils.PopDialog(e.getMessage());
        }
    }

    public void loadListeSonEtVideo(String rep, int repetitionsImages, int repetitionsSons, Affichage a) {
        listSons = new ArrayList<>();
        listVideos = new ArrayList<>();
        String nomFichier = "";
        File repertoire = new File(rep);
        try {
            // Name order, so that the N videos of one word get N different slots below.
            File[] fichiers = repertoire.listFiles();
            Arrays.sort(fichiers);
            int k = 0;
            for (int i = 0; i < fichiers.length; i++) {
                try {
                    // Subdirectories are skipped, and the files after them still load.
                    if (fichiers[i].isDirectory()) {
                        continue;
                    } else {
                        FileInputStream fis = new FileInputStream(fichiers[i]);
                        nomFichier = fichiers[i].getName();
                        if (nomFichier.endsWith(".mp3") || nomFichier.endsWith(".wav")) {
                            listSons.add(new PlayerMP3(fis, nomFichier.toLowerCase()));
                        } else {
                            fis.close();
                            for (int j = 0; j < repetitionsImages; j++) {
                                if ((fichiers[i].isFile() && !fichiers[i].getName().endsWith(".ini"))) {
                                    if(fichiers[i].getName().contains(nomFichier.substring(0, nomFichier.length()-4))){
                                        // Slot numbers cycle through getNbImagesDesignation().
                                        // With 4 slots and repetitionsImages 2, the first file
                                        // gets slots 0 and 1, the second gets 2 and 3, and the
                                        // third gets 0 and 1 again.
                                        listVideos.add(new VideoPlayer(k % Settings.getInstance().getNbImagesDesignation(), fichiers[i], a));
                                        k++;
                                    }
                                    
                                }
                            }
                        }
                    }
                } catch (IOException ex) {
                    Utils.PopDialog(ex.getMessage());
                    Logger.getLogger(Affichage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } catch (OutOfMemoryError e) {
            Utils.PopDialog(e.getMessage() + " " + nomFichier);
        }
    }

    public String playRandomVideo() {
        VideoPlayer.isRepeat(false);
        nbVideoTestees++;
        int n = 0;
        if (Settings.getInstance().isImagesEtSonsAleatoires()) {
            n = (int) (Math.random() * listVideos.size());
        }
        VideoPlayer vp = listVideos.remove(n);

        vp.start();

        return vp.getFile().getName().substring(0, vp.getFile().getName().length() - 4);
    }

    public String playVideo(String nom) {
        VideoPlayer.isRepeat(false);
        nbVideoTestees++;

        for (int i = 0; i < getListeVideos().size(); i++) {
            // Matches the exact file name, or any file whose name equals nom once the last four
            // characters are cut from both, so "chat.avi" also finds "chat.mp4"; nom needs at
            // least four characters.
            if (nom.equals(listVideos.get(i).getFile().getName()) || nom.substring(0, nom.length() - 4).equals(listVideos.get(i).getFile().getName().substring(0, listVideos.get(i).getFile().getName().length() - 4))) {
                VideoPlayer vp = listVideos.remove(i);
                vp.start();
                return vp.getFile().getName().substring(0, vp.getFile().getName().length() - 4);
            }
        }
        nbVideoTestees--;
        return null;
    }

    /**
     * Starts and removes every video whose name, minus its last six characters, equals nomMp3, for
     * example "chat_1.avi" for "chat". Each outer pass removes at most the first remaining match,
     * and the number of passes is the starting list size, which is enough to take all matches;
     * each video started adds to the video count.
     */
    public void playListVideo(String nomMp3) {
        VideoPlayer.isRepeat(false);
        for (int j = listVideos.size(); j > 0; j--) {
            int k = 0;
            int i = 0;
            while (i < listVideos.size() - k) {
                if (nomMp3.equals(listVideos.get(i).getFile().getName().substring(0, listVideos.get(i).getFile().getName().length() - 6))) {
                    nbVideoTestees++;
                    VideoPlayer vp = listVideos.remove(i);
                    vp.start();
                    k++;
                    break;

                }
                i++;
            }
        }
    }

    public boolean isListeVideosEmpty() {
        // Returns false when videos were never loaded, the same as for sounds.
        if (listVideos == null) {
            return false;
        }
        return listVideos.isEmpty();
    }

    public int getVideosRestants() {
        return listVideos.size();
    }

    public int getIndexVideo() {
        return nbVideoTestees;
    }

    private ArrayList<VideoPlayer> getListeVideos() {
        return listVideos;
    }

    // FIN VID
}
