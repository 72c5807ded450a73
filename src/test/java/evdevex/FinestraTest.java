/*
 * Sends each text through the field and button of a real Finestra and waits until its listener
 * shows it prefixed with 127.0.0.1.
 */
package evdevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class FinestraTest{

	@Test
	void mostraIMessaggiInviati() throws Exception{
		Finestra finestra = new Finestra();
		for ( String testo : new String[]{ "primo", "secondo" } ) {
			/**Rispedisco finché l'ascoltatore non è pronto**/
			for ( int tentativi = 0; !finestra.area.getText().contains( "127.0.0.1: " + testo ); tentativi++ ) {
				assertTrue( tentativi < 50, testo + " non arrivato" );
				// invokeAndWait returns after the click is handled on the event thread, so the
				// emptied field can be checked straight after.
				SwingUtilities.invokeAndWait( () -> {
					finestra.campo.setText( testo );
					finestra.invia.doClick();
				} );
				assertEquals( "", finestra.campo.getText() );
				Thread.sleep( 100 );
			}
		}
	}//mostraIMessaggiInviati
}//FinestraTest
