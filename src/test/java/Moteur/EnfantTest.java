/*
 * Fills an Enfant's item list by hand and searches the HTML string that getInfo builds for the
 * expected table rows and statistics, each test starting from a new Settings.
 */
package Moteur;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import Interface.Affichage.epreuves;

import org.junit.Before;
import org.junit.Test;

/**
 * The results summary of job 14: per item, means, standard deviations, delay split, and first and
 * second answers in dénomination.
 */
public class EnfantTest {

    private final Enfant enfant = new Enfant();

    @Before
    public void reglages() {
        Settings.setInstance(new Settings());
        enfant.setNom("Alice");
    }

    /**
     * essai2 marks a second answer to the item before it, not a new item.
     */
    private void item(boolean ok, long ms, String erreur, epreuves e, boolean essai2) {
        enfant.getListItems().add(new Item(ok, ms, erreur, e, essai2));
    }

    @Test
    public void denominationPremieresEtSecondesReponses() {
        item(true, 1200, "", epreuves.denominationImage, false);
        item(false, 800, "sémantique", epreuves.denominationImage, false);
        // Items are numbered by first answers only: 1200 is item 1, 800 is item 2, this 2000 is
        // item 2's second answer, 1500 is item 3 and 9000 is item 4.
        item(true, 2000, "", epreuves.denominationImage, true);
        item(true, 1500, "", epreuves.denominationImage, false);
        item(true, 9000, "", epreuves.denominationImage, false);
        String info = enfant.getInfo();
        assertTrue(info.startsWith("<b>Alice</b>"));
        assertTrue(info.contains("<tr><td>item 2</td><td>sémantique</td><td>0.8</td></tr>"));
        assertTrue(info.contains("<tr><td>item 4</td><td>Ok (délai dépassé)</td><td>9.0</td></tr>"));
        // Three first answers right: mean 3.9 s, population deviation 3.6 s; within the 7 s delay
        // 1.2 and 1.5 s: 1.35 s and 0.15 s.
        assertTrue(info.contains("3 bonnes réponses<br> Temps moyen : 3.9 (s)<br> Ecart-type : 3.6 (s)"));
        assertTrue(info.contains("Délai non dépassé uniquement :<br>2 bonnes réponses<br> Temps moyen : 1.35 (s)<br> Ecart-type : 0.15 (s)"));
        // The second answer belongs to the item before it.
        assertTrue(info.contains("<th>2e réponse</th>"));
        assertTrue(info.contains("<tr><td>item 2</td><td>Ok</td><td>2.0</td></tr>"));
        assertTrue(info.contains("1 bonnes réponses<br> Temps moyen : 2.0 (s)<br> Ecart-type : 0.0 (s)"));
        // Delay lines are not expected here, since the signal delay setting is left at its
        // default.
        assertFalse(info.contains("Délai du signal"));
    }

    @Test
    public void designationDelaiDepasseEtOptionsDeDelai() {
        // With both options on, the summary must show the default 7 s delay and the 14 s automatic
        // move, twice the delay as SettingsTest also shows.
        Settings.getInstance().isDelaiDesignation(true);
        Settings.getInstance().isPassageAutoSuivant(true);
        item(true, 1000, "", epreuves.designationImage, false);
        // 8000 ms is past the 7 s delay, so this item counts as right but late.
        item(true, 8000, "", epreuves.designationImage, false);
        item(false, 500, "visuelle", epreuves.designationImage, false);
        String info = enfant.getInfo();
        assertTrue(info.contains("Délai = 7 (s)"));
        assertTrue(info.contains("passage automatique à l'image suivante = 14 (s)"));
        assertTrue(info.contains("<td>item 2</td><td>Ok -  (délai dépassé)</td>"));
        assertTrue(info.contains("<td>item 3</td><td>Non ok - visuelle</td><td>0.5</td>"));
        // The right answers 1.0 and 8.0 s give a mean of 4.5 and a population deviation of 3.5;
        // only 1.0 s is within the delay.
        assertTrue(info.contains("2 bonnes réponses<br> Temps moyen : 4.5 (s)<br> Ecart-type : 3.5 (s)"));
        assertTrue(info.contains("Délai non dépassé uniquement :<br>1 bonnes réponses<br> Temps moyen : 1.0 (s)"));
    }

    @Test
    public void autresEpreuvesSansDelaiNiBonneReponse() {
        item(false, 900, "sémantique", epreuves.decision, false);
        String info = enfant.getInfo();
        assertTrue(info.contains("<td>item 1</td><td>Non ok - sémantique</td><td>0.9</td>"));
        // With no right answer, the summary gives a message instead of a mean.
        assertTrue(info.contains("Aucune bonne réponse (pas de temps moyen)"));
        item(true, 1000, "", epreuves.decision, false);
        item(true, 3000, "", epreuves.decision, false);
        info = enfant.getInfo();
        // 1.0 and 3.0 s give a mean of 2.0 and deviations of ±1.0, hence 1.0.
        assertTrue(info.contains("2 bonnes réponses<br> Temps moyen : 2.0 (s)<br> Ecart-type : 1.0 (s)"));
        assertFalse(info.contains("Délai"));
    }

    @Test
    public void ecartTypeDeTrenteReponsesDeQuelquesSecondes() {
        for (epreuves e : new epreuves[] {epreuves.denominationImage, epreuves.designationImage, epreuves.decision}) {
            enfant.getListItems().clear();
            for (int i = 0; i < 30; i++) {
                // Alternating 8 and 10 s gives a mean of 9 s and a deviation of exactly 1 s from
                // every answer, for each of the three tests.
                item(true, i % 2 == 0 ? 8000 : 10000, "", e, false);
            }
            assertTrue(e.name(), enfant.getInfo().contains("30 bonnes réponses<br> Temps moyen : 9.0 (s)<br> Ecart-type : 1.0 (s)"));
        }
    }
}
