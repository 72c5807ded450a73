package evdevex;

import javax.swing.JFrame;

public class CheFu {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        // Main returns right after showing the window; the Swing event thread keeps the program
        // alive.
        JFrame gui = new Finestra();
        gui.setVisible(true);
    }
}
