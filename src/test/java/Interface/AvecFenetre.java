package Interface;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * A fresh window for each test, and a folder for the media that the test makes.
 */
public abstract class AvecFenetre {

    @Rule
    public TemporaryFolder dossier = new TemporaryFolder();

    protected Passation p;

    @Before
    public void ouvrir() throws Exception {
        p = new Passation();
    }

    @After
    public void fermer() throws Exception {
        p.fermer();
    }
}
