/*
 * Runs a Swing window that gives timed picture, video and sound tests to one named person and
 * keeps a record of each answer. A start panel gathers the name, the test, its options, its media
 * folders and its error labels. The "next" button writes the options to the Settings singleton,
 * loads the media through the CasGlobal held in cas and shows one test panel. Each trial goes
 * through an update method that shows the stimulus and starts the shared timer in initChrono. A
 * buzzer click, a key code or the timer's delay then fixes the answer, Continuer or Space adds an
 * Item and starts the next trial, and Arrêter or Escape opens the results panel, which can be
 * exported to a text file.
 */
package Interface;

import Interface.Components.JPanelImageDesignation;
import Interface.Components.ScalablePane;

import Moteur.CasGlobal;
import Moteur.Chronometre;
import Moteur.Consignes;
import Moteur.Item;
import Moteur.Playing;
import Moteur.Recording;
import Moteur.Settings;
import Moteur.Utils;
import Moteur.VideoPlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.filechooser.FileFilter;

/**
 * One frame holds every screen at once: the start panel, the five test panels and the results
 * panel all sit in one vertical GroupLayout built by initComponents. Screens are switched only
 * with setVisible, so any method that opens a panel must hide the others itself, as updateIntro,
 * jbNext and updateResultats do.
 */
public class Affichage extends javax.swing.JFrame {

    /**
     * Source of media lists, indexes and the person's item list for the running session.
     * updateIntro, called at the end of the constructor and on each return to the start panel,
     * replaces it with a new CasGlobal, so every session begins with fresh lists and an empty
     * record.
     */
    private CasGlobal cas;
    /**
     * The per-trial Swing timer built by initChrono. It is null until the first trial starts, and
     * the buzzer handlers call stop() on it, so they rely on a trial having started it.
     */
    private Timer timer1;

    /**
     * Set by the radio button handlers and cleared when a test or sub-choice is reset. Only the
     * window title in enableJbNext reads it; save and updateResultats work out the test from the
     * radio buttons instead.
     */
    public epreuves epreuve;

    /**
     * Audio recorder for image denomination. It is stopped in updateResultats, renamed after a
     * successful save and erased when the save dialog is cancelled.
     */
    private Recording rec;

    /**
     * Whether the image shown in the current phonological trial matches the played sound; set by
     * updateJugementPhonologique and read by jbBuzzer2KeyPressed.
     */
    private boolean isBonneImageJugementPhonologique;

    /**
     * Whether the current decision sound counts as the right answer: updateDecision sets it true
     * when the played name ends in "_0".
     */
    private boolean isBonSonDecision;
    /**
     * Set by recursiveCheck for each semantic trial and read by jbBuzzer4KeyPressed to grade a q
     * or l key.
     */
    private boolean isBonSonJugementSemantique;

    /**
     * True while a denomination or designation answer has been coded with the remaining-items
     * display off. The next key on the buzzer is then read as Escape (record and show results) or
     * Space (record and go on) instead of an answer code; both handlers clear it first.
     */
    private boolean isAttenteEchapOuEspace;

    /**
     * True for the first try at a denomination image, false during a second try. It goes into each
     * image denomination Item as its negation.
     */
    private boolean isPremierEssai;

    /**
     * The constant order matters: save and updateResultats index values() with fixed numbers (0
     * for denominationImage through 6 for jugementPhonologique), so reordering the constants
     * changes file names and result headings.
     */
    public enum epreuves {

        denominationImage, denominationVideo, designationImage, designationVideo, jugementSemantique, decision, jugementPhonologique;

        @Override
        public String toString() {
            // The French labels returned here appear in the window title, the Recording name, the
            // default export file name and the results heading.
            switch (this) {
                case denominationImage:
                    return "dénomination (images)";
                case denominationVideo:
                    return "dénomination (vidéos)";
                case designationImage:
                    return "désignation (images)";
                case designationVideo:
                    return "désignation (vidéos)";
                case jugementSemantique:
                    return "jugement sémantique";
                case decision:
                    return "décision lexicale auditive";
                case jugementPhonologique:
                    return "jugement phonologique";
            }
            // Reached by no constant, since the switch covers all seven, but Java needs a return
            // after a switch statement.
            return null;
        }
    }

    /**
     * Answer keys for designation: key i names the i-th panel added to the grid, left to right, so
     * at most five images can be coded. The image-count spinner's maximum is taken from this
     * array's length.
     */
    private String[] codesDesignation = { "q", "d", "g", "j", "l" };
    /**
     * Error type of the panel at each grid position, copied from
     * JPanelImageDesignation.getTypeErreur() in updateDesignation. Zero marks the correct panel; a
     * value v above zero selects item v - 1 of jcbTypeErreur1 when its key is pressed.
     */
    private int[] erreursDesignation = new int[codesDesignation.length];

    /**
     * Set only after the results file is written; updateIntro clears it. The "retour au début"
     * button opens the save dialog only while it is false.
     */
    private boolean isResultatSaved;

    /**
     * Designation panels of the current trial, reordered with updateDesignation's order array and
     * exposed by getJPListVideoDesignation.
     */
    private ArrayList<JPanelImageDesignation> jpListVideoDesignation;

    /**
     * One group for all four images/videos radio buttons, so picking a sub-choice under one test
     * clears any under the other; each test radio handler also clears it.
     */
    private ButtonGroup bgImagesVideos;
    private ButtonGroup bgEpreuve;
    /**
     * Each test panel has its own Ok/Non ok pair and group. The suffix is the same on the buzzer,
     * label, buttons and combo: none for denomination, 1 designation, 2 phonological judgment, 3
     * decision, 4 semantic judgment.
     */
    private ButtonGroup bgOkNonOk;
    private ButtonGroup bgOkNonOk1;
    private ButtonGroup bgOkNonOk2;
    private ButtonGroup bgOkNonOk3;
    private ButtonGroup bgOkNonOk4;
    private JPanel jpChoixEpreuve;
    private JPanel jpOptions;
    private JScrollPane jspResultats;
    private JButton jbAjouterTypeErreurDesignation;
    private JButton jbArreter;
    private JButton jbArreter1;
    private JButton jbArreter2;
    private JButton jbArreter3;
    private JButton jbArreter4;
    private JButton jbBuzzer;
    private JButton jbBuzzer1;
    private JButton jbBuzzer2;
    private JButton jbBuzzer3;
    private JButton jbBuzzer4;
    private JButton jbContinuer;
    private JButton jbContinuer1;
    private JButton jbContinuer2;
    private JButton jbContinuer3;
    private JButton jbContinuer4;
    private JButton jbExporter;
    private JButton jbNext;
    private JButton jbRepertoireImages;
    private JButton jbRepertoireMixte;
    private JButton jbRepertoireSons;
    private JButton jbRepertoireVideo;
    private JButton jbRetourDebut;
    private JButton jbSupprimerTypeErreurDesignation;
    private JCheckBox jcb2essai;
    private JCheckBox jcbAfficherElementsRestants;
    private JCheckBox jcbAfficherOuiNon;
    private JCheckBox jcbAfficherTypeErreur;
    private JCheckBox jcbChrono;
    private JCheckBox jcbDelaiAffiche;
    private JCheckBox jcbDelaiSignalSonore;
    private JCheckBox jcbEnregistrementAudio;
    /**
     * Start-panel combo that lists the error labels of the chosen test for editing; it is refilled
     * by updateComboErreurSettings.
     */
    private JComboBox jcbErreurSettings;
    private JCheckBox jcbIndiquerSolution;
    private JCheckBox jcbOrdreAleatoire;
    private JCheckBox jcbPassageAutoSuivant;
    private JCheckBox jcbSignalVisuel;
    private JComboBox jcbTypeErreur;
    private JComboBox jcbTypeErreur1;
    private JComboBox jcbTypeErreur2;
    private JComboBox jcbTypeErreur3;
    private JComboBox jcbTypeErreur4;
    private JLabel jlbChrono;
    private JLabel jlbCodeOkSettings;
    private JLabel jlbCodesErreursSettings;
    private JLabel jlbDelaiSecondesSignal;
    private JLabel jlbDelaiSecondesSuivant;
    private JLabel jlbErreurSettings;
    private JLabel jlbNbImagesDesignation;
    private JLabel jlbNbItem;
    private JLabel jlbNbItem1;
    private JLabel jlbNbItem2;
    private JLabel jlbNbItem3;
    private JLabel jlbNbItem4;
    private JLabel jlbNom;
    private JLabel jlbProbaBonneImageJugementPhonologique;
    private JLabel jlbRepertoireImages;
    private JLabel jlbRepertoireMixte;
    private JLabel jlbRepertoireSons;
    private JLabel jlbRepertoireVideo;
    private JPanel jpDecision;
    private JPanel jpDenomination;
    private JPanel jpDesignation;
    private JPanel jpErreurSettings;
    private JPanel jpImageDenomination;
    private JPanel jpImageJugementPhonologique;
    private JPanel jpImageJugementSemantique;
    private JPanel jpImagesDesignation;
    private JPanel jpIntro;
    private JPanel jpJugementPhonologique;
    private JPanel jpJugementSemantique;
    private JPanel jpRepertoires;
    private JPanel jpResultats;
    private JRadioButton jrbDecision;
    private JRadioButton jrbDenomination;
    private JRadioButton jrbDenominationImages;
    private JRadioButton jrbDenominationVideos;
    private JRadioButton jrbDesignation;
    private JRadioButton jrbDesignationImages;
    private JRadioButton jrbDesignationVideos;
    private JRadioButton jrbJugementPhonologique;
    private JRadioButton jrbJugementSemantique;
    private JScrollPane jspConsignes;
    private JSpinner jspDelaiSecondesSignal;
    private JSpinner jspDelaiSecondesSuivant;
    private JSpinner jspNbImagesDesignation;
    private JSpinner jspProbaBonneImageJugementPhonologique;
    private JToggleButton jtbNonOk;
    private JToggleButton jtbNonOk1;
    private JToggleButton jtbNonOk2;
    private JToggleButton jtbNonOk3;
    private JToggleButton jtbNonOk4;
    private JToggleButton jtbOk;
    private JToggleButton jtbOk1;
    private JToggleButton jtbOk2;
    private JToggleButton jtbOk3;
    private JToggleButton jtbOk4;
    private JTextField jtfCodeOkSettings;
    private JTextField jtfCodesErreursSettings;
    private JTextField jtfErreurSettings;
    private JTextField jtfNom;
    private JTextPane jtpConsignes;
    private JTextPane jtpResultats;
    /**
     * Lets the delay sound play once per trial: the timer sets it when the sound starts and
     * initChrono clears it.
     */
    private boolean isSonPlayed;

