/*
 * Keeps one shared set of exercise parameters: media directories, on/off display and delay
 * options, probabilities, timings and the lists of error labels, plus window size, tooltip
 * timings, look and feel and the folder settings are loaded from and saved to. Each adjustable
 * value sits in a nullable field that stays null until it is set, and its getter then falls back
 * to the matching constant, so an unset or partly filled store still gives a full configuration.
 * Most setters store the value and then call SaveAndLoad.saveSettings() at once. The shared
 * instance is reached through getInstance(), which asks SaveAndLoad.loadSettings() to build it the
 * first time; setInstance() installs it.
 */
package Moteur;

import Interface.Affichage;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.UIManager.LookAndFeelInfo;

public class Settings {

    /**
     * Folder the settings come from; set either from a file path (its parent folder is kept) or
     * straight from a folder path.
     */
    private String pathSaveAndLoad;

    //CONSTANTES
    private final static String REP_IMAGES_DENOMINATION = System.getProperty("user.dir") + File.separator + Utils.PATH_DATA + "denomination";
    private final static String REP_VIDEO_DENOMINATION = System.getProperty("user.dir") + File.separator + Utils.PATH_DATA + "denominationVid";
    private final static String REP_IMAGES_JUGEMENT_PHONOLOGIQUE = System.getProperty("user.dir") + File.separator + Utils.PATH_DATA + "jugement_phonologique";
    /**
     * Defaults to the same folder as the phonological-judgement images, so images and sounds for
     * that exercise share one directory unless one of them is changed.
     */
    private final static String REP_SONS_JUGEMENT_PHONOLOGIQUE = System.getProperty("user.dir") + File.separator + Utils.PATH_DATA + "jugement_phonologique";
    private final static String REP_SONS_DECISION = System.getProperty("user.dir") + File.separator + Utils.PATH_DATA + "decision";
    private final static String REP_IMAGES_DESIGNATION = System.getProperty("user.dir") + File.separator + Utils.PATH_DATA + "designation";
    private final static String REP_VIDEO_DESIGNATION = System.getProperty("user.dir") + File.separator + Utils.PATH_DATA + "designationVid";
    private final static String REP_JUGEMENT_SEMANTIQUE = System.getProperty("user.dir") + File.separator + Utils.PATH_DATA + "jugement_semantique";

    //PARAMETRES
    private final static int NB_IMAGES_DESIGNATION = 5;
    private final static int DELAI = 7;
    private final static double PROBA_BONNE_IMAGE_JUGEMENT_PHONOLOGIQUE = 0.5;
    private final static double PROBA_BON_SON_DECISION = 0.5;
    private final static boolean AFFICHE_CHRONO = true;
    private final static boolean AFFICHE_OUI_NON = false;
    private final static boolean AFFICHE_TYPE_ERREUR = false;
    private final static boolean AFFICHE_ELEMENTS_RESTANTS = false;
    private final static boolean IS_2E_ESSAI = false;
    private final static boolean ENREGISTREMENT_AUDIO = false;
    private final static boolean IMAGES_ET_SONS_ALEATOIRES = false;
    private final static boolean IS_DELAI_DESIGNATION = false;
    private final static boolean IS_DELAI_DENOMINATION = false;
    private final static boolean IS_DELAI_SIGNAL_SONORE = false;
    private final static boolean IS_DELAI_SIGNAL_VISUEL =  false;
    private final static String NOM_FICHIER_SIGNAL_SONORE = "Air Horn.mp3";
    private final static boolean IS_DELAI_DESIGNATION_BONNE_REPONSE = false;
    private final static boolean IS_PASSAGE_AUTO_SUIVANT = false;

    private final static String[] ERREUR_DENOMINATION = {"sémantique", "phonologique", "morphologique", "visuelle", "circonlocution", "ne sait pas", "ne sait plus", "sans lien"};
    /**
     * Codes are looked up by index, so their order matters to any caller that pairs them with
     * other entries.
     */
    private final static String[] CODES_ERREUR_DENOMINATION = {"o", "s", "p", "m", "v", "c", "a", "u", "r"};
    private final static String[] ERREUR_DESIGNATION = {"sémantique", "visuelle", "phonologique", "neutre", "sans lien"};
    private final static String[] ERREUR_DECISION = {"sémantique"};
    private final static String[] ERREUR_JUGEMENT_PHONOLOGIQUE = {"phonologique"};
    private final static String[] ERREUR_JUGEMENT_SEMANTIQUE = {"mot correct", "distracteur", "sans lien"};

