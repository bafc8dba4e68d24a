/*
 * Stores the Settings singleton as UTF-8 XML at Utils.PATH_SETTINGS through XStream. saveSettings
 * writes the current instance. loadSettings reads it back, installs it as the singleton and
 * returns it, falling back to a new Settings when reading fails.
 */
package Moteur;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveAndLoad
{  
    private SaveAndLoad() {};
    
    public static void saveSettings()
    {
        try {
            XStream xstream = new XStream(new DomDriver("UTF-8"));
            File fichier = new File(Utils.PATH_SETTINGS);
            try (FileOutputStream fos = new FileOutputStream(fichier)) {
                xstream.toXML(Settings.getInstance(),fos);
            }
        } catch (FileNotFoundException fnfe) {
            Utils.PopDialog(fnfe.getMessage());
        } catch (IOException ioe) {
            Utils.PopDialog(ioe.getMessage());
        }
    }
    

    public static Settings loadSettings()
    {
        XStream xstream = new XStream(new DomDriver("UTF-8"));
        // Lists the classes XStream may create when reading the file; only loading sets this, and
        // saveSettings does not.
        xstream.allowTypes(new Class[] {Settings.class, java.awt.Dimension.class, javax.swing.UIManager.LookAndFeelInfo.class});
        try
        {
            File fichier = new File(Utils.PATH_SETTINGS);
            try (FileInputStream fis = new FileInputStream(fichier)) {
                Settings.setInstance((Settings) xstream.fromXML(fis));
            }
            catch(Exception ex)
            {
                Settings.setInstance(new Settings());
            }
            return Settings.getInstance();
        }
        catch(Exception ex)
        {
            Settings.setInstance(new Settings());
            return Settings.getInstance();
        }
    }
}
