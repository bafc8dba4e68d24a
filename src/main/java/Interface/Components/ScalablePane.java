package Interface.Components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows the whole image scaled to the panel's current size, keeping its proportions, centred. It
 * is painted again at each resize.
 */
public class ScalablePane extends JPanel {

    private final BufferedImage image;

    public ScalablePane(BufferedImage image) {
        this.image = image;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The smaller ratio keeps the whole image inside the panel.
        double echelle = Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight());
        int largeur = (int) (image.getWidth() * echelle);
        int hauteur = (int) (image.getHeight() * echelle);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image, (getWidth() - largeur) / 2, (getHeight() - hauteur) / 2, largeur, hauteur, null);
    }
}
