/*
 * Time helpers. formatRemainingTime turns the gap between two dates into countdown text,
 * addOneSecond steps a date forward, and getClientKey builds the key that AppConstants uses to
 * decrypt.
 */
package com.valvivio.Valvivio.classes;

import java.util.Date;

public class TimeUtils {
	/**
	 * Builds the string from a char array on each call.
	 */
	public static String getClientKey() {
		char[] keyArray = { 'C','L','I','E','N','T','_','K','E','Y','_','P','L','A','C','E','H','O','L','D','E','R' };
		return new String( keyArray );
	}
	
	/**
	 * For example, a gap of 90061000 ms is 1 day, 1 h, 1 min and 1 s. With "HH:mm:ss" that gives
	 * "1 día, 01:01:01", and with "HH:mm" it gives "1 día, 01:01".
	 */
	public static String formatRemainingTime( Date expiration, Date start, String format ) {
		// Obtenemos el tiempo restante en milisegundos
		long restante = expiration.getTime() - start.getTime();
		
		String textoTiempo;	
		// A zero or negative gap returns the expired text. format is only read when the gap is
		// positive.
		if( restante > 0 ) {
			long segundo = 1000;
			long minuto = segundo * 60;
			long hora = minuto * 60;
			long dia = hora * 24;
			
		    long dias = restante / dia;
		    long resto = restante % dia;
		    long horas = resto / hora;
		    resto = resto % hora;
		    long minutos = resto / minuto;
		    resto = resto % minuto;
		    // Leftover milliseconds are dropped, so a 1500 ms gap shows 00:00:01.
		    long segundos = resto / 1000;
		
		    String strHoras = String.valueOf( horas );
		    String strMinutos = String.valueOf( minutos );
		    String strSegundos = String.valueOf( segundos );
		
		    // Comprobamos si es necesario agregar un cero delante
		    if( horas < 10 ) {
		    	strHoras = "0" + horas;
		    }
		    if( minutos < 10 ) {
		    	strMinutos = "0" + minutos;
		    }
		    if( segundos < 10 ) {
		    	strSegundos = "0" + segundos;
		    }
		    // Under a full day, the day prefix is left out.
		    if (dias == 0){
			    // Formateamos correctamente la cadena para la visualizacion
			    if( format.equalsIgnoreCase( "HH:mm" ) )  {
			    	textoTiempo = strHoras + ":" + strMinutos;
			    } else if ( format.equalsIgnoreCase( "HH:mm:ss" ) ) {
			    	textoTiempo = strHoras + ":" + strMinutos + ":" + strSegundos;
			    } else {
			    	textoTiempo = strHoras + ":" + strMinutos + ":" + strSegundos;
			    }
		    }else{
		    	String aux = " d\u00edas, ";
		    	// Picks the singular word only for exactly one day.
		    	if (dias == 1){
		    		aux = " d\u00eda, ";
		    	}
		    	
		    	// Formateamos correctamente la cadena para la visualizacion
			    if( format.equalsIgnoreCase( "HH:mm" ) )  {
			    	textoTiempo = String.valueOf(dias) + aux + strHoras + ":" + strMinutos;
			    } else if ( format.equalsIgnoreCase( "HH:mm:ss" ) ) {
			    	textoTiempo = String.valueOf(dias) + aux + strHoras + ":" + strMinutos + ":" + strSegundos;
			    } else {
			    	textoTiempo = String.valueOf(dias) + aux + strHoras + ":" + strMinutos + ":" + strSegundos;
			    }
		    }
		}else{
			textoTiempo = "Oferta caducada";
		}
		
		return textoTiempo;
	}
	
	/**
	 * Añade un segundo a la fecha indicada
	 */
	public static Date addOneSecond( Date date ){
		long t = date.getTime();
		// Returns a new Date one second (1000 ms) later and leaves the argument unchanged.
		return new Date(t + (1000));
	}
}