    /**
     * jp is a progress bar shown by the caller; it is hidden once the frame is built.
     */
    public Affichage(JProgressBar jp, CasGlobal casGlobal) {

        try {
            // The look and feel is set before initComponents so the components created there take
            // it; on failure the error is logged and the frame is built with the current look and
            // feel.
            UIManager.setLookAndFeel(Settings.getInstance().getLookAndFeel().getClassName());
            SwingUtilities.updateComponentTreeUI(this);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Affichage.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Every component field is null until this call, so the spinner, check box and text pane
        // setup below must come after it.
        initComponents();

        // Range 1 to 5 with step 1: one image per answer key. SpinnerNumberModel throws
        // IllegalArgumentException if the stored value lies outside its range, so Settings must
        // hold a count within it.
        SpinnerNumberModel modelNbImagesDesignation = new SpinnerNumberModel(Settings.getInstance().getNbImagesDesignation(), 1, codesDesignation.length, 1);
        jspNbImagesDesignation.setModel(modelNbImagesDesignation);
        jspNbImagesDesignation.setEditor(new JSpinner.NumberEditor(jspNbImagesDesignation, "#0"));

        // Decimal model from 0.1 to 0.9 by 0.01, so getValue returns a Double, as jbNext's cast
        // expects. The "#0.0#" pattern shows 0.7 as "0.7" and 0.75 as "0.75".
        SpinnerNumberModel modelProbaBonneImage = new SpinnerNumberModel(Settings.getInstance().getProbaBonneImageJugementPhonologique(), 0.1, 0.9, 0.01);
        jspProbaBonneImageJugementPhonologique.setModel(modelProbaBonneImage);
        jspProbaBonneImageJugementPhonologique.setEditor(new JSpinner.NumberEditor(jspProbaBonneImageJugementPhonologique, "#0.0#"));

        // Integer seconds from 1 to 100 before the delay signal. initChrono multiplies the stored
        // delay by 1000, so 5 gives 5000 ms.
        SpinnerNumberModel modelDelai = new SpinnerNumberModel(Settings.getInstance().getDelai(), 1, 100, 1);
        jspDelaiSecondesSignal.setModel(modelDelai);
        jspDelaiSecondesSignal.setEditor(new JSpinner.NumberEditor(jspDelaiSecondesSignal, "#0"));

        // Integer seconds from 1 to 100 before the timer records a "délai dépassé" answer and
        // moves on.
        SpinnerNumberModel modelDelaiPassageAutoSuivant = new SpinnerNumberModel(Settings.getInstance().getDelaiPassageAutoSuivant(), 1, 100, 1);
        jspDelaiSecondesSuivant.setModel(modelDelaiPassageAutoSuivant);
        jspDelaiSecondesSuivant.setEditor(new JSpinner.NumberEditor(jspDelaiSecondesSuivant, "#0"));

        // Runs after the pack() at the end of initComponents, so any size it applies is not undone
        // by packing.
        Settings.getInstance().updateDimensionAffichage(this);

        this.cas = casGlobal;

        // Must follow initComponents, which sets EXIT_ON_CLOSE; called earlier, its
        // DO_NOTHING_ON_CLOSE would be overwritten and the close box would exit without saving the
        // window size.
        modificationFermetureCroix();

        // The check boxes start from the stored options; jbNext writes back any that the user
        // changed.
        jcbChrono.setSelected(Settings.getInstance().isAfficheChrono());
        jcbAfficherOuiNon.setSelected(Settings.getInstance().isAfficheOuiNon());
        jcbAfficherTypeErreur.setSelected(Settings.getInstance().isAfficheTypeErreur());
        jcbAfficherElementsRestants.setSelected(Settings.getInstance().isAfficheElementsRestants());
        jcb2essai.setSelected(Settings.getInstance().is2eEssai());
        jcbEnregistrementAudio.setSelected(Settings.getInstance().isEnregistrementAudio());
        jcbOrdreAleatoire.setSelected(Settings.getInstance().isImagesEtSonsAleatoires());
        // One box stands for both the designation and denomination delay flags, so it starts
        // checked if either is stored as true.
        jcbDelaiAffiche.setSelected(Settings.getInstance().isDelaiDesignation() || Settings.getInstance().isDelaiDenomination());
        jcbIndiquerSolution.setSelected(Settings.getInstance().isDelaiDesignationBonneReponse());
        jcbDelaiSignalSonore.setSelected(Settings.getInstance().isDelaiSignalSonore());
        jcbSignalVisuel.setSelected(Settings.getInstance().isDelaiSignalVisuel());
        jcbPassageAutoSuivant.setSelected(Settings.getInstance().isPassageAutoSuivant());

        // The instruction texts from Consignes are set as HTML, so the pane must be in HTML mode
        // first.
        jtpConsignes.setContentType("text/html");

        // Hides every test panel, shows the start panel and replaces cas; the tooltips are added
        // afterwards.
        updateIntro();
        updateTTEpreuves();

        jp.setVisible(false);

    }

    /**
     * Closing the window goes through quitter so the size is saved first.
     */
    private void modificationFermetureCroix() {
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent arg0) {
                quitter();
            }
        });
    }

    /**
     * Saves the window size and ends the JVM; unsaved results are not offered for export here.
     */
    private void quitter() {
        Settings.getInstance().saveDimensionAffichage(this);
        System.exit(0);
    }

    /**
     * Creates and lays out every panel at once. Texts such as "jButton1" and the "Item 1".."Item
     * 4" models are placeholders: the folder buttons get their paths from the radio handlers, and
     * the combos are refilled from Settings in jbNext and updateComboErreurSettings.
     */
    private void initComponents() {

        bgEpreuve = new ButtonGroup();
        bgOkNonOk = new ButtonGroup();
        bgOkNonOk1 = new ButtonGroup();
        bgOkNonOk2 = new ButtonGroup();
        bgOkNonOk3 = new ButtonGroup();
        bgOkNonOk4 = new ButtonGroup();
        bgImagesVideos = new ButtonGroup();
        jpIntro = new JPanel();
        jlbNom = new JLabel();
        jtfNom = new JTextField();
        jbNext = new JButton();
        jpRepertoires = new JPanel();
        jlbRepertoireImages = new JLabel();
        jbRepertoireImages = new JButton();
        jlbRepertoireSons = new JLabel();
        jbRepertoireSons = new JButton();
        jlbRepertoireMixte = new JLabel();
        jbRepertoireMixte = new JButton();
        jlbRepertoireVideo = new JLabel();
        jbRepertoireVideo = new JButton();
        jpChoixEpreuve = new JPanel();
        jrbDenomination = new JRadioButton();
        jrbDesignation = new JRadioButton();
        jrbJugementSemantique = new JRadioButton();
        jrbDecision = new JRadioButton();
        jrbJugementPhonologique = new JRadioButton();
        jrbDenominationImages = new JRadioButton();
        jrbDenominationVideos = new JRadioButton();
        jrbDesignationImages = new JRadioButton();
        jrbDesignationVideos = new JRadioButton();
        jpOptions = new JPanel();
        jlbNbImagesDesignation = new JLabel();
        jlbProbaBonneImageJugementPhonologique = new JLabel();
        jspNbImagesDesignation = new JSpinner();
        jspProbaBonneImageJugementPhonologique = new JSpinner();
        jcbChrono = new JCheckBox();
        jcbOrdreAleatoire = new JCheckBox();
        jcbAfficherOuiNon = new JCheckBox();
        jcbAfficherTypeErreur = new JCheckBox();
        jcbAfficherElementsRestants = new JCheckBox();
        jcb2essai = new JCheckBox();
        jcbEnregistrementAudio = new JCheckBox();
        jcbDelaiAffiche = new JCheckBox();
        jlbDelaiSecondesSignal = new JLabel();
        jspDelaiSecondesSignal = new JSpinner();
        jcbIndiquerSolution = new JCheckBox();
        jcbDelaiSignalSonore = new JCheckBox();
        jcbSignalVisuel = new JCheckBox();
        jcbPassageAutoSuivant = new JCheckBox();
        jlbDelaiSecondesSuivant = new JLabel();
        jspDelaiSecondesSuivant = new JSpinner();
        jpErreurSettings = new JPanel();
        jcbErreurSettings = new JComboBox();
        jlbErreurSettings = new JLabel();
        jtfErreurSettings = new JTextField();
        jtfCodesErreursSettings = new JTextField();
        jlbCodesErreursSettings = new JLabel();
        jlbCodeOkSettings = new JLabel();
        jtfCodeOkSettings = new JTextField();
        jbAjouterTypeErreurDesignation = new JButton();
        jbSupprimerTypeErreurDesignation = new JButton();
        jspConsignes = new JScrollPane();
        jtpConsignes = new JTextPane();
        jpDenomination = new JPanel();
        jbBuzzer = new JButton();
        jlbNbItem = new JLabel();
        jbContinuer = new JButton();
        jbArreter = new JButton();
        jtbOk = new JToggleButton();
        jtbNonOk = new JToggleButton();
        jpImageDenomination = new JPanel();
        jcbTypeErreur = new JComboBox();
        jpDesignation = new JPanel();
        jpImagesDesignation = new JPanel();
        jlbNbItem1 = new JLabel();
        jtbOk1 = new JToggleButton();
        jtbNonOk1 = new JToggleButton();
        jcbTypeErreur1 = new JComboBox();
        jbContinuer1 = new JButton();
        jbArreter1 = new JButton();
        jbBuzzer1 = new JButton();
        jpJugementPhonologique = new JPanel();
        jbBuzzer2 = new JButton();
        jlbNbItem2 = new JLabel();
        jtbOk2 = new JToggleButton();
        jtbNonOk2 = new JToggleButton();
        jcbTypeErreur2 = new JComboBox();
        jbContinuer2 = new JButton();
        jbArreter2 = new JButton();
        jpImageJugementPhonologique = new JPanel();
        jpJugementSemantique = new JPanel();
        jpImageJugementSemantique = new JPanel();
        jbBuzzer4 = new JButton();
        jlbNbItem4 = new JLabel();
        jtbOk4 = new JToggleButton();
        jtbNonOk4 = new JToggleButton();
        jcbTypeErreur4 = new JComboBox();
        jbContinuer4 = new JButton();
        jbArreter4 = new JButton();
        jpDecision = new JPanel();
        jbBuzzer3 = new JButton();
        jlbNbItem3 = new JLabel();
        jtbOk3 = new JToggleButton();
        jtbNonOk3 = new JToggleButton();
        jcbTypeErreur3 = new JComboBox();
        jbContinuer3 = new JButton();
        jbArreter3 = new JButton();
        jpResultats = new JPanel();
        jspResultats = new JScrollPane();
        jtpResultats = new JTextPane();
        jbRetourDebut = new JButton();
        jbExporter = new JButton();
        jlbChrono = new JLabel();

        // Replaced after this method returns by modificationFermetureCroix, which routes closing
        // through quitter.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        jlbNom.setText("nom :");

        // A caret event fires on each edit of the name field, so Next's state and the window title
        // follow the name as it is typed.
        jtfNom.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                jtfNomCaretUpdate(evt);
            }
        });

        jbNext.setText("Prêt à commencer ? >>");
        // Stays disabled until enableJbNext finds both a complete test choice and a non-empty
        // name.
        jbNext.setEnabled(false);
        jbNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbNextActionPerformed(evt);
            }
        });

        jpRepertoires.setBorder(BorderFactory.createTitledBorder("Répertoires"));

        jlbRepertoireImages.setText("Répertoire images :");

        // The button's text is the folder path: load() opens the chooser there and writes the
        // chosen folder back into it.
        jbRepertoireImages.setText("jButton1");
        jbRepertoireImages.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbRepertoireImagesActionPerformed(evt);
            }
        });

        jlbRepertoireSons.setText("Répertoire sons :");

        jbRepertoireSons.setText("jButton2");
        jbRepertoireSons.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbRepertoireSonsActionPerformed(evt);
            }
        });

        jlbRepertoireMixte.setText("Répertoire images et sons :");

        jbRepertoireMixte.setText("jButton1");
        jbRepertoireMixte.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbRepertoireMixteActionPerformed(evt);
            }
        });

        jlbRepertoireVideo.setText("Répertoire vidéo :");

        jbRepertoireVideo.setText("jButton1");
        jbRepertoireVideo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbRepertoireVideoActionPerformed(evt);
            }
        });

        GroupLayout jpRepertoiresLayout = new GroupLayout(jpRepertoires);
        jpRepertoires.setLayout(jpRepertoiresLayout);
        jpRepertoiresLayout.setHorizontalGroup(
            jpRepertoiresLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpRepertoiresLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpRepertoiresLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpRepertoiresLayout.createSequentialGroup()
                            .addComponent(jlbRepertoireMixte)
                            .addGap(18, 18, 18)
                            .addComponent(jbRepertoireMixte, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(jpRepertoiresLayout.createSequentialGroup()
                            .addGroup(jpRepertoiresLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jlbRepertoireImages)
                                .addComponent(jlbRepertoireSons)
                                .addComponent(jlbRepertoireVideo))
                            .addGap(56, 56, 56)
                            .addGroup(jpRepertoiresLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jbRepertoireVideo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jbRepertoireSons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jbRepertoireImages, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addContainerGap())
        );
        jpRepertoiresLayout.setVerticalGroup(
            jpRepertoiresLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpRepertoiresLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpRepertoiresLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbRepertoireImages)
                        .addComponent(jbRepertoireImages))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpRepertoiresLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbRepertoireVideo)
                        .addComponent(jbRepertoireVideo))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpRepertoiresLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbRepertoireSons)
                        .addComponent(jbRepertoireSons))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpRepertoiresLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbRepertoireMixte)
                        .addComponent(jbRepertoireMixte))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpChoixEpreuve.setBorder(BorderFactory.createTitledBorder("Choix de l'épreuve"));

        // The five test radios share bgEpreuve, so exactly one test is selected once any is
        // clicked; updateIntro clears the group.
        bgEpreuve.add(jrbDenomination);
        jrbDenomination.setText("Epreuve de dénomination ?");
        jrbDenomination.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbDenominationActionPerformed(evt);
            }
        });

        bgEpreuve.add(jrbDesignation);
        jrbDesignation.setText("Epreuve de désignation ?");
        jrbDesignation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbDesignationActionPerformed(evt);
            }
        });

        bgEpreuve.add(jrbJugementSemantique);
        jrbJugementSemantique.setText("Epreuve de jugement sémantique ?");
        jrbJugementSemantique.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbJugementSemantiqueActionPerformed(evt);
            }
        });

        bgEpreuve.add(jrbDecision);
        jrbDecision.setText("Epreuve de décision lexicale auditive ?");
        jrbDecision.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbDecisionActionPerformed(evt);
            }
        });

        bgEpreuve.add(jrbJugementPhonologique);
        jrbJugementPhonologique.setText("Epreuve de jugement phonologique ?");
        jrbJugementPhonologique.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbJugementPhonologiqueActionPerformed(evt);
            }
        });

        // The denomination and designation sub-choices share one group; enableJbNext shows only
        // the pair under the selected test.
        bgImagesVideos.add(jrbDenominationImages);
        jrbDenominationImages.setText("Images");
        jrbDenominationImages.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbDenominationImagesActionPerformed(evt);
            }
        });

        bgImagesVideos.add(jrbDenominationVideos);
        jrbDenominationVideos.setText("Vidéos");
        jrbDenominationVideos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbDenominationVideosActionPerformed(evt);
            }
        });

        bgImagesVideos.add(jrbDesignationImages);
        jrbDesignationImages.setText("Images");
        jrbDesignationImages.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbDesignationImagesActionPerformed(evt);
            }
        });

        bgImagesVideos.add(jrbDesignationVideos);
        jrbDesignationVideos.setText("Vidéos");
        jrbDesignationVideos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jrbDesignationVideosActionPerformed(evt);
            }
        });

        GroupLayout jpChoixEpreuveLayout = new GroupLayout(jpChoixEpreuve);
        jpChoixEpreuve.setLayout(jpChoixEpreuveLayout);
        jpChoixEpreuveLayout.setHorizontalGroup(
            jpChoixEpreuveLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpChoixEpreuveLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpChoixEpreuveLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jrbJugementPhonologique)
                        .addComponent(jrbJugementSemantique)
                        .addComponent(jrbDecision)
                        .addComponent(jrbDesignation)
                        .addComponent(jrbDenomination)
                        .addGroup(jpChoixEpreuveLayout.createSequentialGroup()
                            .addGap(21, 21, 21)
                            .addGroup(jpChoixEpreuveLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jrbDesignationVideos)
                                .addComponent(jrbDesignationImages)
                                .addComponent(jrbDenominationVideos)
                                .addComponent(jrbDenominationImages))))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jpChoixEpreuveLayout.setVerticalGroup(
            jpChoixEpreuveLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpChoixEpreuveLayout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jrbDenomination)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jrbDenominationImages)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jrbDenominationVideos)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jrbDesignation)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jrbDesignationImages)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jrbDesignationVideos)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jrbJugementSemantique)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jrbDecision)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jrbJugementPhonologique))
        );

        jlbNbImagesDesignation.setText("nombre d'images à afficher");

        jlbProbaBonneImageJugementPhonologique.setText("probabilité d'image correcte");

        jcbChrono.setText("Afficher Chrono ?");

        jcbOrdreAleatoire.setText("Ordre aléatoire ?");

        jcbAfficherOuiNon.setText("Afficher oui/non ?");

        jcbAfficherTypeErreur.setText("Afficher Type d'erreur ?");
        jcbAfficherTypeErreur.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbAfficherTypeErreurActionPerformed(evt);
            }
        });

        jcbAfficherElementsRestants.setText("Afficher Eléments restants ?");

        jcb2essai.setText("2è essai autorisé ?");

        jcbEnregistrementAudio.setText("Enregistrement Audio ?");

        jcbDelaiAffiche.setText("Signaler temps dépassé ?");
        jcbDelaiAffiche.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbDelaiAfficheActionPerformed(evt);
            }
        });

        jlbDelaiSecondesSignal.setText("délai (secondes)");

        jcbIndiquerSolution.setText("Indiquer la solution ?");

        jcbDelaiSignalSonore.setText("Signal sonore ?");
        // A mouse listener rather than an action listener, so a right-button release can open the
        // sound-file popup without only toggling the box.
        jcbDelaiSignalSonore.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                jcbDelaiSignalSonoreMouseReleased(evt);
            }
        });

        jcbSignalVisuel.setText("Signal visuel ?");
        jcbSignalVisuel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbSignalVisuelActionPerformed(evt);
            }
        });

        jcbPassageAutoSuivant.setText("Passage auto à l'item suivant ?");
        jcbPassageAutoSuivant.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbPassageAutoSuivantActionPerformed(evt);
            }
        });

        jlbDelaiSecondesSuivant.setText("délai (secondes)");

        GroupLayout jpOptionsLayout = new GroupLayout(jpOptions);
        jpOptions.setLayout(jpOptionsLayout);
        jpOptionsLayout.setHorizontalGroup(
            jpOptionsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpOptionsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpOptionsLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpOptionsLayout.createSequentialGroup()
                            .addComponent(jlbProbaBonneImageJugementPhonologique)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jspProbaBonneImageJugementPhonologique, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jpOptionsLayout.createSequentialGroup()
                            .addGroup(jpOptionsLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jcbChrono)
                                .addComponent(jcbDelaiAffiche)
                                .addComponent(jcbEnregistrementAudio)
                                .addComponent(jcb2essai)
                                .addComponent(jcbAfficherElementsRestants)
                                .addComponent(jcbAfficherOuiNon)
                                .addComponent(jcbOrdreAleatoire)
                                .addComponent(jcbAfficherTypeErreur)
                                .addComponent(jcbPassageAutoSuivant)
                                .addGroup(jpOptionsLayout.createSequentialGroup()
                                    .addComponent(jlbNbImagesDesignation)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(jspNbImagesDesignation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(jpOptionsLayout.createSequentialGroup()
                                    .addGap(21, 21, 21)
                                    .addGroup(jpOptionsLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jcbDelaiSignalSonore)
                                        .addComponent(jcbSignalVisuel)
                                        .addGroup(jpOptionsLayout.createSequentialGroup()
                                            .addComponent(jlbDelaiSecondesSignal)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(jspDelaiSecondesSignal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jpOptionsLayout.createSequentialGroup()
                                            .addComponent(jlbDelaiSecondesSuivant)
                                            .addPreferredGap(ComponentPlacement.RELATED)
                                            .addComponent(jspDelaiSecondesSuivant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jpOptionsLayout.createSequentialGroup()
                                            .addGap(21, 21, 21)
                                            .addComponent(jcbIndiquerSolution)))))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        jpOptionsLayout.setVerticalGroup(
            jpOptionsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpOptionsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jcbOrdreAleatoire)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcb2essai)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbEnregistrementAudio)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbAfficherOuiNon)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbAfficherTypeErreur)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbAfficherElementsRestants)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbChrono)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbDelaiAffiche)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbSignalVisuel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbIndiquerSolution)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbDelaiSignalSonore)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpOptionsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbDelaiSecondesSignal)
                        .addComponent(jspDelaiSecondesSignal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jcbPassageAutoSuivant)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpOptionsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbDelaiSecondesSuivant)
                        .addComponent(jspDelaiSecondesSuivant, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpOptionsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbNbImagesDesignation)
                        .addComponent(jspNbImagesDesignation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpOptionsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbProbaBonneImageJugementPhonologique)
                        .addComponent(jspProbaBonneImageJugementPhonologique, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpErreurSettings.setBorder(BorderFactory.createTitledBorder("Erreurs"));

        // Placeholder model; updateComboErreurSettings replaces the items with the labels of the
        // selected test.
        jcbErreurSettings.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jcbErreurSettings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbErreurSettingsActionPerformed(evt);
            }
        });

        jlbErreurSettings.setText("modifier ?");

        jtfErreurSettings.setText("jTextField1");
        // Key release fires after the field's text has changed, so each keystroke stores the
        // current label in Settings.
        jtfErreurSettings.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jtfErreurSettingsKeyReleased(evt);
            }
        });

        jtfCodesErreursSettings.setText("jTextField1");
        jtfCodesErreursSettings.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jtfCodesErreursSettingsKeyReleased(evt);
            }
        });

        jlbCodesErreursSettings.setText("code :");

        jlbCodeOkSettings.setText("ok :");

        jtfCodeOkSettings.setText("jTextField1");
        jtfCodeOkSettings.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jtfCodeOkSettingsKeyReleased(evt);
            }
        });

        jbAjouterTypeErreurDesignation.setText("ajouter type d'erreur");
        jbAjouterTypeErreurDesignation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbAjouterTypeErreurDesignationActionPerformed(evt);
            }
        });

        jbSupprimerTypeErreurDesignation.setText("supprimer type d'erreur");
        jbSupprimerTypeErreurDesignation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbSupprimerTypeErreurDesignationActionPerformed(evt);
            }
        });

        GroupLayout jpErreurSettingsLayout = new GroupLayout(jpErreurSettings);
        jpErreurSettings.setLayout(jpErreurSettingsLayout);
        jpErreurSettingsLayout.setHorizontalGroup(
            jpErreurSettingsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jpErreurSettingsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpErreurSettingsLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpErreurSettingsLayout.createSequentialGroup()
                            .addComponent(jcbErreurSettings, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jlbErreurSettings))
                        .addGroup(jpErreurSettingsLayout.createSequentialGroup()
                            .addComponent(jbAjouterTypeErreurDesignation)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jbSupprimerTypeErreurDesignation)))
                    .addGroup(jpErreurSettingsLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(jpErreurSettingsLayout.createSequentialGroup()
                            .addGap(185, 185, 185)
                            .addComponent(jlbCodeOkSettings))
                        .addGroup(jpErreurSettingsLayout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtfErreurSettings)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jlbCodesErreursSettings)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpErreurSettingsLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jtfCodesErreursSettings, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                        .addComponent(jtfCodeOkSettings, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        jpErreurSettingsLayout.setVerticalGroup(
            jpErreurSettingsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpErreurSettingsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpErreurSettingsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbCodeOkSettings)
                        .addComponent(jtfCodeOkSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jbAjouterTypeErreurDesignation)
                        .addComponent(jbSupprimerTypeErreurDesignation))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpErreurSettingsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jcbErreurSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jlbErreurSettings)
                        .addComponent(jtfErreurSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jtfCodesErreursSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jlbCodesErreursSettings))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jspConsignes.setViewportView(jtpConsignes);

        GroupLayout jpIntroLayout = new GroupLayout(jpIntro);
        jpIntro.setLayout(jpIntroLayout);
        jpIntroLayout.setHorizontalGroup(
            jpIntroLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpIntroLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpIntroLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jpRepertoires, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jpIntroLayout.createSequentialGroup()
                            .addComponent(jlbNom)
                            .addGap(18, 18, 18)
                            .addComponent(jtfNom))
                        .addGroup(jpIntroLayout.createSequentialGroup()
                            .addComponent(jpChoixEpreuve, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(8, 8, 8)
                            .addComponent(jspConsignes, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jpIntroLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(jbNext, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jpOptions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addComponent(jpErreurSettings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jpIntroLayout.setVerticalGroup(
            jpIntroLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpIntroLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpIntroLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbNom)
                        .addComponent(jtfNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jpIntroLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpIntroLayout.createSequentialGroup()
                            .addComponent(jpOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jbNext))
                        .addGroup(jpIntroLayout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(jpIntroLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jpIntroLayout.createSequentialGroup()
                                    .addComponent(jpChoixEpreuve, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(jspConsignes))))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jpRepertoires, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jpErreurSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        jpDenomination.setBorder(BorderFactory.createTitledBorder("Epreuve de dénomination"));

        jbBuzzer.setText("BUZZER");
        jbBuzzer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbBuzzerActionPerformed(evt);
            }
        });
        // Answer codes arrive as key presses while the buzzer has focus; updateDenomination gives
        // it focus at the start of each trial.
        jbBuzzer.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jbBuzzerKeyPressed(evt);
            }
        });

        jlbNbItem.setText("ième item testé :");

        jbContinuer.setText("Continuer");
        jbContinuer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbContinuerActionPerformed(evt);
            }
        });
        // Escape released while Continuer has focus records the answer and ends the test, like
        // Arrêter.
        jbContinuer.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jbContinuerKeyReleased(evt);
            }
        });

        jbArreter.setText("Arrêter");
        jbArreter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbArreterActionPerformed(evt);
            }
        });

        // The pair sits in bgOkNonOk, so selecting one deselects the other; updateDenomination
        // clears the group each trial.
        bgOkNonOk.add(jtbOk);
        jtbOk.setText("Ok");
        jtbOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbOkActionPerformed(evt);
            }
        });

        bgOkNonOk.add(jtbNonOk);
        jtbNonOk.setText("Non ok");
        jtbNonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbNonOkActionPerformed(evt);
            }
        });

        // Empty placeholder; updateDenomination clears it and installs a BorderLayout each trial.
        GroupLayout jpImageDenominationLayout = new GroupLayout(jpImageDenomination);
        jpImageDenomination.setLayout(jpImageDenominationLayout);
        jpImageDenominationLayout.setHorizontalGroup(
            jpImageDenominationLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jpImageDenominationLayout.setVerticalGroup(
            jpImageDenominationLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        // Placeholder items; jbNext fills the combo with the denomination error labels.
        jcbTypeErreur.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        GroupLayout jpDenominationLayout = new GroupLayout(jpDenomination);
        jpDenomination.setLayout(jpDenominationLayout);
        jpDenominationLayout.setHorizontalGroup(
            jpDenominationLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpDenominationLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpDenominationLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jbBuzzer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jpImageDenomination, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jpDenominationLayout.createSequentialGroup()
                            .addComponent(jbContinuer)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jbArreter)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(jpDenominationLayout.createSequentialGroup()
                            .addComponent(jlbNbItem)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbOk)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbNonOk)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jcbTypeErreur, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        jpDenominationLayout.setVerticalGroup(
            jpDenominationLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpDenominationLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jpImageDenomination, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jbBuzzer)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jpDenominationLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbNbItem)
                        .addComponent(jtbOk)
                        .addComponent(jtbNonOk)
                        .addComponent(jcbTypeErreur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpDenominationLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jbContinuer)
                        .addComponent(jbArreter))
                    .addContainerGap())
        );

        jpDesignation.setBorder(BorderFactory.createTitledBorder("Epreuve de désignation"));

        GroupLayout jpImagesDesignationLayout = new GroupLayout(jpImagesDesignation);
        jpImagesDesignation.setLayout(jpImagesDesignationLayout);
        jpImagesDesignationLayout.setHorizontalGroup(
            jpImagesDesignationLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jpImagesDesignationLayout.setVerticalGroup(
            jpImagesDesignationLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        jlbNbItem1.setText("ième item testé :");

        bgOkNonOk1.add(jtbOk1);
        jtbOk1.setText("Ok");
        jtbOk1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbOk1ActionPerformed(evt);
            }
        });

        bgOkNonOk1.add(jtbNonOk1);
        jtbNonOk1.setText("Non ok");
        jtbNonOk1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbNonOk1ActionPerformed(evt);
            }
        });

        // Placeholder items; jbNext fills the combo with the designation error labels.
        jcbTypeErreur1.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jbContinuer1.setText("Continuer");
        jbContinuer1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbContinuer1ActionPerformed(evt);
            }
        });

        jbArreter1.setText("Arrêter");
        jbArreter1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbArreter1ActionPerformed(evt);
            }
        });

        jbBuzzer1.setText("BUZZER");
        jbBuzzer1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbBuzzer1ActionPerformed(evt);
            }
        });
        jbBuzzer1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jbBuzzer1KeyPressed(evt);
            }
        });

        GroupLayout jpDesignationLayout = new GroupLayout(jpDesignation);
        jpDesignation.setLayout(jpDesignationLayout);
        jpDesignationLayout.setHorizontalGroup(
            jpDesignationLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpDesignationLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpDesignationLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jpImagesDesignation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jpDesignationLayout.createSequentialGroup()
                            .addComponent(jbContinuer1)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jbArreter1)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(jpDesignationLayout.createSequentialGroup()
                            .addComponent(jlbNbItem1)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbOk1)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbNonOk1)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jcbTypeErreur1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(jbBuzzer1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jpDesignationLayout.setVerticalGroup(
            jpDesignationLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpDesignationLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jpImagesDesignation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jbBuzzer1)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jpDesignationLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbNbItem1)
                        .addComponent(jtbOk1)
                        .addComponent(jtbNonOk1)
                        .addComponent(jcbTypeErreur1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpDesignationLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jbContinuer1)
                        .addComponent(jbArreter1))
                    .addGap(13, 13, 13))
        );

        jpJugementPhonologique.setBorder(BorderFactory.createTitledBorder("Epreuve de jugement phonologique"));

        jbBuzzer2.setText("BUZZER");
        jbBuzzer2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbBuzzer2ActionPerformed(evt);
            }
        });
        jbBuzzer2.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jbBuzzer2KeyPressed(evt);
            }
        });

        jlbNbItem2.setText("ième item testé :");

        bgOkNonOk2.add(jtbOk2);
        jtbOk2.setText("Ok");
        jtbOk2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbOk2ActionPerformed(evt);
            }
        });

        bgOkNonOk2.add(jtbNonOk2);
        jtbNonOk2.setText("Non ok");
        jtbNonOk2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbNonOk2ActionPerformed(evt);
            }
        });

        // Keeps its placeholder items: updateJugementPhonologique hides it and the phonological
        // handlers take the error label from Settings instead.
        jcbTypeErreur2.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jbContinuer2.setText("Continuer");
        jbContinuer2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbContinuer2ActionPerformed(evt);
            }
        });

        jbArreter2.setText("Arrêter");
        jbArreter2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbArreter2ActionPerformed(evt);
            }
        });

        GroupLayout jpImageJugementPhonologiqueLayout = new GroupLayout(jpImageJugementPhonologique);
        jpImageJugementPhonologique.setLayout(jpImageJugementPhonologiqueLayout);
        jpImageJugementPhonologiqueLayout.setHorizontalGroup(
            jpImageJugementPhonologiqueLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jpImageJugementPhonologiqueLayout.setVerticalGroup(
            jpImageJugementPhonologiqueLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jpJugementPhonologiqueLayout = new GroupLayout(jpJugementPhonologique);
        jpJugementPhonologique.setLayout(jpJugementPhonologiqueLayout);
        jpJugementPhonologiqueLayout.setHorizontalGroup(
            jpJugementPhonologiqueLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpJugementPhonologiqueLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpJugementPhonologiqueLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpJugementPhonologiqueLayout.createSequentialGroup()
                            .addComponent(jlbNbItem2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbOk2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbNonOk2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jcbTypeErreur2, 0, 344, Short.MAX_VALUE))
                        .addComponent(jbBuzzer2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jpJugementPhonologiqueLayout.createSequentialGroup()
                            .addComponent(jbContinuer2)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jbArreter2)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addComponent(jpImageJugementPhonologique, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jpJugementPhonologiqueLayout.setVerticalGroup(
            jpJugementPhonologiqueLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpJugementPhonologiqueLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jpImageJugementPhonologique, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jbBuzzer2)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jpJugementPhonologiqueLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbNbItem2)
                        .addComponent(jtbOk2)
                        .addComponent(jtbNonOk2)
                        .addComponent(jcbTypeErreur2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpJugementPhonologiqueLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jbContinuer2)
                        .addComponent(jbArreter2)))
        );

        jpJugementSemantique.setBorder(BorderFactory.createTitledBorder("Epreuve de jugement sémantique"));

        GroupLayout jpImageJugementSemantiqueLayout = new GroupLayout(jpImageJugementSemantique);
        jpImageJugementSemantique.setLayout(jpImageJugementSemantiqueLayout);
        jpImageJugementSemantiqueLayout.setHorizontalGroup(
            jpImageJugementSemantiqueLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jpImageJugementSemantiqueLayout.setVerticalGroup(
            jpImageJugementSemantiqueLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        jbBuzzer4.setText("BUZZER");
        jbBuzzer4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbBuzzer4ActionPerformed(evt);
            }
        });
        jbBuzzer4.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jbBuzzer4KeyPressed(evt);
            }
        });

        jlbNbItem4.setText("ième item testé :");

        bgOkNonOk4.add(jtbOk4);
        jtbOk4.setText("Ok");
        jtbOk4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbOk4ActionPerformed(evt);
            }
        });

        bgOkNonOk4.add(jtbNonOk4);
        jtbNonOk4.setText("Non ok");
        jtbNonOk4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbNonOk4ActionPerformed(evt);
            }
        });

        // Keeps its placeholder items; semantic answers get their error text from getErreur.
        jcbTypeErreur4.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jbContinuer4.setText("Continuer");
        jbContinuer4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbContinuer4ActionPerformed(evt);
            }
        });

        jbArreter4.setText("Arrêter");
        jbArreter4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbArreter4ActionPerformed(evt);
            }
        });

        GroupLayout jpJugementSemantiqueLayout = new GroupLayout(jpJugementSemantique);
        jpJugementSemantique.setLayout(jpJugementSemantiqueLayout);
        jpJugementSemantiqueLayout.setHorizontalGroup(
            jpJugementSemantiqueLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpJugementSemantiqueLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpJugementSemantiqueLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpJugementSemantiqueLayout.createSequentialGroup()
                            .addComponent(jlbNbItem4)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbOk4)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbNonOk4)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jcbTypeErreur4, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(jbBuzzer4, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jpJugementSemantiqueLayout.createSequentialGroup()
                            .addComponent(jbContinuer4)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jbArreter4)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addComponent(jpImageJugementSemantique, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        jpJugementSemantiqueLayout.setVerticalGroup(
            jpJugementSemantiqueLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpJugementSemantiqueLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jpImageJugementSemantique, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jbBuzzer4)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jpJugementSemantiqueLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbNbItem4)
                        .addComponent(jtbOk4)
                        .addComponent(jtbNonOk4)
                        .addComponent(jcbTypeErreur4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpJugementSemantiqueLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jbContinuer4)
                        .addComponent(jbArreter4)))
        );

        jpDecision.setBorder(BorderFactory.createTitledBorder("Epreuve de décision lexicale auditive"));

        jbBuzzer3.setText("BUZZER");
        jbBuzzer3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbBuzzer3ActionPerformed(evt);
            }
        });
        jbBuzzer3.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jbBuzzer3KeyPressed(evt);
            }
        });

        jlbNbItem3.setText("ième item testé :");

        bgOkNonOk3.add(jtbOk3);
        jtbOk3.setText("Ok");
        jtbOk3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbOk3ActionPerformed(evt);
            }
        });

        bgOkNonOk3.add(jtbNonOk3);
        jtbNonOk3.setText("Non ok");
        jtbNonOk3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jtbNonOk3ActionPerformed(evt);
            }
        });

        jcbTypeErreur3.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jbContinuer3.setText("Continuer");
        jbContinuer3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbContinuer3ActionPerformed(evt);
            }
        });

        jbArreter3.setText("Arrêter");
        jbArreter3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbArreter3ActionPerformed(evt);
            }
        });

        GroupLayout jpDecisionLayout = new GroupLayout(jpDecision);
        jpDecision.setLayout(jpDecisionLayout);
        jpDecisionLayout.setHorizontalGroup(
            jpDecisionLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpDecisionLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpDecisionLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jpDecisionLayout.createSequentialGroup()
                            .addComponent(jlbNbItem3)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbOk3)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jtbNonOk3)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jcbTypeErreur3, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(jbBuzzer3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jpDecisionLayout.createSequentialGroup()
                            .addComponent(jbContinuer3)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jbArreter3)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        // The decision panel has no image area, so here the buzzer is the part that stretches
        // vertically.
        jpDecisionLayout.setVerticalGroup(
            jpDecisionLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpDecisionLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jbBuzzer3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jpDecisionLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jlbNbItem3)
                        .addComponent(jtbOk3)
                        .addComponent(jtbNonOk3)
                        .addComponent(jcbTypeErreur3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpDecisionLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jbContinuer3)
                        .addComponent(jbArreter3))
                    .addContainerGap())
        );

        jpResultats.setBorder(BorderFactory.createTitledBorder("Résultats"));

        // The results pane is filled as HTML by updateResultats, and save exports its text as is.
        jspResultats.setViewportView(jtpResultats);

        jbRetourDebut.setText("retour au début");
        jbRetourDebut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbRetourDebutActionPerformed(evt);
            }
        });

        jbExporter.setText("exporter les résultats");
        jbExporter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbExporterActionPerformed(evt);
            }
        });

        GroupLayout jpResultatsLayout = new GroupLayout(jpResultats);
        jpResultats.setLayout(jpResultatsLayout);
        jpResultatsLayout.setHorizontalGroup(
            jpResultatsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpResultatsLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jpResultatsLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jspResultats)
                        .addGroup(jpResultatsLayout.createSequentialGroup()
                            .addComponent(jbRetourDebut)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jbExporter)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        jpResultatsLayout.setVerticalGroup(
            jpResultatsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jpResultatsLayout.createSequentialGroup()
                    .addComponent(jspResultats, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jpResultatsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jbRetourDebut)
                        .addComponent(jbExporter)))
        );

        jlbChrono.setText("chronomètre");

        // All screens are stacked in one vertical sequence; hidden panels take no space, so the
        // visible one fills the frame.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jpIntro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jpDenomination, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jpDesignation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jpJugementPhonologique, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jpJugementSemantique, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jpDecision, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jpResultats, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(jlbChrono)))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jpIntro, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jlbChrono)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jpDenomination, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jpDesignation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jpJugementPhonologique, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jpJugementSemantique, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jpDecision, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jpResultats, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Sizes the frame to the preferred layout; the constructor then applies the stored size.
        pack();
    }

    private void jtfNomCaretUpdate(CaretEvent evt) {
        // Re-evaluates Next's state and the title on each name edit.
        enableJbNext();
    }

    /**
     * Choosing the test clears the images/videos sub-choice and epreuve, so Next stays disabled
     * until one is picked.
     */
    private void jrbDenominationActionPerformed(ActionEvent evt) {
        bgImagesVideos.clearSelection();
        epreuve = null;
        // Shows the stored folders on the buttons that load() later uses as starting points.
        jbRepertoireImages.setText(Settings.getInstance().getRepertoireImagesDenomination());
        jbRepertoireVideo.setText(Settings.getInstance().getRepertoireVideosDenomination());
        jspConsignes.setVisible(true);
        jtpConsignes.setText(Consignes.denomination());
        // Scrolls the instructions back to the top after new text is set.
        jtpConsignes.setCaretPosition(0);
        enableJbNext();
    }

    /**
     * Same reset as for denomination; the mixed folder button shows the images folder until a
     * sub-choice sets it.
     */
    private void jrbDesignationActionPerformed(ActionEvent evt) {
        bgImagesVideos.clearSelection();
        epreuve = null;
        jbRepertoireMixte.setText(Settings.getInstance().getRepertoireImagesDesignation());
        jspConsignes.setVisible(true);
        jtpConsignes.setText(Consignes.designation());
        jtpConsignes.setCaretPosition(0);
        enableJbNext();
    }

    /**
     * Recomputes every start-panel visibility and Next's state from the selections; each
     * start-panel control that can change a dependency calls it.
     */
    private void enableJbNext() {
        // With denomination chosen and no sub-choice yet, both the images row (videos not
        // selected) and the video row (images not selected) are shown; picking Vidéos hides the
        // images row and picking Images hides the video row.
        boolean isImagesVisible = (jrbDenomination.isSelected() && !jrbDenominationVideos.isSelected()) || jrbJugementPhonologique.isSelected();
        boolean isSonsVisible = jrbDecision.isSelected() || jrbJugementPhonologique.isSelected();
        boolean isMixteVisible = jrbDesignation.isSelected() || jrbJugementSemantique.isSelected();
        // A test counts as chosen when it has no sub-choice or when one of its two sub-choices is
        // picked.
        boolean isEpreuveSelected = (jrbDenomination.isSelected() && (jrbDenominationImages.isSelected() || jrbDenominationVideos.isSelected())) || (jrbDesignation.isSelected() && (jrbDesignationImages.isSelected() || jrbDesignationVideos.isSelected())) || jrbJugementSemantique.isSelected() || jrbDecision.isSelected() || jrbJugementPhonologique.isSelected();
        boolean isVideoVisible = jrbDenomination.isSelected() && !jrbDenominationImages.isSelected();
        // An empty name keeps Next disabled even with a test chosen.
        boolean isNextVisible = isEpreuveSelected && !jtfNom.getText().isEmpty();

        jcbAfficherOuiNon.setVisible(jrbDenomination.isSelected() || jrbDesignation.isSelected());
        jcbAfficherTypeErreur.setVisible(jrbDenomination.isSelected() || jrbDesignation.isSelected());
        jcb2essai.setVisible(jrbDenomination.isSelected());

        // Audio recording is offered only for image denomination, the one case where jbNext
        // creates a Recording.
        jcbEnregistrementAudio.setVisible(jrbDenomination.isSelected() && jrbDenominationImages.isSelected());
        jcbDelaiAffiche.setVisible(jrbDesignation.isSelected() || jrbDenomination.isSelected());
        // The delay fields appear only under a checked delay box, for designation or denomination.
        jlbDelaiSecondesSignal.setVisible((jrbDesignation.isSelected() || jrbDenomination.isSelected()) && jcbDelaiAffiche.isSelected());
        jspDelaiSecondesSignal.setVisible((jrbDesignation.isSelected() || jrbDenomination.isSelected()) && jcbDelaiAffiche.isSelected());
        jcbDelaiSignalSonore.setVisible((jrbDesignation.isSelected() || jrbDenomination.isSelected()) && jcbDelaiAffiche.isSelected());
        jcbSignalVisuel.setVisible((jrbDesignation.isSelected() || jrbDenomination.isSelected()) && jcbDelaiAffiche.isSelected());
        // "Indiquer la solution" needs designation, the delay box and the visual signal together,
        // since initChrono colours the buzzer with the correct panel's colour only in that case.
        jcbIndiquerSolution.setVisible(jrbDesignation.isSelected() && jcbDelaiAffiche.isSelected() && jcbSignalVisuel.isSelected());
        jcbPassageAutoSuivant.setVisible(jrbDesignation.isSelected() || jrbDenomination.isSelected());
        jlbDelaiSecondesSuivant.setVisible((jrbDesignation.isSelected() || jrbDenomination.isSelected()) && jcbPassageAutoSuivant.isSelected());
        jspDelaiSecondesSuivant.setVisible((jrbDesignation.isSelected() || jrbDenomination.isSelected()) && jcbPassageAutoSuivant.isSelected());

        jrbDenominationImages.setVisible(jrbDenomination.isSelected());
        jrbDenominationVideos.setVisible(jrbDenomination.isSelected());
        jrbDesignationImages.setVisible(jrbDesignation.isSelected());
        jrbDesignationVideos.setVisible(jrbDesignation.isSelected());

        jlbNbImagesDesignation.setVisible(jrbDesignation.isSelected());
        jspNbImagesDesignation.setVisible(jrbDesignation.isSelected());
        jlbProbaBonneImageJugementPhonologique.setVisible(jrbJugementPhonologique.isSelected());
        jspProbaBonneImageJugementPhonologique.setVisible(jrbJugementPhonologique.isSelected());

        jlbRepertoireImages.setVisible(isImagesVisible);
        jbRepertoireImages.setVisible(isImagesVisible);
        jlbRepertoireSons.setVisible(isSonsVisible);
        jbRepertoireSons.setVisible(isSonsVisible);
        jlbRepertoireMixte.setVisible(isMixteVisible);
        jbRepertoireMixte.setVisible(isMixteVisible);
        jlbRepertoireVideo.setVisible(isVideoVisible);
        jbRepertoireVideo.setVisible(isVideoVisible);
        jbNext.setEnabled(isNextVisible);

        // The error-label editor is shown for every complete test choice.
        jpErreurSettings.setVisible(isEpreuveSelected);

        // The code fields appear for denomination when the error-type combo is off, which is the
        // mode where jbBuzzerKeyPressed reads Settings' key codes.
        jtfCodesErreursSettings.setVisible(jrbDenomination.isSelected() && !jcbAfficherTypeErreur.isSelected());
        jlbCodesErreursSettings.setVisible(jrbDenomination.isSelected() && !jcbAfficherTypeErreur.isSelected());
        jlbCodeOkSettings.setVisible(jrbDenomination.isSelected() && !jcbAfficherTypeErreur.isSelected());
        jtfCodeOkSettings.setVisible(jrbDenomination.isSelected() && !jcbAfficherTypeErreur.isSelected());

        // The folder panel is hidden when no folder row applies, which is the case with no test
        // chosen.
        jpRepertoires.setVisible(isImagesVisible || isSonsVisible || isMixteVisible || isVideoVisible);

        // Only filled once a test is chosen, since updateComboErreurSettings needs the selected
        // test's label list.
        if (isEpreuveSelected) {
            updateComboErreurSettings();
        }

        // Example: name "A" with image designation chosen gives the title "A - désignation
        // (images)".
        if (epreuve == null) {
            setTitle(jtfNom.getText() + " - aucune épreuve sélectionnée");
        } else {
            setTitle(jtfNom.getText() + " - " + epreuve);
        }
    }

    /**
     * Refills the editing combo from the selected test's labels and copies the selected entry into
     * the edit fields. Callers reach it with a test radio selected; with none, tmp stays null.
     */
    private void updateComboErreurSettings() {
        // The previous position is kept so an edit or a refill leaves the same entry selected.
        int index = jcbErreurSettings.getSelectedIndex();
        // listeners[0] is the listener added in initComponents; it is removed so removeAllItems,
        // addItem and setSelectedIndex do not run jcbErreurSettingsActionPerformed on a half-built
        // list, and it must be the combo's only listener.
        ActionListener[] listeners = jcbErreurSettings.getActionListeners();
        jcbErreurSettings.removeActionListener(listeners[0]);
        jcbErreurSettings.removeAllItems();

        String[] tmp = null;

        if (jrbDesignation.isSelected()) {
            tmp = Settings.getInstance().erreurDesignation();
        } else if (jrbDenomination.isSelected()) {
            tmp = Settings.getInstance().erreurDenomination();
        } else if (jrbDecision.isSelected()) {
            tmp = Settings.getInstance().erreurDecision();
        } else if (jrbJugementPhonologique.isSelected()) {
            tmp = Settings.getInstance().erreurJugementPhonologique();
        } else if (jrbJugementSemantique.isSelected()) {
            tmp = Settings.getInstance().erreurJugementSemantique();
        }
        for (int i = 0; i < tmp.length; i++) {
            // The code suffix belongs to the combo entry only; tmp is Settings' own array.
            String code = "";
            if (jrbDenomination.isSelected() && !jcbAfficherTypeErreur.isSelected()) {
                // codesErreurDenomination holds the OK code at index 0 and the code of error i at
                // i + 1. Example: labels ["a", "b"] with codes ["o", "x", "y"] give the entries a
                // ("x") and b ("y").
                code = " (\"" + Settings.getInstance().codesErreurDenomination()[i + 1] + "\")";
            }
            jcbErreurSettings.addItem(tmp[i] + code);
        }
        // After a deletion the old index can be past the end, so the last entry is selected
        // instead; with an empty list this passes -1, which clears the selection.
        if (index < jcbErreurSettings.getItemCount()) {
            jcbErreurSettings.setSelectedIndex(index);
        } else {
            jcbErreurSettings.setSelectedIndex(jcbErreurSettings.getItemCount() - 1);
        }
        jcbErreurSettings.addActionListener(listeners[0]);

        // In code mode the fields are filled from Settings so they show the bare label without the
        // code suffix added to the combo entry.
        if (jrbDenomination.isSelected() && !jcbAfficherTypeErreur.isSelected()) {
            jtfErreurSettings.setText(Settings.getInstance().erreurDenomination()[jcbErreurSettings.getSelectedIndex()]);
            jtfCodesErreursSettings.setText(Settings.getInstance().codesErreurDenomination()[(jcbErreurSettings.getSelectedIndex() + 1)]);
            jtfCodeOkSettings.setText(Settings.getInstance().codesErreurDenomination()[0]);
        } else {
            jtfErreurSettings.setText(jcbErreurSettings.getSelectedItem().toString());
        }
    }

    /**
     * Starts the session: stores the name, fills the answer combos, hides the start panel, writes
     * back changed options and loads the media for the chosen test before showing its first trial.
     */
    private void jbNextActionPerformed(ActionEvent evt) {
        cas.getEnfant().setNom(jtfNom.getText());

        // The placeholder items set in initComponents are dropped and replaced by the labels from
        // Settings, as edited on the start screen.
        jcbTypeErreur.removeAllItems();
        for (int i = 0; i < Settings.getInstance().erreurDenomination().length; i++) {
            jcbTypeErreur.addItem(Settings.getInstance().erreurDenomination()[i]);
        }

        jcbTypeErreur1.removeAllItems();
        for (int i = 0; i < Settings.getInstance().erreurDesignation().length; i++) {
            jcbTypeErreur1.addItem(Settings.getInstance().erreurDesignation()[i]);
        }

        jpIntro.setVisible(false);

        // The chrono label is hidden when the box is off, but initChrono still updates it each
        // tick.
        jlbChrono.setVisible(jcbChrono.isSelected());
        // Each option is written to Settings only when it differs from its check box.
        if (Settings.getInstance().isAfficheChrono() != jcbChrono.isSelected()) {
            Settings.getInstance().isAfficheChrono(jcbChrono.isSelected());
        }
        if (Settings.getInstance().isAfficheOuiNon() != jcbAfficherOuiNon.isSelected()) {
            Settings.getInstance().isAfficheOuiNon(jcbAfficherOuiNon.isSelected());
        }
        if (Settings.getInstance().isAfficheTypeErreur() != jcbAfficherTypeErreur.isSelected()) {
            Settings.getInstance().isAfficheTypeErreur(jcbAfficherTypeErreur.isSelected());
        }
        if (Settings.getInstance().isAfficheElementsRestants() != jcbAfficherElementsRestants.isSelected()) {
            Settings.getInstance().isAfficheElementsRestants(jcbAfficherElementsRestants.isSelected());
        }
        if (Settings.getInstance().is2eEssai() != jcb2essai.isSelected()) {
            Settings.getInstance().is2eEssai(jcb2essai.isSelected());
        }
        if (Settings.getInstance().isPassageAutoSuivant() != jcbPassageAutoSuivant.isSelected()) {
            Settings.getInstance().isPassageAutoSuivant(jcbPassageAutoSuivant.isSelected());
        }
        // The delay box is shared, so each stored flag is written as the box ANDed with its own
        // test. Example: box on, designation run, stored designation false: the flag differs and
        // becomes true, while the denomination flag, if false, stays equal and is not rewritten.
        if (Settings.getInstance().isDelaiDesignation() != jcbDelaiAffiche.isSelected()) {
            Settings.getInstance().isDelaiDesignation((jcbDelaiAffiche.isSelected()) && (jrbDesignation.isSelected()));
        }
        if (Settings.getInstance().isDelaiDenomination() != jcbDelaiAffiche.isSelected()) {
            Settings.getInstance().isDelaiDenomination((jcbDelaiAffiche.isSelected()) && (jrbDenomination.isSelected()));
        }
        if (Settings.getInstance().isDelaiDesignationBonneReponse() != jcbIndiquerSolution.isSelected()) {
            Settings.getInstance().isDelaiDesignationBonneReponse(jcbIndiquerSolution.isSelected());
        }
        if (Settings.getInstance().isDelaiSignalSonore() != jcbDelaiSignalSonore.isSelected()) {
            Settings.getInstance().isDelaiSignalSonore(jcbDelaiSignalSonore.isSelected());
        }
        if (Settings.getInstance().isDelaiSignalVisuel() != jcbSignalVisuel.isSelected()) {
            Settings.getInstance().isDelaiSignalVisuel(jcbSignalVisuel.isSelected());
        }
        if (Settings.getInstance().isEnregistrementAudio() != jcbEnregistrementAudio.isSelected()) {
            Settings.getInstance().isEnregistrementAudio(jcbEnregistrementAudio.isSelected());
        }
        if (Settings.getInstance().isImagesEtSonsAleatoires() != jcbOrdreAleatoire.isSelected()) {
            Settings.getInstance().isImagesEtSonsAleatoires(jcbOrdreAleatoire.isSelected());
        }
        // Each branch loads its media from the stored folder, then calls the update method that
        // shows the first trial; the update methods assume the lists are loaded.
        if (jrbDenominationImages.isSelected()) {
            cas.loadListeImages(Settings.getInstance().getRepertoireImagesDenomination());
            if (jcbEnregistrementAudio.isSelected()) {
                // rec is created only here, for image denomination with audio on. save() and
                // updateResultats() use it when it is set; updateIntro clears it for the next
                // session.
                rec = new Recording(cas.getEnfant().getNom() + " - " + epreuves.denominationImage.toString());
            }
            // The spinner models are integer models, so getValue returns an Integer; != unboxes it
            // to compare with the stored int.
            if (Settings.getInstance().getDelai() != (Integer) jspDelaiSecondesSignal.getValue()) {
                Settings.getInstance().setDelai((Integer) jspDelaiSecondesSignal.getValue());
            }
            if (Settings.getInstance().getDelaiPassageAutoSuivant() != (Integer) jspDelaiSecondesSuivant.getValue()) {
                Settings.getInstance().setDelaiPassageAutoSuivant((Integer) jspDelaiSecondesSuivant.getValue());
            }
            updateDenomination();
        } else if (jrbDenominationVideos.isSelected()) {
            if (Settings.getInstance().getDelai() != (Integer) jspDelaiSecondesSignal.getValue()) {
                Settings.getInstance().setDelai((Integer) jspDelaiSecondesSignal.getValue());
            }
            if (Settings.getInstance().getDelaiPassageAutoSuivant() != (Integer) jspDelaiSecondesSuivant.getValue()) {
                Settings.getInstance().setDelaiPassageAutoSuivant((Integer) jspDelaiSecondesSuivant.getValue());
            }
            // Video denomination passes this frame to the loader, along with the folder.
            cas.loadListeVideos(Settings.getInstance().getRepertoireVideosDenomination(), this);
            updateDenomination();
        } else if (jrbDesignationImages.isSelected()) {
            // The image count is saved before loading because updateDesignation sizes each trial
            // from Settings, not from the spinner.
            if (Settings.getInstance().getNbImagesDesignation() != (Integer) jspNbImagesDesignation.getValue()) {
                Settings.getInstance().setNbImagesDesignation((Integer) jspNbImagesDesignation.getValue());
            }
            if (Settings.getInstance().getDelai() != (Integer) jspDelaiSecondesSignal.getValue()) {
                Settings.getInstance().setDelai((Integer) jspDelaiSecondesSignal.getValue());
            }
            if (Settings.getInstance().getDelaiPassageAutoSuivant() != (Integer) jspDelaiSecondesSuivant.getValue()) {
                Settings.getInstance().setDelaiPassageAutoSuivant((Integer) jspDelaiSecondesSuivant.getValue());
            }
            cas.loadListeSonEtImage(Settings.getInstance().getRepertoireImagesDesignation(), 1, 1);
            updateDesignation();
        } else if (jrbDesignationVideos.isSelected()) {
            if (Settings.getInstance().getNbImagesDesignation() != (Integer) jspNbImagesDesignation.getValue()) {
                Settings.getInstance().setNbImagesDesignation((Integer) jspNbImagesDesignation.getValue());
            }
            if (Settings.getInstance().getDelai() != (Integer) jspDelaiSecondesSignal.getValue()) {
                Settings.getInstance().setDelai((Integer) jspDelaiSecondesSignal.getValue());
            }
            if (Settings.getInstance().getDelaiPassageAutoSuivant() != (Integer) jspDelaiSecondesSuivant.getValue()) {
                Settings.getInstance().setDelaiPassageAutoSuivant((Integer) jspDelaiSecondesSuivant.getValue());
            }
            cas.loadListeSonEtVideo(Settings.getInstance().getRepertoireVideoDesignation(), 1, 1, this);
            updateDesignation();
        } else if (jrbJugementPhonologique.isSelected()) {
            // The probability model is decimal, so getValue returns a Double; the comparison
            // unboxes it.
            if (Settings.getInstance().getProbaBonneImageJugementPhonologique() != (Double) jspProbaBonneImageJugementPhonologique.getValue()) {
                Settings.getInstance().setProbaBonneImageJugementPhonologique((Double) jspProbaBonneImageJugementPhonologique.getValue());
            }
            // Phonological judgment loads images and sounds from two separate folders.
            cas.loadListeImages(Settings.getInstance().getRepertoireImagesJugementPhonologique());
            cas.loadListeSons(Settings.getInstance().getRepertoireSonsJugementPhonologique());
            updateJugementPhonologique();
        } else if (jrbDecision.isSelected()) {
            cas.loadListeSons(Settings.getInstance().getRepertoireSonsDecision());
            updateDecision();
        } else if (jrbJugementSemantique.isSelected()) {
            // Semantic judgment uses the same loader as image designation, with the numeric
            // arguments 3 and 1 instead of 1 and 1.
            cas.loadListeSonEtImage(Settings.getInstance().getRepertoireJugementSemantique(), 3, 1);
            updateJugementSemantique();
        }
    }

    private void jtbOkActionPerformed(ActionEvent evt) {
        // A manual Ok: Continuer is offered only while the image or video list still reports items
        // left; Arrêter is always shown.
        if (jrbDenominationImages.isSelected()) {
            jbContinuer.setVisible(!cas.isListeImagesEmpty());
        } else {
            // Video repeat is switched off once the answer is given.
            VideoPlayer.isRepeat(false);
            jbContinuer.setVisible(!cas.isListeVideosEmpty());
        }
        jbArreter.setVisible(true);
    }

    private void jtbNonOkActionPerformed(ActionEvent evt) {
        // A manual Non ok also shows the error combo so a type can be picked before continuing.
        jcbTypeErreur.setVisible(true);
        if (jrbDenominationImages.isSelected()) {
            jbContinuer.setVisible(!cas.isListeImagesEmpty());
        } else {
            VideoPlayer.isRepeat(false);
            jbContinuer.setVisible(!cas.isListeVideosEmpty());
        }
        jbArreter.setVisible(true);
    }

    /**
     * Records the answer and starts the next denomination trial; the error text is the selected
     * combo item, or empty when Ok is selected.
     */
    private void jbContinuerActionPerformed(ActionEvent evt) {
        String erreur = jcbTypeErreur.getSelectedItem().toString();
        if (jtbOk.isSelected()) {
            erreur = "";
        }
        VideoPlayer.isRepeat(false);
        if (jrbDenominationImages.isSelected()) {
            // The five-argument Item carries the try flag for image denomination; video Items use
            // the four-argument form.
            cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationImage, !isPremierEssai));
        } else {
            cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationVideo));
        }
        updateDenomination();
    }

    /**
     * Same recording as Continuer, then the results panel is shown instead of another trial.
     */
    private void jbArreterActionPerformed(ActionEvent evt) {
        String erreur = jcbTypeErreur.getSelectedItem().toString();
        if (jtbOk.isSelected()) {
            erreur = "";
        }
        VideoPlayer.isRepeat(false);
        if (jrbDenominationImages.isSelected()) {
            cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationImage, !isPremierEssai));
        } else {
            cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationVideo));
        }
        updateResultats();
    }

    private void jbRetourDebutActionPerformed(ActionEvent evt) {
        // Leaving unsaved results first opens the save dialog; cancelling it still returns to the
        // start panel.
        if (!isResultatSaved) {
            save();
        }
        updateIntro();
    }

    private void jtbOk1ActionPerformed(ActionEvent evt) {
        // Designation with images keeps the timer running after a manual choice; the video branch
        // stops the chrono and timer here before offering Continuer.
        if (jrbDesignationImages.isSelected()) {
            // Continuer needs both images and sounds left, since each designation trial uses one
            // sound and a set of images.
            jbContinuer1.setVisible(!cas.isListeImagesEmpty() && !cas.isListeSonsEmpty());
        } else {
            Chronometre.Stop_Chrono();
            timer1.stop();
            VideoPlayer.isRepeat(false);
            jbContinuer1.setVisible(!cas.isListeVideosEmpty() && !cas.isListeSonsEmpty());
        }
        jbArreter1.setVisible(true);
    }

    private void jtbNonOk1ActionPerformed(ActionEvent evt) {
        jcbTypeErreur1.setVisible(true);
        if (jrbDesignationImages.isSelected()) {
            jbContinuer1.setVisible(!cas.isListeImagesEmpty() && !cas.isListeSonsEmpty());
        } else {
            Chronometre.Stop_Chrono();
            timer1.stop();
            VideoPlayer.isRepeat(false);
            jbContinuer1.setVisible(!cas.isListeVideosEmpty() && !cas.isListeSonsEmpty());
        }
        jbArreter1.setVisible(true);
    }

    /**
     * Records the designation answer and starts the next trial; the error text is empty when Ok is
     * selected.
     */
    private void jbContinuer1ActionPerformed(ActionEvent evt) {
        String erreur = jcbTypeErreur1.getSelectedItem().toString();
        if (jtbOk1.isSelected()) {
            erreur = "";
        }
        if (jrbDesignationImages.isSelected()) {
            cas.getEnfant().getListItems().add(new Item(jtbOk1.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.designationImage));
        } else {
            // In video mode the chrono is stopped before getLastChrono is read for the Item.
            Chronometre.Stop_Chrono();
            timer1.stop();
            VideoPlayer.isRepeat(false);
            cas.getEnfant().getListItems().add(new Item(jtbOk1.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.designationVideo));
        }
        updateDesignation();
    }

    private void jbArreter1ActionPerformed(ActionEvent evt) {
        String erreur = jcbTypeErreur1.getSelectedItem().toString();
        if (jtbOk1.isSelected()) {
            erreur = "";
        }
        if (jrbDesignationImages.isSelected()) {
            cas.getEnfant().getListItems().add(new Item(jtbOk1.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.designationImage));
        } else {
            Chronometre.Stop_Chrono();
            timer1.stop();
            VideoPlayer.isRepeat(false);
            cas.getEnfant().getListItems().add(new Item(jtbOk1.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.designationVideo));
        }
        updateResultats();
    }

    private void jbBuzzer1ActionPerformed(ActionEvent evt) {
        // A mouse click on the buzzer stops timing and leaves the grading to the Ok/Non ok
        // buttons.
        buzzerPressed(jlbNbItem1, jtbOk1, jtbNonOk1);
    }

    /**
     * Tests without a sub-choice set epreuve directly, so Next can be enabled at once.
     */
    private void jrbJugementSemantiqueActionPerformed(ActionEvent evt) {
        jbRepertoireMixte.setText(Settings.getInstance().getRepertoireJugementSemantique());
        jspConsignes.setVisible(true);
        jtpConsignes.setText(Consignes.jugementSemantique());
        jtpConsignes.setCaretPosition(0);
        bgImagesVideos.clearSelection();
        epreuve = epreuves.jugementSemantique;
        enableJbNext();
    }

    private void jrbDecisionActionPerformed(ActionEvent evt) {
        jbRepertoireSons.setText(Settings.getInstance().getRepertoireSonsDecision());
        jspConsignes.setVisible(true);
        jtpConsignes.setText(Consignes.decision());
        jtpConsignes.setCaretPosition(0);
        bgImagesVideos.clearSelection();
        epreuve = epreuves.decision;
        enableJbNext();
    }

    private void jrbJugementPhonologiqueActionPerformed(ActionEvent evt) {
        jbRepertoireImages.setText(Settings.getInstance().getRepertoireImagesJugementPhonologique());
        jbRepertoireSons.setText(Settings.getInstance().getRepertoireSonsJugementPhonologique());
        jspConsignes.setVisible(true);
        jtpConsignes.setText(Consignes.jugementPhonologique());
        jtpConsignes.setCaretPosition(0);
        bgImagesVideos.clearSelection();
        epreuve = epreuves.jugementPhonologique;
        enableJbNext();
    }

    private void jbBuzzer2ActionPerformed(ActionEvent evt) {
        buzzerPressed(jlbNbItem2, jtbOk2, jtbNonOk2);
    }

    private void jtbOk2ActionPerformed(ActionEvent evt) {
        // Continuer requires both images and sounds left, since each phonological trial plays a
        // sound against an image.
        jbContinuer2.setVisible(!cas.isListeImagesEmpty() && !cas.isListeSonsEmpty());
        jbArreter2.setVisible(true);
    }

    private void jtbNonOk2ActionPerformed(ActionEvent evt) {
        jbContinuer2.setVisible(!cas.isListeImagesEmpty() && !cas.isListeSonsEmpty());
        jbArreter2.setVisible(true);
    }

    private void jbContinuer2ActionPerformed(ActionEvent evt) {
        // The phonological error text is always the first stored label, or empty when Ok is
        // selected.
        String erreur = Settings.getInstance().erreurJugementPhonologique()[0];
        if (jtbOk2.isSelected()) {
            erreur = "";
        }
        cas.getEnfant().getListItems().add(new Item(jtbOk2.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.jugementPhonologique));
        updateJugementPhonologique();
    }

    private void jbArreter2ActionPerformed(ActionEvent evt) {
        String erreur = Settings.getInstance().erreurJugementPhonologique()[0];
        if (jtbOk2.isSelected()) {
            erreur = "";
        }
        cas.getEnfant().getListItems().add(new Item(jtbOk2.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.jugementPhonologique));
        updateResultats();
    }

    private void jbBuzzer3ActionPerformed(ActionEvent evt) {
        buzzerPressed(jlbNbItem3, jtbOk3, jtbNonOk3);
    }

    private void jtbOk3ActionPerformed(ActionEvent evt) {
        // Decision trials use only sounds, so only the sound list decides whether Continuer
        // appears.
        jbContinuer3.setVisible(!cas.isListeSonsEmpty());
        jbArreter3.setVisible(true);
    }

    private void jtbNonOk3ActionPerformed(ActionEvent evt) {
        jbContinuer3.setVisible(!cas.isListeSonsEmpty());
        jbArreter3.setVisible(true);
    }

    private void jbContinuer3ActionPerformed(ActionEvent evt) {
        // As in phonological judgment, the error is the first stored decision label, empty when Ok
        // is selected.
        String erreur = Settings.getInstance().erreurDecision()[0];
        if (jtbOk3.isSelected()) {
            erreur = "";
        }
        cas.getEnfant().getListItems().add(new Item(jtbOk3.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.decision));
        updateDecision();
    }

    private void jbArreter3ActionPerformed(ActionEvent evt) {
        String erreur = Settings.getInstance().erreurDecision()[0];
        if (jtbOk3.isSelected()) {
            erreur = "";
        }
        cas.getEnfant().getListItems().add(new Item(jtbOk3.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.decision));
        updateResultats();
    }

    private void jbBuzzer4ActionPerformed(ActionEvent evt) {
        buzzerPressed(jlbNbItem4, jtbOk4, jtbNonOk4);
    }

    private void jtbOk4ActionPerformed(ActionEvent evt) {
        jbContinuer4.setVisible(!cas.isListeSonsEmpty() && !cas.isListeImagesEmpty());
        jbArreter4.setVisible(true);
    }

    private void jtbNonOk4ActionPerformed(ActionEvent evt) {
        jbContinuer4.setVisible(!cas.isListeSonsEmpty() && !cas.isListeImagesEmpty());
        jbArreter4.setVisible(true);
    }

    private void jbContinuer4ActionPerformed(ActionEvent evt) {
        // The error text comes from getErreur on jlbNbItem3's text, which updateJugementSemantique
        // fills with the played sound's name; it is kept even when Ok is selected.
        cas.getEnfant().getListItems().add(new Item(jtbOk4.isSelected(), Chronometre.getLastChrono(), getErreur(jlbNbItem3.getText()), epreuves.jugementSemantique));
        updateJugementSemantique();
    }

    private void jbArreter4ActionPerformed(ActionEvent evt) {
        cas.getEnfant().getListItems().add(new Item(jtbOk4.isSelected(), Chronometre.getLastChrono(), getErreur(jlbNbItem3.getText()), epreuves.jugementSemantique));
        updateResultats();
    }

    private void jbRepertoireImagesActionPerformed(ActionEvent evt) {
        // Chooses a new images folder; load() stores it for the test that is selected.
        load(jbRepertoireImages);
    }

    private void jbRepertoireSonsActionPerformed(ActionEvent evt) {
        load(jbRepertoireSons);
    }

    private void jbRepertoireMixteActionPerformed(ActionEvent evt) {
        load(jbRepertoireMixte);
    }

    private void jbBuzzerActionPerformed(ActionEvent evt) {
        buzzerPressed(jlbNbItem, jtbOk, jtbNonOk);
    }

    /**
     * Designation key handler with two modes: while isAttenteEchapOuEspace is set it waits for
     * Escape or Space, otherwise it grades a position key. Example: three images with the correct
     * one second: erreursDesignation starts [2, 0, 1]; 'd' gives i = 1 and Ok, while 'q' gives Non
     * ok and selects combo item 1.
     */
    private void jbBuzzer1KeyPressed(KeyEvent evt) {
        // The flag is cleared before reading the key, so any other key also ends the wait without
        // recording anything.
        if (isAttenteEchapOuEspace) {
            isAttenteEchapOuEspace = false;
            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                String erreur = jcbTypeErreur1.getSelectedItem().toString();
                if (jtbOk1.isSelected()) {
                    erreur = "";
                }
                VideoPlayer.isRepeat(false);
                if (jrbDesignationImages.isSelected()) {
                    cas.getEnfant().getListItems().add(new Item(jtbOk1.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.designationImage));
                } else {
                    cas.getEnfant().getListItems().add(new Item(jtbOk1.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.designationVideo));
                }
                // The buzzer's "BUZZER ..." text marks the wait; it is reset before the panel
                // changes.
                jbBuzzer1.setText("BUZZER");
                updateResultats();
            } else if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
                String erreur = jcbTypeErreur1.getSelectedItem().toString();
                if (jtbOk1.isSelected()) {
                    erreur = "";
                }
                VideoPlayer.isRepeat(false);
                if (jrbDesignationImages.isSelected()) {
                    cas.getEnfant().getListItems().add(new Item(jtbOk1.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.designationImage));
                } else {
                    cas.getEnfant().getListItems().add(new Item(jtbOk1.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.designationVideo));
                }
                // Consuming the press keeps the focused buzzer's own Space binding from acting on
                // the key, which would otherwise press the button on the new trial.
                evt.consume();
                jbBuzzer1.setText("BUZZER");
                updateDesignation();
            }
        } else {
            // Lower-casing lets Q and q both match the codes.
            String rep = String.valueOf(evt.getKeyChar()).toLowerCase();
            for (int i = 0; i < this.codesDesignation.length; i++) {
                if (rep.equals(this.codesDesignation[i])) {
                    Chronometre.Stop_Chrono();
                    timer1.stop();
                    // The Ok/Non ok buttons show the key's grading only when "Afficher oui/non" is
                    // on; the selection is made either way.
                    jtbOk1.setVisible(jcbAfficherOuiNon.isSelected());
                    jtbNonOk1.setVisible(jcbAfficherOuiNon.isSelected());

                    jlbNbItem1.setVisible(jcbAfficherElementsRestants.isSelected());

                    boolean isBonneReponse = this.erreursDesignation[i] == 0;

                    jtbOk1.setSelected(isBonneReponse);
                    jtbNonOk1.setSelected(!jtbOk1.isSelected());
                    if (jrbDesignationImages.isSelected()) {
                        // The series number is the index divided by the image count: with 5 images
                        // per trial and an index of 10 the label reads "2è série".
                        jlbNbItem1.setText(cas.getIndexImage() / Settings.getInstance().getNbImagesDesignation() + "è série d'images testée (" + cas.getSonsRestants() + " sons restants) : ");
                        // Continuer is offered only in the remaining-items mode; otherwise Space
                        // plays its part.
                        jbContinuer1.setVisible(jcbAfficherElementsRestants.isSelected() && !cas.isListeImagesEmpty() && !cas.isListeSonsEmpty());
                    } else {
                        jlbNbItem1.setText(cas.getIndexVideo() / Settings.getInstance().getNbImagesDesignation() + "è série de vidéos testée (" + cas.getSonsRestants() + " sons restants) : ");
                        VideoPlayer.isRepeat(false);
                        jbContinuer1.setVisible(jcbAfficherElementsRestants.isSelected() && !cas.isListeVideosEmpty() && !cas.isListeSonsEmpty());
                    }
                    // The error combo appears only for a wrong key and only when "Afficher Type
                    // d'erreur" is on.
                    jcbTypeErreur1.setVisible(!isBonneReponse && jcbAfficherTypeErreur.isSelected());
                    if (!isBonneReponse) {
                        jcbTypeErreur1.setSelectedIndex(this.erreursDesignation[i] - 1);
                    }
                    jbArreter1.setVisible(jcbAfficherElementsRestants.isSelected());
                    // With the remaining-items display on, the examiner confirms with Continuer;
                    // otherwise focus returns to the buzzer and the next key must be Escape or
                    // Space.
                    if (jcbAfficherElementsRestants.isSelected()) {
                        jbContinuer1.requestFocus();
                    } else {
                        jbBuzzer1.setText("BUZZER ...");
                        jbBuzzer1.requestFocus();
                        isAttenteEchapOuEspace = true;
                    }
                }
            }
        }
    }

    /**
     * In denomination code mode the fields show the selected label and its code from Settings,
     * with the OK code at index 0; otherwise the text field takes the combo entry as shown.
     */
    private void jcbErreurSettingsActionPerformed(ActionEvent evt) {
        if (jrbDenomination.isSelected() && !jcbAfficherTypeErreur.isSelected()) {
            jtfErreurSettings.setText(Settings.getInstance().erreurDenomination()[jcbErreurSettings.getSelectedIndex()]);
            jtfCodesErreursSettings.setText(Settings.getInstance().codesErreurDenomination()[(jcbErreurSettings.getSelectedIndex() + 1)]);
            jtfCodeOkSettings.setText(Settings.getInstance().codesErreurDenomination()[0]);
        } else {
            jtfErreurSettings.setText(jcbErreurSettings.getSelectedItem().toString());
        }
    }

    /**
     * Each key release stores the field as the label at the combo's selected index, then rebuilds
     * the combo to show it.
     */
    private void jtfErreurSettingsKeyReleased(KeyEvent evt) {
        int i = jcbErreurSettings.getSelectedIndex();
        // With nothing selected, the edit goes to the first label.
        if (i == -1) {
            i = 0;
        }
        if (jrbDenomination.isSelected()) {
            Settings.getInstance().erreurDenomination(jtfErreurSettings.getText(), i);
            updateComboErreurSettings();
        } else if (jrbDesignation.isSelected()) {
            Settings.getInstance().erreurDesignation(jtfErreurSettings.getText(), i);
            updateComboErreurSettings();
        } else if (jrbDecision.isSelected()) {
            Settings.getInstance().erreurDecision(jtfErreurSettings.getText(), i);
            updateComboErreurSettings();
        } else if (jrbJugementPhonologique.isSelected()) {
            Settings.getInstance().erreurJugementPhonologique(jtfErreurSettings.getText(), i);
            updateComboErreurSettings();
        } else if (jrbJugementSemantique.isSelected()) {
            Settings.getInstance().erreurJugementSemantique(jtfErreurSettings.getText(), i);
            updateComboErreurSettings();
        }
    }

    private void jbBuzzer2KeyPressed(KeyEvent evt) {
        String rep = String.valueOf(evt.getKeyChar()).toLowerCase();
        // Only q and l grade a phonological answer; other keys leave the timer running.
        if ((rep.equals("q")) || (rep.equals("l"))) {
            Chronometre.Stop_Chrono();
            timer1.stop();
            jlbNbItem2.setVisible(jcbAfficherElementsRestants.isSelected());
            // The label shows the sound index and the count of sounds left.
            jlbNbItem2.setText(cas.getIndexSon() + "è son testé (" + cas.getSonsRestants() + " sons restants) : ");
            jtbOk2.setVisible(true);
            jtbNonOk2.setVisible(true);

            // Since only q or l reaches here, isBonneReponse equals the stored boolean for q and
            // its negation for l. With the boolean true, q gives Ok and l gives Non ok; with it
            // false, the reverse.
            boolean isBonneReponse = (this.isBonneImageJugementPhonologique == rep.equals("q")) || (!this.isBonneImageJugementPhonologique == rep.equals("l"));

            jtbOk2.setSelected(isBonneReponse);
            jtbNonOk2.setSelected(!jtbOk2.isSelected());
            // Unlike the manual Ok/Non ok path, only the sound list decides whether Continuer
            // appears here.
            jbContinuer2.setVisible(!cas.isListeSonsEmpty());
            jbArreter2.setVisible(true);
        }
    }

    private void jbBuzzer3KeyPressed(KeyEvent evt) {
        String rep = String.valueOf(evt.getKeyChar()).toLowerCase();
        if ((rep.equals("q")) || (rep.equals("l"))) {
            Chronometre.Stop_Chrono();
            timer1.stop();
            jlbNbItem3.setVisible(jcbAfficherElementsRestants.isSelected());

            // updateDecision stores the played name in this label; a trailing "_0" is dropped
            // before display, so "chat_0" becomes "(chat) 3è son testé …".
            String objet = jlbNbItem3.getText();
            if (objet.endsWith("_0")) {
                objet = objet.substring(0, objet.length() - 2);
            }

            jlbNbItem3.setText("(" + objet + ") " + cas.getIndexSon() + "è son testé (" + cas.getSonsRestants() + " sons restants) : ");
            jtbOk3.setVisible(true);
            jtbNonOk3.setVisible(true);

            // Same q/l scheme as jbBuzzer2KeyPressed, checked against isBonSonDecision.
            boolean isBonneReponse = (this.isBonSonDecision == rep.equals("q")) || (!this.isBonSonDecision == rep.equals("l"));

            jtbOk3.setSelected(isBonneReponse);
            jtbNonOk3.setSelected(!jtbOk3.isSelected());
            jbContinuer3.setVisible(!cas.isListeSonsEmpty());
            jbArreter3.setVisible(true);
        }
    }

    private void jbBuzzer4KeyPressed(KeyEvent evt) {
        String rep = String.valueOf(evt.getKeyChar()).toLowerCase();
        if ((rep.equals("q")) || (rep.equals("l"))) {
            Chronometre.Stop_Chrono();
            timer1.stop();
            // The label becomes visible only with the remaining-items option on, but its text is
            // always rewritten.
            jlbNbItem4.setVisible(jcbAfficherElementsRestants.isSelected());
            jlbNbItem4.setText(cas.getIndexSon() + "è son testé (" + cas.getSonsRestants() + " sons restants) : ");
            jtbOk4.setVisible(true);
            jtbNonOk4.setVisible(true);

            // Same q/l scheme as jbBuzzer2KeyPressed, checked against isBonSonJugementSemantique.
            boolean isBonneReponse = (this.isBonSonJugementSemantique == rep.equals("q")) || (!this.isBonSonJugementSemantique == rep.equals("l"));

            jtbOk4.setSelected(isBonneReponse);
            jtbNonOk4.setSelected(!jtbOk4.isSelected());
            jbContinuer4.setVisible(!cas.isListeSonsEmpty());
            jbArreter4.setVisible(true);
        }
    }

    private void jbExporterActionPerformed(ActionEvent evt) {
        // Export can be repeated; each successful write sets isResultatSaved.
        save();
    }

    /**
     * Denomination key handler with three modes: the Escape/Space wait, code mode (error-type
     * combo off) matching Settings' key codes, and combo mode where q means correct and l wrong.
     */
    private void jbBuzzerKeyPressed(KeyEvent evt) {
        String rep = String.valueOf(evt.getKeyChar());
        if (isAttenteEchapOuEspace) {
            isAttenteEchapOuEspace = false;
            // Escape and Space are recognised by key code, so the lower-casing below only affects
            // code matching.
            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                String erreur = jcbTypeErreur.getSelectedItem().toString();
                if (jtbOk.isSelected()) {
                    erreur = "";
                }
                VideoPlayer.isRepeat(false);
                if (jrbDenominationImages.isSelected()) {
                    // The last Item argument is false for a first attempt and true for a second
                    // one. updateDenomination sets isPremierEssai to true, and only a retry
                    // clears it.
                    cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationImage, !isPremierEssai));
                } else {
                    cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationVideo));
                }
                jbBuzzer.setText("BUZZER");
                updateResultats();
            } else if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
                String erreur = jcbTypeErreur.getSelectedItem().toString();
                if (jtbOk.isSelected()) {
                    erreur = "";
                }
                VideoPlayer.isRepeat(false);
                if (jrbDenominationImages.isSelected()) {
                    cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationImage, !isPremierEssai));
                } else {
                    cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationVideo));
                }
                evt.consume();
                jbBuzzer.setText("BUZZER");
                // Second attempt: with jcb2essai checked and a wrong first answer, the same image
                // is timed again instead of loading the next one. isPremierEssai goes false,
                // so the following wrong answer moves on.
                if ((jcb2essai.isSelected()) && (!jtbOk.isSelected()) && (isPremierEssai)) {
                    isAttenteEchapOuEspace = false;
                    isPremierEssai = false;
                    initChrono();
                    jbBuzzer.requestFocus();
                } else {
                    updateDenomination();
                    isPremierEssai = true;
                }
            }
        } else {
            // Lower-cased so upper-case keys match the stored codes.
            rep = rep.toLowerCase();
            if (!jcbAfficherTypeErreur.isSelected()) {
                // Code i = 0 marks a correct answer; code i above 0 selects error label i - 1.
                // Example: codes ["o", "a", "b"] and key "b" give i = 2 and the label
                // erreurDenomination()[1].
                for (int i = 0; i < Settings.getInstance().codesErreurDenomination().length; i++) {
                    if (rep.equals(Settings.getInstance().codesErreurDenomination()[i])) {
                        Chronometre.Stop_Chrono();
                        timer1.stop();
                        jlbNbItem.setVisible(jcbAfficherElementsRestants.isSelected());
                        if (jrbDenominationImages.isSelected()) {
                            jlbNbItem.setText(cas.getIndexImage() + "è image testée (" + cas.getImagesRestantes() + " images restantes) : ");
                            jbContinuer.setVisible((jcbAfficherElementsRestants.isSelected()) && (!cas.isListeImagesEmpty()));
                        } else {
                            jlbNbItem.setText(cas.getIndexVideo() + "è vidéo testée (" + cas.getVideosRestants() + " vidéos restantes) : ");
                            VideoPlayer.isRepeat(false);
                            jbContinuer.setVisible((jcbAfficherElementsRestants.isSelected()) && (!cas.isListeVideosEmpty()));
                        }
                        if (i == 0) {
                            jtbOk.setSelected(true);
                            jtbNonOk.setSelected(!jtbOk.isSelected());
                        } else {
                            jcbTypeErreur.setSelectedItem(Settings.getInstance().erreurDenomination()[(i - 1)]);
                        }
                        jbArreter.setVisible(jcbAfficherElementsRestants.isSelected());
                        if (jcbAfficherElementsRestants.isSelected()) {
                            jbContinuer.requestFocus();
                        } else {
                            jbBuzzer.setText("BUZZER ...");
                            jbBuzzer.requestFocus();
                            isAttenteEchapOuEspace = true;
                        }
                        // Returns on the first match, so a code stored twice resolves to its lower
                        // index.
                        return;
                    }
                }
            } else if ((rep.equals("q")) || (rep.equals("l"))) {
                Chronometre.Stop_Chrono();
                timer1.stop();
                jlbNbItem.setVisible(jcbAfficherElementsRestants.isSelected());
                if (jrbDenominationImages.isSelected()) {
                    jlbNbItem.setText(cas.getIndexImage() + "è image testée (" + cas.getImagesRestantes() + " images restantes) : ");
                    jbContinuer.setVisible(!cas.isListeImagesEmpty());
                } else {
                    jlbNbItem.setText(cas.getIndexVideo() + "è vidéo testée (" + cas.getVideosRestants() + " vidéos restantes) : ");
                    VideoPlayer.isRepeat(false);
                    jbContinuer.setVisible(!cas.isListeVideosEmpty());
                }
                jtbOk.setVisible(jcbAfficherOuiNon.isSelected());
                jtbNonOk.setVisible(jcbAfficherOuiNon.isSelected());
                // The error combo appears only after l, so a type can be picked before Continuer.
                jcbTypeErreur.setVisible(rep.equals("l"));
                jtbOk.setSelected(rep.equals("q"));
                jtbNonOk.setSelected(!jtbOk.isSelected());
                jbArreter.setVisible(true);
                // Focus moves to Continuer, so Enter or a click confirms and Escape released there
                // ends the test.
                jbContinuer.requestFocus();
            }
        }
    }

    private void jrbDenominationImagesActionPerformed(ActionEvent evt) {
        // The sub-choice completes the test choice, so enableJbNext can enable Next.
        epreuve = epreuves.denominationImage;
        enableJbNext();
    }

    private void jrbDenominationVideosActionPerformed(ActionEvent evt) {
        epreuve = epreuves.denominationVideo;
        enableJbNext();
    }

    private void jbRepertoireVideoActionPerformed(ActionEvent evt) {
        load(jbRepertoireVideo);
    }

    private void jrbDesignationImagesActionPerformed(ActionEvent evt) {
        epreuve = epreuves.designationImage;
        jbRepertoireMixte.setText(Settings.getInstance().getRepertoireImagesDesignation());
        // Choosing image designation resets the image count to 5, replacing the stored value on
        // the spinner.
        jspNbImagesDesignation.setValue(5);
        enableJbNext();
    }

    private void jrbDesignationVideosActionPerformed(ActionEvent evt) {
        epreuve = epreuves.designationVideo;
        jbRepertoireMixte.setText(Settings.getInstance().getRepertoireVideoDesignation());
        // Choosing video designation resets the count to 4 and shows the video folder on the mixed
        // button.
        jspNbImagesDesignation.setValue(4);
        enableJbNext();
    }

    private void jcbAfficherTypeErreurActionPerformed(ActionEvent evt) {
        // Toggling the error-type combo switches denomination between code mode and combo mode,
        // which changes the visible fields and the combo entries.
        enableJbNext();
    }

    /**
     * Codes follow the labels one position later: label i's code is stored at index i + 1, index 0
     * being the OK code.
     */
    private void jtfCodesErreursSettingsKeyReleased(KeyEvent evt) {
        int i = jcbErreurSettings.getSelectedIndex();
        if (i == -1) {
            i = 0;
        }
        if (jrbDenomination.isSelected()) {
            // Only denomination uses key codes, so other tests ignore this field.
            Settings.getInstance().codesErreurDenomination(jtfCodesErreursSettings.getText(), i + 1);
            updateComboErreurSettings();
        }
    }

    private void jtfCodeOkSettingsKeyReleased(KeyEvent evt) {
        // Index 0 of the denomination codes is the code for a correct answer.
        if (jrbDenomination.isSelected()) {
            Settings.getInstance().codesErreurDenomination(jtfCodeOkSettings.getText(), 0);
        }
    }

    private void jbContinuerKeyReleased(KeyEvent evt) {
        // Key release rather than press, so Escape pressed earlier on the buzzer does not also
        // trigger this when focus has moved.
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            String erreur = jcbTypeErreur.getSelectedItem().toString();
            if (jtbOk.isSelected()) {
                erreur = "";
            }
            VideoPlayer.isRepeat(false);
            if (jrbDenominationImages.isSelected()) {
                cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationImage, !isPremierEssai));
            } else {
                cas.getEnfant().getListItems().add(new Item(jtbOk.isSelected(), Chronometre.getLastChrono(), erreur, epreuves.denominationVideo));
            }
            updateResultats();
        }
    }

    private void jcbDelaiAfficheActionPerformed(ActionEvent evt) {
        enableJbNext();
    }

    /**
     * Menu item action for the sound popup: it stores the chosen file name as the delay signal.
     */
    private final class ActionListenerPopup implements ActionListener {

        private String nom;

        public ActionListenerPopup(String nom) {
            this.nom = nom;
        }

        @Override
        public void actionPerformed(ActionEvent ae) {
            Settings.getInstance().setFichierSignalSonore(this.nom);
        }
    }

    /**
     * Popup on the sound-signal checkbox listing the files in Utils.PATH_SIGNAL_SONORE; picking
     * one stores its name. The first entry shows the current file and has no action. The right
     * button opens it on release on every system, not only where release is the popup trigger.
     */
    private void jcbDelaiSignalSonoreMouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger() || SwingUtilities.isRightMouseButton(evt)) {
            JPopupMenu menu = new JPopupMenu();

            // The first entry shows the current sound path and has no listener, so choosing it
            // changes nothing.
            JMenuItem menuItem = new JMenuItem(Utils.PATH_SIGNAL_SONORE + Settings.getInstance().getFichierSignalSonore());
            menu.add(menuItem);
            menu.add(new JSeparator());

            File rep = new File(Utils.PATH_SIGNAL_SONORE);
            // One entry per file in the folder, in the order listFiles returns them.
            for (File listFile : rep.listFiles()) {
                menuItem = new JMenuItem(listFile.getName());
                menuItem.addActionListener(new ActionListenerPopup(listFile.getName()));
                menu.add(menuItem);
            }

            // The popup opens at the pointer, relative to the check box.
            menu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    private void jcbSignalVisuelActionPerformed(ActionEvent evt) {
        enableJbNext();
    }

    private void jcbPassageAutoSuivantActionPerformed(ActionEvent evt) {
        enableJbNext();
    }

    private void jbAjouterTypeErreurDesignationActionPerformed(ActionEvent evt) {
        // Adds the text field's content as a new error label in Settings, then rebuilds the combo
        // to list it.
        Settings.getInstance().addErreurDesignation(jtfErreurSettings.getText());
        updateComboErreurSettings();
    }

    private void jbSupprimerTypeErreurDesignationActionPerformed(ActionEvent evt) {
        // With no entry selected nothing is deleted, but the combo is still refreshed.
        if (jcbErreurSettings.getSelectedIndex() >= 0) {
            Settings.getInstance().delErreurDesignation(jcbErreurSettings.getSelectedIndex());
        }
        updateComboErreurSettings();
    }

    /**
     * Builds the semantic error text from a name ending in a category digit. Example: "chat_2"
     * gives typeErreur 2, base "chat" and the result "chat - " followed by label 2. A last
     * character that is not a digit makes Integer.valueOf throw NumberFormatException; digits
     * above 2 return the base with no label.
     */
    private String getErreur(String input) {
        int typeErreur = Integer.valueOf(input.substring(input.length() - 1));
        // The base name is taken from jlbNbItem3's current text, not from input; the length of
        // input decides where it is cut.
        String erreur = jlbNbItem3.getText().substring(0, input.length() - 2);
        switch (typeErreur) {
            case 0:
                erreur = erreur + " - " + Settings.getInstance().erreurJugementSemantique()[0];
                break;
            case 1:
                erreur = erreur + " - " + Settings.getInstance().erreurJugementSemantique()[1];
                break;
            case 2:
                erreur = erreur + " - " + Settings.getInstance().erreurJugementSemantique()[2];
        }
        return erreur;
    }

    /**
     * Mouse-click path shared by all test panels: stops timing, shows the label, and shows both
     * Ok/Non ok buttons so the examiner grades the answer by hand.
     */
    private void buzzerPressed(JLabel jlb, JToggleButton jtb1, JToggleButton jtb2) {
        Chronometre.Stop_Chrono();
        timer1.stop();
        jlb.setVisible(true);
        if (jrbDenominationImages.isSelected()) {
            // Each test writes its own progress text; the image and video tests use the image or
            // video index.
            jlb.setText(cas.getIndexImage() + "è image testée (" + cas.getImagesRestantes() + " images restantes) : ");
        } else if (jrbDenominationVideos.isSelected()) {
            VideoPlayer.isRepeat(false);
            jlb.setText(cas.getIndexVideo() + "è vidéo testée (" + cas.getVideosRestants() + " vidéos restantes) : ");
        } else if (jrbDesignationImages.isSelected()) {
            // The designation series number is the index divided by the image count, as in the key
            // path.
            jlb.setText(cas.getIndexImage() / Settings.getInstance().getNbImagesDesignation() + "è série d'images testée (" + cas.getImagesRestantes() + " images restantes et " + cas.getSonsRestants() + " sons restants) : ");
        } else if (jrbDesignationVideos.isSelected()) {
            jlb.setText(cas.getIndexVideo() / Settings.getInstance().getNbImagesDesignation() + "è série de vidéos testée (" + cas.getVideosRestants() + " vidéos restantes et " + cas.getSonsRestants() + " sons restants) : ");
        } else if (jrbJugementPhonologique.isSelected()) {
            jlb.setText(cas.getIndexSon() + "è son testé (" + cas.getImagesRestantes() + " images restantes et " + cas.getSonsRestants() + " sons restants) : ");
        } else if (jrbDecision.isSelected()) {
            // In decision the label already holds the played name, which is wrapped in
            // parentheses; any "_0" suffix is kept here, unlike in jbBuzzer3KeyPressed.
            jlb.setText("(" + jlb.getText() + ") " + cas.getIndexSon() + "è son testé (" + cas.getSonsRestants() + " sons restants) : ");
        } else if (jrbJugementSemantique.isSelected()) {
            jlb.setText(cas.getIndexSon() + "è son testé (" + cas.getSonsRestants() + " sons restants) : ");
        }
        jtb1.setVisible(true);
        jtb2.setVisible(true);
    }

    /**
     * Lets the user pick a file inside the wanted folder and stores that folder; the filter
     * accepts every file, and its description only lists the usual media types.
     */
    private void load(JButton jb) {
        JFileChooser jLoad = new JFileChooser();

        // The button text is the last known path, used as the chooser's starting folder.
        jLoad.setCurrentDirectory(new File(jb.getText()));

        jLoad.setVisible(true);
        FileFilter filtre = new FileFilter() {

            @Override
            public boolean accept(File f) {
                return true;
            }

            @Override
            public String getDescription() {
                return ".jpg .png .bmp .mp3 Files";
            }
        };
        jLoad.addChoosableFileFilter(filtre);
        jLoad.setFileFilter(filtre);

        int returnVal = jLoad.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = jLoad.getSelectedFile();

            // The folder is the chosen file's parent; choosing a file directly under a drive root
            // gives the root.
            String repertoire = file.getParent();
            jb.setText(repertoire);
            // The folder goes to the setting of the selected sub-choice or test. With denomination
            // or designation chosen but no sub-choice, no branch matches and only the button text
            // changes.
            if (jrbDenominationImages.isSelected()) {
                Settings.getInstance().setRepertoireImagesDenomination(repertoire);
            } else if (jrbDenominationVideos.isSelected()) {
                Settings.getInstance().setRepertoireVideosDenomination(repertoire);
            } else if (jrbDecision.isSelected()) {
                Settings.getInstance().setRepertoireSonsDecision(repertoire);
            } else if (jrbJugementSemantique.isSelected()) {
                Settings.getInstance().setRepertoireJugementSemantique(repertoire);
            } else if (jrbDesignationImages.isSelected()) {
                Settings.getInstance().setRepertoireImagesDesignation(repertoire);
            } else if (jrbDesignationVideos.isSelected()) {
                Settings.getInstance().setRepertoireVideoDesignation(repertoire);
            } else if (jrbJugementPhonologique.isSelected()) {
                // Phonological judgment has two folders, so the clicked button decides which one
                // is stored.
                if (jb == jbRepertoireImages) {
                    Settings.getInstance().setRepertoireImagesJugementPhonologique(repertoire);
                } else {
                    Settings.getInstance().setRepertoireSonsJugementPhonologique(repertoire);
                }
            }

        }
    }

    /**
     * Exports the results pane as text: proposes "<name> - <test>.txt" in the last save folder,
     * writes the file, and renames or erases the recording.
     */
    private void save() {
        // getText on an HTML pane returns its HTML source, so the file holds the markup built by
        // updateResultats.
        String contenu = jtpResultats.getText();
        JFileChooser jSaveAs = new JFileChooser();

        // Starts in the folder stored from the last successful save.
        jSaveAs.setCurrentDirectory(new File(Settings.getInstance().getPathSaveAndLoad()).getAbsoluteFile());

        jSaveAs.setVisible(true);
        FileFilter filtre = new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Folders stay visible so the user can browse; only .txt files are listed.
                return (f.isDirectory()) || (f.getName().endsWith(".txt"));
            }

            @Override
            public String getDescription() {
                return ".txt";
            }
        };
        jSaveAs.addChoosableFileFilter(filtre);
        jSaveAs.setFileFilter(filtre);

        // Maps the selected test to its enum ordinal, as in updateResultats; with no radio
        // selected it keeps 0.
        int i = 0;
        if (jrbDenominationImages.isSelected()) {
            i = 0;
        } else if (jrbDenominationVideos.isSelected()) {
            i = 1;
        } else if (jrbDesignationImages.isSelected()) {
            i = 2;
        } else if (jrbDesignationVideos.isSelected()) {
            i = 3;
        } else if (jrbJugementPhonologique.isSelected()) {
            i = 6;
        } else if (jrbDecision.isSelected()) {
            i = 5;
        } else if (jrbJugementSemantique.isSelected()) {
            i = 4;
        }

        // Example default name: "Alex - dénomination (images).txt".
        jSaveAs.setSelectedFile(new File(cas.getEnfant().getNom() + " - " + epreuves.values()[i] + ".txt"));

        int returnVal = jSaveAs.showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = jSaveAs.getSelectedFile();

            String fileName = file.getAbsolutePath();
            // The check is contains, not endsWith: a name such as "a.txt.old" is kept as typed,
            // while "a" becomes "a.txt".
            if (!fileName.contains(".txt")) {
                fileName = fileName.concat(".txt");
            }

            file = new File(fileName);
            BufferedWriter writer = null;

            try {
                writer = new BufferedWriter(new FileWriter(file));

                // Line breaks are turned into CRLF pairs for the written file.
                contenu = contenu.replace("\n", "\r\n");
                writer.write(contenu);
                isResultatSaved = true;
                // Stores the saved file's path so the next dialog opens in the same place.
                Settings.getInstance().setPathSaveAndLoadFromFile(file.getPath());
                if (rec != null) {
                    // The recording takes the file's name without its four-character extension:
                    // "Alex.txt" gives "Alex".
                    rec.rename(file.getName().substring(0, file.getName().length() - 4));
                }
            } catch (IOException e) {
                // On a write error the stack trace is printed and the message shown;
                // isResultatSaved stays false.
                e.printStackTrace();
                Utils.PopDialog(e.getMessage());
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (rec != null) {
            rec.erase();
        }
    }

    /**
     * Starts timing a trial and runs a 10 ms Swing timer that updates the chrono label, shows the
     * delay signals and, when auto-advance is on, records a timeout and moves on. Each call
     * replaces the previous timer.
     */
    public void initChrono() {
        // Clearing this lets the delay sound play again in the new trial.
        this.isSonPlayed = false;
        Chronometre.Start_Chrono();
        int delais = 10;
        ActionListener tache_timer = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jlbChrono.setText(Chronometre.getChronoHMS());

                // With the delay box off, each tick resets both buzzer backgrounds to the frame's.
                if (jcbDelaiAffiche.isSelected()) {

                    // The delay is in seconds: 5 means the signals start once more than 5000 ms
                    // have passed.
                    if (Chronometre.getCurrentChrono() > Settings.getInstance().getDelai() * 1000) {
                        if ((jcbDelaiSignalSonore.isSelected()) && (!Affichage.this.isSonPlayed)) {
                            isSonPlayed = true;
                            try {
                                String nom = Settings.getInstance().getFichierSignalSonore();

                                // The sound file is PATH_SIGNAL_SONORE plus the stored name; its
                                // last three characters, such as "wav" in "bip.wav", are passed to
                                // Playing as the format.
                                FileInputStream fis = new FileInputStream(new File(Utils.PATH_SIGNAL_SONORE + nom));

                                new Playing(fis, nom.substring(nom.length() - 3)).start();
                            } catch (FileNotFoundException ex) {
                                // A missing sound file shows its message; isSonPlayed is already
                                // set, so the dialog appears once per trial.
                                Utils.PopDialog(ex.getMessage());
                            }
                        }

                        if (jcbSignalVisuel.isSelected()) {
                            // With "indiquer la solution", the buzzer takes the colour of the
                            // first position whose stored type is 0, the correct designation
                            // panel.
                            if ((jrbDesignation.isSelected()) && (jcbIndiquerSolution.isSelected())) {
                                int codeCouleurCorrecte;
                                for (codeCouleurCorrecte = 0; (codeCouleurCorrecte < erreursDesignation.length) && (erreursDesignation[codeCouleurCorrecte] != 0); codeCouleurCorrecte++) {
                                }
                                jbBuzzer1.setBackground(JPanelImageDesignation.COLOR[codeCouleurCorrecte]);
                            } else {
                                // Otherwise the buzzer of the running test turns cyan.
                                if (jrbDesignation.isSelected()) {
                                    jbBuzzer1.setBackground(Color.CYAN);
                                }
                                if (jrbDenomination.isSelected()) {
                                    jbBuzzer.setBackground(Color.CYAN);
                                }
                            }
                        } else {
                            jbBuzzer1.setBackground(getBackground());
                            jbBuzzer.setBackground(getBackground());
                        }
                    } else {
                        jbBuzzer1.setBackground(getBackground());
                        jbBuzzer.setBackground(getBackground());
                    }
                } else {
                    jbBuzzer1.setBackground(getBackground());
                    jbBuzzer.setBackground(getBackground());
                }

                // Auto-advance example: with 8 seconds, the tick after 8000 ms stops the timer and
                // records a wrong answer with a time of exactly 8000 ms and the error "délai
                // dépassé".
                if ((jcbPassageAutoSuivant.isSelected()) && (Chronometre.getCurrentChrono() > Settings.getInstance().getDelaiPassageAutoSuivant() * 1000)) {
                    // The timer is stopped first so no further tick records the same timeout
                    // again.
                    timer1.stop();

                    if (jrbDenomination.isSelected()) {
                        String erreur = "délai dépassé";

                        VideoPlayer.isRepeat(false);
                        if (jrbDenominationImages.isSelected()) {
                            cas.getEnfant().getListItems().add(new Item(false, Settings.getInstance().getDelaiPassageAutoSuivant() * 1000, erreur, epreuves.denominationImage, !isPremierEssai));
                        } else {
                            cas.getEnfant().getListItems().add(new Item(false, Settings.getInstance().getDelaiPassageAutoSuivant() * 1000, erreur, epreuves.denominationVideo));
                        }
                        // In the video tests the items left are the videos.
                        if ((jrbDenominationImages.isSelected() ? cas.getImagesRestantes() : cas.getVideosRestants()) > 0) {
                            // During a timeout jtbOk is not selected, since each trial clears the
                            // Ok/Non ok group, so with the second try allowed the first timeout
                            // always retries the same image.
                            if ((jcb2essai.isSelected()) && (!jtbOk.isSelected()) && (isPremierEssai)) {
                                isPremierEssai = false;
                                initChrono();
                                jbBuzzer.requestFocus();
                            } else {
                                updateDenomination();
                                isPremierEssai = true;
                            }
                        } else {
                            // When nothing is left, the results panel replaces the test.
                            updateResultats();
                        }
                    } else if (jrbDesignation.isSelected()) {
                        String erreur = "délai dépassé";

                        VideoPlayer.isRepeat(false);
                        if (jrbDesignationImages.isSelected()) {
                            cas.getEnfant().getListItems().add(new Item(false, Settings.getInstance().getDelaiPassageAutoSuivant() * 1000, erreur, epreuves.designationImage));
                        } else {
                            cas.getEnfant().getListItems().add(new Item(false, Settings.getInstance().getDelaiPassageAutoSuivant() * 1000, erreur, epreuves.designationVideo));
                        }
                        jbBuzzer1.setText("BUZZER");
                        // Designation continues only while images or videos remain; the sound list
                        // is not checked here.
                        if ((jrbDesignationImages.isSelected() ? cas.getImagesRestantes() : cas.getVideosRestants()) > 0) {
                            updateDesignation();
                        } else {
                            updateResultats();
                        }
                    }
                }
            }
        };
        // One item timer at a time: the previous one is stopped before timer1 is replaced.
        if (timer1 != null) {
            timer1.stop();
        }
        // delais is 10 ms, so the label and the delay checks are updated about 100 times a second.
        timer1 = new Timer(delais, tache_timer);
        timer1.start();
    }

    /**
     * Resets a session and shows the start panel: clears the test choice, flags and recording,
     * replaces cas, and hides every test panel and every option that depends on a test.
     */
    private void updateIntro() {
        epreuve = null;
        isResultatSaved = false;
        jspConsignes.setVisible(false);
        jlbChrono.setVisible(false);
        // A new CasGlobal gives the next session empty lists and a new person record.
        this.cas = new CasGlobal();
        rec = null;
        jrbDenominationImages.setVisible(false);
        jrbDenominationVideos.setVisible(false);
        jrbDesignationImages.setVisible(false);
        jrbDesignationVideos.setVisible(false);

        jpErreurSettings.setVisible(false);

        jpDenomination.setVisible(false);
        jpDesignation.setVisible(false);
        jpJugementPhonologique.setVisible(false);
        jpJugementSemantique.setVisible(false);
        jpDecision.setVisible(false);
        jpResultats.setVisible(false);

        jpRepertoires.setVisible(false);
        jlbRepertoireImages.setVisible(false);
        jbRepertoireImages.setVisible(false);
        jlbRepertoireSons.setVisible(false);
        jbRepertoireSons.setVisible(false);
        jlbRepertoireMixte.setVisible(false);
        jbRepertoireMixte.setVisible(false);

        jlbNbImagesDesignation.setVisible(false);
        jspNbImagesDesignation.setVisible(false);
        jlbProbaBonneImageJugementPhonologique.setVisible(false);
        jspProbaBonneImageJugementPhonologique.setVisible(false);
        jcbAfficherOuiNon.setVisible(false);
        jcbAfficherTypeErreur.setVisible(false);
        jcb2essai.setVisible(false);
        jcbEnregistrementAudio.setVisible(false);

        jpIntro.setVisible(true);
        // Clearing both groups means no test is selected, so enableJbNext will keep Next disabled
        // until a new choice is made.
        bgEpreuve.clearSelection();
        bgImagesVideos.clearSelection();
        this.jbNext.setEnabled(false);

        jcbDelaiAffiche.setVisible(false);
        jlbDelaiSecondesSignal.setVisible(false);
        jspDelaiSecondesSignal.setVisible(false);
        jcbSignalVisuel.setVisible(false);
        jcbIndiquerSolution.setVisible(false);
        jcbDelaiSignalSonore.setVisible(false);

        jtfNom.requestFocus();

        jcbPassageAutoSuivant.setVisible(false);
        jlbDelaiSecondesSuivant.setVisible(false);
        jspDelaiSecondesSuivant.setVisible(false);
    }

    /**
     * Prepares a denomination trial: clears the grading controls, shows a new image or plays a new
     * video, and gives the buzzer focus for key codes.
     */
    private void updateDenomination() {
        bgOkNonOk.clearSelection();
        jpDenomination.setVisible(true);
        jlbNbItem.setVisible(false);
        jtbOk.setVisible(false);
        jtbNonOk.setVisible(false);
        jcbTypeErreur.setVisible(false);
        jbContinuer.setVisible(false);
        jbArreter.setVisible(false);

        jpImageDenomination.removeAll();
        jpImageDenomination.setLayout(new BorderLayout());
        if (jrbDenominationImages.isSelected()) {

            // Image mode shows the next random image and starts timing at once; the video branch
            // only calls playRandomVideo.
            jpImageDenomination.add(new ScalablePane(cas.getRandomBufferedImage().getImage()));
            initChrono();
        } else {
            cas.playRandomVideo();
        }

        jbBuzzer.setText("BUZZER");
        jbBuzzer.requestFocus();

        // Clears the Escape/Space wait so the next key is read as an answer code.
        isAttenteEchapOuEspace = false;
        isPremierEssai = true;
    }

    /**
     * Builds a designation trial: plays a random sound, lays out one panel per image in a
     * GridLayout with the correct one at a random position, and records each position's error
     * type.
     */
    private void updateDesignation() {
        bgOkNonOk1.clearSelection();
        jpDesignation.setVisible(true);
        jlbNbItem1.setVisible(false);
        jtbOk1.setVisible(false);
        jtbNonOk1.setVisible(false);
        jcbTypeErreur1.setVisible(false);
        jbContinuer1.setVisible(false);
        jbArreter1.setVisible(false);

        jpImagesDesignation.removeAll();
        jpImagesDesignation.setLayout(new GridLayout());
        // The played sound's name is the base of every panel name: the correct panel is base +
        // "_0" and the others base + "_" + a value from randomVector.
        String objet = this.cas.playRandomSound();
        JPanel jpTmp;
        jpListVideoDesignation = new ArrayList<>();

        // borne, the correct panel's position, is drawn from 0 to n - 1 for n images.
        int borne = (int) (Math.random() * Settings.getInstance().getNbImagesDesignation());
        ArrayList<Integer> randomVector = Utils.getRandomVector(Settings.getInstance().getNbImagesDesignation());
        // order maps list positions to panels. Example: n = 3, borne = 1, randomVector starting
        // [2, 1]: panels "base_2", "base_0", "base_1" and order [2, 0, 1]. The randomVector values
        // used must be valid indexes below n.
        Integer[] order = new Integer[Settings.getInstance().getNbImagesDesignation()];

        int i;
        for (i = 0; i < borne; i++) {
            order[i] = randomVector.get(i);
        }
        order[borne] = 0;
        for (i = borne + 1; i < Settings.getInstance().getNbImagesDesignation(); i++) {
            order[i] = randomVector.get(i - 1);
        }

        JPanelImageDesignation jpID;
        for (i = 0; i < borne; i++) {
            jpTmp = new JPanel(new BorderLayout());

            jpID = new JPanelImageDesignation(objet + "_" + randomVector.get(i), i, cas, jrbDesignationVideos.isSelected());
            jpTmp.add(jpID);
            jpListVideoDesignation.add(jpID);
            // Position i's type feeds the key grading in jbBuzzer1KeyPressed and the solution
            // colour in initChrono.
            erreursDesignation[i] = jpID.getTypeErreur();

            jpImagesDesignation.add(jpTmp);
        }

        jpTmp = new JPanel(new BorderLayout());
        jpID = new JPanelImageDesignation(objet + "_0", borne, cas, jrbDesignationVideos.isSelected());
        jpTmp.add(jpID);
        jpListVideoDesignation.add(jpID);
        // The correct panel's type is also stored, and the key handlers grade a position as
        // correct when its stored type is 0.
        erreursDesignation[borne] = jpID.getTypeErreur();

        jpImagesDesignation.add(jpTmp);

        for (i = borne + 1; i < Settings.getInstance().getNbImagesDesignation(); i++) {
            jpTmp = new JPanel(new BorderLayout());
            jpID = new JPanelImageDesignation(objet + "_" + randomVector.get(i - 1), i, cas, jrbDesignationVideos.isSelected());
            jpTmp.add(jpID);
            jpListVideoDesignation.add(jpID);
            erreursDesignation[i] = jpID.getTypeErreur();
            jpImagesDesignation.add(jpTmp);
        }

        // The exposed list is reordered with order; in the example above it becomes the panels at
        // 2, 0 and 1.
        ArrayList<JPanelImageDesignation> jpListTemp = new ArrayList<>();
        for (i = 0; i < jpListVideoDesignation.size(); i++) {
            jpListTemp.add(jpListVideoDesignation.get(order[i]));
        }
        jpListVideoDesignation = jpListTemp;

        // Image mode starts timing here; video mode hands the sound name to playListVideo instead.
        if (jrbDesignationImages.isSelected()) {
            initChrono();
        } else {
            cas.playListVideo(objet);
        }

        jbBuzzer1.setText("BUZZER");
        jbBuzzer1.requestFocus();
    }

    /**
     * Prepares a phonological trial: plays a random sound, shows a matching or random image, and
     * starts timing with the buzzer focused for q or l.
     */
    private void updateJugementPhonologique() {
        bgOkNonOk2.clearSelection();
        jpJugementPhonologique.setVisible(true);

        jlbNbItem2.setVisible(false);
        jtbOk2.setVisible(false);
        jtbNonOk2.setVisible(false);
        jcbTypeErreur2.setVisible(false);
        jbContinuer2.setVisible(false);
        jbArreter2.setVisible(false);

        String objet = this.cas.playRandomSound();

        jpImageJugementPhonologique.removeAll();
        jpImageJugementPhonologique.setLayout(new BorderLayout());

        // The chance of a matching image is the spinner probability: with 0.7, about 7 trials in
        // 10 show the image for the played sound, and the rest show a random one. Its sound being
        // used, the played word's own image can be drawn there too, and it then counts as matching.
        this.isBonneImageJugementPhonologique = Math.random() < Settings.getInstance().getProbaBonneImageJugementPhonologique();

        if (this.isBonneImageJugementPhonologique) {
            jpImageJugementPhonologique.add(new ScalablePane(cas.getBufferedImage(objet).getImage()));
        } else {
            CasGlobal.BfImage autre = cas.getRandomBufferedImage();
            // The random image counts as matching when its name is the sound's name plus ".jpg" or
            // ".png".
            this.isBonneImageJugementPhonologique = autre.nom.equals(objet + ".jpg") || autre.nom.equals(objet + ".png");
            jpImageJugementPhonologique.add(new ScalablePane(autre.getImage()));
        }

        jbBuzzer2.setText("BUZZER");
        initChrono();
        jbBuzzer2.requestFocus();
    }

    /**
     * Prepares a decision trial: plays a random sound and grades it by its name's "_0" suffix.
     */
    private void updateDecision() {
        bgOkNonOk3.clearSelection();
        jpDecision.setVisible(true);

        jlbNbItem3.setVisible(false);
        jtbOk3.setVisible(false);
        jtbNonOk3.setVisible(false);
        jcbTypeErreur3.setVisible(false);
        jbContinuer3.setVisible(false);
        jbArreter3.setVisible(false);

        String objet = this.cas.playRandomSound();

        this.isBonSonDecision = objet.endsWith("_0");

        // The name is kept in the hidden label for the key and click handlers, which rewrite it
        // into the progress text.
        jlbNbItem3.setText(objet);

        jbBuzzer3.setText("BUZZER");
        initChrono();
        jbBuzzer3.requestFocus();
    }

    /**
     * Prepares a semantic trial: shows a random image and plays a sound named after it with a
     * random category digit from 0 to 2.
     */
    private void updateJugementSemantique() {
        bgOkNonOk4.clearSelection();
        jpJugementSemantique.setVisible(true);

        jlbNbItem4.setVisible(false);
        jtbOk4.setVisible(false);
        jtbNonOk4.setVisible(false);
        jcbTypeErreur4.setVisible(false);
        jbContinuer4.setVisible(false);
        jbArreter4.setVisible(false);

        jpImageJugementSemantique.removeAll();
        jpImageJugementSemantique.setLayout(new BorderLayout());

        CasGlobal.BfImage bf = this.cas.getRandomBufferedImage();
        jpImageJugementSemantique.add(new ScalablePane(bf.getImage()));

        int rand = (int) (Math.random() * 3);
        // The image name loses its four-character extension before the digit is added: "chat.jpg"
        // with rand 1 gives "chat_1".
        String objet = recursiveCheck(bf.nom.substring(0, bf.nom.length() - 4) + "_" + rand, rand, bf);

        // The played name is kept in jlbNbItem3, where getErreur reads it when the answer is
        // recorded.
        jlbNbItem3.setText(objet);

        jbBuzzer4.setText("BUZZER");
        initChrono();
        jbBuzzer4.requestFocus();
    }

    /**
     * Plays the sound named nomSon for the shown image. It retries with a fresh random suffix
     * until playSound returns a name or one of the lists is empty. When a list is empty and no
     * sound matched, it plays any random sound instead.
     */
    private String recursiveCheck(String nomSon, int rand, CasGlobal.BfImage bf) {
        String objet = this.cas.playSound(nomSon);
        if ((objet == null) && (!cas.isListeSonsEmpty()) && (!cas.isListeImagesEmpty())) {
            rand = (int) (Math.random() * 3);
            return recursiveCheck(bf.nom.substring(0, bf.nom.length() - 4) + "_" + rand, rand, bf);
        }
        if (objet != null) {
            // The flag is true only for names ending in "_0".
            this.isBonSonJugementSemantique = objet.endsWith("_0");
            return objet;
        }
        String rep = this.cas.playRandomSound();
        this.isBonSonJugementSemantique = rep.endsWith("_0");
        return rep;
    }

    /**
     * Closes the test: hides every test panel, stops any recording and fills the results pane with
     * the person's record under a heading for the test.
     */
    private void updateResultats() {
        jpDenomination.setVisible(false);
        jpDesignation.setVisible(false);
        jpJugementPhonologique.setVisible(false);
        jpJugementSemantique.setVisible(false);
        jpDecision.setVisible(false);
        jpResultats.setVisible(true);
        // e is the enum ordinal of the selected test, the same mapping as in save.
        int e = 0;
        if (jrbDenominationImages.isSelected()) {
            e = 0;
        } else if (jrbDenominationVideos.isSelected()) {
            e = 1;
        } else if (jrbDesignationImages.isSelected()) {
            e = 2;
        } else if (jrbDesignationVideos.isSelected()) {
            // Only the designation video branch hides the chrono label here.
            jlbChrono.setVisible(false);
            e = 3;
        } else if (jrbJugementPhonologique.isSelected()) {
            e = 6;
        } else if (jrbDecision.isSelected()) {
            e = 5;
        } else if (jrbJugementSemantique.isSelected()) {
            e = 4;
        }

        if (rec != null) {
            rec.Stop();
        }

        jtpResultats.setContentType("text/html");
        // The heading uses the enum label, for example "Epreuve de jugement phonologique",
        // followed by the text getInfo returns.
        jtpResultats.setText("<html><h2>Epreuve de " + epreuves.values()[e] + "</h2>" + "<hr>" + "<br>" + cas.getEnfant().getInfo() + "</html>");
    }

    private void updateTTEpreuves() {
        // Tooltips on the test radios describe each task in French.
        jrbDecision.setToolTipText("Juger si un stimulus auditif correspond à un mot ou non. ");
        jrbDenominationVideos.setToolTipText("Dénommer le plus rapidement possible des vidéos d’objets et d’animaux présentées une par une.");
        jrbDenominationImages.setToolTipText("Dénommer le plus rapidement possible des photographies d’objets et d’animaux présentées une par une.");
        jrbDenomination.setToolTipText("Dénommer le plus rapidement possible des photos ou des vidéos d’objets et d’animaux présentées une par une.");
        jrbDesignation.setToolTipText("Choisir l’image ou la vidéo qui correspond au mot proposé oralement parmi des images distractrices.");
        jrbDesignationVideos.setToolTipText("Choisir la vidéo qui correspond au mot proposé oralement parmi des images distractrices.");
        jrbDesignationImages.setToolTipText("Choisir l’image qui correspond au mot proposé oralement parmi des images distractrices.");
        jrbJugementPhonologique.setToolTipText("Juger si un mot présenté oralement est correct ou  non face à une image.");
        jrbJugementSemantique.setToolTipText("Dire si le mot proposé oralement par l’ordinateur correspond à l’image qui apparaît sur l’écran.");
    }

    public JPanel getJPVideoDenomination() {
        // Returns the panel that updateDenomination clears and refills on each trial.
        return jpImageDenomination;
    }

    public ArrayList<JPanelImageDesignation> getJPListVideoDesignation() {
        // Returns the designation panels of the current trial in the order built by
        // updateDesignation; null before the first designation trial.
        return jpListVideoDesignation;
    }
}