    /**
     * Each of these stays null until set, and null means "use the matching constant". A saved
     * store therefore only needs the values that were changed.
     */
    private String repertoireImagesDenomination;
    private String repertoireVideoDenomination;
    private String repertoireImagesDesignation;
    private String repertoireVideoDesignation;
    private String repertoireImagesJugementPhonologique;
    private String repertoireSonsJugementPhonologique;
    private String repertoireSonsDecision;
    private String repertoireJugementSemantique;
    private Integer nbImagesDesignation;
    private Integer delai;
    private Double probaBonneImageJugementPhonologique;
    private Double probaBonSonDecision;
    private Boolean afficheChrono;
    private Boolean afficheOuiNon;
    private Boolean afficheTypeErreur;
    private Boolean afficheElementsRestants;
    private Boolean is2eEssai;
    private Boolean enregistrementAudio;
    private Boolean imagesEtSonsAleatoires;
    private Boolean isDelaiDesignation;
    private Boolean isDelaiDenomination;
    private Boolean isDelaiSignalSonore;
    private Boolean isDelaiSignalVisuel;
    private String nomFichierSignalSonore;
    private Boolean isDelaiDesignationBonneReponse;
    private Boolean isPassageAutoSuivant;
    private Integer delaiPassageAutoSuivant;
    private String[] erreurDenomination;
    private String[] codesErreurDenomination;
    private String[] erreurDesignation;
    private String[] erreurDecision;
    private String[] erreurJugementPhonologique;
    private String[] erreurJugementSemantique;
    private Dimension dimensionAffichage;
    private UIManager.LookAndFeelInfo laf;

    /**
     * Returns the defaults when err is null or empty. Otherwise it returns err itself, not a copy,
     * after writing the default at the same index into each null slot. For example, {null, "x"}
     * for designation becomes {"sémantique", "x"}. err must be no longer than ERR for these fills
     * to work.
     */
    private String[] erreur(String[] err, String[] ERR) {
        String[] tmp;
        if (err == null || err.length == 0) {
            tmp = ERR;
        } else {
            tmp = err;
            for (int i = 0; i < err.length; i++) {
                if (err[i] == null) {
                    tmp[i] = ERR[i];
                }
            }
        }
        return tmp;
    }

    /**
     * Unlike the label lists, null slots are not filled here; the whole default array is returned
     * only while nothing has been set.
     */
    public String[] codesErreurDenomination() {
        if (codesErreurDenomination == null) {
            return CODES_ERREUR_DENOMINATION;
        } else {
            return codesErreurDenomination;
        }
    }

    /**
     * Creates the array at the default length on first use, puts val at index, and copies the
     * default into every other slot that is still null. An index outside 0..8 stores nothing but
     * still fills the gaps and saves.
     */
    public void codesErreurDenomination(String val, int index) {
        if (codesErreurDenomination == null) {
            codesErreurDenomination = new String[CODES_ERREUR_DENOMINATION.length];
        }
        for (int i = 0; i < CODES_ERREUR_DENOMINATION.length; i++) {
            if (i == index) {
                // The field is non-null by now, so the getter returns the field itself and this
                // writes into the stored array.
                codesErreurDenomination()[index] = val;
            } else if (codesErreurDenomination[i] == null) {
                codesErreurDenomination[i] = CODES_ERREUR_DENOMINATION[i];
            }
        }
        SaveAndLoad.saveSettings();
    }

    public String[] erreurDenomination() {
        return erreur(erreurDenomination, ERREUR_DENOMINATION);
    }

    public void erreurDenomination(String val, int index) {
        // Works on a clone of the effective list, so the default constant array is never written
        // into. The index must be within that list's length, or the write throws.
        erreurDenomination = erreurDenomination().clone();
        erreurDenomination[index] = val;
        SaveAndLoad.saveSettings();
    }

    public String[] erreurDesignation() {
        return erreur(erreurDesignation, ERREUR_DESIGNATION);
    }

