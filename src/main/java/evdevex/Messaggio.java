package evdevex;

import java.io.Serializable;

/**
 * Travels as a serialized object, so both ends need compatible class definitions.
 */
public class Messaggio implements Serializable{

	//Variabili per manipolare il messaggio spedito
	public String nome;
	public String ip;
	public String messaggio;
	
	
	public Messaggio(String ip, String messaggio){
		this.ip=ip;
		this.nome=ip;
		this.messaggio=messaggio;
	}//costruttore

}//Messaggio
