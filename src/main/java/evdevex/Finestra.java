package evdevex;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.net.SocketException;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Finestra extends JFrame{

	/**Qui compaiono i messaggi ricevuti e gli errori**/
	JTextArea area = new JTextArea( 20, 40 );
	JTextField campo = new JTextField();
	JButton invia = new JButton( "Invia" );

	public Finestra(){
		super( "evdevex" );
		area.setEditable( false );

		/**Il pulsante e il tasto Invio nel campo spediscono il testo**/
		ActionListener spedisci = evento -> spedisci();
		invia.addActionListener( spedisci );
		campo.addActionListener( spedisci );

		JPanel riga = new JPanel( new BorderLayout() );
		riga.add( campo, BorderLayout.CENTER );
		riga.add( invia, BorderLayout.EAST );
		add( new JScrollPane( area ), BorderLayout.CENTER );
		add( riga, BorderLayout.SOUTH );
		setDefaultCloseOperation( EXIT_ON_CLOSE );
		pack();

		/**Resto in ascolto dei messaggi finché il programma vive**/
		Thread ascoltatore = new Thread( this::ascolta );
		ascoltatore.setDaemon( true );
		ascoltatore.start();
	}//costruttore

	private void spedisci(){
		try {
			GestoreServer.scrivi( campo.getText() );
			campo.setText( "" );
		} catch ( Exception e ) {
			aggiungi( "Invio fallito: " + e );
		}
	}//spedisci

	private void ascolta(){
		while ( true ) {
			try {
				Messaggio ricevuto = GestoreServer.ascolta();
				aggiungi( ricevuto.nome + ": " + ricevuto.messaggio );
			} catch ( SocketException e ) {
				/**La porta non si apre: smetto di ascoltare, l'invio resta possibile**/
				aggiungi( "Porta non disponibile, ascolto interrotto: " + e );
				return;
			} catch ( Exception e ) {
				aggiungi( "Messaggio illeggibile: " + e );
			}
		}
	}//ascolta

	private void aggiungi( String riga ){
		SwingUtilities.invokeLater( () -> area.append( riga + "\n" ) );
	}//aggiungi
}//Finestra
