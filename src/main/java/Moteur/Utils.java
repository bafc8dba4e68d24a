/*
 * Shared constants and helpers: the relative data folder, the signal-sound folder and the settings
 * file name used to build paths, a small blocking message box, and a random ordering of the
 * numbers 1 to nbElem - 1.
 */
package Moteur;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTextArea;

public class Utils {
    public static final String PATH_DATA = "data" + File.separator;
    public static final String PATH_SIGNAL_SONORE = PATH_DATA + "signal_sonore" + File.separator;

    public static final String PATH_SETTINGS = "Settings.xml";

    /**
     * Shows text in a modal 200x100 dialog centered on the screen. setVisible(true) blocks the
     * caller until the dialog is closed, and closing it disposes it.
     */
    public static void PopDialog(String text) {
        // get the size of the screen, on systems with multiple displays,
        // the primary display is used
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        JDialog jDialog = new JDialog();
        jDialog.setModal(true);//Bloque l'interface
        jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jDialog.add(new JTextArea(text));
        jDialog.setSize(200, 100);

        // centre la fenetre
        jDialog.setLocation((screenSize.width - jDialog.getWidth()) / 2,
                (screenSize.height - jDialog.getHeight()) / 2);

        jDialog.setVisible(true);
    }

    /**
     * @param nbElem : 5
     * @return [3, 2, 1, 4]
     */
    public static ArrayList<Integer> getRandomVector(int nbElem) {
        ArrayList<Integer> randomVector = new ArrayList<Integer>();
        ArrayList<Integer> randomVectorTmp = new ArrayList<Integer>();
        for (int i = 0; i < nbElem - 1; i++) {
            randomVectorTmp.add(i + 1);
        }
        for (int i = 0; i < nbElem - 1; i++) {
            // The bound nbElem - i - 1 equals the pool's current size, so the drawn index always
            // falls inside it.
            randomVector.add(randomVectorTmp.remove((int) (Math.random() * (nbElem - i - 1))));
        }
        return randomVector;
    }

}
