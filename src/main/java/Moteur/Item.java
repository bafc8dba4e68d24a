/*
 * Stores one recorded answer: whether it was correct, its response time in milliseconds, an error
 * label, the test it belongs to and whether it is a second attempt. Enfant.getInfo reads these
 * fields to build its report.
 */
package Moteur;

import Interface.Affichage;

public class Item
{
    private Boolean isCorrect;
    private Long chrono;
    private String erreur;
    public Affichage.epreuves epreuve;
    private boolean is2eEssai;

    public Item(boolean corr, long chr, String err, Affichage.epreuves ep)
    {
        chrono = chr;
        isCorrect = corr;
        erreur = err;
        epreuve = ep;
        is2eEssai = false;
    }
    
    public Item(boolean corr, long chr, String err, Affichage.epreuves ep, boolean is2eEssai)
    {
        chrono = chr;
        isCorrect = corr;
        erreur = err;
        epreuve = ep;
        this.is2eEssai = is2eEssai;
    }

    public Long getChrono()
    {
        return chrono;
    }
    
    /**
     * Truncates to hundredths before formatting; 1234 ms gives 123 and then the text 1.23.
     */
    public String getChronoSecondes()
    {
        long val = chrono/10;
        return ""+(val/100.0);
    }
    
    public Boolean isCorrect()
    {
        return isCorrect;
    }
    
    public Boolean is2eEssai()
    {
        return is2eEssai;
    }
    
    public String getErreur()
    {
        return erreur;
    }
}