    public void erreurDesignation(String val, int index) {
        erreurDesignation = erreurDesignation().clone();
        erreurDesignation[index] = val;
        SaveAndLoad.saveSettings();
    }

    /**
     * Appends a label at the end. When nothing is stored yet, the defaults are taken as the base,
     * so the first add gives six entries: the five defaults plus val.
     */
    public void addErreurDesignation(String val) {
        if (erreurDesignation == null || erreurDesignation.length == 0) {
            // Only the reference is taken here; the copy below is a new array, so the constant
            // itself is not changed.
            erreurDesignation = ERREUR_DESIGNATION;
        }
        String[] erreurDesignationTmp = new String[erreurDesignation.length + 1];
        for (int i = 0; i < erreurDesignation.length; i++) {
            erreurDesignationTmp[i] = erreurDesignation[i];
        }
        erreurDesignationTmp[erreurDesignation.length] = val;
        erreurDesignation = erreurDesignationTmp;
        SaveAndLoad.saveSettings();
    }

    /**
     * Removes the entry at index by copying all the others, in order, into an array one shorter.
     * The index must be in range; if it is not, the copy writes past the end of the shorter array
     * and throws. Deleting the last remaining label leaves an empty array, and reads then fall
     * back to the defaults.
     */
    public void delErreurDesignation(int index) {
        if (erreurDesignation == null || erreurDesignation.length == 0) {
            erreurDesignation = ERREUR_DESIGNATION;
        }
        String[] erreurDesignationTmp = new String[erreurDesignation.length - 1];
        int j = 0;
        for (int i = 0; i < erreurDesignation.length; i++) {
            if (i != index) {
                erreurDesignationTmp[j] = erreurDesignation[i];
                j++;
            }
        }
        erreurDesignation = erreurDesignationTmp;
        SaveAndLoad.saveSettings();
    }

    public String[] erreurDecision() {
        return erreur(erreurDecision, ERREUR_DECISION);
    }

    public void erreurDecision(String val, int index) {
        erreurDecision = erreurDecision().clone();
        erreurDecision[index] = val;
        SaveAndLoad.saveSettings();
    }

    public String[] erreurJugementPhonologique() {
        return erreur(erreurJugementPhonologique, ERREUR_JUGEMENT_PHONOLOGIQUE);
    }

    public void erreurJugementPhonologique(String val, int index) {
        erreurJugementPhonologique = erreurJugementPhonologique().clone();
        erreurJugementPhonologique[index] = val;
        SaveAndLoad.saveSettings();
    }

    public String[] erreurJugementSemantique() {
        return erreur(erreurJugementSemantique, ERREUR_JUGEMENT_SEMANTIQUE);
    }

    public void erreurJugementSemantique(String val, int index) {
        erreurJugementSemantique = erreurJugementSemantique().clone();
        erreurJugementSemantique[index] = val;
        SaveAndLoad.saveSettings();
    }

    /**
     * This getter and the ones for the other flags below return the constant while the field is
     * null. Their same-named one-argument setters store the value and save; passing null returns
     * the flag to its default.
     */
    public Boolean isImagesEtSonsAleatoires() {
        if (imagesEtSonsAleatoires == null) {
            return IMAGES_ET_SONS_ALEATOIRES;
        } else {
            return imagesEtSonsAleatoires;
        }
    }

