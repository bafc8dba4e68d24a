/*
 * Holds one child's name and the list of Item results recorded for a test, and turns them into an
 * HTML report. getInfo reads the test type from the first item and picks one of three layouts:
 * naming splits first and second attempts into side-by-side tables, designation adds a
 * delay-filtered statistic, and the others list every item once. Each layout sums response times
 * and their squares over correct items only, then derives a mean and a population standard
 * deviation in hundredths of a second. Delay values and display options are read from the Settings
 * singleton each time the report is built.
 */
package Moteur;

import java.util.ArrayList;

public class Enfant
{
    /**
     * Printed in bold at the head of getInfo; if it was never set, string concatenation prints
     * null there.
     */
    private String nom;
    /**
     * getListItems returns this same list object, so callers fill it directly; getInfo expects it
     * to hold at least one item.
     */
    private final ArrayList<Item> listItems;

    public Enfant()
    {
        listItems = new ArrayList<>();
    }
    
    public void setNom(String val)
    {
        nom = val;
    }
    
    public String getNom()
    {
        return nom;
    }
    
    public ArrayList<Item> getListItems()
    {
        return listItems;
    }
    
    /**
     * Needs at least one item, since get(0) on an empty list throws IndexOutOfBoundsException;
     * only the first item's test type is checked, and it chooses the layout for the whole list.
     */
    public String getInfo()
    {
        String rep = "<b>"+nom+"</b>";
        // table00 and table01 collect the first- and second-attempt rows, and table10 and table11
        // the statistics printed under each; they become the four cells of the layout table built
        // at the end of the case.
        String table00, table01, table10, table11;//dénomination first and second response
        switch (getListItems().get(0).epreuve) 
        {
            case denominationImage:
                // The signal delay is printed when either delay option is enabled, whichever of
                // the two tests that option names.
                if(Settings.getInstance().isDelaiDesignation() || Settings.getInstance().isDelaiDenomination())
                    rep += "<br><br>Délai du signal (sonore ou visuel) = "+Settings.getInstance().getDelai()+" (s)<br>";
                if(Settings.getInstance().isPassageAutoSuivant())
                    rep += "<br>Délai de passage automatique à l'image suivante = "+Settings.getInstance().getDelaiPassageAutoSuivant()+" (s)<br>";
                rep += "<br>";

                table01=table10=table11="";
                table00 = "<table><tr><th>1e réponse</th><th>Erreur</th><th>Temps (s)</th></tr>";

                // Sums are in milliseconds. tmoy and sigma cover all correct first attempts, while
                // the tnd variants cover only those whose time did not exceed the signal delay.
                int tmoy = 0;
                int ncor = 0;
                long sigma = 0; //ecart-type
                int tmoytnd = 0; //within the time proposed
                int ncortnd = 0;
                long sigmatnd = 0;
                int numero = 0;

                for(int i=0; i < getListItems().size(); i++) {
                    Item item = getListItems().get(i);
                    // Only first attempts are numbered, so item numbers count questions rather
                    // than list entries.
                    if(!item.is2eEssai()) {
                        numero++;
                        String mention = "";
                        // getDelai is in seconds and chrono in milliseconds, hence the factor
                        // 1000; with a 3 s delay, 3200 ms is flagged and 3000 ms is not.
                        if(item.getChrono()>Settings.getInstance().getDelai()*1000) {
                            mention = mention + " (délai dépassé)";
                        }
                        if(item.isCorrect()) {
                            table00+="<tr><td>item "+numero+"</td><td>Ok"+mention+"</td><td>"+item.getChronoSecondes()+"</td></tr>";
                            tmoy += item.getChrono();
                            sigma += (item.getChrono()*item.getChrono());
                            ncor++;
                            if(mention.isEmpty()) {
                                tmoytnd += item.getChrono();
                                sigmatnd += (item.getChrono()*item.getChrono());
                                ncortnd++;
                            }
                        }
                        else
                            table00+="<tr><td>item "+numero+"</td><td>"+item.getErreur()+"</td><td>"+item.getChronoSecondes()+"</td></tr>";
                    }
                }

                if(ncor!=0) {
                    // Worked example with correct times of 1500 and 2500 ms: tmoy = 4000/2/10 =
                    // 200 hundredths, printed as 2.0 s. sigma = (2250000+6250000)/2/100 − 200² =
                    // 42500 − 40000 = 2500, and its square root 50 prints as 0.5 s. Integer
                    // division truncates at each step.
                    tmoy = tmoy/ncor/10;
                    // Dividing the mean square by 100 turns ms² into hundredths², so tmoy² can be
                    // subtracted before the root (variance = mean of squares minus squared mean).
                    sigma = (int) Math.sqrt(sigma/ncor/100-(tmoy*tmoy));
                    table00+="</table>";
                    table10+="<br>"+ncor+" bonnes réponses<br> Temps moyen : "+(tmoy/100.0)+" (s)<br>";
                    table10+=" Ecart-type : "+(sigma/100.0)+" (s)<br>";
                    if(ncortnd!=0) {
                        tmoytnd = tmoytnd/ncortnd/10;
                        sigmatnd = (int) Math.sqrt(sigmatnd/ncortnd/100-(tmoytnd*tmoytnd));
                        table10+="<br>Délai non dépassé uniquement :<br>"+ncortnd+" bonnes réponses<br> Temps moyen : "+(tmoytnd/100.0)+" (s)<br>";
                        table10+=" Ecart-type : "+(sigmatnd/100.0)+" (s)<br>";
                    }
                }
                else {
                    table00+="</table>";
                    table10+="Aucune bonne réponse (pas de temps moyen)";
                }

                // Every accumulator is reset so the second-attempt pass can reuse it without
                // carrying over first-attempt sums.
                tmoy = 0;
                ncor = 0;
                sigma = 0;
                tmoytnd = 0;
                ncortnd = 0;
                sigmatnd = 0;
                table01 += "<table><tr><th>2e réponse</th><th>Erreur</th><th>Temps (s)</th></tr>";
                // numero2 counts the first attempts seen so far. A second attempt placed right
                // after its first attempt therefore shows the same number: for A, B, B-retry, the
                // retry is labelled item 2.
                int numero2 = 0;
                for(int i=0; i < getListItems().size(); i++) {
                    Item item = getListItems().get(i);
                    if(item.is2eEssai()) {
                        String mention = "";
                        if(item.getChrono()>Settings.getInstance().getDelai()*1000) {
                            mention = mention + " (délai dépassé)";
                        }
                        if(item.isCorrect()) {
                            table01+="<tr><td>item "+numero2+"</td><td>Ok"+mention+"</td><td>"+item.getChronoSecondes()+"</td></tr>";
                            tmoy += item.getChrono();
                            sigma += (item.getChrono()*item.getChrono());
                            ncor++;
                            if(mention.isEmpty()) {
                                tmoytnd += item.getChrono();
                                sigmatnd += (item.getChrono()*item.getChrono());
                                ncortnd++;
                            }
                        }
                        else
                            table01+="<tr><td>item "+numero2+"</td><td>"+item.getErreur()+"</td><td>"+item.getChronoSecondes()+"</td></tr>";
                    }
                    else
                        numero2++;
                }

                // Same arithmetic as for the first attempts, applied to second attempts only.
                if(ncor!=0) {
                    tmoy = tmoy/ncor/10;
                    sigma = (int) Math.sqrt(sigma/ncor/100-(tmoy*tmoy));
                    table01+="</table>";
                    table11+="<br>"+ncor+" bonnes réponses<br> Temps moyen : "+(tmoy/100.0)+" (s)<br>";
                    table11+=" Ecart-type : "+(sigma/100.0)+" (s)<br>";
                    if(ncortnd != 0) {
                        tmoytnd = tmoytnd/ncortnd/10;
                        sigmatnd = (int) Math.sqrt(sigmatnd/ncortnd/100-(tmoytnd*tmoytnd));
                        table11+="<br>Délai non dépassé uniquement :<br>"+ncortnd+" bonnes réponses<br> Temps moyen : "+(tmoytnd/100.0)+" (s)<br>";
                        table11+=" Ecart-type : "+(sigmatnd/100.0)+" (s)<br>";
                    }
                }
                else {
                    table01+="</table>";
                    table11+="Aucune bonne réponse (pas de temps moyen)";
                }

                // The first row of the outer table puts the two attempt tables side by side, and
                // the second row puts their statistics beneath them, with an empty spacer column
                // in between.
                rep += "<table><tr><td valign=\"top\">"+table00+"</td><td>  </td><td valign=\"top\">"+table01+"</td></tr><tr><td>"+table10+"</td><td>  </td><td>"+table11+"</td></tr></table>";
                break;
            case designationImage:
                if(Settings.getInstance().isDelaiDesignation() || Settings.getInstance().isDelaiDenomination())
                    rep += "<br><br>Délai = "+Settings.getInstance().getDelai()+" (s)<br>";
                if(Settings.getInstance().isPassageAutoSuivant())
                    rep += "<br>Délai de passage automatique à l'image suivante = "+Settings.getInstance().getDelaiPassageAutoSuivant()+" (s)<br>";
                // This rows table is closed only in the branches below, after the last row has
                // been appended.
                rep += "<br><table><tr><th>Item</th><th>Erreur</th><th>Temps (s)</th></tr>";
                
                int t = 0;
                int tt = 0;
                long sd = 0;
                long sdt = 0;
                int n = 0;
                int nt = 0; //within the signal delay
                for(int i=0; i< getListItems().size(); i++) {
                    Item item = getListItems().get(i);
                    String mention = "Non ok - "+ item.getErreur();
                    if(item.isCorrect()) {
                        mention = "Ok - "+item.getErreur();
                        t += item.getChrono();
                        sd += (item.getChrono()*item.getChrono());
                        n++;
                        // The delay check runs only for correct items, so a wrong answer shows Non
                        // ok with no delay mention and never enters either set of sums.
                        if(item.getChrono()>Settings.getInstance().getDelai()*1000) {
                            mention = mention + " (délai dépassé)";
                        }
                        else {
                            tt += item.getChrono();
                            sdt += (item.getChrono()*item.getChrono());
                            nt++;
                        }
                    }
                    // Rows are numbered by list position plus one, which counts every entry.
                    rep+="<tr><td>item "+(i+1)+"</td><td>"+mention+"</td><td>"+item.getChronoSecondes()+"</td></tr>";
                }

                if(n!=0) {
                    rep+="<br>";
                    t=t/n/10;
                    sd=(int) Math.sqrt(sd/n/100-(t*t));
                    rep += "</table><br><br>"+n+" bonnes réponses<br> Temps moyen : "+(t/100.0)+" (s)<br>";
                    rep += " Ecart-type : "+(sd/100.0)+" (s)<br>";
                    if(nt != 0) {
                        tt = tt/nt/10;
                        sdt = (int) Math.sqrt(sdt/nt/100-(tt*tt));
                        rep+="<br>Délai non dépassé uniquement :<br>"+nt+" bonnes réponses<br> Temps moyen : "+(tt/100.0)+" (s)<br>";
                        rep+=" Ecart-type : "+(sdt/100.0)+" (s)<br>";
                    }
                }
                else
                    rep+="</table><br><br>Aucune bonne réponse (pas de temps moyen)";
                break;
            // Any other test gets a single table over all items and the mean and deviation of
            // correct answers, with no delay header and no delay split.
            default:
                rep += "<table><tr><th>Item</th><th>Erreur</th><th>Temps (s)</th></tr>";
                long tm = 0;
                long sigmaa = 0;
                int nn = 0;
                for(int i=0; i< getListItems().size(); i++) {
                    Item item = getListItems().get(i);
                    String mention = "Non ok - "+ item.getErreur();
                    if(item.isCorrect()) {
                        mention = "Ok - "+item.getErreur();
                        tm += item.getChrono();
                        sigmaa += (item.getChrono()*item.getChrono());
                        nn++;
                    }
                    rep+="<tr><td>item "+(i+1)+"</td><td>"+mention+"</td><td>"+item.getChronoSecondes()+"</td></tr>";
                }

                if(nn!=0) {
                    // Same formula as above; with a single correct item of 1200 ms, tm = 120 (1.2
                    // s) and sigmaa = √(14400 − 14400) = 0.
                    tm=tm/nn/10;
                    sigmaa=(int) Math.sqrt(sigmaa/nn/100-(tm*tm));
                    rep += "</table><br><br>"+nn+" bonnes réponses<br> Temps moyen : "+(tm/100.0)+" (s)<br>";
                    rep += " Ecart-type : "+(sigmaa/100.0)+" (s)<br>";
                }    
                else
                    rep+="</table><br><br>Aucune bonne réponse (pas de temps moyen)";
                break;
        }
        return rep;
    }
}
