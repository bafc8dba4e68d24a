/*
 * Builds, for each of five tests, the HTML instruction text shown to the examiner. Each static
 * method concatenates headings, bulleted lines and, for the two picture tasks, an
 * error-classification table into one string and returns it. The methods share no state and can be
 * called in any order, and each call rebuilds its string from scratch. Line breaks use <br>, rules
 * use <hr> and sub-items are indented with &nbsp; entities, so the result is meant to be rendered
 * as HTML.
 */
package Moteur;

public class Consignes
{
    /**
     * Returns the picture-designation instructions: coloured stickers for five keys, reminders
     * about sound and about the child's pace, the automatic 0/1 scoring note, then a four-row
     * table of error types with examples.
     */
    public static String designation()
    {
        String rep = "Consignes pour l’expérimentateur<br><hr>";
        
        rep += "<br>";
        rep += "-  Avant d’administrer cette épreuve, coller des gommettes de couleur sur le clavier<br>";
        // One string holds all five key-to-colour lines, with Q, D, G, J and L each given a
        // colour; the &nbsp; pairs indent them under the preceding bullet.
        rep += "&nbsp;&nbsp;   -  Q : jaune <br>&nbsp;&nbsp;   -  D : rouge <br>&nbsp;&nbsp;   -  G : vert <br>&nbsp;&nbsp;   -  J : blanc <br>&nbsp;&nbsp;   -  L : bleu <br>";
        rep += "-  Attention, il faut soit un bon son produit par l’ordinateur, soit ajouter des baffles externes pour que l’enfant entende bien les mots. <br>";
        rep += "-  Noter les éventuelles erreurs de manipulation de l’enfant, les autocorrections (ex : un enfant qui dit « oups je voulais pas choisir cette image-là mais celle-là »).  <br>";
        rep += "-  Attention : ne pas laisser l’enfant répondre trop rapidement sans regarder l’ensemble des images. Il faut donc lui demander de remettre les mains près de lui avant de choisir l’image, lui dire qu’il ne faut pas aller trop vite et qu’il faut bien regarder la couleur en dessous de l’image qu’il a choisie. <br>";
        
        rep += "<br>";
        rep += "Cotation<br><hr>";
        
        rep += "<br>";
        // States that the program scores each item itself and also stores the chosen answer,
        // unlike the naming task, whose scoring is done by hand.
        rep += "-  0 ou 1 : l’ordinateur détermine directement si l’enfant a réussi ou échoué chaque item. Il encode également la réponse choisie par l’enfant.  <br>";
        rep += "<br>";
        
        rep += "<hr>";
        rep += "<br>";
        // The table opens with a border attribute, a caption and a header row; each following row
        // pairs an error type with an example in the form « answer » pour « target ».
        rep += "<table BORDER=\"1\">";
        rep += "<caption>Classification des erreurs dans la tâche de désignation</caption>";
        rep += "<tr><th>Type d'erreur</th><th>Exemple</th></tr>";
        rep += "<tr><td>sémantique </td><td align=\"center\">« âne » pour « cheval »</td></tr>";
        rep += "<tr><td>phonologique-rime </td><td align=\"center\">« sauterelle » pour « truelle »</td></tr>";
        rep += "<tr><td>phonologique-début </td><td align=\"center\">« chèvre » pour « chaise »</td></tr>";
        rep += "<tr><td>sans lien </td><td align=\"center\">« artichaut » pour « compas »</td></tr>";
        rep += "</table>";
        
        return rep;
    }
    