    public void isImagesEtSonsAleatoires(Boolean val) {
        imagesEtSonsAleatoires = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isAfficheChrono() {
        if (afficheChrono == null) {
            return AFFICHE_CHRONO;
        } else {
            return afficheChrono;
        }
    }

    public void isAfficheChrono(Boolean val) {
        afficheChrono = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isAfficheOuiNon() {
        if (afficheOuiNon == null) {
            return AFFICHE_OUI_NON;
        } else {
            return afficheOuiNon;
        }
    }

    public void isAfficheOuiNon(Boolean val) {
        afficheOuiNon = val;
        SaveAndLoad.saveSettings();
    }

    public void isAfficheTypeErreur(Boolean val) {
        afficheTypeErreur = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isAfficheTypeErreur() {
        if (afficheTypeErreur == null) {
            return AFFICHE_TYPE_ERREUR;
        } else {
            return afficheTypeErreur;
        }
    }

    public void isAfficheElementsRestants(Boolean val) {
        afficheElementsRestants = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isAfficheElementsRestants() {
        if (afficheElementsRestants == null) {
            return AFFICHE_ELEMENTS_RESTANTS;
        } else {
            return afficheElementsRestants;
        }
    }

    public void is2eEssai(Boolean val) {
        is2eEssai = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean is2eEssai() {
        if (is2eEssai == null) {
            return IS_2E_ESSAI;
        } else {
            return is2eEssai;
        }
    }

    public void isEnregistrementAudio(Boolean val) {
        enregistrementAudio = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isEnregistrementAudio() {
        if (enregistrementAudio == null) {
            return ENREGISTREMENT_AUDIO;
        } else {
            return enregistrementAudio;
        }
    }

    public void isDelaiDesignation(Boolean val) {
        isDelaiDesignation = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isDelaiDesignation() {
        if (isDelaiDesignation == null) {
            return IS_DELAI_DESIGNATION;
        } else {
            return isDelaiDesignation;
        }
    }

    public void isDelaiDenomination(Boolean val) {
        isDelaiDenomination = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isDelaiDenomination() {
        if (isDelaiDenomination == null) {
            return IS_DELAI_DENOMINATION;
        } else {
            return isDelaiDenomination;
        }
    }

    public void isDelaiSignalSonore(Boolean val) {
        isDelaiSignalSonore = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isDelaiSignalSonore() {
        if (isDelaiSignalSonore == null) {
            return IS_DELAI_SIGNAL_SONORE;
        } else {
            return isDelaiSignalSonore;
        }
    }

    public void isDelaiSignalVisuel(Boolean val) {
        isDelaiSignalVisuel = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isDelaiSignalVisuel() {
        if (isDelaiSignalVisuel == null) {
            return IS_DELAI_SIGNAL_VISUEL;
        } else {
            return isDelaiSignalVisuel;
        }
    }

    public void isDelaiDesignationBonneReponse(Boolean val) {
        isDelaiDesignationBonneReponse = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isDelaiDesignationBonneReponse() {
        if (isDelaiDesignationBonneReponse == null) {
            return IS_DELAI_DESIGNATION_BONNE_REPONSE;
        } else {
            return isDelaiDesignationBonneReponse;
        }
    }

    public void isPassageAutoSuivant(Boolean val) {
        isPassageAutoSuivant = val;
        SaveAndLoad.saveSettings();
    }

    public Boolean isPassageAutoSuivant() {
        if (isPassageAutoSuivant == null) {
            return IS_PASSAGE_AUTO_SUIVANT;
        } else {
            return isPassageAutoSuivant;
        }
    }

    /**
     * Path getters return the default folder under the working directory until a path is set.
     * Setting null restores the default.
     */
    public String getRepertoireVideosDenomination() {
        if (repertoireVideoDenomination == null) {
            return REP_VIDEO_DENOMINATION;
        } else {
            return repertoireVideoDenomination;
        }
    }

    public void setRepertoireVideosDenomination(String val) {
        repertoireVideoDenomination = val;
        SaveAndLoad.saveSettings();
    }

    public String getRepertoireImagesDenomination() {
        if (repertoireImagesDenomination == null) {
            return REP_IMAGES_DENOMINATION;
        } else {
            return repertoireImagesDenomination;
        }
    }

    public void setRepertoireImagesDenomination(String val) {
        repertoireImagesDenomination = val;
        SaveAndLoad.saveSettings();
    }

    public String getRepertoireImagesJugementPhonologique() {
        if (repertoireImagesJugementPhonologique == null) {
            return REP_IMAGES_JUGEMENT_PHONOLOGIQUE;
        } else {
            return repertoireImagesJugementPhonologique;
        }
    }

    public void setRepertoireImagesJugementPhonologique(String val) {
        repertoireImagesJugementPhonologique = val;
        SaveAndLoad.saveSettings();
    }

    public String getRepertoireImagesDesignation() {
        if (repertoireImagesDesignation == null) {
            return REP_IMAGES_DESIGNATION;
        } else {
            return repertoireImagesDesignation;
        }
    }

    public void setRepertoireImagesDesignation(String val) {
        repertoireImagesDesignation = val;
        SaveAndLoad.saveSettings();
    }

    public String getRepertoireVideoDesignation() {
        if (repertoireVideoDesignation == null) {
            return REP_VIDEO_DESIGNATION;
        } else {
            return repertoireVideoDesignation;
        }
    }

    public void setRepertoireVideoDesignation(String val) {
        repertoireVideoDesignation = val;
        SaveAndLoad.saveSettings();
    }

    public String getRepertoireSonsDecision() {
        if (repertoireSonsDecision == null) {
            return REP_SONS_DECISION;
        } else {
            return repertoireSonsDecision;
        }
    }

    public void setRepertoireSonsDecision(String val) {
        repertoireSonsDecision = val;
        SaveAndLoad.saveSettings();
    }

    public String getRepertoireSonsJugementPhonologique() {
        if (repertoireSonsJugementPhonologique == null) {
            return REP_SONS_JUGEMENT_PHONOLOGIQUE;
        } else {
            return repertoireSonsJugementPhonologique;
        }
    }

    public void setRepertoireSonsJugementPhonologique(String val) {
        repertoireSonsJugementPhonologique = val;
        SaveAndLoad.saveSettings();
    }

    public String getRepertoireJugementSemantique() {
        if (repertoireJugementSemantique == null) {
            return REP_JUGEMENT_SEMANTIQUE;
        } else {
            return repertoireJugementSemantique;
        }
    }

    public void setRepertoireJugementSemantique(String val) {
        repertoireJugementSemantique = val;
        SaveAndLoad.saveSettings();
    }

    public String getFichierSignalSonore() {
        if (nomFichierSignalSonore == null) {
            return NOM_FICHIER_SIGNAL_SONORE;
        } else {
            return nomFichierSignalSonore;
        }
    }

    /**
     * Unlike the other setters, this one triggers no save.
     */
    public void setFichierSignalSonore(String val) {
        nomFichierSignalSonore = val;
    }

    /**
     * Unboxes to int, with the constant used while nothing is stored.
     */
    public int getNbImagesDesignation() {
        if (nbImagesDesignation == null) {
            return NB_IMAGES_DESIGNATION;
        } else {
            return nbImagesDesignation;
        }
    }

    public void setNbImagesDesignation(Integer val) {
        nbImagesDesignation = val;
        SaveAndLoad.saveSettings();
    }

    public int getDelai() {
        if (delai == null) {
            return DELAI;
        } else {
            return delai;
        }
    }

    public void setDelai(Integer val) {
        delai = val;
        SaveAndLoad.saveSettings();
    }

    /**
     * While no value is stored, this follows the general delay at double its value: 2 * 7 = 14 by
     * default, or 20 after setDelai(10). An explicit value breaks that link.
     */
    public int getDelaiPassageAutoSuivant() {
        if (delaiPassageAutoSuivant == null) {
            return 2 * getDelai();
        } else {
            return delaiPassageAutoSuivant;
        }
    }

    public void setDelaiPassageAutoSuivant(Integer val) {
        delaiPassageAutoSuivant = val;
        SaveAndLoad.saveSettings();
    }

    /**
     * Used as a probability, so values from 0 to 1 are expected; the default of 0.5 gives an even
     * chance.
     */
    public double getProbaBonneImageJugementPhonologique() {
        if (probaBonneImageJugementPhonologique == null) {
            return PROBA_BONNE_IMAGE_JUGEMENT_PHONOLOGIQUE;
        } else {
            return probaBonneImageJugementPhonologique;
        }
    }

    public void setProbaBonneImageJugementPhonologique(Double val) {
        probaBonneImageJugementPhonologique = val;
        SaveAndLoad.saveSettings();
    }

    public double getProbaBonSonDecision() {
        if (probaBonSonDecision == null) {
            return PROBA_BON_SON_DECISION;
        } else {
            return probaBonSonDecision;
        }
    }

    public void setProbaBonSonDecision(Double val) {
        probaBonSonDecision = val;
        SaveAndLoad.saveSettings();
    }

    /**
     * * TOOLTIP **
     */
    private final static int tTinitialDelayParDefaut = 500;
    private final static int tTdismissDelayParDefaut = 20000;
    private Integer tTinitialDelay = null;
    private Integer tTdismissDelay = null;

    /**
     * * SINGLETON **
     */
    private static Settings myInstance = null;

    /**
     * The result is whatever myInstance holds after loading, so the load has to install an
     * instance through setInstance() for this to return non-null. Later calls return the same
     * object without loading again.
     */
    public static Settings getInstance() {
        if (myInstance == null) {
            SaveAndLoad.loadSettings();
        }

        return myInstance;
    }

    public static void setInstance(Settings settings) {
        myInstance = settings;
    }

    /**
     * * TOOLTIP **
     */
    public int getTTInitialDelay() {
        if (tTinitialDelay == null) {
            return tTinitialDelayParDefaut;
        } else {
            return tTinitialDelay;
        }
    }

    /**
     * Applies the delay to Swing's shared ToolTipManager at once, so tooltips change without a
     * restart, then stores and saves it.
     */
    public void setTTinitialDelay(int milisec) {
        ToolTipManager.sharedInstance().setInitialDelay(milisec);
        tTinitialDelay = milisec;
        SaveAndLoad.saveSettings();
    }

    public int getTTDismissDelay() {
        if (tTdismissDelay == null) {
            return tTdismissDelayParDefaut;
        } else {
            return tTdismissDelay;
        }
    }

    /**
     * Same pattern as the initial delay: apply to ToolTipManager, store, save.
     */
    public void setTTdismissDelay(int milisec) {
        ToolTipManager.sharedInstance().setDismissDelay(milisec);
        tTdismissDelay = milisec;
        SaveAndLoad.saveSettings();
    }

    /**
     * * AFFICHAGE **
     */
    public void updateDimensionAffichage(Affichage affichage) {
        // The check goes through the shared instance, while the size applied is this object's
        // field.
        if (getInstance().getDimensionAffichage() != null) {
            affichage.setPreferredSize(dimensionAffichage);
        } else {
            // 600 by 400 is used until a window size has been saved.
            affichage.setPreferredSize(new Dimension(600, 400));
        }

        //centre la fenetre
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // pack() must come before the centering so getWidth() and getHeight() give the packed
        // size. For example, a 600x400 window on a 1920x1080 screen is placed at (660, 340).
        affichage.pack();
        affichage.setLocation((screenSize.width - affichage.getWidth()) / 2,
                (screenSize.height - affichage.getHeight()) / 2);
    }

    public Dimension getDimensionAffichage() {
        return dimensionAffichage;
    }

    /**
     * Records the window's current size, which is reapplied on the next call to
     * updateDimensionAffichage.
     */
    public void saveDimensionAffichage(Affichage affichage) {
        dimensionAffichage = affichage.getSize();
        SaveAndLoad.saveSettings();
    }

    public void setLookAndFeel(LookAndFeelInfo info) {
        laf = info;
        SaveAndLoad.saveSettings();
    }

    /**
     * With nothing stored, returns Nimbus if it is installed. Otherwise it pairs the name of the
     * current look and feel with the class name of the system one, so the name and the class can
     * belong to different look and feels. This fallback is not stored.
     */
    public LookAndFeelInfo getLookAndFeel() {
        if (laf != null) {
            return laf;
        } else {
            //Retourne Nimbus s'il est installe
            for (LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    return info;
                }
            }
            //Sinon le nom du laf actuel avec la classe du laf systeme
            return new LookAndFeelInfo(UIManager.getLookAndFeel().getName(),
                    UIManager.getSystemLookAndFeelClassName());
        }
    }

    /**
     * ** D'OU VIENT LE SETTING ***
     */
    public String getPathSaveAndLoad() {
        if (pathSaveAndLoad != null) {
            return pathSaveAndLoad;
        }
        // An empty string, not null, stands for "no folder recorded".
        return "";
    }

    public void setPathSaveAndLoadFromFile(String path) {
        // Keeps the absolute path of the file's parent folder; "conf/Settings.xml" gives the
        // absolute path of "conf". The path must have a parent part, since getParentFile() returns
        // null for a bare file name.
        this.pathSaveAndLoad = new File(path).getParentFile().getAbsolutePath();
        SaveAndLoad.saveSettings();
    }

    public void setPathSaveAndLoadFromDirectory(String path) {
        this.pathSaveAndLoad = path;
        SaveAndLoad.saveSettings();
    }

}
