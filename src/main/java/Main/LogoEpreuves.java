/*
 * Shows a borderless splash dialog holding an indeterminate progress bar and builds the shared
 * CasGlobal. Then, on the Swing event thread, it applies the tooltip delays from Settings, opens
 * the Affichage window with that same progress bar and CasGlobal, and hides the splash.
 */
package Main;

import Interface.Affichage;

import Moteur.CasGlobal;
import Moteur.Settings;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.ToolTipManager;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class LogoEpreuves {

    private static JDialog jdProgressBar = new JDialog();
    private static JProgressBar progressBar;
    private static final String VERSION = "1.0 beta";
    private static final String NOM_PROGRAMME = "LogoEpreuves";
    private static CasGlobal cas;

    public static String getVersion() {
        return VERSION;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        initAffichage();
        cas = new CasGlobal();

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ToolTipManager.sharedInstance().setInitialDelay(Settings.getInstance().getTTInitialDelay());
                ToolTipManager.sharedInstance().setDismissDelay(Settings.getInstance().getTTDismissDelay());
                Affichage a = new Affichage(progressBar, cas);
                a.setVisible(true);
                // The splash is hidden only after the main window has been shown, so one of the
                // two is on screen the whole time.
                jdProgressBar.setVisible(false);
            }
        });
    }

    private static void initAffichage() {
        progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setUI(new BasicProgressBarUI());
        progressBar.setMinimumSize(new Dimension(250, 25));
        progressBar.setBorderPainted(true);
        progressBar.setString("Loading " + NOM_PROGRAMME + " " + VERSION + " ...");
        progressBar.setStringPainted(true);

        jdProgressBar.setUndecorated(true);

        jdProgressBar.add(progressBar);
        jdProgressBar.setMinimumSize(progressBar.getMinimumSize());
        // The dialog is shown before setModal(true), so this setVisible call does not block the
        // main thread, which still has to build CasGlobal and queue the window task.
        jdProgressBar.setVisible(true);
        jdProgressBar.setAlwaysOnTop(true);
        jdProgressBar.setModal(true);

        // Centring uses the dialog's real size, which exists only after setVisible. For example, a
        // 250×25 dialog on a 1920×1080 screen lands at (835, 527).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        jdProgressBar.setLocation((screenSize.width - jdProgressBar.getWidth()) / 2,
                (screenSize.height - jdProgressBar.getHeight()) / 2);
    }

}