    /**
     * Returns the naming-task instructions: audio recording, note-taking, pressing the space bar
     * to stop the timer, phonemic and then syllable cueing after about 7 seconds, manual 0/1
     * scoring, and a seven-row error table.
     */
    public static String denomination()
    {
        String rep = "Consignes pour l’expérimentateur<br><hr>";
        
        rep += "<br>";
        rep += "-  Prévoir un enregistrement audio de toute la passation  <br>";
        rep += "-  Noter en parallèle les réponses de l’enfant sur le protocole (voir dans la rubrique « protocole ») <br>";
        // The latency described here runs from the moment the picture appears to the child's
        // spoken answer, so the space bar has to be pressed as soon as the answer is given.
        rep += "-  Lorsque l’enfant a dénommé le mot, il faut appuyer  directement sur la barre d’espacement afin d’enregistrer le temps de réponse (temps écoulé entre l’apparition de la photographie et la réponse orale de l’enfant). Il est conseillé de s’entraîner à  cette manipulation. <br>";
        rep += "-  Si l’enfant ne parvient pas à dénommer l’image après environ 7 secondes, un indiçage phonémique lui est proposé. En cas d’échec, la première syllabe est ensuite donnée à l’enfant pour l’aider  à récupérer l’étiquette phonologique. La capacité à récupérer le mot grâce à un indiçage est en effet un indice de manque du mot. <br>";
        rep += "-  L’ordinateur enregistre automatiquement les temps de dénomination du sujet lorsque l’épreuve est réalisée jusqu’au bout (il faut cependant noter et/ou enregistrer les productions de l’enfant !). Avant de débuter l’épreuve en tant que telle, il vous est demandé dans quel répertoire et sous quel nom vous souhaitez enregistrer les données de l’enfant. <br>";
        
        rep += "<br>";
        rep += "Cotation<br><hr>";
        
        rep += "<br>";
        rep += "-  0 ou 1<br>";
        rep += "&nbsp;&nbsp;   -  1 point si l’item est bien dénommé du 1er coup <br>";
        rep += "&nbsp;&nbsp;   -  0 si erreur ou non réponse ou besoin d’indiçage <br>";
        rep += "cette cotation doit se faire à la main suite à la prise de note ou en s’aidant de l’enregistrement sonore <br>";
        rep += "-  Les erreurs sont classées en différentes catégories (voir tableau) <br>";
        // The text says mean latency covers correctly named items only, which matches
        // Enfant.getInfo, where only correct items enter the time sums.
        rep += "-  Le temps de latence moyen est calculé pour les items bien dénommés uniquement ! L’ordinateur enregistre les temps de réponses pour chaque item.";
        rep += "<br>";
        
        rep += "<br>";
        rep += "<hr>";
        rep += "<br>";
        rep += "<table BORDER=\"1\">";
        rep += "<caption>Classification des erreurs dans la tâche de dénomination</caption>";
        rep += "<tr><th>Type d'erreur</th><th>Exemple</th></tr>";
        rep += "<tr><td>sémantique </td><td align=\"center\">« pull » pour « chemise »</td></tr>";
        rep += "<tr><td>phonologique </td><td align=\"center\">« crevette » pour « cravate »</td></tr>";
        rep += "<tr><td>visuelle </td><td align=\"center\">« sac » pour « cadenas »</td></tr>";
        rep += "<tr><td>circonlocution </td><td align=\"center\">« un truc pour faire des ronds » pour « compas »</td></tr>";
        rep += "<tr><td>ne sait pas </td><td align=\"center\">« ça j'ai jamais vu »</td></tr>";
        rep += "<tr><td>ne sait plus </td><td align=\"center\">« oh je sais plus »</td></tr>";
        rep += "<tr><td>sans lien </td><td align=\"center\">« aspirateur » pour « loupe »</td></tr>";
        rep += "</table>";
        
        
        return rep;
    }
    
    /**
     * Returns the decision-task instructions: a figure sticker on Q (content) and on L (pas
     * content), then the automatic 0/1 scoring note. Unlike the picture tasks, it has no error
     * table.
     */
    public static String decision()
    {
        String rep = "Consignes pour l’expérimentateur<br><hr>";
        
        rep += "<br>";
        rep += "-  Avant d’administrer cette épreuve, coller préalablement un petit bonhomme sur la lettre Q (content) et la lettre L (pas content). <br>";
        
        rep += "<br>";
        rep += "Cotation<br><hr>";
        
        rep += "<br>";
        rep += "-  0 ou 1 : l’ordinateur détermine directement si l’enfant a réussi ou échoué chaque item. ";
        
        return rep;
    }
    
    /**
     * Returns the semantic-judgement instructions. They add that three versions must be given at
     * separate moments, and that success needs correct answers in all three situations across all
     * three versions.
     */
    public static String jugementSemantique()
    {
        String rep = "Consignes pour l’expérimentateur<br><hr>";
        
        rep += "<br>";
        rep += "-  Avant d’administrer cette épreuve, coller préalablement un petit bonhomme sur la lettre Q (content) et la lettre L (pas content). <br>";
        rep += "-  Trois versions de cette épreuve de jugement sémantique sont nécessaires mais devront être administrées à des moments différents au cours des séances (ne pas les administrer les unes après les autres) <br>";
        
        rep += "<br>";
        rep += "Cotation<br><hr>";
        
        rep += "<br>";
        rep += "-  0 ou 1 : l’ordinateur détermine directement si l’enfant a réussi ou échoué chaque item. Cependant, pour réussir cette épreuve, l’enfant doit répondre correctement dans les 3 situations (image présentée avec mot correct ou distracteur), dans les trois versions ! ";
        
        return rep;
    }
    
    /**
     * Returns the phonological-judgement instructions, with the same Q/L sticker setup and
     * automatic 0/1 scoring note as the decision task.
     */
    public static String jugementPhonologique()
    {
        String rep = "Consignes pour l’expérimentateur<br><hr>";
        
        rep += "<br>";
        rep += "-  Avant d’administrer cette épreuve, coller préalablement un petit bonhomme sur la lettre Q (content)  et la lettre L (pas content) <br>";
        
        rep += "<br>";
        rep += "Cotation<br><hr>";
        
        rep += "<br>";
        rep += "-  0 ou 1 : l’ordinateur détermine directement si l’enfant a réussi ou échoué chaque item. ";
        
        return rep;
    }
}
